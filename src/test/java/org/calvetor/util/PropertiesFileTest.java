/*
 * Tests PropertiesFile, which loads a properties file and saves it back keeping its lines,
 * comments and blank lines. On save it changes only the values that were set and adds new keys at
 * the end.
 */
package org.calvetor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PropertiesFileTest {
	@Rule public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Writes text to file and loads it.
	 */
	static PropertiesFile load(File file, String text) throws Exception {
		FileWriter w = new FileWriter(file);
		w.write(text);
		w.close();
		PropertiesFile p = new PropertiesFile();
		p.load(file.getPath());
		return p;
	}

	@Test
	public void saveKeepsTheLinesAndAppendsNewKeys() throws Exception {
		File file = folder.newFile();
		// The text holds a comment, a value continued over two lines, and a blank line.
		PropertiesFile p = load(file, "# settings\na=1\nlong=x\\\n   y\n\nb=2\n");
		assertEquals("1", p.getProperty("a"));
		assertEquals("xy", p.getProperty("long"));
		p.setProperty("b", "3");
		p.setProperty("c", "4");
		p.save(file.getPath());
		List lines = Files.readAllLines(file.toPath());
		// The continued value is written back on one line as long=xy, and b is changed in place.
		assertEquals("[# settings, a=1, long=xy, , b=3, ]", lines.subList(0, 6).toString());
		// A comment line comes before the new key c, after all the old lines.
		assertTrue(((String)lines.get(6)).startsWith("# "));
		assertEquals("c=4", lines.get(7));
		assertEquals(8, lines.size());
	}

	@Test
	public void saveKeepsTheEntriesCommentsAndEscapedValues() throws Exception {
		File file = folder.newFile();
		// Spaces around = are not kept on save, and the doubled backslash stands for a single one.
		PropertiesFile p = load(file, "# url=x\na = 1\ndir=C:\\\\tmp\n");
		p.save(file.getPath());
		assertEquals("1", p.getProperty("a"));
		assertEquals("[# url=x, a=1, dir=C:\\\\tmp]", Files.readAllLines(file.toPath()).toString());
		PropertiesFile again = new PropertiesFile();
		again.load(file.getPath());
		// Reloading undoes the escape, giving C:\tmp.
		assertEquals("C:\\tmp", again.getProperty("dir"));
	}
}
