/*
 * Plain mutable bean for a user's task record: a task id, a bodhi value, an int completion flag
 * and a completion time. Each of the four fields has a matching getter and setter that read or
 * write it directly.
 */
package com.midalor.v2.bean;

public class TaskUserBean {
    private int taskId;
    private int bodhi;
    /**
     * Completion is held as an int rather than a boolean, so callers compare it against numeric
     * values.
     */
    private int complete;//是否完成
    private long completeTime;//完成时间

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getBodhi() {
        return bodhi;
    }

    public void setBodhi(int bodhi) {
        this.bodhi = bodhi;
    }

    public int getComplete() {
        return complete;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public long getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(long completeTime) {
        this.completeTime = completeTime;
    }
}
