package org.calvetor.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Method;

@SuppressWarnings("rawtypes")
public final class ExceptionUtils {
	
	/**
	 * Returns a printable stack trace.
	 * 
	 * @param e the exception to print.
	 * @return the stack trace text.
	 */
	public final static String getStackTrace(Exception e) {
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		PrintWriter pw = new PrintWriter(baos);
		Exception e1 = e;
		Class[] c = new Class[0];
		while (e1 != null) {
			e1.printStackTrace(pw);
			try {
				// Walk exception chain generically if possible.
				// This allows this method to support exceptions such as SQLException that implement
				// the getNextException() method without sharing a common class or interface.
				Method m = e1.getClass().getMethod("getNextException",c);
				// A returned Throwable that is not an Exception throws ClassCastException, which
				// the next catch handles.
				e1 = (Exception)m.invoke(e1, c);
			}
			catch (NoSuchMethodException ignored) {
				// Exceptions without such a method end the chain after their own trace.
				e1 = null;
			}
			catch (Exception otherEx) {
				pw.println("EXCEPTION THROWN QUERYING EXCEPTION");
				otherEx.printStackTrace(pw);
				e1 = null;
			}
		}
		pw.flush();
		// Decoded with the platform default charset.
		String result = new String(baos.toByteArray());
		pw.close();
		try {
			baos.close();
		}
		catch (IOException ioex) {
			// pw is already closed here, so this trace is not kept.
			ioex.printStackTrace(pw);
		}
		
		return result;
	}
	
	public final static String getStackTrace() {
		// The new exception records the caller's stack at this point.
		Exception e = new Exception();
		return ExceptionUtils.getStackTrace(e);
	}
}
