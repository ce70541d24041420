/*
 * Builds a dimmed full-screen text overlay on the activity's content, removed on any touch.
 */
package com.github.amlcurran.showcaseview;

import android.app.Activity;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.amlcurran.showcaseview.targets.ViewTarget;

/** Stand-in for ShowcaseView: shows the title and the text over the activity until touched. */
public class ShowcaseView extends TextView {

    ShowcaseView(Activity activity) {
        super(activity);
        setBackgroundColor(Color.argb(200, 0, 0, 0));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ((ViewGroup) getParent()).removeView(this);
        return true;
    }

    public static class Builder {
        private final Activity activity;
        private final ShowcaseView view;
        private String title = "";
        private String text = "";

        public Builder(Activity activity) {
            this.activity = activity;
            view = new ShowcaseView(activity);
        }

        /**
         * Ignored here; the library points its showcase at the target view.
         */
        public Builder setTarget(ViewTarget target) {
            return this;
        }

        public Builder setContentTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentText(String text) {
            this.text = text;
            return this;
        }

        public Builder b() {
            return this;
        }

        public Builder setStyle(int style) {
            view.setTextAppearance(style);
            return this;
        }

        public ShowcaseView build() {
            view.setText(title + "\n" + text);
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }
    }
}
