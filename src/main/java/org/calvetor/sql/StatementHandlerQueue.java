package org.calvetor.sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

import org.calvetor.util.ExceptionUtils;
import org.calvetor.util.QueueLimitMax;
import org.calvetor.util.QueueMin;

/**
 * <code>StatementHandlerQueue</code> queues SQL
 * <code>Transactions</code> for execution by a worker thread.
 */
public class StatementHandlerQueue implements StatementHandler {
  private JDBCManager jdbcm;
  private QueueLimitMax transactions;

  /**
   * Constructs a <code>StatementHandlerQueue</code> and starts the thread
   * that executes the queued transactions in order.
   *
   * @param jdbcm the <code>JDBCManager</code>
   */
  public StatementHandlerQueue(JDBCManager jdbcm) {
    this.jdbcm = jdbcm;
    // Holds at most 32 pending transactions. What push does when the queue is full depends on
    // QueueLimitMax.
    transactions = new QueueLimitMax(new QueueMin(32), 32);
    new QueueThread(this, this).start();
  }

  // Inherits JavaDoc
  public void executeUpdate(String sql) {
    StatementHandlerTransaction transaction = new StatementHandlerTransaction();
    transaction.addStatement(sql);
    executeUpdate(transaction);
  }

  // Inherits JavaDoc
  public void executeUpdate(String key, Object[] objects) {
    StatementHandlerTransaction transaction = new StatementHandlerTransaction();
    transaction.addStatement(key, objects);
    executeUpdate(transaction);
  }

  // Inherits JavaDoc
  public void executeUpdate(StatementHandlerTransaction transaction) {
    // Pushing and notifying under the queue lock pairs with the worker's check-then-wait. Without
    // it, a notify could fall between the peek and the wait and be lost.
    synchronized (transactions) {
      transactions.push(transaction);
      transactions.notify();
    }
  }

  /**
   * Inner class <code>QueueThread</code> executes queued transactions and waits.
   */
  public static class QueueThread extends Thread {
    private StatementHandlerQueue owner;
    private QueueLimitMax transactions;
    private JDBCManager jdbcm;

    /**
     * Constructs a thread that executes the transactions queued by the
     * <code>StatementHandlerQueue</code>.
     *
     * @param owner the owning <code>StatementHandlerQueue</code>
     * @param source the <code>StatementHandlerQueue</code> providing the queue and JDBC manager
     */
    public QueueThread(StatementHandlerQueue owner, StatementHandlerQueue source) {
      this.owner = owner;
      this.transactions = source.transactions;
      this.jdbcm = source.jdbcm;
    }

    /**
     * Executes the queued transactions in order. After the transactions
     * are executed, the thread waits for additional transactions.
     */
    public void run() {
      // Loop endlessly
      while (true) {
        try {
          // Process a queue of transactions
          StatementHandlerTransaction transaction = (StatementHandlerTransaction)transactions.pop();
          // Drains every queued transaction before waiting. A failed transaction is logged and the
          // rest still run.
          while (transaction != null) {
            // Execute the transaction
            try {
              executeUpdate(transaction);
            }
            catch (SQLException e) {
              log(ExceptionUtils.getStackTrace(e));
            }
            transaction = (StatementHandlerTransaction)transactions.pop();
          }

          // Wait for a transaction
          synchronized (transactions) {
            // Waits only if the queue is still empty while holding the lock, so a push made after
            // the drain is not missed.
            if (transactions.peek() == null) {
              try {
                transactions.wait();
              }
              catch (InterruptedException e) {
                log(ExceptionUtils.getStackTrace(e));
              }
            }
          }
        }
        catch (Exception e) {
          log(ExceptionUtils.getStackTrace(e));
        }
      }
    }

    /**
     * Executes a <code>StatementHandlerTransaction</code>.
     *
     * @param transaction the transaction
     * @exception SQLException if a database error occurs
     */
    private void executeUpdate(StatementHandlerTransaction transaction) throws SQLException {
      Connection connection = jdbcm.getConnection();
      try {
        // types, strings and objects are parallel queues. Each type pops one string, and only NAME
        // also pops one object array.
        String type = (String)transaction.types.pop();
        while (type != null) {
          String key = (String)transaction.strings.pop();
          if (type.equals(StatementHandlerTransaction.SQL))
            executeUpdate(connection, key);
          else if (type.equals(StatementHandlerTransaction.NAME))
            executeUpdate(connection, key, (Object[])transaction.objects.pop());
          else
            throw new RuntimeException(new StringBuffer().
                append("unknown type ").append(type).toString());
          type = (String)transaction.types.pop();
        }
        // All statements of one transaction commit together. Any SQLException rolls back the whole
        // transaction.
        connection.commit();
      }
      catch (SQLException e) {
        try {
          connection.rollback();
        }
        catch (SQLException e2) {
          log(ExceptionUtils.getStackTrace(e2));
        }
        throw e;
      }
      finally {
        // Always returned, even after a failure. If getConnection has blocked, nothing here runs.
        jdbcm.putConnection(connection);
      }
    }

    /**
     * Executes an SQL <code>Statement</code> that updates
     * the database.
     *
     * @param connection the <code>Connection</code>
     * @param sql is an SQL <code>Statement</code>
     * @exception SQLException if a database access error occurs
     */
    private void executeUpdate(Connection connection, String sql) throws SQLException {
      // Plain SQL is prepared anew each time and is not cached, so it is closed after it runs.
      PreparedStatement statement = connection.prepareStatement(sql);
      try {
        statement.executeUpdate();
      }
      finally {
        statement.close();
      }
    }

    /**
     * Executes a <code>PreparedStatement</code> stored in the key
     * and set with the objects.
     *
     * @param connection the <code>Connection</code>
     * @param key is an SQL <code>Statement</code>
     * @param objects are added to the <code>Statement</code>
     * @exception SQLException if a database access error occurs
     */
    private void executeUpdate(Connection connection, String key, Object[] objects) throws SQLException {
      PreparedStatement statement = jdbcm.getPreparedStatement(connection, key);

      // Set the objects in the Statement
      for (int i = 0; i < objects.length; i++) {
        Object object = objects[i];
        // JDBC parameters are 1-based. A null array entry is bound as SQL NULL of type OTHER.
        if (object == null)
          statement.setNull(i + 1, Types.OTHER);
        else
          statement.setObject(i + 1, object);
      }

      statement.executeUpdate();
    }

    /**
     * Logs a message.
     *
     * @param message is the String message
     */
    private void log(String message) {
      System.err.println(message);
    }
  }
}
