/*
 * Spinner adapter for BukuBesarActivity. It paints each drop-down row with its own background and
 * text colour, taken from parallel string arrays indexed by position. Listed positions are
 * reported as disabled so they cannot be picked.
 */
package com.zalronor;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

class ColoredSpinnerAdapter extends ArrayAdapter {
    /**
     * Searched one by one in isEnabled. Duplicates do no harm, and an empty array enables every
     * row.
     */
    private final int[] hiddenPositions;
    /**
     * Parsed with Color.parseColor per position, so each row needs a valid entry such as
     * "#FF0000". A shorter array throws ArrayIndexOutOfBoundsException, and a malformed string
     * throws IllegalArgumentException.
     */
    private final String[] backgroundColors;
    private final String[] textColors;
    final BukuBesarActivity activity;

    ColoredSpinnerAdapter(BukuBesarActivity activity, Context context, int spinnerItemLayout, List accounts, int[] hiddenPositions, String[] backgroundColors, String[] textColors) {
        super(context, spinnerItemLayout, accounts);
        this.activity = activity;
        this.hiddenPositions = hiddenPositions;
        this.backgroundColors = backgroundColors;
        this.textColors = textColors;
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View row = super.getDropDownView(position, convertView, parent);
        // The cast requires the row layout's root view to be a TextView.
        TextView tv = (TextView) row;
        tv.setBackgroundColor(Color.parseColor(this.backgroundColors[position]));
        tv.setTextColor(Color.parseColor(this.textColors[position]));
        return row;
    }

    public boolean isEnabled(int position) {
        for (int i = 0; i < this.hiddenPositions.length; i++) {
            if (position == this.hiddenPositions[i]) {
                return false;
            }
        }
        return true;
    }
}
