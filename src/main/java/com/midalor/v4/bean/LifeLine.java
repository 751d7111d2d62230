/*
 * A Parcelable data holder for one record: a title, notify time, order index, day counters, start
 * and end dates, completion time, creator id and status. Getters and setters give plain field
 * access. writeToParcel flattens all twelve fields, and the Parcel constructor, reached through
 * CREATOR, reads them back in the same sequence. The two lists must stay in step whenever a field
 * is added, removed or reordered.
 */
package com.midalor.v4.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LifeLine implements Parcelable {

    private int id;
    private String title;
    private String notifyTime;
    private int orderIndex;
    private int serialKeepDays;
    /**
     * The only long field; it is written with writeLong and read with readLong, so its slot in the
     * parcel is wider than the int fields around it.
     */
    private long completeTime;
    private int createUserId;
    /**
     * Dates are kept as plain strings; nothing in this class parses or validates them.
     */
    private String startDate;
    private int keepDays;
    private int alreadKeepDays;
    private String endDate;
    private int status;

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public long getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(long completeTime) {
        this.completeTime = completeTime;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNotifyTime() {
        return notifyTime;
    }

    public void setNotifyTime(String notifyTime) {
        this.notifyTime = notifyTime;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public int getSerialKeepDays() {
        return serialKeepDays;
    }

    public void setSerialKeepDays(int serialKeepDays) {
        this.serialKeepDays = serialKeepDays;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * Returns the same static CREATOR instance that Android uses to rebuild instances from a
     * Parcel.
     */
    public static Creator<LifeLine> getCREATOR() {
        return CREATOR;
    }

    public int getKeepDays() {
        return keepDays;
    }

    public void setKeepDays(int keepDays) {
        this.keepDays = keepDays;
    }

    public int getAlreadKeepDays() {
        return alreadKeepDays;
    }

    public void setAlreadKeepDays(int alreadKeepDays) {
        this.alreadKeepDays = alreadKeepDays;
    }

    /**
     * Lists alreadKeepDays first, unlike the parcel sequence; this ordering only affects log
     * output, not serialization.
     */
    @Override
    public String toString() {
        return "LifeLine{" +
                "alreadKeepDays=" + alreadKeepDays +
                ", id=" + id +
                ", title='" + title + '\'' +
                ", notifyTime='" + notifyTime + '\'' +
                ", orderIndex=" + orderIndex +
                ", serialKeepDays=" + serialKeepDays +
                ", completeTime=" + completeTime +
                ", createUserId=" + createUserId +
                ", startDate='" + startDate + '\'' +
                ", keepDays=" + keepDays +
                ", endDate='" + endDate + '\'' +
                ", status=" + status +
                '}';
    }

    /**
     * Leaves every int and long at 0 and every string at null until the setters run.
     */
    public LifeLine() {
    }


    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.notifyTime);
        dest.writeInt(this.orderIndex);
        dest.writeInt(this.serialKeepDays);
        dest.writeLong(this.completeTime);
        dest.writeInt(this.createUserId);
        dest.writeString(this.startDate);
        dest.writeInt(this.keepDays);
        dest.writeInt(this.alreadKeepDays);
        dest.writeString(this.endDate);
        dest.writeInt(this.status);
    }

    /**
     * Android looks this field up by the exact name CREATOR when unmarshalling, so it must stay
     * public static final.
     */
    public static final Creator<LifeLine> CREATOR = new Creator<LifeLine>() {
        @Override
        public LifeLine createFromParcel(Parcel source) {
            return new LifeLine(source);
        }

        @Override
        public LifeLine[] newArray(int size) {
            return new LifeLine[size];
        }
    };

    /**
     * Mirrors writeToParcel field for field. Reading one value with the wrong type or out of turn
     * shifts every later field to garbage. Null strings round-trip as null through writeString and
     * readString.
     */
    protected LifeLine(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.notifyTime = in.readString();
        this.orderIndex = in.readInt();
        this.serialKeepDays = in.readInt();
        this.completeTime = in.readLong();
        this.createUserId = in.readInt();
        this.startDate = in.readString();
        this.keepDays = in.readInt();
        this.alreadKeepDays = in.readInt();
        this.endDate = in.readString();
        this.status = in.readInt();
    }
}
