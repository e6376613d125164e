/*
 * Lazily creates one shared NewsDataFeed; synchronized so concurrent first calls cannot create two
 * instances.
 */
package com.drateren.newmtrader.socketserver.news;

public class NewsDataFeedFactory {
    private static NewsDataFeed newsDataFeed;

    public static synchronized NewsDataFeed getInstances() {
        if (newsDataFeed == null)
            newsDataFeed = new NewsDataFeed();
        return newsDataFeed;
    }
}
