package com.core.communication.http;

/**
 * Provides a general means of rendering object values to JSON.
 */
public interface JsonValueInterface {
	/**
	 * Returns the JSON-safe representation of value.
	 * 
	 * @return byte[]  an array of bytes that can be inserted into a valid JSON string.
	 */
	public byte[] getEscapedJsonValue();  
}
