// Stand-in for the host client's thread helper (not served): only what the statistics module calls.
package com.welmerex.component.util;

public class ThreadUtil {

    private ThreadUtil() {
    }

    /** A new daemon thread named after the owner; not started. */
    public static Thread createThread(Class<?> owner, Runnable runnable) {
        Thread thread = new Thread(runnable, owner.getSimpleName());
        thread.setDaemon(true);
        return thread;
    }
}
