package com.core.communication.http;

import java.io.IOException;

/**
 * Signals that an operation to base64-decode string data with Base64 has
 * encountered an unknown byte sequence while decoding, or is trying to encode
 * unknown input.
 * 
 */
public class Base64DataException extends IOException {

	/**
	 * Fixed so serialized instances stay readable; changing it makes previously serialized
	 * exceptions fail to deserialize.
	 */
	private static final long serialVersionUID = -4734986521938390794L;

	/**
	 * Constructs a new {@code Base64DataException} with the current stack
	 * trace, the specified detailed message. 
	 * The detailed message can later be retrieved by the {@link #getMessage()} method.
	 * 
	 * @param detailMessage the detail message for this exception
	 */
	public Base64DataException(String detailMessage) {
		super(detailMessage);
	}
}
