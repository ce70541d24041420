package com.github.mikephil.charting.c;

/** Stand-in for the chart's pie entry under its ProGuard name: a value and its label. */
public class p extends i {
    public final String label;

    public p(float value, String label) {
        super(value);
        this.label = label;
    }
}
