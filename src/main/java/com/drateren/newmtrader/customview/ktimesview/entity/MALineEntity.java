package com.drateren.newmtrader.customview.ktimesview.entity;

import java.util.List;

/**
 * A moving-average line of the K-line chart: its label, colour and one value per candle.
 */
public class MALineEntity {

    private String title;
    private int lineColor;
    private List<Float> lineData;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public List<Float> getLineData() {
        return lineData;
    }

    public void setLineData(List<Float> lineData) {
        this.lineData = lineData;
    }
}
