/*
 * Logs a message with its stack trace at error level; a null message is logged as "null".
 */
package helper;

import android.util.Log;

/**
 * Writes a caught exception to the log.
 */
public class ErrorLogger {
    public static void log(Throwable e, String message) {
        Log.e("ErrorLogger", String.valueOf(message), e);
    }
}
