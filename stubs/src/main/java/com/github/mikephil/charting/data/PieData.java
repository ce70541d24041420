package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;

/** Stand-in for the chart's pie data: a data set and how its values show. */
public class PieData {
    public final PieDataSet dataSet;
    public IValueFormatter formatter;
    public float textSize = 12f;
    public int textColor;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        this.formatter = formatter;
    }

    public void setValueTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setValueTextColor(int textColor) {
        this.textColor = textColor;
    }
}
