package com.evtavo.likescounter;

import android.support.v7.app.AppCompatActivity;

/** A place the app goes to; the first commit holds nothing of its screen. */
public class InfoActivity extends AppCompatActivity {
}
