/*
 * Forwards a maximum horizontal (a) or vertical (b) scroll offset to an accessibility record that
 * callers hold only as an Object.
 */
package android.support.v4.view.a;

import android.view.accessibility.AccessibilityRecord;

/**
 * Max scroll setters (SDK 15 and up). Each casts obj to AccessibilityRecord, so any other type throws
 * ClassCastException.
 */
class ab
{
    public static void a(Object obj, int i)
    {
        ((AccessibilityRecord)obj).setMaxScrollX(i);
    }

    public static void b(Object obj, int i)
    {
        ((AccessibilityRecord)obj).setMaxScrollY(i);
    }
}
