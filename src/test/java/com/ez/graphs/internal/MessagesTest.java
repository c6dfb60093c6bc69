/*
 * Checks that Messages.getString finds the key for the given class and fills both arguments in, in
 * order.
 */
package com.ez.graphs.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MessagesTest
{
	@Test
	void fillsTheArgumentsIn()
	{
		assertEquals("2 jobs in PAYROLL", Messages.getString(MessagesTest.class, "jobs.count", new Object[] { 2, "PAYROLL" }));
	}
}
