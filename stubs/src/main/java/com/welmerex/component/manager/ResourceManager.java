// Stand-in for the host client's resource manager (not served): bundles resolved per package by NbBundle.
package com.welmerex.component.manager;

import java.util.ResourceBundle;
import org.openide.util.NbBundle;

public class ResourceManager {

    private ResourceManager() {
    }

    public static String getMessage(Class<?> owner, String key) {
        return NbBundle.getMessage(owner, key);
    }

    public static ResourceBundle getBundle(Class<?> owner) {
        return NbBundle.getBundle(owner);
    }
}
