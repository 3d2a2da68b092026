// Stand-in for the barcode library's point: zxing-core's ResultPoint.
package com.google.a;

import com.google.zxing.ResultPoint;

public class n extends ResultPoint {

    public n(float x, float y)
    {
        super(x, y);
    }

    // Orders three points in place: bottom-left, top-left (the corner), top-right.
    public static void a(n points[])
    {
        ResultPoint.orderBestPatterns(points);
    }
}
