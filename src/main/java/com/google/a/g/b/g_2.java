package com.google.a.g.b;

import java.io.Serializable;
import java.util.Comparator;

class g_2
    implements Serializable, Comparator
{

    private final float a;

    g_2(float average)
    {
        a = average;
    }

    @Override
    public int compare(Object left, Object right)
    {
        return a((d_2)left, (d_2)right);
    }

    public int a(d_2 first, d_2 second)
    {
        int result;
        if(second.d() == first.d())
        {
            float secondDistance = Math.abs(second.c() - a);
            float firstDistance = Math.abs(first.c() - a);
            if(secondDistance < firstDistance)
                result = 1;
            else
            if(secondDistance == firstDistance)
                result = 0;
            else
                result = -1;
        } else
        {
            result = second.d() - first.d();
        }
        return result;
    }
}
