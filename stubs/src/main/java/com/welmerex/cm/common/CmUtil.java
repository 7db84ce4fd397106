// Stand-in for the host's configuration helpers (not served): which NE types the logic-field statistics cover.
package com.welmerex.cm.common;

import com.welmerex.interfaces.staticdata.ICmStaticDataProvider;

import org.openide.util.Lookup;

public class CmUtil {

    private CmUtil() {
    }

    /** Logic-field statistics cover the access NEs: every NE type except the switch types of the static data. */
    public static boolean isLogicSupported(int neType) {
        ICmStaticDataProvider provider = Lookup.getDefault().lookup(ICmStaticDataProvider.class);
        return provider == null || !provider.getSwithNeTypeMap().containsKey(neType);
    }
}
