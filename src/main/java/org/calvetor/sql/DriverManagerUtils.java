package org.calvetor.sql;

import java.sql.Driver;
import java.util.Properties;

/**
 * <code>DriverManagerUtils</code> provides general
 * <code>DriverManager</code> methods.
 */
public class DriverManagerUtils {
  /**
   * Registers the JDBC driver with the <code>DriverManager</code>.
   *
   * @param driver JDBC driver
   * @exception ClassNotFoundException if driver class cannot be found
   * @exception InstantiationException if no new instance can be created
   * @exception IllegalAccessException if the class or its nullary
   *     constructor is not accessible
   */
  public static void registerDriver(String driver)
      throws ClassNotFoundException, InstantiationException, IllegalAccessException {
    // Register the JDBC driver
    Driver d = (Driver)Class.forName(driver).newInstance();

    // Set the driver as the jdbc.drivers system property
    Properties properties = System.getProperties();
    // Records the driver class name in the jdbc.drivers system property, which DriverManager reads
    // to load drivers.
    properties.put("jdbc.drivers", driver);
    System.setProperties(properties);
  }
}
