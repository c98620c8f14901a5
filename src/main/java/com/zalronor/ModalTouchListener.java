/*
 * On a finger lift, swaps the spinner and the debit and credit fields for the autocomplete field
 * and its icon, then focuses that field and opens its suggestion list. ManualAccountClickListener
 * reverses the swap.
 */
package com.zalronor;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

class ModalTouchListener implements View.OnTouchListener {
	private final Spinner spinner;
	private final EditText debitField;
	private final EditText creditField;
	private final ImageView icon;
	private final AutoCompleteTextView autoCompleteView;
	final SettingModalActivity activity;
	ModalTouchListener(SettingModalActivity settingModalActivity, Spinner spinner, EditText debitField, EditText creditField, ImageView icon, AutoCompleteTextView autoCompleteView) {
		activity = settingModalActivity;
		
		this.spinner = spinner;
		this.debitField = debitField;
		this.creditField = creditField;
		this.icon = icon;
		this.autoCompleteView = autoCompleteView;		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_UP acts, so one tap switches once rather than on every down or move event.
		if(event.getAction()==MotionEvent.ACTION_UP){
			spinner.setVisibility(View.GONE);
			debitField.setVisibility(View.GONE);
			creditField.setVisibility(View.GONE);
			icon.setVisibility(View.VISIBLE);
			autoCompleteView.setVisibility(View.VISIBLE);
			autoCompleteView.requestFocus();
			autoCompleteView.showDropDown();
		}
		// Returning false does not consume the event, so the touched view still gets its normal
		// touch handling.
		return false;
	}
}
