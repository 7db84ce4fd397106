// Stand-in for the host client's shared texts (not served): reads com/welmerex/component/util/Bundle.properties.
package com.welmerex.component.util;

import org.openide.util.NbBundle;

public class CommonBundle {

    private CommonBundle() {
    }

    public static String getString(String key) {
        return NbBundle.getMessage(CommonBundle.class, key);
    }
}
