/*
 * Contract for five setters, each taking its target object as an opaque first argument.
 */
package android.support.v4.view.a;

interface x
{
    public abstract void c(Object obj, int i);

    public abstract void d(Object obj, int i);

    public abstract void a(Object obj, int i);

    public abstract void b(Object obj, int i);

    public abstract void a(Object obj, boolean flag);
}
