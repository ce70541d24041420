package com.github.mikephil.charting.data;

/** Stand-in for the chart's pie entry: a value and its label. */
public class PieEntry extends Entry {
    public final String label;

    public PieEntry(float value, String label) {
        super(value);
        this.label = label;
    }
}
