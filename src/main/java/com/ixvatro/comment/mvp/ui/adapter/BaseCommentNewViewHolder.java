/*
 * Binds one comment into a list row: author, avatar, relative time and text, up to two reply
 * previews with a more-replies marker, a reply-to label, a like control and a reply button.
 * setView runs on every bind and records the bound comment in mBoundData. The asynchronous like
 * callbacks compare against mBoundData so that a holder recycled for another comment is left
 * alone. Liked state is read from CommentManager.isPhraise, a like is sent through
 * CommentManager.phraiseComment, and item taps go to a ClickCommentListener that the adapter sets
 * once after newInstance.
 */
package com.ixvatro.comment.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.IdRes;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvatro.comment.R;
import com.ixvatro.comment.bean.CommentData;
import com.ixvatro.comment.bean.CommentPhraise;
import com.ixvatro.comment.bean.ReplyComment;
import com.ixvatro.comment.manager.CommentManager;
import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonsdk.utils.TimeUtils;
import com.ixvatro.commonview.app.Constant;
import com.ixvatro.commonview.widget.RoundImageView;
import com.ixvatro.commonview.widget.recycler.basequick.BaseViewHolder;

import java.util.List;

/**
 * 评论viewHolder
 **/

public class BaseCommentNewViewHolder extends BaseViewHolder {

    /**
     * Layout inflated by newInstance; it must contain every id looked up in bindViews.
     */
    public static final int LAYOUT_ID = R.layout.comment_new_item;

    private RoundImageView mAvatar;
    private RelativeLayout mRl1;
    private TextView mNickName;
    private TextView mReplyName;
    private View mPraise_layout;
    private ImageView mPraise;
    private TextView mPraiseNum;
    private TextView mContent;
    private TextView mDate;
    private TextView mReplyBtn;
    private LinearLayout mReplayLay;
    private TextView mReplyContent0;
    private TextView mReplyContent1;
    private TextView mMoreReply;
    /**
     * Comment most recently passed to setView. Like callbacks check it by identity, because the
     * holder may have been rebound before the request finishes.
     */
    private CommentData mBoundData;

    /**
     * Runs once from the constructor, so each view is looked up only once per holder, not on every
     * bind.
     */
    private void bindViews() {
        mAvatar = findViewById(R.id.avatar);
        mRl1 = findViewById(R.id.rl1);
        mNickName = findViewById(R.id.nickName);
        mReplyName = findViewById(R.id.replyName);
        mPraise_layout = findViewById(R.id.praise_layout);
        mPraise = findViewById(R.id.praise);
        mPraiseNum = findViewById(R.id.praiseNum);
        mContent = findViewById(R.id.content);
        mDate = findViewById(R.id.date);
        mReplyBtn = findViewById(R.id.replyBtn);
        mReplayLay = findViewById(R.id.replayLay);
        mReplyContent0 = findViewById(R.id.replyContent0);
        mReplyContent1 = findViewById(R.id.replyContent1);
        mMoreReply = findViewById(R.id.moreReply);
        // When Constant.BASE_APP is set, the reply button stays hidden for the holder's whole
        // life, because setView never makes it visible again.
        if(Constant.BASE_APP){
            mReplyBtn.setVisibility(View.GONE);
        }
    }

    <T extends View> T findViewById(@IdRes int id) {
        return (T) itemView.findViewById(id);
    }


    public BaseCommentNewViewHolder(View itemView) {
        super(itemView);
        bindViews();
    }

    /**
     * Inflates against parent for layout params but with attachToRoot false, leaving the attaching
     * to the RecyclerView.
     */
    public static BaseCommentNewViewHolder newInstance(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(LAYOUT_ID, parent, false);
        return new BaseCommentNewViewHolder(view);
    }

    /**
     * Every branch sets visibility, text, selection and listeners explicitly, so nothing from an
     * earlier bind survives on a recycled holder.
     */
    public void setView(final Context context, final CommentData commentData,boolean isDetail) {
        mBoundData = commentData;

        mNickName.setText(commentData.getUserName());
        ImageUtils.loadImage(context, mAvatar, commentData.getUserIcon(), R.drawable.mine_avatar, false, true);
        mDate.setText(TimeUtils.getNewsTime(commentData.getDate()));
        mContent.setText(commentData.getContent());
        ReplyComment comments = commentData.getReplyComments();
        // Reply previews only show when the reply count is positive. Both preview lines and the
        // more label are hidden first, then re-shown as needed.
        if (comments != null && comments.getCount()>0) {
            List<CommentData> list = comments.getList();
            mReplayLay.setVisibility(View.VISIBLE);
            mReplyContent0.setVisibility(View.GONE);
            mReplyContent1.setVisibility(View.GONE);
            mMoreReply.setVisibility(View.GONE);
            // The loop walks the whole list but only indexes 0 and 1 fill a line. For example, a
            // count of 5 with two items shows both lines plus the more label.
            for (int i = 0; i < list.size(); i++) {
                CommentData bean = list.get(i);
                if (i == 0) {
                    mReplyContent0.setVisibility(View.VISIBLE);
                    // Name and content are HTML-escaped before they go into the markup, so a "<"
                    // or "&" typed by a user shows as text and is not read as a tag. A null value
                    // prints as "null" through String.valueOf. The four non-breaking spaces keep
                    // the name and the content apart.
                    mReplyContent0.setText(getFinalContent(TextUtils.htmlEncode(String.valueOf(bean.getUserName())), "&nbsp;&nbsp;&nbsp;&nbsp;"+TextUtils.htmlEncode(String.valueOf(bean.getContent()))));
                }
                if (i == 1) {
                    mReplyContent1.setVisibility(View.VISIBLE);
                    mReplyContent1.setText(getFinalContent(TextUtils.htmlEncode(String.valueOf(bean.getUserName())), "&nbsp;&nbsp;&nbsp;&nbsp;"+TextUtils.htmlEncode(String.valueOf(bean.getContent()))));
                }
            }
            // Depends on the server count, not the list size, so the more label can appear even
            // when fewer than three replies were delivered.
            if(comments.getCount()>2){
                mMoreReply.setVisibility(View.VISIBLE);
            }
        } else {
            mReplayLay.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(commentData.getReplyUserName())) {
            mReplyName.setVisibility(View.GONE);
        } else {
            mReplyName.setVisibility(View.VISIBLE);
            mReplyName.setText("回复："+commentData.getReplyUserName());
        }
        // A non-null record means this comment was already liked locally, and the control is shown
        // selected and disabled.
        CommentPhraise phraise = CommentManager.isPhraise(commentData.getId());
        if (phraise != null) {//已点赞
            mPraise_layout.setEnabled(false);
            mPraise.setSelected(true);
            // Shows the larger of the server count and the locally recorded count. For example,
            // likes 4 with a recorded 5 shows 5, so a like the server hasn't counted yet still
            // shows.
            if (commentData.getLikes() >= phraise.getNum()) {
                setPhraiseNum(commentData.getLikes(), mPraiseNum);
            } else {
                setPhraiseNum(phraise.getNum(), mPraiseNum);
            }
            setPraiseNumColor(context, mPraiseNum, true);
            mPraise_layout.setClickable(true);
            // Clears any handler left by an earlier bind of this recycled holder.
            mPraise_layout.setOnClickListener(null);
        } else {
            setPhraiseNum(commentData.getLikes(), mPraiseNum);
            setPraiseNumColor(context, mPraiseNum, false);
            mPraise_layout.setEnabled(true);
            mPraise.setSelected(false);
            mPraise_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabled before the request so a second tap can't send another like while
                    // the first is pending.
                    mPraise_layout.setEnabled(false);
                    CommentManager.phraiseComment(context, commentData.getArticleId(), commentData.getId(), commentData.getLikes() + 1, new CommentManager.OnPhraiseCallBack() {
                        @Override
                        public void onSuccess(boolean isSync) {
                            // The model is updated even if the row was rebound, so a later bind of
                            // this comment shows the new count.
                            commentData.setLikes(commentData.getLikes() + 1);
                            if (mBoundData != commentData) {
                                return;
                            }
                            setPhraiseNum(commentData.getLikes(), mPraiseNum);
                            setPraiseNumColor(context, mPraiseNum, true);
                            mPraise.setSelected(true);
                        }

                        @Override
                        public void onFailed() {
                            // Only the row still showing this comment is re-enabled for a retry.
                            if (mBoundData == commentData) {
                                mPraise_layout.setEnabled(true);
                            }
                        }
                    });
                }
            });
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickCommentListener!=null){
                    clickCommentListener.onClickItem(commentData);
                }
            }
        });
        // Opens the comment flow for this article with this comment as the target, reusing its
        // article id, sysCode and category.
        mReplyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentManager.comment(context,commentData.getArticleId(),commentData.getSysCode(),
                        commentData.getCategoryId(),"",commentData);
            }
        });
    }

    /**
     * Formats a like count. 0 and negative values give an empty label. 1 to 999999 show as plain
     * digits. 1000000 to 99999999 are divided by 10000 with integer truncation and suffixed with
     * 万, so 2345678 shows "234万". From 100000000 up the fixed label 过亿 is shown.
     */
    public static void setPhraiseNum(int phraiseNum, TextView phraiseNumView) {
        String praiseNumStr = "";
        if (phraiseNum == 0)
            praiseNumStr = "";
        else if (phraiseNum >= 100000000)
            praiseNumStr = "过亿";
        else if (phraiseNum >= 1000000)
            praiseNumStr = phraiseNum / 10000 + "万";
        else if (phraiseNum > 0)
            praiseNumStr = phraiseNum + "";
        phraiseNumView.setText(praiseNumStr);
    }

    /**
     * Liked counts use the theme color resource; others use fixed grey #666666.
     */
    private void setPraiseNumColor(Context context, TextView phraiseNumView, boolean isPraised) {
        if (isPraised) {
            phraiseNumView.setTextColor(context.getResources().getColor(R.color.theme_color));
        } else {
            phraiseNumView.setTextColor(Color.parseColor("#666666"));
        }
    }

    /**
     * Set once by CommentListAdapter when the holder is created; a null value makes item taps do
     * nothing.
     */
    private ClickCommentListener clickCommentListener;
    public void setClickCommentListener(ClickCommentListener clickCommentListener) {
        this.clickCommentListener = clickCommentListener;
    }
    /**
     * Builds a styled span: the name in bold dark #222222, then the content in grey #666666. Both
     * arguments must already be escaped, as setView does.
     */
    private Spanned getFinalContent(String name,String content){
        return Html.fromHtml("<strong><font color='#222222' >"+name+"</font></strong><font color='#666666' >"+content+"</font>");
    }
}
