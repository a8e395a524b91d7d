package org.calvetor.sql;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Dictionary;

import org.calvetor.util.DictionaryMin;

/**
 * <code>DatabaseMetaDataUtils</code> provides general
 * <code>DatabaseMetaData</code> methods.
 */
public class DatabaseMetaDataUtils {
  /**
   * Generates a <code>Dictionary</code> of the table names.
   *
   * @param connection the <code>Connection</code>
   * @return a <code>Dictionary</code> of the table names
   * @exception SQLException if a database access error occurs
   */
  public static Dictionary tableNames(Connection connection) throws SQLException {
    // Table names are trimmed and upper-cased, so lookups must use the same form. The key is its
    // own value, so the Dictionary acts as a set.
    DatabaseMetaData dmd = connection.getMetaData();
    // Null catalog, schema pattern, name pattern and types request every table visible to the
    // connection.
    ResultSet rs = dmd.getTables(null, null, null, null);
    Dictionary dictionary = new DictionaryMin();
    try {
      while (rs.next()) {
        String key = rs.getString("TABLE_NAME").trim().toUpperCase();
        dictionary.put(key, key);
      }
    }
    finally {
      rs.close();
    }
    return dictionary;
  }
}
