// Stand-in for the barcode library's finder-pattern result: the three centres as ordered by n.a.
package com.google.a.g.b;

public class i {

    private final d_2 centers[];

    i(d_2 centers[])
    {
        this.centers = centers;
    }

    public d_2 a()
    {
        return centers[0];
    }

    public d_2 b()
    {
        return centers[1];
    }

    public d_2 c()
    {
        return centers[2];
    }
}
