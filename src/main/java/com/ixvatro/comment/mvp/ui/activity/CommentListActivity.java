/*
 * Shows one article's comments in a list that loads more pages as the user reaches its end, with a
 * comment bar at the bottom and the total count in the toolbar title. The article id, system code,
 * category and share data come from intent extras, and initData uses them to set up the bottom bar
 * and start the first fetch through the presenter. A first-page result replaces the adapter's data
 * through onCommentListResult, while later pages are appended through onCommentListMoreResult, and
 * hideLoading ends both list animations. Tapping a comment opens its detail screen, and
 * onActivityResult hands results to CommentManager before it reopens a returned route or closes
 * this screen.
 */
package com.ixvatro.comment.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.comment.R;
import com.ixvatro.comment.bean.CommentData;
import com.ixvatro.comment.bean.CommentListResult;
import com.ixvatro.comment.di.component.DaggerCommentListComponent;
import com.ixvatro.comment.manager.CommentManager;
import com.ixvatro.comment.mvp.contract.CommentListContract;
import com.ixvatro.comment.mvp.presenter.CommentListPresenter;
import com.ixvatro.comment.mvp.ui.adapter.ClickCommentListener;
import com.ixvatro.comment.mvp.ui.adapter.CommentListAdapter;
import com.ixvatro.comment.widget.CommentBottomBar;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.utils.EventBusUtils;
import com.ixvatro.commonsdk.utils.TimeUtils;
import com.ixvatro.commonview.app.Constant;
import com.ixvatro.commonview.base.BaseToolBarActivity;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.commonview.widget.PDEmptyView;
import com.ixvatro.commonview.widget.recycler.SimpleRecyclerConfig;
import com.ixvatro.commonview.widget.recycler.SimpleRecyclerListener;
import com.ixvatro.commonview.widget.recycler.SimpleRecyclerMode;
import com.ixvatro.commonview.widget.recycler.SimpleRecyclerView;
import com.ixvatro.commonview.widget.recycler.YourDivider;
import com.ixvatro.router.RouterHelper;
import com.ixvatro.share.ShareParams;

@Route(path = "/comment/list")
public class CommentListActivity extends BaseToolBarActivity<CommentListPresenter> implements CommentListContract.View,SimpleRecyclerListener {

    SimpleRecyclerView mCommentList;
    private CommentListAdapter mAdapter;
    private CommentBottomBar mCommentBottomBar;
    private String articleId;
    private String categoryId;
    private String source;
    private String date;
    private String authors;
    private String title;
    private ShareParams shareParams;
    /**
     * Holds -1 until a successful result arrives, then holds the total count that result reports.
     */
    private int count = -1;
    PDEmptyView pdEmptyView;
    private String sysCode;

    private View shadowView;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // inject(this) fills this activity's injected members; refresh and load-more check
        // mPresenter for null, so they do nothing without it.
        DaggerCommentListComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_list;
    }

    @Override
    public void initView(@Nullable Bundle bundle) {
        // initView runs before initData, which reads the same extra again from the same intent.
        sysCode = getIntent().getStringExtra("sysCode");
        mCommentList = (SimpleRecyclerView) findViewById(R.id.commentlist);
        mCommentBottomBar = (CommentBottomBar) findViewById(R.id.commentBottomBar);
        shadowView = findViewById(R.id.commentBottomBar_shadow);
        // In the base app the bottom comment bar and its shadow are hidden together.
        if (Constant.BASE_APP) {
            mCommentBottomBar.setVisibility(View.GONE);
            shadowView.setVisibility(View.GONE);
        }

        // The adapter starts with no data. The click handler reads articleId, categoryId and
        // shareParams when a comment is tapped, so it uses the values initData stores.
        mAdapter = new CommentListAdapter(this, null, new ClickCommentListener() {
            @Override
            public void onClickItem(CommentData data) {
                CommentManager.doCommentDetail(mContext, data.getId(), articleId,sysCode, categoryId, shareParams);
            }
        });
        // PULL_FROM_END makes the list call loadMoreDataFromNet through this listener near the
        // end, and it shows the no-more text once setNoMoreData(true) is set.
        SimpleRecyclerConfig config = new SimpleRecyclerConfig.Builder()
                .mode(SimpleRecyclerMode.PULL_FROM_END)
                .noMoreDataText("已经到底了～")
                .adapter(mAdapter)
                .listener(this)
                .build();
        mCommentList.setConfig(config);

        // Dividers are 1 high, with a margin of 15 on the left and on the right.
        YourDivider yd = new YourDivider.Builder(mContext, 1)
                .setHeight(1)
                .setColor(Color.parseColor("#ECECEC"))
                .setMarginLeftRight(15)
                .setNoDividerConfig(new YourDivider.OnNoDividerConfig() {
                    @Override
                    public boolean OnNoDivider(RecyclerView parent, RecyclerView.Adapter adapter, int closePosition, int viewType, int position) {
                        // Returning true hides the divider for these three view types; every other
                        // view type gets one.
                        if (viewType == 1365
                                || viewType == 273
                                || viewType == 819){
                            return true;
                        }
                        return false;
                    }
                }).build();
        mCommentList.getRecyclerView().addItemDecoration(yd);


        // The empty view starts in loading mode; hideLoading switches it to empty mode and
        // showMessage switches it to error mode. setHeaderAndEmpty(true) lets a header show
        // alongside the empty view.
        pdEmptyView = PDEmptyView.createView(this);
        pdEmptyView.setEmptyResId(R.drawable.ic_no_comment);
        pdEmptyView.setLoadingMode();
        mAdapter.setEmptyView(pdEmptyView);
        mAdapter.setHeaderAndEmpty(true);
    }

    private void  setDateAndSource(String date, String source, String authors) {

    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        articleId = getIntent().getStringExtra("articleId");
        sysCode = getIntent().getStringExtra("sysCode");
        categoryId = getIntent().getStringExtra("categoryId");
        title = getIntent().getStringExtra("title");
        date = getIntent().getStringExtra("date");
        source = getIntent().getStringExtra("source");
        authors = getIntent().getStringExtra("authors");
        toolBarDelegate.setTitleText("全部评论");
        // The "ask" system formats its date with getAskTime; every other system converts it from
        // UTC to a local "yyyy-MM-dd HH:mm" string.
        if("ask".equals(sysCode)) {
            setDateAndSource(TimeUtils.getAskTime(date), source, authors);
        }else {
            setDateAndSource(TimeUtils.utc2Local(date,"yyyy-MM-dd HH:mm"), source, authors);
        }
        // shareParams must be stored before the bottom bar gets it and before any comment is
        // tapped.
        shareParams = getIntent().getParcelableExtra("shareParams");
        mCommentBottomBar.setShareParms(shareParams);
        mCommentBottomBar.setData(articleId, categoryId,sysCode);
        refreshDataFromNet();
    }

    @Override
    public void showMessage(@NonNull String message) {
        // The message text is not shown; only the empty view changes to error mode.
        pdEmptyView.setErrorMode();
    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate toolBarDelegate) {
        toolBarDelegate.setTitleText("全部评论");
    }

    @Override
    public void refreshDataFromNet() {
        if(mPresenter != null){
            // Passes an empty cursor, unlike load-more, which passes the adapter's max id.
            mPresenter.getCommentList(sysCode,articleId,"");
        }
    }

    @Override
    public void loadMoreDataFromNet() {
        if(mPresenter != null){
            // The highest id already loaded is the cursor, so the next page continues after the
            // comments shown.
            mPresenter.getCommentList(sysCode,articleId, mAdapter.getMaxId());
        }
    }

    @Override
    public void hideLoading() {
        // Both animations finish whichever request ran. Empty mode shows the no-comment image if
        // the list has no data.
        pdEmptyView.setEmptyMode();
        mCommentList.refreshAnimateComplete();
        mCommentList.loadMoreAnimateComplete();
    }

    @Override
    public void onCommentListResult(CommentListResult commentListResult) {
        // A failed result changes nothing, so the list, title and no-more state stay as they were.
        if(ResultUtil.isOK(commentListResult)){
            mAdapter.setData(commentListResult.getData(),commentListResult.getPage());
            count = commentListResult.getCount();

            // A count of 12 gives a title ending in "（12）" and sends "12" as the comment count
            // event for this article; a count of 0 gives the plain title and sends no event.
            if(count != 0){
                toolBarDelegate.setTitleText("全部评论（" + count + "）");
                EventBusUtils.sendUserOperate(articleId, "user_operate_key_comment", count +"");
            }else{
                toolBarDelegate.setTitleText("全部评论");
            }

            // The flag is set both ways here, so a refresh can turn load-more back on after a
            // previous last page.
            if(commentListResult.isMore()){
                mCommentList.setNoMoreData(false);
            }else{
                mCommentList.setNoMoreData(true);
            }
        }
    }

    @Override
    public void onCommentListMoreResult(CommentListResult commentListResult) {
        if(ResultUtil.isOK(commentListResult)){
            // Appends rather than replaces, and only ever turns the no-more state on.
            mAdapter.addMoreData(commentListResult.getData(),commentListResult.getPage());
            if(!commentListResult.isMore()){
                mCommentList.setNoMoreData(true);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // CommentManager sees every result first and handles its own request codes.
        super.onActivityResult(requestCode, resultCode, data);
        // 编辑页发表成功后把新评论放到列表最前面
        CommentManager.onActivityResult(requestCode, resultCode, data, mAdapter);
        // Request 1000 returns a route path and request code, and that route is reopened with the
        // same extras. A missing code falls back to 0. The comment detail request closes this screen.
        if(resultCode == RESULT_OK){
            if(requestCode == 1000){
                if(data != null){
                    String path = data.getStringExtra("path");
                    int codeId = data.getIntExtra("code",0);
                    if(!TextUtils.isEmpty(path)){
                        // the comment editor opens with animation type 1, everything else with 0
                        int type = 0;
                        if(path.equals("/comment/edit")){
                            type = 1;
                        }
                        // The returned intent's extras are forwarded unchanged, including its path
                        // and code entries.
                        RouterHelper.openForResult(mContext,path, data.getExtras(),
                                codeId, RouterHelper.getAnim(type),null);
                    }

                }
            }else if(requestCode == CommentManager.REQUEST_COMMENT_DETAIL){
                // Closes this list when the detail screen reports success.
                back();
            }
        }
    }

}
