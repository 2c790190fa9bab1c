/*
 * Checks Util.Redondear on numeric strings: rounding half up past the kept decimals, and strings
 * with no more decimals than kept returned as given.
 */
package co.com.cydevex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilTest {

	@Test
	public void roundsPastTheKeptDecimals() {
		assertEquals("1.24", Util.Redondear("1.236", 2));
		assertEquals("3", Util.Redondear("2.5", 0));
	}

	@Test
	public void leavesShortStringsUnchanged() {
		assertEquals("45", Util.Redondear("45", 2));
		assertEquals("1.2", Util.Redondear("1.2", 2));
	}
}
