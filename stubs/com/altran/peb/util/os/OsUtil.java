// Stand-in for PEB's OS helper.
package com.altran.peb.util.os;

public class OsUtil {

    public static boolean isMacOS() {
        return System.getProperty("os.name").toLowerCase().startsWith("mac");
    }
}
