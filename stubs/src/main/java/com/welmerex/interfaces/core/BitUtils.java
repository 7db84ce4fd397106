// Stand-in for the host's bit helper (not served): packs an id and a number into one long.
package com.welmerex.interfaces.core;

public class BitUtils {

    private BitUtils() {
    }

    /** high in the upper 32 bits, low (unsigned) in the lower 32 bits. */
    public static long convertToLong(long high, int low) {
        return (high << 32) | (low & 0xFFFFFFFFL);
    }
}
