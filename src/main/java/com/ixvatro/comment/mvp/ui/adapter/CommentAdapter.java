/*
 * RecyclerView adapter showing comments through BaseCommentViewHolder, all with a single view
 * type. It keeps the last Page it was given so that callers can read the cursor for the next load
 * through getMaxId. setData replaces the list and addMoreData appends; both store the new page.
 */
package com.ixvatro.comment.mvp.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.ixvatro.comment.bean.CommentData;
import com.ixvatro.commonbusiness.bean.Page;
import com.ixvatro.commonview.widget.recycler.basequick.BaseQuickAdapter;

import java.util.List;

/**
 * 评论adapter
 **/

public class CommentAdapter extends BaseQuickAdapter<CommentData, BaseCommentViewHolder> {

    /**
     * Passed to each holder as its isMe flag, switching rows between article-link mode and like
     * mode.
     */
    private boolean showArticle;
    private Page page;
    private Context context;
    private String sysCode;

    public CommentAdapter(Context context, @Nullable List<CommentData> data, String sysCode) {
        super(data);
        this.context = context;
        this.sysCode = sysCode;
    }

    public void setShowArticle(boolean showArticle) {
        this.showArticle = showArticle;
    }

    @Override
    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    protected BaseCommentViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return BaseCommentViewHolder.newInstance(context, parent, sysCode);
    }

    @Override
    protected void onBindDefViewHolder(BaseCommentViewHolder holder, CommentData data, int position) {
        // isEditing is always false from this adapter.
        holder.setView(context, data, showArticle, false);
    }

    public void setData(List<CommentData> data, Page page) {
        setNewData(data);
        this.page = page;
    }

    public void addMoreData(List<CommentData> data, Page page) {
        addData(data);
        this.page = page;
    }

    /**
     * Returns the page's next cursor, or "" before any page has been stored.
     */
    public String getMaxId() {
        if (page != null) {
            return page.getNext();
        }
        return "";
    }

    /**
     * Only holders created after this call get the new value, since each holder keeps the sysCode
     * it was built with.
     */
    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }


}
