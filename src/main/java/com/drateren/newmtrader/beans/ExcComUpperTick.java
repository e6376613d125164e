/*
 * Describes one entry of an extended tick-size rule: a rule code, a starting price held as text, a
 * product decimal value, upper and lower tick values and a decimal count, all kept in plain fields
 * behind accessors with no checks and no initializers, so the strings start null and the numbers
 * at zero.
 */
package com.drateren.newmtrader.beans;

/**
 * Description：扩展合约最小变动价位 封装类
 */
public class ExcComUpperTick {

    private String FUpperTickCode;  //最小变动价位代码
    private String FPriceFrom;  //起始价位
    private double FProductDot;  //商品小数位
    private double FUpperTick;   //上检最小变动价位
    private int FDotNum;    //小数位
    private int FLowerTick; //下检最小变动价位

    public String getFUpperTickCode() {
        return FUpperTickCode;
    }

    public void setFUpperTickCode(String FUpperTickCode) {
        this.FUpperTickCode = FUpperTickCode;
    }

    public String getFPriceFrom() {
        return FPriceFrom;
    }

    public void setFPriceFrom(String FPriceFrom) {
        this.FPriceFrom = FPriceFrom;
    }

    public double getFProductDot() {
        return FProductDot;
    }

    public void setFProductDot(double FProductDot) {
        this.FProductDot = FProductDot;
    }

    public double getFUpperTick() {
        return FUpperTick;
    }

    public void setFUpperTick(double FUpperTick) {
        this.FUpperTick = FUpperTick;
    }

    public int getFDotNum() {
        return FDotNum;
    }

    public void setFDotNum(int FDotNum) {
        this.FDotNum = FDotNum;
    }

    public int getFLowerTick() {
        return FLowerTick;
    }

    public void setFLowerTick(int FLowerTick) {
        this.FLowerTick = FLowerTick;
    }

    @Override
    public String toString() {
        return this.FUpperTickCode
                + "@" + this.FPriceFrom
                + "@" + this.FUpperTick
                + "@" + this.FProductDot
                + "@" + this.FDotNum
                + "@" + this.FLowerTick;
    }
}
