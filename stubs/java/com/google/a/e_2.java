// Stand-in for the barcode library's decode hints: zxing-core's DecodeHintType keys.
package com.google.a;

import com.google.zxing.DecodeHintType;

public final class e_2 {

    public static final DecodeHintType TRY_HARDER = DecodeHintType.TRY_HARDER;

    private e_2()
    {
    }
}
