package com.evtavo.likescounter;

import com.github.mikephil.charting.f.e;

import java.text.DecimalFormat;

/** The chart's value formatter: shows a slice value with the format it was given. */
public class DecimalValueFormatter implements e {
    private final DecimalFormat format;

    public DecimalValueFormatter(DecimalFormat format) {
        this.format = format;
    }

    @Override
    public String a(float value) {
        return format.format(value);
    }
}
