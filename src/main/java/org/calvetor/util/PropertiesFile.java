package org.calvetor.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.StringBufferInputStream;
import java.io.Writer;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * The properties class is what java uses all the time, but it does not 
 * preserve file structure on save. So, here is the same thing with a file 
 * structure. The required structure is a file that looks like the following:
 * # comment
 * key=value
 * # comment
 * key1=value1 etc...
 * 
 */
public class PropertiesFile extends Properties {
	/**
	 * Load the file into the Properties list. 
	 * Expects the key = value format. Comments are used, values which proceed 
	 * after # until end of line. Values can be spanned but the key must be on 
	 * the first line. Any values that have already been loaded are overridden.
	 * 
	 * @param filename the name of the file.
	 * @exception IOException if the file cannot be found.
	 */
	public final void load(String filename) throws IOException {
		Reader r = new FileReader(filename);
		BufferedReader b = new BufferedReader(r);
		String line = b.readLine();
		while (line!=null) {
			line=line.trim();
			// A trailing backslash joins the next line after trimming. At end of file the
			// backslash is still dropped.
			while (line.endsWith("\\")) {
				line=line.substring(0,line.length()-1);
				String s = b.readLine();
				if (s==null) break;
				s = s.trim();
				line+=s;
			}
			// Every raw line, comments included, is kept in order so save can rewrite the same
			// layout.
			vector.addElement(line);
			// Each line is parsed alone, so a later duplicate key overrides an earlier one.
			super.load(new StringBufferInputStream(line));
			line = b.readLine();
		}
		r.close();
	}
	/**
	 * Saves the file by comparing the insertion structure to the 
	 * new list structure. Anything found in the list structure but
	 * not in the saved file is put at the end of the file. WARNING:
	 * the saving model must be based on how the properties are stored.
	 * Also the # are assumed to not change.
	 * 
	 * @param filename the name of the file to save.
	 * @exception IOException if the file cannot be saved.
	 */
	public final void save(String filename) throws IOException {
		Writer w = new FileWriter(filename);
		boolean nonewline = true;
	 	for (Enumeration em = vector.elements();em.hasMoreElements();) {
	 		String s = em.nextElement().toString();
	 		int index = s.indexOf('=');
	 		if (index>=0) { 
	 			String s1 = s.substring(0,index);
	 			// Removing the key marks it written, so a key appearing twice in the file saves as
	 			// "null" the second time.
	 			Object o = super.remove(s1);
	 			s = s1+"="+o;
	 		}
	 		// Lines are separated by newlines, with none before the first or after the last.
	 		if (nonewline) nonewline=false;
	 		else w.write('\n');
	 		w.write(s,0,s.length());	
	 	}
	 	// The remaining entries were not in the loaded file, so they are appended below a dated
	 	// comment.
	 	if (!super.isEmpty()) {
	 		w.write('\n');
	 		w.write('\n');
	 		String s = "# "+ new Date();
	 		w.write(s,0,s.length());
	 		for (Enumeration em = super.keys();em.hasMoreElements();) {
	 			String s1 = em.nextElement().toString();
	 			s = s1+"="+ super.remove(s1);
		 		w.write('\n');
	 			w.write(s,0,s.length());
	 		}
	 	}
		w.flush();
		w.close();
	}
  private Vector vector = new Vector();
}
