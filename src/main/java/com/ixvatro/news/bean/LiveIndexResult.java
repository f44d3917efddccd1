/*
 * Response for the live index: data holds two plain NewsData lists and a review result that pairs
 * its own list with a Page, so only the review part is paged. Any level can be null, so reaching a
 * list means checking data, then the part, then the list.
 */
package com.ixvatro.news.bean;

import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.commonbusiness.bean.Page;

import java.util.ArrayList;

/**
 * 直播首页: 预告、正在直播和回看
 */
public class LiveIndexResult extends BaseResult {

    private LiveIndex data;

    public LiveIndex getData() {
        return data;
    }

    public static class LiveIndex {
        private ArrayList<NewsData> predictionList;
        private ArrayList<NewsData> livingList;
        private ReviewQueryResult reviewQueryResult;

        public ArrayList<NewsData> getPredictionList() {
            return predictionList;
        }

        public ArrayList<NewsData> getLivingList() {
            return livingList;
        }

        public ReviewQueryResult getReviewQueryResult() {
            return reviewQueryResult;
        }
    }

    public static class ReviewQueryResult {
        private ArrayList<NewsData> list;
        /**
         * Paging info for the review list only.
         */
        private Page pager;

        public ArrayList<NewsData> getList() {
            return list;
        }

        public Page getPager() {
            return pager;
        }
    }
}
