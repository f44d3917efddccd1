/*
 * Shows one comment with its replies. The intent supplies the comment, article, category and
 * system ids plus share parameters, and the presenter loads the comment detail. A valid result
 * fills a header with the comment and its reply count, along with the first page of replies.
 * Scrolling to the end asks the presenter for more replies after the adapter's largest id, and
 * each response decides whether further loading stays possible. The bottom bar stays disabled
 * until a valid detail arrives, and replies posted from the edit page come back through
 * onActivityResult.
 */
package com.ixvatro.comment.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.comment.R;
import com.ixvatro.comment.bean.CommentData;
import com.ixvatro.comment.bean.CommentDetailResult;
import com.ixvatro.comment.bean.CommentListResult;
import com.ixvatro.comment.di.component.DaggerCommentDetailComponent;
import com.ixvatro.comment.manager.CommentManager;
import com.ixvatro.comment.mvp.contract.CommentDetailContract;
import com.ixvatro.comment.mvp.presenter.CommentDetailPresenter;
import com.ixvatro.comment.mvp.ui.adapter.BaseCommentNewViewHolder;
import com.ixvatro.comment.mvp.ui.adapter.CommentListAdapter;
import com.ixvatro.comment.widget.CommentBottomBar;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonview.app.Constant;
import com.ixvatro.commonview.base.BaseToolBarActivity;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.commonview.widget.PDEmptyView;
import com.ixvatro.commonview.widget.recycler.SimpleRecyclerConfig;
import com.ixvatro.commonview.widget.recycler.SimpleRecyclerListener;
import com.ixvatro.commonview.widget.recycler.SimpleRecyclerMode;
import com.ixvatro.commonview.widget.recycler.SimpleRecyclerView;
import com.ixvatro.commonview.widget.recycler.YourDivider;
import com.ixvatro.share.ShareParams;

/**
 * 类描述：评论详情页
 */
@Route(path = "/comment/detail")
public class CommentDetailActivity extends BaseToolBarActivity<CommentDetailPresenter> implements CommentDetailContract.View, SimpleRecyclerListener {

    private SimpleRecyclerView mCommentList;
    private CommentBottomBar mCommentBottomBar;
    private CommentListAdapter mAdapter;
    private PDEmptyView pdEmptyView;
    private String commentId;
    private String articleId;
    private String sysCode;
    private String categoryId;
    private ShareParams shareParams;

    /**
     * Looks up the list and bottom bar; when Constant.BASE_APP is set, the bar and its shadow are
     * hidden, so this screen offers no reply entry in that build.
     */
    private void bindViews() {
        mCommentList = (SimpleRecyclerView) findViewById(R.id.commentList);
        mCommentBottomBar = (CommentBottomBar) findViewById(R.id.commentBottomBar);
        View shadow = (View) findViewById(R.id.commentBottomBar_shadow);
        if (Constant.BASE_APP) {
            mCommentBottomBar.setVisibility(View.GONE);
            shadow.setVisibility(View.GONE);
        }
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCommentDetailComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_detail;
    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate toolBarDelegate) {

    }

    /**
     * Must run before initData, which uses the bottom bar bound and the adapter created here. The
     * list loads more from its end and shows the given text once no data remains.
     */
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        bindViews();
        mAdapter = new CommentListAdapter(this, null, null);
        SimpleRecyclerConfig config = new SimpleRecyclerConfig.Builder()
                .mode(SimpleRecyclerMode.PULL_FROM_END)
                .noMoreDataText("已经到底了～")
                .adapter(mAdapter)
                .listener(this)
                .build();

        mCommentList.setConfig(config);
        //分割线
        YourDivider itemDecoration = new YourDivider.Builder(mContext, 1)
                .setHeight(1)
                .setColor(Color.parseColor("#ECECEC"))
                .setMarginLeftRight(15)
                .setNoDividerConfig(new YourDivider.OnNoDividerConfig() {
                    // Only rows of the three listed view types lose the divider; every other row
                    // keeps the 1-pixel line with 15 margin on each side.
                    @Override
                    public boolean OnNoDivider(RecyclerView parent, RecyclerView.Adapter adapter, int position, int viewType, int itemCount) {
                        //评论类条目不显示分割线
                        //在此处return false 表示第position个条目有分割线
                        return viewType == 1365 || viewType == 273 || viewType == 819;
                    }
                }).build();
        mCommentList.getRecyclerView().addItemDecoration(itemDecoration);
        // The empty view gets a transparent background and wrap-content height and is set to empty
        // mode with the no-comment image.
        pdEmptyView = PDEmptyView.createView(this);
        pdEmptyView.setBackgroundColor(Color.parseColor("#00000000"));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        pdEmptyView.setLayoutParams(layoutParams);
        pdEmptyView.setEmptyResId(R.drawable.ic_no_comment);
        pdEmptyView.setEmptyMode();
        mAdapter.setEmptyView(pdEmptyView);
        mAdapter.setHeaderAndEmpty(true);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Any extra may be absent, leaving its field null; commentId keys every detail and reply
        // request.
        commentId = getIntent().getStringExtra("commentId");
        articleId = getIntent().getStringExtra("articleId");
        sysCode = getIntent().getStringExtra("sysCode");
        categoryId = getIntent().getStringExtra("categoryId");
        shareParams = getIntent().getParcelableExtra("shareParams");
        // Kept disabled until onGetCommentDetail gets a valid result, because the bar's article,
        // category, system and comment data are only supplied there.
        mCommentBottomBar.setEnabled(false);
        mCommentBottomBar.setShareParms(shareParams);
        refreshDataFromNet();
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void onGetCommentDetail(CommentDetailResult results) {
        // On a failed result or null data nothing changes: the bar stays disabled and the list
        // keeps what it showed.
        if (ResultUtil.isOK(results) && results.getData() != null) {
            mCommentBottomBar.setEnabled(true);
            mCommentBottomBar.setData(articleId,
                    categoryId,
                    sysCode, results.getData().getCommentsVO());
            // The header is rebuilt on each successful detail load; for example, a count of 12
            // gives the label "12条回复".
            setHeader(results.getData().getCommentsVO(), results.getData().getCount());
            mAdapter.setData(results.getData().getList(), results.getPage());
            // isMore true keeps end-of-list loading enabled; false stops it and shows the
            // no-more-data text.
            if (results.isMore())
                mCommentList.setNoMoreData(false);
            else
                mCommentList.setNoMoreData(true);
        }
    }

    @Override
    public void onGetReplyComments(CommentListResult results) {
        if (ResultUtil.isOK(results)) {
            // Appends to the existing replies instead of replacing them; a failed response leaves
            // the no-more-data state as it was.
            mAdapter.addMoreData(results.getData(), results.getPage());
            if (results.isMore())
                mCommentList.setNoMoreData(false);
            else
                mCommentList.setNoMoreData(true);
        }
    }

    @Override
    public void refreshDataFromNet() {
        // Does nothing when no presenter was injected, so the list then stays empty.
        if (mPresenter != null) {
            mPresenter.getCommentDetail(commentId);
        }
    }

    @Override
    public void loadMoreDataFromNet() {
        if (mPresenter != null) {
            // Paging is keyed on the largest id the adapter holds rather than a page number.
            mPresenter.getReplyComments(commentId, mAdapter.getMaxId());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 编辑页回复成功后把新回复放到回复列表最前面
        CommentManager.onActivityResult(requestCode, resultCode, data, mAdapter);
    }

    /**
     * Inflates a new header on every call and places a comment view holder's item view, built with
     * no parent, into its container.
     */
    public void setHeader(CommentData comment, int replyCount) {
        View header = LayoutInflater.from(mContext).inflate(R.layout.comment_header, null, false);
        BaseCommentNewViewHolder holder = BaseCommentNewViewHolder.newInstance(mContext, null);
        holder.setView(mContext, comment, false);
        mAdapter.setHeaderView(header);
        mAdapter.setHeaderAndEmpty(true);
        TextView commentNum = (TextView) header.findViewById(R.id.commentNum);
        FrameLayout container = (FrameLayout) header.findViewById(R.id.container);
        container.addView(holder.itemView);
        commentNum.setText(replyCount + "条回复");
    }
}
