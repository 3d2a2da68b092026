// Stand-in for the barcode library's finder-pattern result: the three centres as ordered by ResultPoint.orderBestPatterns.
package com.google.a.g.b;

public class i {

    private final d_2 centers[];

    i(d_2 centers[])
    {
        this.centers = centers;
    }

    public d_2 getBottomLeft()
    {
        return centers[0];
    }

    public d_2 getTopLeft()
    {
        return centers[1];
    }

    public d_2 getTopRight()
    {
        return centers[2];
    }
}
