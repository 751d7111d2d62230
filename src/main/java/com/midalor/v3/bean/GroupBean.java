package com.midalor.v3.bean;

/**
 * 群组详情类
 */
public class GroupBean {

}
