// Stand-in for the barcode library's bit matrix: wraps zxing-core's BitMatrix.
package com.google.a.b;

import com.google.zxing.common.BitMatrix;

public class b_2 {

    private final BitMatrix matrix;

    public b_2(BitMatrix matrix)
    {
        this.matrix = matrix;
    }

    // True when the module at column x, row y is set (dark).
    public boolean a(int x, int y)
    {
        return matrix.get(x, y);
    }

    public int d()
    {
        return matrix.getWidth();
    }

    public int e()
    {
        return matrix.getHeight();
    }
}
