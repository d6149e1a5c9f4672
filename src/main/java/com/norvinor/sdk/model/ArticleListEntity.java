/*
 * Holds one growing list of articles plus paging state. setArticleList replaces the held list and
 * turns null into an empty list, while addArticleList appends a further page to it.
 */
package com.norvinor.sdk.model;

import java.util.ArrayList;
import java.util.List;

public class ArticleListEntity {
    private List<ArticleEntity> articleList = new ArrayList<>();
    private int mPageIndex;
    private boolean end;

    public List<ArticleEntity> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<ArticleEntity> articleList) {
        this.articleList = articleList == null ? new ArrayList<ArticleEntity>() : articleList;
    }

    /**
     * Appends in place to whatever list is held, including a list passed to setArticleList. A null
     * argument throws.
     */
    public void addArticleList(List<ArticleEntity> list) {
        articleList.addAll(list);
    }

    public int getmPageIndex() {
        return mPageIndex;
    }

    public void setmPageIndex(int mPageIndex) {
        this.mPageIndex = mPageIndex;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }
}
