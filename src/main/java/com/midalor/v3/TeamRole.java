/*
 * Maps numeric team role codes to constants, each with a display label.
 */
package com.midalor.v3;

public enum TeamRole {
    TEAM_USER(-1,"普通用户."),
    TEAM_LEADER(6,"小组长."),
    TEAM_BV(7,"认证导师."),
    TEAM_DR(13,"达人导师."),
    TEAM_JIGOU(14,"认证机构.");

    private int code;
    private String msg;

    private TeamRole(int code, String msg){
        this.code = code;
        this.msg = msg;

    }

    public int getValue() {
        return this.code;
    }

    public String getMessage() {
        return this.msg;
    }

    /**
     * Looks up a role by its numeric code; any code not listed, such as 5, returns TEAM_USER, just
     * as -1 does.
     */
    public static TeamRole valueOf(int type) {
        TeamRole[] types = TeamRole.values();
        for (TeamRole bool : types) {
            if (bool.getValue() == type) {
                return bool;
            }
        }
        return TeamRole.TEAM_USER;
    }
}
