/*
 * Closes the choice dialog and opens JurnalAddActivity with request code 1, either to add a new
 * journal or to edit the one the list activity has selected.
 */
package com.zalronor;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

class JurnalEntryClickListener implements View.OnClickListener {
    final JurnalActivity activity;
    private final AlertDialog dialog;
    private final String type;

    JurnalEntryClickListener(JurnalActivity activity, AlertDialog alertDialog, String str) {
        this.activity = activity;
        this.dialog = alertDialog;
        this.type = str;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
        if (this.type.equals("new")) {
            Intent intent = new Intent();
            intent = new Intent(this.activity.getApplicationContext(), JurnalAddActivity.class);
            intent.putExtra("type", "new");
            this.activity.startActivityForResult(intent, 1);
            return;
        }
        // Any type other than "new" is treated as an edit. An edit sends the activity's current
        // dateText and journalText as the extras tglJur and nmJur.
        Intent intent = new Intent();
        intent = new Intent(this.activity.getApplicationContext(), JurnalAddActivity.class);
        intent.putExtra("type", "edit");
        intent.putExtra("tglJur", this.activity.dateText);
        intent.putExtra("nmJur", this.activity.journalText);
        this.activity.startActivityForResult(intent, 1);
    }
}
