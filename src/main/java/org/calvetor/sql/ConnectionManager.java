package org.calvetor.sql;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * <code>ConnectionManager</code> manages JDBC <code>Connections</code>.
 */
public interface ConnectionManager {
  /**
   * Sets the limit on the number of Connections.
   *
   * @param limit the number of connnections
   * @exception IllegalArgumentException if limit is negative
   */
  void setLimit(int limit);

  /**
   * Sets the timeout.
   *
   * @param timeout the timeout, in milliseconds
   * @exception IllegalArgumentException if timeout is negative
   */
  void setTimeout(long timeout);

  /**
   * Asks for a Connection, retrying after each timeout until one is
   * available. Avoid this method when Connections might frequently be
   * unavailable.
   *
   * @param timeout the timeout value, in milliseconds
   */
  Connection getConnection(long timeout);

  /**
   * Asks for a Connection, retrying after each default timeout until one is
   * available. Avoid this method when Connections might frequently be
   * unavailable.
   */
  Connection getConnection();

  /**
   * Asks for a Connection, but will throw an <code>SQLException</code> if
   * none is available with the timeout value. Use this method when
   * Connections might frequently be unavailable.
   *
   * @param timeout the timeout value, in milliseconds
   */
  Connection tryConnection(long timeout) throws SQLException;

  /**
   * Asks for a Connection, but will throw an <code>SQLException</code> if
   * none is available within the default timeout. Use this method when
   * Connections might frequently be unavailable.
   */
  Connection tryConnection() throws SQLException;

  /**
   * Puts a Connection.
   *
   * @param connection used for the SQL transaction
   */
  void putConnection(Connection connection);

  /**
   * Removes a bad Connection.
   *
   * @param connection the Connection
   */
  void removeConnection(Connection connection);

  /**
   * Gets the limit of simultaneous Connection objects allowed.
   *
   * @return the limit on the number of simultaneous Connections
   */
  int getLimit();

  /**
   * Returns the timeout.
   *
   * @return the timeout in milliseconds
   */
  long getTimeout();

  /**
   * Returns the driver.
   *
   * @return the JDBC driver
   */
  String getDriver();

  /**
   * Returns the URL.
   *
   * @return the JDBC URL
   */
  String getURL();

  /**
   * Returns the user.
   *
   * @return the JDBC user
   */
  String getUser();

  /**
   * Returns the password.
   *
   * @return the JDBC password
   */
  String getPassword();
}
