/*
 * Retrofit interface for the comment HTTP endpoints. Each method becomes one request whose path
 * segments, query parameters and, for submitComment, body come from its arguments, and it returns
 * an RxJava Observable that emits the parsed response. The list calls take a size and a pageToken
 * query for paging.
 */
package com.ixvatro.comment.common;

import com.ixvatro.comment.bean.CommentDetailResult;
import com.ixvatro.comment.bean.CommentListResult;
import com.ixvatro.comment.bean.CommentSubmitData;
import com.ixvatro.commonbusiness.bean.BaseResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 评论API接口
 */
public interface CommentApiService {


    /**
     * 获取文章的评论列表
     */
    @GET("api/comments/{sysCode}/{articleId}")
    Observable<CommentListResult> getCommentList(@Path("sysCode") String sysCode,
                                                 @Path("articleId") String articleId,
                                                 @Query("size") String size,
                                                 @Query("replySize")int replySize,
                                                 @Query("pageToken") String pageToken);

    /**
     * Here size is an int, while getCommentList and the "my comments" calls take it as a String;
     * Retrofit writes both as the same query text, so a size of 10 is sent as size=10 either way.
     */
    @GET("api/comments/commentsDetail/{commentId}")
    Observable<CommentDetailResult> getCommentDetail(@Path("commentId") String commentId,
                                                     @Query("pageToken") String pageToken,
                                                     @Query("size") int size);

    /**
     * Takes the same pageToken and size paging as getCommentDetail, but the response is parsed as
     * a CommentListResult.
     */
    @GET("api/comments/replyCommentsList/{replyCommentId}")
    Observable<CommentListResult> getReplyComments(@Path("replyCommentId") String replyCommentId,
                                                   @Query("pageToken") String pageToken,
                                                   @Query("size") int size);

    /**
     * This PUT has no body; the like or unlike choice travels only in the likeOrNot query value.
     */
    @PUT("api/comments/{commentId}/like")
    Observable<BaseResult> phraiseComment(@Path("commentId") String commentId, @Query("likeOrNot") String likeOrNot);

    /**
     * The CommentSubmitData object is serialized into the request body by the Retrofit instance's
     * converter, and the access token goes in the query string.
     */
    @POST("api/comments")
    Observable<BaseResult> submitComment(@Body CommentSubmitData submitData, @Query("access_token") String accessToken);

    //我的评论
    @GET("api/comments/{userOpenId}/myComments")
    Observable<CommentListResult> getMyCommentList(@Path("userOpenId") String userOpenId,
                                                 @Query("size") String size,
                                                 @Query("pageToken") String pageToken);

    //我的回复评论
    @GET("api/comments/{userOpenId}/reply_comments")
    Observable<CommentListResult> getReplyMyCommentList(@Path("userOpenId") String userOpenId,
                                                 @Query("size") String size,
                                                 @Query("pageToken") String pageToken);

    /**
     * The comment to delete is named in the path, and the openId is sent as a query parameter.
     */
    @DELETE("api/comments/{commentId}")
    Observable<BaseResult> deleteComment(@Path("commentId") String commentId,
                                                @Query("openId") String openId);
}
