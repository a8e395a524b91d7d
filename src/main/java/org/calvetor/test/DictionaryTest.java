package org.calvetor.test;

import java.io.FileInputStream;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import org.calvetor.sort.Quicksort;

/**
 * This class tests methods in the Dictionary interface.
 * Use central point d for reference.
 */

public class DictionaryTest extends TestThread {
    // Central reference point for all Dictionary instances.
    private Dictionary d;

    /**
     * Sole constructor.
     *
     * @param c the class to be tested.
     * @param p print debug messages if true.
     * @param length the data length for String arrays.
     * @param l the loop count.
     * @param times print timing information if true.
     * @param size the number of timing counters.
     * @param d the Dictionary central reference point.
     */

    public DictionaryTest(Class c, boolean p, int length, int l,
                          boolean times, int size, Dictionary d) {
        super(c, p, length, l, times, size);
        this.d = d;
    }

    /**
     * Executes a randomly chosen Dictionary method.
     */

    public void execute() {
        switch (Math.abs(r.nextInt()) % 7) {

            case 0:
                size();
                break;

            case 1:
                isEmpty();
                break;

            case 2:
                keys();
                break;

            case 3:
                elements();
                break;

            // Keys come from randomString, so get, put and remove only meet each other's entries
            // when the same string is drawn again.
            case 4:
                get();
                break;

            case 5:
                put();
                break;

            case 6:
                remove();
                break;
        }
    }

    protected void size() {
        if (debug) System.out.println("Dictionary.size() >");

        // Get the number of elements.
        long now = System.currentTimeMillis();
        int size = d.size();
        long later = System.currentTimeMillis();
        long dt = later - now;
        t[1] += dt;
        if (time) System.out.println("Dictionary.size() " + dt);
        System.out.println("Dictionary.size() " + size);

        if (debug) System.out.println("Dictionary.size() <");
    }

    protected void isEmpty() {
        if (debug) System.out.println("Dictionary.isEmpty() >");

        // Test for emptiness.
        long now = System.currentTimeMillis();
        boolean key = d.isEmpty();
        long later = System.currentTimeMillis();
        long dt = later - now;
        t[2] += dt;
        if (time) System.out.println("Dictionary.isEmpty() " + dt);
        System.out.println("Dictionary.isEmpty() " + key);

        if (debug) System.out.println("Dictionary.isEmpty() <");
    }

    protected void keys() {
        if (debug) System.out.println("Dictionary.keys() >");

        // Get the keys.
        long now = System.currentTimeMillis();
        Enumeration keys = d.keys();
        long later = System.currentTimeMillis();
        long dt = later - now;
        t[3] += dt;
        if (time) System.out.println("Dictionary.keys() " + dt);

        // Wrap the keys.
        Vector w = new Vector();
        while (keys.hasMoreElements()) w.addElement(keys.nextElement().toString());
        // Sorting makes the printed list independent of the dictionary's internal order, so runs
        // on different classes can be compared line by line.
        Quicksort.sort(w);
        keys = w.elements();

        // Iterate sorted keys.
        while (keys.hasMoreElements()) System.out.println("Dictionary.keys() " + keys.nextElement());

        if (debug) System.out.println("Dictionary.keys() <");
    }

    protected void elements() {
        if (debug) System.out.println("Dictionary.elements() >");

        // Get the elements.
        long now = System.currentTimeMillis();
        Enumeration elements = d.elements();
        long later = System.currentTimeMillis();
        long dt = later - now;
        t[4] += dt;
        if (time) System.out.println("Dictionary.elements() " + dt);

        // Wrap the elements.
        Vector w = new Vector();
        while (elements.hasMoreElements()) w.addElement(elements.nextElement().toString());
        Quicksort.sort(w);
        elements = w.elements();

        // Iterate sorted elements.
        while (elements.hasMoreElements()) System.out.println("Dictionary.elements() " + elements.nextElement());

        if (debug) System.out.println("Dictionary.elements() <");
    }

    protected void get() {
        if (debug) System.out.println("Dictionary.get() >");

        // Select a random key.
        Object key = randomKey();
        if (debug) System.out.println("Dictionary.get() " + key);

        // Get the value.
        long now = System.currentTimeMillis();
        // A key that was never put prints the value that get returns for it, which Dictionary
        // defines as null.
        Object value = d.get(key);
        long later = System.currentTimeMillis();
        long dt = later - now;
        t[5] += dt;
        if (time) System.out.println("Dictionary.get() " + dt);
        System.out.println("Dictionary.get() " + value);

        if (debug) System.out.println("Dictionary.get() <");
    }

    protected void put() {
        if (debug) System.out.println("Dictionary.put() >");

        // Generate a random key.
        Object key = randomKey();
        if (debug) System.out.println("Dictionary.put() " + key);

        // Generate a random value.
        Object value = randomValue();
        if (debug) System.out.println("Dictionary.put() " + value);

        // Store the value.
        long now = System.currentTimeMillis();
        // The previous value is printed, which Dictionary defines as null when the key was new.
        Object prev = d.put(key, value);
        long later = System.currentTimeMillis();
        long dt = later - now;
        t[6] += dt;
        if (time) System.out.println("Dictionary.put() " + dt);
        System.out.println("Dictionary.put() " + prev);

        if (debug) System.out.println("Dictionary.put() <");
    }

    protected void remove() {
        if (debug) System.out.println("Dictionary.remove() >");

        // Select a random key.
        Object key = randomKey();
        if (debug) System.out.println("Dictionary.remove() " + key);

        // Remove the value.
        long now = System.currentTimeMillis();
        // A missing key prints the value remove returns for it, which Dictionary defines as null.
        Object value = d.remove(key);
        long later = System.currentTimeMillis();
        long dt = later - now;
        t[7] += dt;
        if (time) System.out.println("Dictionary.remove() " + dt);
        System.out.println("Dictionary.remove() " + value);

        if (debug) System.out.println("Dictionary.remove() <");
    }

    protected Object randomKey() {
        // Keys and values are drawn the same way, so a string can appear both as a key and as a
        // value.
        return super.randomString();
    }

    protected Object randomValue() {
        return super.randomString();
    }

    public String toString() {
        // The seven lines follow the base text with counters 1 to 7 in method order.
        String s = super.toString();
        s += "\n";
        s += t[1] + "\tsize()";
        s += "\n";
        s += t[2] + "\tisEmpty()";
        s += "\n";
        s += t[3] + "\tkeys()";
        s += "\n";
        s += t[4] + "\telements()";
        s += "\n";
        s += t[5] + "\tget()";
        s += "\n";
        s += t[6] + "\tput()";
        s += "\n";
        s += t[7] + "\tremove()";
        return s;
    }

    public static void main(String[] args) {
        if (args.length != 1) {
            System.out.println("USAGE:  java DictionaryTest <propsfile>");
            return;
        }
        try {
            Properties p = new Properties();
            try (FileInputStream in = new FileInputStream(args[0])) {
                p.load(in);
            }
            Class c = Class.forName(p.getProperty("class"));
            String ps = p.getProperty("debug");
            boolean pb = new Boolean(ps).booleanValue();
            String ts = p.getProperty("length");
            int t = Integer.parseInt(ts);
            String ls = p.getProperty("loop");
            int l = Integer.parseInt(ls);
            String ss = p.getProperty("time");
            boolean sb = new Boolean(ss).booleanValue();
            // The configured class must have a public no-argument constructor and implement
            // Dictionary, or this line throws and the stack trace is printed.
            Dictionary d = (Dictionary) c.newInstance();

            // Start thread.
            Thread you = new DictionaryTest(c, pb, t, l, sb, 8, d);
            you.start();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
