/*
 * Renders the home screen off-device with native graphics. A depth-first walk prints the text of
 * each visible, non-empty TextView, then the decor view is drawn into an ARGB bitmap the size of
 * the window and written as a PNG.
 */
package com.evtavo.likescounter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as its host does: opens the launcher activity, HomeActivity, prints the texts on
 * its screen and writes target/home.png. Run only when named: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        View screen = Robolectric.buildActivity(HomeActivity.class).setup().get().getWindow().getDecorView();
        print(screen);
        // The bitmap takes its size from the decor view laid out by setup(). A zero width or
        // height would make createBitmap throw.
        Bitmap image = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(image));
        // The path is relative to the working directory, so the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/home.png");
    }

    private static void print(View view) {
        // isShown is false when the view or any ancestor is not visible, so hidden texts are
        // skipped. length() > 0 drops empty ones.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // Each parent is printed before its children, and children are visited in index order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
