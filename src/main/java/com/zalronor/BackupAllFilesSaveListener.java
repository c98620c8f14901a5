/*
 * Runs when the backup dialog's button is pressed. It reads every row of the user table, calls
 * backupToExternal once per user with that row's second and third columns, then shows the saveat
 * toast.
 */
package com.zalronor;

import android.content.DialogInterface;
import android.widget.Toast;

import com.akutansiukm.R;

import java.util.ArrayList;

class BackupAllFilesSaveListener implements DialogInterface.OnClickListener{
    final SettingActivity activity;

    BackupAllFilesSaveListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Each element is itself an ArrayList of column values. An empty table backs up nothing,
        // but the toast still appears.
        ArrayList allUser = activity.userDatabase.queryFiveColumns("select * from user");
        for (int i=0;i<allUser.size();i++) {
            ArrayList temp = (ArrayList) allUser.get(i);
            activity.backupToExternal(temp.get(1).toString(),temp.get(2).toString());
        }
        Toast.makeText(activity.getApplicationContext(),
                activity.getResources().getString(R.string.saveat), Toast.LENGTH_LONG).show();
    }
}
