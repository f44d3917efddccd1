/*
 * Home recommendation payload carried inside RecommendResult: six named sections, each described
 * by the same nested Pojo shape, which holds category ids, an article list, operative items, a
 * thread list and a load-more flag. Callers pick a section through its getter, and any section
 * missing from the payload stays null.
 */
package com.ixvatro.news.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RecommendData {

    private Pojo headArticleVO;
    private Pojo hotThreads;
    private Pojo livePreviews;
    private Pojo choiceVideos;
    private Pojo hotAnswers;
    private Pojo infoArticleVO;

    public Pojo getHeadArticleVO() {
        return headArticleVO;
    }

    public Pojo getHotThreads() {
        return hotThreads;
    }

    public Pojo getLivePreviews() {
        return livePreviews;
    }

    public Pojo getChoiceVideos() {
        return choiceVideos;
    }

    public Pojo getHotAnswers() {
        return hotAnswers;
    }

    public Pojo getInfoArticleVO() {
        return infoArticleVO;
    }

    /**
     * Shared section shape; each list is null unless the payload supplies it, so callers check
     * before iterating.
     */
    public static class Pojo {
        String categoryId;
        String categorySlug;

        @SerializedName("dataList")
        ArrayList<NewsData> newsDataList;

        private ArrayList<NewsData> operative;

        @SerializedName("threadsList")
        ArrayList<MessageData> messageDataList;
        /**
         * Primitive, so it reads false when the payload omits it.
         */
        boolean loadMore;


        public String getCategoryId() {
            return categoryId;
        }

        public String getCategorySlug() {
            return categorySlug;
        }

        public ArrayList<NewsData> getNewsDataList() {
            return newsDataList;
        }

        public ArrayList<MessageData> getMessageDataList() {
            return messageDataList;
        }

        public boolean isLoadMore() {
            return loadMore;
        }

        public ArrayList<NewsData> getOperative() {
            return operative;
        }
    }
}
