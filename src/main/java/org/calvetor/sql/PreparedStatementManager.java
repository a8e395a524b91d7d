package org.calvetor.sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Properties;

/**
 * <code>PreparedStatementManager</code> manages JDBC
 * <code>PreparedStatements</code>, which may be used by
 * multiple Queries. Do not generate PreparedStatements
 * inside a loop over rows.
 */
public interface PreparedStatementManager {
  /**
   * Add more <code>PreparedStatements</code>.
   *
   * @param properties stores SQL statements
   */
  void addProperties(Properties properties);

  /**
   * Returns a PreparedStatment associated with the key
   * <code>String</code>. If the key is not found in
   * the added properties, then an SQLException is thrown.
   *
   * @param connection for the SQL query
   * @param key for the SQL query
   * @exception SQLException if the key is not found or a database access error occurs
   */
  PreparedStatement getPreparedStatement(Connection connection, String key) throws SQLException;

  /**
   * Removes a PreparedStatement and its SQL statement.
   * The PreparedStatement is associated with the key.
   *
   * @param key associated with the PreparedStatement
   */
  void removePreparedStatement(String key);

  /**
   * Removes all PreparedStatements associated with the connection.
   *
   * @param connection the <code>Connection</code>
   */
  void removeConnection(Connection connection);
}
