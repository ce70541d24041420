/*
 * Two colours per palette here; the library gives five.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

/** Stand-in for the chart's colour templates. */
public class ColorTemplate {
    public static final int[] PASTEL_COLORS = {Color.rgb(64, 89, 128), Color.rgb(149, 165, 124)};
    public static final int[] JOYFUL_COLORS = {Color.rgb(217, 80, 138), Color.rgb(254, 149, 7)};

    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
