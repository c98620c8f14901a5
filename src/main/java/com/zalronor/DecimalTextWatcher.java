/*
 * Reformats an amount field as the user types, allowing a fractional part. Each edit is rewritten
 * with the activity's amountFormat, except while a first decimal separator or a trailing zero
 * after one is being typed. The cursor is then put at the end and the totals are recomputed.
 */
package com.zalronor;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.Locale;

class DecimalTextWatcher implements TextWatcher {
	private final EditText field;
	final SettingModalActivity activity;
	DecimalTextWatcher(SettingModalActivity settingModalActivity, EditText field) {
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
		// The watcher detaches itself so its own setText does not call it again, and it reattaches
		// at the end.
		field.removeTextChangedListener(this);
		String curText = s.toString();
		try {
			// Under the in_ID locale a typed period becomes a comma. Empty text makes substring
			// throw, so the catch skips formatting and the text is set back unchanged.
			if(curText.substring(curText.length()-1).equals(".") && Locale.getDefault().toString().equals("in_ID"))
				curText = curText.substring(0,curText.length()-1)+",";
			// a just typed decimal separator or a zero after it is left as is so typing can go on
			if(!(curText.substring(curText.length()-1).equals(activity.decimalSeparator) && !curText.substring(0,curText.length()-1).contains(activity.decimalSeparator))) {
				if((curText.substring(curText.length()-1).equals("0") && curText.substring(0,curText.length()-1).contains(activity.decimalSeparator))) {
				} else {
					if(curText.substring(curText.length()-1).equals(activity.decimalSeparator))
						curText = curText.substring(0,curText.length()-1);
					// Grouping separators are stripped and a comma becomes a period so parseDouble
					// can read the text; with '.' grouping and ',' decimal, '1.234,5' becomes
					// '1234.5'.
					curText = activity.amountFormat.format(Double.parseDouble(curText.replace(activity.groupingSeparator, "").replace(",",".")));
				}
			}
		} catch(Exception ex) {}
		field.setText(curText);
		field.setSelection(field.length());
		activity.updateTotals();
		field.addTextChangedListener(this);
	}
}
