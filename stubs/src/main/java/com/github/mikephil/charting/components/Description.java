package com.github.mikephil.charting.components;

/** Stand-in for the chart's description. */
public class Description {
    public boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
