/*
 * Opens the given field's suggestion dropdown on every click, whatever the field holds, so
 * accounts can be browsed without typing.
 */
package com.zalronor;

import android.view.View;
import android.widget.AutoCompleteTextView;

class JurnalKeDropDownClickListener implements View.OnClickListener {
	
	final JurnalActivity activity;
	
	private final AutoCompleteTextView inputField;

	JurnalKeDropDownClickListener(JurnalActivity activity, AutoCompleteTextView inputField) {
		this.activity = activity;
		this.inputField = inputField; 
	}

	@Override
	public void onClick(View v) {
		inputField.showDropDown();	
	}
}
