package database;

import java.io.Serializable;

/**
 * A design written to a "raw" file by serialization (TemplateAdapter reads it back).
 */
public class DesignData implements Serializable {
}
