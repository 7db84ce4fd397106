// Stand-in for the host's NE type helper (not served): tells whether an NE type belongs to the newer OLT series that supports lighting-function statistics.
package com.welmerex.biz.core.util;

import java.util.Set;

public class NeObjectUtil {

    /** The NE type numbers this stand-in counts as the newer OLT series that supports lighting-function statistics. */
    public static final Set<Integer> NEWER_OLT_SERIES_NE_TYPES = Set.of(500, 501, 502, 503, 504, 505);

    private NeObjectUtil() {
    }

    public static boolean isAN6000Series(Integer neType) {
        return neType != null && NEWER_OLT_SERIES_NE_TYPES.contains(neType);
    }
}
