/*
 * Case-insensitive label filter for ColoredItemAdapter. performFiltering runs off the UI thread,
 * builds a new filteredItems list from the adapter's originalItems and returns it as the result
 * values. publishResults then runs on the UI thread and replaces the adapter's contents with that
 * list.
 */
package com.zalronor;

import android.widget.Filter;

import java.util.ArrayList;

class ColoredItemFilter extends Filter {

    final ColoredItemAdapter adapter;

    ColoredItemFilter(ColoredItemAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        // The label becomes the text that stands for a chosen item.
        return ((AccountItem)(resultValue)).getLabel();
    }
    
    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults oReturn = new FilterResults();
        if (constraint != null) {
            adapter.filteredItems = new ArrayList(); // each run fills its own list, which the UI thread reads
            for (final Object originalData : adapter.originalItems) 
            {
                // Both sides are lowercased before the substring test: constraint "kas" keeps a
                // label "Kas Bank", and an empty constraint keeps every item.
                if(((AccountItem) originalData).getLabel().toLowerCase().contains(constraint.toString().toLowerCase()))
                    adapter.filteredItems.add(originalData);
            }
            oReturn.values = adapter.filteredItems;
            oReturn.count = adapter.filteredItems.size();
        }else{
            adapter.filteredItems = new ArrayList(); // each run fills its own list, which the UI thread reads
            for (final Object originalData : adapter.originalItems) {
                adapter.filteredItems.add((AccountItem) originalData);
            }
            oReturn.values = adapter.filteredItems;
            oReturn.count = adapter.filteredItems.size();
        }
        return oReturn;
    }
    
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        final ArrayList aResult = (ArrayList) results.values;
        if (results != null) {
            // clear empties the adapter's backing list before the filtered items are added back
            // one at a time.
            adapter.clear();
            for (Object acctItem : aResult) {
                adapter.add((AccountItem)acctItem);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
