/*
 * Checks ObjectUtils.equalsNullSafe in both argument orders. new String makes a distinct instance,
 * so that match must come from equals rather than identity.
 */
package com.veldania.souyue.live.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ObjectUtilsTest
{
	@Test
	public void comparesByEqualsAndTreatsOnlyTwoNullsAsEqual()
	{
		assertTrue(ObjectUtils.equalsNullSafe(new String("live"), "live"));
		assertTrue(ObjectUtils.equalsNullSafe(null, null));
		assertFalse(ObjectUtils.equalsNullSafe(null, "live"));
		assertFalse(ObjectUtils.equalsNullSafe("live", null));
	}
}
