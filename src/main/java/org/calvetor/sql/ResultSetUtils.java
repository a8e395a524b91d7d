package org.calvetor.sql;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

/**
 * <code>ResultSetUtils</code> provides general <code>ResultSet</code>
 * methods.
 */
public class ResultSetUtils {
  /**
   * Generates a <code>Vector</code> of row and column values. The
   * <code>ResultSet</code> is traversed using the
   * <code>ResultSet.next()</code> method. The columns are indexed.
   *
   * @param resultSet the <code>ResultSet</code>
   * @return a <code>Vector</code> of row and column values
   * @exception SQLException if a database access error occurs
   */
  public static Vector getVector(ResultSet resultSet) throws SQLException {
    Vector rows = new Vector();
    ResultSetMetaData rsmd = resultSet.getMetaData();
    // Each row becomes an Object[] of this length. JDBC columns are 1-based, so array index i
    // holds column i+1.
    int count = rsmd.getColumnCount();
    while (resultSet.next()) {
      Object[] objects = new Object[count];

      // Copy the values from the ResultSet
      for (int i = 0; i < count; i++)
        objects[i] = resultSet.getObject(i + 1);

      // Add a row holding the column values
      rows.addElement(objects);
    }
    return rows;
  }
}
