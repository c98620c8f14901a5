/*
 * Deletes one entry row from the screen and refreshes the activity's totals. The row it removes is
 * fixed when the listener is created.
 */
package com.zalronor;

import android.view.View;
import android.widget.LinearLayout;

class ModalRemoveRowClickListener implements View.OnClickListener {
	private final LinearLayout row;
	final SettingModalActivity activity;
	ModalRemoveRowClickListener(SettingModalActivity settingModalActivity, LinearLayout row) {
		activity = settingModalActivity;
		this.row = row;
	}

	@Override
	public void onClick(View v) {
		// Removes the row from the screen only, with no database call, then recomputes the totals.
		activity.entryContainer.removeView(row);
		// This runs after removeView, so the recount sees the container without this row.
		activity.updateTotals();
	}
}
