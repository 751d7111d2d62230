/*
 * Holds one activity record as plain fields, each with a getter and setter, and lets Android pass
 * it between components through Parcelable. writeToParcel writes every field in a fixed order, and
 * the Parcel constructor reads them back in that same order. CREATOR is the entry point Android
 * uses to rebuild instances. No field is checked or derived from another; the integer codes,
 * prices and times are stored exactly as set.
 */
package com.midalor.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 活动信息
 */
public class Acts implements Parcelable {

	/**
	 * Kept as a long and carried as the last entry of the parcel; it stays 0 until setLastTime or
	 * the parcel sets it.
	 */
	private long lastTime;

	public long getLastTime() {
		return lastTime;
	}

	public void setLastTime(long lastTime) {
		this.lastTime = lastTime;
	}

	private long createTime;

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	/**
	 * An int, while freeStartTime and freeEndTime are longs, so it goes through writeInt and
	 * readInt rather than the long calls.
	 */
	private int freeTime;

	public int getFreeTime() {
		return freeTime;
	}

	public void setFreeTime(int freeTime) {
		this.freeTime = freeTime;
	}

	/**
	 * May be null: Parcel.writeString accepts null and readString returns null for it, so a
	 * missing value survives the round trip; the same holds for every String field here.
	 */
	private String coordinate;

	public String getCoordinate() {
		return coordinate;
	}

	public void setCoordinate(String coordinate) {
		this.coordinate = coordinate;
	}

	private long freeEndTime;

	public long getFreeEndTime() {
		return freeEndTime;
	}

	public void setFreeEndTime(long freeEndTime) {
		this.freeEndTime = freeEndTime;
	}

	private long freeStartTime;

	public long getFreeStartTime() {
		return freeStartTime;
	}

	public void setFreeStartTime(long freeStartTime) {
		this.freeStartTime = freeStartTime;
	}

	private long lastSignTime;

	public long getLastSignTime() {
		return lastSignTime;
	}

	public void setLastSignTime(long lastSignTime) {
		this.lastSignTime = lastSignTime;
	}

	private int teamId;

	public int getTeamId() {
		return teamId;
	}

	public void setTeamId(int teamId) {
		this.teamId = teamId;
	}

	private String icon;

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	private String introduce;

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * The integer codes below are never range-checked here; a value such as 5 is stored, printed
	 * and parcelled just like 0 or 1.
	 */
	private int actType;// 活动类型(0 系统活动 1 用户活动)

	private int id;

	private String title;// 标题

	// 图片地址
	private String logo;

	/**
	 * Nothing ties price to this flag: with free set to 0, a non-zero price is still kept and
	 * parcelled.
	 */
	private int free;// 是否要钱(0 不要钱 1要钱)

	private double price;// 价格

	private int bodhi;// 菩提值

	/**
	 * Start and end times are plain Strings that are never parsed or compared, unlike the long
	 * time fields above.
	 */
	private String startTime;// 开始时间

	private String endTime;// 截止时间

	private int signNum;// 报名人数

	private int browseNum;// 浏览量

	private String city;// 城市

	private String address;// 地址

	private int recommend;// 是否推荐(0不推荐 1推荐)

	private int buyMatter;// 是否要购买物品(0不要 1购买)

	private int roomStatus;// 房间状态(0除不满员外 1满员)

	private int payType;// 支付方式(0线上支付 1线下支付)

	/**
	 * All three discount fields below are stored whichever type is chosen; picking the one that
	 * applies is left to whoever reads these values.
	 */
	private int discountType;// 优惠类型(0免费支付 1折扣 2抵用)

	private double discountPrice;// 优惠金额

	private int discount;// 优惠折扣值

	private int discountBodhi;// 优惠菩提值

	private double bodhiPercentage;// 菩提值所占百分比

	public int getActType() {
		return actType;
	}

	public void setActType(int actType) {
		this.actType = actType;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getBodhi() {
		return bodhi;
	}

	public void setBodhi(int bodhi) {
		this.bodhi = bodhi;
	}

	public double getBodhiPercentage() {
		return bodhiPercentage;
	}

	public void setBodhiPercentage(double bodhiPercentage) {
		this.bodhiPercentage = bodhiPercentage;
	}

	public int getBrowseNum() {
		return browseNum;
	}

	public void setBrowseNum(int browseNum) {
		this.browseNum = browseNum;
	}

	public int getBuyMatter() {
		return buyMatter;
	}

	public void setBuyMatter(int buyMatter) {
		this.buyMatter = buyMatter;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public int getDiscount() {
		return discount;
	}

	public void setDiscount(int discount) {
		this.discount = discount;
	}

	public int getDiscountBodhi() {
		return discountBodhi;
	}

	public void setDiscountBodhi(int discountBodhi) {
		this.discountBodhi = discountBodhi;
	}

	public double getDiscountPrice() {
		return discountPrice;
	}

	public void setDiscountPrice(double discountPrice) {
		this.discountPrice = discountPrice;
	}

	public int getDiscountType() {
		return discountType;
	}

	public void setDiscountType(int discountType) {
		this.discountType = discountType;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public int getFree() {
		return free;
	}

	public void setFree(int free) {
		this.free = free;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getRecommend() {
		return recommend;
	}

	public void setRecommend(int recommend) {
		this.recommend = recommend;
	}

	public int getRoomStatus() {
		return roomStatus;
	}

	public void setRoomStatus(int roomStatus) {
		this.roomStatus = roomStatus;
	}

	public int getSignNum() {
		return signNum;
	}

	public void setSignNum(int signNum) {
		this.signNum = signNum;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Needed explicitly because declaring the Parcel constructor removes the implicit no-argument
	 * one; an instance built this way has 0 in every number and null in every String.
	 */
	public Acts() {
		super();
	}

	@Override
	public String toString() {
		// Prints only the fields from actType through bodhiPercentage; url, introduce, icon,
		// teamId, coordinate and the long time fields do not appear in the output.
		return "Acts{" + "actType=" + actType + ", id=" + id + ", title='"
				+ title + '\'' + ", logo='" + logo + '\'' + ", free=" + free
				+ ", price=" + price + ", bodhi=" + bodhi + ", startTime='"
				+ startTime + '\'' + ", endTime='" + endTime + '\''
				+ ", signNum=" + signNum + ", browseNum=" + browseNum
				+ ", city='" + city + '\'' + ", address='" + address + '\''
				+ ", recommend=" + recommend + ", buyMatter=" + buyMatter
				+ ", roomStatus=" + roomStatus + ", payType=" + payType
				+ ", discountType=" + discountType + ", discountPrice="
				+ discountPrice + ", discount=" + discount + ", discountBodhi="
				+ discountBodhi + ", bodhiPercentage=" + bodhiPercentage + '}';
	}

	@Override
	public int describeContents() {
		// Returns 0 because no field holds a file descriptor that would need the
		// CONTENTS_FILE_DESCRIPTOR flag.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here is the wire format. The Parcel constructor must read the same types
		// in the same sequence, so adding or moving a field means changing both places at the same
		// position; otherwise every later value is read from the wrong bytes.
		dest.writeInt(this.id);
		dest.writeString(this.title);
		dest.writeString(this.logo);
		dest.writeInt(this.actType);
		dest.writeInt(this.free);
		dest.writeDouble(this.price);
		dest.writeInt(this.bodhi);
		dest.writeString(this.startTime);
		dest.writeString(this.endTime);
		dest.writeInt(this.signNum);
		dest.writeInt(this.browseNum);
		dest.writeString(this.city);
		dest.writeString(this.address);
		dest.writeInt(this.recommend);
		dest.writeInt(this.buyMatter);
		dest.writeInt(this.roomStatus);
		dest.writeInt(this.payType);
		dest.writeInt(this.discountType);
		dest.writeDouble(this.discountPrice);
		dest.writeInt(this.discount);
		dest.writeInt(this.discountBodhi);
		dest.writeDouble(this.bodhiPercentage);
		// The fields from url to lastTime come after bodhiPercentage in both methods, so a new
		// field can be appended at the end of both without shifting the earlier ones.
		dest.writeString(this.url);
		dest.writeString(this.introduce);
		dest.writeString(this.icon);
		dest.writeInt(this.teamId);
		dest.writeLong(this.freeStartTime);
		dest.writeLong(this.freeEndTime);
		dest.writeLong(this.lastSignTime);
		dest.writeString(this.coordinate);
		dest.writeInt(this.freeTime);
		dest.writeLong(this.createTime);
		dest.writeLong(this.lastTime);
	}

	/**
	 * Mirrors writeToParcel step for step: id is the first int, then title and logo are Strings.
	 * Reading a double where an int was written would misalign everything after it.
	 */
	protected Acts(Parcel in) {
		this.id = in.readInt();
		this.title = in.readString();
		this.logo = in.readString();
		this.actType = in.readInt();
		this.free = in.readInt();
		this.price = in.readDouble();
		this.bodhi = in.readInt();
		this.startTime = in.readString();
		this.endTime = in.readString();
		this.signNum = in.readInt();
		this.browseNum = in.readInt();
		this.city = in.readString();
		this.address = in.readString();
		this.recommend = in.readInt();
		this.buyMatter = in.readInt();
		this.roomStatus = in.readInt();
		this.payType = in.readInt();
		this.discountType = in.readInt();
		this.discountPrice = in.readDouble();
		this.discount = in.readInt();
		this.discountBodhi = in.readInt();
		this.bodhiPercentage = in.readDouble();
		this.url = in.readString();
		this.introduce = in.readString();
		this.icon = in.readString();
		this.teamId = in.readInt();
		this.freeStartTime = in.readLong();
		this.freeEndTime = in.readLong();
		this.lastSignTime = in.readLong();
		this.coordinate = in.readString();
		this.freeTime = in.readInt();
		this.createTime = in.readLong();
		this.lastTime = in.readLong();
	}

	/**
	 * Android finds this field by the exact name CREATOR and requires it to be public static
	 * final; it rebuilds an Acts by calling the protected Parcel constructor.
	 */
	public static final Parcelable.Creator<Acts> CREATOR = new Parcelable.Creator<Acts>() {
		public Acts createFromParcel(Parcel source) {
			return new Acts(source);
		}

		// Returns an array of nulls of the requested size, which Android fills when unparcelling
		// typed arrays.
		public Acts[] newArray(int size) {
			return new Acts[size];
		}
	};
}
