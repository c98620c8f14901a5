/*
 * Returns the "ke" account picker in BukuHPActivity from search mode to its dropdown. It only
 * changes the visibility of the three widgets given at construction. The spinner's selection and
 * the field's text stay as they were, so reopening the search shows the earlier text.
 */
package com.zalronor;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.Spinner;

/**
 * listener untuk klik reset widget
 */
class BukuHPKeCloseSearchClickListener implements View.OnClickListener{
	final BukuHPActivity kelas;
	
	/**
	 * suggestion widget
	 */
	private final AutoCompleteTextView autoCompView;
	
	/**
	 * reset widget
	 */
	private final ImageView reset;
	
	/**
	 * alias dropdown widget
	 */
	private final Spinner spinner;
	
	/**
	 * @param kelas class BukuHPActivity
	 * @param autoCompView suggestion widget
	 * @param reset reset widget
	 * @param spinner dropdown widget
	 */
	BukuHPKeCloseSearchClickListener(BukuHPActivity kelas, AutoCompleteTextView autoCompView,
			ImageView reset, Spinner spinner) {				
		this.kelas = kelas;
		this.autoCompView = autoCompView;
		this.reset = reset;
		this.spinner = spinner;
	}
	
	@Override
	public void onClick(View v) {
		// Hides the suggestion field and reset icon and shows the spinner again. Typed text is
		// left in place.
		autoCompView.setVisibility(View.GONE);
		// GONE frees the icon's layout space, unlike INVISIBLE.
		reset.setVisibility(View.GONE);			
		spinner.setVisibility(View.VISIBLE);
	}
}
