package com.github.mikephil.charting.c;

/** Stand-in for the chart's entry under its ProGuard name: one value. */
public class i {
    public final float value;

    public i(float value) {
        this.value = value;
    }
}
