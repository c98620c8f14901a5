package com.zalronor;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.Spinner;

/**
 * listener saat menekan elemen drop down
 */
class HpSpinnerTouchListener implements View.OnTouchListener{
	final BukuHPActivity kelas;
	
	/**
	 * dropdown widget
	 */
	private final Spinner spinner;
	
	/**
	 * reset widget
	 */
	private final ImageView reset;
	
	/**
	 * auto suggestion widget
	 */
	private final AutoCompleteTextView autoCompView;
	
	/**
	 * @param kelas class BukuHPActivity
	 * @param spinner dropdown widget
	 * @param reset reset widget
	 * @param autoCompView auto suggestion widget
	 */
	HpSpinnerTouchListener(BukuHPActivity kelas, Spinner spinner, ImageView reset, AutoCompleteTextView autoCompView) {
		this.kelas = kelas;
		this.spinner = spinner;
		this.reset = reset;
		this.autoCompView = autoCompView;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		// Only ACTION_UP swaps the spinner for the suggestion field and opens its list. The inner
		// check repeats the case.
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
		// Returning false leaves the touch to the spinner's own handling.
		return false;
	}

}
