// Stand-in for the host's signed-in user (not served): rights and groups come from system properties.
package com.welmerex.api;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class CurrentUser {

    /** Comma separated rights: operation ids, and "<taskTypeOrdinal>.<OperType name>" for tasks. */
    public static final String RIGHTS_PROPERTY = "welmerex.user.rights";
    public static final String DEFAULT_RIGHTS = "67000,800074,800077,0.create,0.read,0.update,0.delete";
    /** Comma separated group ids. */
    public static final String GROUPS_PROPERTY = "welmerex.user.groups";
    public static final String DEFAULT_GROUPS = "1";

    private CurrentUser() {
    }

    /** The user's rights, read again from the system property on each call. */
    public static Set<String> getRights() {
        Set<String> rights = new LinkedHashSet<String>();
        for (String entry : System.getProperty(RIGHTS_PROPERTY, DEFAULT_RIGHTS).split(",")) {
            if (!entry.trim().isEmpty()) {
                rights.add(entry.trim());
            }
        }
        return rights;
    }

    public static boolean isHasPermission(int id) {
        return getRights().contains(String.valueOf(id));
    }

    /** The user's group ids, read again from the system property on each call. */
    public static int[] getGroupIds() {
        List<Integer> ids = new ArrayList<Integer>();
        for (String entry : System.getProperty(GROUPS_PROPERTY, DEFAULT_GROUPS).split(",")) {
            if (!entry.trim().isEmpty()) {
                ids.add(Integer.valueOf(entry.trim()));
            }
        }
        int[] result = new int[ids.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ids.get(i);
        }
        return result;
    }
}
