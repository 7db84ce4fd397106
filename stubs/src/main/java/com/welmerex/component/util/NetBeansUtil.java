// Stand-in for the host client's NetBeans helpers (not served): only what the statistics module calls.
package com.welmerex.component.util;

import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class NetBeansUtil {

    private NetBeansUtil() {
    }

    /** The window system's answer, else the opened component with that id (the plain window manager keeps no ids). */
    public static TopComponent findTopComponent(String preferredID) {
        TopComponent found = WindowManager.getDefault().findTopComponent(preferredID);
        for (TopComponent tc : TopComponent.getRegistry().getOpened()) {
            if (found == null && preferredID.equals(WindowManager.getDefault().findTopComponentID(tc))) {
                found = tc;
            }
        }
        return found;
    }
}
