package com.github.mikephil.charting.animation;

/** Stand-in for the chart library's easing options. */
public class Easing {
    public enum EasingOption { EaseInOutQuad }
}
