/*
 * Shows one tab of the my-comments screen as an editable list. It loads pages through
 * MyCommentPresenter and, on the tab of the user's own comments, deletes the selected items.
 * onCreate reads which tab this is, and setupFragmentComponent builds the Dagger graph that
 * supplies mPresenter. The base class's refresh and load-more hooks call the presenter, and the
 * presenter's callbacks fill the list and keep the paging token in page.
 */
package com.ixvatro.comment.mvp.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.comment.R;
import com.ixvatro.comment.bean.CommentData;
import com.ixvatro.comment.bean.CommentListResult;
import com.ixvatro.comment.di.component.DaggerMyCommentComponent;
import com.ixvatro.comment.mvp.contract.MyCommentContract;
import com.ixvatro.comment.mvp.presenter.MyCommentPresenter;
import com.ixvatro.comment.mvp.ui.adapter.BaseCommentViewHolder;
import com.ixvatro.commonbusiness.bean.Page;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.commonview.widget.editable.BaseEditableFragment;
import com.ixvatro.commonview.widget.editable.EditableAdapter;

import java.util.List;

/**
 * 我的评论页的一页：参数 flag 为 "1" 时是我发表的评论（可编辑删除），否则是回复我的评论。
 */
public class MyCommentFragmentV2 extends BaseEditableFragment<MyCommentPresenter> implements MyCommentContract.View {

    /**
     * 我发表的评论
     */
    private boolean isMine;
    /**
     * Paging state from the latest successful result. It stays null until the first load succeeds,
     * and load-more is skipped while it is null.
     */
    private Page page;

    public static MyCommentFragmentV2 newInstance() {
        return new MyCommentFragmentV2();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments, or any flag other than "1", give the replies tab.
        isMine = getArguments() != null && "1".equals(getArguments().getString("flag"));
        mTips = "评论";
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // The fragment is passed as the view, so the presenter built here calls back into this
        // instance.
        DaggerMyCommentComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public boolean allowEdit() {
        // 只有自己发表的评论可以删除
        return isMine;
    }

    @Override
    public EditableAdapter configAdapter() {
        return new EditableAdapter<CommentData, BaseCommentViewHolder>(mContext) {
            @Override
            public BaseCommentViewHolder createViewHolder(Context context, ViewGroup parent) {
                return BaseCommentViewHolder.newInstance(context, parent, "");
            }

            @Override
            public void bindViewHolder(BaseCommentViewHolder holder, CommentData item, int pos, boolean isEdit) {
                // Passes isMine and the edit state to each holder, so one holder type serves both
                // tabs.
                holder.setView(MyCommentFragmentV2.this.mContext, item, isMine, isEdit);
            }

            @Override
            public boolean checkStatus(String id) {
                // Accepts every id without looking at it.
                return true;
            }

            @Override
            public String getItemId(CommentData commentData) {
                return commentData.getId();
            }
        };
    }

    @Override
    protected int getEmptyResId() {
        return R.drawable.ic_no_comment;
    }

    @Override
    protected void deleteFromNet(List data) {
        // Hands the selected items to the presenter, which answers through onDeleteResult or
        // showMessage; the null check skips the request until injection has set mPresenter.
        if (mPresenter != null) {
            mPresenter.deleteComments(data);
        }
    }

    @Override
    protected int getPosition() {
        // 与 MyCommentActivityV2.getFragmentItem 一致：带 flag "1" 的在第二页
        return isMine ? 1 : 0;
    }

    @Override
    public void refreshDataFromNet() {
        if (mPresenter != null) {
            mPresenter.getMyComments(isMine, "");
        }
    }

    @Override
    public void loadMoreDataFromNet() {
        // Without a page from an earlier result there is no next token, so the loading indicator
        // is only hidden.
        if (mPresenter != null && page != null) {
            mPresenter.getMyComments(isMine, page.getNext());
        } else {
            hideLoading();
        }
    }

    @Override
    public void onMyCommentResult(CommentListResult result, boolean loadMore) {
        // The page is stored before the list is updated, so the next load-more uses this result's
        // token: after a first page whose next token is t, loadMoreDataFromNet requests t.
        page = result.getPage();
        if (loadMore) {
            addMoreData(result.getData());
        } else {
            setNewData(result.getData());
        }
        // The no-more footer shows when isMore() returns false.
        setNoMoreView(!result.isMore());
    }

    @Override
    public void onDeleteResult() {
        // 先从列表里去掉已删除的，再退出编辑状态
        handleDeleteResult();
        ToastUtils.showShort(mContext, "删除成功");
        deleteSuccess();
    }
}
