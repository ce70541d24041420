/*
 * Only stores values; slice gaps and selection shift are never drawn.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/** Stand-in for the chart's pie data set: the slices and their colours. */
public class PieDataSet {
    public final List<PieEntry> entries;
    public final String label;
    public List<Integer> colors;
    public float sliceSpace;
    public float selectionShift;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setSliceSpace(float sliceSpace) {
        this.sliceSpace = sliceSpace;
    }

    public void setSelectionShift(float selectionShift) {
        this.selectionShift = selectionShift;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }
}
