package com.midalor.bean;

/**
 * 订单
 */
public class SignOrder {
}
