/*
 * Commits the company profile dialog in MainActivity. It derives a ledger file name from the
 * company name, then rewrites the user table so that exactly that file is active. It makes sure
 * the ledger holds a company row, updates the activity's name fields and title, and then restarts
 * MainActivity on top of a cleared stack.
 */
package com.zalronor;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * "Simpan" of MainActivity's company-profile dialog. The company gets its own ledger file named after it:
 * the current ledger (first run) is renamed, or, after "Tambah" in the company picker (addingCompany), a new
 * ledger is made. The user row points at that file and becomes the active one, the profile is sent to
 * the server, and MainActivity starts again, which seeds a new ledger and opens the journal.
 */
class SaveCompanyListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    SaveCompanyListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The file name drops the characters ' " \ / : * ? < > | and turns spaces into
        // underscores, so "My Shop: 2" becomes "My_Shop_2.db".
        String name = activity.nameField.getText().toString();
        String address = activity.addressField.getText().toString().replace("'", "`");
        String phone = activity.phoneField.getText().toString();
        String email = activity.emailField.getText().toString();
        String file = name.replace(" ", "_").replace("'", "").replace("\"", "").replace("\\", "").replace("/", "")
                .replace(":", "").replace("*", "").replace("?", "").replace("<", "").replace(">", "").replace("|", "") + ".db";
        // Apostrophes become backticks only after the file name is built, so "Mama's Kitchen"
        // gives the file Mamas_Kitchen.db and the shown name "Mama`s Kitchen".
        name = name.replace("'", "`");

        if (!activity.addingCompany) {
            // The open ledger has no profile yet: it becomes this company's. A file of that name that
            // already exists (another company's) is never overwritten; the ledger then keeps its name.
            activity.dbFile = activity.getDatabasePath(activity.dbName);
            File target = new File(activity.dbFile.getParent(), file);
            // The && stops renameTo from being tried when the target exists, and a failed renameTo
            // also leaves renamed false; the code then falls back to the old file name.
            activity.renamed = !target.exists() && activity.dbFile.renameTo(target);
            if (!activity.renamed)
                file = activity.dbName;
        }
        // Every row is deactivated first, so the row written below is the only one with status 1.
        activity.userDb.queryFiveColumns("update user set status='0'");
        ContentValues user = new ContentValues();
        user.put("nama", file);
        user.put("view", name);
        user.put("status", "1");
        SQLiteDatabase users = new DatabaseHelper(activity).getWritableDatabase();
        // Matches the old ledger name when renaming, or the new file when adding; an existing row
        // with that name is reused, and only when no row matches is a new one inserted.
        if (users.update("user", user, "nama=?", new String[] { activity.addingCompany ? file : activity.dbName }) == 0)
            activity.userDb.insertUser(file, name, "1", "");
        users.close();

        activity.companyDb = new LedgerDatabase(activity, file);
        // Opening an existing file with another profile in it keeps that profile; the company row
        // is inserted only into a ledger that has none.
        if (activity.companyDb.countPerusahaan() == 0)
            activity.companyDb.insertCompany(name, address, phone, email);
        activity.dbName = file;
        activity.companyName = name;
        activity.titleBar.setUserName(name);
        // The registration runs asynchronously with values captured here; the activity is finished
        // right below and does not wait for it.
        new MainRegisterTask(activity).execute(name, address, phone, email);

        Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("password", "ok");
        activity.startActivity(intent);
        activity.finish();
    }
}
