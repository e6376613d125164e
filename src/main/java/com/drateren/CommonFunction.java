package com.drateren;

import java.nio.charset.Charset;

/**
 * Turns a message text into the bytes put on the wire: an 8-byte header (bytes 0-3 the payload
 * length in bytes, big-endian; bytes 4-7 zero) followed by the encoded text.
 */
public class CommonFunction {

    public static final int HEADER_LENGTH = 8;

    public static byte[] asciiStrToNetBytes(String msg) {
        return toNetBytes(msg.getBytes(Charset.forName("US-ASCII")));
    }

    public static byte[] utf8StrToNetBytes(String msg) {
        return toNetBytes(msg.getBytes(Charset.forName("UTF-8")));
    }

    private static byte[] toNetBytes(byte[] payload) {
        byte[] frame = new byte[HEADER_LENGTH + payload.length];
        int len = payload.length;
        frame[0] = (byte) (len >>> 24);
        frame[1] = (byte) (len >>> 16);
        frame[2] = (byte) (len >>> 8);
        frame[3] = (byte) len;
        System.arraycopy(payload, 0, frame, HEADER_LENGTH, len);
        return frame;
    }
}
