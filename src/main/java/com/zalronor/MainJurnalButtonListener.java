/*
 * Starts JurnalActivity with an explicit intent built on the application context; MainActivity
 * stays open underneath, so Back returns to it.
 */
package com.zalronor;

import android.content.Intent;
import android.view.View;

/**
 * Handles the "Jurnal" shortcut button in MainActivity: starts JurnalActivity directly.
 */
class MainJurnalButtonListener implements View.OnClickListener {
    final MainActivity activity;

    MainJurnalButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity.getApplicationContext(), JurnalActivity.class));
    }
}
