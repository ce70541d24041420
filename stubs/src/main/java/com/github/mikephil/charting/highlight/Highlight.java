package com.github.mikephil.charting.highlight;

/** Stand-in for the chart's highlight. */
public class Highlight {
}
