/*
 * Parcelable value object describing one way to pay for a course or column: the target, the pay
 * type, the price in RMB and in bodhi coins, a discount flag with start and end times, and the
 * amounts and text of any reduction. Callers build it with the no-arg constructor and setters. It
 * crosses process or Intent boundaries through writeToParcel and the Parcel constructor, which
 * CREATOR calls. Those two methods must keep the same field order and types, or every later field
 * is read from the wrong bytes.
 */
package com.midalor.pay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付方式
 */

public class PayMode implements Parcelable {
    private int id;
    private int targetType;         // 专栏或课程
    private int targetId;           // 对应的课程id/专栏id
    private int payType;            // 方式
    private double rmb;             // 价格
    private int bodhi;              // 菩提币
    private int discountType;       // 优惠标志
    private long startTime;
    private long endTime;
    private double reductePrice;    // 减免的金额
    private int reducteBodhi;       // 减免的菩提币
    private String reduceMsg;       // 金额减免描述

    public String getReduceMsg() {
        return reduceMsg;
    }

    public void setReduceMsg(String reduceMsg) {
        this.reduceMsg = reduceMsg;
    }

    public int getBodhi() {
        return bodhi;
    }

    public void setBodhi(int bodhi) {
        this.bodhi = bodhi;
    }

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getReducteBodhi() {
        return reducteBodhi;
    }

    public void setReducteBodhi(int reducteBodhi) {
        this.reducteBodhi = reducteBodhi;
    }

    public double getReductePrice() {
        return reductePrice;
    }

    public void setReductePrice(double reductePrice) {
        this.reductePrice = reductePrice;
    }

    public double getRmb() {
        return rmb;
    }

    public void setRmb(double rmb) {
        this.rmb = rmb;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    @Override
    public String toString() {
        // Lists bodhi first rather than in declaration order, and wraps reduceMsg in single
        // quotes. A null message prints as reduceMsg='null'.
        return "PayMode{" +
                "bodhi=" + bodhi +
                ", id=" + id +
                ", targetType=" + targetType +
                ", targetId=" + targetId +
                ", payType=" + payType +
                ", rmb=" + rmb +
                ", discountType=" + discountType +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", reductePrice=" + reductePrice +
                ", reducteBodhi=" + reducteBodhi +
                ", reduceMsg='" + reduceMsg + '\'' +
                '}';
    }

    /**
     * Leaves numbers at 0 and reduceMsg at null until the setters fill them.
     */
    public PayMode() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all twelve fields in declaration order as int, int, int, int, double, int, int,
        // long, long, double, int, String. Adding a field means appending it here and at the same
        // position in the Parcel constructor.
        dest.writeInt(this.id);
        dest.writeInt(this.targetType);
        dest.writeInt(this.targetId);
        dest.writeInt(this.payType);
        dest.writeDouble(this.rmb);
        dest.writeInt(this.bodhi);
        dest.writeInt(this.discountType);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeDouble(this.reductePrice);
        dest.writeInt(this.reducteBodhi);
        // Parcel.writeString accepts null, and readString then returns null, so an unset message
        // survives the round trip.
        dest.writeString(this.reduceMsg);
    }

    /**
     * Mirrors writeToParcel read for read. For example, swapping the readDouble for rmb with the
     * readInt for bodhi would misread every later value.
     */
    protected PayMode(Parcel in) {
        this.id = in.readInt();
        this.targetType = in.readInt();
        this.targetId = in.readInt();
        this.payType = in.readInt();
        this.rmb = in.readDouble();
        this.bodhi = in.readInt();
        this.discountType = in.readInt();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.reductePrice = in.readDouble();
        this.reducteBodhi = in.readInt();
        this.reduceMsg = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild PayMode objects from a
     * Parcel.
     */
    public static final Parcelable.Creator<PayMode> CREATOR = new Parcelable.Creator<PayMode>() {
        @Override
        public PayMode createFromParcel(Parcel source) {
            return new PayMode(source);
        }

        @Override
        public PayMode[] newArray(int size) {
            // Returns an array of the requested size with every slot null; the framework fills it.
            return new PayMode[size];
        }
    };
}
