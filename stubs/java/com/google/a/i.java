// Stand-in for the barcode library's not-found exception.
package com.google.a;

public class i extends Exception {

    public static i a()
    {
        return new i();
    }
}
