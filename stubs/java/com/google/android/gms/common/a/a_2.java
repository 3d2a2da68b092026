// Stand-in for a play-services marker interface: empty.
package com.google.android.gms.common.a;

public interface a_2 {}
