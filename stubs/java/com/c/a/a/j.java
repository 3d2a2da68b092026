// Stand-in for the pull-to-refresh library's listener: a = pulled from the start, b = pulled from the end.
package com.c.a.a;

public interface j {
	void a(c_2 view);

	void b(c_2 view);
}
