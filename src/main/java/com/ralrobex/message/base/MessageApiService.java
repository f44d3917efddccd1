/*
 * Declares the Retrofit endpoints of the message board service, each returning an RxJava
 * Observable. Most calls POST a MsgRequestBody to an absolute URL constant and receive a typed
 * result, and a few also send a caller-supplied Cache-Control header. The absolute constants
 * override the Retrofit base URL. The relative paths "content/home" and
 * "api/v2/articles/messageGuide" resolve against the base URL the Retrofit instance is built with,
 * and getHomeOrdinaryStatisticsData takes its whole URL at call time. Retrofit generates the
 * implementation, so adding an endpoint means adding a constant and an annotated method here.
 */
package com.ralrobex.message.base;

import com.ralrobex.message.bean.result.MsgEvaluateResult;
import com.ralrobex.message.bean.result.MsgHomeInstitutionResult;
import com.ralrobex.message.bean.result.MsgSearchResult;
import com.ralrobex.message.bean.result.UpdateUserInfoResult;
import com.ralrobex.msglib.bean.body.MsgRequestBody;
import com.ralrobex.msglib.bean.data.ArticleDetailResult;
import com.ralrobex.msglib.bean.data.HomeTotalData;
import com.ralrobex.msglib.bean.result.ExpiredMessagesResult;
import com.ralrobex.msglib.bean.result.MsgConcernDataResult;
import com.ralrobex.msglib.bean.result.MsgInformationContentResult;
import com.ralrobex.msglib.bean.result.MsgInformationCountResult;
import com.ralrobex.msglib.bean.result.MsgMessageDetailResult;
import com.ralrobex.msglib.bean.result.MsgMessageListContentResult;
import com.ralrobex.msglib.bean.result.MsgRankResult;
import com.ralrobex.msglib.bean.result.MsgTopicResult;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Each method returns an Observable through the Rx call adapter. The request is sent on
 * subscription, so nothing reaches the network until a caller subscribes, and subscribing twice
 * sends the request twice.
 */
public interface MessageApiService {

    /**
     * Used by getMessageBoardFilterData. The /df and /bw variants below take the same body and
     * return the same MsgMessageListContentResult, and only the /bw call also sends a
     * Cache-Control header. Each path keeps the double slash after the host, because Retrofit
     * sends absolute URLs unchanged.
     */
    String MESSAGE_BOARD_FILTER = "https://api.board.example//v1/threads/list";
    String MESSAGE_BOARD_FILTER_LOCAL = "https://api.board.example//v1/threads/list/df";
    String MESSAGE_BOARD_FILTER_MINISTRIES = "https://api.board.example//v1/threads/list/bw";
    /**
     * The recent, filter, hot, distill-answer and my-threads calls all return
     * MsgMessageListContentResult, so one list parser serves all of them.
     */
    String MESSAGE_BOARD_RECENT = "https://api.board.example//v1/threads/recentList";
    /**
     * The field count, the forum count and the organization data calls all return
     * MsgHomeInstitutionResult.
     */
    String MESSAGE_FILED_STATISTICS = "https://api.board.example//v1/threads/count";
    String MESSAGE_FORUM_STATISTICS = "https://api.board.example//v1/forum/getForumThreadsCount";
    String MESSAGE_SEARCH = "https://api.board.example//v1/threads/search";
    String MESSAGE_EXPIRED = "https://api.board.example//v1/user/myOverdueThreads";
    /**
     * The thread detail, notice detail, information list and thread filter (/bw) calls are the
     * ones that also send a Cache-Control header.
     */
    String MESSAGE_ORDINARY_THREAD_DETAIL = "https://api.board.example//v1/threads/content";
    String MESSAGE_UPDATE_INFO = "https://api.board.example//v1/user/updateInfo";
    /**
     * The read call and the update call above share UpdateUserInfoResult, so both parse the same
     * user info shape.
     */
    String MESSAGE_GET_USERINFO = "https://api.board.example//v1/user/getInfo";
    String MESSAGE_TOPIC = "https://api.board.example//v1/threads/topic";
    String MESSAGE_INFORMATION = "https://api.board.example//v1/user/queryMsg";
    /**
     * The count is a separate call from the information list and sends no Cache-Control header.
     */
    String MESSAGE_INFORMATION_COUNT = "https://api.board.example//v1/user/getUserMsgCount";
    String MESSAGE_MINE_MESSAGE = "https://api.board.example//v1/user/myThreadsList";
    /**
     * Uses a different host and plain http; every other endpoint constant starts with HOST_MSG.
     */
    String MESSAGE_HOME_ORDINARY_DATA = "http://stats.board.example/newIndex_stat.json";
    String MESSAGE_HOME_RANK_DATA = "https://api.board.example//v1/analysis/leaderboard";
    String MESSAGE_HOME_INSTITUTION_DATA = "https://api.board.example//v1/org/group/getOrgForumData";
    String HOT_MESSAGE = "https://api.board.example//v1/threads/list/hot";
    String DISTILL_ANSWER = "https://api.board.example//v1/answer/list/hot";
    String MESSAGE_ORDINARY_EVALUATE = "https://api.board.example//v1/user/feedback/add";
    String MESSAGE_INSTITUTION_NOTICE_DETAIL = "https://api.board.example//v1/org/annoucement/content";
    String MESSAGE_GET_CONCERN_LIST = "https://api.board.example//v1/user/fav/leader/list";

    /**
     * The shared host prefix of all endpoint constants except MESSAGE_HOME_ORDINARY_DATA.
     */
    String HOST_MSG = "https://api.board.example/";


    /**
     * 留言详情
     */
    @POST(MESSAGE_ORDINARY_THREAD_DETAIL)
    Observable<MsgMessageDetailResult> getMsgOrdinaryThreadDetail(@Header("Cache-Control") String cacheControl, @Body MsgRequestBody msgRequestBody);

    /**
     * 查询主题列表接口
     */
    @POST(MESSAGE_BOARD_FILTER_MINISTRIES)
    Observable<MsgMessageListContentResult> getMessageBoardFilterDataMinistries(@Header("Cache-Control") String cacheControl, @Body MsgRequestBody msgRequestBody);

    /**
     * 查询主题列表接口
     */
    @POST(MESSAGE_BOARD_FILTER)
    Observable<MsgMessageListContentResult> getMessageBoardFilterData(@Body MsgRequestBody msgRequestBody);

    /**
     * 查询主题列表接口
     */
    @POST(MESSAGE_BOARD_FILTER_LOCAL)
    Observable<MsgMessageListContentResult> getMessageBoardFilterDataLocal(@Body MsgRequestBody msgRequestBody);

    /**
     * 最新列表
     */
    @POST(MESSAGE_BOARD_RECENT)
    Observable<MsgMessageListContentResult> getMessageBoardRecentData(@Body MsgRequestBody msgRequestBody);

    /**
     * 按领域统计
     */
    @POST(MESSAGE_FILED_STATISTICS)
    Observable<MsgHomeInstitutionResult> getFiledStatistics(@Body MsgRequestBody msgRequestBody);

    /**
     * 按版块统计
     */
    @POST(MESSAGE_FORUM_STATISTICS)
    Observable<MsgHomeInstitutionResult> getForumStatistics(@Body MsgRequestBody msgRequestBody);

    /**
     * 搜索
     */
    @POST(MESSAGE_SEARCH)
    Observable<MsgSearchResult> getMsgSearchData(@Body MsgRequestBody msgRequestBody);


    /**
     * Posts to the update path and returns the same result type that getRealInfo reads back.
     */
    @POST(MESSAGE_UPDATE_INFO)
    Observable<UpdateUserInfoResult> updateUserInfo(@Body MsgRequestBody msgRequestBody);

    /**
     * 实名认证获取个人信息
     */
    @POST(MESSAGE_GET_USERINFO)
    Observable<UpdateUserInfoResult> getRealInfo(@Body MsgRequestBody msgRequestBody);

    /**
     * 话题
     */
    @POST(MESSAGE_TOPIC)
    Observable<MsgTopicResult> getMsgTopicListData(@Body MsgRequestBody msgRequestBody);

    /**
     * 通告以及回复
     */
    @GET("content/home")
    Observable<ResponseBody> getHomeNewsListData(@Header("Cache-Control") String cacheControl);


    /**
     * 服务端口累计数据统计接口
     */
    @GET
    Observable<HomeTotalData> getHomeOrdinaryStatisticsData(@Url String url);

    /**
     * 组织机构统计
     */
    @POST(MESSAGE_HOME_INSTITUTION_DATA)
    Observable<MsgHomeInstitutionResult> getHomeInstitutionStatisticsData(@Body MsgRequestBody msgRequestBody);

    /**
     * 主题排行
     */
    @POST(MESSAGE_HOME_RANK_DATA)
    Observable<MsgRankResult> getMessageRankData(@Body MsgRequestBody msgRequestBody);

    /**
     * 留言信息
     */
    @POST(MESSAGE_INFORMATION)
    Observable<MsgInformationContentResult> getMsgInformation(@Header("Cache-Control") String cacheControl, @Body MsgRequestBody msgRequestBody);

    /**
     * 留言信息总条数
     */
    @POST(MESSAGE_INFORMATION_COUNT)
    Observable<MsgInformationCountResult> getMsgInformationCount(@Body MsgRequestBody msgRequestBody);

    /**
     * 我的留言
     */
    @POST(MESSAGE_MINE_MESSAGE)
    Observable<MsgMessageListContentResult> getMsgMineMessage(@Body MsgRequestBody msgRequestBody);

    /**
     * 我的超期件列表
     */
    @POST(MESSAGE_EXPIRED)
    Observable<ExpiredMessagesResult> getExpiredMessages(@Body MsgRequestBody msgRequestBody);

    /**
     * 最热留言
     */
    @POST(HOT_MESSAGE)
    Observable<MsgMessageListContentResult> getHotMessage(@Body MsgRequestBody msgRequestBody);

    /**
     * 精选回复
     */
    @POST(DISTILL_ANSWER)
    Observable<MsgMessageListContentResult> getDistillAnswer(@Body MsgRequestBody msgRequestBody);

    /**
     * 普通留言评价接口
     */
    @POST(MESSAGE_ORDINARY_EVALUATE)
    Observable<MsgEvaluateResult> getMsgOrdinaryEvaluate(@Body MsgRequestBody msgRequestBody);

    /**
     * 机构公告详情
     */
    @POST(MESSAGE_INSTITUTION_NOTICE_DETAIL)
    Observable<ArticleDetailResult> getMsgInstitutionNoticeDetail(@Header("Cache-Control") String cacheControl, @Body MsgRequestBody msgRequestBody);

    /**
     * 关注领导数据
     */
    @POST(MESSAGE_GET_CONCERN_LIST)
    Observable<MsgConcernDataResult> getConcernDataList(@Body MsgRequestBody msgRequestBody);

    /**
     * 获取留言到通指南的页面
     */
    @GET("api/v2/articles/messageGuide")
    Observable<ArticleDetailResult> getMessageGuide(@Header("Cache-Control") String cacheControl, @Query("type") int typeId);
}
