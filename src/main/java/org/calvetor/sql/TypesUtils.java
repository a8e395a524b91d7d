/*
 * Maps a java.sql.Types integer code to a string naming the matching constant, such as
 * "Types.VARCHAR", through one static method that keeps no state.
 */
package org.calvetor.sql;

import java.sql.Types;

/**
 * <code>TypesUtils</code> provides general <code>Types</code>
 * methods.
 */
public class TypesUtils {
  /**
   * Returns the property name.
   *
   * @param property a static int
   * @return the property name
   */
  public static String getString(int property) {
    // Each test compares the code with one Types constant and returns at the first match; these
    // constants have distinct values, so the order of the tests does not change the result.
    if (property == Types.BIGINT)
      return "Types.BIGINT";
    if (property == Types.BINARY)
      return "Types.BINARY";
    if (property == Types.BIT)
      return "Types.BIT";
    if (property == Types.CHAR)
      return "Types.CHAR";
    if (property == Types.DATE)
      return "Types.DATE";
    if (property == Types.DECIMAL)
      return "Types.DECIMAL";
    if (property == Types.DOUBLE)
      return "Types.DOUBLE";
    if (property == Types.FLOAT)
      return "Types.FLOAT";
    if (property == Types.INTEGER)
      return "Types.INTEGER";
    if (property == Types.LONGVARBINARY)
      return "Types.LONGVARBINARY";
    if (property == Types.LONGVARCHAR)
      return "Types.LONGVARCHAR";
    if (property == Types.NULL)
      return "Types.NULL";
    if (property == Types.NUMERIC)
      return "Types.NUMERIC";
    // StatementHandlerQueue passes Types.OTHER to setNull for null parameters, so that code maps
    // to "Types.OTHER" here.
    if (property == Types.OTHER)
      return "Types.OTHER";
    if (property == Types.REAL)
      return "Types.REAL";
    if (property == Types.SMALLINT)
      return "Types.SMALLINT";
    if (property == Types.TIME)
      return "Types.TIME";
    if (property == Types.TIMESTAMP)
      return "Types.TIMESTAMP";
    if (property == Types.TINYINT)
      return "Types.TINYINT";
    if (property == Types.VARBINARY)
      return "Types.VARBINARY";
    if (property == Types.VARCHAR)
      return "Types.VARCHAR";
    // Any code not tested above, including other Types constants such as BOOLEAN or CLOB, falls
    // through to "UNKNOWN" instead of throwing.
    return "UNKNOWN";
  }
}
