/*
 * Applies the company picked in the spinner. It reads dbNames and companyNames at the same
 * position, marks only the matching user row with status 1 in userDb, updates the title bar, and
 * relaunches MainActivity.
 */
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
    private final String[] dbNames;
    private final Spinner spinner;
    private final String[] companyNames;

    MainUserSelectListener(MainActivity activity, String[] dbNames, Spinner spinner, String[] companyNames) {
        this.activity = activity;
        this.dbNames = dbNames;
        this.spinner = spinner;
        this.companyNames = companyNames;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both arrays are indexed by the same spinner position, so they must be parallel and at
        // least as long as the spinner's list.
        activity.dbName = dbNames[spinner.getSelectedItemPosition()];
        activity.companyName = companyNames[spinner.getSelectedItemPosition()];
        // All rows are reset to 0 first, so afterwards only rows whose nama equals dbName have
        // status 1.
        activity.userDb.queryFiveColumns("update user set status='0'");
        // Doubling single quotes keeps a name that contains a quote inside the SQL string literal.
        activity.userDb.queryFiveColumns("update user set status='1' where nama='"
                + String.valueOf(activity.dbName).replace("'", "''") + "'");
        activity.titleBar.setUserName(activity.companyName);

        Intent intent = new Intent();
        // CLEAR_TOP clears activities above an existing MainActivity; the password extra matches
        // what LockScreenLoginListener sends.
        intent = new Intent(activity.getApplicationContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("password", "ok");
        activity.startActivity(intent);
        activity.finish();
    }
}
