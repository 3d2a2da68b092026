/*
 * Declares no members of its own and only extends a_2.
 */
package com.google.android.gms.b.a.b;

public interface f_2 extends com.google.android.gms.common.a.a_2 {}
