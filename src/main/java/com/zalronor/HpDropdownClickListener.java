package com.zalronor;

import android.view.View;
import android.widget.AutoCompleteTextView;

/**
 * listener saat menekan elemen drop down
 */
class HpDropdownClickListener implements View.OnClickListener{
	
	final BukuHPActivity kelas;
	
	/**
	 * alias auto suggestion widget
	 */
	private final AutoCompleteTextView autoCompView;
	
	/**
	 * @param kelas class BukuHPActivity
	 * @param autoCompView auto suggestion widget
	 */
	HpDropdownClickListener(BukuHPActivity kelas, AutoCompleteTextView autoCompView) {		
		this.kelas = kelas;
		this.autoCompView = autoCompView;
	}
	
	@Override
	public void onClick(View v) {
		// The list opens on tap even when the field holds too few characters to filter.
		autoCompView.showDropDown();		
	}
}
