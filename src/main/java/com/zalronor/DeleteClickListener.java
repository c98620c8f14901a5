/*
 * Asks the user to confirm deleting a journal row, and passes the row's kdJur view and layout to
 * the yes handler.
 */
package com.zalronor;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.akutansiukm.R;

class DeleteClickListener implements View.OnClickListener {
    final JurnalAddActivity activity;
    private final TextView kdJur;
    private final LinearLayout linearLayout;

    DeleteClickListener(JurnalAddActivity activity, TextView textView, LinearLayout linearLayout) {
        this.activity = activity;
        this.kdJur = textView;
        this.linearLayout = linearLayout;
    }

    public void onClick(View view) {
        try {
            // setCancelable(false) leaves yes or no as the only ways to close the dialog. An
            // exception while building or showing it is caught, and then no dialog appears.
            new AlertDialog.Builder(this.activity).setMessage(R.string.alertdel).setCancelable(false).setPositiveButton(R.string.yes, new JurnalAddDeleteConfirmListener(this, this.kdJur, this.linearLayout)).setNegativeButton(R.string.no, new JurnalAddDeleteCancelListener(this)).show();
        } catch (Exception e) {
        }
    }
}
