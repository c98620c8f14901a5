/*
 * Carries four values that the constructor sets once and the getters read back. The fields are
 * package-visible and not final, so other code in com.zalronor can still change them after
 * construction.
 */
package com.zalronor;

/**
 * One row of an account search list: a rekening header or a perkiraan account, with the spinner
 * position it stands for and the colours it is drawn in ("#0072E5" background marks a header,
 * which ColoredItemAdapter disables).
 */
public class AccountItem {
    int position;
    String label, textColor, backgroundColor;

    /**
     * The colours are kept as text exactly as passed, so a malformed colour string is only noticed
     * by whatever later parses it.
     */
    public AccountItem(int position, String label, String textColor, String backgroundColor) {
        this.position = position;
        this.label = label;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    public int getPosition() {
        return this.position;
    }

    public String getLabel() {
        return this.label;
    }

    public String getTextColor() {
        return this.textColor;
    }

    public String getBackgroundColor() {
        return this.backgroundColor;
    }
}
