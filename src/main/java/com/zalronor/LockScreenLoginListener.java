/*
 * Compares the typed password against the lock table. The outcome depends only on how many rows
 * match, and on success MainActivity receives the same password extra that MainUserSelectListener
 * sends when it relaunches it.
 */
package com.zalronor;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.akutansiukm.R;

import java.util.ArrayList;

/**
 * Handles "Login" button click in LockScreenActivity.
 * Compares the entered password against the lock table; on match, opens
 * MainActivity with password=ok extra and finishes.
 */
class LockScreenLoginListener implements View.OnClickListener {
    final LockScreenActivity activity;

    LockScreenLoginListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Single quotes become backticks, as LockEnableListener stored them
        ArrayList<?> rows = activity.database.queryFiveColumns(
                "select * from lock where password='"
                        + activity.passwordField.getText().toString().replace("'", "`") + "'");
        // Only exactly one row counts as success; zero rows fail, and so do several rows sharing
        // the password, since no limit is applied.
        if (rows.size() == 1) {
            Intent intent = new Intent();
            // The first Intent is replaced at once; only this one is used.
            intent = new Intent(activity.getApplicationContext(), MainActivity.class);
            intent.putExtra("password", "ok");
            activity.startActivity(intent);
            // Finishing removes the lock screen from the back stack, so Back from MainActivity
            // doesn't return here.
            activity.finish();
        } else {
            activity.passwordField.setText("");
            Toast.makeText(activity.getApplicationContext(),
                    activity.getResources().getString(R.string.sandisalah), Toast.LENGTH_SHORT).show();
        }
    }
}
