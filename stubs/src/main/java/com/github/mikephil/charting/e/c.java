package com.github.mikephil.charting.e;

/** Stand-in for the chart's highlight under its ProGuard name. */
public class c {
}
