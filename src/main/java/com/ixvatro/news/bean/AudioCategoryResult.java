/*
 * Response shape for audio categories: a BaseResult carrying a list of categories, each with an
 * id, name, image, description and its own list of NewsData items. It has only getters, so
 * instances are filled from outside rather than built in code.
 */
package com.ixvatro.news.bean;

import com.ixvatro.commonbusiness.bean.BaseResult;

import java.util.ArrayList;

/**
 * 音频(听)分类: 每个分类带名称、封面和音频列表
 */
public class AudioCategoryResult extends BaseResult {

    /**
     * Stays null unless filled; no empty default list is created.
     */
    private ArrayList<AudioCategory> data;

    public ArrayList<AudioCategory> getData() {
        return data;
    }

    public static class AudioCategory {
        private String categoryId;
        private String categoryName;
        private String image;
        private String description;
        /**
         * This category's audio entries as NewsData; it can be null like the other fields.
         */
        private ArrayList<NewsData> list;

        public String getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getImage() {
            return image;
        }

        public String getDescription() {
            return description;
        }

        public ArrayList<NewsData> getList() {
            return list;
        }
    }
}
