// Stand-in for the pull-to-refresh library's mode: which ends of the view may be pulled.
package com.c.a.a;

public enum g_2 {
	DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
}
