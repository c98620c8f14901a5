package com.zalronor;

import android.view.View;
import android.widget.AutoCompleteTextView;

class DropDownClickListener4 implements View.OnClickListener {
	private final AutoCompleteTextView autoCompleteView;
	final SettingModalActivity activity;
	DropDownClickListener4(SettingModalActivity settingModalActivity, AutoCompleteTextView autoCompleteView) {
		activity = settingModalActivity;
		this.autoCompleteView = autoCompleteView;
	}

	@Override
	public void onClick(View v) {
		// Opens the suggestion list on click, even when nothing has been typed.
		autoCompleteView.showDropDown();
	}
}
