package org.calvetor.sql;

import org.calvetor.util.Queue;
import org.calvetor.util.QueueImpl;

/**
 * <code>StatementHandlerTransaction</code> is a transaction
 * of JDBC <code>Statements</code>. A <code>Transaction</code> should
 * contain SQL Updates.
 */
public class StatementHandlerTransaction {
  /**
   * Type tag for a keyed prepared statement. An objects entry is pushed with it.
   */
  static final String NAME = "N";
  /**
   * Type tag for a literal SQL string. It carries no objects entry.
   */
  static final String SQL = "S";

  /**
   * Must stay in step with strings and objects. The worker pops them in the same order they were
   * added.
   */
  Queue types;
  Queue strings;
  Queue objects;

  /**
   * Constructs a transaction of SQL <code>Statements</code> and
   * <code>PreparedStatements</code>.
   */
  public StatementHandlerTransaction() {
    this.types = new QueueImpl();
    this.strings = new QueueImpl();
    this.objects = new QueueImpl();
  }

  /**
   * Adds an SQL String <code>Statement</code>.
   *
   * @param sql is an SQL String
   */
  public void addStatement(String sql) {
    types.push(SQL);
    strings.push(sql);
  }

  /**
   * Adds a <code>PreparedStatement</code>.
   *
   * @param key is associated with the <code>PreparedStatement</code>
   * @param objects are added to the <code>Statement</code>
   */
  public void addStatement(String key, Object[] objects) {
    types.push(NAME);
    this.strings.push(key);
    this.objects.push(objects);
  }
}
