/* Stand-in for the Motwin client SDK's logger (not served anywhere): writes to android.util.Log. */
package com.motwin.android.log;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    /** The message is formatted only when arguments are given, so a lone "%s" prints as is. */
    private static String format(String format, Object... args) {
        return args.length == 0 ? format : String.format(format, args);
    }

    public static void d(String tag, String format, Object... args) {
        Log.d(tag, format(format, args));
    }

    public static void i(String tag, String format, Object... args) {
        Log.i(tag, format(format, args));
    }

    public static void e(String tag, String format, Object... args) {
        Log.e(tag, format(format, args));
    }
}
