/*
 * Enumerates four user roles with codes 1, 10, 8 and 9 and Chinese labels.
 */
package com.midalor.v5;

/**
 *
 * 角色Code.
 */

public enum RoleCode {
    USER(1, "用户."), MANAGER(10, "管理员."), COMPERE(8, "主持人."), TEACHER(9, "讲师.");

    private int code;

    private String msg;

    RoleCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getValue() {
        return code;
    }

    public String getMessage() {
        return msg;
    }

    /**
     * Unmatched codes, such as 2 or 0, fall back to USER.
     */
    public static RoleCode valueOf(int type) {
        for (RoleCode result : values()) {
            if (result.getValue() == type) {
                return result;
            }
        }
        return USER;
    }

}
