/*
 * Switches a journal entry row from autocomplete input back to manual entry. It hides the
 * autocomplete field and its icon and shows the account spinner with the debit and credit fields,
 * the reverse of ModalTouchListener.
 */
package com.zalronor;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

class ManualAccountClickListener implements View.OnClickListener {
	private final AutoCompleteTextView autoCompleteView;
	private final ImageView icon;
	private final Spinner spinner;
	private final EditText debitField;
	private final EditText creditField;
	final SettingModalActivity activity;
	ManualAccountClickListener(SettingModalActivity settingModalActivity, AutoCompleteTextView autoCompleteView,
			ImageView icon, Spinner spinner, EditText debitField, EditText creditField) {
		activity = settingModalActivity;
		this.autoCompleteView = autoCompleteView;
		this.icon = icon;
		this.spinner = spinner;
		this.debitField = debitField;
		this.creditField = creditField;
	}

	@Override
	public void onClick(View v) {
		autoCompleteView.setVisibility(View.GONE);
		icon.setVisibility(View.GONE);
		// Clearing the text means that a later switch back to autocomplete starts with an empty
		// field, where DropDownKeyListener opens the full suggestion list on a key press.
		autoCompleteView.setText("");
		spinner.setVisibility(View.VISIBLE);
		debitField.setVisibility(View.VISIBLE);
		creditField.setVisibility(View.VISIBLE);
	}
}
