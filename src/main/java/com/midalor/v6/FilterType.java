/*
 * Maps filter type codes 0 to 3 to constants with display messages; valueOf(int) scans every
 * constant and returns ALL for any unmatched code, such as 7.
 */
package com.midalor.v6;

/**
 * 类型(0:综合 1:主题 2:限免 3:时间)
 */
public enum FilterType {
    ALL(0,"综合."),THEME(1,"主题."),PRICE(2,"限免."),TIME(3,"时间.");
    private int code;
    private String msg;
    FilterType(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
    public int getValue(){
        return this.code;
    }
    public String getMessage(){
        return this.msg;
    }
    public static FilterType valueOf(int type){
        for(FilterType t: FilterType.values()){
            if(t.getValue() == type){
                return t;
            }
        }
        return ALL;
    }
}
