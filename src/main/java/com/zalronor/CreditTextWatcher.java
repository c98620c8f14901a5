/*
 * Reformats the credit amount with the activity's df formatter after each edit, then asks the
 * activity to recalculate totals. The watcher removes itself while it calls setText, because that
 * call would otherwise trigger afterTextChanged again.
 */
package com.zalronor;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.Locale;

class CreditTextWatcher implements TextWatcher {
    final JurnalAddActivity activity;
    private final EditText creditField;

    CreditTextWatcher(JurnalAddActivity activity, EditText editText) {
        this.activity = activity;
        this.creditField = editText;
    }

    public void onTextChanged(CharSequence s, int i, int i2, int i3) {
    }

    public void beforeTextChanged(CharSequence s, int i, int i2, int i3) {
    }

    public void afterTextChanged(Editable s) {
        this.creditField.removeTextChangedListener(this);
        String value = s.toString();
        try {
            if (value.substring(value.length() - 1).equals(".") && Locale.getDefault().toString().equals("in_ID")) {
                value = value.substring(0, value.length() - 1) + ",";
            }
            // Leave the text alone while a first decimal separator or a trailing decimal zero is being typed
            if ((!value.substring(value.length() - 1).equals(this.activity.decimalSeparator) || value.substring(0, value.length() - 1).contains(this.activity.decimalSeparator)) && (!value.substring(value.length() - 1).equals("0") || !value.substring(0, value.length() - 1).contains(this.activity.decimalSeparator))) {
                // A trailing separator reaches this point only if one was already typed earlier,
                // so with ',' as the separator '1,5,' is trimmed to '1,5'.
                if (value.substring(value.length() - 1).equals(this.activity.decimalSeparator)) {
                    value = value.substring(0, value.length() - 1);
                }
                // Grouping separators are removed and ',' becomes '.' so Double.parseDouble can
                // read the text. With '.' for grouping, '1.234,5' is read as 1234.5. Empty or
                // unparsable text throws, the exception is caught, and the field keeps its current
                // value.
                value = this.activity.df.format(Double.parseDouble(value.replace(this.activity.groupingSeparator, "").replace(",", ".")));
            }
        } catch (Exception e) {
        }
        this.creditField.setText(value);
        this.creditField.setSelection(this.creditField.length());
        this.activity.recalculateTotals();
        this.creditField.addTextChangedListener(this);
    }
}
