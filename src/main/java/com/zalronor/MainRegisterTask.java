/*
 * Posts registration fields to the activity's serverUrl on a background thread and returns the
 * response text. onPostExecute then passes that text to a handler on the UI thread that does
 * nothing with it.
 */
package com.zalronor;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

class MainRegisterTask extends AsyncTask<String, Void, String> {
    final MainActivity activity;

    MainRegisterTask(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Expects at least four arguments, sent in order as nama, alamat, telepon and email; fewer
     * throws an index exception before any request is made.
     */
    protected String submitRegistration(String[] args) {
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("nama", args[0]));
        params.add(new BasicNameValuePair("alamat", args[1]));
        params.add(new BasicNameValuePair("telepon", args[2]));
        params.add(new BasicNameValuePair("email", args[3]));
        String response = null;
        try {
            response = HttpPostClient.post(activity.serverUrl, params).toString();
        } catch (Exception e) {
            response = null;
        }
        return response;
    }

    protected void handleRegistrationResult(String response) {}

    @Override
    protected String doInBackground(String... args) {
        return submitRegistration(args);
    }

    @Override
    protected void onPostExecute(String response) {
        handleRegistrationResult(response);
    }
}
