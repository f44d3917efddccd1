/*
 * RecyclerView adapter showing comments through BaseCommentNewViewHolder with one view type. The
 * ClickCommentListener given to the constructor is attached to each holder once, at creation, so
 * every row reports taps to the same listener. Like CommentAdapter, it stores the latest Page from
 * setData or addMoreData and exposes its next cursor through getMaxId.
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

public class CommentListAdapter extends BaseQuickAdapter<CommentData, BaseCommentNewViewHolder> {

    /**
     * Forwarded to setView on each bind.
     */
    private boolean isDetail;
    private Page page;
    private Context context;
    private ClickCommentListener clickCommentListener;

    /**
     * clickCommentListener may be null, and then row taps are ignored.
     */
    public CommentListAdapter(Context context, @Nullable List<CommentData> data,ClickCommentListener clickCommentListener) {
        super(data);
        this.context = context;
        this.clickCommentListener = clickCommentListener;
    }

    public void setDetail(boolean detail) {
        isDetail = detail;
    }

    @Override
    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    protected BaseCommentNewViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseCommentNewViewHolder commentNewViewHolder = BaseCommentNewViewHolder.newInstance(context, parent);
        // Attached at creation instead of on bind, because the listener never changes for this
        // adapter.
        commentNewViewHolder.setClickCommentListener(clickCommentListener);
        return commentNewViewHolder;
    }

    @Override
    protected void onBindDefViewHolder(BaseCommentNewViewHolder holder, CommentData data, int position) {
        holder.setView(context, data,isDetail);
    }

    public void setData(List<CommentData> data, Page page) {
        setNewData(data);
        this.page = page;
    }

    /**
     * Appends to the current list and replaces the stored page so the next getMaxId call moves
     * forward.
     */
    public void addMoreData(List<CommentData> data, Page page) {
        addData(data);
        this.page = page;
    }

    /**
     * Empty string until a page is stored; otherwise the stored page's next value.
     */
    public String getMaxId() {
        if (page != null) {
            return page.getNext();
        }
        return "";
    }

}
