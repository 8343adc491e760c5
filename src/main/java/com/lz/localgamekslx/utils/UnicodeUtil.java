/*
 * Replaces each backslash-u escape followed by four hex digits with the character it encodes and
 * leaves other text unchanged; null input gives an empty string.
 */
package com.lz.localgamekslx.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把 \\uXXXX 转成对应的字符, 其余文字不变
 */
public class UnicodeUtil {
    private static final Pattern UNICODE = Pattern.compile("\\\\u([0-9a-fA-F]{4})");

    public static String unicodeToString(String str) {
        if (str == null) return "";
        Matcher matcher = UNICODE.matcher(str);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            // quoteReplacement keeps a decoded backslash or dollar sign from being read as a group
            // reference; for example, the escape with digits 0041 becomes 'A'.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(matcher.group(1), 16))));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
}
