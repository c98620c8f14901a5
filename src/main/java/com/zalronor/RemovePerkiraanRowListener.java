/*
 * Removes its row from the entry container without any database call, so this listener deletes
 * nothing that is already stored.
 */
package com.zalronor;

import android.view.View;
import android.widget.LinearLayout;

class RemovePerkiraanRowListener implements View.OnClickListener {
	private final LinearLayout row;
	final SettingPerkiraanActivity activity;
	RemovePerkiraanRowListener(SettingPerkiraanActivity settingPerkiraanActivity, LinearLayout row) {
		activity = settingPerkiraanActivity;
		this.row = row;
	}

	@Override
	public void onClick(View v) {
		activity.entryContainer.removeView(row);
	}
}
