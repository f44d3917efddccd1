/*
 * Binds one comment into a row that can also sit in an editable list with a check box. The isMe
 * flag switches between two modes. With it set, the source article's title is shown and opens the
 * article detail, and the like control is hidden. Without it, tapping the row opens the comment
 * flow unless sysCode is "ask", and the like control is live. A comment with a parent also shows
 * that parent's name, content and time. mBoundData holds the bound comment so that like callbacks
 * arriving after the holder is rebound don't touch the new row.
 */
package com.ixvatro.comment.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvatro.comment.R;
import com.ixvatro.comment.bean.CommentData;
import com.ixvatro.comment.bean.CommentPhraise;
import com.ixvatro.comment.manager.CommentManager;
import com.ixvatro.commonbusiness.dispatch.DispatchContentHelper;
import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonsdk.utils.TimeUtils;
import com.ixvatro.commonview.widget.InterceptRelativeLayout;
import com.ixvatro.commonview.widget.editable.IEditableItemViewHolder;
import com.ixvatro.commonview.widget.recycler.basequick.BaseViewHolder;

/**
 * 评论viewHolder
 **/

public class BaseCommentViewHolder extends BaseViewHolder implements IEditableItemViewHolder {

    private ImageView mAvatar;
    private TextView mNickName, mDate;
    private View mPraiseLayout;
    private ImageView mPraise;
    private TextView mPraiseNum;
    private TextView mContent;
    private RelativeLayout mReplayLay;
    private TextView mReplyName;
    private TextView mReplyDate;
    private TextView mReplyContent;
    private RelativeLayout mArticleLay;
    private TextView mTitle;
    /**
     * Returned through getCheckBox so editable-list code can drive selection.
     */
    private final CheckBox checkBox;
    private InterceptRelativeLayout contentLayout;

    /**
     * Fixed for the life of the holder; it only decides whether non-isMe rows get an item click
     * handler.
     */
    private String sysCode;
    /**
     * Identity of the comment last bound, checked by the like callbacks.
     */
    private CommentData mBoundData;

    public BaseCommentViewHolder(View itemView, String sysCode) {
        super(itemView);
        mAvatar = itemView.findViewById(R.id.avatar);
        mNickName = itemView.findViewById(R.id.nickName);
        mDate = itemView.findViewById(R.id.date);
        mPraiseLayout = itemView.findViewById(R.id.praise_layout);
        mPraise = itemView.findViewById(R.id.phraise);
        mPraiseNum = itemView.findViewById(R.id.phraiseNum);
        mContent = itemView.findViewById(R.id.content);
        mReplayLay = itemView.findViewById(R.id.replayLay);
        mReplyName = itemView.findViewById(R.id.replyName);
        mReplyDate = itemView.findViewById(R.id.replyDate);
        mReplyContent = itemView.findViewById(R.id.replyContent);
        mArticleLay = itemView.findViewById(R.id.articleLay);
        mTitle = itemView.findViewById(R.id.title);
        checkBox = itemView.findViewById(R.id.check);
        contentLayout = itemView.findViewById(R.id.content_layout);
        this.sysCode = sysCode;
    }

    /**
     * Inflates comment_item without attaching it, and passes sysCode through to the new holder.
     */
    public static BaseCommentViewHolder newInstance(Context context, ViewGroup parent, String sysCode) {
        View view = LayoutInflater.from(context).inflate(R.layout.comment_item, parent, false);
        return new BaseCommentViewHolder(view, sysCode);
    }

    /**
     * isMe picks article-link mode over like mode; isEditing is forwarded to the content layout on
     * every bind.
     */
    public void setView(final Context context, final CommentData commentData, boolean isMe, boolean isEditing) {
        mBoundData = commentData;

        mNickName.setText(commentData.getUserName());
        ImageUtils.loadImage(context, mAvatar, commentData.getUserIcon(), R.drawable.mine_avatar, false, true);
        mDate.setText(TimeUtils.getNewsTime(commentData.getDate()));
        mContent.setText(commentData.getContent());
        // The parent is the comment being replied to; its block is hidden for top-level comments.
        if (commentData.getParent() != null) {
            mReplayLay.setVisibility(View.VISIBLE);
            final CommentData parent = commentData.getParent();
            mReplyName.setText(parent.getUserName());
            mReplyContent.setText(parent.getContent());
            mReplyDate.setText(TimeUtils.getNewsTime(parent.getDate()));

        } else {
            mReplayLay.setVisibility(View.GONE);
        }

        if (isMe) {
            mArticleLay.setVisibility(View.VISIBLE);
            mTitle.setText(commentData.getTitle());
            // Opens the article by id, type, sysCode and category through DispatchContentHelper.
            // It goes through NoDoubleClickListener's onNoDoubleClick, not a plain click.
            mArticleLay.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    DispatchContentHelper.openDetail(context,commentData.getArticleId(), commentData.getArticleType(),
                            commentData.getSysCode(),commentData.getCategoryId(),"",null);
                }
            });
        } else {
            mArticleLay.setVisibility(View.GONE);
            // For sysCode "ask" no row click handler is installed in this branch.
            if(!"ask".equals(sysCode)) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommentManager.comment(context,commentData.getArticleId(),commentData.getSysCode(),
                                commentData.getCategoryId(),"",commentData);

                    }
                });
            }
        }

        // Like controls are hidden in isMe mode, and none of the like state below is set up.
        if (isMe) {
            mPraise.setVisibility(View.GONE);
            mPraiseNum.setVisibility(View.GONE);
        } else {
            mPraise.setVisibility(View.VISIBLE);
            mPraiseNum.setVisibility(View.VISIBLE);
            // A non-null record marks the comment as already liked on this device.
            CommentPhraise phraise = CommentManager.isPhraise(commentData.getId());
            if (phraise != null) {//已点赞
                mPraiseLayout.setEnabled(false);
                mPraise.setSelected(true);
                mPraiseNum.setTextColor(context.getResources().getColor(R.color.theme_color));
                // Shows whichever is larger, the server likes or the recorded count. For example,
                // a server count of 10 with a recorded 11 shows 11.
                if (commentData.getLikes() >= phraise.getNum()) {
                    setPhraiseNum(commentData.getLikes(), mPraiseNum);
                } else {
                    setPhraiseNum(phraise.getNum(), mPraiseNum);
                }
                setPraiseNumColor(context, mPraiseNum, true);
                mPraiseLayout.setClickable(true);
                // Removes a handler that an earlier bind may have left on this recycled holder.
                mPraiseLayout.setOnClickListener(null);
            } else {
                setPhraiseNum(commentData.getLikes(), mPraiseNum);
                setPraiseNumColor(context, mPraiseNum, false);
                mPraiseLayout.setEnabled(true);
                mPraise.setSelected(false);
                mPraiseLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Optimistic update: the control is disabled and likes+1 is shown with the
                        // liked color before the request returns, while commentData.likes itself
                        // is left unchanged.
                        mPraiseLayout.setEnabled(false);
                        setPhraiseNum(commentData.getLikes() + 1, mPraiseNum);
                        setPraiseNumColor(context, mPraiseNum, true);
                        CommentManager.phraiseComment(context, commentData.getArticleId(), commentData.getId(), commentData.getLikes() + 1, new CommentManager.OnPhraiseCallBack() {
                            @Override
                            public void onSuccess(boolean isSync) {
                                if (mBoundData == commentData) {
                                    mPraise.setSelected(true);
                                }
                            }

                            @Override
                            public void onFailed() {
                                // When the row still shows this comment, the count is rolled back
                                // to the unchanged model value and the control is re-enabled for
                                // another try.
                                if (mBoundData != commentData) {
                                    return;
                                }
                                mPraiseLayout.setEnabled(true);
                                setPhraiseNum(commentData.getLikes(), mPraiseNum);
                                setPraiseNumColor(context, mPraiseNum, false);
                            }
                        });
                    }
                });
            }
        }
        // Passed on every bind so a recycled row takes the current editing mode, not the one from
        // its previous item.
        contentLayout.setIntercept(isEditing);
    }

    /**
     * Same formatting as BaseCommentNewViewHolder.setPhraiseNum. Empty for zero or negative,
     * digits up to 999999, a truncated 万 count from 1000000 (5000000 shows "500万"), and 过亿 from
     * 100000000.
     */
    public static void setPhraiseNum(int phraiseNum, TextView phraiseNumView) {
        String praiseNumStr = "";
        if (phraiseNum == 0) {
            praiseNumStr = "";
        } else if (phraiseNum >= 100000000) {
            praiseNumStr = "过亿";
        } else if (phraiseNum >= 1000000) {
            praiseNumStr = phraiseNum / 10000 + "万";
        } else if (phraiseNum > 0) {
            praiseNumStr = phraiseNum + "";
        }
        phraiseNumView.setText(praiseNumStr);
    }

    /**
     * Unliked counts here use grey #afafaf instead of the other holder's #666666.
     */
    private void setPraiseNumColor(Context context, TextView phraiseNumView, boolean isPraised) {
        if (isPraised) {
            phraiseNumView.setTextColor(context.getResources().getColor(R.color.theme_color));
        } else {
            phraiseNumView.setTextColor(Color.parseColor("#afafaf"));
        }
    }

    @Override
    public CheckBox getCheckBox() {
        return checkBox;
    }
}
