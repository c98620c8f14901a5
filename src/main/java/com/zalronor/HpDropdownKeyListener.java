package com.zalronor;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

/**
 * listener tombol keyboard pada auto suggestion widget
 */
class HpDropdownKeyListener implements View.OnKeyListener{
	
	final BukuHPActivity kelas;
	
	/**
	 * alias auto suggestion widget
	 */
	private final AutoCompleteTextView autoCompView;
	
	/**
	 * @param kelas class BukuHPActivity
	 * @param autoCompView auto suggestion widget
	 */
	HpDropdownKeyListener(BukuHPActivity kelas, AutoCompleteTextView autoCompView) {
		this.kelas = kelas;
		this.autoCompView = autoCompView;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Any key pressed while the field is empty reopens the full list. Returning false lets the
		// key still reach the field.
		if (autoCompView.getText().toString().equals("")) {
			autoCompView.showDropDown();
		}
		return false;
	}		
}
