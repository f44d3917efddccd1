/*
 * Shows one search result list that mixes three row kinds: entries without an article id, articles
 * whose sysCode is ask or gov, and all other articles. getDefItemViewType picks the kind for each
 * item, onCreateDefViewHolder inflates the matching holder, and onBindDefViewHolder dispatches on
 * the holder's class. setSearchData and addMoreData replace or append items and keep the latest
 * Page, which getNextId reads for the next paging value.
 */
package com.ixvatro.news.mvp.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvatro.commonbusiness.bean.Page;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonsdk.utils.StringUtils;
import com.ixvatro.commonview.widget.recycler.basequick.BaseQuickAdapter;
import com.ixvatro.commonview.widget.recycler.basequick.BaseViewHolder;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.mvp.ui.activity.SearchClicklistener;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeNewsViewHolder;
import com.ixvatro.news.mvp.ui.adapter.viewholder.SearchHistoryViewHolder2;
import com.ixvatro.news.mvp.ui.adapter.viewholder.SearchViewHolder2;

import java.util.List;

/**
 * 主页面搜索结果
 */

public class SearchAdapter extends BaseQuickAdapter<NewsData, BaseViewHolder> {

    private Context mContext;

    /**
     * Only type 2 rows receive this at bind time, so rows already on screen keep the old keyword
     * until they are rebound.
     */
    private String currentKeyWord;//关键字
    //设置点击事件监听
    private SearchClicklistener clickListener;
    //新闻更多
    private  Page morePage;


    public SearchAdapter(Context mContext, @Nullable List<NewsData> data) {
        super(data);
        this.mContext = mContext;
    }

    public void setCurrentKeyWord(String str) {
        this.currentKeyWord = str;
    }

    public void setClickListener(SearchClicklistener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    protected int getDefItemViewType(int position) {
        // An empty or null article id gives type 1. Otherwise a sysCode of ask or gov gives 2 and
        // anything else keeps the default 3. For example, an item with an id and sysCode gov
        // yields 2.
        NewsData bean = mData.get(position);
        int type = 3;
        if (TextUtils.isEmpty(bean.getArticleId())){
            type = 1;
        }else {
            if ("ask".equals(bean.getSysCode()) || "gov".equals(bean.getSysCode())) {
                type = 2;
            }
        }
        return type;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {

        // The view types come from getDefItemViewType. Type 3, every other article, gets the news
        // row.
        if (viewType == 1) {//搜索历史
            return new SearchHistoryViewHolder2(LayoutInflater.from(mContext).inflate(R.layout.item_search_history
                    , null, false));
        } else if (viewType == 2) {//系统类别
            return new SearchViewHolder2(LayoutInflater.from(mContext).inflate(R.layout.item_search
                    , null, false));
        } else {

            return BaseTypeNewsViewHolder.newInstance(mContext, parent);
        }

    }

    @Override
    protected void onBindDefViewHolder(BaseViewHolder holder, NewsData bean, int position) {
        if (holder instanceof SearchHistoryViewHolder2) {
            ((SearchHistoryViewHolder2)holder).setView(bean,position, mContext,clickListener);
        }else if (holder instanceof SearchViewHolder2) {
            ((SearchViewHolder2) holder).setView(bean, currentKeyWord, mContext,clickListener);
        }else if (holder instanceof BaseTypeNewsViewHolder){
            ((BaseTypeNewsViewHolder)holder).setView(bean,position,mContext);
            ((BaseTypeNewsViewHolder)holder).tvTitle.setText(StringUtils.highlight(bean.getListTitle()));
            ((BaseTypeNewsViewHolder) holder).itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // The listener may be unset, and clicks are then ignored.
                    if (null != clickListener) {
                        clickListener.onClickNews(bean);
                    }
                }
            });
        }
    }

    /**
     * 返回下一个id
     */
    public String getNextId(){
        // Returns an empty string when no page has been stored yet.
        if (morePage != null) {
            return morePage.getNext();
        }
        return "";
    }
    public void setSearchData(List<NewsData> list, Page morePage){
        // Replaces the list and the page together, so getNextId then follows the new search.
        this.setNewData(list);
        this.morePage = morePage;
    }

    public void addMoreData(List<NewsData> list, Page morePage) {
        // Appends after the current items and overwrites the page, so the next request continues
        // from this batch.
        this.addData(list);
        this.morePage = morePage;
    }

}
