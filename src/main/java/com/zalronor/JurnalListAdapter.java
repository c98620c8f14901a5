/*
 * Binds each list_item row to the JurnalListItem at the same position in items. getView reuses a
 * recycled row when it is given one and otherwise inflates a new one. It fills four text views
 * with that item's texts and colours. A tap on the date view then counts as a tap on the whole
 * list item.
 */
package com.zalronor;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.akutansiukm.R;

import java.util.ArrayList;

/**
 * Fills journal rows from JurnalListItem objects. Each item carries the texts and colour strings for
 * one row.
 */
public class JurnalListAdapter extends ArrayAdapter {
    private final Context context;
    /**
     * The same list that is passed to the superclass, so getView's position indexes it directly.
     */
    private final ArrayList items;

    public JurnalListAdapter(Context context, ArrayList rows) {
        super(context, R.layout.list_item, rows);
        this.context = context;
        this.items = rows;
    }

    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = view;
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.list_item, parent, false);
        }
        LinearLayout dataLayout = (LinearLayout) rowView.findViewById(R.id.llData);
        TextView dateView = (TextView) rowView.findViewById(R.id.tgl);
        TextView journalView = (TextView) rowView.findViewById(R.id.jurnal);
        TextView amountView = (TextView) rowView.findViewById(R.id.nominal);
        TextView descriptionView = (TextView) rowView.findViewById(R.id.ket);
        // The getters fill the views by position, not by what their names suggest: getTitle and
        // getSubtitle set the date text and its background, getDate and getLabel set the journal
        // text and its colour, getRepeat and getBackgroundColor set the amount, and getTag and
        // getTextColor set the description.
        dateView.setText(((JurnalListItem) this.items.get(position)).getTitle());
        // Color.parseColor must accept each colour string, or binding the row throws.
        dateView.setBackgroundColor(Color.parseColor(((JurnalListItem) this.items.get(position)).getSubtitle()));
        journalView.setText(((JurnalListItem) this.items.get(position)).getDate());
        journalView.setTextColor(Color.parseColor(((JurnalListItem) this.items.get(position)).getLabel()));
        amountView.setText(((JurnalListItem) this.items.get(position)).getRepeat());
        amountView.setTextColor(Color.parseColor(((JurnalListItem) this.items.get(position)).getBackgroundColor()));
        // Only items whose alignment is "LEFT" change the amount's gravity.
        if (((JurnalListItem) this.items.get(position)).getAlignment().equals("LEFT")) {
            amountView.setGravity(Gravity.LEFT);
        }
        descriptionView.setText(((JurnalListItem) this.items.get(position)).getTag());
        descriptionView.setTextColor(Color.parseColor(((JurnalListItem) this.items.get(position)).getTextColor()));
        dateView.setOnClickListener(new ItemClickForwarder(this, parent, position));
        return rowView;
    }
}
