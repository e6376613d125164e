/*
 * Masks the middle of a phone number with asterisks for display, keeping a few leading and
 * trailing characters.
 */
package com.drateren.newmtrader.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneUtils {
    /**
     * 隐藏手机号中间部分
     *
     * @param phone 手机号
     * @return 中间部分替换为`*`后的手机号
     */
    public static String fromtPhone(String phone) {
        String rule;
        // Lengths 6–7 keep 2 leading and 3 trailing characters, longer inputs keep 3 and 4, and
        // inputs of 5 or fewer are returned unchanged. For example, "12345678901" becomes
        // "123****8901". A null phone throws NullPointerException.
        if (phone.length() > 5 && phone.length() <= 7) {
            rule = "^(.{2})(.+)(.{3})$";
        } else if (phone.length() > 7) {
            rule = "^(.{3})(.+)(.{4})$";
        } else {
            rule = null;
        }

        if (rule != null) {
            Pattern pattern = Pattern.compile(rule);
            Matcher matcher = pattern.matcher(phone);
            if (matcher.find()) {
                String text = "*";
                //获取中间部分，将其每个字符替换为`*`
                String old = matcher.group(2);
                String s = old.replaceAll(".", text);
                // s holds only asterisks, so the replacement string contains no group references
                // other than $1 and $3.
                phone = phone.replaceAll(rule, "$1" + s + "$3");
            }
        }

        return phone;
    }
}
