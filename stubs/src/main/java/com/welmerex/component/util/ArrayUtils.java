// Stand-in for the host client's array/collection helpers (not served): only what the statistics module calls.
package com.welmerex.component.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ArrayUtils {

    private ArrayUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** The values as a list; null gives an empty list. */
    public static List<Integer> toArrayList(int[] values) {
        List<Integer> list = new ArrayList<>();
        if (values != null) {
            for (int value : values) {
                list.add(value);
            }
        }
        return list;
    }

    public static int[] lstToArray(List<Integer> list) {
        return toPrimitive(list);
    }

    /** The values as an int array; null gives an empty array. */
    public static int[] toPrimitive(List<Integer> list) {
        if (list == null) {
            return new int[0];
        }
        int[] values = new int[list.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = list.get(i);
        }
        return values;
    }
}
