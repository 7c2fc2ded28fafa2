/*
 * Loads an asset file as one string through a shared instance that is created on first use. Call
 * Instance with a context before getFromAssets, because that context opens the asset.
 */
package com.plugin.Channel;

import android.content.Context;

import java.io.IOException;
import java.util.Scanner;

/**
 * Reads text files from the app's assets. Instance keeps one shared reader.
 */
public class FileReader {

	static FileReader _instance = null;
	private Context context;

	public static FileReader Instance(Context pContext){
		if(_instance == null) {
			_instance = new FileReader();
		}
		// The context is replaced on every call, so the most recent caller's context is the one
		// used.
		_instance.context = pContext;
		return _instance;
	}

	/** Returns the whole asset as UTF-8 text. */
	public String getFromAssets(String fileName){
		try (Scanner scanner = new Scanner(context.getAssets().open(fileName), "UTF-8")) {
			// The \A delimiter makes the scanner return the whole stream as one token, and an
			// empty asset gives an empty string.
			return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
