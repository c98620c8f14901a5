/*
 * Holds one journal-list row as strings, set in the constructor and read through getters. Three of
 * the getters substitute defaults or depend on backgroundColor. JurnalDeleteConfirmListener reads
 * getAction as a jurnal tgl value and getIconName as the jurnal name when it queries and deletes
 * entries.
 */
package com.zalronor;

public class JurnalListItem {
    String title;

    /**
     * The fields are package-private and not final, so code in this package can change them after
     * construction. The getters return the current values.
     */
    String subtitle, date, repeat, backgroundColor, textColor, alignment, status, action, iconName, iconUrl, label, tag;

    /**
     * Argument order differs from the field order: label comes before backgroundColor, and tag
     * before textColor and alignment. All of them are plain strings, so a swapped call still
     * compiles.
     */
    public JurnalListItem(String title, String subtitle, String date, String repeat, String status, String action,
    		String iconName, String iconUrl, String label, String backgroundColor, String tag, String textColor, String alignment) {
        this.title = title;
        this.repeat = repeat;
        this.subtitle = subtitle;
        this.date = date;
        this.label = label;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.alignment = alignment;
        this.status = status;
        this.action = action;
        this.iconName = iconName;
        this.iconUrl = iconUrl;
        this.tag = tag;
    }
    
    public String getTitle() {
        return this.title;
    }
    
    public String getDate() {
        return this.date;
    }
    
    public String getRepeat() {
        return this.repeat;
    }

    public String getTag() {
        return this.tag;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getLabel() {
        return this.label;
    }

    /**
     * An empty value falls back to "#2980B9". backgroundColor must not be null, because equals is
     * called on it.
     */
    public String getBackgroundColor() {
    	// Example: "" gives "#2980B9" and "#000000" is returned as stored.
    	String back = this.backgroundColor;
    	if (this.backgroundColor.equals("")) back = "#2980B9";
        return back;
    }

    // Falls back to grey text when no background colour is set
    public String getTextColor() {
    	// A null backgroundColor throws here as well, even when textColor is set.
    	String text = this.textColor;
    	// Example: an empty backgroundColor gives "#95a5a6" even when textColor holds a colour.
    	// Any other background returns textColor as stored, null included.
    	if (this.backgroundColor.equals("")) text = "#95a5a6";
        return text;
    }

    /**
     * Returns the stored value unchanged for every input. alignment must not be null.
     */
    public String getAlignment() {
    	String alignment = this.alignment;
    	if (this.alignment.equals("LEFT")) alignment = "LEFT";
        return alignment;
    }

    public String getStatus() {
        return this.status;
    }

    public String getAction() {
        return this.action;
    }

    public String getIconName() {
        return this.iconName;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }
}
