package org.calvetor.test;

import java.io.FileInputStream;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import org.calvetor.sort.Quicksort;
import org.calvetor.util.Index;

/**
 * An index test.  The methods an Index shares with Dictionary are tested
 * by DictionaryTest; those unique to Index (add(), getAll(), remove())
 * are tested here.
 */
public
class IndexTest extends DictionaryTest {
  private Index index;

  /**
   * Construct.
   */
  public IndexTest(Class clazz, boolean debug, int length, int loop,
                   boolean time, Index index) {
    // Slots 8 to 11 of the time array are used by this class and slot 0 by TestThread.run(), so
    // the array size must be at least 12.
    super(clazz, debug, length, loop, time, 12, (Dictionary)index);

    this.index = index;
  }

  /**
   * Execute a testcase.
   */
  public void execute() {
    // Eleven cases, one per tested operation. Keep the modulus equal to the case count or some
    // operations are never picked.
    switch (Math.abs(r.nextInt()) % 11) {
      case  0: super.size();     break;
      case  1: super.isEmpty();  break;
      case  2: super.keys();     break;
      case  3: super.elements(); break;
      case  4: super.get();      break;
      case  5: super.put();      break;
      case  6: super.remove();   break;
      case  7: add();            break;
      case  8: getAll1();        break;
      case  9: getAll2();        break;
      case 10: remove2();        break;
    }
  }

  /**
   * Add a key/value pair to the index.
   */
  private void add() {
    if (debug)
      System.out.println("Index.add() >");

    Object key = super.randomKey();
    if (debug)
      System.out.println("Index.add() " + key);

    Object value = super.randomValue();
    if (debug)
      System.out.println("Index.add() " + value);

    long ms = System.currentTimeMillis();
    Object result = index.add(key, value);
    ms = System.currentTimeMillis() - ms;

    // The timing uses the millisecond clock, so a call faster than one tick adds 0.
    t[8] += ms;
    if (time)
      System.out.println("Index.add() " + ms);

    // Printed whether or not debug is set, so the result is part of the normal test output.
    System.out.println("Index.add() " + result);

    if (debug)
      System.out.println("Index.add() <");
  }

  /**
   * Get all values from the index using one key.  The values are sorted,
   * then printed.  All listed values should correspond to the selected key.
   */
  private void getAll1() {
    if (debug)
      System.out.println("Index.getAll1() >");

    Object key = super.randomKey();
    if (debug)
      System.out.println("Index.getAll1() " + key);

    long ms = System.currentTimeMillis();
    Vector v = index.getAll(key);
    ms = System.currentTimeMillis() - ms;

    t[9] += ms;
    if (time)
      System.out.println("Index.getAll1() " + ms);

    // sort vector
    Vector sorted = new Vector();
    // Values are turned into strings and sorted, so the printed order does not depend on the order
    // in which the index returns them.
    for (Enumeration e = v.elements(); e.hasMoreElements(); )
      sorted.addElement(e.nextElement().toString());
    Quicksort.sort(sorted);

    // print each listed value on a separate line
    for (Enumeration e = sorted.elements(); e.hasMoreElements(); )
      System.out.println("Index.getAll1() " + e.nextElement());

    if (debug)
      System.out.println("Index.getAll() <");
  }

  /**
   * Get all key/value pairs from the index.  The keys are sorted, then
   * printed.
   */
  private void getAll2() {
    if (debug)
      System.out.println("Index.getAll2() >");

    long ms = System.currentTimeMillis();
    Vector v = index.getAll();
    ms = System.currentTimeMillis() - ms;

    t[10] += ms;
    if (time)
      System.out.println("Index.getAll2() " + ms);

    // enter keys into hashtable
    Hashtable h = new Hashtable();
    Vector sorted = new Vector();
    for (Enumeration e = v.elements(); e.hasMoreElements(); ) {
      // Each element of getAll() must be an Object[] holding the key at 0 and the value at 1.
      // Anything else throws ClassCastException, which run() catches.
      Object[] o = (Object[])e.nextElement();
      String key = o[0].toString();
      // If two pairs share the same key string, h keeps only the last one, and that pair is
      // printed once for each occurrence of the key in sorted.
      h.put(key, o);
      sorted.addElement(key);
    }

    // sort vector
    Quicksort.sort(sorted);

    // print each listed key/value pair
    for (Enumeration e = sorted.elements(); e.hasMoreElements(); ) {
      String key = (String)e.nextElement();
      Object[] pair = (Object[])h.get(key);
      String value = pair[1].toString();
      System.out.println("Index.getAll2() " + key + " " + value);
    }

    if (debug)
      System.out.println("Index.getAll2() <");
  }

  /**
   * Removes a key/value pair from the index.
   */
  private void remove2() {
    if (debug)
      System.out.println("Index.remove() >");

    Object key = super.randomKey();
    if (debug)
      System.out.println("Index.remove() " + key);

    Object value = super.randomValue();
    if (debug)
      System.out.println("Index.remove() " + value);

    long ms = System.currentTimeMillis();
    Object result = index.remove(key, value);
    ms = System.currentTimeMillis() - ms;

    t[11] += ms;
    if (time)
      System.out.println("Index.remove() " + ms);

    System.out.println("Index.remove() " + result);

    if (debug)
      System.out.println("Index.remove() <");
  }

  /**
   * Return a string description of this particular test.
   */
  public String toString() {
    String s = super.toString();
    s += "\n";
    s += t[8] + "\tadd()";
    s += "\n";
    s += t[9] + "\tgetAll()";
    s += "\n";
    // t[9] times getAll(key) in getAll1() and t[10] times getAll() in getAll2(). Both rows carry
    // the same label.
    s += t[10] + "\tgetAll()";
    s += "\n";
    s += t[11] + "\tremove()";

    return s;
  }

  /**
   * Test IndexTest.
   */
  public static
  void main(String[] args) {
    if (args.length != 1) {
      System.out.println("USAGE:  java IndexTest <propsfile>");
      return;
    }

    try {
      // get properties
      Properties props = new Properties();
      try (FileInputStream in = new FileInputStream(args[0])) {
        props.load(in);
      }

      // instantiate class
      Class clazz = Class.forName(props.getProperty("class"));

      // A missing debug or time property gives false. A missing length or loop property makes
      // Integer.parseInt throw, and the catch below prints the trace.
      boolean debug = new Boolean(props.getProperty("debug")).booleanValue();

      int length = Integer.parseInt(props.getProperty("length"));

      int loop = Integer.parseInt(props.getProperty("loop"));

      boolean time = new Boolean(props.getProperty("time")).booleanValue();

      // The class needs a public no-argument constructor and, because of the cast in the
      // constructor, must be both an Index and a Dictionary.
      Index index = (Index)clazz.newInstance();

      IndexTest test = new IndexTest(clazz, debug, length, loop, time, index);
      // The test runs on its own thread, so main returns at once.
      test.start();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
