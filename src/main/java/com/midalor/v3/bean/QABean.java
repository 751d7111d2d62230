package com.midalor.v3.bean;

/**
 * 老师直播间问答实体类
 */
public class QABean {

}
