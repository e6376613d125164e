/*
 * Lazily creates one shared chart feed on first call and returns it afterwards; synchronization
 * stops two concurrent first calls from each creating an instance.
 */
package com.drateren.newmtrader.socketserver.chart.stock.interstock;

/**
 * 国际股票绘图消息工厂类
 *
 */
public class StockChartsDataFeedFactory {

    private static StockChartsDateFeed stockChartsDataFeed;

    /**
     * 获取实例
     */
    public static synchronized StockChartsDateFeed getInstances() {
        if (stockChartsDataFeed == null) {
            stockChartsDataFeed = new StockChartsDateFeed();
        }
        return stockChartsDataFeed;
    }
}
