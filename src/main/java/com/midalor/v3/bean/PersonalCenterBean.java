/*
 * Holds one user's personal-center profile as a mutable data object: id, nickname, photo, sex,
 * city, self-introduction, the verification level in hasBV, bodhiNum, and counters for vigour,
 * friends, fans, activities and articles. Each field has a plain getter and setter with no checks
 * or side effects, and toString prints every field for logging.
 */
package com.midalor.v3.bean;

/**
 * 个人中心实体类
 */

public class PersonalCenterBean {
    /**
     * 用户ID
     */
    private int userId;
    /**
     * 昵称
     */
    private String nickName;
    /**
     * 头像
     */
    private String photo;
    /**
     * 性别 0:保密 1:男 2:女
     */
    private int sex;
    /**活力*/
    private int vigourNum;
    /** 好友个数 */
    private int friendNum;
    /** 粉丝个数 */
    private int fansNum;
    /**
     * 城市
     */
    private String city;
    /**
     * 是否认证 1:黄V 2:蓝V 其他：未认证
     */
    private int hasBV;
    private int bodhiNum;

    public int getActivityCount() {
        return activityCount;
    }

    public void setActivityCount(int activityCount) {
        this.activityCount = activityCount;
    }

    /**活动数量*/
    private int activityCount;

    public int getArticleCount() {
        return articleCount;
    }

    public void setArticleCount(int articleCount) {
        this.articleCount = articleCount;
    }

    /**
     * 文章数
     */
    private int articleCount;

    public int getBodhiNum() {
        return bodhiNum;
    }

    public void setBodhiNum(int bodhiNum) {
        this.bodhiNum = bodhiNum;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    /**
     * 自我简介
     */
    private String introduce;

    public int getHasBV() {
        return hasBV;
    }

    /**
     * setHasBV keeps any int; per the field comment only 1 and 2 mean verified, so 0 and 3 both
     * read as unverified.
     */
    public void setHasBV(int hasBV) {
        this.hasBV = hasBV;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getSex() {
        return sex;
    }

    /**
     * setSex stores any int without checking it against the 0, 1 and 2 codes documented on the
     * field.
     */
    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getFriendNum() {
        return friendNum;
    }

    public void setFriendNum(int friendNum) {
        this.friendNum = friendNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Explicit no-argument constructor; the int counters start at 0 and the string fields at null
     * until a setter runs.
     */
    public PersonalCenterBean() {
        super();
    }

    public int getVigourNum() {
        return vigourNum;
    }

    public void setVigourNum(int vigourNum) {
        this.vigourNum = vigourNum;
    }

    @Override
    public String toString() {
        // Built by string concatenation, so a null string field prints as 'null' inside the
        // quotes, e.g. nickName='null'; activityCount is printed first although it is declared
        // later.
        return "PersonalCenterBean{" +
                "activityCount=" + activityCount +
                ", userId=" + userId +
                ", nickName='" + nickName + '\'' +
                ", photo='" + photo + '\'' +
                ", sex=" + sex +
                ", vigourNum=" + vigourNum +
                ", friendNum=" + friendNum +
                ", fansNum=" + fansNum +
                ", city='" + city + '\'' +
                ", hasBV=" + hasBV +
                ", bodhiNum=" + bodhiNum +
                ", introduce='" + introduce + '\'' +
                ", articleCount=" + articleCount +
                '}';
    }
}
