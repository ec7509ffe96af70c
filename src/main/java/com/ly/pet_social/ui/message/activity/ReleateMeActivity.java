/*
 * Only shows the activity_releate_me layout; no data is loaded and no listeners are set.
 */
package com.ly.pet_social.ui.message.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ly.pet_social.R;

public class ReleateMeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_releate_me);
    }
}
