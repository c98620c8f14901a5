/*
 * One instance serves one entry row of SettingModalActivity. It holds that row's spinner, search
 * field, search icon, debit and credit fields, and the list behind the dropdown. A pick selects
 * the account in the spinner and shows the row's normal controls again.
 */
package com.zalronor;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import java.util.ArrayList;

/**
 * Picking an account from the search list selects it in the spinner. The row then switches back
 * from search mode to the spinner and amount fields.
 */
class ModalAccountItemClickListener implements AdapterView.OnItemClickListener {
	private final Spinner spinner;
	private final ArrayList items;
	private final AutoCompleteTextView autoCompleteView;
	private final ImageView icon;
	private final EditText debitField;
	private final EditText creditField;
	final SettingModalActivity activity;
	ModalAccountItemClickListener(SettingModalActivity settingModalActivity, Spinner spinner, ArrayList items, AutoCompleteTextView autoCompleteView, ImageView icon, EditText debitField, EditText creditField) {
		activity = settingModalActivity;
		this.spinner = spinner;
		this.items = items;
		this.autoCompleteView = autoCompleteView;
		this.icon = icon;
		this.debitField = debitField;
		this.creditField = creditField;
	}

	/**
	 * Example: if items.get(2) stores spinner position 5, tapping the third suggestion selects
	 * spinner item 5.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// position indexes items, so items must match the dropdown's order. Each AccountItem holds
		// its own spinner position, which can differ from the dropdown index.
		spinner.setSelection(((AccountItem) items.get(position)).getPosition());
		// The spinner and both amount fields are restored, where JurnalDariSuggestionClickListener
		// restores only its spinner.
		autoCompleteView.setVisibility(View.GONE);
		icon.setVisibility(View.GONE);
		// The text is cleared so the next search starts empty.
		autoCompleteView.setText("");
		spinner.setVisibility(View.VISIBLE);
		debitField.setVisibility(View.VISIBLE);
		creditField.setVisibility(View.VISIBLE);
	}
}
