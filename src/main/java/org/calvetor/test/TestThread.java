package org.calvetor.test;

import java.util.Random;
import java.util.Vector;

import org.calvetor.sort.Quicksort;
import org.calvetor.util.ExceptionUtils;

/**
 * A generic TestThread class.
 */
public abstract
class TestThread extends Thread {
  /**
   * Each construction takes the next value as its random seed. The nth test built in a JVM always
   * gets seed n, so its sequence of operations repeats from run to run.
   */
  protected static long tid; // thread identifier

  protected Class clazz;
  protected boolean debug;
  protected int length;
  protected int loop;
  protected boolean time;
  protected Random r;
  protected long[] t;

  /**
   * Construct.
   */
  public TestThread(Class clazz, boolean debug, int length, int loop,
                    boolean time, int size) {
    this.clazz = clazz;
    this.debug = debug;
    this.length = length;
    this.loop = loop;
    this.time = time;

    // initialize random number generator and time array
    r = new Random(tid++);
    t = new long[size];
  }

  /**
   * Thread's running method.
   */
  public final void run() {
    System.out.println(this);

    // t[0] first holds the start time and then the elapsed time. The print before the loop
    // therefore shows 0.
    t[0] = System.currentTimeMillis();

    for (int i = 0; i < loop; i++) {
      // advances the generator once per loop; the value is not used
      Math.abs(r.nextInt());

      if (debug)
        System.out.println("(loop " + i + ")");

      // Each iteration catches its own exception, so one failing call does not end the loop. The
      // class name is always printed, the stack trace only with debug.
      try {
        execute();
      } catch (Exception e) {
        System.out.println(e.getClass().getName());

        if (debug)
          System.out.println(ExceptionUtils.getStackTrace(e));
      }
    }

    t[0] = System.currentTimeMillis() - t[0];

    System.out.println(this);
  }

  /**
   * Executes a test case.
   */
  protected abstract
  void execute() throws Exception;

  /**
   * Returns a randomly-selected Boolean.
   */
  public final Boolean randomBoolean() {
    boolean b = Math.abs(r.nextInt()) % 2 == 0;
    return new Boolean(b);
  }

  /**
   * Returns a randomly-selected Double.
   */
  public final Double randomDouble() {
    return new Double(r.nextDouble());
  }

  /**
   * Returns a randomly-selected Float.
   */
  public final Float randomFloat() {
    return new Float(r.nextFloat());
  }

  /**
   * Returns a randomly-selected Double using a Gaussian distribution.
   */
  public final Double randomGaussian() {
    return new Double(r.nextGaussian());
  }

  /**
   * Returns a randomly-selected int.
   */
  public final int randomInt() {
    return r.nextInt();
  }

  /**
   * Returns a randomly-selected Integer.
   */
  public final Integer randomInteger() {
    return new Integer(r.nextInt());
  }

  /**
   * Returns a randomly-selected Long.
   */
  public final Long randomLong() {
    return new Long(r.nextLong());
  }

  /**
   * Returns a randomly-selected Object.
   */
  public final Object randomObject() {
    switch (Math.abs(r.nextInt()) % 7) {
      case 0: return randomBoolean();
      case 1: return randomDouble();
      case 2: return randomFloat();
      case 3: return randomGaussian();
      case 4: return randomInteger();
      case 5: return randomLong();
      case 6: return randomString();
    }

    // Reached only when nextInt() returns Integer.MIN_VALUE. Math.abs keeps that value negative,
    // the remainder is -2, and no case matches.
    throw new RuntimeException();
  }

  /**
   * Returns a randomly-selected String.
   */
  public final String randomString() {
    // create random byte array
    byte[] b = new byte[Math.abs(r.nextInt()) % length];
    // The size is 0 to length-1 bytes, so length must be at least 1, since a modulus of zero
    // throws ArithmeticException. The bytes are decoded with the platform default charset, so the
    // string length can differ from the byte count.
    r.nextBytes(b);

    // create string
    String s = new String(b);

    return s;
  }

  /**
   * Sorts a Vector in place.
   */
  public final void sortVector(Vector v) {
    Quicksort.sort(v);
  }

  /**
   * Returns a String description of this particular class.
   */
  public String toString() {
    String s = "";
    s += "class=" + clazz;
    s += "\n";
    s += "debug=" + debug;
    s += "\n";
    s += "length=" + length;
    s += "\n";
    s += "loop=" + loop;
    s += "\n";
    s += "time=" + time;
    s += "\n";
    // Printed without a label: 0 before run() starts and the elapsed milliseconds after it ends.
    s += t[0];

    return s;
  }
}
