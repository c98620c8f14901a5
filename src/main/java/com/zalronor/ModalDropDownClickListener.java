/*
 * Holds one AutoCompleteTextView of SettingModalActivity and opens its dropdown on click, just as
 * JurnalKeDropDownClickListener does on the journal screen.
 */
package com.zalronor;

import android.view.View;
import android.widget.AutoCompleteTextView;

class ModalDropDownClickListener implements View.OnClickListener {
	private final AutoCompleteTextView autoCompleteView;
	final SettingModalActivity activity;
	ModalDropDownClickListener(SettingModalActivity settingModalActivity, AutoCompleteTextView autoCompleteView) {
		activity = settingModalActivity;
		this.autoCompleteView = autoCompleteView;
	}

	@Override
	public void onClick(View v) {
		// Opens the suggestion list on click, even when nothing has been typed.
		autoCompleteView.showDropDown();
	}
}
