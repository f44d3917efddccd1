/*
 * Renders the bottom action bar of an article detail screen, with a comment entry, comment count,
 * praise button with count, share button and voice button, and dispatches its clicks to comment,
 * praise and routing calls. Construction inflates the layout, binds the child views, applies the
 * light or dark theme from XML attributes and registers click listeners. setData then supplies the
 * ArticleDetailData that every click handler and counter reads. Praise state lives in isPraised,
 * which is seeded from PraiseHelper and set after a successful praise. While attached to a window
 * the bar listens on the default EventBus for "user_operate_tag" events and updates its comment
 * and praise counts for the same article id.
 */
package com.ixvatro.detail.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.commonsdk.utils.AnalyticsManager;
import com.ixvatro.commonsdk.utils.ClickFilter;
import com.ixvatro.commonsdk.utils.EventBusUtils;
import com.ixvatro.commonsdk.utils.MainHandler;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.commonsdk.utils.recommend.RecommendAnalysisUtils;
import com.ixvatro.detail.R;
import com.ixvatro.detail.bean.ArticleDetailData;
import com.ixvatro.detail.bean.PraiseInfo;
import com.ixvatro.detail.manager.PraiseHelper;
import com.ixvatro.detail.utils.DetailUtil;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.RouterHelper;
import com.ixvatro.router.callback.RouterDataCallBack;
import com.ixvatro.share.ShareButton;

import java.util.HashMap;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class DetailBottomBar extends FrameLayout implements View.OnClickListener {

    public static final int THEME_LIGHT = 0;
    public static final int THEME_DARK = 1;
    /**
     * Holds THEME_LIGHT or THEME_DARK from the showTheme attribute and is read again by
     * setPraiseIcon to pick the unpraised icon.
     */
    private int theme;

    /**
     * True while the shown article counts as praised by this user; doPhraise refuses to send a new
     * praise while it is set.
     */
    private boolean isPraised;

    private RelativeLayout mCommentlay;
    private ImageView mComment;
    private TextView mCommentnum;
    private ImageView mPhraise;
    private TextView mPhraiseNum;
    private ShareButton mShare;
    private ImageView mVoiceBtn;
    private ImageView commentIcon;
    private TextView commentDes;

    private ArticleDetailData articleDetailData;
    private ClickFilter clickFilter;

    public DetailBottomBar(@NonNull Context context) {
        this(context, null);
    }

    public DetailBottomBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailBottomBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The order matters: initAttrs styles the child views, so bindViews must have found them
     * first, and listeners are attached only once the views exist.
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_detail_bottombar, this, true);
        bindViews();
        initAttrs(context, attrs);
        bindListener();
        clickFilter = new ClickFilter();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Defaults apply when the attributes are absent: a light theme and a visible praise
        // button. The praise count always follows the praise button's visibility.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OperateBar);
        theme = a.getInt(R.styleable.OperateBar_showTheme, THEME_LIGHT);
        boolean showPraise = a.getBoolean(R.styleable.OperateBar_showPraise, true);

        if (theme == THEME_LIGHT) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            mCommentlay.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_comment));
            mShare.setImageResource(R.drawable.btn_share);
            mComment.setImageResource(R.drawable.btn_commentnum);
            commentIcon.setImageResource(R.drawable.btn_bottom_edit);
            commentDes.setTextColor(Color.parseColor("#222222"));
            mPhraise.setImageResource(R.drawable.btn_good);
        } else if (theme == THEME_DARK) {
            setBackgroundColor(Color.parseColor("#282828"));
            mCommentlay.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_comment_dark));
            mShare.setImageResource(R.drawable.btn_share_white);
            mComment.setImageResource(R.drawable.btn_commentnum_white);
            commentDes.setTextColor(Color.parseColor("#FFFFFF"));
            commentIcon.setImageResource(R.drawable.btn_bottom_edit_white);
            mPhraise.setImageResource(R.drawable.btn_good_white);
        }
        mPhraise.setVisibility(showPraise ? VISIBLE : GONE);
        mPhraiseNum.setVisibility(mPhraise.getVisibility());
        a.recycle();
    }

    private void bindViews() {
        mCommentlay = (RelativeLayout) findViewById(R.id.commentlay);
        mComment = (ImageView) findViewById(R.id.comment);
        mCommentnum = (TextView) findViewById(R.id.commentnum);
        mPhraise = (ImageView) findViewById(R.id.phraise);
        mPhraiseNum = (TextView) findViewById(R.id.phraiseNum);
        mShare = (ShareButton) findViewById(R.id.share);
        mVoiceBtn = (ImageView) findViewById(R.id.voiceBtn);
        commentIcon = (ImageView) findViewById(R.id.icon);
        commentDes = (TextView) findViewById(R.id.comment_des);
    }

    /**
     * Only hides or shows the praise button and its count, leaving the theme unchanged. Called
     * with true before setData, it also makes setPraiseNum skip the praise setup, because that
     * setup only runs for a visible button.
     */
    public void setDarkView(boolean flag){
        if (flag) {
            mPhraise.setVisibility(GONE);
            mPhraiseNum.setVisibility(GONE);
        } else {
            mPhraise.setVisibility(VISIBLE);
            mPhraiseNum.setVisibility(VISIBLE);
        }
    }

    private void bindListener() {
        mCommentlay.setOnClickListener(this);
        mComment.setOnClickListener(this);
        mPhraise.setOnClickListener(this);
        mCommentnum.setOnClickListener(this);
        mVoiceBtn.setOnClickListener(this);
    }

    /**
     * Must be called before any click or event reaches the bar, since those handlers read
     * articleDetailData without a null check. Builds the share data from the same article and
     * refreshes both counters.
     */
    public void setData(ArticleDetailData articleDetailData) {
        this.articleDetailData = articleDetailData;
        mShare.setData(DetailUtil.articleDataToShare(articleDetailData));
        setCommentNum();
        setPraiseNum();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.commentlay) {
            doComment("");
        } else if (i == R.id.phraise) {
            doPhraise();
        } else if (i == R.id.comment || i == R.id.commentnum) {
            doCommentPage();
        } else if (i == R.id.voiceBtn) {
            showVoiceDialog();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mCommentlay.setEnabled(enabled);
        mPhraise.setEnabled(enabled);
        mComment.setEnabled(enabled);
        mShare.setEnabled(enabled);
    }

    public void showVoiceDialog() {
        // When the user is logged in, the callback treats a non-null result as comment text and
        // passes it to doComment.
        if (isLogin()) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("callBack", new RouterDataCallBack() {
                @Override
                public void onSuccess(Object o) {
                    if (o != null) {
                        doComment((String) o);
                    }
                }

                @Override
                public void onFailed(String s) {
                }
            });
        } else {
            //未登录跳转到登录界面，登录成功后弹出录音dialog
            Bundle bundle = new Bundle();
            bundle.putString("path", "showDialog");
            // The cast requires the bar's context to be an Activity.
            RouterHelper.openForResult((Activity) getContext(), "/usercenter/login", bundle, 1000, null, null);
        }

    }

    /**
     * Sends a top-level comment (isReply false) for the current article through the comment
     * module's "comment" method; the text is empty when the flow is opened from the entry box.
     */
    private void doComment(String text) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("articleId", articleDetailData.getArticleId());
        params.put("text", text);
        params.put("sysCode", articleDetailData.getSysCode());
        params.put("categoryId", articleDetailData.getCategoryId());
        params.put("isReply", false);

        RouterDataManager.doCommentMethod(getContext(), "comment", params);
    }

    private void doPhraise() {
        //已经赞过的文章不能再赞
        if (isPraised) {
            return;
        }
        //避免重复点击
        mPhraise.setEnabled(false);

        // The request carries praised flag 1 and the current like count; a failure while reading
        // the count is swallowed so the request is still sent.
        PraiseInfo info = new PraiseInfo();
        info.setArticleId(articleDetailData.getArticleId());
        info.setPraised(1);
        info.setSyscode(articleDetailData.getSysCode());
        info.setType(articleDetailData.getType());
        try {
            info.setNum(articleDetailData.getLikes());
        }catch (Exception e){
        }

        PraiseHelper.praiseArticle(getContext(), info, new PraiseHelper.PraiseCallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResult baseResult) {
                // The button is re-enabled on both success and failure. Because doPhraise returns
                // early when isPraised is set, the toggle here always yields true.
                mPhraise.setEnabled(true);
                isPraised = !isPraised;
                if (isPraised) {

                    try{
                        int likeNum = articleDetailData.getLikes();
                        // Example: 41 likes become 42, and the new count is shown on the label and
                        // broadcast as the "user_operate_key_praise" value.
                        articleDetailData.setLikes(likeNum + 1);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    String likes = articleDetailData.getLikes() + "";
                    mPhraiseNum.setText(likes);
                    ToastUtils.showShort(getContext(), R.string.like_success);
                    EventBusUtils.sendUserOperate(articleDetailData.getArticleId(), "user_operate_key_praise", likes);

                }

                setPraiseIcon(isPraised);
                //如果是互动社，3s后失去点赞状态，可以再次添加赞
                MainHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Only the local state and icon are reset here; the like count already
                        // shown stays incremented.
                        if ("help".equals(articleDetailData.getType())) {
                            isPraised = false;
                            setPraiseIcon(isPraised);
                        }
                    }
                }, 3000);

                // The recommendation like event is reported only for sysCode "article", while the
                // analytics praise event is sent for every successful praise.
                if ("article".equals(articleDetailData.getSysCode())) {
                    RecommendAnalysisUtils.eventLike(getContext(), articleDetailData.getArticleId(), articleDetailData.getRec_requestid());
                }
                // 点赞事件
                AnalyticsManager.eventPraise(getContext(), articleDetailData.getArticleId(), articleDetailData.getShareUrl());
            }

            @Override
            public void onFailed(Throwable e) {
                mPhraise.setEnabled(true);
                ToastUtils.showShort(getContext(), R.string.like_failed);

            }
        });
    }

    /**
     * "help" articles use their own pair of icons in either theme; other articles share one
     * praised icon across both themes and pick the unpraised icon by theme.
     */
    private void setPraiseIcon(boolean isPraised) {
        if ("help".equals(articleDetailData.getType())) {
            if (isPraised) {
                mPhraise.setImageResource(R.drawable.help_gooded);
            } else {
                mPhraise.setImageResource(R.drawable.help_good);
            }
        } else {
            if (isPraised) {
                mPhraise.setImageResource(R.drawable.btn_gooded);
            } else if (theme == THEME_LIGHT) {
                mPhraise.setImageResource(R.drawable.btn_good);
            } else if (theme == THEME_DARK) {
                mPhraise.setImageResource(R.drawable.btn_good_white);
            }
        }
    }

    /**
     * 评论页面
     */
    public void doCommentPage() {
        // The bundle mirrors the article fields: count is the comment number as a string, and
        // shareParams reuses articleDataToShare so the list page can share the same article.
        if (clickFilter != null && clickFilter.isClickable()) {
            Bundle bundle = new Bundle();
            bundle.putString("title", articleDetailData.getTitle());
            bundle.putString("date", articleDetailData.getDate());
            bundle.putString("source", articleDetailData.getSource());
            bundle.putString("authors", articleDetailData.getAuthors());
            bundle.putString("articleId", articleDetailData.getArticleId());
            bundle.putString("sysCode", articleDetailData.getSysCode());
            bundle.putString("categoryId", articleDetailData.getCategoryId());
            bundle.putString("count", articleDetailData.getComments() + "");
            bundle.putParcelable("shareParams", DetailUtil.articleDataToShare(articleDetailData));
            RouterHelper.open(getContext(), "/comment/list", bundle);
        }
    }

    /**
     * 设置评论数文字
     */
    public void setCommentNum() {
        // Formats the comment count: 0 hides the label, values above 100000000 show "过亿", and
        // values from 1000000 up are divided by 10000 with integer division, so 2,500,000 shows
        // "250". Positive values below that are shown as they are, so 999,999 shows "999999", and
        // negative values give an empty but visible label.
        if (articleDetailData == null) return;
        int num = articleDetailData.getComments();
        String mNum;
        // The label is made visible first so that a non-zero count shows again after an earlier
        // zero had hidden it.
        mCommentnum.setVisibility(View.VISIBLE);
        if (num == 0) {
            mNum = "";
            mCommentnum.setVisibility(View.INVISIBLE);
        } else if (num > 100000000) {
            mNum = "过亿";
        } else if (num >= 1000000) {
            mNum = num / 10000 + "";
        } else if (num > 0) {
            mNum = num + "";
        } else {
            mNum = "";
        }

        mCommentnum.setText(mNum);
    }

    /**
     * 设置点赞数目和点赞图标
     */
    private void setPraiseNum() {
        if (articleDetailData == null) return;
        // Nothing is updated while the praise button is hidden, including the isPraised state.
        if (mPhraise.getVisibility() == View.VISIBLE) {
            // A like count of 0 shows an empty label rather than "0".
            mPhraiseNum.setText(articleDetailData.getLikes() == 0 ? "" : (articleDetailData.getLikes() + ""));
            // The praise state is restored from PraiseHelper, keyed by article id and sysCode.
            isPraised = PraiseHelper.isPraised(articleDetailData.getArticleId(), articleDetailData.getSysCode(), "");
            if ("help".equals(articleDetailData.getType())) {
                // "help" articles always start unpraised and show their count in a fixed text
                // colour; their button is disabled unless helpStatus is 1.
                isPraised = false;
                mPhraiseNum.setTextColor(Color.parseColor("#FF6161"));
                if (articleDetailData.getHelpStatus() != 1) {
                    mPhraise.setEnabled(false);
                }
            }
            setPraiseIcon(isPraised);
        }
    }

    /**
     * 判断用户是否已经登录
     */
    private boolean isLogin() {
        // The user module answers the "isLogined" query, and a null answer counts as logged out.
        Object o = RouterDataManager.doUserMethod(getContext(), "isLogined", null);
        if (o != null) {
            return (boolean) o;
        }
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registration is paired with unregistration in onDetachedFromWindow, so events reach the
        // bar only while it is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        EventBus.getDefault().unregister(this);
    }

    @Subscriber(tag = "user_operate_tag")
    public void userOperate(HashMap<String, String> data) {
        // EventBusUtils unpacks the event payload into article id, operation key and count at
        // indexes 0, 1 and 2; events for other articles are ignored.
        String[] datas = EventBusUtils.getUserOperate(data);
        String articleId = datas[0];
        if(articleId == null){
            return;
        }
        if (!articleId.equals(articleDetailData.getArticleId())) {
            return;
        }
        String key = datas[1];
        String numStr = datas[2];
        int num = 0;
        if (numStr != null) {
            // A null count string becomes 0, while a non-numeric one makes Integer.parseInt throw
            // NumberFormatException.
            num = Integer.parseInt(numStr);
        }
        if ("user_operate_key_praise".equals(key)) {
            updatePraiseData(num);
        } else if ("user_operate_key_collect".equals(key)) {
            updateCollectData(num);
        } else if ("user_operate_key_comment".equals(key)) {
            updateCommentData(num);
        }
    }

    private void updateCollectData(int num) {

    }

    /**
     * Stores the broadcast comment count on the article and redisplays it through setCommentNum's
     * formatting.
     */
    private void updateCommentData(int num) {
        if (articleDetailData != null) {
            articleDetailData.setComments(num);
        }
        setCommentNum();
    }

    /**
     * Stores the broadcast like count and reruns setPraiseNum, which also rereads the praise state
     * and the icon.
     */
    private void updatePraiseData(int num) {
        if (articleDetailData != null){
            articleDetailData.setLikes(num);
        }
        setPraiseNum();
    }
}
