package org.calvetor.sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Properties;

/**
 * <code>JDBCManager</code> manages a collection of JDBC
 * <code>Connections</code> and <code>PreparedStatements</code>.
 * For efficiency, a <code>PreparedStatement</code> that will be
 * used by multiple Queries, should only be generated once.
 */
public class JDBCManager implements ConnectionManager, PreparedStatementManager {
  /**
   * Provides connections.
   */
  private ConnectionManager cm;
  /**
   * Caches statements per connection.
   */
  private PreparedStatementManager psm;

  /**
   * Constructs a default JDBC connection manager.
   *
   * @param cm the connection manager
   * @param psm the prepared statement manager
   */
  public JDBCManager(ConnectionManager cm, PreparedStatementManager psm) {
    this.cm = cm;
    this.psm = psm;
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
    return cm.getConnection(timeout);
  }

  // Inherits JavaDoc
  public Connection getConnection() {
    return cm.getConnection();
  }

  // Inherits JavaDoc
  public Connection tryConnection(long timeout) throws SQLException {
    return cm.tryConnection(timeout);
  }

  // Inherits JavaDoc
  public Connection tryConnection() throws SQLException {
    return cm.tryConnection();
  }

  // Inherits JavaDoc
  public void putConnection(Connection connection) {
    cm.putConnection(connection);
  }

  // Inherits JavaDoc
  public void removeConnection(Connection connection) {
    // Cached statements belong to the removed connection, so they are dropped as well. Otherwise a
    // later lookup could return a statement from a closed connection.
    cm.removeConnection(connection);
    psm.removeConnection(connection);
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

  // Inherits JavaDoc
  public void addProperties(Properties properties) {
    psm.addProperties(properties);
  }

  // Inherits JavaDoc
  public PreparedStatement getPreparedStatement(Connection connection, String key) throws SQLException {
    return psm.getPreparedStatement(connection, key);
  }

  // Inherits JavaDoc
  public void removePreparedStatement(String key) {
    psm.removePreparedStatement(key);
  }
}
