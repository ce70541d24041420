package com.github.mikephil.charting.c;

import java.util.List;

/** Stand-in for the chart's pie data set under its ProGuard name: the slices and their colours. */
public class o {
    public final List<p> entries;
    public final String label;
    public List<Integer> colors;
    public float sliceSpace;
    public float selectionShift;

    public o(List<p> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void c(float sliceSpace) {
        this.sliceSpace = sliceSpace;
    }

    public void d(float selectionShift) {
        this.selectionShift = selectionShift;
    }

    public void a(List<Integer> colors) {
        this.colors = colors;
    }
}
