/*
 * Holds one private token string; the class declares no accessors.
 */
package com.midalor.v8.bean;

public class RCToken {

    private String token;
}
