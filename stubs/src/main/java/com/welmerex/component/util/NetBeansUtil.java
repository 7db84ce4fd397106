// Stand-in for the host client's NetBeans helpers (not served): only what the statistics module calls.
package com.welmerex.component.util;

import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class NetBeansUtil {

    private NetBeansUtil() {
    }

    public static TopComponent findTopComponent(String preferredID) {
        return WindowManager.getDefault().findTopComponent(preferredID);
    }
}
