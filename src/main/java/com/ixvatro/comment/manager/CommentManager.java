/*
 * Static entry points for the comment feature: routing to the comment list, detail and edit
 * screens, embedding a preview list under an article, sending phraise requests and showing one
 * comment dialog. addDetailComment builds the embedded list, loads comments through
 * CommentApiService, and sends item, footer and empty-view clicks back into doCommentPage and
 * comment. comment sends logged-in users to the edit screen with request code 2000, which
 * onActivityResult later matches to insert the returned comment into an adapter. phraiseComment
 * posts a phraise and, on an accepted response, records it with LitePal; isPhraise and
 * getPhraiseId read those records back by flag "1". The single dialog reference is static shared
 * state that showCommentDialog replaces and dismissCommentDialog clears.
 */
package com.ixvatro.comment.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixvatro.comment.R;
import com.ixvatro.comment.bean.CommentData;
import com.ixvatro.comment.bean.CommentListResult;
import com.ixvatro.comment.bean.CommentPhraise;
import com.ixvatro.comment.common.CommentApiService;
import com.ixvatro.comment.mvp.ui.adapter.ClickCommentListener;
import com.ixvatro.comment.mvp.ui.adapter.CommentListAdapter;
import com.ixvatro.comment.widget.CommentListDialog;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.http.Api;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.http.RxSchedulers;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.commonview.app.Constant;
import com.ixvatro.commonview.widget.recycler.YourDivider;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.RouterHelper;
import com.ixvatro.router.callback.RouterCallBack;
import com.ixvatro.share.ShareParams;

import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.FindCallback;
import org.litepal.crud.callback.SaveCallback;

public class CommentManager {

    /**
     * Request code that doCommentDetail passes to openForResult; onActivityResult in this class
     * acts only on 2000, not on this value.
     */
    public static final int REQUEST_COMMENT_DETAIL = 30001;


    /**
     * Opens the comment detail route for a result. context must be an Activity because it is cast
     * before routing, and the router callback ignores both outcomes.
     */
    public static void doCommentDetail(Context context,String commentId,String articleId,String sysCode
            ,String categoryId, ShareParams shareParams) {
        Bundle bundle = new Bundle();
        bundle.putString("commentId",commentId);
        bundle.putString("articleId",articleId);
        bundle.putString("sysCode",sysCode);
        bundle.putString("categoryId",categoryId);
        bundle.putParcelable("shareParams",shareParams);
        RouterHelper.openForResult((Activity)context,"/comment/detail",bundle,REQUEST_COMMENT_DETAIL,null,new RouterCallBack() {

            @Override
            public void onRouterSuccess(String data) {

            }

            @Override
            public void onRouterFailed(Throwable e) {

            }


        });
    }

    /**
     * Opens the full comment list route with the article's display fields and share params; each
     * value goes into the bundle under its parameter name, and count stays a String.
     */
    public static void doCommentPage(Context context,String title,String date, String source, String authors, String articleId,String sysCode
    ,String categoryId,String count, ShareParams shareParams) {
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        bundle.putString("date",date);
        bundle.putString("source",source);
        bundle.putString("authors", authors);
        bundle.putString("articleId",articleId);
        bundle.putString("sysCode",sysCode);
        bundle.putString("categoryId",categoryId);
        bundle.putString("count",count);
        bundle.putParcelable("shareParams",shareParams);
        RouterHelper.open(context,"/comment/list",bundle);
    }

    /**
     * Adds a vertical RecyclerView to container and fills it from one request. context must be an
     * Activity once the empty view's button reaches comment, which casts it.
     */
    public static void addDetailComment(Context context,FrameLayout container,String articleId,String sysCode
            ,String categoryId, String title,String date, String source, String authors, String count, ShareParams shareParams) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Nested scrolling is turned off, so the list does not take part in nested scrolling with
        // the enclosing layout that holds container.
        recyclerView.setNestedScrollingEnabled(false);
        YourDivider dividerItemDecoration = new YourDivider.Builder(context, 1)
                .setHeight(1)
                .setColor(Color.parseColor("#ECECEC"))
                .setMarginLeftRight(15)
                .setNoDividerConfig(new YourDivider.OnNoDividerConfig() {
                    @Override
                    public boolean OnNoDivider(RecyclerView parent, RecyclerView.Adapter adapter, int position, int adapterItemViewType, int childLayoutPosition)
                    {
                        // no divider for the adapter's empty, header and footer view types, nor before the last item
                        return adapterItemViewType == 1365
                                || adapterItemViewType == 273
                                || adapterItemViewType == 819
                                || position==adapter.getItemCount()-2;
                    }
                }).build();
        recyclerView.addItemDecoration(dividerItemDecoration);

        // Tapping any preview comment opens the whole list page, not that comment's detail.
        ClickCommentListener clickCommentListener = new ClickCommentListener() {
            @Override
            public void onClickItem(CommentData data) {

                doCommentPage(context,title,date,source,authors,articleId,sysCode,categoryId,count, shareParams);
            }
        };
        CommentListAdapter commentListAdapter = new CommentListAdapter(context, null, clickCommentListener);
        commentListAdapter.setDetail(true);
        View header = LayoutInflater.from(context).inflate(R.layout.comment_detail_header, null, false);
        // The header is added before bindToRecyclerView attaches the adapter to recyclerView.
        commentListAdapter.addHeaderView(header);
        commentListAdapter.bindToRecyclerView(recyclerView);
        View emptyView = LayoutInflater.from(context).inflate(R.layout.comment_detail_empty, null, false);
        TextView speak = (TextView) emptyView.findViewById(R.id.speak);
        speak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty content and a null item start a new comment; with a null item the id check
                // in comment is skipped.
                comment(context, articleId, sysCode, categoryId, "", null);
            }
        });
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        commentListAdapter.setEmptyView(emptyView);
        commentListAdapter.setHeaderAndEmpty(true);

        // The request runs once per call with fixed arguments ("3", 2 and an empty string). Errors
        // are ignored, so a failed load leaves the adapter without data.
        Api.getDefault(CommentApiService.class).getCommentList(sysCode, articleId, "3", 2, "")
                .compose(RxSchedulers.io_Main()).subscribe(new RxObserver<CommentListResult>() {
            @Override
            public void onNext(CommentListResult response) {
                if (ResultUtil.isOK(response)) {
                    // The footer, which also opens the list page, is added only when at least one
                    // comment came back; a null or empty result gets no footer.
                    if (response.getData() != null && response.getData().size() > 0) {
                        View footer = LayoutInflater.from(context).inflate(R.layout.comment_detail_footer, null, false);
                        commentListAdapter.addFooterView(footer);
                        footer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doCommentPage(context,title,date,source,authors,articleId,sysCode,categoryId,count, shareParams);
                            }
                        });
                    }

                    // This runs for every accepted response, including one with null or empty
                    // data.
                    commentListAdapter.setData(response.getData(), response.getPage());
                }
            }

            @Override
            public void onError(int code) {

            }
        });

    }

    /**
     * Same as the seven-argument overload with showAddPic false.
     */
    public static void comment(Context context,String articleId,String sysCode,String categoryId,String content,CommentData item){
        comment(context,articleId,sysCode,categoryId,content,item,false);
    }
    public static void comment(Context context,String articleId,String sysCode,String categoryId,String content,CommentData item,boolean showAddPic){
        // A non-null item with an empty id stops here and nothing opens; a null item passes this
        // check.
        if (item != null && TextUtils.isEmpty(item.getId())) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("articleId", articleId);
        bundle.putString("sysCode", sysCode);
        bundle.putString("categoryId", categoryId);
        bundle.putParcelable("commentData", item);
        bundle.putString("text", content);
        // The same bundle, including path and code 2000, is sent to whichever route opens below.
        bundle.putString("path", "/comment/edit");
        bundle.putInt("code", 2000);
        bundle.putBoolean("showAddPic",showAddPic);
        // Logged-in users go straight to the edit screen with request code 2000, which
        // onActivityResult matches later. Other users go to the login route with 1000, unless
        // Constant.BASE_APP is true, in which case nothing opens.
        if(isLogin(context)) {
            RouterHelper.openForResult((Activity) context, "/comment/edit", bundle, 2000, RouterHelper.getAnim(1), null);
        }else if(!Constant.BASE_APP){
            RouterHelper.openForResult((Activity) context, "/usercenter/login", bundle, 1000, null,null);
        }
    }


    /**
     * Sends a phraise request for commentId; an empty id returns with no call and no callback. num
     * is used only in the locally saved record.
     */
    public static void phraiseComment(final Context context, final String articleId,final String commentId, final int num, final OnPhraiseCallBack callBack) {
        if (TextUtils.isEmpty(commentId)) {
            return;
        }
        Api.getDefault(CommentApiService.class).phraiseComment(commentId, "1")
                .compose(RxSchedulers.io_Main()).subscribe(new RxObserver<BaseResult>() {
            @Override
            public void onNext(BaseResult response) {
                // When ResultUtil.isOK rejects the response, neither callback runs and no record
                // is saved.
                if (ResultUtil.isOK(response)) {
                    if (callBack != null) {
                        callBack.onSuccess(true);
                    }
                    // The callback runs before the local record is written, and the write is
                    // asynchronous, so an immediate isPhraise lookup may not find it yet.
                    savePhriseDB(articleId,commentId, num);
                }
            }

            @Override
            public void onError(int code) {
                if (callBack != null) {
                    callBack.onFailed();
                }
                ToastUtils.showShort(context, R.string.net_error_message);
            }
        });
    }

    /**
     * Synchronous query, on the calling thread, for the first record with this commentId and flag
     * "1"; it returns null for an empty id or when nothing matches.
     */
    public static CommentPhraise isPhraise(String commentId) {
        if (TextUtils.isEmpty(commentId)) {
            return null;
        }
        CommentPhraise phraise = DataSupport.where("commentId = ? and flag = ?", commentId, "1").findFirst(CommentPhraise.class);
        return phraise;
    }

    /**
     * Asynchronous form. With no callBack nothing runs, an empty id answers false at once, and
     * otherwise the callback gets true only if a matching record exists.
     */
    public static void isPhraise(String commentId, final OnPhraiseCallBack callBack) {
        if (callBack == null) {
            return;
        }
        if (TextUtils.isEmpty(commentId)) {
            callBack.onSuccess(false);
            return;
        }
        DataSupport.where("commentId = ? and flag = ?", commentId, "1").findFirstAsync(CommentPhraise.class).listen(new FindCallback() {
            @Override
            public <T> void onFinish(T t) {
                if (t != null) {
                    callBack.onSuccess(true);
                }else{
                    callBack.onSuccess(false);
                }
            }
        });

    }

    /**
     * Joins the commentIds of each flag "1" record for articleId, in query order, into a bracketed
     * comma-separated string without quotes: records 12 and 34 give "[12,34]", a single record 12
     * gives "[12]", and none gives "[]".
     */
    public static String getPhraiseId(String  articleId) {
        List<CommentPhraise> phraiseList = DataSupport.where("articleId = ? and flag = ?", articleId, "1").find(CommentPhraise.class);
        if(phraiseList!=null&&phraiseList.size()>0) {
            StringBuffer buffer = new StringBuffer("[");
            int size =phraiseList.size();
            for (int i =0;i<size;i++) {
                CommentPhraise phraise = phraiseList.get(i);
                buffer.append(phraise.getCommentId());
                if(i!=size-1){
                    buffer.append(",");
                }
            }
            buffer.append("]");
            return buffer.toString();
        }
        return "[]";
    }

    /**
     * saveOrUpdate with "commentId = ?" updates rows that already match commentId instead of
     * inserting, so repeated phraises of one comment do not add rows. The save result is ignored.
     */
    private static void savePhriseDB(String articleId,String commentId, int num) {
        CommentPhraise phraise = new CommentPhraise();
        phraise.setArticleId(articleId);
        phraise.setCommentId(commentId);
        phraise.setFlag("1");
        phraise.setNum(num);
        phraise.saveOrUpdateAsync("commentId = ?", commentId).listen(new SaveCallback() {
            @Override
            public void onFinish(boolean success) {

            }
        });
    }

    /**
     * Acts only on request code 2000 with RESULT_OK. The "data" extra holds the new comment as
     * JSON, which Gson parses into CommentData, and a null parse result adds nothing.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data, CommentListAdapter adapter) {
        if (requestCode == 2000) {
            if (resultCode == Activity.RESULT_OK) {
                String json = data.getStringExtra("data");
                Gson gson = new Gson();
                CommentData commentData = gson.fromJson(json, CommentData.class);
                if (commentData != null) {
                    if (adapter.getData().size() == 0) {
                        adapter.addData(commentData);//评论时empty位置
                    } else {
                        // When items already exist, the new comment goes to index 0 so it appears
                        // above older ones.
                        adapter.addData(0, commentData);
                    }
                }
            }
        }

    }
    /**
     * 当前弹出的评论列表弹窗，同一时间只有一个
     */
    private static CommentListDialog commentDialog;

    /**
     * 弹出文章的评论列表（小视频页）。params 同调用方：articleId、sysCode、categoryId、likes、comments、callBack
     */
    public static void showCommentDialog(Context context, HashMap<String, Object> params) {
        // The previous dialog is closed before the field is overwritten, so no earlier dialog
        // stays shown with no reference left to close it.
        dismissCommentDialog();
        commentDialog = new CommentListDialog(context, params);
        commentDialog.show();
    }

    /**
     * 页面销毁时关掉评论列表弹窗
     */
    public static void dismissCommentDialog() {
        if (commentDialog != null) {
            if (commentDialog.isShowing()) {
                commentDialog.dismiss();
            }
            // The field is cleared even when the dialog was already hidden, so a second call does
            // nothing.
            commentDialog = null;
        }
    }

    /**
     * Asks the user module through RouterDataManager; a null answer counts as logged out, and a
     * non-null answer is cast to boolean.
     */
    private static boolean isLogin(Context context){
        Object isLogin= RouterDataManager.doUserMethod(context,"isLogined",null);
        if(isLogin!=null){
            return (boolean)isLogin;
        }
        return false;
    }
    /**
     * Result of a phraise request or lookup: onSuccess carries whether the comment is phraised,
     * and in this class onFailed is called only from phraiseComment's network error path.
     */
    public interface OnPhraiseCallBack {
        void onSuccess(boolean isPhraise);
        void onFailed();
    }

}
