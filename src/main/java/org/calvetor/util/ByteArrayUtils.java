/*
 * Converts data in memory, either compressing and expanding byte arrays with GZIP or turning
 * objects into bytes and back with Java's default serialization. Each method wraps a byte-array
 * stream in a GZIP or object stream and closes that outer stream before it returns.
 */
package org.calvetor.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class ByteArrayUtils {
 
	/**
	 * 使用GZip压缩字节数据．
	 * 
	 * @param data 原始数据．
	 * @return 压缩后的数据．
	 * @throws Exception 处理过程中的任何异常．
	 */
    public static byte[] gzipBytes(byte[] data) throws Exception{
    	ByteArrayOutputStream bos = new ByteArrayOutputStream();
    	GZIPOutputStream gzipOut = new GZIPOutputStream(bos);
    	gzipOut.write(data, 0, data.length);

    	// Closing writes the GZIP trailer into bos, so it must come before toByteArray or the
    	// result would be cut short.
    	gzipOut.close();
    	return bos.toByteArray();
    }
    
	/**
	 * 使用GZip解压字节数据．
	 * 
	 * @param data 压缩后的数据．
	 * @return 解压后的原始数据．
	 * @throws Exception 处理过程中的任何异常．
	 */
    public static byte[] gunzipBytes(byte[] data) throws Exception{
    	ByteArrayInputStream bis = new ByteArrayInputStream(data);
    	GZIPInputStream gzipIn = new GZIPInputStream(bis);
    	ByteArrayOutputStream bos = new ByteArrayOutputStream();
    	
    	// The buffer is as long as the compressed input, and the loop runs until read returns -1,
    	// so output of any length is collected in chunks.
    	byte[] buffer = new byte[data.length];
    	int count = gzipIn.read(buffer, 0, buffer.length);
    	while(count != -1) {
    		bos.write(buffer, 0, count);
    		count = gzipIn.read(buffer, 0, buffer.length);
    	}
    	gzipIn.close();
    	return bos.toByteArray();
    }
    
    /**
     * 将一个Java对象转化为字节数据，使用Java默认的序列化机制．
     * 
     * @param obj Java对象．
     * @return 字节数据．
     * @throws Exception 处理过程中的任何异常．
     */
    public static byte[] objectToBytes(Object obj) throws Exception {
    	ByteArrayOutputStream bos = new ByteArrayOutputStream();
    	ObjectOutputStream objectOut = new ObjectOutputStream(bos);
    	objectOut.writeObject(obj);
    	objectOut.flush();
    	// Closing before toByteArray makes sure any data the object stream still holds reaches
    	// bos.
    	objectOut.close();
    	return bos.toByteArray();
    }
    
    /**
     * 将字节数据转化为一个Java对象，使用Java默认的序列化机制．
     * @param data 字节数据．
     * @return Java对象．
     * @throws Exception 处理过程中的任何异常．
     */
    public static Object bytesToObject(byte[] data) throws Exception {
    	ByteArrayInputStream bis = new ByteArrayInputStream(data);
    	ObjectInputStream objectIn = new ObjectInputStream(bis);
    	// The classes of the stored objects must be loadable here, or readObject throws
    	// ClassNotFoundException.
    	Object obj = objectIn.readObject();
    	objectIn.close();
    	return obj;
    }
}
