package org.calvetor.sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Properties;

import org.calvetor.util.DictionaryImpl;
import org.calvetor.util.ExceptionUtils;

/**
 * <code>PreparedStatementManagerMin</code> manages JDBC
 * <code>PreparedStatements</code>, which may be used by
 * multiple Queries. A <code>PreparedStatement</code> is
 * only generated once for the same key and connection.
 */
public class PreparedStatementManagerMin implements PreparedStatementManager {
  private Dictionary statementsByConnection;
  private Properties sqlByKey;

  /**
   * Constructs a <code>PreparedStatementManager</code>.
   */
  public PreparedStatementManagerMin() {
    statementsByConnection = new DictionaryImpl();
    sqlByKey = new Properties();
  }

  // Inherits JavaDoc
  public void addProperties(Properties properties) {
    Enumeration enumeration = properties.propertyNames();
    while (enumeration.hasMoreElements()) {
      String key = (String)enumeration.nextElement();
      String value = properties.getProperty(key);
      // A duplicate key overwrites the earlier SQL and is only reported. Statements already
      // prepared under that key keep the old SQL until removePreparedStatement is called.
      if (sqlByKey.put(key, value) != null) {
        System.err.println(new StringBuffer().
            append("replaced key ").append(key).toString());
      }
    }
  }

  // Inherits JavaDoc
  public PreparedStatement getPreparedStatement(Connection connection, String key) throws SQLException {
    PreparedStatement statement = null;
    // Statements are cached per Connection because a PreparedStatement is bound to the connection
    // that prepared it.
    Dictionary preparedStatements = (Dictionary)statementsByConnection.get(connection);
    if (preparedStatements == null) {
      preparedStatements = new DictionaryImpl();
      statementsByConnection.put(connection, preparedStatements);
    }
    statement = (PreparedStatement)preparedStatements.get(key);
    if (statement == null) {
      String sql = sqlByKey.getProperty(key);
      if (sql == null) {
        throw new SQLException(new StringBuffer().
            append("no key ").append(key).toString());
      }
      // Prepared once per key and connection, then reused on later calls.
      statement = connection.prepareStatement(sql);
      preparedStatements.put(key, statement);
    }
    return statement;
  }

  // Inherits JavaDoc
  public void removePreparedStatement(String key) {
    // Evicts the key from every connection's cache so a re-added key is prepared afresh. The
    // evicted statements are closed.
    Enumeration enumeration = statementsByConnection.elements();
    while (enumeration.hasMoreElements()) {
      Dictionary preparedStatements = (Dictionary)enumeration.nextElement();
      PreparedStatement statement = (PreparedStatement)preparedStatements.remove(key);
      try {
        if (statement != null)
          statement.close();
      }
      catch (SQLException e) {
        log(ExceptionUtils.getStackTrace(e));
      }
    }
    sqlByKey.remove(key);
  }

  // Inherits JavaDoc
  public void removeConnection(Connection connection) {
    // Only forgets the statements. It does not close them.
    statementsByConnection.remove(connection);
  }

  /**
   * Logs a message.
   *
   * @param message the message
   */
  private void log(String message) {
    System.err.println(message);
  }
}
