package com.zalronor;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.Spinner;

/**
 * listener saat menekan elemen drop down
 */
class HpSuggestionTouchListener implements View.OnTouchListener{
	final BukuHPActivity kelas;
	
	/**
	 * alias dropdown widget
	 */
	private final Spinner spinner;
	
	/**
	 * alias reset widget
	 */
	private final ImageView reset;
	
	/**
	 * alias auto suggestion widget
	 */
	private final AutoCompleteTextView autoCompView;
	
	/**
	 * @param kelas class BukuHPActivity
	 * @param spinner dropdown widget
	 * @param reset reset widget
	 * @param autoCompView auto suggestion widget
	 */
	HpSuggestionTouchListener(BukuHPActivity kelas, Spinner spinner,
			ImageView reset, AutoCompleteTextView autoCompView) {
		this.kelas = kelas;
		this.spinner = spinner;
		this.reset = reset;
		this.autoCompView = autoCompView;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_UP switches to the suggestion field, focuses it and opens its list.
		switch(event.getAction()) {
		    case MotionEvent.ACTION_UP:
		        if (event.getAction() == MotionEvent.ACTION_UP) {
		            spinner.setVisibility(View.GONE);
					reset.setVisibility(View.VISIBLE);
					autoCompView.setVisibility(View.VISIBLE);
					autoCompView.requestFocus();
					autoCompView.showDropDown();
		        }
		}
		// Returning false does not consume the touch.
		return false;
	}
}
