/*
 * Part of the stand-in for Google Play Services' Drive (com.google.android.gms.drive), written for this app: the
 * screen on which the user picks a file of the local Drive (LocalDrive). It must be declared in the manifest, as
 * the Play services library's own manifest would declare its picker.
 */
package com.google.android.gms.drive;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the Drive's files of the wanted MIME types, newest first, by their path in the Drive. A tap answers
 * RESULT_OK with the file's DriveId under EXTRA_RESPONSE_DRIVE_ID; Back answers RESULT_CANCELED.
 */
public class OpenFileActivity extends Activity implements AdapterView.OnItemClickListener {
    static final String EXTRA_MIME_TYPES = "mime_types";
    static final String EXTRA_RESPONSE_DRIVE_ID = "response_drive_id";

    private final List<DriveId> ids = new ArrayList<DriveId>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] mimeTypes = getIntent().getStringArrayExtra(EXTRA_MIME_TYPES);
        List<String> paths = new ArrayList<String>();
        for (File file : LocalDrive.listFiles(this, mimeTypes)) {
            DriveId id = LocalDrive.idOf(this, file);
            ids.add(id);
            paths.add(id.path);
        }
        if (paths.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setPadding(32, 32, 32, 32);
            empty.setText("No file to open in Drive.");
            setContentView(empty);
            return;
        }
        setTitle("Open from Drive");
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, paths));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESPONSE_DRIVE_ID, ids.get(position)));
        finish();
    }
}
