package com.github.mikephil.charting.b;

/** Stand-in for the chart's description under its ProGuard name. */
public class c {
    public boolean enabled = true;

    public void c(boolean enabled) {
        this.enabled = enabled;
    }
}
