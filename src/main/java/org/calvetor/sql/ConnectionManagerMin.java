package org.calvetor.sql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.calvetor.util.ExceptionUtils;
import org.calvetor.util.QueueImpl;

/**
 * <code>ConnectionManagerMin</code> is a concrete minimal
 * <code>ConnectionManager</code>. <code>ConnectionManagerMin</code>
 * can notify one waiting thread when a <code>Connection</code> is available.
 */
public class ConnectionManagerMin implements ConnectionManager {
  private String driver;
  private String url;
  private String user;
  private String password;
  private int limit;
  private long timeout;

  private int count;
  private QueueImpl queue;

  /**
   * Constructs a default <code>ConnectionManager</code>.
   *
   * @param driver JDBC driver
   * @param url JDBC URL
   * @param user JDBC user
   * @param password JDBC password
   */
  public ConnectionManagerMin(String driver, String url, String user, String password) {
    // A failed registration is only logged. The connection attempt later fails instead.
    try {
      // Register the JDBC driver
      DriverManagerUtils.registerDriver(driver);
    }
    catch (Exception e) {
      log(ExceptionUtils.getStackTrace(e));
    }

    this.driver = driver;
    this.url = url;
    this.user = user;
    this.password = password;
    // Effectively unbounded until setLimit is called.
    this.limit = Integer.MAX_VALUE;
    this.timeout = 16000; // 16 seconds

    // Counts connections handed out or pooled. Every removeConnection decrements it, so each
    // connection must be removed once.
    this.count = 0; // Connections established
    this.queue = new QueueImpl(); // the Connections
  }

  // Inherits JavaDoc
  public void setLimit(int limit) {
    if (limit < 0)
      throw new IllegalArgumentException("limit value is negative");
    this.limit = limit;
  }

  // Inherits JavaDoc
  public void setTimeout(long timeout) {
    if (timeout < 0)
      throw new IllegalArgumentException("timeout value is negative");
    this.timeout = timeout;
  }

  // Inherits JavaDoc
  public Connection getConnection(long timeout) {
    // Loops until tryConnection succeeds, sleeping timeout ms between attempts. With a timeout of
    // 0 both wait(0) and sleep(0) behave differently: wait(0) blocks until notified.
    while (true) {
      try {
        return tryConnection(timeout);
      }
      catch (SQLException e) {
        log(ExceptionUtils.getStackTrace(e));
      }
      try {
        // The sleep runs outside the monitor so putConnection can proceed meanwhile.
        Thread.sleep(timeout);
      }
      catch (InterruptedException e) {
        log(ExceptionUtils.getStackTrace(e));
      }
    }
  }

  // Inherits JavaDoc
  public Connection getConnection() {
    return getConnection(this.timeout);
  }

  // Inherits JavaDoc
  public synchronized Connection tryConnection(long timeout) throws SQLException {
    // Check if a previously-established Connection is still available
    Connection connection = (Connection)queue.pop();
    // Dead pooled connections are discarded, freeing their slots under the limit.
    while (connection != null) {
      if (verify(connection))
        return connection;
      removeConnection(connection);
      connection = (Connection)queue.pop();
    }

    // Otherwise, establish a new Connection if below the connection limit
    if (count < limit) {
      // If makeConnection throws, count is not incremented, so the failed attempt takes no slot.
      connection = makeConnection();
      count++;
      return connection;
    }

    // Otherwise, wait for a Connection to be returned
    try {
      // Releases the monitor. putConnection's notify wakes one waiter. The wait may also end on
      // timeout or spuriously, so the queue is rechecked.
      wait(timeout);
    }
    catch (InterruptedException e) {
      log(ExceptionUtils.getStackTrace(e));
    }

    // Check if a previously-established Connection is now available
    connection = (Connection)queue.pop();
    if (connection != null) {
      if (verify(connection))
        return connection;
      removeConnection(connection);
    }

    // Otherwise, give up
    throw new SQLException("no valid Connection available");
  }

  // Inherits JavaDoc
  public Connection tryConnection() throws SQLException {
    return tryConnection(this.timeout);
  }

  // Inherits JavaDoc
  public synchronized void putConnection(Connection connection) {
    if (connection == null)
      return;
    // A closed connection is dropped rather than pooled, which also decrements count.
    if (!verify(connection)) {
      removeConnection(connection);
      return;
    }
    try {
      // Because makeConnection turns autocommit off, pending work is committed here. A connection
      // that can neither commit nor roll back is discarded.
      connection.commit();
    }
    catch (SQLException e) {
      log(ExceptionUtils.getStackTrace(e));
      try {
        connection.rollback();
      }
      catch (SQLException e2) {
        log(ExceptionUtils.getStackTrace(e2));
        removeConnection(connection);
        return;
      }
    }
    queue.push(connection);
    // Wakes a single thread blocked in tryConnection.
    notify();
  }

  // Inherits JavaDoc
  public synchronized void removeConnection(Connection connection) {
    try {
      connection.close();
    }
    catch (SQLException e) {
      log(ExceptionUtils.getStackTrace(e));
    }
    // The connection may or may not be in the pool. Removal covers both cases.
    queue.remove(connection);
    count--;
  }

  // Inherits JavaDoc
  public int getLimit() {
    return this.limit;
  }

  // Inherits JavaDoc
  public long getTimeout() {
    return this.timeout;
  }

  // Inherits JavaDoc
  public String getDriver() {
    return this.driver;
  }

  // Inherits JavaDoc
  public String getURL() {
    return this.url;
  }

  // Inherits JavaDoc
  public String getUser() {
    return this.user;
  }

  // Inherits JavaDoc
  public String getPassword() {
    return this.password;
  }

  /**
   * Creates a <code>Connection</code>.
   *
   * @return the <code>Connection</code>
   * @exception SQLException if the <code>Connection</code> cannot be created
   */
  protected Connection makeConnection() throws SQLException {
    Connection connection = DriverManager.getConnection(this.url, this.user, this.password);
    // Callers must commit. putConnection commits on return.
    connection.setAutoCommit(false);
    return connection;
  }

  /**
   * Verifies the <code>Connection</code> is alive.
   *
   * @param connection the <code>Connection</code>
   * @return <code>true</code> if the <code>Connection</code> is alive
   */
  protected boolean verify(Connection connection) {
    try {
      if (!connection.isClosed())
        return true;
    }
    catch (SQLException e) {
      log(ExceptionUtils.getStackTrace(e));
    }
    return false;
  }

  /**
   * Logs a message.
   *
   * @param message the message that is logged
   */
  private void log(String message) {
    System.err.println(message);
  }
}
