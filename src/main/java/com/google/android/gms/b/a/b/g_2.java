/*
 * Another empty interface that adds nothing beyond a_2.
 */
package com.google.android.gms.b.a.b;

public interface g_2 extends com.google.android.gms.common.a.a_2 {}
