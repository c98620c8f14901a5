/*
 * Shows an autocomplete field's suggestion list on any key event while the field is empty;
 * returning false leaves the key to normal handling, so typing still works.
 */
package com.zalronor;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

class DropDownKeyListener implements View.OnKeyListener {
	private final AutoCompleteTextView autoCompleteView;
	final SettingModalActivity activity;
	DropDownKeyListener(SettingModalActivity settingModalActivity, AutoCompleteTextView autoCompleteView) {
		activity = settingModalActivity;
		this.autoCompleteView = autoCompleteView;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if(autoCompleteView.getText().toString().equals("")) 
			autoCompleteView.showDropDown();
		return false;
	}
}
