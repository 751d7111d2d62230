/*
 * Declares the app's custom push-message permission name as a string constant.
 */
package com.midalor;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.midalor.permission.JPUSH_MESSAGE";
  }
}
