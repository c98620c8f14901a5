/*
 * Background thread that uploads the local database to Drive. It copies the database file into the
 * given DriveContents, closes both streams, then creates a starred SQLite file in the activity's
 * driveFolder and reports through backupResultCallback. A failure during the copy shows its
 * message as a toast and returns before any file is created.
 */
package com.zalronor;

import android.widget.Toast;

import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.drive.MetadataChangeSet.Builder;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;

class DriveUploadThread extends Thread {
   final SettingActivity activity;
   private final DriveContents contents;

   DriveUploadThread(SettingActivity activity, DriveContents contents) {
      this.activity = activity;
      this.contents = contents;
   }

   public void run() {
      OutputStream output = this.contents.getOutputStream();
      File database = activity.getDatabasePath(SettingActivity.databaseName);

      try {
         FileInputStream fileInput = new FileInputStream(database);

         byte[] data;
         int count;
         // copy the database file into the Drive contents
         for (data = new byte[1024]; (count = fileInput.read(data)) > 0; output.write(data, 0, count)) {
            ;
         }

         output.flush();
         output.close();
         fileInput.close();
      } catch (final Exception e) {
         // a Toast needs a Looper, which this thread lacks; nothing is uploaded after a failed read
         activity.runOnUiThread(new Runnable() {
            public void run() {
               Toast.makeText(activity.getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
         });
         e.printStackTrace();
         return;
      }

      // Every ".db" is removed from databaseName before the date suffix is added, so a name
      // data.db with todayDate d gives the title data_d.db.
      MetadataChangeSet cs = (new Builder())
              .setTitle(SettingActivity.databaseName.replace(".db",
                      "") + "_" + this.activity.todayDate + ".db")
              .setMimeType("application/x-sqlite3").setStarred(true)
              .build();
      this.activity.driveFolder
              .createFile(this.activity.driveClient, cs, this.contents)
              .setResultCallback(this.activity.backupResultCallback);
   }
}
