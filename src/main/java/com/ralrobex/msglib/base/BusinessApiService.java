package com.ralrobex.msglib.base;

import com.ralrobex.msglib.bean.UploadFileResult;
import com.ixvatro.commonbusiness.bean.BaseResult;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit形式api接口
 */
public interface BusinessApiService {
    /**
     * 文件上传
     *
     * @param filePathPart 文件
     */
    @Multipart
    @POST("common/img/uploadimg.php")
    Observable<UploadFileResult> uploadFile(@Part("save_mode") RequestBody save_mode, @Part MultipartBody.Part filePathPart,@Query("pjCode") String pjCode);

    /**
     * 点赞某篇文章
     */
    @GET("content/support")
    Observable<BaseResult> praiseArticle(@Query("articleId") String articleId,
                                        @Query("openId") String openId,
                                        @Query("sysCode") String sysCode,
                                        @Query("userSysType") String userSysType,
                                        @Query("pjCode") String pjCode);

    /**
     * 点赞某条评论
     */
    @GET("comment/support")
    Observable<BaseResult> praiseComment(@Query("commentId") String commentId,
                                        @Query("openId") String openId,
                                        @Query("type") String type,
                                        @Query("sysCode") String sysCode,
                                        @Query("pjCode") String pjCode);

    /**
     * 分享某留言统计
     */
    @GET("api/threads/stat/statShareThreadsMessage")
    Observable<BaseResult> shareStatisticsInMessage(@Query("messageId") String messageId,
                                                   @Query("token") String token,
                                                   @Query("appCode") String appCode);


    /**
     * 查询某留言的操作统计
     */
    @GET("api/threads/stat/{messageId}")
    Observable<String> fetchOperateStatisticsInMessage(@Path("messageId") String messageId);

}
