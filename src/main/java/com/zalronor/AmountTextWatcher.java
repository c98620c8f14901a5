/*
 * Reformats the amount field after every edit. Under the in_ID locale a trailing dot becomes a
 * comma. When debetTotal is positive the value is capped, and the result is reformatted with
 * activity.amountFormat. The watcher detaches itself while it rewrites the text, so setText does
 * not re-enter afterTextChanged, then reattaches.
 */
package com.zalronor;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.Locale;

class AmountTextWatcher implements TextWatcher {
	
	final JurnalActivity activity;
	
	private final EditText amountField;
	
	AmountTextWatcher(JurnalActivity activity, EditText amountField) {
		this.activity = activity;
		this.amountField = amountField; 
	}

	@Override
	public void afterTextChanged(Editable editable) {
		amountField.removeTextChangedListener(this);
		
		String text = editable.toString();			
		
		try { 
			// Under in_ID a typed dot becomes a comma, so "12." is handled as "12,".
			if ((text.substring(text.length()-1).equals(".")) && (Locale.getDefault().toString().equals("in_ID"))) {
		        text = text.substring(0, text.length()-1) + ",";
		    }
			// leave the text as typed while a first decimal separator or a trailing decimal zero is entered
			if (!((text.substring(text.length()-1).equals(activity.decimalSeparator)) && !(text.substring(0, text.length()-1).contains(activity.decimalSeparator))) && !((text.substring(text.length()-1).equals("0")) && (text.substring(0, text.length()-1).contains(activity.decimalSeparator)))) {
		    
				if (text.substring(text.length()-1).equals(activity.decimalSeparator)) text = text.substring(0, text.length()-1); 
				
			if (activity.debetTotal>0) {
				double nominal = activity.nominal;
				
				double textValue = 0;
				
				if (Locale.getDefault().toString().equals("in_ID")) {
					 textValue = Double.valueOf(text.replace(".", "").replace(",", "."));
				} else {
					 textValue = Double.valueOf(text.replace(",", ""));
				}
				
				// Caps the amount at debetTotal - kreditTotal + nominal; e.g. with debetTotal 500,
				// kreditTotal 200 and nominal 100, an input of 1000 is replaced by 400.
				if (textValue>(activity.debetTotal-activity.kreditTotal+nominal)) {
					text = String.valueOf(activity.amountFormat.format(nominal+(activity.debetTotal-activity.kreditTotal)));
				}
			}
			
			text = activity.amountFormat.format(Double.parseDouble(text.replace(activity.groupSeparator, "").replace(",", ".")));
			} 
		} catch (Exception e) {};
		
		amountField.setText(text);
	    // Puts the cursor after the last character so typing continues at the end of the
	    // reformatted text.
	    amountField.setSelection(amountField.length());	    
	    
	    amountField.addTextChangedListener(this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
