/*
 * Reformats an amount field on each edit with the activity's amountFormat, then puts the cursor at
 * the end and recomputes the totals. Unlike DecimalTextWatcher it has no trailing-zero exception,
 * so a zero typed after the decimal separator is reformatted at once.
 */
package com.zalronor;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.Locale;

class NumberTextWatcher implements TextWatcher {
	private final EditText field;
	final SettingModalActivity activity;
	NumberTextWatcher(SettingModalActivity settingModalActivity, EditText field) {
		activity = settingModalActivity;
		this.field = field;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {		
	}	

	@Override
	public void afterTextChanged(Editable s) {
		// Removed before setText and added again afterwards, so the rewrite does not trigger this
		// watcher again.
		field.removeTextChangedListener(this);
		String curText = s.toString();
		try {
			if(curText.substring(curText.length()-1).equals(".") && Locale.getDefault().toString().equals("in_ID"))
				curText = curText.substring(0,curText.length()-1)+",";
			// a just typed decimal separator is left as is so typing can go on
			if(!(curText.substring(curText.length()-1).equals(activity.decimalSeparator) && !curText.substring(0,curText.length()-1).contains(activity.decimalSeparator))) {
				// A trailing separator after one already present is dropped before parsing; with
				// ',' as decimal separator, '1,5,' becomes '1,5'.
				if(curText.substring(curText.length()-1).equals(activity.decimalSeparator))
					curText = curText.substring(0,curText.length()-1);
				// Any parse failure is swallowed by the catch, and the raw text is written back.
				curText = activity.amountFormat.format(Double.parseDouble(curText.replace(activity.groupingSeparator, "").replace(",",".")));			
			}
		} catch(Exception ex) {}
		field.setText(curText);
		field.setSelection(field.length());
		
		activity.updateTotals();
		field.addTextChangedListener(this);
	}
}
