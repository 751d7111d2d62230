/*
 * Names the two HTTP request methods, GET and POST, as enum constants.
 */
package com.core.util;

public enum  Request {
    GET,POST;
}
