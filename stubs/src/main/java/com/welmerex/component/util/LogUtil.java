// Stand-in for the host client's logging helper (not served): only what the statistics module calls; log4j underneath.
package com.welmerex.component.util;

import org.apache.log4j.Logger;

public class LogUtil {

    private LogUtil() {
    }

    public static void error(Throwable t) {
        Logger.getLogger(LogUtil.class).error(t.getMessage(), t);
    }

    public static void log(Class<?> owner, String message) {
        Logger.getLogger(owner).debug(message);
    }
}
