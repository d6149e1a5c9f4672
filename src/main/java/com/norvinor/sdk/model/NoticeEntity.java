/*
 * Plain data for one notice: sender avatar and nickname, content text, post date as text, a user
 * id kept as a string, and the ints noticeType and fromId.
 */
package com.norvinor.sdk.model;

public class NoticeEntity {
    private String avatar;
    private String content;
    private String postDate;
    private String userId;
    /**
     * noticeType is stored as given; nothing ties it to a fixed set of values.
     */
    private int noticeType;
    /**
     * fromId is an int while userId is a String, so comparing the two ids needs a conversion.
     */
    private int fromId;
    private String nickName;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPostDate() {
        return postDate;
    }

    public void setPostDate(String postDate) {
        this.postDate = postDate;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public int getFromId() {
        return fromId;
    }

    public void setFromId(int fromId) {
        this.fromId = fromId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
