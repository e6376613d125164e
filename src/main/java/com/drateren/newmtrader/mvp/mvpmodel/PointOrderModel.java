/*
 * Annotates one price row of an order ladder (a PointDataBean) with market depth and the user's
 * own resting orders. checkPrice copies the volume of the bid or ask level whose price equals the
 * row's price. setCurrPrice flags whether the row is the last traded price. checkGuadan resets the
 * row's pending-order data and then sums the unfilled quantity of matching orders by side, and
 * updateGuadan runs it over a whole ladder. All prices are compared as doubles parsed from their
 * strings by DataCastUtil.
 */
package com.drateren.newmtrader.mvp.mvpmodel;

import com.drateren.beans.MarketInfo;
import com.drateren.beans.OrderResponseInfo;
import com.drateren.newmtrader.beans.PointDataBean;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DataCastUtil;

import java.util.List;

public class PointOrderModel {

    /**
     * The bid and ask sides are checked independently, so a price quoted on both sides gets both
     * counts. Within a side the five levels are tried best first, and the first equal price wins.
     */
    public void checkPrice(PointDataBean pointDataBean, MarketInfo marketInfo) {
        if (pointDataBean == null || marketInfo == null) {
            return;
        }
        double pointDataPrice = DataCastUtil.stringToDouble(pointDataBean.getPrice());
        if (pointDataPrice == DataCastUtil.stringToDouble(marketInfo.buyPrice)) {
            pointDataBean.setBuyCount(marketInfo.buyNumber);
        } else if (pointDataPrice == DataCastUtil.stringToDouble(marketInfo.buyPrice2)) {
            pointDataBean.setBuyCount(marketInfo.buyNumber2);
        } else if (pointDataPrice == DataCastUtil.stringToDouble(marketInfo.buyPrice3)) {
            pointDataBean.setBuyCount(marketInfo.buyNumber3);
        } else if (pointDataPrice == DataCastUtil.stringToDouble(marketInfo.buyPrice4)) {
            pointDataBean.setBuyCount(marketInfo.buyNumber4);
        } else if (pointDataPrice == DataCastUtil.stringToDouble(marketInfo.buyPrice5)) {
            pointDataBean.setBuyCount(marketInfo.buyNumber5);
        } else {
            // When no bid level matches, the count is set to null so a volume from an earlier
            // quote does not stay on this row.
            pointDataBean.setBuyCount(null);
        }

        // 卖一到卖五价格
        if (pointDataPrice == DataCastUtil.stringToDouble(marketInfo.salePrice)) {
            pointDataBean.setSaleCount(marketInfo.saleNumber);
        } else if (pointDataPrice == DataCastUtil.stringToDouble(marketInfo.salePrice2)) {
            pointDataBean.setSaleCount(marketInfo.saleNumber2);
        } else if (pointDataPrice == DataCastUtil.stringToDouble(marketInfo.salePrice3)) {
            pointDataBean.setSaleCount(marketInfo.saleNumber3);
        } else if (pointDataPrice == DataCastUtil.stringToDouble(marketInfo.salePrice4)) {
            pointDataBean.setSaleCount(marketInfo.saleNumber4);
        } else if (pointDataPrice == DataCastUtil.stringToDouble(marketInfo.salePrice5)) {
            pointDataBean.setSaleCount(marketInfo.saleNumber5);
        } else {
            // The same null reset applies to the ask side when none of the five ask prices
            // matches.
            pointDataBean.setSaleCount(null);
        }
    }

    public void checkGuadan(PointDataBean pointDataBean, List<OrderResponseInfo> orderList) {
        if (pointDataBean == null) {
            return;
        }
        // The clear runs before the empty-list and empty-price exits, so a row with no matching
        // orders ends with no pending totals instead of totals from the previous call.
        pointDataBean.clearGuadanPartData();
        if (orderList == null || orderList.isEmpty()) {
            return;
        }
        if (CommonUtils.isCurrPriceEmpty(pointDataBean.getPrice())) {
            return;
        }
        // Every matching order adds to the totals, so two buy orders at one price are summed
        // rather than the later one replacing the earlier one.
        for (int i = 0; i < orderList.size(); i++) {
            OrderResponseInfo orderResponseInfo = orderList.get(i);
            if (orderResponseInfo.priceType.equals("3") || orderResponseInfo.priceType.equals("4")) { // 止损单按触发价匹配
                if (DataCastUtil.stringToDouble(pointDataBean.getPrice()) == DataCastUtil.stringToDouble(orderResponseInfo.triggerPrice)) {
                    setGuadanView(orderResponseInfo, pointDataBean);
                }
            } else if (DataCastUtil.stringToDouble(pointDataBean.getPrice()) == DataCastUtil.stringToDouble(orderResponseInfo.orderPrice)) {
                setGuadanView(orderResponseInfo, pointDataBean);
            }
        }
    }

    /**
     * Adds the order's remaining quantity to the row's running total for its side. For example,
     * orderNumber "10" and filledNumber "3" give 7, and an existing buyGuadan of "5" becomes "12".
     * Any buySale other than "1" is counted as a sale. The stop flags are only ever set to true
     * here, and checkGuadan resets them through clearGuadanPartData.
     */
    private void setGuadanView(OrderResponseInfo OrderResponseInfo, PointDataBean pointDataBean) {
        int orderNum = DataCastUtil.stringToInt(OrderResponseInfo.orderNumber) - DataCastUtil.stringToInt(OrderResponseInfo.filledNumber);
        if (OrderResponseInfo.buySale.equals("1")) {// 买入
            pointDataBean.setBuyGuadan(String.valueOf(orderNum + DataCastUtil.stringToInt(pointDataBean.getBuyGuadan())));
            if (OrderResponseInfo.priceType.equals("3")) { // 限价止损
                pointDataBean.setBuyXianjiaZhisun(true);
            } else if (OrderResponseInfo.priceType.equals("4")) { // 市价止损
                pointDataBean.setBuyShijiaZhisun(true);
            }
        } else {// 卖出
            pointDataBean.setSaleGuadan(String.valueOf(orderNum + DataCastUtil.stringToInt(pointDataBean.getSaleGuadan())));
            if (OrderResponseInfo.priceType.equals("3")) { // 限价止损
                pointDataBean.setSaleXianjiaZhisun(true);
            } else if (OrderResponseInfo.priceType.equals("4")) { // 市价止损
                pointDataBean.setSaleShijiaZhisun(true);
            }
        }
    }

    public void setCurrPrice(PointDataBean pointDataBean, MarketInfo marketInfo) {
        if (pointDataBean == null || marketInfo == null) {
            return;
        }
        // The flag is true only when the parsed row price equals the parsed currPrice exactly, and
        // false otherwise.
        if (DataCastUtil.stringToDouble(pointDataBean.getPrice()) == DataCastUtil.stringToDouble(marketInfo.currPrice)) {
            pointDataBean.setCurrPrice(true);
        } else {
            pointDataBean.setCurrPrice(false);
        }
    }

    /**
     * plate must not be null. The same orderList is matched against each row, and each row is
     * cleared and recomputed independently.
     */
    public void updateGuadan(List<PointDataBean> plate, List<OrderResponseInfo> orderList){
        for (int i = 0; i < plate.size(); i++) {
            PointDataBean pointDataBean = plate.get(i);
            checkGuadan(pointDataBean, orderList);
        }
    }

}
