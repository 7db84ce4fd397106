// Stand-in for the host's test-mode switch (not served): this client never runs in test mode.
package com.welmerex.interfaces.core;

public class Test {

    private Test() {
    }

    public static boolean value() {
        return false;
    }
}
