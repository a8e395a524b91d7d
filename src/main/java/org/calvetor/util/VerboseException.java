package org.calvetor.util;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;

/*****************************************************************************
VerboseException wraps contained exceptions, allowing all of the messages to
emerge when it's time to show exception info.
*****************************************************************************/
public class VerboseException extends RuntimeException {
    private Exception exception;

    public VerboseException(String message) {
        super(message);
    }

    /**
     * The message is only the wrapped class name; the wrapped message shows up only through the
     * printStackTrace overloads.
     */
    public VerboseException(Exception e) {
        super(e.getClass().getName());
        this.exception = e;
    }

    public void printStackTrace() {
        StringWriter writer = new StringWriter();
        PrintWriter out = new PrintWriter(writer);

        // The whole trace is gathered first and written to standard output in a single println,
        // not to standard error.
        this.printStackTrace(out);
        System.out.println(writer.toString());
    }

    public void printStackTrace(PrintStream out) {
        PrintWriter writer = new PrintWriter(out);
        this.printStackTrace(writer);
        // Flushing is needed because the wrapping PrintWriter buffers output and is never closed.
        writer.flush();
    }

    public void printStackTrace(PrintWriter out) {
        Exception e = this.exception;

        if (this.exception == null) {
            super.printStackTrace(out);
        } else {
            Class arglessClass[] = new Class[0];

            // Follows any exception that has a public no-argument getNextException method, such as
            // SQLException chains; the chain stops when it returns null.
            for (; e != null; ) {
                // print the stack trace for this exception
                e.printStackTrace(out);

                // retrieve the "getNextException" method, if the exception has one
                try {
                    Class exceptionClass = e.getClass();
                    Method nextMethod    = exceptionClass.getMethod("getNextException", arglessClass);

                    // A getNextException that returns something other than an Exception throws
                    // ClassCastException, which the handler below prints before stopping.
                    e = (Exception)nextMethod.invoke(e, arglessClass);
                }

                // it is not there so we leave the loop
                catch (NoSuchMethodException missing) {
                    e = null;
                }

                // print whatever exception we have trapped in the action, just in case
                catch (Exception queryError) {
                    // just leave gracefully
                    out.println("EXCEPTION THROWN QUERYING EXCEPTION");
                    queryError.printStackTrace(out);
                    e = null;
                }
            }
        }
    }
}
