package com.drateren;

/**
 * Logger handed to the socket clients (BaseClient.setLogger, NewsClient). Level 1 is an error,
 * 4 an information message.
 */
public interface ZDLogger {

    void log(int level, String msg);
}
