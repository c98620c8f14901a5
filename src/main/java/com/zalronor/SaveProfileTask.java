/*
 * Posts the profile's name, address, phone and email to activity.updateUrl on a background thread,
 * then hands the response text to onProfileSaved on the UI thread, where it has an empty body.
 */
package com.zalronor;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class SaveProfileTask extends AsyncTask<String, Void, String> {
	final SettingActivity activity;
	SaveProfileTask(SettingActivity settingActivity) {
		super();
		activity = settingActivity;
	}

	protected String submitProfile(String... data) {
		// Stays null when the post throws, so onProfileSaved receives null on failure.
		String result = null;
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// data must hold at least four values in this order; fewer throws
		// ArrayIndexOutOfBoundsException, which is outside the try.
		nameValuePairs.add(new BasicNameValuePair("nama", data[0]));
		nameValuePairs.add(new BasicNameValuePair("alamat", data[1]));
		nameValuePairs.add(new BasicNameValuePair("telepon", data[2]));
		nameValuePairs.add(new BasicNameValuePair("email", data[3]));
		try {
			result = HttpPostClient.post(activity.updateUrl,
					nameValuePairs).toString();
		} catch (Exception ex) {
		}
		return result;
	}

	protected void onProfileSaved(String result) {
	}

	@Override
	protected String doInBackground(String... data) {
		return submitProfile(data);
	}

	@Override
	protected void onPostExecute(String result) {
		onProfileSaved(result);
	}
}
