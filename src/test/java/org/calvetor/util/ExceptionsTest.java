/*
 * Checks that ExceptionUtils.getStackTrace and VerboseException print an SQLException together
 * with the exception chained after it by setNextException.
 */
package org.calvetor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;

import org.junit.Test;

public class ExceptionsTest {

	/**
	 * Builds a two-link chain, with second as first's next exception.
	 */
	private static SQLException chain() {
		SQLException e = new SQLException("first");
		e.setNextException(new SQLException("second"));
		return e;
	}

	@Test
	public void getStackTraceFollowsNextExceptions() {
		String s = ExceptionUtils.getStackTrace(chain());
		// second must appear after first, so the chain is printed in order.
		assertTrue(s.indexOf("first") >= 0 && s.indexOf("second") > s.indexOf("first"));
		assertTrue(ExceptionUtils.getStackTrace(new Exception("only")).indexOf("only") >= 0);
	}

	@Test
	public void verboseExceptionPrintsTheWholeChain() {
		VerboseException v = new VerboseException(chain());
		// The message of the VerboseException is the class name of the wrapped exception.
		assertEquals("java.sql.SQLException", v.getMessage());
		StringWriter w = new StringWriter();
		v.printStackTrace(new PrintWriter(w));
		String s = w.toString();
		assertTrue(s.indexOf("first") >= 0 && s.indexOf("second") > s.indexOf("first"));
	}
}
