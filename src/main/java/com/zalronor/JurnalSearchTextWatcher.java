/*
 * Reacts to every edit of the search text. It turns paging off, swaps in an adapter over
 * activity.emptyRows(), shows the progress bar and schedules a SearchRunnable 500 ms later. The
 * runnable gets this watcher as its handle on the activity. The before and on callbacks do
 * nothing.
 */
package com.zalronor;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class JurnalSearchTextWatcher implements TextWatcher {
	final JurnalActivity activity;

	@Override
	public void afterTextChanged(Editable s) {
		// Shows an empty list and the progress bar while the reload waits.
		// Each edit posts its own delayed reload, and earlier pending reloads are not removed.
		activity.pagingEnabled = false;
		activity.helper = new JurnalListAdapter(
				activity.getApplicationContext(),
				activity.emptyRows());
		activity.listView.setAdapter(activity.helper);
		activity.progressBar.setVisibility(View.VISIBLE);
		// Reload the list shortly after typing
		(new Handler())
				.postDelayed(
						new SearchRunnable(JurnalSearchTextWatcher.this),
						500L);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	JurnalSearchTextWatcher(JurnalActivity h) {
		activity = h;
	}
}
