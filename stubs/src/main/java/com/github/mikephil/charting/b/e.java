package com.github.mikephil.charting.b;

/** Stand-in for the chart's legend under its ProGuard name; the stand-in chart draws no legend. */
public class e {
    public enum f { TOP, BOTTOM }

    public enum c { LEFT, RIGHT }

    public enum d { HORIZONTAL, VERTICAL }

    public void a(f position) {
    }

    public void a(c alignment) {
    }

    public void a(d orientation) {
    }

    public void a(boolean drawInside) {
    }

    public void c(boolean enabled) {
    }
}
