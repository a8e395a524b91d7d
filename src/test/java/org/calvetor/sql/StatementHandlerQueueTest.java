/*
 * Tests StatementHandlerQueue, which runs updates for a JDBCManager in the order given, including
 * a StatementHandlerTransaction run as one unit. Their effects show only some time after
 * executeUpdate returns, so the test polls the table until the expected rows appear. A pool whose
 * connections record each prepared statement lets the test check which statements were closed
 * after they ran.
 */
package org.calvetor.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Vector;

import org.junit.Test;

public class StatementHandlerQueueTest {

  /**
   * A pool whose connections add each statement they prepare to prepared.
   */
  static ConnectionManagerMin recordingPool(String name, final Vector prepared) {
    // The anonymous subclass overrides makeConnection so that each pooled connection is a proxy
    // around the real H2 connection.
    return new ConnectionManagerMin("org.h2.Driver", "jdbc:h2:mem:" + name + ";DB_CLOSE_DELAY=-1", "sa", "") {
      protected Connection makeConnection() throws SQLException {
        final Connection c = super.makeConnection();
        return (Connection)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Connection.class},
            new InvocationHandler() {
              public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
                try {
                  // Calls through to the real connection and appends each prepareStatement result
                  // to prepared, in call order.
                  Object o = m.invoke(c, args);
                  if (m.getName().equals("prepareStatement"))
                    prepared.addElement(o);
                  return o;
                }
                catch (InvocationTargetException e) {
                  // Rethrows the connection's own exception instead of the reflection wrapper, so
                  // an SQLException reaches the caller as thrown.
                  throw e.getCause();
                }
              }
            });
      }
    };
  }

  @Test
  public void runsTransactionsInOrderRollingBackAFailingOneWhole() throws Exception {
    Vector prepared = new Vector();
    // The key insert maps to a two-parameter insert, which the queue runs with an argument array.
    JDBCManager jm = JDBCManagerTest.manager(recordingPool("queue", prepared), "insert", "INSERT INTO T VALUES(?, ?)");
    StatementHandlerQueue h = new StatementHandlerQueue(jm);

    // The inserts run only if the plain CREATE before them ran first.
    h.executeUpdate("CREATE TABLE T(ID INT PRIMARY KEY, V VARCHAR(10))");
    h.executeUpdate("insert", new Object[] {new Integer(1), "a"});
    StatementHandlerTransaction failing = new StatementHandlerTransaction();
    failing.addStatement("insert", new Object[] {new Integer(2), "b"});
    // Reuses ID 1, which breaks the primary key, so the whole transaction is rolled back,
    // including ID 2.
    failing.addStatement("insert", new Object[] {new Integer(1), "again"});
    h.executeUpdate(failing);
    // A null argument is stored as SQL NULL, as the check on row 3 shows.
    h.executeUpdate("insert", new Object[] {new Integer(3), null});

    Connection c = DriverManager.getConnection(jm.getURL(), "sa", "");
    Vector rows = new Vector();
    // Polls every 10 ms, up to 500 times (about 5 seconds), until both rows show; a query made
    // before the CREATE has run fails and is tried again.
    for (int i = 0; i < 500 && rows.size() < 2; i++) {
      Thread.sleep(10);
      try {
        rows = ResultSetUtils.getVector(c.createStatement().executeQuery("SELECT ID, V FROM T ORDER BY ID"));
      }
      catch (SQLException notYet) {
      }
    }
    c.close();
    // Only rows 1 and 3 remain, because row 2 went with the failed transaction.
    assertEquals(2, rows.size());
    assertEquals(new Integer(1), ((Object[])rows.elementAt(0))[0]);
    assertEquals("a", ((Object[])rows.elementAt(0))[1]);
    assertEquals(new Integer(3), ((Object[])rows.elementAt(1))[0]);
    assertNull(((Object[])rows.elementAt(1))[1]);
    // The plain CREATE is closed after it runs; the keyed insert stays cached for reuse.
    assertTrue(((PreparedStatement)prepared.elementAt(0)).isClosed());
    assertFalse(((PreparedStatement)prepared.elementAt(1)).isClosed());
  }
}
