// Stand-in for the barcode library's finder-pattern centre: a point with its module size and how often it was seen.
package com.google.a.g.b;

import com.google.a.n;

public class d_2 extends n {

    private final float size;
    private final int count;

    d_2(float x, float y, float moduleSize)
    {
        this(x, y, moduleSize, 1);
    }

    private d_2(float x, float y, float moduleSize, int seen)
    {
        super(x, y);
        size = moduleSize;
        count = seen;
    }

    public float a()
    {
        return getX();
    }

    public float b()
    {
        return getY();
    }

    public float c()
    {
        return size;
    }

    public int d()
    {
        return count;
    }

    // True when row i, column j lies within one module of this centre and the module sizes are close.
    boolean a(float moduleSize, float i, float j)
    {
        if(Math.abs(i - getY()) > moduleSize || Math.abs(j - getX()) > moduleSize)
            return false;
        float difference = Math.abs(moduleSize - size);
        return difference <= 1.0F || difference <= size;
    }

    // A centre averaged from this one (weighted by its count) and the new sighting at row i, column j.
    d_2 b(float i, float j, float moduleSize)
    {
        int seen = count + 1;
        return new d_2((count * getX() + j) / seen, (count * getY() + i) / seen,
                (count * size + moduleSize) / seen, seen);
    }
}
