/*
 * Plain data holder for an article and its author details. Clicks and comments are exposed only as
 * display text, shortened to units of 万 from ten thousand up.
 */
package com.norvinor.sdk.model;

public class ArticleEntity {
    private int articleId;
    private int type;
    private String title;
    private String cover;
    private String avatar;
    private String content;
    private String postDate;
    private String userId;
    private int clicks;
    private int comments;
    private int status;
    private String appIds;
    private String nickname;

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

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

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getClicksStr() {
        return countText(clicks);
    }

    public void setClicks(int clicks) {
        this.clicks = clicks;
    }

    public String getCommentsStr() {
        return countText(comments);
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setAppIds(String appIds) {
        this.appIds = appIds;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Counts below 10000 print as they are. From 10000 up they are divided by 10000 and shown with
     * one decimal, so 9999 gives 9999, 10000 gives 1.0万 and 12345 gives 1.2万. String.format uses
     * the default locale, so the decimal separator follows it.
     */
    private static String countText(int count) {
        return count >= 10000 ? String.format("%.1f万", count / 10000.0) : String.valueOf(count);
    }
}
