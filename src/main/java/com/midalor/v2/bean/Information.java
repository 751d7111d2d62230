/*
 * Holds one article or test item and lets it pass between screens as a Parcelable. writeToParcel
 * writes all fourteen fields in a fixed order. The Parcel constructor, reached through CREATOR,
 * reads them back in that same order, so a sent item arrives with the same values. Only commentNum
 * can be changed after creation.
 */
package com.midalor.v2.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 文章/测试. Parcelable: the list screens pass it as the extra "bean", which TestActivity reads with
 * getParcelableExtra.
 */
public class Information implements Parcelable {

	private int id;
	private String title;
	private String logo;
	private String icon;
	private String url;
	private String introduce;
	private int infoType;// 3:文章 10:测试
	private long createTime;
	private long lastTime;
	private int authId;// 作者
	private String authName;
	private String authPhoto;
	private int browseNum;
	private int commentNum;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getLogo() {
		return logo;
	}

	public String getIcon() {
		return icon;
	}

	public String getUrl() {
		return url;
	}

	public String getIntroduce() {
		return introduce;
	}

	public int getInfoType() {
		return infoType;
	}

	public long getCreateTime() {
		return createTime;
	}

	public long getLastTime() {
		return lastTime;
	}

	public int getAuthId() {
		return authId;
	}

	public String getAuthName() {
		return authName;
	}

	public String getAuthPhoto() {
		return authPhoto;
	}

	public int getBrowseNum() {
		return browseNum;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public Information() {
	}

	/**
	 * Reads the fields in exactly the order and types that writeToParcel writes them. Adding a
	 * field to one side only shifts every later read; for example, an extra string written after
	 * title would be read into logo.
	 */
	protected Information(Parcel in) {
		id = in.readInt();
		title = in.readString();
		logo = in.readString();
		icon = in.readString();
		url = in.readString();
		introduce = in.readString();
		infoType = in.readInt();
		createTime = in.readLong();
		lastTime = in.readLong();
		authId = in.readInt();
		authName = in.readString();
		authPhoto = in.readString();
		browseNum = in.readInt();
		commentNum = in.readInt();
	}

	@Override
	public int describeContents() {
		// Zero, because only ints, longs and strings are written and no file descriptors are
		// placed in the parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the layout the Parcel constructor depends on. Types must match as well,
		// since a long written where an int is read misaligns every field after it.
		dest.writeInt(id);
		dest.writeString(title);
		dest.writeString(logo);
		dest.writeString(icon);
		dest.writeString(url);
		dest.writeString(introduce);
		dest.writeInt(infoType);
		dest.writeLong(createTime);
		dest.writeLong(lastTime);
		dest.writeInt(authId);
		dest.writeString(authName);
		dest.writeString(authPhoto);
		dest.writeInt(browseNum);
		dest.writeInt(commentNum);
	}

	/**
	 * Required by Parcelable: Android uses this static field to rebuild items from a parcel and to
	 * allocate arrays of them.
	 */
	public static final Parcelable.Creator<Information> CREATOR = new Parcelable.Creator<Information>() {
		public Information createFromParcel(Parcel source) {
			return new Information(source);
		}

		public Information[] newArray(int size) {
			return new Information[size];
		}
	};
}
