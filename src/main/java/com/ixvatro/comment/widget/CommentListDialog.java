/*
 * Bottom-sheet dialog that shows an article's comments, with a like button and two ways into the
 * comment editor. The constructor reads every setting from the params map, builds the views, asks
 * the router whether the article is already liked, and starts the first load. loadComments runs
 * again each time the dialog regains window focus while shown, so the list and title refresh after
 * the user returns from the editor. The like and comment counts live in the likes and comments
 * fields, and setLike and setTitle redraw from them. When either count goes up, the new value is
 * reported to the caller's callBack.
 */
package com.ixvatro.comment.widget;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixvatro.comment.R;
import com.ixvatro.comment.bean.CommentListResult;
import com.ixvatro.comment.common.CommentApiService;
import com.ixvatro.comment.manager.CommentManager;
import com.ixvatro.comment.mvp.ui.adapter.CommentListAdapter;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.http.Api;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.http.RxSchedulers;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.callback.RouterDataCallBack;

import java.util.HashMap;

/**
 * 小视频等页面弹出的评论列表（CommentProvider 的 showCommentDialog）：文章的评论、写评论、给文章点赞。
 * 给文章点赞后回调 {"likes": 点赞数}；从编辑页回来后评论数变多时回调 {"comments": 评论数}。
 */
public class CommentListDialog extends BottomSheetDialog implements View.OnClickListener {

    private final Context context;
    private final String articleId;
    private final String sysCode;
    private final String categoryId;
    private final String type;
    private int likes;
    private int comments;
    private final RouterDataCallBack callBack;

    private TextView mTitle;
    private TextView mLike;
    private CommentListAdapter mAdapter;

    public CommentListDialog(Context context, HashMap<String, Object> params) {
        super(context);
        this.context = context;
        articleId = (String) params.get("articleId");
        sysCode = (String) params.get("sysCode");
        categoryId = (String) params.get("categoryId");
        // String concatenation turns any value into text, so a missing type becomes the string
        // "null" rather than null.
        type = params.get("type") + "";
        // toInt gives 0 for a missing or non-numeric count, so both labels start without a number.
        likes = toInt(params.get("likes"));
        comments = toInt(params.get("comments"));
        // May be null; each report checks for that before calling it.
        callBack = (RouterDataCallBack) params.get("callBack");

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_comment_list, null, false);
        setContentView(view);
        mTitle = (TextView) view.findViewById(R.id.comment_dialog_title);
        mLike = (TextView) view.findViewById(R.id.comment_dialog_like);
        view.findViewById(R.id.comment_dialog_close).setOnClickListener(this);
        view.findViewById(R.id.commentlay).setOnClickListener(this);
        mLike.setOnClickListener(this);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.comment_dialog_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter must exist before loadComments runs, because onNext writes into it;
        // onWindowFocusChanged also checks it for null.
        mAdapter = new CommentListAdapter(context, null, null);
        mAdapter.bindToRecyclerView(recyclerView);
        View emptyView = LayoutInflater.from(context).inflate(R.layout.comment_detail_empty, null, false);
        // The empty view's speak button opens the editor just like the comment bar, through the
        // shared onClick.
        emptyView.findViewById(R.id.speak).setOnClickListener(this);
        mAdapter.setEmptyView(emptyView);

        // Only a Boolean true disables the like button; null or any other result leaves it
        // enabled.
        Object praised = RouterDataManager.doDetailMethod(context, "isPraise", params);
        mLike.setEnabled(!(praised instanceof Boolean && (Boolean) praised));
        setTitle();
        setLike();
        loadComments();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.comment_dialog_close) {
            dismiss();
        } else if (id == R.id.commentlay || id == R.id.speak) {
            // The dialog loses focus while the editor is open, and the refetch on regaining focus
            // picks up a newly posted comment.
            CommentManager.comment(context, articleId, sysCode, categoryId, "", null);
        } else if (id == R.id.comment_dialog_like) {
            praise();
        }
    }

    /**
     * 编辑页关闭后弹窗重新拿到焦点，此时重新拉取评论
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Refetches only while the dialog is showing, so focus changes during dismissal start no
        // request.
        if (hasFocus && mAdapter != null && isShowing()) {
            loadComments();
        }
    }

    private void loadComments() {
        Api.getDefault(CommentApiService.class).getCommentList(sysCode, articleId, "20", 2, "")
                .compose(RxSchedulers.<CommentListResult>io_Main())
                .subscribe(new RxObserver<CommentListResult>() {
                    @Override
                    public void onNext(CommentListResult response) {
                        if (ResultUtil.isOK(response)) {
                            mAdapter.setData(response.getData(), response.getPage());
                            // Example: comments is 3 and the server reports 5, so the title shows
                            // 5 and the callback gets {"comments": 5}; a drop to 2 only updates
                            // the title and reports nothing.
                            if (response.getCount() != comments) {
                                boolean more = response.getCount() > comments;
                                comments = response.getCount();
                                setTitle();
                                if (more && callBack != null) {
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("comments", comments);
                                    callBack.onSuccess(map);
                                }
                            }
                        }
                    }

                    // Errors are ignored, and the list and title keep their last values.
                    @Override
                    public void onError(int code) {

                    }
                });
    }

    private void praise() {
        // The button is disabled before the request so repeated taps cannot send a second praise.
        // It stays disabled after success and is re-enabled only on failure.
        mLike.setEnabled(false);
        HashMap<String, Object> map = new HashMap<>();
        map.put("articleId", articleId);
        map.put("sysCode", sysCode);
        map.put("type", type);
        // num is the count after this like; for example, likes 6 sends 7, while the local count is
        // raised only in onSuccess.
        map.put("num", likes + 1);
        map.put("callBack", new RouterDataCallBack() {
            @Override
            public void onSuccess(Object data) {
                likes++;
                setLike();
                if (callBack != null) {
                    HashMap<String, Object> result = new HashMap<>();
                    result.put("likes", likes);
                    callBack.onSuccess(result);
                }
            }

            @Override
            public void onFailed(String errMsg) {
                mLike.setEnabled(true);
                ToastUtils.showShort(context, R.string.net_error_message);
            }
        });
        RouterDataManager.doDetailMethod(context, "praise", map);
    }

    private void setTitle() {
        // Zero or a negative count shows the plain title without a number.
        mTitle.setText(comments > 0 ? comments + "条评论" : "评论");
    }

    private void setLike() {
        mLike.setText(likes > 0 ? "赞 " + likes : "赞");
    }

    /**
     * String.valueOf turns null into "null", which fails to parse, so null, a Double such as 12.0
     * (text "12.0") and any other non-integer text all give 0.
     */
    private static int toInt(Object value) {
        try {
            return Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 宿主页面已经关闭时不再弹出
     */
    @Override
    public void show() {
        // Only an Activity context can be checked; any other context always shows.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        super.show();
    }
}
