package com.github.mikephil.charting.c;

import com.github.mikephil.charting.f.e;

/** Stand-in for the chart's pie data under its ProGuard name: a data set and how its values show. */
public class n {
    public final o dataSet;
    public e formatter;
    public float textSize = 12f;
    public int textColor;

    public n(o dataSet) {
        this.dataSet = dataSet;
    }

    public void a(e formatter) {
        this.formatter = formatter;
    }

    public void a(float textSize) {
        this.textSize = textSize;
    }

    public void b(int textColor) {
        this.textColor = textColor;
    }
}
