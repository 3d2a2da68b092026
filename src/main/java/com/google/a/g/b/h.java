package com.google.a.g.b;

import java.io.Serializable;
import java.util.Comparator;

class h
    implements Serializable, Comparator
{

    private final float a;

    h(float average)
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
        float secondDistance = Math.abs(second.c() - a);
        float firstDistance = Math.abs(first.c() - a);
        return (secondDistance >= firstDistance) ? ((secondDistance != firstDistance) ? 1 : 0) : -1;
    }
}
