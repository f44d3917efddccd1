/*
 * Binds a list of short video items, each showing a thumbnail, the author, a collapsible
 * description and like, comment, collect, share and write buttons. Actions go out through
 * RouterDataManager as HashMap arguments with a RouterDataCallBack, and the callbacks update both
 * the NewsData item and the views captured at bind time. All holders share two values:
 * mTvDesWidth, measured once, and mAllPraisedId, the liked article ids. Binding reads both, and
 * successful likes add to the id list. setData and addMoreData swap or extend the list and keep
 * the Page whose next value getMaxId returns.
 */
package com.ixvatro.news.mvp.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvatro.commonbusiness.bean.Page;
import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonsdk.utils.AnalyticsManager;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.EventBusUtils;
import com.ixvatro.commonsdk.utils.StatisticsUtil;
import com.ixvatro.commonsdk.utils.TextViewLinesUtil;
import com.ixvatro.commonsdk.utils.TimeUtils;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.commonsdk.utils.recommend.RecommendAnalysisUtils;
import com.ixvatro.commonview.app.Constant;
import com.ixvatro.commonview.widget.RoundImageView;
import com.ixvatro.commonview.widget.recycler.PSmartLayout;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.mvp.ui.activity.TikTokActivity;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.callback.RouterDataCallBack;
import com.ixvatro.share.ShareDialog;
import com.ixvatro.share.ShareParams;

import java.util.HashMap;
import java.util.List;

public class TikTokAdapter extends RecyclerView.Adapter<TikTokAdapter.ViewHolder> {

    /**
     * setData replaces this reference, and addMoreData appends to it in place.
     */
    private List<NewsData> mVideoList;
    private TikTokActivity activity;
    private PSmartLayout pSmartLayout;
    /**
     * One dialog is built with the activity and reused for every share click; each click sets
     * fresh params before showing it.
     */
    private final ShareDialog shareDialog;
    private List<String> mAllPraisedId;
    private Page page;
    /**
     * Width of the description view, 0 until the first pre-draw after a bind; the single value is
     * reused for every holder.
     */
    private int mTvDesWidth;

    public TikTokAdapter(TikTokActivity activity, List<NewsData> mVideoList, PSmartLayout pSmartLayout) {
        this.activity = activity;
        this.mVideoList = mVideoList;
        this.pSmartLayout = pSmartLayout;
        shareDialog = new ShareDialog(activity);
        // The router result is cast unchecked to a list of ids. Binding calls contains on it, and
        // the like and comment-dialog callbacks append to it, so later binds show those items as
        // liked.
        mAllPraisedId = (List<String>) RouterDataManager.doDetailMethod(activity, "queryAllPraisedId", null);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_item_tik_tok, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Holders are recycled, so each bind first resets what a previous item may have changed:
        // it empties the container, disables the like button until its state is known, removes any
        // line clamp from the description and hides the expand control.
        holder.mFrameLayout.removeAllViews();
        holder.mTvFabulous.setEnabled(false);
        holder.mTvDes.setMaxLines(Integer.MAX_VALUE);
        holder.mIvCrontrol.setVisibility(View.INVISIBLE);
        final NewsData data = mVideoList.get(position);
        // A null entry leaves the holder in this reset state, with no content and no new
        // listeners.
        if (data == null) {
            return;
        }
        // The expand and like flags are not kept from earlier binds; isPraise is worked out again
        // below from mAllPraisedId.
        data.isOpen = false;
        data.isPraise = false;
        holder.mIvCrontrol.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_open, 0);
        String imageUrl = data.getImageUrl();
        ImageUtils.loadImage(activity, holder.img_thumb, imageUrl, R.color.black, false);
        ImageUtils.loadImage(activity, holder.mRiAuthor, data.getFilmAvatar(), R.drawable.mine_avatar, false);
        setTextString("@" + data.getDoc_author(), holder.mTvVideoAuthor);
        holder.mTvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.setParams(articleDataToShare(data));
                shareDialog.show();
            }
        });
        final String description = data.getDescription();
        setTextString(description, holder.mTvDes);
        // The width is unknown until layout, so the first bind waits for a pre-draw. The listener
        // removes itself so it fires once, stores the width and then measures. Later binds reuse
        // the stored width directly.
        if (mTvDesWidth == 0){
            holder.mTvDes.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    holder.mTvDes.getViewTreeObserver().removeOnPreDrawListener(this);
                    mTvDesWidth = holder.mTvDes.getWidth();
                    setDesTextView(holder.mTvDes, holder.mIvCrontrol, description);
                    return true;
                }
            });
        } else {
            setDesTextView(holder.mTvDes, holder.mIvCrontrol, description);
        }
        holder.mIvCrontrol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between a 2-line clamp and a 10-line expansion and swaps the arrow icon
                // to match. The state lives on the item, and the next bind resets it.
                if (data.isOpen) {
                    data.isOpen = false;
                    holder.mIvCrontrol.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_open, 0);
                    holder.mTvDes.setMaxLines(2);
                } else {
                    data.isOpen = true;
                    holder.mIvCrontrol.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_retract, 0);
                    holder.mTvDes.setMaxLines(10);
                }
            }
        });
        holder.mTvWrite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is told that a comment editor is being opened before the router
                // call; the map asks for a top-level comment, not a reply.
                activity.setCommentEditActivityStart(true);
                HashMap<String, Object> map = new HashMap<>();
                map.put("articleId", data.getArticleId());
                map.put("sysCode", data.getSysCode());
                map.put("categoryId", data.getCategoryId());
                map.put("isReply", false);
                map.put("notOnResult", true);
                map.put("hint", "写评论...");
                map.put("categoryName", "小视频");
                RouterDataManager.doCommentMethod(activity, "comment", map);
            }
        });
        // changeInt turns 0 into an empty string, so setTextNum shows the label text instead of a
        // count, while 12 comments show as 12.
        setTextNum(changeInt(data.getComments()), holder.mTvComment, "评论");
        holder.mTvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCommentDialog(data, holder.mTvFabulous, position);
            }
        });
        setTextNum(changeInt(data.getLikes()), holder.mTvFabulous, "点赞");
        // An item already liked shows the selected icon and stays disabled with no click listener;
        // any other item gets an enabled button that calls praise.
        if (mAllPraisedId.contains(data.getArticleId())) {
            holder.mTvFabulous.setCompoundDrawablesWithIntrinsicBounds(null, activity.getResources().getDrawable(R.drawable.btn_like_w_sele), null, null);
            holder.mTvFabulous.setEnabled(false);
            data.isPraise = true;
        } else {
            holder.mTvFabulous.setCompoundDrawablesWithIntrinsicBounds(null, activity.getResources().getDrawable(R.drawable.btn_like_w), null, null);
            holder.mTvFabulous.setEnabled(true);
            data.isPraise = false;
            //点赞
            holder.mTvFabulous.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    praise(data, holder.mTvFabulous, position);
                }
            });
        }
        // The collect state is asked of the router on every bind rather than kept from earlier
        // binds.
        data.isCollect = isCollect(data.getArticleId());
        if (data.isCollect) {
            holder.mTvCollection.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_collection_w_sele, 0, 0);
        } else {
            holder.mTvCollection.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_collection_w, 0, 0);
        }
        holder.mTvCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toCollect(data, holder.mTvCollection);
            }
        });
        // When Constant.BASE_APP is set, the write box and the right-hand column are hidden after
        // their listeners have been attached.
        if (Constant.BASE_APP){
            holder.mTvWrite.setVisibility(View.GONE);
            holder.mLl_right.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Relies on CheckUtils.isEmptyList for the empty check and otherwise returns the list
        // size.
        return CheckUtils.isEmptyList(mVideoList) ? 0 : mVideoList.size();
    }

    public void setData(List<NewsData> list, Page page) {
        // Keeps the given list reference, and the full refresh rebinds every holder.
        this.mVideoList = list;
        this.page = page;
        notifyDataSetChanged();
    }

    public void addMoreData(List<NewsData> list, Page page, RecyclerView recyclerView) {
        // Does nothing, not even a page update, when either list is null. Inserted positions start
        // at the old size: with 10 items and 5 new ones this calls notifyItemRangeInserted(10, 5).
        if (list != null && mVideoList != null) {
            int size = mVideoList.size();
            mVideoList.addAll(list);
            this.page = page;
            notifyItemRangeInserted(size, list.size());
        }
    }

    /**
     * 返回下一个id
     */
    public String getMaxId() {
        if (page != null) {
            return page.getNext();
        }
        return "";
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvFabulous, mTvComment, mTvShare, mTvCollection, mTvDes, mIvCrontrol, mTvVideoAuthor,mTvWrite;
        public RoundImageView mRiAuthor;
        public FrameLayout mFrameLayout;
        public ImageView img_thumb;
        public View mLl_right;

        public ViewHolder(View itemView) {
            super(itemView);
            img_thumb = itemView.findViewById(R.id.msg_item_tik_tok_thumb);
            mTvWrite = itemView.findViewById(R.id.tv_write);
            mTvDes = itemView.findViewById(R.id.tv_des);
            mRiAuthor = itemView.findViewById(R.id.ri_author);
            mIvCrontrol = itemView.findViewById(R.id.iv_crontrol);
            mTvVideoAuthor = itemView.findViewById(R.id.tv_video_author);
            mTvFabulous = itemView.findViewById(R.id.tv_fabulous);
            mTvComment = itemView.findViewById(R.id.tv_comment);
            mTvShare = itemView.findViewById(R.id.tv_share);
            mTvCollection = itemView.findViewById(R.id.tv_collection);
            mFrameLayout = itemView.findViewById(R.id.msg_item_tik_tok_container);
            mLl_right = itemView.findViewById(R.id.ll_right);
        }
    }

    /**
     * 设置描述信息
     */
    private void setDesTextView(TextView view, TextView crontrol, String text){
        // Counts the lines of the current text at the stored width. More than 2 clamps the view to
        // 2 lines and shows the expand control. More than 10 also rewrites the text with its line
        // breaks removed. Two lines or fewer hides the control.
        int lines = TextViewLinesUtil.getTextViewLines(view, mTvDesWidth);
        if (lines > 2){
            view.setMaxLines(2);
            crontrol.setVisibility(View.VISIBLE);
            if (lines > 10){
                setTextString(text.replaceAll("\n", ""), view);
            }
        } else {
            crontrol.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 点赞
     */
    private void praise(final NewsData data, final TextView mTvFabulous, final int pos) {
        // isPraise also blocks repeat requests: it is set before the request is sent, so further
        // taps do nothing until a failure clears it.
        if (data.isPraise) return;
        mTvFabulous.setEnabled(false);
        data.isPraise = true;
        HashMap<String, Object> praise = new HashMap<>();
        praise.put("articleId", data.getArticleId());
        praise.put("sysCode", data.getSysCode());
        praise.put("num", data.getLikes());
        praise.put("callBack", new RouterDataCallBack() {
            @Override
            public void onSuccess(Object result) {
                // On success the id joins the shared liked list, the local count goes up by one,
                // the button text and icon update, and the position is broadcast with
                // tag_tiktok_comment_change.
                mAllPraisedId.add(data.getArticleId());
                data.isPraise = true;
                data.setLikes(data.getLikes() + 1);
                mTvFabulous.setText(changeInt(data.getLikes()));
                mTvFabulous.setCompoundDrawablesWithIntrinsicBounds(null, activity.getResources().getDrawable(R.drawable.btn_like_w_sele), null, null);
                EventBusUtils.sendMessage(pos, "tag_tiktok_comment_change");
                RecommendAnalysisUtils.eventLike(activity, data.getArticleId(),null);
                // 点赞事件
                AnalyticsManager.eventPraise(activity, data.getArticleId(),data.getShareUrl());
            }

            @Override
            public void onFailed(String error) {
                // A failure re-enables the button and clears the flag so the user can try again.
                // An error equal to login returns before the network-error toast.
                mTvFabulous.setEnabled(true);
                data.isPraise = false;
                if (error != null) {
                    if ("login".equals(error)) {
                        mTvFabulous.setEnabled(true);
                        return;
                    }
                }
                ToastUtils.showShort(activity, R.string.net_error_message);
            }
        });
        RouterDataManager.doDetailMethod(activity, "praise", praise);
    }

    private void toCollect(final NewsData data, final TextView mTvCollection) {
        // The button stays disabled while the request runs, and either callback enables it again.
        mTvCollection.setEnabled(false);
        collect(activity, data.isCollect, data, new RouterDataCallBack() {
            @Override
            public void onSuccess(Object result) {
                mTvCollection.setEnabled(true);
                // data.isCollect still holds the state from before the request, so true means the
                // item was just removed. It is flipped only after this branch.
                if (data.isCollect) {
                    ToastUtils.showShort(activity, R.string.collect_cancel);
                    mTvCollection.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_collection_w, 0, 0);
                } else {
                    mTvCollection.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_collection_w_sele, 0, 0);
                    // 发送收藏事件
                    HashMap<String,String> map = new HashMap<>();
                    map.put("article_id",data.getArticleId());
                    map.put("title",data.getTitle());
                    // The author falls back to an empty string when the source is null.
                    if (data != null && data.getSource()!= null){
                        map.put("author",data.getSource());
                    }else {
                        map.put("author","");
                    }
                    StatisticsUtil.onEvent(activity,"collect",map);
                    ToastUtils.showShort(activity, R.string.collect_success);
                    RecommendAnalysisUtils.eventCollect(activity,data.getArticleId(),null);
                }
                data.isCollect = !data.isCollect;
            }

            @Override
            public void onFailed(String error) {
                ToastUtils.showShort(activity, R.string.collect_failed);
                mTvCollection.setEnabled(true);
            }
        });
    }

    public static void collect(final Context context, final boolean isCollect, final NewsData data, final RouterDataCallBack callBack) {
        HashMap<String, Object> collection = articleToParams(data);
        collection.put("callBack", callBack);
        // isCollect is the current state: true sends deleteCollection and false sends
        // addCollection, both with the fields from articleToParams plus the callback.
        if (isCollect) {
            RouterDataManager.doUserMethod(context, "deleteCollection", collection);
        } else {
            RouterDataManager.doUserMethod(context, "addCollection", collection);
        }
    }

    /** 点击评论 */
    private void startCommentDialog(final NewsData data, final TextView mTvFabulous, final int pos) {
        activity.setCommentEditActivityStart(true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("articleId", data.getArticleId());
        map.put("sysCode", data.getSysCode());
        map.put("categoryId", data.getCategoryId());
        map.put("likes", data.getLikes());
        map.put("comments", data.getComments());
        map.put("shareUrl", data.getShareUrl());
        map.put("categoryName", "小视频");
        map.put("callBack", new RouterDataCallBack() {
            @Override
            public void onSuccess(Object result) {
                // The dialog reports what changed through its result map. A likes key carries the
                // new total, which replaces the count, adds the id to the shared list and disables
                // the button. A comments key leads to no change here.
                HashMap<String, Object> map = (HashMap<String, Object>) result;
                // 说明点赞
                if (map.containsKey("likes")) {
                    int likes = (int) map.get("likes");
                    data.setLikes(likes); // 更新点赞数
                    mAllPraisedId.add(data.getArticleId());
                    mTvFabulous.setEnabled(false);
                    // An empty placeholder is passed, so a total that changeInt turns into an
                    // empty string leaves the button text blank.
                    setTextNum(changeInt(data.getLikes()), mTvFabulous, "");
                    mTvFabulous.setCompoundDrawablesWithIntrinsicBounds(null, activity.getResources().getDrawable(R.drawable.btn_like_w_sele), null, null);
                    EventBusUtils.sendMessage(pos, "tag_tiktok_comment_change");
                } else if (map.containsKey("comments")) {
                    // 说明发布了评论
                }
            }

            @Override
            public void onFailed(String error) {

            }
        });
        RouterDataManager.doCommentMethod(activity, "showCommentDialog", map);
    }

    /**
     * Null becomes an empty string, so a recycled view never keeps the previous item's text.
     */
    private void setTextString(String text, TextView view) {
        if (text != null) {
            view.setText(text);
        } else {
            view.setText("");
        }
    }

    private void setTextNum(String text, TextView view, String placeText) {
        // The placeholder is shown only when the formatted count is empty, for example for a count
        // of 0.
        if (TextUtils.isEmpty(text)){
            view.setText(placeText);
        } else {
            view.setText(String.valueOf(text));
        }
    }

    public static ShareParams articleDataToShare(NewsData data) {
        ShareParams.Builder builder = ShareParams.builder();
        builder.setTitle(data.getTitle());
        builder.setArticleId(data.getArticleId());
        builder.setText(data.getDescription());
        builder.setUrl(data.getShareUrl());
        builder.setSysCode(data.getSysCode());
        builder.setImageUrl(data.getImageUrl());
        // Every share built here carries the same from value, wherever the item is shown.
        builder.setFrom("NewsDetailActivity");
        return builder.build();
    }

    public static HashMap<String, Object> articleToParams(NewsData data) {
        HashMap<String, Object> params = new HashMap();
        params.put("articleId", data.getArticleId());
        params.put("sysCode", data.getSysCode());
        params.put("type", data.getType());
        // The UTC date string is converted by TimeUtils.utc2Long and stored as decimal text.
        params.put("date", "" + TimeUtils.utc2Long(data.getDate()));
        params.put("link", data.getLink());
        params.put("images", data.getImageUrl());
        params.put("listTitle", data.getTitle());
        params.put("tags", data.getTags());
        params.put("source", data.getSource());
        return params;
    }

    private boolean isCollect(String articleId) {
        boolean isCollected = false;
        // An empty or null id counts as not collected without asking the router, and a null router
        // result also counts as not collected.
        if (TextUtils.isEmpty(articleId)) {
            return false;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("articleId", articleId);
        Object obj = RouterDataManager.doUserMethod(activity, "isCollected", map);
        if (obj != null) {
            isCollected = (Boolean) obj;
        }
        return isCollected;
    }

    /**
     * 点赞评论转码
     */
    public static String changeInt(int num) {
        String number = "";
        // Zero and negatives give an empty string, and 1 to 999,999 print as they are. From
        // 1,000,000 to 99,999,999 the count is divided by 10,000 in integer arithmetic and given a
        // w suffix, so 2,345,678 becomes 234w. From 100,000,000 up a fixed text is returned.
        if (num == 0){
            number = "";
        } else  if (num >= 100000000) {
            number = "过亿";
        } else if (num >= 1000000) {
            number = num / 10000 + "w";
        } else if (num >0){
            number = num + "";
        }
        return number;
    }
}
