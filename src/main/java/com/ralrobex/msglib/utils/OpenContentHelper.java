/*
 * Sends news items, links, comment details, image previews and comment editing to their screens.
 * Each method fills a Bundle and hands it to RouterHelper, except image preview, which starts the
 * picture library's preview activity directly. open(Context, NewsData) picks a route from the
 * item's content type; a type it does not handle opens nothing. Both comment paths run through one
 * overload. It wraps the arguments in a CommentSubmitData and opens the comment editor for a
 * result with request code 2000, so the calling Activity gets the outcome in onActivityResult.
 */
package com.ralrobex.msglib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralrobex.msglib.bean.data.CommentSubmitData;
import com.ralrobex.msglib.bean.data.NewsData;
import com.ixvatro.arms.base.BaseApplication;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.router.RouterHelper;

import java.util.ArrayList;

/*
 * 打开内容统一控制。
 */
public class OpenContentHelper {
    //系统码
    public static final String SYSCODE_ARTICLE = "article";
    /**
     * Only SYSCODE_GOV is compared in this class; the item's system code is otherwise passed
     * through unchanged.
     */
    public static final String SYSCODE_LIVE = "live";
    public static final String SYSCODE_SUBJECT = "subject";
    public static final String SYSCODE_PAPER = "paper";
    public static final String SYSCODE_GOV = "gov";

    //端内部跳转
    public static final int INTERNAL_TYPE_ARTICLE = 1;
    public static final int INTERNAL_TYPE_PAPER = 2;
    public static final int INTERNAL_TYPE_GOV = 3;
    //内容类型
    public static final String CONTENT_TYPE_COMMON = "common";
    public static final String CONTENT_TYPE_VIDEO = "video";
    public static final String CONTENT_TYPE_AUDIO = "audio";
    public static final String CONTENT_TYPE_IMAGE = "image";
    public static final String CONTENT_TYPE_LINK = "link";
    public static final String CONTENT_TYPE_LIVE = "live";
    public static final String CONTENT_TYPE_SUBJECT = "subject";
    public static final String CONTENT_TYPE_MESSAGE_TOPIC = "topic_link"; //消息 - 子类话题 跳转
    public static final String LANGUAGE = "language";

    /**
     * The bundle is filled before the route is chosen. A type this method does not check, such as
     * "live", or a null type, leaves router empty, so nothing is opened.
     */
    public static void open(Context context, NewsData newsData) {
        if (context == null || newsData == null) {
            return;
        }
        String router = "";
        Bundle bundle = new Bundle();
        bundle.putString("article_id", newsData.getArticleId());
        bundle.putString("category_id", newsData.getCategoryId());
        bundle.putString("sys_code", newsData.getSysCode());
        bundle.putString("share_url", newsData.getShareUrl());
        // The language is fixed to "ZH" here, while the comment methods take it from the caller.
        bundle.putString("language", "ZH");

        String type = newsData.getType();

        // equals is called on the constant, so a null system code is safe and takes the else
        // branch. "gov" gives internal_type 3 and every other code gives 1.
        if (SYSCODE_GOV.equals(newsData.getSysCode())) {
            bundle.putInt("internal_type", INTERNAL_TYPE_GOV);
        } else {
            bundle.putInt("internal_type", INTERNAL_TYPE_ARTICLE);
        }

        //跳转至本地
        if (CONTENT_TYPE_COMMON.equals(type) || CONTENT_TYPE_VIDEO.equals(type) || CONTENT_TYPE_AUDIO.equals(type)
                || CONTENT_TYPE_LINK.equals(type) || CONTENT_TYPE_MESSAGE_TOPIC.equals(type)) {
            // content_type is only added on this branch; the image and subject routes get the
            // bundle without it.
            bundle.putString("content_type", type);
            if (CONTENT_TYPE_MESSAGE_TOPIC.equals(type)) {  //子类话题
                // For topic messages the item's link field carries the topic id, and the article
                // id is repeated under a topic-specific key.
                bundle.putString("topic_link_id", newsData.getLink());
                bundle.putString("topic_article_id", newsData.getArticleId());  //文章 id
                router = "/message/topic";

            } else {
                router = "/detail/common";
            }
        } else if (CONTENT_TYPE_IMAGE.equals(type)) {
            router = "/detail/picture";

        } else if (CONTENT_TYPE_SUBJECT.equals(type)) {
            router = "/news/topic";
        }

        // Example: type "image" yields "/detail/picture" and is opened, while type "live" leaves
        // router as "" and this check skips the call.
        if (CheckUtils.isNoEmptyStr(router)) {
            RouterHelper.open(context, router, bundle);
        }
    }

    /**
     * 按路由打开链接，链接以 "url" 传给目标页（与站内网页页面读取的参数一致）。
     */
    public static void open(Context context, String router, String link) {
        // Only the context and the route are checked; a null or empty link is still forwarded
        // under "url".
        if (context == null || CheckUtils.isEmptyStr(router)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", link);
        RouterHelper.open(context, router, bundle);
    }

    /**
     * 打开评论详情
     */
    public static void openCommentDetail(String commentId) {
        if (CheckUtils.isEmptyStr(commentId)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("commentId", commentId);
        // Opens from the application context, because this method takes no caller context.
        RouterHelper.open(BaseApplication.getContext(), "/comment/detail", bundle);
    }

    /**
     * 打开大图
     *
     * @param list
     * @param position
     */
    public static void openBigImage(Activity mActivity, ArrayList<LocalMedia> list, int position, String type) {
        // Nothing is started for a null activity or an empty list.
        if (mActivity == null || !CheckUtils.isNoEmptyList(list)) {
            return;
        }
        Intent intent = new Intent(mActivity, PictureExternalPreviewActivity.class);
        intent.putExtra("previewSelectList", list);
        intent.putExtra("position", position);
        mActivity.startActivity(intent);
        // The preview slides in from the bottom; 0 means the current activity gets no exit
        // animation.
        mActivity.overridePendingTransition(R.anim.abc_slide_in_bottom, 0);
    }

    /**
     * 评论发表
     *
     * @param articleId
     * @param categoryId
     * @param parentCommentId 父类评论
     * @param replyCommentId  评论评论
     * @param replyUserId     父类用户 id
     * @param replyUserType   父类用户 type
     */
    public static void comment(Activity context, String articleId, String categoryId, String parentCommentId,
                               String replyCommentId, String replyUserId, String replyUserType, String sysCode, String appCode) {
        // Delegates with isLive false, which reaches the editor as "isFromLive" = false.
        comment(context, articleId, categoryId, parentCommentId, replyCommentId, replyUserId, replyUserType,
                sysCode, false, appCode);
    }

    /**
     * No argument is checked. Each value is copied into the CommentSubmitData as given:
     * parentCommentId becomes the comment id and replyUserId the reply user's open id.
     */
    public static void comment(Activity context, String articleId, String categoryId, String parentCommentId,
                               String replyCommentId, String replyUserId, String replyUserType, String sysCode, boolean isLive,
                               String appCode) {
        CommentSubmitData data = new CommentSubmitData();
        data.setArticleId(articleId);
        data.setCategoryId(categoryId);
        data.setCommentId(parentCommentId);
        data.setReplyCommentId(replyCommentId);
        data.setReplyUserOpenId(replyUserId);
        data.setReplyUserSysType(replyUserType);
        data.setSysCode(sysCode);

        Bundle bundle = new Bundle();
        // The article, category and system code appear twice: once inside this parcelable and
        // again as plain strings below.
        bundle.putParcelable("data", data);
        bundle.putBoolean("isFromLive", isLive);
        // The caller's appCode is stored under the "language" key.
        bundle.putString(LANGUAGE, appCode);
        // The comment editor reads the article under these keys, as CommentManager passes them.
        bundle.putString("articleId", articleId);
        bundle.putString("categoryId", categoryId);
        bundle.putString("sysCode", sysCode);
        // Request code 2000 marks this result in the caller's onActivityResult, and no router
        // callback is passed.
        RouterHelper.openForResult(context, "/comment/edit", bundle, 2000, RouterHelper.getAnim(1), null);
    }

    /**
     * 评论|回复 发表（视频直播 场景）
     *
     * @param articleId       文章 id
     * @param categoryId      分类 id
     * @param parentCommentId 父类评论 id
     * @param replyCommentId  评论 id
     * @param replyUserId     父类用户 id
     * @param replyUserType   父类用户类型
     * @param appCode
     */
    public static void commmentLive(Activity context, String articleId, String categoryId, String parentCommentId,
                                    String replyCommentId, String replyUserId, String replyUserType, String sysCode,
                                    String appCode) {
        // Same path as comment() except isLive is true, sent to the editor as "isFromLive".
        comment(context, articleId, categoryId, parentCommentId, replyCommentId, replyUserId, replyUserType,
                sysCode, true, appCode);
    }
}
