/*
 * Stress-tests one shared ConnectionManager from sixteen concurrent threads. main builds a single
 * manager from a properties file and starts the threads, which all share that manager while each
 * keeps its own queue of connections it has taken. Each call to execute picks one of nine manager
 * operations at random: the get and try operations push the connection they receive onto that
 * queue, and putConnection pops one to hand back, so connections flow out of and into the same
 * pool. Every operation times only the manager call and adds the elapsed milliseconds to its own
 * slot of the inherited counter array t, which toString lists per operation.
 */
package org.calvetor.test;

import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import org.calvetor.sql.ConnectionManager;
import org.calvetor.util.QueueImpl;

/**
 * This class tests methods in the ConnectionManager interface.
 * Use central point cm for reference.
 */

public class ConnectionManagerTest extends TestThread {
    /**
     * Manager under test; main passes the same instance to every thread, so calls from all threads
     * contend on its limit, timeout and pool.
     */
    private ConnectionManager cm;

    // Connections taken from the manager and not yet returned.
    private QueueImpl q;

    /**
     * Sole constructor.
     *
     * @param clazz the class to be tested.
     * @param debug print debug messages if true.
     * @param length the data length for String arrays.
     * @param loop the loop count.
     * @param time print timing information if true.
     * @param cm the ConnectionManager central reference point.
     */

    public ConnectionManagerTest(Class clazz, boolean debug, int length, int loop,
                                 boolean time, ConnectionManager cm) {
        // Asks the superclass for 10 timing counters; slots 1 to 9 are the ones this class adds to
        // and reports in toString.
        super(clazz, debug, length, loop, time, 10);
        this.cm = cm;
        // Each thread creates its own queue, so a connection is only handed back by the thread
        // that took it.
        q = new QueueImpl();
    }

    /**
     * Executes a randomly chosen ConnectionManager method.
     */

    public void execute() throws Exception {
        // Maps a random int to an operation index from 0 to 8; for example a draw of -23 becomes
        // 23, and 23 % 9 = 5 runs tryConnection1.
        switch (Math.abs(r.nextInt()) % 9) {
            case 0:
                setLimit();
                break;
            case 1:
                setTimeout();
                break;
            case 2:
                getConnection1();
                break;
            case 3:
                getConnection2();
                break;
            case 4:
                tryConnection1();
                break;
            case 5:
                tryConnection2();
                break;
            case 6:
                putConnection();
                break;
            case 7:
                getLimit();
                break;
            case 8:
                getTimeout();
                break;
        }
    }

    /**
     * Gives a limit from 0 to 31 for setLimit.
     */
    private int randomLimit() {
        // For example, a draw of 70 gives 70 % 32 = 6 as the new limit.
        return Math.abs(r.nextInt()) % 32;
    }

    /**
     * Gives a timeout from 0 to 32767 for setTimeout and the timed calls below.
     */
    private long randomTimeout() {
        // The same bound applies to the waits passed to getConnection and tryConnection, so one
        // timed call is given at most 32767 by this test.
        return Math.abs(r.nextLong()) % 32768;
    }

    private void setLimit() {
        if (debug) System.out.println("ConnectionManager.setLimit() >");

        // Set limit.
        int limit = randomLimit();
        if (debug) System.out.println("ConnectionManager.setLimit() " + limit);
        // Only the manager call sits between the two clock reads, so debug and timing printouts
        // are not counted in the totals.
        long now = System.currentTimeMillis();
        cm.setLimit(limit);
        long later = System.currentTimeMillis();
        long dt = later - now;
        // Slot 1 collects setLimit time; each operation below uses its own fixed slot, from 2 to
        // 9.
        t[1] += dt;
        if (time) System.out.println("ConnectionManager.setLimit() " + dt);

        if (debug) System.out.println("ConnectionManager.setLimit() <");
    }

    private void setTimeout() {
        if (debug) System.out.println("ConnectionManager.setTimeout() >");

        // Set timeout.
        long timeout = randomTimeout();
        if (debug) System.out.println("ConnectionManager.setTimeout() " + timeout);
        long now = System.currentTimeMillis();
        cm.setTimeout(timeout);
        long later = System.currentTimeMillis();
        long dt = later - now;
        t[2] += dt;
        if (time) System.out.println("ConnectionManager.setTimeout() " + dt);

        if (debug) System.out.println("ConnectionManager.setTimeout() <");
    }

    private void getConnection1() {
        if (debug) System.out.println("ConnectionManager.getConnection1() >");

        // Get connection.
        long timeout = randomTimeout();
        if (debug) System.out.println("ConnectionManager.getConnection1() " + timeout);
        long now = System.currentTimeMillis();
        // The wait passed here is random on each call, so successive calls can differ widely in
        // how long they are allowed to block.
        Connection co = cm.getConnection(timeout);
        long later = System.currentTimeMillis();
        long dt = later - now;
        t[3] += dt;
        if (time) System.out.println("ConnectionManager.getConnection1() " + dt);
        // The connection is queued exactly as returned, so putConnection later gives back what the
        // manager handed out.
        q.push(co);

        if (debug) System.out.println("ConnectionManager.getConnection1() <");
    }

    private void getConnection2() {
        if (debug) System.out.println("ConnectionManager.getConnection2() >");

        // Get connection.
        long now = System.currentTimeMillis();
        Connection co = cm.getConnection();
        long later = System.currentTimeMillis();
        long dt = later - now;
        t[4] += dt;
        if (time) System.out.println("ConnectionManager.getConnection2() " + dt);
        q.push(co);

        if (debug) System.out.println("ConnectionManager.getConnection2() <");
    }

    /**
     * Declares SQLException because tryConnection can throw it, and it then propagates out of
     * execute.
     */
    private void tryConnection1() throws SQLException {
        if (debug) System.out.println("ConnectionManager.tryConnection1() >");

        // Try connection.
        long timeout = randomTimeout();
        if (debug) System.out.println("ConnectionManager.tryConnection1() " + timeout);
        long now = System.currentTimeMillis();
        Connection co = cm.tryConnection(timeout);
        long later = System.currentTimeMillis();
        long dt = later - now;
        t[5] += dt;
        if (time) System.out.println("ConnectionManager.tryConnection1() " + dt);
        q.push(co);

        if (debug) System.out.println("ConnectionManager.tryConnection1() <");
    }

    private void tryConnection2() throws SQLException {
        if (debug) System.out.println("ConnectionManager.tryConnection2() >");

        // Try connection.
        long now = System.currentTimeMillis();
        Connection co = cm.tryConnection();
        long later = System.currentTimeMillis();
        long dt = later - now;
        t[6] += dt;
        if (time) System.out.println("ConnectionManager.tryConnection2() " + dt);
        q.push(co);

        if (debug) System.out.println("ConnectionManager.tryConnection2() <");
    }

    private void putConnection() {
        if (debug) System.out.println("ConnectionManager.putConnection() >");

        // Put connection.
        Connection co = (Connection) q.pop();
        long now = System.currentTimeMillis();
        cm.putConnection(co);
        long later = System.currentTimeMillis();
        long dt = later - now;
        t[7] += dt;
        if (time) System.out.println("ConnectionManager.putConnection() " + dt);

        if (debug) System.out.println("ConnectionManager.putConnection() <");
    }

    private void getLimit() {
        if (debug) System.out.println("ConnectionManager.getLimit() >");

        // Get limit.
        long now = System.currentTimeMillis();
        int limit = cm.getLimit();
        long later = System.currentTimeMillis();
        long dt = later - now;
        t[8] += dt;
        if (time) System.out.println("ConnectionManager.getLimit() " + dt);
        // The value read is always printed, unlike the timing and debug lines, which depend on
        // their flags.
        System.out.println("ConnectionManager.getLimit() " + limit);

        if (debug) System.out.println("ConnectionManager.getLimit() <");
    }

    private void getTimeout() {
        if (debug) System.out.println("ConnectionManager.getTimeout() >");

        // Get timeout.
        long now = System.currentTimeMillis();
        long timeout = cm.getTimeout();
        long later = System.currentTimeMillis();
        long dt = later - now;
        t[9] += dt;
        if (time) System.out.println("ConnectionManager.getTimeout() " + dt);
        System.out.println("ConnectionManager.getTimeout() " + timeout);

        if (debug) System.out.println("ConnectionManager.getTimeout() <");
    }

    public String toString() {
        String s = super.toString();
        s += "\n";
        s += t[1] + "\tsetLimit()";
        s += "\n";
        s += t[2] + "\tsetTimeout()";
        s += "\n";
        s += t[3] + "\tgetConnection1()";
        s += "\n";
        s += t[4] + "\tgetConnection2()";
        s += "\n";
        s += t[5] + "\ttryConnection1()";
        s += "\n";
        s += t[6] + "\ttryConnection2()";
        s += "\n";
        s += t[7] + "\tputConnection()";
        s += "\n";
        s += t[8] + "\tgetLimit()";
        s += "\n";
        s += t[9] + "\tgetTimeout()";
        return s;
    }

    /**
     * Reads the keys class, debug, length, loop, time, driver, url, user and password from the
     * properties file named by the only argument.
     */
    public static void main(String[] args) {
        if (args.length != 1) {
            System.out.println("USAGE:  java ConnectionManagerTest <propsfile>");
            return;
        }
        try {
            Properties p = new Properties();
            // try-with-resources closes the file even when load throws.
            try (FileInputStream in = new FileInputStream(args[0])) {
                p.load(in);
            }
            Class clazz = Class.forName(p.getProperty("class"));
            // new Boolean(s) is true only for the text true in any letter case, so a missing debug
            // or time key gives false; a missing length or loop makes parseInt throw, which the
            // catch below prints.
            boolean debug = new Boolean(p.getProperty("debug")).booleanValue();
            int length = Integer.parseInt(p.getProperty("length"));
            int loop = Integer.parseInt(p.getProperty("loop"));
            boolean time = new Boolean(p.getProperty("time")).booleanValue();
            // One instance is made from the configured class through its (driver, url, user,
            // password) constructor and shared by every thread, so that the threads contend for the
            // same pool.
            Class[] types = new Class[] {String.class, String.class, String.class, String.class};
            Object[] arguments = new Object[] {p.getProperty("driver"), p.getProperty("url"),
                                               p.getProperty("user"), p.getProperty("password")};
            // The configured class needs a public constructor taking four Strings; otherwise
            // getConstructor throws and no thread is started.
            ConnectionManager cm = (ConnectionManager) clazz.getConstructor(types).newInstance(arguments);

            // Start threads.
            int max = 16;
            // All 16 threads get the same cm and clazz; they are started without being joined, so
            // main returns while they run.
            for (int i = 0; i < max; i++) {
                Thread test = new ConnectionManagerTest(clazz, debug, length, loop, time, cm);
                test.start();
            }
        }
        catch (Exception e) {
            // Setup failures such as a missing file, an unknown class or a bad number end up
            // printed here.
            e.printStackTrace();
        }
    }
}
