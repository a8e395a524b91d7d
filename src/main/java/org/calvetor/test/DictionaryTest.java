/*
 * Exercises a single Dictionary implementation, named in a properties file, from one thread whose
 * execute picks one of seven Dictionary operations at random. Keys and values come from the
 * inherited randomString through the overridable randomKey and randomValue hooks, so put, get and
 * remove all work on random text of the same kind. Each operation times only the dictionary call,
 * adds the milliseconds to its slot in the inherited counter array t and prints the result. Keys
 * and elements are sorted before listing, so the output does not follow the dictionary's internal
 * order. toString reports the totals per operation.
 */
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
     * @param clazz the class to be tested.
     * @param debug print debug messages if true.
     * @param length the data length for String arrays.
     * @param loop the loop count.
     * @param time print timing information if true.
     * @param size the number of timing counters.
     * @param d the Dictionary central reference point.
     */

    public DictionaryTest(Class clazz, boolean debug, int length, int loop,
                          boolean time, int size, Dictionary d) {
        // The caller chooses the counter count; main passes 8, and slots 1 to 7 are the ones the
        // operations here add to.
        super(clazz, debug, length, loop, time, size);
        this.d = d;
    }

    /**
     * Executes a randomly chosen Dictionary method.
     */

    public void execute() {
        // Maps a random int to an operation index from 0 to 6; for example a draw of 40 gives 40 %
        // 7 = 5 and runs put.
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
        // Only this call lies between the clock reads; the printout below is not timed.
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
        // Only obtaining the enumeration is timed; copying and sorting afterwards are excluded
        // from t[3].
        Enumeration keys = d.keys();
        long later = System.currentTimeMillis();
        long dt = later - now;
        t[3] += dt;
        if (time) System.out.println("Dictionary.keys() " + dt);

        // Wrap the keys.
        Vector w = new Vector();
        while (keys.hasMoreElements()) w.addElement(keys.nextElement().toString());
        // Sorting the string forms gives a listing that stays the same for equal contents,
        // whatever order the dictionary enumerates in.
        Quicksort.sort(w);
        // From here keys walks the sorted copy, not the dictionary itself.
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
        // Same handling as keys: elements are compared as strings, so the listing order ignores
        // how the dictionary stores them.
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
        // Dictionary.get yields null for a key with no entry, so a miss prints as null.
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
        // prev is the value the key held before, or null if the key was new.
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
        // Yields the removed value, or null when the random key was not present.
        Object value = d.remove(key);
        long later = System.currentTimeMillis();
        long dt = later - now;
        t[7] += dt;
        if (time) System.out.println("Dictionary.remove() " + dt);
        System.out.println("Dictionary.remove() " + value);

        if (debug) System.out.println("Dictionary.remove() <");
    }

    /**
     * Both hooks are protected, so a subclass can override them to test other key or value types
     * without changing the operations.
     */
    protected Object randomKey() {
        return super.randomString();
    }

    protected Object randomValue() {
        return super.randomString();
    }

    /**
     * Appends one line per operation, total milliseconds then a tab then the name, for slots 1 to
     * 7 in the order execute numbers them.
     */
    public String toString() {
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
            Class clazz = Class.forName(p.getProperty("class"));
            boolean debug = new Boolean(p.getProperty("debug")).booleanValue();
            int length = Integer.parseInt(p.getProperty("length"));
            int loop = Integer.parseInt(p.getProperty("loop"));
            boolean time = new Boolean(p.getProperty("time")).booleanValue();
            // The configured class needs an accessible no-argument constructor, and its instance
            // must be a Dictionary or the cast throws.
            Dictionary d = (Dictionary) clazz.newInstance();

            // Start thread.
            Thread test = new DictionaryTest(clazz, debug, length, loop, time, 8, d);
            // Only one thread is started here, and the 8 counters passed above cover the slots 1
            // to 7 used by the operations.
            test.start();
        }
        catch (Exception e) {
            // Setup failures such as a missing file, an unknown class or a bad number are printed
            // here, and no thread is started.
            e.printStackTrace();
        }
    }
}
