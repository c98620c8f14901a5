/*
 * Looks up a lock row by the username typed in the forgot-password dialog. It writes that row's
 * third column into the dialog's text view, or clears the view and shows a not-found toast. The
 * activity is reached through two hops, this listener's ForgotPassDialogShowListener and then its
 * LockScreenForgotPassListener. confirmField and titleView were set on the activity when the
 * dialog was inflated.
 */
package com.zalronor;

import android.view.View;
import android.widget.Toast;

import com.akutansiukm.R;

import java.util.ArrayList;

/**
 * Performs the lookup when the forgot-password dialog's OK is clicked.
 */
class ForgotPassLookupListener implements View.OnClickListener {
    final ForgotPassDialogShowListener listener;

    ForgotPassLookupListener(ForgotPassDialogShowListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Single quotes become backticks, as LockEnableListener stored them
        ArrayList<?> rows = listener.listener.activity.database.queryFiveColumns(
                "select * from lock where username='"
                        + listener.listener.activity.confirmField.getText().toString().replace("'", "`") + "' limit 1");
        // With limit 1 a match gives exactly one row, so any other count, including zero, is
        // treated as not found.
        if (rows.size() == 1) {
            ArrayList<?> firstRow = (ArrayList<?>) rows.get(0);
            // Only column index 2 of the first row is shown; the other columns are ignored.
            listener.listener.activity.titleView.setText(firstRow.get(2).toString());
        } else {
            Toast.makeText(listener.listener.activity.getApplicationContext(),
                    listener.listener.activity.getResources().getString(R.string.idtidakada),
                    Toast.LENGTH_SHORT).show();
            listener.listener.activity.titleView.setText("");
        }
    }
}
