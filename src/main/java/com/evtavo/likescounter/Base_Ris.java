/*
 * Hosts two result fragments in one container and switches between them with two buttons. Both
 * fragments are added when the activity is created, with the ranking one hidden, so a tab click
 * only changes which one is visible. Neither fragment is recreated on a switch.
 */
package com.evtavo.likescounter;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.facebook.FacebookSdk;

/** Results: the statistics tab and the ranking tab, shown one at a time. */
public class Base_Ris extends AppCompatActivity {
    final Fragment statsTab = new StatsFragment();
    final Fragment rankingTab = new RatingFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_ris);
        FacebookSdk.sdkInitialize(getApplicationContext());
        // Both fragments go into the same R.id.tabs container. Hiding rankingTab in that same
        // transaction means the statistics tab is the only one visible at first.
        getFragmentManager().beginTransaction().add(R.id.tabs, statsTab)
                .add(R.id.tabs, rankingTab).hide(rankingTab).commit();
        findViewById(R.id.b_tab2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().beginTransaction().show(statsTab).hide(rankingTab).commit();
            }
        });
        findViewById(R.id.b_tab3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().beginTransaction().show(rankingTab).hide(statsTab).commit();
            }
        });
    }
}
