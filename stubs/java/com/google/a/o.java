// Stand-in for the barcode library's found-point callback.
package com.google.a;

public interface o {

    void a(n point);
}
