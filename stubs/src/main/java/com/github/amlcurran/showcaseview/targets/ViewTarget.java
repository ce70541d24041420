package com.github.amlcurran.showcaseview.targets;

import android.app.Activity;

/** Stand-in for ShowcaseView's target: the view the showcase points at. */
public class ViewTarget {
    public ViewTarget(int viewId, Activity activity) {
    }
}
