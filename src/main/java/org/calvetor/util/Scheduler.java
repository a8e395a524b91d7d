/*
 * Runs as a daemon thread at maximum priority whose only work is sleeping for the quantum, in
 * milliseconds, over and over.
 */
package org.calvetor.util;

public class Scheduler extends Thread {
    int intQuantum;

    public Scheduler(int intQuantum) 
    {

        this.setDaemon(true);
        this.setPriority(Thread.MAX_PRIORITY);
        this.setQuantum(intQuantum);
    }

    public void setQuantum(int intQuantum) {
        // Values below 8, including zero and negatives, become 8.
        if (intQuantum < 8) {
            intQuantum = 8;
        }

        this.intQuantum = intQuantum;
    }

    public void run() 
    {
        while (true) 
        {
          // An interrupt only logs its stack trace, and the loop never exits.
          try {
            Thread.sleep(this.intQuantum);
          } catch (InterruptedException ex) {
            log(ExceptionUtils.getStackTrace(ex));
          }
        }
    }

    private void log(String message) 
    {

        System.err.println(message);
    }
}
