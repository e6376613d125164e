/*
 * Adds quote-display calculations on top of the price fields inherited from MarketInfo: percentage
 * change, absolute change and a display color, each worked out from the current price against the
 * previous close. getRose and getFallrise first pass both prices through getRealPrice, which
 * rescales the fractional part using FLowerTick and FDotNum, and round with FDotNum; the stock
 * variants use the raw parsed prices with fixed precision. Each calculation checks both prices
 * first and catches any exception, falling back to "--", black or the unchanged input, and several
 * getters store their result back into the public rose, fallrise and currPricColor fields. FDotNum
 * and FLowerTick should be set before the change getters run, since they drive the rescaling and
 * rounding.
 */
package com.drateren.newmtrader.beans;

import com.drateren.beans.MarketInfo;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.utils.ArithDecimal;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DataCastUtil;

public class MarketContract extends MarketInfo {

    private static final long serialVersionUID = 2591954935106935051L;
    /**
     * Holds the last string built by getRose or getStockRose; starts as "--" and is reset to "--"
     * when a price is empty or a calculation fails.
     */
    public String rose = "--";
    /**
     * Holds the last string built by getFallrise or getStockFallrise, with the same "--" fallback
     * as rose.
     */
    public String fallrise = "--";
    /**
     * Written only by getColor; getColorByPrice returns its color without storing it here.
     */
    public int currPricColor;

    public int FDotNum = 2;
    /**
     * Zero by default, which makes getDisplayPrice and getRealPrice return their input unchanged.
     */
    public double FLowerTick;

    public String getRose() {
        try {
            if (!CommonUtils.isCurrPriceEmpty(currPrice) &&
                    !CommonUtils.isCurrPriceEmpty(oldClose)) {  // 防止现价和昨收为_
                // Change of real prices rounded to FDotNum, times 100, over the absolute real
                // close, then rounded to 2; e.g. with FLowerTick 0, current 10.5 and close 10.0
                // give 0.5*100/10 = 5 before formatDouNum with 2 and the % suffix. Dividing by the
                // absolute close keeps the sign tied to the price direction.
                rose = ArithDecimal.formatDotZero(ArithDecimal.round(ArithDecimal.round(getRealPrice(Double.parseDouble(currPrice)) - getRealPrice(Double.parseDouble(oldClose)), FDotNum) * 100 / Math.abs(getRealPrice(Double.parseDouble(oldClose))), 2));
                rose = ArithDecimal.formatDouNum(rose, 2) + "%";
            } else {
                rose = "--";
            }
            return rose;
        } catch (Exception e) {
            e.printStackTrace();
            rose = "--";
            return rose;
        }
    }

    public String getFallrise() {
        try {
            if (!CommonUtils.isCurrPriceEmpty(currPrice) &&
                    !CommonUtils.isCurrPriceEmpty(oldClose)) {  // 防止现价和昨收为_
                // Subtracts the real prices, maps the difference back through getDisplayPrice,
                // then rounds and formats it with FDotNum, so the change comes out on the same
                // scale as the quoted prices.
                fallrise = ArithDecimal.formatDouNum(ArithDecimal.round(getDisplayPrice(ArithDecimal.sub(getRealPrice(Double.parseDouble(currPrice)), getRealPrice(Double.parseDouble(oldClose)))), FDotNum), FDotNum);
            } else {
                fallrise = "--";
            }

            return fallrise;
        } catch (Exception e) {
            e.printStackTrace();
            fallrise = "--";
            return fallrise;
        }
    }

    public String getStockRose() {
        try {
            if (!CommonUtils.isCurrPriceEmpty(currPrice) &&
                    !CommonUtils.isCurrPriceEmpty(oldClose)) {  // 防止现价和昨收为_
                // Ignores FDotNum and FLowerTick and rounds the raw difference to 3 places; e.g.
                // 10.25 against 10.00 gives 0.25*100/10 = 2.5 before formatting.
                rose = ArithDecimal.formatDotZero(ArithDecimal.round(ArithDecimal.round(Double.parseDouble(currPrice) - Double.parseDouble(oldClose), 3) * 100 / Math.abs(Double.parseDouble(oldClose)), 2));
                rose = ArithDecimal.formatDouNum(rose, 2) + "%";
            } else {
                rose = "--";
            }
            return rose;
        } catch (Exception e) {
            e.printStackTrace();
            rose = "--";
            return rose;
        }
    }

    public double getStockRose2() {
        // Starts as "0.0", so empty prices or a failure return DataCastUtil.stringToDouble of that
        // string.
        String rose = "0.0";
        try {
            if (!CommonUtils.isCurrPriceEmpty(currPrice) &&
                    !CommonUtils.isCurrPriceEmpty(oldClose)) {  // 防止现价和昨收为_
                // Unlike getStockRose, yields a plain fraction rounded to 3 places with no factor
                // of 100: 10.25 against 10.00 gives 0.25/10 = 0.025.
                rose = ArithDecimal.formatDotZero(ArithDecimal.round(ArithDecimal.round(Double.parseDouble(currPrice) - Double.parseDouble(oldClose), 3) / Math.abs(Double.parseDouble(oldClose)), 3));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DataCastUtil.stringToDouble(rose);
    }

    public String getStockFallrise() {
        try {
            if (!CommonUtils.isCurrPriceEmpty(currPrice) &&
                    !CommonUtils.isCurrPriceEmpty(oldClose)) {  // 防止现价和昨收为_
                // No rounding step here: the difference from ArithDecimal.sub goes straight to
                // formatDotZero.
                fallrise = ArithDecimal.formatDotZero(ArithDecimal.sub(Double.parseDouble(currPrice), Double.parseDouble(oldClose)));
            } else {
                fallrise = "--";
            }

            return fallrise;
        } catch (Exception e) {
            e.printStackTrace();
            fallrise = "--";
            return fallrise;
        }
    }

    /**
     * The color argument is never read; red when currPrice is above oldClose, green when below,
     * black when equal, empty or unparsable, and the result is also kept in currPricColor.
     */
    public int getColor(String color) {
        try {
            if (!CommonUtils.isCurrPriceEmpty(currPrice) &&
                    !CommonUtils.isCurrPriceEmpty(oldClose)) {  // 防止现价和昨收为_
                if (Double.parseDouble(currPrice) > Double.parseDouble(oldClose)) {
                    currPricColor = Global.gMarketPriceRed;
                } else if (Double.parseDouble(currPrice) < Double.parseDouble(oldClose)) {
                    currPricColor = Global.gMarketPriceGreen;
                } else {
                    currPricColor = Global.gMarketPriceBlack;
                }
            } else {
                currPricColor = Global.gMarketPriceBlack;
            }
            return currPricColor;
        } catch (Exception e) {
            e.printStackTrace();
            currPricColor = Global.gMarketPriceBlack;
            return currPricColor;
        }
    }

    /**
     * 根据当前传入的价格和昨收价格 确定字体颜色
     *
     * @param currPricStr 当前价格
     * @return 颜色值
     */
    public int getColorByPrice(String currPricStr) {
        int color = Global.gMarketPriceBlack;
        try {
            // Uses CommonUtils.isEmpty rather than isCurrPriceEmpty and falls back to comparing
            // with the open price when oldClose is empty; when the given price is empty the color
            // stays black.
            if (!CommonUtils.isEmpty(currPricStr) &&
                    !CommonUtils.isEmpty(oldClose)) {  // 防止现价和昨收为_
                if (DataCastUtil.stringToDouble(currPricStr) > DataCastUtil.stringToDouble(oldClose)) {
                    color = Global.gMarketPriceRed;
                } else if (DataCastUtil.stringToDouble(currPricStr) < DataCastUtil.stringToDouble(oldClose)) {
                    color = Global.gMarketPriceGreen;
                } else {
                    color = Global.gMarketPriceBlack;
                }
            } else if (!CommonUtils.isEmpty(currPricStr) &&
                    !CommonUtils.isEmpty(open)) {  // 防止现价和开盘价为_
                if (DataCastUtil.stringToDouble(currPricStr) > DataCastUtil.stringToDouble(open)) {
                    color = Global.gMarketPriceRed;
                } else if (DataCastUtil.stringToDouble(currPricStr) < DataCastUtil.stringToDouble(open)) {
                    color = Global.gMarketPriceGreen;
                } else {
                    color = Global.gMarketPriceBlack;
                }
            } else {
                color = Global.gMarketPriceBlack;
            }

        } catch (Exception e) {
            // After an exception the color keeps its starting black unless a branch had already
            // assigned it.
            e.printStackTrace();
        }

        return color;
    }

    /**
     * 获取显示的商品价格
     *
     * @param lastPrice
     * @return
     */
    public double getDisplayPrice(double lastPrice) {
        try {
            // The scale factor is FLowerTick moved FDotNum places right of the point, e.g.
            // FLowerTick 32 with FDotNum 2 gives 0.32.
            double flowerTick =ArithDecimal.div(FLowerTick, Math.pow(10, FDotNum));
            // Only rescales when FLowerTick is nonzero and the factor is neither 1 nor 0.1;
            // otherwise the price passes through unchanged.
            if (flowerTick != 1 && FLowerTick != 0 && flowerTick != 0.1) {
                double integer = (int) lastPrice;
                // Keeps the integer part and multiplies only the fraction by the factor: 5.5 with
                // 0.32 becomes 5 + 0.16 = 5.16. The int cast truncates toward zero, so -2.5
                // becomes -2 - 0.16 = -2.16.
                lastPrice = ArithDecimal.add(ArithDecimal.mul(ArithDecimal.sub(lastPrice, integer), flowerTick), integer);
            }
            return lastPrice;
        } catch (Exception e) {
            e.printStackTrace();
            return lastPrice;
        }
    }

    /**
     * 计算真实报价
     *
     * @param lastPrice
     * @return
     */
    public double getRealPrice(double lastPrice) {
        try {
            double flowerTick =ArithDecimal.div(FLowerTick, Math.pow(10, FDotNum));
            if (flowerTick != 1 && FLowerTick != 0 && flowerTick != 0.1) {
                double integer = (int) lastPrice;
                // Inverse of getDisplayPrice, dividing the fraction by the factor: 5.16 with 0.32
                // becomes 5 + 0.16/0.32 = 5.5.
                lastPrice = ArithDecimal.add(ArithDecimal.div(ArithDecimal.sub(lastPrice, integer), flowerTick), integer);
            }
            return lastPrice;
        } catch (Exception e) {
            e.printStackTrace();
            return lastPrice;
        }
    }
}
