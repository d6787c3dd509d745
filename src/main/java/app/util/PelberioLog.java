/*
 * Static logging facade: info, debug, warn and error each forward to the matching print method
 * with an empty tag, and each print method has an empty body, so calls produce no output.
 */
package app.util;

public class PelberioLog {
    private final static String TAG = "AppLog";

    private final static boolean DEBUG_ENABLED = false;

    public static void info(String log) {
        printInfo("",log);
    }

    public static void debug(String log) {
        printDebug("",log);
    }

    public static void  warn(String log) {
        printWarn("",log);
    }

    public static void error(String log) {
        printError("",log);
    }



    public static void printInfo(String tag, String log) {
    }


    public static void printDebug(String tag,String log) {
    }

    public static void printWarn(String tag,String log) {
    }


    public static void printError(String tag,String log) {
    }
}
