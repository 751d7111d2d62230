/*
 * Reads the asset test.html as UTF-8 and returns its lines joined with no line breaks, or an empty
 * string if the asset is empty, missing or unreadable.
 */
package com.midalor.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class TempCache {
	
	public static String getTemp(Context cxt){
		String s="";
		StringBuilder sb= new StringBuilder();
		InputStream in = null;
		try {
			in = cxt.getResources().getAssets().open("test.html");
	        if(in.available()>0){
	        	 BufferedReader br = new BufferedReader(new InputStreamReader(in, "utf-8"));
	             String line;
	             while ((line = br.readLine()) != null) {
	            	 	// readLine drops line endings and none are added back, so lines "a" and
	            	 	// "b" become "ab".
	            	 	sb.append(line);
	            	 }
	             br.close();
	             in.close();
	           if(sb.length()>0){
	        	   s=sb.toString();
	           }
	        }
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closes the stream when reading threw before the explicit close.
			FUtils.closeQuietly(in);
		}
		return s;
	}

}
