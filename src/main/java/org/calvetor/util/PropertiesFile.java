package org.calvetor.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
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
		try {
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
				super.load(new StringReader(line));
				line = b.readLine();
			}
		}
		finally {
			r.close();
		}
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
		// Keys are struck off a copy as they are written, so this object keeps its entries.
		Properties p = (Properties)clone();
		Writer w = new FileWriter(filename);
		boolean nonewline = true;
	 	for (Enumeration em = vector.elements();em.hasMoreElements();) {
	 		String s = em.nextElement().toString();
	 		int index = s.indexOf('=');
	 		if (index>=0) { 
	 			String s1 = s.substring(0,index).trim();
	 			// Striking the key off the copy marks it written. A key appearing twice saves its
	 			// value on both lines; a line whose key holds no value, such as a comment, stays.
	 			p.remove(s1);
	 			Object o = super.get(s1);
	 			if (o!=null) s = s1+"="+escape(o);
	 		}
	 		// Lines are separated by newlines, with none before the first or after the last.
	 		if (nonewline) nonewline=false;
	 		else w.write('\n');
	 		w.write(s,0,s.length());	
	 	}
	 	// The remaining entries were not in the loaded file, so they are appended below a dated
	 	// comment.
	 	if (!p.isEmpty()) {
	 		w.write('\n');
	 		w.write('\n');
	 		String s = "# "+ new Date();
	 		w.write(s,0,s.length());
	 		for (Enumeration em = p.keys();em.hasMoreElements();) {
	 			String s1 = em.nextElement().toString();
	 			s = s1+"="+ escape(p.remove(s1));
		 		w.write('\n');
	 			w.write(s,0,s.length());
	 		}
	 	}
		w.flush();
		w.close();
	}
	/**
	 * Escapes a value so that load reads it back the same: backslashes, line
	 * breaks, tabs, form feeds and a leading space.
	 * 
	 * @param o the value.
	 * @return the value as it is written to the file.
	 */
	private static String escape(Object o) {
		String s = o.toString();
		StringBuffer sb = new StringBuffer();
		for (int i=0;i<s.length();i++) {
			char c = s.charAt(i);
			if (c=='\\') sb.append("\\\\");
			else if (c=='\n') sb.append("\\n");
			else if (c=='\r') sb.append("\\r");
			else if (c=='\t') sb.append("\\t");
			else if (c=='\f') sb.append("\\f");
			else if (c==' ' && i==0) sb.append("\\ ");
			else sb.append(c);
		}
		return sb.toString();
	}
  private Vector vector = new Vector();
}
