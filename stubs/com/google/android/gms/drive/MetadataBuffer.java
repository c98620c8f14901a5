/* Stand-in for Google Play Services' MetadataBuffer (com.google.android.gms.drive), written for this app. */
package com.google.android.gms.drive;

import java.util.ArrayList;
import java.util.List;

/** The items a query found, in the order of a walk of the Drive's folders by name. */
public final class MetadataBuffer {
    private final List<Metadata> items;

    MetadataBuffer(List<Metadata> items) {
        this.items = new ArrayList<Metadata>(items);
    }

    public int getCount() {
        return items.size();
    }

    public Metadata get(int index) {
        return items.get(index);
    }
}
