// Stand-in for MPAndroidChart (com.github.mikephil.charting), PieChart subset: the data a PieChart
// draws: one data set, whether its values are drawn, and how they are formatted.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.PercentFormatter;

public class PieData {

    private final PieDataSet dataSet;
    private PercentFormatter valueFormatter;
    private boolean drawValues = true;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setValueFormatter(PercentFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public PercentFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public float getYValueSum() {
        float sum = 0f;
        for (PieEntry entry : dataSet.getEntries()) {
            sum += Math.abs(entry.getValue());
        }
        return sum;
    }
}
