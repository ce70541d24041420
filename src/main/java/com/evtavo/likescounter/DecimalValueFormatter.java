package com.evtavo.likescounter;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.text.DecimalFormat;

/** The chart's value formatter: shows a slice value with the format it was given. */
public class DecimalValueFormatter implements IValueFormatter {
    private final DecimalFormat format;

    /**
     * Holds the given DecimalFormat itself, and DecimalFormat is not thread-safe.
     */
    public DecimalValueFormatter(DecimalFormat format) {
        this.format = format;
    }

    @Override
    public String getFormattedValue(float value) {
        return format.format(value);
    }
}
