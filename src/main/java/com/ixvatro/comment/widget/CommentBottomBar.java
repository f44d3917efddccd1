/*
 * A bottom bar view that inflates its own layout and holds the article context set through
 * setData. Tapping the comment area opens the comment flow through CommentManager. The share
 * button is fed separately through setShareParms and hidden when there is nothing to share.
 */
package com.ixvatro.comment.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ixvatro.comment.R;
import com.ixvatro.comment.bean.CommentData;
import com.ixvatro.comment.manager.CommentManager;
import com.ixvatro.share.ShareButton;
import com.ixvatro.share.ShareParams;

/**
 * 评论列表/评论详情底部栏：写评论（或回复 commentData）和分享。
 */
public class CommentBottomBar extends FrameLayout implements View.OnClickListener {

    private RelativeLayout mCommentlay;
    private ShareButton mShare;

    private String articleId;
    private String categoryId;
    private String sysCode;
    /**
     * 不为空时点击写评论即回复这条评论
     */
    private CommentData commentData;

    public CommentBottomBar(@NonNull Context context) {
        this(context, null);
    }

    public CommentBottomBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentBottomBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot set to true puts the layout inside this FrameLayout, so the
        // findViewById calls below find its children.
        LayoutInflater.from(context).inflate(R.layout.view_comment_bottombar, this, true);
        mCommentlay = (RelativeLayout) findViewById(R.id.commentlay);
        mShare = (ShareButton) findViewById(R.id.share);
        // Only the comment area is registered with this listener, and onClick also checks for its
        // id.
        mCommentlay.setOnClickListener(this);
    }

    public void setData(String articleId, String categoryId, String sysCode) {
        setData(articleId, categoryId, sysCode, null);
    }

    /**
     * Each call replaces all four fields; the three-argument form passes null, which clears any
     * earlier reply target.
     */
    public void setData(String articleId, String categoryId, String sysCode, CommentData commentData) {
        this.articleId = articleId;
        this.categoryId = categoryId;
        this.sysCode = sysCode;
        this.commentData = commentData;
    }

    public void setShareParms(ShareParams shareParams) {
        mShare.setData(shareParams);
        // 没有分享内容时不显示分享按钮
        mShare.setVisibility(shareParams == null ? GONE : VISIBLE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The state is passed down because disabling a parent ViewGroup does not by itself disable
        // its children.
        mCommentlay.setEnabled(enabled);
        mShare.setEnabled(enabled);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.commentlay) {
            // Sends the fields from the last setData call; before any call they are still null.
            CommentManager.comment(getContext(), articleId, sysCode, categoryId, "", commentData);
        }
    }
}
