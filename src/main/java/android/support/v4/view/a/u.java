/*
 * Wraps an opaque object and forwards five setters to one static implementation, chosen once by
 * SDK level: y from 16, w at 15, v at 14 and z below. The wrapped object is passed on as the first
 * argument of every call, and equality and hash code depend on it alone.
 */
package android.support.v4.view.a;

import android.os.Build;

public class u
{
    private static final x a;
    private final Object b;

    static 
    {
        if(Build.VERSION.SDK_INT >= 16)
            a = new y();
        else
        if(Build.VERSION.SDK_INT >= 15)
            a = new w();
        else
        if(Build.VERSION.SDK_INT >= 14)
            a = new v();
        else
            a = new z();
    }

    /**
     * The wrapped object may be null; nothing here checks it, and each setter hands it on as it
     * is.
     */
    public u(Object obj)
    {
        b = obj;
    }

    @Override
    public boolean equals(Object obj)
    {
        boolean flag = true;
        // Two wrappers are equal when both hold null or their objects are equal, and only when
        // their exact classes match.
        if(this != obj)
        {
            if(obj == null)
            {
                flag = false;
            } else
            if(getClass() != obj.getClass())
                flag = false;
            else
            {
                u other = (u)obj;
                if(b == null)
                {
                    if(other.b != null)
                        flag = false;
                } else
                if(!b.equals(other.b))
                {
                    flag = false;
                }
            }
        }
        return flag;
    }

    @Override
    public int hashCode()
    {
        int i;
        if(b == null)
            i = 0;
        else
            i = b.hashCode();
        return i;
    }

    public void c(int i)
    {
        a.c(b, i);
    }

    public void d(int i)
    {
        a.d(b, i);
    }

    public void a(int i)
    {
        a.a(b, i);
    }

    public void b(int i)
    {
        a.b(b, i);
    }

    public void a(boolean flag)
    {
        a.a(b, flag);
    }
}
