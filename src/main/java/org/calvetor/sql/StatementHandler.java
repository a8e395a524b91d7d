package org.calvetor.sql;

/**
 * <code>StatementHandler</code> executes JDBC
 * <code>Statements</code> and <code>PreparedStatements</code>
 * with <code>PreparedStatementManager</code> and
 * <code>ConnectionManager</code>.
 */
public interface StatementHandler {
  /**
   * Executes the Statement composed of an SQL String.
   *
   * @param sql is an SQL Statement
   */
  void executeUpdate(String sql);

  /**
   * Executes the Statement composed of an SQL key and its objects.
   *
   * @param key is an SQL Statement
   * @param objects are the Objects added to the Statement
   */
  void executeUpdate(String key, Object[] objects);

  /**
   * Executes the Statements composed of a <code>StatementHandlerTransaction</code>,
   * which is a group of SQL Strings and their objects. Statements are
   * executed in order starting with the first added to the transaction
   * and ending with the last.
   *
   * @param transaction is a transaction of key Statements and their objects
   */
  void executeUpdate(StatementHandlerTransaction transaction);
}
