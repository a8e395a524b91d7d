/*
 * Checks round trips through ByteArrayUtils: gzip followed by gunzip returns the same bytes, and
 * serialization rebuilds a DictionaryImpl and an IndexMin with their contents.
 */
package org.calvetor.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class ByteArrayUtilsTest {

	@Test
	public void gunzipGivesBackWhatGzipTook() throws Exception {
		byte[] data = new byte[5000];
		// The repeating pattern 0 to 6 compresses well, so the zipped form is far smaller than the
		// 5000 input bytes.
		for (int i = 0; i < data.length; i++) data[i] = (byte)(i % 7);
		byte[] zipped = ByteArrayUtils.gzipBytes(data);
		// The unzipped data is many times the read buffer, which is sized to the zipped data.
		assertTrue(zipped.length * 4 < data.length);
		assertArrayEquals(data, ByteArrayUtils.gunzipBytes(zipped));
	}

	@Test
	public void dictionariesAndIndexesSurviveSerialization() throws Exception {
		// Ten entries go into a table made for three, at load factor 1.
		DictionaryImpl d = new DictionaryImpl(3, 1);
		for (int i = 0; i < 10; i++) d.put("k" + i, new Integer(i));
		DictionaryImpl d2 = (DictionaryImpl)ByteArrayUtils.bytesToObject(ByteArrayUtils.objectToBytes(d));
		assertEquals(10, d2.size());
		for (int i = 0; i < 10; i++) assertEquals(new Integer(i), d2.get("k" + i));

		IndexMin index = new IndexMin();
		index.add("k", "a");
		index.add("k", "b");
		IndexMin index2 = (IndexMin)ByteArrayUtils.bytesToObject(ByteArrayUtils.objectToBytes(index));
		// Both values stored under k must come back, in whatever order.
		Vector v = index2.getAll("k");
		assertEquals(2, v.size());
		assertTrue(v.contains("a") && v.contains("b"));
	}
}
