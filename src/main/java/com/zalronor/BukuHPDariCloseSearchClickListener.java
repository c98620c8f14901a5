/*
 * Switches an account picker from search mode back to its spinner. A click sets the auto-complete
 * field and the reset icon to GONE, so they give up their layout space, and makes the spinner
 * visible. The spinner's current selection is never touched.
 */
package com.zalronor;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.Spinner;

/**
 * listener saat menekan reset widget
 */
class BukuHPDariCloseSearchClickListener implements View.OnClickListener{
	final BukuHPActivity kelas;
	
	/**
	 * auto suggestion widget
	 */
	private final AutoCompleteTextView autoCompView;
	
	/**
	 * dropdown widget
	 */
	private final Spinner spinner;
	
	/**
	 * reset widget
	 */
	private final ImageView reset;
	
	/**
	 * @param kelas class BukuHPActivity
	 * @param autoCompView auto suggestion widget
	 * @param reset reset widget
	 * @param spinner dropdown widget
	 */
	BukuHPDariCloseSearchClickListener(BukuHPActivity kelas, AutoCompleteTextView autoCompView,
			ImageView reset, Spinner spinner) {
		this.kelas = kelas;
		this.autoCompView = autoCompView;
		this.reset = reset;
		this.spinner = spinner;
	}

	@Override
	public void onClick(View v) 
	{
		// This undoes the touch listener: the spinner is shown again. Unlike choosing an item,
		// text typed in the field is kept.
		autoCompView.setVisibility(View.GONE);
		reset.setVisibility(View.GONE);			
		spinner.setVisibility(View.VISIBLE);
	}
}
