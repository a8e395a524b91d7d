package org.calvetor.sql;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;

import org.calvetor.util.DictionaryImpl;

/**
 * <code>ConnectionManagerShare</code> is a concrete
 * <code>ConnectionManager</code> decorator. <code>ConnectionManagerShare</code>
 * shares a JDBC <code>Connection</code> among multiple client threads that
 * properly get and put the <code>Connection</code>.
 */
public class ConnectionManagerShare implements ConnectionManager {
  /**
   * The decorated manager that actually provides and pools connections.
   */
  private ConnectionManager cm;

  /**
   * Maps each Thread to its ThreadInfo, so a thread asking repeatedly gets the same Connection.
   */
  private DictionaryImpl threadInfos;

  /**
   * Inner class <code>ThreadInfo</code> stores thread information.
   */
  private class ThreadInfo {
    public Thread thread;
    public Connection connection;
    /**
     * Nesting depth of get calls by this thread. The Connection goes back to the pool only when it
     * reaches zero.
     */
    public int count;
  }

  /**
   * Constructs a <code>ConnectionManager</code> decorator.
   *
   * @param cm the <code>ConnectionManager</code>
   */
  public ConnectionManagerShare(ConnectionManager cm) {
    this.cm = cm;
    threadInfos = new DictionaryImpl();
  }

  // Inherits JavaDoc
  public void setLimit(int limit) {
    cm.setLimit(limit);
  }

  // Inherits JavaDoc
  public void setTimeout(long timeout) {
    cm.setTimeout(timeout);
  }

  // Inherits JavaDoc
  public Connection getConnection(long timeout) {
    Thread thread = Thread.currentThread();
    ThreadInfo ti = (ThreadInfo)threadInfos.get(thread);
    if (ti == null) {
      ti = new ThreadInfo();
      ti.thread = thread;
      ti.connection = null;
      ti.count = 0;
      threadInfos.put(thread, ti);
    }
    // Only the outermost get reaches the underlying manager. Nested gets reuse the held
    // Connection.
    if (ti.connection == null)
      ti.connection = cm.getConnection(timeout);
    ti.count++;
    return ti.connection;
  }

  // Inherits JavaDoc
  public Connection getConnection() {
    Thread thread = Thread.currentThread();
    ThreadInfo ti = (ThreadInfo)threadInfos.get(thread);
    if (ti == null) {
      ti = new ThreadInfo();
      ti.thread = thread;
      ti.connection = null;
      ti.count = 0;
      threadInfos.put(thread, ti);
    }
    if (ti.connection == null)
      ti.connection = cm.getConnection();
    ti.count++;
    return ti.connection;
  }

  // Inherits JavaDoc
  public Connection tryConnection(long timeout) throws SQLException {
    Thread thread = Thread.currentThread();
    ThreadInfo ti = (ThreadInfo)threadInfos.get(thread);
    if (ti == null) {
      ti = new ThreadInfo();
      ti.thread = thread;
      ti.connection = null;
      ti.count = 0;
      threadInfos.put(thread, ti);
    }
    if (ti.connection == null)
      ti.connection = cm.tryConnection(timeout);
    ti.count++;
    return ti.connection;
  }

  // Inherits JavaDoc
  public Connection tryConnection() throws SQLException {
    // No getter is synchronized: a get waiting in the decorated manager must not keep
    // putConnection from returning a connection.
    Thread thread = Thread.currentThread();
    ThreadInfo ti = (ThreadInfo)threadInfos.get(thread);
    if (ti == null) {
      ti = new ThreadInfo();
      ti.thread = thread;
      ti.connection = null;
      ti.count = 0;
      threadInfos.put(thread, ti);
    }
    if (ti.connection == null)
      ti.connection = cm.tryConnection();
    ti.count++;
    return ti.connection;
  }

  // Inherits JavaDoc
  public synchronized void putConnection(Connection connection) {
    Thread thread = Thread.currentThread();
    ThreadInfo ti = (ThreadInfo)threadInfos.get(thread);
    // A put from a thread that never got a connection is ignored.
    if (ti == null)
      return;
    ti.count--;
    // With count at 3 after three gets, only the third put returns the connection.
    if (ti.count <= 0) {
      cm.putConnection(connection);
      // The Connection is back in the pool, so this thread no longer holds it
      ti.connection = null;
    }
  }

  // Inherits JavaDoc
  public synchronized void removeConnection(Connection connection) {
    Enumeration elements = threadInfos.elements();
    while (elements.hasMoreElements()) {
      ThreadInfo ti = (ThreadInfo)elements.nextElement();
      // Drops the ThreadInfo of every thread holding the removed connection, so its next get
      // fetches a fresh one.
      if (ti.connection != null && ti.connection.equals(connection))
        threadInfos.remove(ti.thread);
    }
    cm.removeConnection(connection);
  }

  // Inherits JavaDoc
  public int getLimit() {
    return cm.getLimit();
  }

  // Inherits JavaDoc
  public long getTimeout() {
    return cm.getTimeout();
  }

  // Inherits JavaDoc
  public String getDriver() {
    return cm.getDriver();
  }

  // Inherits JavaDoc
  public String getURL() {
    return cm.getURL();
  }

  // Inherits JavaDoc
  public String getUser() {
    return cm.getUser();
  }

  // Inherits JavaDoc
  public String getPassword() {
    return cm.getPassword();
  }
}
