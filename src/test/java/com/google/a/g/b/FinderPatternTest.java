/*
 * Draws finder patterns into a pixel matrix and checks the centres the search reports, in
 * bottom-left, top-left and top-right order with module size 3, and that two finders alone throw
 * NotFoundException.
 */
package com.google.a.g.b;

import static org.junit.Assert.assertEquals;

import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitMatrix;

import java.util.Map;

import org.junit.Test;

/** Job 23: the finder-pattern search on a 29-module symbol drawn at 3 pixels a module. */
public class FinderPatternTest {
	// A 7x7 finder (dark ring, light ring, dark 3x3 core) with its top-left module at (x, y).
	private static void finder(BitMatrix m, int x, int y) {
		// A module stays light only at Chebyshev distance 2 from the middle module, and each
		// module fills a 3x3 pixel block.
		for (int i = 0; i < 7; i++)
			for (int j = 0; j < 7; j++)
				if (Math.max(Math.abs(i - 3), Math.abs(j - 3)) != 2)
					m.setRegion((x + i) * 3, (y + j) * 3, 3, 3);
	}

	private static void assertAt(float x, float y, d_2 centre) {
		assertEquals(x, centre.getX(), 0.01f);
		assertEquals(y, centre.getY(), 0.01f);
		assertEquals(3f, centre.getEstimatedModuleSize(), 0.01f);
	}

	@Test
	public void findsThreeCentresInZxingOrder() throws Exception {
		BitMatrix m = new BitMatrix(87);
		finder(m, 4, 4);
		finder(m, 18, 4);
		finder(m, 4, 18);
		i found = new e_2(m, null).a((Map) null);
		// 87 pixels hold 29 modules; a finder at module 4 has its middle module at 7, so its
		// centre is 7 * 3 + 1.5 = 22.5, and one at module 18 gives 21 * 3 + 1.5 = 64.5.
		assertAt(22.5f, 64.5f, found.getBottomLeft());
		assertAt(22.5f, 22.5f, found.getTopLeft());
		assertAt(64.5f, 22.5f, found.getTopRight());
	}

	@Test(expected = NotFoundException.class)
	public void twoFindersAreNotFound() throws Exception {
		BitMatrix m = new BitMatrix(87);
		finder(m, 4, 4);
		finder(m, 18, 4);
		new e_2(m, null).a((Map) null);
	}
}
