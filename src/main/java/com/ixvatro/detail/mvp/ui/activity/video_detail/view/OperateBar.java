/*
 * Drives the bottom action bar of an article detail page, with like, comment, collect and share
 * buttons that show counts under top icons. setData builds a Target snapshot of the article, and
 * updateView asks the router for the liked and collected state and then redraws each label. Clicks
 * go to router calls whose callbacks flip the cached state and adjust the counts in Target. When
 * originObj is set, every redraw writes the count back into it. While attached to a window, the
 * bar listens on EventBus for count changes tagged with the same article id.
 */
package com.ixvatro.detail.mvp.ui.activity.video_detail.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixvatro.arms.utils.MLog;
import com.ixvatro.commonsdk.utils.ClickFilter;
import com.ixvatro.commonsdk.utils.EventBusUtils;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.detail.R;
import com.ixvatro.detail.bean.ArticleDetailData;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.RouterHelper;
import com.ixvatro.router.callback.RouterDataCallBack;
import com.ixvatro.share.ShareDialog;
import com.ixvatro.share.ShareParams;

import java.util.HashMap;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 文章详情页底部操作栏
 */
public class OperateBar extends FrameLayout implements View.OnClickListener {

    private TextView mPraiseNum;
    private TextView mCommentNum;
    private TextView mCollectNum;
    private TextView mShareNum;
    private Context mContext;
    private ShareDialog shareDialog;
    /**
     * Starts as an empty Target, so its ids are null and its counts are zero until setData
     * replaces it.
     */
    private Target target = new Target();
    /**
     * Cached like and collect state, refreshed from the router in updateView and the update
     * methods and flipped in the success callbacks.
     */
    private boolean isPraised;
    private boolean isCollect;
    /**
     * Throttles repeated taps that open the comment page.
     */
    private ClickFilter clickFilter;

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

    private void init(Context mContext, AttributeSet attrs) {
        this.mContext = mContext;
        // Attaches the layout directly to this frame, which must happen before initView looks up
        // the child views.
        LayoutInflater.from(mContext).inflate(R.layout.operate_bar, this, true);
        initView();
        clickFilter = new ClickFilter();
    }

    private void initView() {
        mPraiseNum = findViewById(R.id.operate_praise);
        mCommentNum = findViewById(R.id.operate_comment);
        mCollectNum = findViewById(R.id.operate_collect);
        mShareNum = findViewById(R.id.operate_share);
        mPraiseNum.setOnClickListener(this);
        mCommentNum.setOnClickListener(this);
        mCollectNum.setOnClickListener(this);
        mShareNum.setOnClickListener(this);
        // One dialog is kept for the bar's whole life, and setShare refreshes its parameters on
        // each setData.
        shareDialog = new ShareDialog(mContext);
        // The frame itself also uses this listener, but onClick reacts only to the four button
        // ids.
        setOnClickListener(this);
    }

    /**
     * Optional source object that receives the displayed like, collect and comment counts whenever
     * they are redrawn.
     */
    private ArticleDetailData originObj;

    public void setData(ArticleDetailData originObj) {
        this.originObj = originObj;
        setData(this.originObj.getArticleId(), this.originObj.getCategoryId(), this.originObj.getTitle(), this.originObj.getSysCode(), this.originObj.getType(), this.originObj.getImage(), this.originObj.getShareUrl(), this.originObj.getLikes(), this.originObj.getCollects(), this.originObj.getComments());
    }

    public void setData(String articleId, String categoryId, String title, String sysCode, String type, String image, String shareUrl, int praiseNum, int collectNum, int commentNum) {
        // Re-enables all four buttons, since a praise or collect request may have disabled one.
        setEnabled(true);
        target = new Target(articleId, categoryId, title, sysCode, type, image, shareUrl, praiseNum, collectNum, commentNum);
        updateView();
    }

    public void updatePraiseData(int praiseNum) {
        if (target == null) {
            return;
        }
        // Re-queries the liked state before applying the pushed count, so the icon matches the
        // router's current answer.
        isPraised = isPraised(target);
        target.praiseNum = praiseNum;
        setPraiseNum();
    }

    public void updateCollectData() {
        if (target == null) {
            return;
        }
        // Passes the current count back in, which only refreshes the collected state and the icon.
        updateCollectData(target.collectNum);
    }

    public void updateCollectData(int collectNum) {
        if (target == null) {
            return;
        }
        isCollect = isCollect(target);
        target.collectNum = collectNum;
        setCollect();
    }

    public void updateCommentData(int commentNum) {
        if (target == null) {
            return;
        }
        target.commentNum = commentNum;
        setCommentNum();
    }

    private void updateView() {
        isPraised = isPraised(target);
        isCollect = isCollect(target);
        setCommentNum();
        setPraiseNum();
        setCollect();
        setShare();
    }

    public boolean isPraised(Target target) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("articleId", target.articleId);
        map.put("sysCode", target.sysCode);
        map.put("type", target.type);
        Boolean isPraise = (Boolean) RouterDataManager.doDetailMethod(getContext(), "isPraise", map);
        // A null answer from the router counts as not liked.
        return isPraise != null ? isPraise : false;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.operate_praise) {
            doPraise();
        } else if (id == R.id.operate_comment) {
            doCommentPage();
        } else if (id == R.id.operate_collect) {
            // Collecting needs a logged-in user, and isLogin opens the login page when there is
            // none.
            if (isLogin()) {
                collect(getContext(), target);
            }
        } else if (id == R.id.operate_share) {
            shareDialog.show();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mPraiseNum.setEnabled(enabled);
        mCommentNum.setEnabled(enabled);
        mCollectNum.setEnabled(enabled);
        mShareNum.setEnabled(enabled);
    }

    private void doPraise() {
        // Once liked, further taps do nothing, so this path never removes a like.
        if (isPraised) {
            return;
        }
        // The button stays disabled while the request is in flight, and both callbacks enable it
        // again.
        mPraiseNum.setEnabled(false);
        HashMap<String, Object> map = new HashMap<>();
        map.put("articleId", target.articleId);
        map.put("sysCode", target.sysCode);
        map.put("type", target.type);
        map.put("num", target.praiseNum);

        map.put("callBack", new RouterDataCallBack() {
            @Override
            public void onSuccess(Object data) {
                mPraiseNum.setEnabled(true);
                // Because doPraise only runs when not liked, a success always moves to liked and
                // adds one, for example 41 becomes 42.
                isPraised = !isPraised;
                if (isPraised) {
                    ToastUtils.showShort(mContext, R.string.like_success);
                    target.praiseNum++;
                }
                setPraiseNum();
            }

            @Override
            public void onFailed(String message) {
                mPraiseNum.setEnabled(true);
                ToastUtils.showShort(mContext, R.string.like_failed);
            }
        });
        RouterDataManager.doDetailMethod(getContext(), "praise", map);
    }

    public void doCommentPage() {
        if (clickFilter != null && clickFilter.isClickable()) {
            HashMap map = new HashMap();
            map.put("title", target.title);
            map.put("articleId", target.articleId);
            map.put("sysCode", target.sysCode);
            map.put("categoryId", target.categoryId);
            // The comment count is sent as a String, for example 7 becomes "7".
            map.put("count", target.commentNum + "");
            map.put("shareParams", getShareParams(target));
            RouterDataManager.doCommentMethod(getContext(), "doCommentPage", map);
        }
    }

    private ShareParams getShareParams(Target target) {
        ShareParams shareParams = new ShareParams.Builder()
                .setTitle(target.title)
                .setArticleId(target.articleId)
                .setUrl(target.shareUrl)
                .setImageUrl(target.image)
                .build();
        return shareParams;
    }

    /**
     * Labels follow these rules: 0 shows the placeholder, 1 to 999999 show as is, 1000000 to
     * 100000000 are divided by 10000 (2500000 shows "250"), and larger values show the
     * over-a-hundred-million text. Negative values keep the placeholder.
     */
    public void setCollect() {
        if (isCollect) {
            setIconTop(mCollectNum, R.drawable.operate_collect_select);
        } else {
            setIconTop(mCollectNum, R.drawable.operate_collect_no);
        }
        int collectNum = target.collectNum;
        String number = "收藏";
        if (originObj != null) {
            // Mirrors the count into the source object before formatting.
            originObj.setCollects(collectNum);
        }
        if (collectNum == 0) {
            number = "收藏";
        } else if (collectNum > 100000000) {
            number = "过亿";
        } else if (collectNum >= 1000000) {
            number = collectNum / 10000 + "";
        } else if (collectNum > 0) {
            number = collectNum + "";
        }
        MLog.i("collect", " collect articleId: " + target.articleId + " isCollect: " + isCollect + "  mCollectNum:" + collectNum);
        mCollectNum.setText(number);
    }

    /**
     * Uses the same thresholds as setCollect, for example 150000000 shows the
     * over-a-hundred-million text and 120 shows "120".
     */
    public void setPraiseNum() {
        int praiseNum = target.praiseNum;
        String number = "点赞";
        if (originObj != null) {
            originObj.setLikes(praiseNum);
        }
        if (praiseNum == 0) {
            number = "点赞";
        } else if (praiseNum > 100000000) {
            number = "过亿";
        } else if (praiseNum >= 1000000) {
            number = praiseNum / 10000 + "";
        } else if (praiseNum > 0) {
            number = praiseNum + "";
        }
        mPraiseNum.setText(number);
        if (isPraised) {
            setIconTop(mPraiseNum, R.drawable.operate_praise_select);
        } else {
            setIconTop(mPraiseNum, R.drawable.operate_praise_no);
        }
    }

    private void setIconTop(TextView view, int iconRes) {
        if (view == null) {
            return;
        }
        Drawable dr = mContext.getResources().getDrawable(iconRes);
        // setCompoundDrawables draws nothing sized unless bounds are set, so the intrinsic size is
        // used here.
        dr.setBounds(0, 0, dr.getIntrinsicWidth(), dr.getIntrinsicHeight());
        view.setCompoundDrawables(null, dr, null, null);
    }

    public void setCommentNum() {
        int commentNum = target.commentNum;
        // Unlike the other labels, the default is empty, so a negative comment count shows blank
        // text.
        String number = "";
        if (originObj != null) {
            originObj.setComments(commentNum);
        }
        if (commentNum == 0) {
            number = "评论";
        } else if (commentNum > 100000000) {
            number = "过亿";
        } else if (commentNum >= 1000000) {
            number = commentNum / 10000 + "";
        } else if (commentNum > 0) {
            number = commentNum + "";
        }
        mCommentNum.setText(number);
    }

    private void setShare() {
        shareDialog.setParams(getShareParams(target));
    }

    /**
     * Chooses the call from the state at tap time: a collected article is deleted, and any other
     * is added.
     */
    public void collect(Context mContext, final Target target) {
        mCollectNum.setEnabled(false);
        HashMap<String, Object> map = goodsToParams(target);
        map.put("callBack", new RouterDataCallBack() {
            @Override
            public void onSuccess(Object data) {
                mCollectNum.setEnabled(true);
                int collectNum = target.collectNum;
                isCollect = !isCollect;
                if (isCollect) {
                    ToastUtils.showShort(mContext, R.string.collect_success);
                    // Count changes by one in the direction of the new state.
                    target.collectNum = collectNum + 1;
                } else {
                    ToastUtils.showShort(mContext, R.string.collect_cancel);
                    // Clamps at zero, so removing a collect from a count of 0 leaves 0.
                    target.collectNum = Math.max(0, collectNum - 1);
                }
                setCollect();
            }

            @Override
            public void onFailed(String message) {
                mCollectNum.setEnabled(true);
                ToastUtils.showShort(mContext, R.string.collect_failed);
            }
        });
        if (isCollect) {
            RouterDataManager.doUserMethod(mContext, "deleteCollection", map);
        } else {
            RouterDataManager.doUserMethod(mContext, "addCollection", map);
        }
    }

    /**
     * Builds the collection request from Target, with date, link and tags sent as empty strings.
     */
    public HashMap<String, Object> goodsToParams(Target target) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("articleId", target.articleId);
        map.put("sysCode", target.sysCode);
        map.put("type", target.type);
        map.put("date", "");
        map.put("link", "");
        map.put("images", target.image);
        map.put("listTitle", target.title);
        map.put("tags", "");
        return map;
    }

    public boolean isCollect(Target target) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("articleId", target.articleId);
        Object obj = RouterDataManager.doUserMethod(getContext(), "isCollected", map);
        // A null result counts as not collected.
        return obj != null && (boolean) obj;
    }

    /**
     * Mutable snapshot of one article's ids, share fields and counts, whose counts are updated in
     * place by callbacks and events.
     */
    class Target {
        String articleId;
        String categoryId;
        String title;
        String sysCode;
        String type;
        String image;
        String shareUrl;
        int praiseNum;
        int collectNum;
        int commentNum;

        public Target() {

        }

        public Target(String articleId, String categoryId, String title, String sysCode, String type, String image, String shareUrl, int praiseNum, int collectNum, int commentNum) {
            this.articleId = articleId;
            this.categoryId = categoryId;
            this.title = title;
            this.sysCode = sysCode;
            this.type = type;
            this.image = image;
            this.shareUrl = shareUrl;
            this.praiseNum = praiseNum;
            this.collectNum = collectNum;
            this.commentNum = commentNum;
        }
    }

    private boolean isLogin() {
        Object result = RouterDataManager.doUserMethod(getContext(), "isLogined", null);
        boolean log = false;
        // A null result counts as logged out.
        log = result != null ? (boolean) result : false;
        if (!log) {
            RouterHelper.open(mContext, "/usercenter/login");
        }
        return log;
    }

    /**
     * Returns the article id that incoming events are matched against, or an empty string when
     * there is no target.
     */
    public String getOpId() {
        if (target == null) {
            return "";
        }
        return target.articleId;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows the attach state, so events are received only while the bar is in a
        // window.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscriber(tag = "user_operate_tag")
    public void userOperate(HashMap<String, String> eventMap) {
        // The helper yields the operated id, the operation type and the new count, in that order.
        String[] strings = EventBusUtils.getUserOperate(eventMap);
        String opId = strings[0];
        if (opId == null) {
            return;
        }
        if (!opId.equals(getOpId())) {
            return;
        }
        String type = strings[1];
        String num = strings[2];
        int countNum = 0;
        if (num != null) {
            // A missing count becomes 0, while a non-numeric string makes parseInt throw
            // NumberFormatException.
            countNum = Integer.parseInt(num);
        }
        // Other operation types are ignored.
        if ("user_operate_key_praise".equals(type)) {
            updatePraiseData(countNum);
        } else if ("user_operate_key_collect".equals(type)) {
            updateCollectData(countNum);
        } else if ("user_operate_key_comment".equals(type)) {
            updateCommentData(countNum);
        }
    }
}
