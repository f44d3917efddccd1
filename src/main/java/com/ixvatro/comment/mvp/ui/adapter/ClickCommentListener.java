/*
 * Callback that receives the comment whose row was tapped.
 */
package com.ixvatro.comment.mvp.ui.adapter;

import com.ixvatro.comment.bean.CommentData;

/**
 * @description 评论item点击事件接口
 **/
public interface ClickCommentListener {

    void onClickItem(CommentData data);

}
