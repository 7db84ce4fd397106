// Stand-in for the host client's window helpers (not served): only what the statistics module calls.
package com.welmerex.component.util;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import org.openide.windows.WindowManager;

public class WindowUtil {

    private WindowUtil() {
    }

    public static Frame getMainFrame() {
        return WindowManager.getDefault().getMainWindow();
    }

    public static Frame getCurrentFrame() {
        return getMainFrame();
    }

    /** The focused window when it is a dialog, else null. */
    public static Dialog getCurrentDialog() {
        Window window = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow();
        return window instanceof Dialog ? (Dialog) window : null;
    }
}
