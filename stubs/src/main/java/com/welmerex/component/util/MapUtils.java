// Stand-in for the host client's map helpers (not served): only what the statistics module calls.
package com.welmerex.component.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MapUtils {

    private MapUtils() {
    }

    /** Appends the value to the key's list, creating the list when the key is new. */
    public static <V> void putToMap(int key, V value, Map<Integer, List<V>> map) {
        map.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
    }
}
