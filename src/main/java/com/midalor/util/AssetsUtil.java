/*
 * Reads a text file from the app's assets into one string; on any exception it prints the stack
 * trace and returns whatever was read before the failure.
 */
package com.midalor.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class AssetsUtil {
	public static String getFromAssets(Context cxt, String fileName) {
		String result = "";
		BufferedReader bufReader = null;
		try {
			InputStreamReader inputReader = new InputStreamReader(cxt.getResources().getAssets().open(fileName));
			bufReader = new BufferedReader(inputReader);
			String line = "";
			// readLine strips line endings, so the lines are joined with no separator; for
			// example, "a\nb" becomes "ab".
			while ((line = bufReader.readLine()) != null)
				result += line;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			FUtils.closeQuietly(bufReader);
		}
		return result;
	}
}
