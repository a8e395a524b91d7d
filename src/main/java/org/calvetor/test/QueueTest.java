/*
 * Runs a randomized test of a Queue implementation whose class is named in a properties file. Each
 * pass of the inherited run loop calls execute, which picks one of seven queue operations at
 * random. Each operation times only its own queue call, adds the milliseconds to its slot in the
 * shared t array, and prints its result. toString then reports those totals after the base
 * summary.
 */
package org.calvetor.test;

import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import org.calvetor.sort.Quicksort;
import org.calvetor.util.Queue;

/**
 * A queue test.
 */
public
class QueueTest extends TestThread {
  /**
   * The same queue is used by every operation, so each call sees the pushes, pops and removes made
   * by earlier passes.
   */
  private Queue queue;

  /**
   * Construct.
   */
  public QueueTest(Class clazz, boolean debug, int length, int loop,
                   boolean time, Queue queue) {
    // A size of 8 gives t slots 0 to 7: slot 0 holds the total run time kept by TestThread.run,
    // and slots 1 to 7 hold one total for each of the seven cases below.
    super(clazz, debug, length, loop, time, 8);

    this.queue = queue;
  }

  /**
   * Execute a testcase.
   */
  public void execute() {
    // The generator is seeded from the static tid counter, so a given thread order repeats the
    // same choices. For example, a draw of 23 gives 23 % 7 = 2, which calls elements().
    switch (Math.abs(r.nextInt()) % 7) {
      case 0: size();     break;
      case 1: isEmpty();  break;
      case 2: elements(); break;
      case 3: peek();     break;
      case 4: push();     break;
      case 5: pop();      break;
      case 6: remove();   break;
    }
  }

  private void size() {
    if (debug)
      System.out.println("Queue.size() >");

    long ms = System.currentTimeMillis();
    int i = queue.size();
    ms = System.currentTimeMillis() - ms;

    // These are running totals over all calls to size(), not the time of the last call.
    t[1] += ms;
    if (time)
      System.out.println("Queue.size() " + ms);

    System.out.println("Queue.size() " + i);

    if (debug)
      System.out.println("Queue.size() <");
  }

  private void isEmpty() {
    if (debug)
      System.out.println("Queue.isEmpty() >");

    long ms = System.currentTimeMillis();
    boolean b = queue.isEmpty();
    ms = System.currentTimeMillis() - ms;

    t[2] += ms;
    if (time)
      System.out.println("Queue.isEmpty() " + ms);

    System.out.println("Queue.isEmpty() " + b);

    if (debug)
      System.out.println("Queue.isEmpty() <");
  }

  private void elements() {
    if (debug)
      System.out.println("Queue.elements() >");

    long ms = System.currentTimeMillis();
    Enumeration e = queue.elements();
    ms = System.currentTimeMillis() - ms;

    t[3] += ms;
    if (time)
      System.out.println("Queue.elements() " + ms);

    // sort elements
    Vector v = new Vector();
    // Elements are turned into strings and sorted so the printed list depends only on the
    // contents, not on the order the queue enumerates them.
    while (e.hasMoreElements())
      v.addElement(e.nextElement().toString());
    Quicksort.sort(v);

    // print each element
    for (Enumeration e2 = v.elements(); e2.hasMoreElements(); )
      System.out.println("Queue.elements() " + e2.nextElement());

    if (debug)
      System.out.println("Queue.elements() <");
  }

  private void peek() {
    if (debug)
      System.out.println("Queue.peek() >");

    long ms = System.currentTimeMillis();
    Object o = queue.peek();
    ms = System.currentTimeMillis() - ms;

    t[4] += ms;
    if (time)
      System.out.println("Queue.peek() " + ms);

    System.out.println("Queue.peek() " + o);

    if (debug)
      System.out.println("Queue.peek() <");
  }

  private void push() {
    if (debug)
      System.out.println("Queue.push() >");

    // The object is built before the timer starts, so the timing covers push alone.
    Object o = super.randomObject();
    if (debug)
      System.out.println("Queue.push() " + o);

    long ms = System.currentTimeMillis();
    queue.push(o);
    ms = System.currentTimeMillis() - ms;

    t[5] += ms;
    if (time)
      System.out.println("Queue.push() " + ms);

    if (debug)
      System.out.println("Queue.push() <");
  }

  private void pop() {
    if (debug)
      System.out.println("Queue.pop() >");

    long ms = System.currentTimeMillis();
    Object o = queue.pop();
    ms = System.currentTimeMillis() - ms;

    t[6] += ms;
    if (time)
      System.out.println("Queue.pop() " + ms);

    System.out.println("Queue.pop() " + o);

    if (debug)
      System.out.println("Queue.pop() <");
  }

  private void remove() {
    if (debug)
      System.out.println("Queue.remove() >");

    // The object to remove is drawn fresh and does not come from the queue's current contents.
    Object o = super.randomObject();
    if (debug)
      System.out.println("Queue.remove() " + o);

    long ms = System.currentTimeMillis();
    queue.remove(o);
    ms = System.currentTimeMillis() - ms;

    t[7] += ms;
    if (time)
      System.out.println("Queue.remove() " + ms);

    if (debug)
      System.out.println("Queue.remove() <");
  }

  /**
   * Return a string description of this particular test.
   */
  public String toString() {
    // The base text gives the configuration and the total time, followed by the per-operation
    // totals in slot order.
    String s = super.toString();
    s += "\n";
    s += t[1] + "\tsize()";
    s += "\n";
    s += t[2] + "\tisEmpty()";
    s += "\n";
    s += t[3] + "\telements()";
    s += "\n";
    s += t[4] + "\tpeek()";
    s += "\n";
    s += t[5] + "\tpush()";
    s += "\n";
    s += t[6] + "\tpop()";
    s += "\n";
    s += t[7] + "\tremove()";

    return s;
  }

  /**
   * Test QueueTest.
   */
  public static
  void main(String[] args) {
    if (args.length != 1) {
      System.out.println("USAGE:  java QueueTest <propsfile>");
      return;
    }

    // Any failure here is caught and printed, and the test thread is not started. This covers an
    // unreadable file, a missing numeric property (parseInt of null), or a class that cannot be
    // loaded or cast.
    try {
      // get properties
      Properties props = new Properties();
      try (FileInputStream in = new FileInputStream(args[0])) {
        props.load(in);
      }

      // instantiate class
      Class clazz = Class.forName(props.getProperty("class"));

      // Only the text "true", in any case, gives true; a missing property gives false.
      boolean debug = new Boolean(props.getProperty("debug")).booleanValue();

      int length = Integer.parseInt(props.getProperty("length"));

      int loop = Integer.parseInt(props.getProperty("loop"));

      boolean time = new Boolean(props.getProperty("time")).booleanValue();

      // The named class needs an accessible no-argument constructor and must implement Queue.
      Queue queue = (Queue)clazz.newInstance();

      QueueTest test = new QueueTest(clazz, debug, length, loop, time, queue);
      test.start();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
