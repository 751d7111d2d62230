/*
 * Declares a rank data type that has no fields or methods.
 */
package com.midalor.v7.bean;

public class RankBean {
}
