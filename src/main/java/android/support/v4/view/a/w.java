/*
 * Adds c and d on top of v, delegating both to ab.
 */
package android.support.v4.view.a;

class w extends v
{
    w()
    {
    }

    @Override
    public void c(Object obj, int i)
    {
        ab.a(obj, i);
    }

    @Override
    public void d(Object obj, int i)
    {
        ab.b(obj, i);
    }
}
