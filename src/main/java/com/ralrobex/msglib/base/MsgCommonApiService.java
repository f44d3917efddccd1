/*
 * Declares the Retrofit endpoints of the message and forum service. Each method binds one endpoint
 * constant to an HTTP call and returns an RxJava Observable of a typed result bean. Most calls
 * POST a MsgRequestBody as the JSON body. The dictionary lookup is a GET with a query parameter.
 * The detail query also passes a Cache-Control header. The image upload is overloaded four ways as
 * multipart requests to the same endpoint, and only one of them adds the url_name:message header.
 */
package com.ralrobex.msglib.base;

import com.ralrobex.msglib.bean.body.MsgRequestBody;
import com.ralrobex.msglib.bean.result.BaseMsgResult;
import com.ralrobex.msglib.bean.result.MinistriesResult;
import com.ralrobex.msglib.bean.result.MsgConcernDataResult;
import com.ralrobex.msglib.bean.result.MsgDistResult;
import com.ralrobex.msglib.bean.result.MsgFieldResult;
import com.ralrobex.msglib.bean.result.MsgForumsAssignJuniorResult;
import com.ralrobex.msglib.bean.result.MsgForumsAssignPeerResult;
import com.ralrobex.msglib.bean.result.MsgForumsChildResult;
import com.ralrobex.msglib.bean.result.MsgForumsTopResult;
import com.ralrobex.msglib.bean.result.MsgHotKeyResult;
import com.ralrobex.msglib.bean.result.MsgInformationCountResult;
import com.ralrobex.msglib.bean.result.MsgMessageDetailResult;
import com.ralrobex.msglib.bean.result.MsgMessageListContentResult;
import com.ralrobex.msglib.bean.result.MsgSortResult;
import com.ralrobex.msglib.bean.result.MsgTopicResult;
import com.ralrobex.msglib.bean.result.MsgUploadImagesResult;
import com.ralrobex.msglib.bean.result.QueryForumByLocationResult;
import com.ralrobex.msglib.bean.result.SubmitAttachResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * Des:三方api接口
 */
public interface MsgCommonApiService {

    /**
     * Kept apart from the host so it can be reused to build MESSAGE_UPLOAD_IMAGES; as a
     * compile-time constant, the joined value can still appear inside an annotation.
     */
    String MESSAGE_UPLOAD_IMAGES_SHORT = "/api/upload/files";

    /**
     * Prefix of every endpoint constant below, so changing it moves all calls at once. Because the
     * joined values are absolute https URLs, Retrofit uses them as they stand instead of resolving
     * them against the client's base URL.
     */
    String HOST_MSG = "https://forumapi.example/";

    // IM消息服务基础请求路径
    String MESSAGE_SORT_LIST = HOST_MSG + "/v1/typeList"; // 获取问政栏目（获取身份）
    /**
     * Used only by getMsgTopicListData, which posts a MsgRequestBody and parses the reply as
     * MsgTopicResult.
     */
    String MESSAGE_TOPIC = HOST_MSG + "/v1/threads/topic";//获取话题组件接口
    /**
     * Used by getMsgTopForumList, which parses the reply as MsgForumsTopResult.
     */
    String MESSAGE_FORUMS_TOP = HOST_MSG + "/v1/forum/getTopForums";//一级栏目列表
    /**
     * Referenced by two methods, getMsgChildForumList and getMinistries, which parse the reply as
     * MsgForumsChildResult and MinistriesResult respectively.
     */
    String MESSAGE_FORUMS_CHILD = HOST_MSG + "/v1/forum/getChildForums";//二级栏目列表
    /**
     * Its reply is parsed into the same MsgForumsChildResult type as the plain child-forum call,
     * so both lists can share one bean.
     */
    String MESSAGE_FORUMS_CHILD_ALL = HOST_MSG + "/v1/forum/getChildForumsAll";//获取我关注的部委旗下所有的问政栏目

    /**
     * The only endpoint here called with GET; getMsgDictForumList sends the dictionary kind as the
     * dictType query parameter instead of a body.
     */
    String MESSAGE_FORUMS_DICT = HOST_MSG + "/v1/dict/list";//获取字典码表

    /**
     * This endpoint and the "all" variant below both return MsgFieldResult, so callers can switch
     * between them without changing parsing.
     */
    String MESSAGE_FIELD_LIST = HOST_MSG + "/v1/domainList";//查询领域列表
    String MESSAGE_FIELD_LIST_ALL = HOST_MSG + "/v1/domainList/all";//查询全部栏目的领域列表

    /**
     * Used by getMsgForumsAssignJunior, which parses the reply as MsgForumsAssignJuniorResult.
     */
    String MESSAGE_FORUMS_ASSIGN_JUNIOR = HOST_MSG + "/v1/org/process/getChildForumsToProcess";//获取子栏目下的主题办理者层级

    // 留言办理者获取同级&下级
    String MESSAGE_FORUMS_ASSIGN_PEER = HOST_MSG + "/v1/org/process/getForumProcessOrgs";

    // 查询用户消息数量
    String MESSAGE_INFORMATION_COUNT = HOST_MSG + "/v1/user/getUserMsgCount";


    // 获取问政详情
    String MESSAGE_DETAIL = HOST_MSG + "/v1/threads/content";

    // 上传图片
    String MESSAGE_UPLOAD_IMAGES = HOST_MSG + MESSAGE_UPLOAD_IMAGES_SHORT;

    // 删除问政图片
    String MESSAGE_DELETE_ANSWER_IMAGES = HOST_MSG + "/v1/org/delAnswerAttach";

    // 删除问政图片
    String MESSAGE_DELETE_PROCESS_ANSWER_IMAGES = HOST_MSG + "/v1/org/panswer/delAttach";

    // 获取视频列表
    String MESSAGE_THREAD_VIDEO_LIST = HOST_MSG + "/v1/threads/list/video";

    // 查询当前定位
    String MESSAGE_USER_DEFAULT_LOCATION = HOST_MSG + "/v1/forum/city/default";

    // 根据定位查询栏目
    String MESSAGE_QUERY_FORUM_BY_LOCATION = HOST_MSG + "/v1/forum/city/position/detail";


    /**
     * Used by getSearchHotKeys, which parses the reply as MsgHotKeyResult.
     */
    String MESSAGE_SEARCH_HOT_KEY = HOST_MSG + "/v1/threads/search/hot/keys"; //IM搜索热点词

    // 部委列表
    String MESSAGE_MINISTRIES = HOST_MSG + "/v1/forum/getTopBwForums";

    // 关注
    String MESSAGE_GETLEADER_CONCERN = HOST_MSG + "/v1/user/fav/leader/list";
    // 关注
    String MESSAGE_ADDLEADER_CONCERN = HOST_MSG + "/v1/user/fav/leader/attention";



    // 留言收藏列表查询
    String MESSAGE_QUERY_COLLECTION_LIST = HOST_MSG + "/v1/user/queryFavors";

    // 删除收藏

    String MESSAGE_COLLECTION_DELETE = HOST_MSG + "/v1/user/delFav";

    // 新增收藏

    String MESSAGE_COLLECTION_ADD = HOST_MSG + "/v1/user/addFav";

    /**
     * 获取话题组件接口
     */
    @POST(MESSAGE_TOPIC)
    Observable<MsgTopicResult> getMsgTopicListData(@Body MsgRequestBody requestBody);

    /**
     * 获取问政栏目（获取身份）
     */
    @POST(MESSAGE_SORT_LIST)
    Observable<MsgSortResult> getMsgSortList(@Body MsgRequestBody requestBody);


    /**
     * 一级栏目
     */
    @POST(MESSAGE_FORUMS_TOP)
    Observable<MsgForumsTopResult> getMsgTopForumList(@Body MsgRequestBody requestBody);


    /**
     * 二级栏目
     */
    @POST(MESSAGE_FORUMS_CHILD)
    Observable<MsgForumsChildResult> getMsgChildForumList(@Body MsgRequestBody requestBody);


    /**
     * 所有下级栏目
     */
    @POST(MESSAGE_FORUMS_CHILD_ALL)
    Observable<MsgForumsChildResult> getMsgChildForumListAll(@Body MsgRequestBody requestBody);

    /**
     * 字典码
     */
    @GET(MESSAGE_FORUMS_DICT)
    Observable<MsgDistResult> getMsgDictForumList(@Query("dictType") String dictType);

    /**
     * 领域列表
     */
    @POST(MESSAGE_FIELD_LIST)
    Observable<MsgFieldResult> getMsgFieldList(@Body MsgRequestBody requestBody);

    /**
     * Posts the same body type as getMsgFieldList, but to the "all" endpoint, and parses the reply
     * into the same MsgFieldResult.
     */
    @POST(MESSAGE_FIELD_LIST_ALL)
    Observable<MsgFieldResult> getMsgFieldListAll(@Body MsgRequestBody requestBody);

    /**
     * 子栏目
     */
    @POST(MESSAGE_FORUMS_ASSIGN_JUNIOR)
    Observable<MsgForumsAssignJuniorResult> getMsgForumsAssignJunior(@Body MsgRequestBody requestBody);


    /**
     * 同级及下级的主题办理者层级
     */
    @POST(MESSAGE_FORUMS_ASSIGN_PEER)
    Observable<MsgForumsAssignPeerResult> getMsgForumsAssignPeer(@Body MsgRequestBody requestBody);


    /**
     * 查询当前消息数量
     */
    @POST(MESSAGE_INFORMATION_COUNT)
    Observable<MsgInformationCountResult> getMsgInformationCount(@Body MsgRequestBody requestBody);


    /**
     * 查询留言详情
     */
    @POST(MESSAGE_DETAIL)
    Observable<MsgMessageDetailResult> getMsgMessageDetail(@Header("Cache-Control") String cache_control, @Body MsgRequestBody requestBody);


    /**
     * 提交留言 上传多图片 单参数
     */
    @Multipart
    @POST(MESSAGE_UPLOAD_IMAGES)
    Observable<MsgUploadImagesResult> msgUploadImages(@Part("appCode") String appCode,
                                                      @Part("token") String token,
                                                      @Part("signature") String signature,
                                                      @Part MultipartBody.Part part);

    /*
     * 提交留言 上传多图片 多参数
     */
    @Multipart
    @POST(MESSAGE_UPLOAD_IMAGES)
    Observable<SubmitAttachResult> msgUploadImages(@PartMap Map<String, RequestBody> params,
                                                   @Part List<MultipartBody.Part> part);


    /* 提交留言 上传单图片
     */
    @Headers("url_name:message")
    @Multipart
    @POST(MESSAGE_UPLOAD_IMAGES)
    Observable<SubmitAttachResult> msgUploadImages(@Part("file") MultipartBody part);


    /* 提交留言 上传单图片
     */
    @Multipart
    @POST(MESSAGE_UPLOAD_IMAGES)
    Observable<SubmitAttachResult> msgUploadImages(@PartMap Map<String, RequestBody> params,
                                                   @Part("file") MultipartBody part);

    /**
     * 删除上传留言的图片
     */
    @POST(MESSAGE_DELETE_ANSWER_IMAGES)
    Observable<BaseMsgResult> msgDeleteAnswerImage(@Body MsgRequestBody requestBody);


    /**
     * 删除上传留言的图片
     */
    @POST(MESSAGE_DELETE_PROCESS_ANSWER_IMAGES)
    Observable<BaseMsgResult> msgDeleteProcessAnswerImage(@Body MsgRequestBody requestBody);

    /**
     * 查询视频列表
     */
    @POST(MESSAGE_THREAD_VIDEO_LIST)
    Observable<BaseMsgResult> threadVideoList(@Body MsgRequestBody requestBody);

    /**
     * 查询用户默认定位
     */
    @POST(MESSAGE_USER_DEFAULT_LOCATION)
    Observable<BaseMsgResult> msgUserDefaultLocation(@Body MsgRequestBody requestBody);

    /**
     * 根据定位查询主题列表
     */
    @POST(MESSAGE_QUERY_FORUM_BY_LOCATION)
    Observable<QueryForumByLocationResult> queryForumByLocation(@Body MsgRequestBody requestBody);

    /**
     * IM搜索热点词
     */
    @POST(MESSAGE_SEARCH_HOT_KEY)
    Observable<MsgHotKeyResult> getSearchHotKeys(@Body MsgRequestBody requestBody);


    /**
     * 获取部委列表
     */
    @POST(MESSAGE_FORUMS_CHILD)
    Observable<MinistriesResult> getMinistries(@Body MsgRequestBody requestBody);

    /**
     * 获取关注
     */
    @POST(MESSAGE_GETLEADER_CONCERN)
    Observable<MsgConcernDataResult> getMsgConcern(@Body MsgRequestBody requestBody);

    /**
     * 增加关注
     */
    @POST(MESSAGE_ADDLEADER_CONCERN)
    Observable<MsgConcernDataResult> addMsgConcern(@Body MsgRequestBody requestBody);

    /**
     * 收藏列表查询
     */
    @POST(MESSAGE_QUERY_COLLECTION_LIST)
    Observable<MsgMessageListContentResult> queryMessageCollectionList(@Body MsgRequestBody requestBody);

    /**
     * 删除收藏
     */
    @POST(MESSAGE_COLLECTION_DELETE)
    Observable<BaseMsgResult> deleteMessageCollection(@Body MsgRequestBody requestBody);

    /**
     * 新增收藏
     */
    @POST(MESSAGE_COLLECTION_ADD)
    Observable<BaseMsgResult> addMessageCollection(@Body MsgRequestBody requestBody);

    /**
     * 获取视频列表
     */
    @POST(MESSAGE_THREAD_VIDEO_LIST)
    Observable<MsgMessageListContentResult> getThreadVideoList(@Body MsgRequestBody requestBody);
}
