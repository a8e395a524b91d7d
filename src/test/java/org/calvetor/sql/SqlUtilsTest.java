/*
 * Tests the static JDBC helpers: registering a driver by class name, listing table names from
 * database metadata, reading a result set into rows, and naming JDBC type codes.
 */
package org.calvetor.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Types;
import java.util.Vector;

import org.junit.Test;

public class SqlUtilsTest {

  @Test
  public void registerDriverNamesTheDriverOrThrows() throws Exception {
    DriverManagerUtils.registerDriver("org.h2.Driver");
    // registerDriver records the driver class in jdbc.drivers, the system property DriverManager
    // reads for driver classes to load.
    assertEquals("org.h2.Driver", System.getProperty("jdbc.drivers"));
    try {
      // A class name that can't be loaded raises ClassNotFoundException.
      DriverManagerUtils.registerDriver("org.calvetor.NoDriver");
      fail();
    }
    catch (ClassNotFoundException expected) {
    }
  }

  @Test
  public void tableNamesAndRowsComeBackFromTheDatabase() throws Exception {
    Connection c = ConnectionManagersTest.pool("utils").getConnection();
    c.createStatement().executeUpdate("CREATE TABLE Items(ID INT, NAME VARCHAR(10))");
    PreparedStatement ps = c.prepareStatement("INSERT INTO Items VALUES(?, ?)");
    for (int i = 1; i <= 2; i++) {
      ps.setInt(1, i);
      ps.setString(2, "n" + i);
      ps.executeUpdate();
    }
    // H2 stores unquoted names in upper case, so the table created as Items is found under the key
    // ITEMS, with ITEMS as its value.
    assertEquals("ITEMS", DatabaseMetaDataUtils.tableNames(c).get("ITEMS"));
    // getVector gives one Object[] per row, with one element per selected column in select order.
    Vector rows = ResultSetUtils.getVector(c.createStatement().executeQuery("SELECT ID, NAME FROM Items ORDER BY ID"));
    assertEquals(2, rows.size());
    Object[] row = (Object[])rows.elementAt(1);
    assertEquals(2, row.length);
    assertEquals(new Integer(2), row[0]);
    assertEquals("n2", row[1]);
  }

  @Test
  public void typesUtilsNamesJdbcTypes() {
    assertEquals("Types.VARCHAR", TypesUtils.getString(Types.VARCHAR));
    // A code that TypesUtils has no name for, CLOB here, comes back as UNKNOWN.
    assertEquals("UNKNOWN", TypesUtils.getString(Types.CLOB));
  }
}
