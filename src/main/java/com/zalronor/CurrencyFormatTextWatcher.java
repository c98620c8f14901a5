/*
 * Reformats an amount field of BukuHPDetActivity as the user types, using the activity's
 * decimalFormat and separators. It caps the value so that the amounts stay within totalHp. The
 * watcher removes itself before setText and adds itself back afterwards, so its own edit doesn't
 * trigger it again.
 */
package com.zalronor;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.Locale;

class CurrencyFormatTextWatcher implements TextWatcher {

    final BukuHPDetActivity activity;

    private final EditText editText;

    CurrencyFormatTextWatcher(BukuHPDetActivity bukuhpdetactivity, EditText editText1) {
        activity = bukuhpdetactivity;
        editText = editText1;
    }

    public void beforeTextChanged(CharSequence cs, int start, int before,int count) {

    }

    public void onTextChanged(CharSequence cs, int start, int before, int count) {

    }

    public void afterTextChanged(Editable e) {
        editText.removeTextChangedListener(this);
        String temp = e.toString();

        // Any parse error, including empty text where the substring call fails, skips straight to
        // setText with temp as it stands.
        try {
            // Under in_ID a typed '.' becomes ',', so that key starts the decimal part.
            if (temp.substring(temp.length() - 1).equals(".") && Locale.getDefault().toString().equals("in_ID")) {
                temp = temp.substring(0, temp.length() - 1) + ",";
            }
            // With ',' as separator, text like '12,' or '12,50' is left unformatted so formatting
            // doesn't strip the unfinished decimals.
            if ((temp.substring(temp.length() - 1).equals(activity.decimalSeparator) && !temp.substring(0, temp.length() - 1).contains(activity.decimalSeparator)) ||
                    (temp.substring(temp.length() - 1).equals("0") && temp.substring(0, temp.length() - 1).contains(activity.decimalSeparator))) {
                // an unfinished decimal part is left as typed
            } else {
                // A trailing separator when one already exists earlier is dropped.
                if (temp.substring(temp.length() - 1).equals(activity.decimalSeparator))
                    temp = temp.substring(0, temp.length() - 1);

                double typedAmount;
                double rowAmount;
                if (Locale.getDefault().toString().equals("in_ID")) {
                    typedAmount = Double.valueOf(temp.replace(".","").replace(",","."));
                    rowAmount = Double.valueOf(activity.editAmount.replace(".","").replace(",","."));
                } else {
                    typedAmount = Double.valueOf(temp.replace(",",""));
                    rowAmount = Double.valueOf(activity.editAmount.replace(",",""));
                }
                // The cap is what totalHp leaves after totalAmount, plus this row's old amount.
                // For example, totalHp 1000, totalAmount 800 and rowAmount 100 allow 300, so
                // typing 350 gives 300.
                if (typedAmount>activity.totalHp-activity.totalAmount+rowAmount) {
                    temp = String.valueOf(activity.decimalFormat.format(rowAmount + (activity.totalHp-activity.totalAmount)));
                }

                temp = activity.decimalFormat.format(Double.parseDouble(temp.replace(activity.groupSeparator, "").replace(",", ".")));


            }
        } catch (Exception ex) {}

        editText.setText(temp);
        // setText moves the cursor, so it is put back at the end.
        editText.setSelection(editText.length());

        editText.addTextChangedListener(this);
    }
}
