/*
 * String helpers for empty checks, underscore-to-camel naming and compact random ids.
 */
package cn.dravatro.core.util;

import java.util.UUID;

public class StrUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * 下划线命名转驼峰，首字母按 upCaseFirst 大写或小写，如 ("user_bank", true) 得 "UserBank"
     */
    public static String transformName(String name, boolean upCaseFirst) {
        StringBuilder builder = new StringBuilder();
        boolean upper = upCaseFirst;
        for (char c : name.toCharArray()) {
            if (c == '_') {
                upper = true;
            } else {
                // Only the first character is lowered when upCaseFirst is false, and later letters
                // keep their case. So ("User_ID", false) gives userID: each underscore is dropped
                // and the next letter is upper-cased.
                builder.append(upper ? Character.toUpperCase(c) : builder.isEmpty() ? Character.toLowerCase(c) : c);
                upper = false;
            }
        }
        return builder.toString();
    }

    /**
     * 去掉横线的 32 位 UUID
     */
    public static String uuid32() {
        // A random UUID string has 36 characters, four of them hyphens, which leaves 32
        // hexadecimal ones.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
