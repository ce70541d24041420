package com.github.mikephil.charting.data;

/** Stand-in for the chart's entry: one value. */
public class Entry {
    public final float value;

    public Entry(float value) {
        this.value = value;
    }
}
