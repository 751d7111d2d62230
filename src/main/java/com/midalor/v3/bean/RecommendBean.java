package com.midalor.v3.bean;

/**
 * 推荐
 */
public class RecommendBean {

}
