package com.github.mikephil.charting.i;

import android.graphics.Color;

/** Stand-in for the chart's colour templates under their ProGuard name. */
public class a_2 {
    public static final int[] d = {Color.rgb(64, 89, 128), Color.rgb(149, 165, 124)};
    public static final int[] a = {Color.rgb(217, 80, 138), Color.rgb(254, 149, 7)};

    public static int a() {
        return Color.rgb(51, 181, 229);
    }
}
