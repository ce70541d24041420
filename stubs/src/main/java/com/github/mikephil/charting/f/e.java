package com.github.mikephil.charting.f;

/** Stand-in for the chart's value formatter under its ProGuard name: the text of a slice value. */
public interface e {
    String a(float value);
}
