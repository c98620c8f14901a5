/*
 * Adds only a package-private no-argument constructor to w.
 */
package android.support.v4.view.a;

/**
 * SDK 16 and up: nothing beyond what w already does through aa and ab.
 */
class y extends w
{
    y()
    {
    }
}
