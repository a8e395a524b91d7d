/*
 * Runs the test programs' main methods end to end on a written settings file and checks what they
 * print. run captures System.out and seeds TestThread.tid. It then joins every live TestThread so
 * that all output is in before the buffer is read. settings builds the keys the programs share,
 * and count tallies exact lines. Each test looks for lines a program prints for one implementation
 * class, such as its class line and method results.
 */
package org.calvetor.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs each program's main() on a settings file, as its users start it.
 */
public class ProgramsTest {
  /**
   * Gives each test a fresh folder for its settings file, which JUnit deletes afterwards.
   */
  @Rule public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Runs main() with the settings and the first thread's seed, joins the threads it started and returns their printed lines.
   */
  private List run(Class program, String settings, long seed) throws Exception {
    File file = folder.newFile();
    FileWriter w = new FileWriter(file);
    w.write(settings);
    w.close();
    PrintStream out = System.out;
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    // Autoflush and UTF-8 encoding match the UTF-8 decode at the end, so the buffer reads back the
    // lines as printed.
    System.setOut(new PrintStream(buffer, true, "UTF-8"));
    try {
      // Set before main runs, so that the seed reaches the first thread it starts.
      TestThread.tid = seed;
      program.getMethod("main", new Class[] {String[].class})
          .invoke(null, new Object[] {new String[] {file.getPath()}});
      // getAllStackTraces lists the live threads; the TestThread instances among them are the
      // program's, and each gets up to 180 seconds to end.
      for (Iterator i = Thread.getAllStackTraces().keySet().iterator(); i.hasNext(); ) {
        Thread t = (Thread)i.next();
        if (t instanceof TestThread) {
          t.join(180000);
          assertFalse("a program thread did not end", t.isAlive());
        }
      }
    } finally {
      // Restored in finally so that a failing program does not leave later tests printing into the
      // buffer.
      System.setOut(out);
    }
    // Lines are split on the newline character alone.
    return Arrays.asList(buffer.toString("UTF-8").split("\n"));
  }

  private static String settings(String clazz, int loop) {
    // Builds properties lines naming the implementation class, turning debug and timing off, and
    // setting length to 1 and the loop count.
    return "class=" + clazz + "\ndebug=false\nlength=1\nloop=" + loop + "\ntime=false\n";
  }

  private static int count(List lines, String line) {
    int n = 0;
    for (Iterator i = lines.iterator(); i.hasNext(); )
      if (i.next().equals(line)) n++;
    return n;
  }

  @Test
  public void dictionaryTestListsTheKeysAndElementsItPut() throws Exception {
    // length=1 makes every key and value the empty string, so one put fills the dictionary.
    List lines = run(DictionaryTest.class, settings("org.calvetor.util.DictionaryImpl", 60), 0);
    // The keys and elements listings must come at or after the line for the first put.
    int put = lines.indexOf("Dictionary.put() null");
    assertTrue(put > 0);
    assertTrue(lines.subList(put, lines.size()).contains("Dictionary.keys() "));
    assertTrue(lines.subList(put, lines.size()).contains("Dictionary.elements() "));
    // Expects two class lines here, the same two per thread that give 32 for sixteen threads
    // below.
    assertEquals(2, count(lines, "class=class org.calvetor.util.DictionaryImpl"));
    // The output must end on the remove() step.
    assertTrue(((String)lines.get(lines.size() - 1)).endsWith("\tremove()"));
  }

  @Test
  public void indexTestAddsAndListsPairs() throws Exception {
    List lines = run(IndexTest.class, settings("org.calvetor.util.IndexMin", 60), 0);
    assertTrue(lines.contains("Index.add() null"));
    assertTrue(lines.contains("Index.getAll2()  "));
    assertEquals(2, count(lines, "class=class org.calvetor.util.IndexMin"));
    assertTrue(((String)lines.get(lines.size() - 1)).endsWith("\tremove()"));
  }

  @Test
  public void queueTestPopsWhatItPushed() throws Exception {
    List lines = run(QueueTest.class, settings("org.calvetor.util.QueueImpl", 60), 0);
    boolean popped = false;
    for (Iterator i = lines.iterator(); i.hasNext(); ) {
      String line = (String)i.next();
      // A pop that printed something other than null shows the queue gave back a pushed element.
      if (line.startsWith("Queue.pop() ") && !line.equals("Queue.pop() null")) popped = true;
    }
    assertTrue(popped);
    assertEquals(2, count(lines, "class=class org.calvetor.util.QueueImpl"));
  }

  @Test
  public void connectionManagerTestRunsSixteenThreadsOverH2() throws Exception {
    // Seeds 621 to 636 draw no setLimit in three loops, so no thread is left waiting for a
    // connection (see the README).
    List lines = run(ConnectionManagerTest.class, settings("org.calvetor.sql.ConnectionManagerMin", 3)
        + "driver=org.h2.Driver\nurl=jdbc:h2:mem:programs;DB_CLOSE_DELAY=-1\nuser=sa\npassword=\n", 621);
    assertEquals(32, count(lines, "class=class org.calvetor.sql.ConnectionManagerMin"));
    // With no setLimit drawn, getLimit still reports Integer.MAX_VALUE.
    assertTrue(lines.contains("ConnectionManager.getLimit() " + Integer.MAX_VALUE));
    assertTrue(lines.contains("ConnectionManager.getTimeout() 16000"));
  }
}
