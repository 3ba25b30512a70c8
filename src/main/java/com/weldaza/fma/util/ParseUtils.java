package com.weldaza.fma.util;

public class ParseUtils {

    public static boolean isEmpty(String s) {
        // Whitespace alone does not count as empty.
        return s == null || s.isEmpty();
    }

    /** The whole number {@code s} names, 0 when it names none. */
    public static int toInt(String s) {
        try {
            // Trims first, so " 42 " gives 42; a number out of int range gives 0.
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
