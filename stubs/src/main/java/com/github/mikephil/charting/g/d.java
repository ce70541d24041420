package com.github.mikephil.charting.g;

import com.github.mikephil.charting.c.i;
import com.github.mikephil.charting.e.c;

/** Stand-in for the chart's value-selected listener under its ProGuard name. */
public interface d {
    void a(i entry, c highlight);

    void a();
}
