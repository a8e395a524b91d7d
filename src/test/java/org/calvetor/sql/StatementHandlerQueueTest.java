package org.calvetor.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Vector;

import org.junit.Test;

public class StatementHandlerQueueTest {

  @Test
  public void runsTransactionsInOrderRollingBackAFailingOneWhole() throws Exception {
    JDBCManager jm = JDBCManagerTest.manager("queue", "insert", "INSERT INTO T VALUES(?, ?)");
    StatementHandlerQueue h = new StatementHandlerQueue(jm);

    // The inserts run only if the plain CREATE before them ran first.
    h.executeUpdate("CREATE TABLE T(ID INT PRIMARY KEY, V VARCHAR(10))");
    h.executeUpdate("insert", new Object[] {new Integer(1), "a"});
    StatementHandlerTransaction failing = new StatementHandlerTransaction();
    failing.addStatement("insert", new Object[] {new Integer(2), "b"});
    failing.addStatement("insert", new Object[] {new Integer(1), "again"});
    h.executeUpdate(failing);
    h.executeUpdate("insert", new Object[] {new Integer(3), null});

    Connection c = DriverManager.getConnection(jm.getURL(), "sa", "");
    Vector rows = new Vector();
    for (int i = 0; i < 500 && rows.size() < 2; i++) {
      Thread.sleep(10);
      try {
        rows = ResultSetUtils.getVector(c.createStatement().executeQuery("SELECT ID, V FROM T ORDER BY ID"));
      }
      catch (SQLException notYet) {
      }
    }
    c.close();
    assertEquals(2, rows.size());
    assertEquals(new Integer(1), ((Object[])rows.elementAt(0))[0]);
    assertEquals("a", ((Object[])rows.elementAt(0))[1]);
    assertEquals(new Integer(3), ((Object[])rows.elementAt(1))[0]);
    assertNull(((Object[])rows.elementAt(1))[1]);
  }
}
