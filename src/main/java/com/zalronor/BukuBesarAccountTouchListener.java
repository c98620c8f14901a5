/*
 * Performs the same spinner-to-search swap as the journal screen's touch listener, but for
 * BukuBesarActivity. When the finger lifts it also disables the spinner before hiding it, then
 * shows and focuses the search field and opens its suggestions.
 */
package com.zalronor;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.Spinner;

class BukuBesarAccountTouchListener implements View.OnTouchListener {
	
	final BukuBesarActivity activity;
	
	private final Spinner accountSpinner;
	private final ImageView clearButton;
	private final AutoCompleteTextView searchField;
	
	BukuBesarAccountTouchListener(BukuBesarActivity activity, Spinner accountSpinner, ImageView clearButton, AutoCompleteTextView searchField) {
		this.activity = activity;
		this.accountSpinner = accountSpinner;
		this.clearButton = clearButton;
		this.searchField = searchField;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			accountSpinner.setEnabled(false);			
			accountSpinner.setVisibility(View.GONE);	
			clearButton.setVisibility(View.VISIBLE);
			searchField.setVisibility(View.VISIBLE);
			searchField.requestFocus();
			searchField.showDropDown();		
		}
		// Returns false so the touch is not consumed.
		return false;
	}
}
