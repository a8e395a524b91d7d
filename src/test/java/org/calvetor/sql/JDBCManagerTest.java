/*
 * Tests JDBCManager, which pairs a connection pool with a PreparedStatementManagerMin and with SQL
 * text looked up by key. The tests show statements cached per connection and key. Unknown or
 * removed keys fail with SQLException, and removeConnection closes a connection and frees its slot
 * in the pool.
 */
package org.calvetor.sql;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Properties;

import org.junit.Test;

public class JDBCManagerTest {

  /**
   * Passes only if getPreparedStatement throws SQLException for this key on this connection.
   */
  static void assertNoStatement(JDBCManager jm, Connection c, String key) {
    try {
      jm.getPreparedStatement(c, key);
      fail();
    }
    catch (SQLException expected) {
    }
  }

  /**
   * A JDBCManager over its own H2 database, holding one SQL statement by key.
   */
  static JDBCManager manager(String name, String key, String sql) {
    return manager(ConnectionManagersTest.pool(name), key, sql);
  }

  static JDBCManager manager(ConnectionManager cm, String key, String sql) {
    JDBCManager jm = new JDBCManager(cm, new PreparedStatementManagerMin());
    Properties p = new Properties();
    p.setProperty(key, sql);
    // Each Properties entry maps a key to the SQL text that getPreparedStatement prepares for it.
    jm.addProperties(p);
    return jm;
  }

  @Test
  public void runsSqlByKeyPreparedOncePerConnection() throws Exception {
    JDBCManager jm = manager("jdbc", "insert", "INSERT INTO T VALUES(?)");
    Connection c = jm.getConnection();
    c.createStatement().executeUpdate("CREATE TABLE T(V VARCHAR(10))");
    PreparedStatement ps = jm.getPreparedStatement(c, "insert");
    // A second request on the same connection returns the cached statement.
    assertSame(ps, jm.getPreparedStatement(c, "insert"));
    ps.setString(1, "x");
    ps.executeUpdate();
    Connection c2 = jm.getConnection();
    // Another connection gets its own statement, because a JDBC statement belongs to the
    // connection that prepared it.
    assertNotSame(ps, jm.getPreparedStatement(c2, "insert"));
    assertNoStatement(jm, c, "unknown");
    jm.removePreparedStatement("insert");
    assertNoStatement(jm, c, "insert");
  }

  @Test
  public void removeConnectionClosesItAndForgetsItsStatements() throws Exception {
    JDBCManager jm = manager("remove", "select", "SELECT 1");
    // With a limit of 1, the later tryConnection succeeds only if removeConnection freed the slot.
    jm.setLimit(1);
    Connection c = jm.getConnection();
    jm.getPreparedStatement(c, "select");
    jm.removeConnection(c);
    assertTrue(c.isClosed());
    // A cached statement would still be handed out; preparing anew on the closed connection fails.
    assertNoStatement(jm, c, "select");
    assertNotSame(c, jm.tryConnection(100));
  }
}
