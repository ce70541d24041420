/*
 * Robolectric tests of the results screen. Each test seeds preferences through Stored, builds
 * Base_Ris, clicks its radio buttons or tab buttons, and checks texts, colours, text sizes, pie
 * chart data and started intents. results() is called after a test's own Stored.put calls, so
 * those values are in place when the activity is set up. checkStats and checkRanking are the
 * shared checks that several tests reuse.
 */
package com.evtavo.likescounter;

import static com.evtavo.likescounter.HomeActivityTest.started;
import static com.evtavo.likescounter.HomeActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.charts.PieChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Native graphics mode makes drawing and bitmap decoding produce real pixels, which the screenshot
 * width check needs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Base_RisTest {
    /**
     * Zero-based ranking rows whose names are replaced by a hint text: 11 of the 25 rows.
     */
    static final List<Integer> REPLACED = Arrays.asList(6, 8, 9, 12, 13, 16, 17, 19, 21, 22, 23);
    /**
     * Rows that read the ratel1 text in green, but only when the ranking is limited. For example,
     * row 0 then reads "1° - " followed by the ratel1 string.
     */
    static final List<Integer> TOP = Arrays.asList(0, 1, 2, 4);

    /** Opens the results with the ranking stored, as the app always has it before. */
    static ActivityController<Base_Ris> results() {
        Stored.put("bf_nomi", ranking());
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views can be clicked at once.
        return Robolectric.buildActivity(Base_Ris.class).setup();
    }

    /** Checks the statistics tab after rb was clicked: title, labels, values, centre and slices. */
    static void checkStats(Base_Ris results, int title, int center, int[] labels, String... values) {
        assertEquals(results.getString(title), text(results, R.id.t_stat_title));
        int[] labelViews = {R.id.t_stat_foto2, R.id.t_stat_post2, R.id.t_stat_tot2};
        int[] valueViews = {R.id.t_stat_foto, R.id.t_stat_post, R.id.t_stat_tot};
        // Index i pairs the label view and the value view of photos, posts and total, in that
        // order.
        for (int i = 0; i < 3; i++) {
            assertEquals(results.getString(labels[i]), text(results, labelViews[i]));
            assertEquals(values[i], text(results, valueViews[i]));
        }
        PieChart chart = results.findViewById(R.id.chart1);
        assertEquals(results.getString(center), chart.getCenterText());
        PieData data = chart.getData();
        // The pie has exactly two slices, photos and posts. The total is shown only as text.
        assertEquals(2, data.dataSet.entries.size());
        for (int i = 0; i < 2; i++) {
            // Slices are compared after formatting with the chart's own formatter. For example,
            // the posts slice of the averages choice must render as "3.3".
            assertEquals(values[i], data.formatter.getFormattedValue(data.dataSet.entries.get(i).value));
        }
    }

    @Test
    public void statisticsOpenOnThePublishedCounts() {
        Stored.put("n_di_foto_pubblicate", 3);
        Stored.put("n_post_var", 5);
        Base_Ris results = results().get();
        // No radio button is clicked here, so this checks the starting view: 3 photos plus 5 posts
        // give a total of "8".
        checkStats(results, R.string.stat_n_published, R.string.chart_o,
                new int[] {R.string.opt3_foto2, R.string.opt3_post2, R.string.opt3_tot2}, "3", "5", "8");
        // The first slice is the photos slice.
        assertEquals(results.getString(R.string.chart_photos), ((PieChart) results.findViewById(R.id.chart1))
                .getData().dataSet.entries.get(0).label);
    }

    @Test
    public void statisticsShowEachChoice() {
        Stored.put("n_di_foto_pubblicate", 4);
        Stored.put("n_post_var", 3);
        Stored.put("tot_like_solo_foto_var", 20);
        Stored.put("n_tot_like_post", 10);
        Stored.put("tot_com_foto_var", 4);
        Stored.put("tot_com_post_var", 6);
        Base_Ris results = results().get();
        // The starting view uses the opt3 labels, so rb3 is the first choice. Clicking rb1 must
        // uncheck it.
        results.findViewById(R.id.rb1).performClick();
        assertFalse(((RadioButton) results.findViewById(R.id.rb3)).isChecked());
        checkStats(results, R.string.chart_r, R.string.chart_r2,
                new int[] {R.string.opt1_foto2, R.string.opt1_post2, R.string.opt1_tot2}, "20", "10", "30");
        results.findViewById(R.id.rb2).performClick();
        checkStats(results, R.string.stat_comments, R.string.chart_c,
                new int[] {R.string.opt2_foto2, R.string.opt2_post2, R.string.opt2_tot2}, "4", "6", "10");
        results.findViewById(R.id.rb4).performClick();
        assertFalse(((RadioButton) results.findViewById(R.id.rb2)).isChecked());
        checkStats(results, R.string.stat_avg, R.string.chart_avg,
                new int[] {R.string.opt4_foto2, R.string.opt4_post2, R.string.opt4_tot2}, "5", "3.3", "4.2");
    }

    @Test
    public void averagesOfNoPostsAreZero() {
        Stored.put("n_di_foto_pubblicate", 4);
        Stored.put("tot_like_solo_foto_var", 20);
        Base_Ris results = results().get();
        results.findViewById(R.id.rb4).performClick();
        // No posts are stored, so the post count reads 0. Its average shows "0" instead of
        // failing, and the total is (5 + 0) / 2 = 2.5.
        checkStats(results, R.string.stat_avg, R.string.chart_avg,
                new int[] {R.string.opt4_foto2, R.string.opt4_post2, R.string.opt4_tot2}, "5", "0", "2.5");
    }

    static List<String> ranking() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            // Builds rows such as "1° - friend 0" up to "25° - friend 24". The shown position is i
            // + 1.
            names.add((i + 1) + "\u00b0 - friend " + i);
        }
        return names;
    }

    /** Checks each ranking row: the replaced ones read hint, the top ones (limited only) ratel1. */
    static void checkRanking(Base_Ris results, int hint, boolean limited) {
        List<String> names = ranking();
        // The ranking tab starts hidden, so it is opened before the list is read.
        results.findViewById(R.id.b_tab3).performClick();
        ListView list = results.findViewById(R.id.list_bf);
        DisplayMetrics metrics = results.getResources().getDisplayMetrics();
        for (int i = 0; i < 25; i++) {
            // Passing a null convertView builds a fresh row for every index, so no recycled row
            // can carry over an earlier text or colour.
            TextView row = (TextView) list.getAdapter().getView(i, null, list);
            boolean top = limited && TOP.contains(i);
            boolean replaced = top || REPLACED.contains(i);
            // In limited mode TOP takes priority over REPLACED. For example, row 2 reads "3° - "
            // plus ratel1, row 6 reads "7° - " plus the hint, and row 3 keeps "4° - friend 3".
            String shown = replaced ? (i + 1) + "\u00b0 - " + results.getString(top ? R.string.ratel1 : hint)
                    : names.get(i);
            assertEquals(shown, row.getText().toString());
            int colour = top ? R.color.MA_GREEN2 : R.color.MA_GOLD2;
            // Rows that keep their name are white. Replaced rows are gold, and top rows are green.
            assertEquals(replaced ? results.getColor(colour) : Color.WHITE, row.getCurrentTextColor());
            if (limited) {
                // Sizes are checked only in limited mode: 6 dp for replaced rows and 8 dp for the
                // rest, converted to pixels with the screen density.
                float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, replaced ? 6 : 8, metrics);
                assertEquals(size, row.getTextSize(), 0.01);
            }
        }
        // Outside half-size mode, the share button is relabelled full_vers_b and opens ShowRoom
        // instead of sharing.
        results.findViewById(R.id.b_share).performClick();
        assertEquals(results.getString(R.string.full_vers_b), text(results, R.id.b_share));
        assertEquals(".ShowRoom", started(results));
    }

    @Test
    public void halfSizeShowsTheListAsStoredAndSharesTheScreen() throws Exception {
        // With half_size set, the list is expected exactly as stored, with no hidden names.
        Stored.put("half_size", true);
        Base_Ris results = results().get();
        List<String> names = ranking();
        results.findViewById(R.id.b_tab3).performClick();
        ListView list = results.findViewById(R.id.list_bf);
        for (int i = 0; i < 25; i++) {
            assertEquals(names.get(i), list.getAdapter().getItem(i));
        }
        // The buy button and view_b are gone in this mode.
        assertEquals(View.GONE, results.findViewById(R.id.b_buy).getVisibility());
        assertEquals(View.GONE, results.findViewById(R.id.view_b).getVisibility());
        results.findViewById(R.id.b_share).performClick();
        // Sharing sends a PNG stream. Its decoded width equals the window's decor view width,
        // which shows the whole screen was captured.
        Intent share = shadowOf(results).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        Uri screen = share.getParcelableExtra(Intent.EXTRA_STREAM);
        View decor = results.getWindow().getDecorView();
        assertEquals(decor.getWidth(), BitmapFactory.decodeStream(new FileInputStream(screen.getPath())).getWidth());
    }

    @Test
    public void fiveStarsHideFewerEntries() {
        // Five stars switches the hint to ratel4, leaves the top rows unreplaced and hides the buy
        // button.
        Stored.put("stars", 5);
        Base_Ris results = results().get();
        checkRanking(results, R.string.ratel4, false);
        assertEquals(View.GONE, results.findViewById(R.id.b_buy).getVisibility());
    }

    @Test
    public void limitedHidesTheTopAndMore() {
        // With no stars stored, the list is limited: ratel3 is the hint, the TOP rows are replaced
        // too, and the buy button shows.
        Base_Ris results = results().get();
        checkRanking(results, R.string.ratel3, true);
        assertEquals(View.VISIBLE, results.findViewById(R.id.b_buy).getVisibility());
    }

    @Test
    public void ratingRestartsTheResultsOnTheFiveStarList() {
        ActivityController<Base_Ris> controller = results();
        Base_Ris results = controller.get();
        // A pause and resume before rating must start nothing.
        controller.pause().resume();
        assertNull(shadowOf(results).getNextStartedActivity());
        results.findViewById(R.id.b_tab3).performClick();
        results.findViewById(R.id.b_buy).performClick();
        // Clicking buy logs a "rate_me" analytics event, opens a market: link and shows the
        // rate_n_back toast.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.startsWith("rate_me"));
        Intent store = shadowOf(results).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market", store.getData().getScheme());
        assertEquals(results.getString(R.string.rate_n_back), ShadowToast.getTextOfLatestToast());
        // The first resume after rating restarts Base_Ris and finishes this instance. A freshly
        // opened results screen then shows the five-star ranking.
        controller.pause().resume();
        assertEquals(".Base_Ris", started(results));
        assertTrue(results.isFinishing());
        checkRanking(results().get(), R.string.ratel4, false);
    }

    @Test
    public void ratingOnARestartedScreenClearsTheRestartMarker() {
        Stored.put("bf_nomi", ranking());
        // Starts with the "Already created" action to stand for a screen that has already been
        // restarted once.
        ActivityController<Base_Ris> controller = Robolectric.buildActivity(Base_Ris.class,
                new Intent("Already created")).setup();
        Base_Ris results = controller.get();
        results.findViewById(R.id.b_tab3).performClick();
        results.findViewById(R.id.b_buy).performClick();
        controller.pause().resume();
        // After rating and resuming, the action is cleared to null and the screen is not finished,
        // so there is no second restart.
        assertNull(results.getIntent().getAction());
        assertFalse(results.isFinishing());
    }
}
