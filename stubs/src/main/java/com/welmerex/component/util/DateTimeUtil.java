// Stand-in for the host client's date/time helpers (not served): only what the statistics module calls.
package com.welmerex.component.util;

public class DateTimeUtil {

    private DateTimeUtil() {
    }

    /** E.g. 3725 gives "01:02:05". */
    public static String secondsToString(int seconds) {
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        return String.format("%02d:%02d:%02d", hours, minutes, seconds % 60);
    }
}
