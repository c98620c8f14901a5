/*
 * Opens the suggestion dropdown again on key events while the field is empty, so the full list
 * comes back once the text is erased.
 */
package com.zalronor;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

class JurnalKeEmptyFieldKeyListener implements View.OnKeyListener {

	final JurnalActivity activity;
	
	private final AutoCompleteTextView inputField;

	JurnalKeEmptyFieldKeyListener(JurnalActivity activity, AutoCompleteTextView inputField) {
		this.activity = activity;
		this.inputField = inputField; 
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (inputField.getText().toString().equals("")) {				
			inputField.showDropDown();							
		}
		// Returning false leaves the event unhandled, so the field still processes the key
		// normally.
		return false;	
	}
}
