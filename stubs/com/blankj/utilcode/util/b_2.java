// Stands in for the obfuscated string utility com.blankj.utilcode.util.b_2: a(s) is true for null or empty.
package com.blankj.utilcode.util;

public class b_2 {

    public static boolean a(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
