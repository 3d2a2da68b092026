// Stand-in for the barcode library's finder-pattern centre: a point with its module size and how often it was seen.
package com.google.a.g.b;

import com.google.zxing.ResultPoint;

public class d_2 extends ResultPoint {

    private final float estimatedModuleSize;
    private final int count;

    d_2(float x, float y, float moduleSize)
    {
        this(x, y, moduleSize, 1);
    }

    private d_2(float x, float y, float moduleSize, int seen)
    {
        super(x, y);
        estimatedModuleSize = moduleSize;
        count = seen;
    }

    public float getEstimatedModuleSize()
    {
        return estimatedModuleSize;
    }

    public int getCount()
    {
        return count;
    }

    // True when row i, column j lies within one module of this centre and the module sizes are close.
    boolean aboutEquals(float moduleSize, float i, float j)
    {
        if(Math.abs(i - getY()) > moduleSize || Math.abs(j - getX()) > moduleSize)
            return false;
        float difference = Math.abs(moduleSize - estimatedModuleSize);
        return difference <= 1.0F || difference <= estimatedModuleSize;
    }

    // A centre averaged from this one (weighted by its count) and the new sighting at row i, column j.
    d_2 combineEstimate(float i, float j, float moduleSize)
    {
        int seen = count + 1;
        return new d_2((count * getX() + j) / seen, (count * getY() + i) / seen,
                (count * estimatedModuleSize + moduleSize) / seen, seen);
    }
}
