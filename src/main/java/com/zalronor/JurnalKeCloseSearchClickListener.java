/*
 * Leaves search mode on the ke side by hiding the search field and its clear icon and showing the
 * account spinner again. Only visibility changes.
 */
package com.zalronor;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.Spinner;

class JurnalKeCloseSearchClickListener implements View.OnClickListener {
	
	final JurnalActivity activity;
	
	private final AutoCompleteTextView inputField;
	private final ImageView clearButton;
	private final Spinner typeSpinner; 
	
	JurnalKeCloseSearchClickListener(JurnalActivity activity, AutoCompleteTextView inputField, ImageView clearButton, Spinner typeSpinner) {
		this.activity = activity;
		this.inputField = inputField; 
		this.clearButton = clearButton;
		this.typeSpinner = typeSpinner;
	}

	@Override
	public void onClick(View v) {
		// The text is not cleared, so it is still in the field whenever the field is shown again.
		inputField.setVisibility(View.GONE);	
		clearButton.setVisibility(View.GONE);
		typeSpinner.setVisibility(View.VISIBLE);	
	}
}
