/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package com.core.imageloader.util;

public class NetState {}
