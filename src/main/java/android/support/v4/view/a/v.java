/*
 * Forwards the scroll-x, scroll-y and scrollable setters to aa, while c and d stay the no-ops
 * inherited from z.
 */
package android.support.v4.view.a;

class v extends z
{
    v()
    {
    }

    @Override
    public void a(Object obj, int i)
    {
        aa.a(obj, i);
    }

    @Override
    public void b(Object obj, int i)
    {
        aa.b(obj, i);
    }

    @Override
    public void a(Object obj, boolean flag)
    {
        aa.a(obj, flag);
    }
}
