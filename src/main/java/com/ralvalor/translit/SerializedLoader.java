/*
 * Reads one Java-serialized object from a file in the app's private storage, closing the file
 * stream even when deserialization throws; a missing file surfaces as an IOException.
 */
package com.ralvalor.translit;

import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

public class SerializedLoader {
	public static Object readSerialized(String filename, Context ctx) throws IOException, ClassNotFoundException {
		FileInputStream fis = ctx.openFileInput(filename);
		try {
			ObjectInputStream ois = new ObjectInputStream(fis);
			Object o = ois.readObject();
			ois.close();
			return o;
		} finally {
			fis.close();
		}
	}
}
