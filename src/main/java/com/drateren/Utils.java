package com.drateren;

/**
 * Helpers for the received socket frames. A frame is an 8-byte header followed by the payload;
 * bytes 0-3 of the header hold the payload length in bytes, big-endian.
 */
public class Utils {

    /**
     * Payload length stored in the first four bytes of a frame (big-endian), e.g. {0,0,1,0,...}
     * gives 256. Agrees with DataCastUtil.byteArrayToInt.
     */
    public static int byteArrayToInt(byte[] b) {
        return ((b[0] & 0xFF) << 24) | ((b[1] & 0xFF) << 16) | ((b[2] & 0xFF) << 8) | (b[3] & 0xFF);
    }
}
