/*
 * Implements every method of x as a no-op, so calls through u do nothing on SDK levels below 14.
 */
package android.support.v4.view.a;

class z
    implements x
{
    z()
    {
    }

    @Override
    public void c(Object obj, int i)
    {
    }

    @Override
    public void d(Object obj, int i)
    {
    }

    @Override
    public void a(Object obj, int i)
    {
    }

    @Override
    public void b(Object obj, int i)
    {
    }

    @Override
    public void a(Object obj, boolean flag)
    {
    }
}
