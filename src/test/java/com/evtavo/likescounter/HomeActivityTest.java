/*
 * Robolectric tests of the home screen. The class also supplies helpers that other test classes
 * import for opening the home screen, reading a text and reading which activity was started. Each
 * test seeds preferences, opens a fresh HomeActivity for each check, clicks, and asserts on texts,
 * toasts, started activities or hasFullApp.
 */
package com.evtavo.likescounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.github.amlcurran.showcaseview.ShowcaseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeActivityTest {

    static HomeActivity open() {
        // Builds a new, fully set-up instance on every call. Tests reopen the screen to see
        // preferences written since the last one.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String started(Activity activity) {
        // getNextStartedActivity takes the intent off the queue, so each call consumes one start.
        // With nothing started it returns null and getComponent throws.
        return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
    }

    static void storeData() {
        // Two saved snapshots in list order, with the second being the newest: likes 5 then 10,
        // dates "1/1" then "2/1", friends 1 then 11.
        Stored.put("", Arrays.asList(5, 10));
        Stored.put("date", Arrays.asList("1/1", "2/1"));
        Stored.put("amici", Arrays.asList(1, 11));
    }

    static void disconnect() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network, later opens in the same test see no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void opensWithTheNewestSavedValues() {
        storeData();
        Stored.put("name", "Ada");
        Stored.put("tot_like_solo_foto", Arrays.asList(2, 12));
        Stored.put("tot_like_solo_post", Arrays.asList(3, 13));
        Stored.put("n_post", Arrays.asList(4, 14));
        Stored.put("resize", true);
        int[] labels = {R.string.sp2, R.string.sp1, R.string.sp3, R.string.sp4, R.string.sp5, R.string.sp6};
        // Each expected value is the newest entry of a stored list, in label order. For example,
        // sp2 shows the newest friend count, 11, and sp6 shows the newest n_post, 14.
        String[] newest = {"11", "10", "12", "13", "10", "14"};
        for (int choice = 0; choice < 6; choice++) {
            Stored.put("home1", choice);
            // home2 gets 5 - choice, so each pass checks both slots with different choices. For
            // example, choice 1 puts sp1 in the first slot and sp5 in the second.
            Stored.put("home2", 5 - choice);
            HomeActivity home = open();
            assertEquals(home.getString(labels[choice]), text(home, R.id.tt_home1));
            assertEquals(newest[choice], text(home, R.id.t_home1));
            assertEquals(home.getString(labels[5 - choice]), text(home, R.id.tt_home2));
            assertEquals(newest[5 - choice], text(home, R.id.t_home2));
            assertEquals("Ada", text(home, R.id.t_name));
            assertEquals("10", text(home, R.id.t_like));
            // The last-update label is followed by the newest date, "2/1".
            assertEquals(home.getString(R.string.home_last_update) + "2/1", text(home, R.id.t_last));
            DisplayMetrics metrics = new DisplayMetrics();
            home.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            for (int row : new int[] {R.id.lo1, R.id.lo2, R.id.lo3}) {
                // With resize set, each of the three rows is the screen height divided by 7, using
                // integer division.
                assertEquals(metrics.heightPixels / 7, home.findViewById(row).getLayoutParams().height);
            }
        }
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.startsWith("home_start"));
    }

    @Test
    public void opensWithNothingSavedHidingTheLastUpdate() {
        // With nothing saved, the last-update text is INVISIBLE rather than GONE, so it still
        // takes its layout space.
        assertEquals(View.INVISIBLE, open().findViewById(R.id.t_last).getVisibility());
    }

    @Test
    public void showsTheSavedProfilePhoto() throws Exception {
        File folder = RuntimeEnvironment.getApplication().getFilesDir();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "profile_photo.png"))) {
            // Writes a 7 by 5 PNG named profile_photo.png into the files folder, then stores that
            // folder under "path".
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Stored.put("path", folder.getPath());
        ImageView photo = open().findViewById(R.id.profile_image);
        // A width of 7 shows that this saved file is the image displayed.
        assertEquals(7, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void showsTheTutorialOnlyOnce() {
        Stored.put("sc_home", true);
        HomeActivity home = open();
        ViewGroup content = home.findViewById(android.R.id.content);
        // The tutorial overlay is added as the last child of the content view.
        View shown = content.getChildAt(content.getChildCount() - 1);
        assertEquals(home.getString(R.string.showcase_home_title) + "\n" + home.getString(R.string.showcase_home_desc),
                ((ShowcaseView) shown).getText().toString());
        content = open().findViewById(android.R.id.content);
        // A second open shows only the layout's own child, so the first showing is remembered.
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void settingsOpensSettingsAndClosesHome() {
        HomeActivity home = open();
        home.findViewById(R.id.b_sett).performClick();
        assertEquals(".SettingsActivity", started(home));
        // Opening settings also finishes the home screen.
        assertTrue(home.isFinishing());
    }

    @Test
    public void infoAndMenuNeedANetwork() {
        HomeActivity home = open();
        // Both the info button and the first menu label open their screens while a network is
        // present.
        home.findViewById(R.id.b_info).performClick();
        assertEquals(".InfoActivity", started(home));
        home = open();
        home.findViewById(R.id.t_menu1).performClick();
        assertEquals(".MenuActivity", started(home));
        disconnect();
        // Offline, both buttons only toast no_connection, start nothing and leave home open.
        for (int button : new int[] {R.id.b_info, R.id.b_menu1}) {
            home = open();
            home.findViewById(button).performClick();
            assertEquals(home.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(home).getNextStartedActivity());
            assertFalse(home.isFinishing());
        }
    }

    @Test
    public void historyAndLeaderboardNeedData() {
        HomeActivity home = open();
        for (int label : new int[] {R.id.t_menu2, R.id.t_menu3}) {
            // The toast is reset before each click, so a missing toast would read null instead of
            // the previous one.
            ShadowToast.reset();
            home.findViewById(label).performClick();
            assertEquals(home.getString(R.string.first_time), ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void historyAndLeaderboardOfferTheFullAppUntilBought() {
        storeData();
        int[] buttons = {R.id.b_menu2, R.id.b_menu3};
        // Without a purchase, both buttons open FreaturesActivity and record where they came from:
        // 6 for history and 7 for leaderboard.
        for (int i = 0; i < 2; i++) {
            HomeActivity home = open();
            home.findViewById(buttons[i]).performClick();
            assertEquals(".FreaturesActivity", started(home));
            assertEquals(6 + i, new ConfigReader(home).getInt("comefrom"));
        }
        Stored.put("", "buyer");
        // The purchase payload matches the stored identity, so the full app is unlocked.
        Stored.buyFullApp("buyer");
        HomeActivity home = open();
        home.findViewById(R.id.b_menu2).performClick();
        assertEquals(".HistoryActivity", started(home));
        // The leaderboard opens only when the token holds publish_actions. A token without it, or
        // no token at all, leads to Lead_Permission.
        AccessToken.setCurrentAccessToken(new AccessToken(Collections.singleton("publish_actions")));
        home = open();
        home.findViewById(R.id.b_menu3).performClick();
        assertEquals(".Leaderboard", started(home));
        AccessToken.setCurrentAccessToken(new AccessToken(Collections.singleton("public_profile")));
        home = open();
        home.findViewById(R.id.b_menu3).performClick();
        assertEquals(".Lead_Permission", started(home));
        AccessToken.setCurrentAccessToken(null);
        home = open();
        home.findViewById(R.id.b_menu3).performClick();
        assertEquals(".Lead_Permission", started(home));
        // Offline, the leaderboard button toasts no_connection even after a purchase.
        disconnect();
        home = open();
        home.findViewById(R.id.b_menu3).performClick();
        assertEquals(home.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fullAppUnlocksOnlyForTheBuyersPurchase() {
        Stored.put("", "buyer");
        // Storing the identity alone does not unlock the full app.
        assertFalse(open().hasFullApp);
        Stored.buyFullApp("someone else");
        HomeActivity home = open();
        assertFalse(home.hasFullApp);
        // A purchase under another payload stays locked and toasts fb_changed. Only a purchase
        // whose payload matches the stored identity unlocks.
        assertEquals(home.getString(R.string.fb_changed), ShadowToast.getTextOfLatestToast());
        Stored.buyFullApp("buyer");
        assertTrue(open().hasFullApp);
    }

    @Test
    public void backDoesNothing() {
        HomeActivity home = open();
        // Back is consumed without finishing the screen.
        home.onBackPressed();
        assertFalse(home.isFinishing());
    }
}
