/*
 * Builds a ranking tab from a stored list of entries ("bf_nomi") and shows it in one of three
 * modes picked from stored flags. With "half_size" set, the full list is shown and the share
 * button saves a screenshot and sends it. With "stars" at 5, some entries are overwritten with a
 * rating message and the share button opens ShowRoom. Otherwise more entries are overwritten, and
 * rows get their own colors and text sizes. The buy button stores first_top false and stars 5,
 * then opens the store page. onResume checks first_top to decide whether to restart the app
 * through Base_Ris.
 */
package com.evtavo.likescounter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class RatingFragment extends Fragment {

    /**
     * Set on each share click in half_size mode. It holds the screenshot that is then written to a
     * PNG file.
     */
    Bitmap capturedBitmap;
    /**
     * The inflated tab layout, kept so the share listener can capture the window it belongs to.
     */
    View rootView;

    Button buyButton;
    Button shareButton;
    View buyArea;
    Context context;
    /**
     * Created in onCreateView and read again in onResume, so onResume relies on onCreateView
     * having run first.
     */
    ConfigReader prefs;
    Activity activity;
    ListView listView;

    private FirebaseAnalytics analytics;

    /**
     * Draws the root of the given view's hierarchy, so the picture covers the whole window rather
     * than just the view. The drawing cache is switched on only around the capture.
     */
    public static Bitmap captureView(View view) {
        View v1 = view.getRootView();
        v1.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
        v1.setDrawingCacheEnabled(false);

        return bitmap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.tab3, container, false);
        // The Facebook SDK's application context. It is used for the adapters, the toast,
        // analytics, prefs and the ShowRoom intents.
        context = FacebookSdk.getApplicationContext();
        listView = (ListView) v.findViewById(R.id.list_bf);
        analytics = FirebaseAnalytics.getInstance(context);
        prefs = new ConfigReader(context);
        buyButton = (Button) v.findViewById(R.id.b_buy);
        shareButton = (Button) v.findViewById(R.id.b_share);
        buyArea = v.findViewById(R.id.view_b);

        // Marks the tab as just created so the next onResume() call resets the flag instead of restarting
        // the activity.
        prefs.putBoolean("first_top", true);
        rootView = v;

        // The buy button and its area are hidden in both the half_size and five-star modes, so
        // only the limited mode offers it.
        if (prefs.getBoolean("half_size") || prefs.getInt("stars") == 5) {
            buyButton.setVisibility(View.GONE);
            buyArea.setVisibility(View.GONE);
        }

        // A height in dp, converted to pixels below. For example, at display density 2.0, 255 dp
        // becomes 510 px. That becomes the list's fixed height, used only when "resize" is set and
        // "half_size" is not.
        int rvheight = 255;

        if (prefs.getBoolean("resize") && !prefs.getBoolean("half_size")) {

            float listSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, rvheight, getResources()
                            .getDisplayMetrics());
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params2.height = (int) listSize;

            listView.setLayoutParams(params2);
        }

        buyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // The rate_me event is logged with an empty bundle, so it carries no parameters.
                final Bundle b = new Bundle();
                analytics.logEvent("rate_me", b);

                prefs.putBoolean("first_top", false);
                // Stored before leaving the app, so returning shows the five-star list; first_top
                // false makes onResume() restart the activity to rebuild with it.
                prefs.putInt("stars", 5);

                // Tries the store app's market scheme first. If no app handles it, the thrown
                // ActivityNotFoundException falls back to the web page for the same listing.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=com.example.likescounter")));
                } catch (ActivityNotFoundException anfe) {

                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("http://play.google.com/store/apps/details?id=com.example.likescounter")));
                }

                // Shown after startActivity returns, using the application context.
                Toast.makeText(context, R.string.rate_n_back, Toast.LENGTH_LONG)
                        .show();

            }
        });


        // half_size is tested first in each branch, so it wins when both flags are set.
        if (prefs.getBoolean("half_size") || prefs.getInt("stars") == 5) {

            if (prefs.getBoolean("half_size")) {

                ArrayAdapter<String> adapter = new ArrayAdapter<>(
                        context, R.layout.row_bf,
                        R.id.textViewList, prefs.getStringList("bf_nomi"));

                listView.setAdapter(adapter);
            } else {

                // Five-star mode. Each remove followed by an add at the same index replaces that
                // entry in place, so the list length and every other position stay unchanged. The
                // list needs at least 24 entries, or remove throws IndexOutOfBoundsException. Each
                // prefix is the index plus one; for example, index 6 becomes "7° - " followed by
                // the ratel4 text.
                ArrayList<String> listOfString = prefs.getStringList("bf_nomi");

                listOfString.remove(6);
                listOfString.add(6, "7\u00b0 - " + getString(R.string.ratel4));
                listOfString.remove(8);
                listOfString.add(8, "9\u00b0 - "
                        + getString(R.string.ratel4));
                listOfString.remove(9);
                listOfString.add(9, "10\u00b0 - "
                        + getString(R.string.ratel4));
                listOfString.remove(12);
                listOfString.add(12, "13\u00b0 - "
                        + getString(R.string.ratel4));
                listOfString.remove(13);
                listOfString.add(13, "14\u00b0 - "
                        + getString(R.string.ratel4));
                listOfString.remove(16);
                listOfString.add(16, "17\u00b0 - "
                        + getString(R.string.ratel4));
                listOfString.remove(17);
                listOfString.add(17, "18\u00b0 - "
                        + getString(R.string.ratel4));
                listOfString.remove(19);
                listOfString.add(19, "20\u00b0 - "
                        + getString(R.string.ratel4));
                listOfString.remove(21);
                listOfString.add(21, "22\u00b0 - "
                        + getString(R.string.ratel4));
                listOfString.remove(22);
                listOfString.add(22, "23\u00b0 - "
                        + getString(R.string.ratel4));
                listOfString.remove(23);
                listOfString.add(23, "24\u00b0 - "
                        + getString(R.string.ratel4));

                // Colors every row on each getView call, because recycled row views keep the color
                // from their last use. The white set (0-5, 7, 10, 11, 14, 15, 18, 20, 24) is
                // exactly the set of untouched entries. The overwritten indices 6, 8, 9, 12, 13,
                // 16, 17, 19, 21, 22 and 23, and any row past 24, are gold.
                ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(context,
                        R.layout.row_bf, R.id.textViewList, listOfString) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View v = super.getView(position, convertView, parent);
                        TextView tv = (TextView) v.findViewById(R.id.textViewList);
                        if (position == 0 || position == 1 || position == 2

                                || position == 3 || position == 4

                                || position == 5 || position == 7

                                || position == 10 || position == 11

                                || position == 14 || position == 15

                                || position == 18 || position == 20

                                || position == 24)

                        {
                            tv.setTextColor(Color.WHITE);
                        } else {tv.setTextColor(getResources().getColor(R.color.MA_GOLD2));}
                        return v;
                    }
                };
                listView.setAdapter(adapter2);
            }

            if (prefs.getBoolean("half_size")) {
                shareButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Captured at click time, so the image shows the screen as it is when
                        // share is tapped.
                        capturedBitmap = captureView(rootView);

                        try {
                            // Written to the app's internal files directory under one fixed name,
                            // so each share overwrites the previous image. setReadable(true,
                            // false) makes the file readable by every user, so the receiving app
                            // can open it through the file Uri.
                            File file = new File(context
                                    .getFilesDir(), "screen_like.png");
                            FileOutputStream ostream = new FileOutputStream(
                                    file);

                            capturedBitmap.compress(
                                    Bitmap.CompressFormat.PNG, 100, ostream);
                            ostream.flush();
                            ostream.close();
                            file.setReadable(true, false);
                            Intent share = new Intent(
                                    Intent.ACTION_SEND);
                            // NEW_TASK starts the chooser's target in its own task.
                            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            share.putExtra(Intent.EXTRA_STREAM, Uri
                                    .fromFile(file));
                            share.setType("image/png");
                            startActivity(share);

                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                });
            } else {
                // Five-star mode without half_size. The share button is relabelled and opens
                // ShowRoom instead of sharing.
                shareButton.setText(R.string.full_vers_b);
                shareButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                       
                       Intent showroom = new Intent(context, ShowRoom.class);
                      startActivity(showroom);
                    }
                });
            }
        } else {

            // Limited version: some ranking entries are replaced by upgrade hints.
            ArrayList<String> listOfString = prefs.getStringList("bf_nomi");

            // Indices 0, 1, 2 and 4 get the ratel1 text. The later indices get ratel3, using the
            // same in-place replacement as the five-star branch, so at least 24 entries are needed
            // here too.
            listOfString.remove(0);
            listOfString.add(0, "1\u00b0 - " + getString(R.string.ratel1));
            listOfString.remove(1);
            listOfString.add(1, "2\u00b0 - "
                    + getString(R.string.ratel1));
            listOfString.remove(2);
            listOfString.add(2, "3\u00b0 - "
                    + getString(R.string.ratel1));
            listOfString.remove(4);
            listOfString.add(4, "5\u00b0 - "
                    + getString(R.string.ratel1));
            listOfString.remove(6);
            listOfString.add(6, "7\u00b0 - " + getString(R.string.ratel3));
            listOfString.remove(8);
            listOfString.add(8, "9\u00b0 - "
                    + getString(R.string.ratel3));
            listOfString.remove(9);
            listOfString.add(9, "10\u00b0 - "
                    + getString(R.string.ratel3));
            listOfString.remove(12);
            listOfString.add(12, "13\u00b0 - "
                    + getString(R.string.ratel3));
            listOfString.remove(13);
            listOfString.add(13, "14\u00b0 - "
                    + getString(R.string.ratel3));
            listOfString.remove(16);
            listOfString.add(16, "17\u00b0 - "
                    + getString(R.string.ratel3));
            listOfString.remove(17);
            listOfString.add(17, "18\u00b0 - "
                    + getString(R.string.ratel3));
            listOfString.remove(19);
            listOfString.add(19, "20\u00b0 - "
                    + getString(R.string.ratel3));
            listOfString.remove(21);
            listOfString.add(21, "22\u00b0 - "
                    + getString(R.string.ratel3));
            listOfString.remove(22);
            listOfString.add(22, "23\u00b0 - "
                    + getString(R.string.ratel3));
            listOfString.remove(23);
            listOfString.add(23, "24\u00b0 - "
                    + getString(R.string.ratel3));

            // Two text sizes in dp, converted to pixels below. At density 3.0 they become 18 px
            // and 24 px.
            float previewText = 6;
            float extraText = 8;

            float previewSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, previewText, getResources()
                            .getDisplayMetrics());
            // Final because the adapter's getView reads it; setTextSize takes these as pixels.
            final float extraSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, extraText, getResources()
                            .getDisplayMetrics());

            ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(context,
                    R.layout.row_bf2, R.id.textViewList, listOfString) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View v = super.getView(position, convertView, parent);
                    TextView tv = (TextView) v.findViewById(R.id.textViewList);
                    // Untouched entries (3, 5, 7, 10, 11, 14, 15, 18, 20, 24) are white and use
                    // the larger size. The ratel1 entries (0, 1, 2, 4) are green, and the ratel3
                    // entries and any row past 24 are gold, both at the smaller size. Color and
                    // size are set on every call, because recycled views keep earlier settings.
                    if (position == 3 || position == 5

                            || position == 7

                            || position == 10 || position == 11

                            || position == 14 || position == 15

                            || position == 18 || position == 20

                            || position == 24)

                    {
                        tv.setTextColor(Color.WHITE);
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, extraSize);

                    } else if (position == 0 || position == 1 || position == 2

                            || position == 4) {
                        tv.setTextColor(getResources().getColor(R.color.MA_GREEN2));
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, previewSize);
                    } else {
                        tv.setTextColor(getResources().getColor(R.color.MA_GOLD2));
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, previewSize);
                    }

                    return v;
                }
            };

            listView.setAdapter(adapter2);

            // Same as the five-star branch: the share button offers ShowRoom rather than sharing a
            // screenshot.
            shareButton.setText(R.string.full_vers_b);
            shareButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent showroom = new Intent(context, ShowRoom.class);
                    startActivity(showroom);
                }
            });
        }
        return v;
    }


    @Override
    public void onResume() {
        // first_top is only false after the buy button was tapped. In that case, an activity
        // intent carrying the "Already created" action just has that action cleared, so the next
        // resume with first_top still false restarts. Any other action starts Base_Ris and
        // finishes the current activity, so the tab is rebuilt with the new stars value.
        if (!prefs.getBoolean("first_top")) {
            String action = getActivity().getIntent().getAction();

            if (action != null
                    && action.equals("Already created")) {

                getActivity().getIntent().setAction(null);

            } else {
                // Finishing right after startActivity removes the current activity, so going back
                // does not return to the stale tab.
                Intent restart = new Intent(FacebookSdk.getApplicationContext(), Base_Ris.class);

                startActivity(restart);
                getActivity().finish();
            }
        } else {
            // Keeps first_top true, so ordinary resumes never restart the activity.
            prefs.putBoolean("first_top", true);
        }
        // Called last, even on the path where the activity has just been told to finish.
        super.onResume();
    }

}
