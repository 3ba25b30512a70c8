package com.weldaza.fma.util;

public class ParseUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
