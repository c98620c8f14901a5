/*
 * Spinner adapter for AccountItem rows that draws each row in the item's own text and background
 * colours and reports rows with the header background as disabled. Filtering goes through
 * ColoredItemFilter, which rebuilds filteredItems from originalItems and rewrites the adapter's
 * contents with clear and add.
 */
package com.zalronor;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.akutansiukm.R;

import java.util.ArrayList;

public class ColoredItemAdapter extends ArrayAdapter {
	
	int[] headerPositions;
	ArrayList items;
	ArrayList filteredItems;
	/**
	 * Copy made at construction; the filter always rebuilds from it, so items removed by clear can
	 * come back.
	 */
	ArrayList originalItems;
	AccountItem currentItem;
	
	public ColoredItemAdapter(Context context, ArrayList items,
						    int[] headerPositions) {
		super(context, android.R.layout.simple_list_item_1, items);
		this.items = items;
		originalItems = new ArrayList(items);
		filteredItems = new ArrayList(items);
		this.headerPositions=headerPositions;
	}

    public Filter getFilter(){
        return filter;
    }

    Filter filter = new ColoredItemFilter(this);
	
    public View getView(int position, View convertView, ViewGroup parent) {
    	// currentItem is overwritten on every call and only holds the last item looked up.
    	this.currentItem = (AccountItem) getItem(position);
    	View elementView = convertView;
    	if (elementView == null) {
			final LayoutInflater inflater = LayoutInflater.from(getContext());
			elementView = inflater.inflate(R.layout.spinner_item, parent,
					false);
		}
		TextView name = (TextView)elementView.findViewById(R.id.spinnerItem);
        name.setText(currentItem.getLabel());
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse.
        name.setTextColor(Color.parseColor(currentItem.getTextColor()));
        elementView.setBackgroundColor(Color.parseColor(currentItem.getBackgroundColor()));
    	return elementView;
    }
    
    /** 
     * Items drawn with the header background colour cannot be selected in the spinner list.
     */
    @Override
    public boolean isEnabled(int position) {
    	this.currentItem = (AccountItem) getItem(position);
    	boolean result = true;
    	// An empty filteredItems skips the loop and keeps the position enabled.
    	for (int i=0; i<filteredItems.size();i++) {
    		if (currentItem.getBackgroundColor().equals("#0072E5")) {
                result = false;
                return result;
    		}
    	}
    	return result;
    }
}
