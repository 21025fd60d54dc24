/*
 * Checks that PriteTiaAPI.getTZ formats the default zone's offset as a sign, hours without
 * padding, a colon and minutes.
 */
package app.pritetia.info;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PriteTiaAPITest {

	/**
	 * The zone is captured per test instance and put back after each test, since tz changes the
	 * JVM-wide default.
	 */
	private final TimeZone saved = TimeZone.getDefault();

	@After
	public void restore() {
		TimeZone.setDefault(saved);
	}

	private static String tz(String id) {
		TimeZone.setDefault(TimeZone.getTimeZone(id));
		return new PriteTiaAPI().getTZ();
	}

	@Test
	public void getTZWritesTheSignedOffset() {
		assertEquals("+1:00", tz("GMT+01:00"));
		assertEquals("-3:30", tz("GMT-03:30"));
		// Even with zero hours the minus sign is kept, so -00:30 becomes "-0:30".
		assertEquals("-0:30", tz("GMT-00:30"));
		assertEquals("+0:00", tz("GMT"));
	}
}
