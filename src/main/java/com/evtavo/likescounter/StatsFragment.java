/*
 * Shows one of four statistics pages (likes, comments, published counts and average likes) with a
 * two-slice pie chart and three value texts. onCreateView reads the counts once from ConfigReader
 * and derives totals and averages. Each radio button's click listener writes its numbers into the
 * texts and into sliceValues/sliceLabels, then calls updateChart, which rebuilds the chart data
 * from those two arrays. The arrays are the state shared between the listeners and updateChart.
 * Two radio groups act as one through checked-change listeners, and onCreateView ends by clicking
 * the published-counts button so that page is shown first.
 */
package com.evtavo.likescounter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class StatsFragment extends Fragment {

    private PieChart pieChart;
    /**
     * updateChart reads indices 0 to count-1 of both arrays, so count must not exceed 2.
     */
    private float[] sliceValues = {50, 50};
    private String[] sliceLabels = {"Photos", "Posts"};

    LinearLayout allLayout;
    LinearLayout chartLayout;
    RadioButton radioOne;
    RadioButton radioTwo;
    RadioButton radioThree;
    RadioButton radioFour;
    RadioGroup groupOne;
    RadioGroup groupTwo;
    TextView photosLabel;
    TextView postsLabel;
    TextView totalLabel;
    TextView photosValue;
    TextView postsValue;
    TextView totalText;
    TextView titleText;
    /**
     * Computed once in onCreateView from the stored counts and shown by averageListener.
     */
    float avgLikes;
    float avgPhotoLikes;
    float avgPostLikes;

    Context context;
    PieData pieData;
    int publishedPhotos = 0;
    int photoLikes = 0;
    int postLikes = 0;
    int postCount = 0;
    int friendsTotal = 0;
    int totalLikes = 0;
    int photoComments = 0;
    int postComments = 0;

    int totalComments = 0;
    int totalPosts = 0;
    /**
     * A float, so the averages below use float division. For example, 7 likes over 2 posts gives
     * 3.5, where int division would give 3.
     */
    float divisor;

    /**
     * Likes page: per-type like counts, their sum, and matching slices.
     */
    View.OnClickListener photosListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            photosValue.setText("" + photoLikes);
            postsValue.setText("" + postLikes);
            totalText.setText("" + totalLikes);

            titleText.setText(R.string.chart_r);

            totalLabel.setText(R.string.opt1_tot2);
            photosLabel.setText(R.string.opt1_foto2);
            postsLabel.setText(R.string.opt1_post2);

            sliceValues[0] = photoLikes;
            sliceValues[1] = postLikes;
            sliceLabels[0] = getString(R.string.chart_z1);
            sliceLabels[1] = getString(R.string.chart_z2);
            pieChart.setCenterText(getString(R.string.chart_r2));
            // Each listener rebuilds the data before animateY, so the animation plays the new
            // slices.
            updateChart(2, photoLikes + postLikes);
            pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        }
    };

    /**
     * Comments page, built the same way from the comment counts.
     */
    View.OnClickListener commentsListener = new View.OnClickListener() {

       @Override
      public void onClick(View v) {

            photosValue.setText("" + photoComments);
            postsValue.setText("" + postComments);
           totalText.setText("" + totalComments);

            titleText.setText(R.string.stat_comments);

            totalLabel.setText(R.string.opt2_tot2);
            photosLabel.setText(R.string.opt2_foto2);
            postsLabel.setText(R.string.opt2_post2);

            sliceValues[0] = photoComments;
            sliceValues[1] = postComments;
            sliceLabels[0] = getString(R.string.chart_z1);
            sliceLabels[1] = getString(R.string.chart_z2);
            pieChart.setCenterText(getString(R.string.chart_c));

            updateChart(2, photoComments + postComments);
            pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        }
    };

    /**
     * Published-counts page. This is the one shown first, through performClick in onCreateView.
     */
    View.OnClickListener postsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            photosValue.setText("" + publishedPhotos);
            postsValue.setText("" + postCount);
            totalText.setText("" + totalPosts);

            titleText.setText(R.string.stat_n_published);

            totalLabel.setText(R.string.opt3_tot2);
            photosLabel.setText(R.string.opt3_foto2);
            postsLabel.setText(R.string.opt3_post2);

            pieChart.setCenterText(getString(R.string.chart_o));

            sliceValues[0] = publishedPhotos;
            sliceValues[1] = postCount;
            sliceLabels[0] = getString(R.string.chart_photos);
            sliceLabels[1] = getString(R.string.chart_posts);

            updateChart(2, publishedPhotos + postCount);
            pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        }
    };

    /**
     * Averages page. "##.#" keeps one decimal; for example, 3.456 is shown as "3.5" and 0 as "0".
     */
    View.OnClickListener averageListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            photosValue.setText("" + new DecimalFormat("##.#").format(avgPhotoLikes));
            postsValue.setText("" + new DecimalFormat("##.#").format(avgPostLikes));
            totalText.setText("" + new DecimalFormat("##.#").format(avgLikes));

            titleText.setText(R.string.stat_avg);

            totalLabel.setText(R.string.opt4_tot2);
            photosLabel.setText(R.string.opt4_foto2);
            postsLabel.setText(R.string.opt4_post2);

            pieChart.setCenterText(getString(R.string.chart_avg));

            sliceValues[0] = avgPhotoLikes;
            sliceValues[1] = avgPostLikes;
            sliceLabels[0] = getString(R.string.chart_avg1);
            sliceLabels[1] = getString(R.string.chart_avg2);
            updateChart(2, avgPhotoLikes + avgPostLikes);
            // Must follow updateChart. That call creates a new pieData with a whole-number
            // formatter, which would show 3.46 as "3". This replaces it with one decimal.
            pieData.setValueFormatter(new DecimalValueFormatter(
                    new DecimalFormat("##.#")));
            pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        }
    };

    // The two radio groups behave as one: checking a button in one clears the other.
    private RadioGroup.OnCheckedChangeListener groupOneListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // clearCheck reports -1. Skipping it means clearing a group never clears the other one
            // in turn.
            if (checkedId != -1) {
                // The listener is detached around clearCheck, so the other group's listener does
                // not run during the clear. It is then reattached.
                groupTwo.setOnCheckedChangeListener(null);
                groupTwo.clearCheck();
                groupTwo.setOnCheckedChangeListener(groupTwoListener);
            }
        }
    };

    private RadioGroup.OnCheckedChangeListener groupTwoListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId != -1) {
                groupOne.setOnCheckedChangeListener(null);
                groupOne.clearCheck();
                groupOne.setOnCheckedChangeListener(groupOneListener);
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.tab2, container, false);
        ConfigReader getPref = new ConfigReader(FacebookSdk.getApplicationContext());

        // Localized labels are set before any listener builds the chart, although each listener
        // sets its own labels too.
        sliceLabels[0] = getString(R.string.chart_photos);
        sliceLabels[1] = getString(R.string.chart_posts);

        radioOne = (RadioButton) v.findViewById(R.id.rb1);
        radioTwo = (RadioButton) v.findViewById(R.id.rb2);
        radioThree = (RadioButton) v.findViewById(R.id.rb3);
        radioFour = (RadioButton) v.findViewById(R.id.rb4);

        groupOne = (RadioGroup) v.findViewById(R.id.rg1);
        groupTwo = (RadioGroup) v.findViewById(R.id.rg2);

        // Both groups start unchecked before the listeners are attached, so this initial clear
        // triggers nothing.
        groupOne.clearCheck();
        groupTwo.clearCheck();
        groupOne.setOnCheckedChangeListener(groupOneListener);
        groupTwo.setOnCheckedChangeListener(groupTwoListener);

        radioOne.setOnClickListener(photosListener);
        radioTwo.setOnClickListener(commentsListener);
        radioThree.setOnClickListener(postsListener);
        radioFour.setOnClickListener(averageListener);

        pieChart = (PieChart) v.findViewById(R.id.chart1);
        photosLabel = (TextView) v.findViewById(R.id.t_stat_foto2);
        postsLabel = (TextView) v.findViewById(R.id.t_stat_post2);
        totalLabel = (TextView) v.findViewById(R.id.t_stat_tot2);
        photosValue = (TextView) v.findViewById(R.id.t_stat_foto);
        postsValue = (TextView) v.findViewById(R.id.t_stat_post);
        totalText = (TextView) v.findViewById(R.id.t_stat_tot);
        titleText = (TextView) v.findViewById(R.id.t_stat_title);

        allLayout= (LinearLayout) v.findViewById(R.id.lay_all);
        chartLayout= (LinearLayout) v.findViewById(R.id.lay_chart);

        // Compact layout, used when "resize" is set and "half_size" is not. It gives a 15 dp top
        // margin for the stats block, a 10 dp top margin for the chart, and a fixed chart height
        // of 160 dp.
        if (getPref.getBoolean("resize") && !getPref.getBoolean("half_size")) {

            float ridottaSize = 15;
            float ridottaPie=160;
            float ridottaPie2=10;

            float layoutSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, ridottaSize, getResources()
                            .getDisplayMetrics());
            float pieSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, ridottaPie, getResources()
                            .getDisplayMetrics());
            float pieSize2 = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, ridottaPie2, getResources()
                            .getDisplayMetrics());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, (int) layoutSize, 0, 0);
            allLayout.setLayoutParams(params);

            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params2.setMargins(0, (int) pieSize2, 0, 0);
            params2.height= (int) pieSize;
            chartLayout.setLayoutParams(params2);
        }

        friendsTotal = getPref.getInt("tot_amici_var");
        publishedPhotos = getPref.getInt("n_di_foto_pubblicate");
        photoLikes = getPref.getInt("tot_like_solo_foto_var");
        postLikes = getPref.getInt("n_tot_like_post");
        postCount = getPref.getInt("n_post_var");
        photoComments = getPref.getInt("tot_com_foto_var");
        postComments = getPref.getInt("tot_com_post_var");

        // Totals are sums of the two stored counts, so a missing or zero count lowers them without
        // failing.
        totalLikes = photoLikes + postLikes;
        totalComments = postComments + photoComments;
        totalPosts = publishedPhotos + postCount;

        divisor = postCount;
        // A zero count averages to 0, so no NaN or Infinity reaches the text and the chart.
        avgPostLikes = postCount == 0 ? 0 : postLikes / divisor;
        divisor = publishedPhotos;
        avgPhotoLikes = publishedPhotos == 0 ? 0 : photoLikes / divisor;
        // The mean of the two averages, not total likes over total items. For example, 10 likes on
        // 2 photos gives 5 and 3 likes on 3 posts gives 1, so avgLikes is 3, whereas 13 over 5
        // would be 2.6.
        avgLikes = (avgPhotoLikes + avgPostLikes) / 2;
        context = FacebookSdk.getApplicationContext();
        pieChart.setUsePercentValues(false);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(5, 10, 5, 5);

        pieChart.setDragDecelerationFrictionCoef(0.95f);

        pieChart.setExtraOffsets(20, 0, 20, 0);

        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(getResources().getColor(R.color.sfondo_test));

        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);

        pieChart.setHoleRadius(40f);
        pieChart.setTransparentCircleRadius(23f);

        // Replaced almost at once by the center text that the performClick below sets.
        pieChart.setCenterText("Reactions");
        pieChart.setCenterTextSize(12f);
        pieChart.setDrawCenterText(true);

        pieChart.setRotationAngle(0);

        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

            }

            @Override
            public void onNothingSelected() {
            }
        });

        // Runs postsListener, which fills the texts and gives the chart its first data. It
        // therefore has to come after all the view lookups and the loading of the counts.
        radioThree.performClick();

        // The legend is positioned and then disabled, so no legend is drawn.
        Legend legend = pieChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setDrawInside(false);
        legend.setEnabled(false);

        return v;
    }

    /**
     * Makes one entry per slice from sliceValues and sliceLabels, then replaces the chart's data
     * with a new PieData. The color list starts with the pastel template, so two slices take its
     * first two colors. Values are shown as whole numbers with grouping; for example, 1234567 is
     * shown as "1,234,567".
     */
    private void updateChart(int count, float range) {

        ArrayList<PieEntry> entries = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            entries.add(new PieEntry(sliceValues[i], sliceLabels[i]));
        }

        PieDataSet dataSet = new PieDataSet(entries, "Photos/Posts");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<>();

        for (int c : ColorTemplate.PASTEL_COLORS) {colors.add(c);}
        for (int c : ColorTemplate.JOYFUL_COLORS) {colors.add(c);}
        colors.add(ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);

        pieData = new PieData(dataSet);

        pieData.setValueFormatter(new DecimalValueFormatter(
                new DecimalFormat("###,###,###")));
        pieData.setValueTextSize(15f);
        pieData.setValueTextColor(Color.WHITE);
        pieChart.setData(pieData);
        // Clears any slice highlight left from the previous data, and invalidate redraws the chart
        // with the new data.
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }
}
