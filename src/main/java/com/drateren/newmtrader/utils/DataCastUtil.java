/*
 * Converts strings to numbers, half-width text to full-width, Base64 text to a Bitmap, and bytes
 * to an int. The number parsers return 0 instead of throwing when the input is empty or cannot be
 * parsed.
 */
package com.drateren.newmtrader.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.nio.ByteBuffer;

public class DataCastUtil {

    public static double stringToDouble(String number) {
        if (CommonUtils.isEmpty(number))
            return 0.0d;
        double result = 0;
        try {
            // A trailing dot is dropped before parsing, so "12." becomes "12" and yields 12.0.
            if (number.endsWith(".")) {
                number = number.substring(0, number.length() - 1);
            }
            result = Double.parseDouble(number);
        } catch (Exception e) {

        }

        return result;
    }

    public static float stringToFloat(String number) {
        if (CommonUtils.isEmpty(number))
            return 0.0f;
        float result = 0;
        try {
            result = Float.parseFloat(number);
        } catch (Exception e) {

        }
        return result;
    }

    public static int stringToInt(String number) {
        if (CommonUtils.isEmpty(number))
            return 0;
        int result = 0;
        try {
            result = Integer.parseInt(number);
        } catch (Exception e) {

        }
        return result;
    }

    public static String toSBC(String input) {
        /**半角转换为全角**/
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // A space maps to the ideographic space U+3000. Other characters below 0x7F are
            // shifted by 65248 (0xFEE0), so 'A' (65) becomes U+FF21, and all remaining characters
            // pass through unchanged.
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if (c[i] < '\177') {
                c[i] = (char) (c[i] + 65248);
            }
        }
        String returnString = new String(c);
        return returnString;
    }

    /**
     * 将base64字符串转码成Bitmap
     *
     * @param base64Str base64字符串
     * @return Bitmap 位图，解码失败时为null
     */
    public static Bitmap stringToBitmap(String base64Str) {
        Bitmap bitmap = null;
        try {
            byte[] bytes = Base64.decode(base64Str, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static int byteArrayToInt(byte[] b) {
        // Reads the first four bytes as a big-endian int, so {0, 0, 1, 2} gives 258. An array of
        // fewer than four bytes throws IndexOutOfBoundsException.
        return ByteBuffer.wrap(b, 0, 4).getInt();
    }


}
