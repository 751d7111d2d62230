/*
 * Pairs the integer document codes 4 to 7 with WORD, EXCEL, PPT and PDF, and gives each a display
 * label.
 */
package com.midalor.v8;

public enum DocumentType {

    WORD(4, "WORD文档."), EXCEL(5, "EXCEL文档."), PPT(6, "PPT文档."),PDF(7,"PDF文档.");

    private int code;
    private String msg;

    DocumentType(int code, String message) {
        this.code = code;
        this.msg = message;
    }

    public int getValue() {
        return this.code;
    }

    public String getMessage() {
        return msg;
    }


    public static DocumentType valueOf(int value) {
        for (DocumentType type : DocumentType.values()) {
            if (type.getValue() == value)
                return type;
        }

        // An unmatched code, such as 0 or 8, yields WORD rather than null.
        return DocumentType.WORD;
    }



}
