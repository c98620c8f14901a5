/*
 * Sends one POST per execution on a background thread. The running flag selects either a full
 * seven-field sync upload, used once and then cleared, or a single command field. The trimmed
 * reply is stored on pendingMessage on the UI thread, where MyServiceMessageRunnable picks it up
 * on its next tick.
 */
package com.zalronor;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Background AsyncTask that posts to {@link MyService#syncUrl} and stores the
 * response on {@link MyService#pendingMessage} for the poll thread to consume.
 */
class MyServiceSyncTask extends AsyncTask<String, Void, String> {
    final MyService service;

    MyServiceSyncTask(MyService service) {
        this.service = service;
    }

    protected String submitSync(String[] args) {
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // In this mode the caller must pass seven arguments in this order; resetting running makes
        // the next execution send a command instead.
        if (service.running) {
            params.add(new BasicNameValuePair("sync", args[0]));
            params.add(new BasicNameValuePair("db_name", args[1]));
            params.add(new BasicNameValuePair("dtjurnal", args[2]));
            params.add(new BasicNameValuePair("dtrekening", args[3]));
            params.add(new BasicNameValuePair("dtperkiraan", args[4]));
            params.add(new BasicNameValuePair("dtlaporan", args[5]));
            params.add(new BasicNameValuePair("dtperusahaan", args[6]));
            service.running = false;
        } else {
            params.add(new BasicNameValuePair("command", args[0]));
        }

        String response = null;
        try {
            response = HttpPostClient.post(service.syncUrl, params).toString();
            // Trimming removes surrounding whitespace, so a trailing newline does not end up in
            // the last payload and a reply of Terhubung still matches exactly.
            response = response.trim();
        } catch (Exception e) {
            response = null;
        }
        return response;
    }

    protected void storeSyncResponse(String response) {
        // A failed request leaves pendingMessage unchanged instead of clearing it.
        if (response != null) {
            service.pendingMessage = response;
        }
    }

    @Override
    protected String doInBackground(String... args) {
        return submitSync(args);
    }

    @Override
    protected void onPostExecute(String response) {
        storeSyncResponse(response);
    }
}
