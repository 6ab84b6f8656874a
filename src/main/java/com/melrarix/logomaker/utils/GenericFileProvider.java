/*
 * Inherits all FileProvider behaviour unchanged, adding no members.
 */
package com.melrarix.logomaker.utils;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
