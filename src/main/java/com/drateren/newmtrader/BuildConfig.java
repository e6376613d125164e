package com.drateren.newmtrader;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.drateren.newmtrader.jinshang";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "jinshang";
    public static final int VERSION_CODE = 8;
    public static final String VERSION_NAME = "1.0.8";
    public static final String HTTP_HOST_DEBUG = "http://203.0.113.10:8057/zdtd/";
    public static final String HTTP_HOST_RELEASE = "http://203.0.113.10:8057/zdtd/";
}
