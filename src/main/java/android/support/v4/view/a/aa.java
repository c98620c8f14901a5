/*
 * Static helpers that cast an opaque object to AccessibilityRecord and set its horizontal or
 * vertical scroll offset or its scrollable flag.
 */
package android.support.v4.view.a;

import android.view.accessibility.AccessibilityRecord;

class aa
{
    public static void a(Object obj, int i)
    {
        ((AccessibilityRecord)obj).setScrollX(i);
    }

    public static void a(Object obj, boolean flag)
    {
        ((AccessibilityRecord)obj).setScrollable(flag);
    }

    public static void b(Object obj, int i)
    {
        ((AccessibilityRecord)obj).setScrollY(i);
    }
}
