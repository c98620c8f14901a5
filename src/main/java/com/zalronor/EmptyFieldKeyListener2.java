package com.zalronor;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

class EmptyFieldKeyListener2 implements View.OnKeyListener {

	final JurnalActivity activity;
	
	private final AutoCompleteTextView inputField;

	EmptyFieldKeyListener2(JurnalActivity activity, AutoCompleteTextView inputField) {
		this.activity = activity;
		this.inputField = inputField; 
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (inputField.getText().toString().equals("")) {				
			inputField.showDropDown();							
		}
		return false;	
	}
}
