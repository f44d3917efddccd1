/*
 * Bottom action bar for a detail page, with a comment entry, a voice button, like, collect, share
 * and a message link, which sends taps to abstract hooks or router calls. A subclass turns its own
 * data into an OP in the abstract setData(Object) and passes it to the protected setData(OP). That
 * method stores it as the shared state, builds the share parameters and redraws all four counters.
 * Later taps read the stored OP, and the update methods write new values back into it before
 * redrawing, so the stored state and the screen stay in step. Icons and colours come from the
 * showTheme attribute at construction and can be changed later with setDarkTheme.
 */
package com.ixvatro.commonview.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvatro.commonsdk.utils.ButtonAnimUtils;
import com.ixvatro.commonsdk.utils.ClickFilter;
import com.ixvatro.commonview.R;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.RouterHelper;
import com.ixvatro.router.callback.RouterDataCallBack;
import com.ixvatro.share.ShareButton;
import com.ixvatro.share.ShareParams;

import java.util.HashMap;

/**
 * 详情页底部操作栏
 * 包括评论、收藏、点赞、分享
 */

public abstract class OperateBar extends FrameLayout implements View.OnClickListener {

    /**
     * Hint text of the comment entry; setDarkTheme only recolours it.
     */
    private TextView mEditCommentView;
    private TextView mLikeNumView;
    private TextView mCommentNumView;
    private TextView mShareNumView;
    private TextView mCollectNumView;

    /**
     * Protected so subclasses can reach the like and collect icons directly; the update methods
     * below keep them matched to the OP state.
     */
    protected ImageView mLikeView;
    protected ImageView mCollectView;
    private ImageView mCommentView;
    private ImageView mVoiceBtn;
    private RelativeLayout mCommentLayout;
    private RelativeLayout mShareLayout;
    private RelativeLayout mCollectLayout;
    private RelativeLayout mLikeLayout;
    private ShareButton mShare;
    private ImageView mEditIcon;

    /**
     * Drawables for the not-selected state, filled in by setDarkTheme; setStateView falls back to
     * them whenever like or collect is false.
     */
    private boolean darkTheme;
    private int likeUnselectedResId;
    private int collectedUnselectedResId;
    private int commentUnselectedResId;
    private int shareUnselectedResId;
    /**
     * Starts as an empty OP, so a tap before setData reads null ids and zero counts instead of
     * dereferencing null.
     */
    private OP op = new OP();
    /**
     * Throttles opening the comment list; doCommentPage does nothing while it reports not
     * clickable.
     */
    private ClickFilter clickFilter;
    private TextView goWantMessage;


    /**
     * Values of the showTheme attribute; any value other than THEME_DARK gives the light theme.
     */
    public static final int THEME_LIGHT = 0;
    public static final int THEME_DARK = 1;
    /**
     * Only used for the go_want_message tap; while null that tap does nothing.
     */
    private Callback callback;

    public OperateBar(@NonNull Context context) {
        this(context, null);
    }

    public OperateBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OperateBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Attaches the layout to this bar first, because findViewById in bindViews searches these
        // inflated children.
        LayoutInflater.from(context).inflate(R.layout.view_detail_bottombar, this, true);
        bindViews();
        // Must follow bindViews, since setDarkTheme writes to the bound icons and text views.
        initAttrs(context, attrs);
        bindListener();
        // Created after the theme and listeners are set up; doCommentPage treats a null filter as
        // not clickable.
        clickFilter = new ClickFilter();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Reads the styleable once and recycles it below, after the theme has been applied.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OperateBar);
        int theme = typedArray.getInt(R.styleable.OperateBar_showTheme, THEME_LIGHT);
        if (theme == THEME_DARK) {
            setDarkTheme(true);
        } else {
            setDarkTheme(false);
        }
        //机构账号登录时不显示底部栏
        checkInstitutionView();
        typedArray.recycle();
    }

    /**
     * Only ever hides the bar and never shows it again; it is public so a caller can check again
     * after the login state changes.
     */
    public void checkInstitutionView() {
        if (isInstitutionLogin()) {
            setVisibility(View.GONE);
        }
    }

    private void bindViews() {
        mEditCommentView = (TextView) findViewById(R.id.comment_tv);
        mLikeLayout = (RelativeLayout) findViewById(R.id.like_layout);
        mLikeView = (ImageView) findViewById(R.id.like);
        mLikeNumView = (TextView) findViewById(R.id.like_num);
        mCommentLayout = (RelativeLayout) findViewById(R.id.comment_layout);
        mCommentView = (ImageView) findViewById(R.id.comment);
        mCommentNumView = (TextView) findViewById(R.id.comment_num);
        mCollectLayout = (RelativeLayout) findViewById(R.id.collect_layout);
        mCollectView = (ImageView) findViewById(R.id.collect);
        mCollectNumView = (TextView) findViewById(R.id.collect_num);
        mShareLayout = (RelativeLayout) findViewById(R.id.share_layout);
        mShare = (ShareButton) findViewById(R.id.share);
        mShareNumView = (TextView) findViewById(R.id.share_num);
        mVoiceBtn = (ImageView) findViewById(R.id.voiceBtn);
        mEditIcon = (ImageView) findViewById(R.id.icon);
        goWantMessage = (TextView) findViewById(R.id.go_want_message);
    }

    /**
     * Listeners go on the icons and the comment entry, not on the surrounding like, collect or
     * share layouts, so taps on those layouts' margins do nothing.
     */
    private void bindListener() {
        findViewById(R.id.edit_comment_layout).setOnClickListener(this);
        mVoiceBtn.setOnClickListener(this);
        mCommentView.setOnClickListener(this);
        mLikeView.setOnClickListener(this);
        mCollectView.setOnClickListener(this);
        goWantMessage.setOnClickListener(this);
    }

    /**
     * Replaces the shared state wholesale; later taps, comments and the comment page all read from
     * this object.
     */
    protected void setData(OP op) {
        this.op = op;
        // buildShareParams calls the subclass's doShare, so that hook runs on every setData.
        mShare.setData(buildShareParams(this.op));
        updateCommentView(this.op.getCommentCount());
        updateLikeView(this.op.isLike(), this.op.getLikeCount());
        updateCollectView(this.op.isCollect(), this.op.getCollectCount());
        updateShareView(this.op.getShareCount());
    }

    public abstract void setData(Object data);

    /**
     * Writes the new state into op before redrawing, so the next like tap passes the updated
     * values to doLike.
     */
    protected void updateLikeView(boolean isLike, int likeCount) {
        op.setLike(isLike);
        op.setLikeCount(likeCount);
        setNumView(mLikeNumView, likeCount);
        setStateView(mLikeView, isLike, R.drawable.btn_gooded, likeUnselectedResId);
    }

    protected void updateCollectView(boolean isCollect, int collectCount) {
        op.setCollect(isCollect);
        op.setCollectCount(collectCount);
        setNumView(mCollectNumView, collectCount);
        setStateView(mCollectView, isCollect, R.drawable.btn_collected, collectedUnselectedResId);
    }

    protected void updateCommentView(int commentCount) {
        op.setCommentCount(commentCount);
        setNumView(mCommentNumView, commentCount);
    }

    protected void updateShareView(int shareCount){
        op.setShareCount(shareCount);
        setNumView(mShareNumView,shareCount);
    }


    /**
     * Picks the selected drawable when the flag is true, otherwise the theme's unselected one.
     */
    private void setStateView(ImageView imageView, boolean isSelected,
                              int selectedResId, int unselectedResId) {
        if (isSelected) {
            imageView.setImageResource(selectedResId);
            return;
        }
        imageView.setImageResource(unselectedResId);
    }

    /**
     * Formats a counter with truncating integer division: 0 hides the view with empty text, 999
     * gives "999", 1500 gives "1k", 25900 gives "2w", and counts above 100000000 give "过亿". A
     * negative count leaves the view visible with empty text.
     */
    private void setNumView(TextView textView, int num) {
        String tempStr = "";
        // Resets to visible first, so a counter hidden at zero shows again once the count rises.
        textView.setVisibility(VISIBLE);
        if (num == 0) {
            textView.setVisibility(INVISIBLE);
        } else if (num > 100000000) {
            tempStr = "过亿";
        } else if (num >= 10000) {
            tempStr = num / 10000 + "w";
        } else if (num >= 1000) {
            tempStr = num / 1000 + "k";
        } else if (num > 0) {
            tempStr = num + "";
        }
        textView.setText(tempStr);
    }

    /**
     * Dispatches on the tapped view's id; an id not matched here is ignored.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.edit_comment_layout) {
            //发布评论
            doComment("");
        } else if (viewId == R.id.like) {
            // Passes the state from before the tap; the subclass decides the new state and redraws
            // through the update methods.
            boolean isLike = op.isLike();
            String articleId = op.getId();
            String sysCode = op.getSysCode();
            String recRequestId = op.getRecRequestId();
            doLike(articleId, isLike, op.getLikeCount(), sysCode, recRequestId);
        } else if (viewId == R.id.comment) {
            //跳转评论列表
            doCommentPage(op);
        } else if (viewId == R.id.voiceBtn) {
            //语音评论
            showVoiceDialog();
        } else if (viewId == R.id.collect) {
            //收藏文章
            doCollect(op.getId(), op.isCollect(), op.getCollectCount());
        } else if (viewId == R.id.go_want_message) {
            if (callback != null) {
                callback.clickGoMessage();
            }
        }
    }

    /**
     * Toggles the like, comment and share controls along with the bar.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mLikeView.setEnabled(enabled);
        mCommentView.setEnabled(enabled);
        mShare.setEnabled(enabled);
    }

    /**
     * 点赞的方法，
     */
    protected abstract void doLike(String id, boolean isLike, int likeCount, String sysCode, String recRequestId);

    /**
     * 收藏的方式
     */
    protected abstract void doCollect(String id, boolean isCollect, int collectCount);

    /**
     * The returned callback is handed to the share builder as its callback for each ShareParams
     * built.
     */
    protected abstract RouterDataCallBack doShare(String articleId);

    /**
     * Resets every icon to its unselected drawable for the chosen theme, which shows a liked or
     * collected item as unselected until updateLikeView or updateCollectView runs again.
     */
    public void setDarkTheme(boolean dark) {
        darkTheme = dark;
        commentUnselectedResId = darkTheme ? R.drawable.btn_commentnum_white : R.drawable.btn_commentnum;
        mCommentView.setImageResource(commentUnselectedResId);
        likeUnselectedResId = darkTheme ? R.drawable.btn_good_white : R.drawable.btn_good;
        mLikeView.setImageResource(likeUnselectedResId);
        shareUnselectedResId = darkTheme ? R.drawable.btn_share_white : R.drawable.btn_share;
        mShare.setImageResource(shareUnselectedResId);
        collectedUnselectedResId = darkTheme ? R.drawable.btn_collect_white : R.drawable.btn_collect;
        mCollectView.setImageResource(collectedUnselectedResId);
        mVoiceBtn.setImageResource(darkTheme ? R.drawable.bottom_search_white : R.drawable.bottom_search);
        mEditIcon.setImageResource(darkTheme ? R.drawable.btn_bottom_edit_white : R.drawable.btn_bottom_edit);
        int editBgId = darkTheme ? R.drawable.bg_comment_dark : R.drawable.bg_comment;
        // The rounded background behind the comment entry, separate from the bar's own background
        // set at the end.
        findViewById(R.id.commentlay).setBackgroundResource(editBgId);
        String textColor = darkTheme ? "#FFFFFF" : "#393F44";
        mEditCommentView.setTextColor(Color.parseColor(textColor));
        String bgColor = darkTheme ? "#000000" : "#FFFFFF";
        setBackgroundColor(Color.parseColor(bgColor));
    }

    /**
     * When the user is not logged in, it opens the login screen for a result with request code
     * 1000 and a "path" of "showDialog". That call casts the context to Activity, so the bar must
     * live in an Activity context.
     */
    public void showVoiceDialog() {
        if (isLogin()){
            HashMap<String, Object> params = new HashMap<>(5);
            params.put("callBack",new RouterDataCallBack() {
                @Override
                public void onSuccess(Object params) {
                    // Recognised text arrives as the result object, is cast to String and posted
                    // as a comment; a null result is ignored.
                    if (params != null){
                        doComment((String) params);
                    }
                }

                @Override
                public void onFailed(String msg) {

                }
            });
        }else{
            //未登录，跳登录
            Bundle bundle = new Bundle();
            bundle.putString("path", "showDialog");
            RouterHelper.openForResult((Activity) getContext(), "/usercenter/login",
                    bundle, 1000, null, null);
        }

    }

    /**
     * Collects the article fields from the current op and hands them to the router's comment
     * method; before setData they are all null.
     */
    protected void doComment(String content) {
        String articleId = op.getId();
        String sysCode = op.getSysCode();
        String categoryId = op.getCategoryId();
        String title = op.getTitle();
        HashMap<String, Object> params = new HashMap<>(5);
        params.put("articleId", articleId);
        params.put("text", content);
        params.put("title", title);
        params.put("sysCode", sysCode);
        params.put("categoryId", categoryId);
        RouterDataManager.doCommentMethod(getContext(), "comment", params);
    }

    public void doCommentPage(){
        doCommentPage(op);
    }

    /**
     * The comment count is sent as a string, for example 12 becomes "12". Share params are rebuilt
     * here, which calls doShare again.
     */
    public void doCommentPage(OP op){
        if (clickFilter != null && clickFilter.isClickable()) {
            String articleId = op.getId();
            String title = op.getTitle();
            String publishTime = op.getDate();
            String sysCode = op.getSysCode();
            String source = op.getSource();
            String categoryId = op.getCategoryId();
            int commentCount = op.getCommentCount();
            Bundle bundle = new Bundle();
            bundle.putString("articleId", articleId);
            bundle.putString("title", title);
            bundle.putString("date", publishTime);
            bundle.putString("sysCode", sysCode);
            bundle.putString("source", source);
            bundle.putString("categoryId", categoryId);
            bundle.putString("count", commentCount + "");
            bundle.putParcelable("shareParams",buildShareParams(op));
            RouterHelper.open(getContext(), "/comment/list", bundle);
        }
    }

    /**
     * Uses the title as both the share title and the share text. Audio adds the music url and
     * video sets the share type; any other type, including null, adds neither.
     */
    protected ShareParams buildShareParams(OP op){
        ShareParams.Builder builder = ShareParams.builder();
        builder.setTitle(op.getTitle());
        builder.setArticleId(op.getId());
        builder.setText(op.getTitle());
        builder.setUrl(op.getShareUrl());
        builder.setRecRequestId(op.getRecRequestId());
        builder.setSysCode(op.getSysCode());
        builder.setImageUrl(op.getShareImageUrl());
        builder.setCallback(doShare(op.getId()));
        String type = op.getType();
        if ("audio".equals(type)){
            builder.setMusicUrl(op.getShareMusicUrl());
        }else if ("video".equals(type)){
            builder.setShareType("video");
        }
        return builder.build();
    }

    /**
     * A null answer from the router counts as not logged in.
     */
    protected boolean isLogin() {
        Object object = RouterDataManager.doUserMethod(getContext(), "isLogined", null);
        if (object != null){
            return (boolean) object;
        }
        return false;
    }

    /**
     * Checks for an institution account the same way; a null answer means false.
     */
    protected boolean isInstitutionLogin() {
        Object object = RouterDataManager.doUserMethod(getContext(), "isInstitution", null);
        if (object != null){
            return (boolean) object;
        }
        return false;
    }

    /**
     * An empty or null id returns false without asking the router.
     */
    protected boolean isCollect(String articleId) {
        if (TextUtils.isEmpty(articleId)) {
            return false;
        }
        HashMap<String, Object> params = new HashMap<>(5);
        params.put("articleId", articleId);
        Object object = RouterDataManager.doUserMethod(getContext(), "isCollected", params);
        if (object != null) {
            return (boolean) object;
        }
        return false;
    }

    /**
     * Asks the detail router's isPraise method; an empty id returns false at once, and a null
     * answer counts as not liked.
     */
    protected boolean isLike(String articleId, String sysCode) {
        if (TextUtils.isEmpty(articleId)) {
            return false;
        }
        HashMap<String, Object> params = new HashMap<>(5);
        params.put("articleId", articleId);
        params.put("sysCode", sysCode);
        Object object = RouterDataManager.doDetailMethod(getContext(), "isPraise", params);
        if (object != null) {
            return (boolean) object;
        }
        return false;
    }

    /**
     * Expects the count from before the change: collecting with 10 shows 11, and uncollecting with
     * 10 shows 9.
     */
    protected void updateCollectViewWitchAnim(boolean isCollect, int collectCount) {
        ButtonAnimUtils.start(mCollectView);
        updateCollectView(isCollect, increaseDecreaseNum(isCollect, collectCount));
    }

    protected void updateLikeViewWitchAnim(boolean isLike, int likeCount) {
        ButtonAnimUtils.start(mLikeView);
        updateLikeView(isLike, increaseDecreaseNum(isLike, likeCount));
    }

    /**
     * 增加时+1；减少时正数-1，否则为0
     *
     * @param isIncrease true +1 false -1
     * @param num        当前数量
     */
    protected int increaseDecreaseNum(boolean isIncrease, int num) {
        // For example true with 5 gives 6, false with 5 gives 4, and false with 0 stays 0, so a
        // count never goes below zero.
        return isIncrease ? num + 1 : num > 0 ? num - 1 : 0;
    }

    public void hidden(){
        setVisibility(GONE);
    }

    /**
     * Hides only the comment icon's layout; the comment entry and the other buttons stay.
     */
    public void hiddenComment(){
        mCommentLayout.setVisibility(GONE);
    }

    public void hiddenMessageView() {
        goWantMessage.setVisibility(GONE);
    }

    public void showMessageView() {
        goWantMessage.setVisibility(VISIBLE);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void clickGoMessage();
    }

    /**
     * An inner, non-static class, so each OP needs an enclosing OperateBar. The shorter
     * constructor leaves categoryId, recRequestId, type and shareMusicUrl null, so
     * buildShareParams then takes neither the audio branch nor the video branch.
     */
    public class OP {
        private String id;
        private String categoryId;
        private String sysCode;
        private String type;
        private String recRequestId;
        private String title;
        private String source;
        private String date;
        private String shareUrl;
        private String shareImageUrl;
        private String shareMusicUrl;
        private boolean isLike;
        private boolean isCollect;
        private int commentCount;
        private int likeCount;
        private int shareCount;
        private int collectCount;

        public OP(String id, String sysCode, String title, String source, String date, String shareUrl,
                  String shareImageUrl, boolean isLike, boolean isCollect,
                  int commentCount, int likeCount, int shareCount, int collectCount) {
            this.id = id;
            this.sysCode = sysCode;
            this.title = title;
            this.source = source;
            this.date = date;
            this.shareUrl = shareUrl;
            this.shareImageUrl = shareImageUrl;
            this.isLike = isLike;
            this.isCollect = isCollect;
            this.commentCount = commentCount;
            this.likeCount = likeCount;
            this.shareCount = shareCount;
            this.collectCount = collectCount;
        }

        public OP(String id, String categoryId, String recRequestId, String sysCode, String type, String title,
                  String source, String date, String shareUrl, String shareImageUrl, String shareMusicUrl,
                  boolean isLike, boolean isCollect, int commentCount, int likeCount, int shareCount, int collectCount) {
            this.id = id;
            this.categoryId = categoryId;
            this.recRequestId = recRequestId;
            this.sysCode = sysCode;
            this.type = type;
            this.title = title;
            this.source = source;
            this.date = date;
            this.shareUrl = shareUrl;
            this.shareImageUrl = shareImageUrl;
            this.shareMusicUrl = shareMusicUrl;
            this.isLike = isLike;
            this.isCollect = isCollect;
            this.commentCount = commentCount;
            this.likeCount = likeCount;
            this.shareCount = shareCount;
            this.collectCount = collectCount;
        }

        /**
         * Used for the initial state: all strings are null, counts are zero and both flags are
         * false.
         */
        public OP() {

        }

        public String getId() {
            return id;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getRecRequestId(){
            return recRequestId;
        }

        public String getSysCode() {
            return sysCode;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getSource() {
            return source;
        }

        public String getDate() {
            return date;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public int getShareCount() {
            return shareCount;
        }

        public int getCollectCount() {
            return collectCount;
        }

        public boolean isLike() {
            return isLike;
        }

        public boolean isCollect() {
            return isCollect;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setSysCode(String sysCode) {
            this.sysCode = sysCode;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public void setLike(boolean like) {
            isLike = like;
        }

        public void setCollect(boolean collect) {
            isCollect = collect;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public void setShareCount(int shareCount) {
            this.shareCount = shareCount;
        }

        public void setCollectCount(int collectCount) {
            this.collectCount = collectCount;
        }

        public void setRecRequestId(String recRequestId) {
            this.recRequestId = recRequestId;
        }

        public String getShareImageUrl() {
            return shareImageUrl;
        }

        public void setShareImageUrl(String shareImageUrl) {
            this.shareImageUrl = shareImageUrl;
        }

        public String getShareMusicUrl() {
            return shareMusicUrl;
        }

        public void setShareMusicUrl(String shareMusicUrl) {
            this.shareMusicUrl = shareMusicUrl;
        }
    }
}
