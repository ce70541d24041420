package com.github.mikephil.charting.formatter;

/** Stand-in for the chart's value formatter: the text of a slice value. */
public interface IValueFormatter {
    String getFormattedValue(float value);
}
