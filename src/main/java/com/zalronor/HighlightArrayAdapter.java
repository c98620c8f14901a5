/*
 * String adapter for BukuHPActivity. Its drop-down draws the first entry in its own highlight
 * colors and every other entry in a second pair, and no entry can be selected.
 */
package com.zalronor;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

class HighlightArrayAdapter extends ArrayAdapter<String> {

    final BukuHPActivity activity;

    HighlightArrayAdapter(BukuHPActivity bukuhpactivity, Context context, int R_layout_select_dialog_item, List strings) {
        super(context, R_layout_select_dialog_item, strings);
        activity = bukuhpactivity;

    }

    public boolean isEnabled(final int position) {
        // Every position reports disabled, so the entries are for display only.
        return false;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        // The cast needs the item layout's root to be a TextView.
        TextView textView = (TextView) view;

        // Both branches set colors because drop-down views are recycled; a view reused from row 0
        // would otherwise keep its highlight.
        if (position==0) {
            textView.setBackgroundColor(Color.parseColor("#0072E5"));
            textView.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            textView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            textView.setTextColor(Color.parseColor("#000000"));
        }
        return view;
    }
}
