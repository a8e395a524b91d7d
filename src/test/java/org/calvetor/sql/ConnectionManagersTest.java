/*
 * Exercises the connection pool ConnectionManagerMin over in-memory H2 databases, and the
 * ConnectionManagerShare wrapper, which hands one connection to nested requests. Each test names
 * its own database, so no test sees another's tables. The tests cover the pool's limit, the
 * rejection of negative settings, the commit on return, the dropping of closed connections, and
 * waiting on a share that another thread holds.
 */
package org.calvetor.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;

public class ConnectionManagersTest {

  static ConnectionManagerMin pool(String name) {
    // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes, so
    // the pool and a separate DriverManager connection see the same tables.
    return new ConnectionManagerMin("org.h2.Driver", "jdbc:h2:mem:" + name + ";DB_CLOSE_DELAY=-1", "sa", "");
  }

  static void assertNone(ConnectionManager cm) {
    try {
      // Passes only if no connection comes within 100 ms and tryConnection reports that by
      // throwing SQLException.
      cm.tryConnection(100);
      fail();
    }
    catch (SQLException expected) {
    }
  }

  @Test
  public void poolKeepsToItsLimit() throws Exception {
    ConnectionManagerMin cm = pool("limit");
    // With a limit of 1, the one connection taken leaves the pool nothing to hand out until it is
    // put back.
    cm.setLimit(1);
    Connection c = cm.tryConnection();
    assertNone(cm);
    cm.putConnection(c);
    // The connection put back is reused rather than a new one being made.
    assertSame(c, cm.tryConnection(100));
    try {
      cm.setLimit(-1);
      fail();
    }
    catch (IllegalArgumentException expected) {
    }
    try {
      cm.setTimeout(-1);
      fail();
    }
    catch (IllegalArgumentException expected) {
    }
  }

  @Test
  public void putConnectionCommits() throws Exception {
    ConnectionManagerMin cm = pool("commit");
    Connection c = cm.getConnection();
    c.createStatement().executeUpdate("CREATE TABLE T(ID INT)");
    PreparedStatement ps = c.prepareStatement("INSERT INTO T VALUES(?)");
    ps.setInt(1, 1);
    ps.executeUpdate();
    cm.putConnection(c);
    // Reads through a second connection outside the pool, to see whether putConnection committed
    // the insert.
    Connection other = DriverManager.getConnection(cm.getURL(), "sa", "");
    ResultSet rs = other.createStatement().executeQuery("SELECT COUNT(*) FROM T");
    rs.next();
    assertEquals(1, rs.getInt(1));
    other.close();
  }

  @Test
  public void closedConnectionIsDroppedAndItsSlotFreed() throws Exception {
    ConnectionManagerMin cm = pool("closed");
    cm.setLimit(1);
    Connection c = cm.tryConnection();
    // Closed before being returned, so the pool must not hand it out again, and its one slot must
    // be free for a new connection.
    c.close();
    cm.putConnection(c);
    Connection c2 = cm.tryConnection(100);
    assertNotSame(c, c2);
    // Closed while pooled: dropped when next asked for.
    cm.putConnection(c2);
    c2.close();
    Connection c3 = cm.tryConnection(100);
    assertNotSame(c2, c3);
    assertFalse(c3.isClosed());
  }

  @Test
  public void shareGivesNestedGetsOneConnectionBackAtTheLastPut() throws Exception {
    ConnectionManagerMin cm = pool("share");
    cm.setLimit(1);
    ConnectionManagerShare share = new ConnectionManagerShare(cm);
    Connection a = share.getConnection();
    assertSame(a, share.tryConnection());
    share.putConnection(a);
    // One put for two gets keeps the connection held, so the limit-1 pool still has none to give.
    assertNone(cm);
    share.putConnection(a);
    assertSame(a, cm.tryConnection(100));
  }

  /**
   * Takes a connection through share on another thread, which puts it back after 300 ms.
   */
  static Connection holdThenPut(final ConnectionManagerShare share) throws Exception {
    // The array and the latch pass the thread's connection back, and await returns only once the
    // share holds it.
    final Connection[] held = new Connection[1];
    final CountDownLatch got = new CountDownLatch(1);
    new Thread() {
      public void run() {
        held[0] = share.getConnection();
        got.countDown();
        try {
          Thread.sleep(300);
        }
        catch (InterruptedException e) {
        }
        share.putConnection(held[0]);
      }
    }.start();
    got.await();
    return held[0];
  }

  /**
   * The timeout ends the test if a waiting thread is never woken.
   */
  @Test(timeout = 20000)
  public void shareTakesAPutWhileAnotherThreadWaitsForTheConnection() throws Exception {
    ConnectionManagerMin cm = pool("shareWait");
    cm.setLimit(1);
    ConnectionManagerShare share = new ConnectionManagerShare(cm);
    Connection c = holdThenPut(share);
    // getConnection must wait out the other thread's 300 ms hold and then get the same connection,
    // instead of failing while the share is held.
    assertSame(c, share.getConnection(1000));
    share.putConnection(c);
    c = holdThenPut(share);
    // Same check through tryConnection, which waits up to 2000 ms.
    assertSame(c, share.tryConnection(2000));
  }
}
