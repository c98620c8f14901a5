package com.zalronor;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Spinner;

/**
 * Handles selection confirmation from MainActivity's user-list dialog.
 * Switches the active company DB and restarts MainActivity.
 */
class MainUserSelectListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    private final String[] labels;
    private final Spinner spinner;
    private final String[] values;

    MainUserSelectListener(MainActivity activity, String[] labels, Spinner spinner, String[] values) {
        this.activity = activity;
        this.labels = labels;
        this.spinner = spinner;
        this.values = values;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dbName = labels[spinner.getSelectedItemPosition()];
        activity.companyName = values[spinner.getSelectedItemPosition()];
        activity.userDb.queryFiveColumns("update user set status='0'");
        activity.userDb.queryFiveColumns("update user set status='1' where nama='"
                + String.valueOf(activity.dbName).replace("'", "''") + "'");
        activity.titleBar.setUserName(activity.companyName);

        Intent intent = new Intent();
        intent = new Intent(activity.getApplicationContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("password", "ok");
        activity.startActivity(intent);
        activity.finish();
    }
}
