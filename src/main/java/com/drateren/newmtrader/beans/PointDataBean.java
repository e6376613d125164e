/*
 * Represents one price level of an order-book ladder: the price as text, buy and sell volumes, buy
 * and sell pending-order amounts, a current-price mark, and four flags for showing buy or sell
 * limit and market stop-loss rulers. Fields are plain strings and booleans behind accessors, and
 * two reset methods clear separate groups, so volume data and pending-order data can be refreshed
 * independently while the price stays.
 */
package com.drateren.newmtrader.beans;

/**
 * Description：盘口数据
 */
public class PointDataBean {

    /**
     * Every field starts null or false, and neither clear method touches price, so a level keeps
     * its price across resets.
     */
    private String price;   //价格位置
    private String buyCount;   // 买量
    private String saleCount;   // 卖量
    private String buyGuadan;   // 买挂单
    private String saleGuadan;  // 卖挂单
    private boolean isCurrPrice;    // 是否是当前位置
    private boolean isBuyXianjiaZhisun;   // 是否显示买限价止损标尺
    private boolean isBuyShijiaZhisun;   // 是否显示买市价止损标尺
    private boolean isSaleXianjiaZhisun;   // 是否显示卖限价止损标尺
    private boolean isSaleShijiaZhisun;   // 是否显示卖市价止损标尺

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(String buyCount) {
        this.buyCount = buyCount;
    }

    public String getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(String saleCount) {
        this.saleCount = saleCount;
    }

    public String getBuyGuadan() {
        return buyGuadan;
    }

    public void setBuyGuadan(String buyGuadan) {
        this.buyGuadan = buyGuadan;
    }

    public String getSaleGuadan() {
        return saleGuadan;
    }

    public void setSaleGuadan(String saleGuadan) {
        this.saleGuadan = saleGuadan;
    }

    public boolean isCurrPrice() {
        return isCurrPrice;
    }

    public void setCurrPrice(boolean currPrice) {
        isCurrPrice = currPrice;
    }

    public boolean isBuyXianjiaZhisun() {
        return isBuyXianjiaZhisun;
    }

    public void setBuyXianjiaZhisun(boolean buyXianjiaZhisun) {
        isBuyXianjiaZhisun = buyXianjiaZhisun;
    }

    public boolean isBuyShijiaZhisun() {
        return isBuyShijiaZhisun;
    }

    public void setBuyShijiaZhisun(boolean buyShijiaZhisun) {
        isBuyShijiaZhisun = buyShijiaZhisun;
    }

    public boolean isSaleXianjiaZhisun() {
        return isSaleXianjiaZhisun;
    }

    public void setSaleXianjiaZhisun(boolean saleXianjiaZhisun) {
        isSaleXianjiaZhisun = saleXianjiaZhisun;
    }

    public boolean isSaleShijiaZhisun() {
        return isSaleShijiaZhisun;
    }

    public void setSaleShijiaZhisun(boolean saleShijiaZhisun) {
        isSaleShijiaZhisun = saleShijiaZhisun;
    }

    /**
     * Resets the volume group and the current-price mark, leaving pending orders, stop-loss flags
     * and price as they were.
     */
    public void clearPartData(){
        buyCount = null;   // 买量
        saleCount = null;  // 卖量
        isCurrPrice = false;    // 是否是当前位置
    }

    /**
     * Resets the pending-order group and all four stop-loss flags, leaving volumes, the
     * current-price mark and price untouched.
     */
    public void clearGuadanPartData(){
        buyGuadan = null;   // 买挂单
        saleGuadan = null;  // 卖挂单
        isBuyXianjiaZhisun = false;   // 是否显示买限价止损标尺
        isBuyShijiaZhisun = false;   // 是否显示买市价止损标尺
        isSaleXianjiaZhisun = false;   // 是否显示卖限价止损标尺
        isSaleShijiaZhisun = false;   // 是否显示卖市价止损标尺
    }

    @Override
    public String toString() {
        // Leaves out the four stop-loss flags; null strings print as null inside the quotes.
        return "PointDataBean{" +
                "price='" + price + '\'' +
                ", buyCount='" + buyCount + '\'' +
                ", saleCount='" + saleCount + '\'' +
                ", buyGuadan='" + buyGuadan + '\'' +
                ", saleGuadan='" + saleGuadan + '\'' +
                ", isCurrPrice=" + isCurrPrice +
                '}';
    }
}
