/*
 * Keeps every route path and the navigation helpers built on ARouter. init turns on logging and
 * debug mode when asked, initializes the router and then has RouterDataManager resolve the module
 * providers, so it must run before any open call. The open and openForResult overloads all end in
 * two full versions that default the animation, attach the bundle and transition, navigate, and
 * report lost routes and arrivals to an optional RouterCallBack. getAnim turns the three ANIM_
 * values into enter and exit pairs, and each path constant is a module prefix plus a page suffix.
 */
package com.ixvatro.router;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvatro.router.callback.RouterCallBack;

/**
 * ARouter 路由规则帮助类
 * <p>
 * 目前组件路由模块化设计：
 * <p>
 * 0、路由模块化设计，为组件间{@link android.app.Activity}或{@link android.app.Fragment}跳转以及组件间数据和方法的互相调用
 * 提供了一种解决方案，采用此方案可以解决由于组件耦合而带来的麻烦，各模块间不可直接依赖，只能依赖公共库
 * <p>
 * 1、路由模块化设计对于组件间数据和方法的相互调用采用{@link RouterDataManager}中的方法，不建议使用组件间直接调用或依赖的方式
 * <p>
 * 2、目前路由有以下两个跳转方式
 * <p>
 * {@link android.app.Activity}跳转：必须在使用路由的模块{@link android.app.Activity}中添加@Route(path = "xxx/xxx")
 * 注解，包括必要的path参数
 * <p>
 * {@link android.app.Fragment}跳转：必须在使用路由的模块{@link android.app.Fragment}中添加@Route(path = "xxx/xxx")
 * 注解，通过{@link #open(Context, String)}系列方法获取其{@link android.app.Fragment}对象
 * <p>
 * 3、具体的path字符串统一在此类维护
 */
public class RouterHelper {

    /**
     * @param application
     * @param isDebug
     */
    public static void init(Application application, boolean isDebug) {
        // With isDebug false neither switch is touched, so only a debug call enables router
        // logging and debug mode.
        if (isDebug) {           // 这两行必须写在init之前，否则这些配置在init过程中将无效
            ARouter.openLog();    // 打印日志
            ARouter.openDebug();  // 开启调试模式(线上版本需要关闭,否则有安全风险)
        }
        ARouter.init(application); // 尽可能早,推荐在Application中初始化
        // Must follow ARouter.init because RouterDataManager.init resolves the provider paths
        // through the router.
        RouterDataManager.init(application, isDebug);
    }

    /**
     * 当前Activity跳转路由
     *
     * @param fromAty
     * @param path    目标Aty路由path
     * @return
     */
    public static Object open(Context fromAty, String path) {
        // Default slide from getAnim(ANIM_COMMON), no extras and no callback; like every overload
        // it returns what the full open returns.
        return open(fromAty, path, getAnim(ANIM_COMMON), null, null);
    }

    /**
     * Adds a Bundle of extras, which reaches the target through Postcard.with.
     */
    public static Object open(Context fromAty, String path, Bundle bundle) {
        return open(fromAty, path, getAnim(ANIM_COMMON), bundle, null);
    }

    /**
     * Default slide with extras and a callback that hears about lost routes and arrivals.
     */
    public static Object open(Context fromAty, String path, Bundle bundle, RouterCallBack routerCallBack) {
        return open(fromAty, path, getAnim(ANIM_COMMON), bundle, routerCallBack);
    }

    /**
     * 当前Activity跳转路由
     *
     * @param fromAty
     * @param path
     * @param animType 自带动画 {@link #ANIM_COMMON}、{@link #ANIM_FROM_BOTTOM}、{@link #ANIM_FADE}
     * @return
     */
    public static Object open(Context fromAty, String path, int animType) {
        // animType goes through getAnim, so an unknown value such as 5 gives the same
        // right-to-left slide as ANIM_COMMON instead of failing.
        return open(fromAty, path, getAnim(animType), null, null);
    }

    /**
     * Here anim is an animation type for getAnim, not a resource id; the bundle is attached as in
     * the bundle-only overload.
     */
    public static Object open(Context fromAty, String path, int anim, Bundle bundle) {
        return open(fromAty, path, getAnim(anim), bundle, null);
    }

    /**
     * Passes a null animation array, which the full open replaces with getAnim(ANIM_COMMON), so
     * the transition matches open(fromAty, path).
     */
    public static Object open(Context fromAty, String path, RouterCallBack routerCallBack) {
        return open(fromAty, path, null, null, routerCallBack);
    }

    /**
     * 当前Activity跳转路由
     *
     * @param fromAty
     * @param path
     * @param anim     自定义动画
     * @param bundle   {@link Bundle}类型的数据
     * @return {@link android.app.Activity} or {@link android.app.Fragment}
     */
    public static Object open(Context fromAty, String path, int[] anim, Bundle bundle, final RouterCallBack routerCallBack) {
        // A null array falls back to the default pair; otherwise it needs at least two entries,
        // since anim[0] and anim[1] are read directly and a shorter array throws
        // ArrayIndexOutOfBoundsException before any navigation.
        if (null == anim)
            anim = getAnim(ANIM_COMMON);
        // The caller receives the navigation result: for a fragment route that is a new fragment
        // instance, for an activity route the activity is started from fromAty and the result is
        // null, and a lost route also yields null.
        return ARouter.getInstance().build(path)
                .with(bundle)
                .withTransition(anim[0], anim[1])
                .navigation(fromAty, new NavigationCallback() {
                    // Only onLost and onArrival reach routerCallBack; a route that is found but
                    // then interrupted by an interceptor reports neither outcome to it.
                    @Override
                    public void onFound(Postcard postcard) {

                    }

                    @Override
                    public void onLost(Postcard postcard) {
                        // Reached when no route is registered for path; the exception carries only
                        // the text failed, not the path, so the path cannot be recovered from it.
                        if (null != routerCallBack)
                            routerCallBack.onRouterFailed(new Exception("failed"));
                    }

                    @Override
                    public void onArrival(Postcard postcard) {
                        // Runs after the target has been started or created; the success value is
                        // the empty string, so callers learn only that navigation arrived.
                        if (null != routerCallBack)
                            routerCallBack.onRouterSuccess("");
                    }

                    @Override
                    public void onInterrupt(Postcard postcard) {

                    }
                });
    }

    /**
     * 当前Activity跳转路由(返回结果)
     *
     * @param fromAty
     * @param path
     * @param bundle
     * @param requestCode
     * @param anim        自定义动画，为空时使用默认动画
     */
    public static void openForResult(Activity fromAty, String path, Bundle bundle, int requestCode, int[] anim, final RouterCallBack routerCallBack) {
        // Same null default and two-entry rule for anim as the full open.
        if (null == anim)
            anim = getAnim(ANIM_COMMON);
        // Passing requestCode starts the target for a result, so its answer arrives in fromAty's
        // onActivityResult under that code; a negative code returns no result. Because the method
        // returns nothing, a fragment created for a fragment path does not reach the caller.
        ARouter.getInstance().build(path)
                .with(bundle)
                .withTransition(anim[0], anim[1])
                .navigation(fromAty, requestCode, new NavigationCallback() {
                    @Override
                    public void onFound(Postcard postcard) {

                    }

                    // Same callback contract as open: lost routes fail with a generic exception
                    // and arrivals succeed with an empty string, while interruptions report
                    // nothing.
                    @Override
                    public void onLost(Postcard postcard) {
                        if (null != routerCallBack)
                            routerCallBack.onRouterFailed(new Exception("failed"));
                    }

                    @Override
                    public void onArrival(Postcard postcard) {
                        if (null != routerCallBack)
                            routerCallBack.onRouterSuccess("");
                    }

                    @Override
                    public void onInterrupt(Postcard postcard) {

                    }
                });
    }

    /**
     * 根据动画类型返回进入、退出动画，未知类型使用默认动画
     */
    public static int[] getAnim(int animType) {
        // Returns a fresh two-entry {enter, exit} array on each call, so a caller may change it
        // without affecting later calls. For example getAnim(ANIM_FROM_BOTTOM) yields
        // {common_in_from_bottom, 0}, and the 0 in the exit slot means the screen being left runs
        // no exit animation.
        switch (animType) {
            case ANIM_COMMON:
                return new int[]{R.anim.common_in_from_right, R.anim.common_out_to_left};
            case ANIM_FROM_BOTTOM:
                return new int[]{R.anim.common_in_from_bottom, 0};
            // Fade in with exit 0, so as with the bottom case only the incoming screen animates.
            case ANIM_FADE:
                return new int[]{R.anim.common_fade_in, 0};
            // Any value other than 0, 1 or 2, for example -1, falls here and gets the same pair as
            // ANIM_COMMON, so callers can pass unchecked types.
            default:
                return new int[]{R.anim.common_in_from_right, R.anim.common_out_to_left};
        }
    }

    // 常用的动画

    /**
     * 默认动画（从右侧进入）
     */
    public static final int ANIM_COMMON = 0;
    /**
     * 从底部进入
     */
    public static final int ANIM_FROM_BOTTOM = 1;
    /**
     * 淡入淡出
     */
    public static final int ANIM_FADE = 2;

    private static final String APP = "/app";
    /**
     * /usercenter is the group of every USER_ path, including USER_PROVIDER, which
     * RouterDataManager.init resolves.
     */
    private static final String USERCENTER = "/usercenter";

    /**
     * The /news prefix also carries paths listed under other headings, such as the NEWS_AUDIO_ and
     * NEWS_CHANG_XIANG entries and MAIN_VIDEO_FRAGMENT (/news/fragment), so all of them belong to
     * the news group.
     */
    private static final String NEWS = "/news";
    private static final String MINE = "/mine";
    /**
     * /message also backs MINE_MESSAGE and CASE_BASE_ACT, whose names do not start with MESSAGE_.
     */
    private static final String MESSAGE = "/message";
    private static final String VIDEO = "/video";
    private static final String COMMENT = "/comment";
    /**
     * /detail also backs DETAIL_AUDIO_DETAIL, listed under the audio heading.
     */
    private static final String DETAIL = "/detail";
    /**
     * Named AUIDO but holding /audio; AUDIO_PROVIDER, which RouterDataManager.init resolves, is
     * built from it.
     */
    private static final String AUIDO = "/audio";
    /**
     * /voice is used only by VOICE_PROVIDER in this class.
     */
    private static final String VOICE = "/voice";
    private static final String LIVE = "/live";
    /**
     * /paper prefixes PAPER_DETAIL and PAPER_FRAGMENT; the aiui paper list does not use it.
     */
    private static final String PAPER = "/paper";
    /**
     * /goods holds GOODS_PROVIDER and the points and exchange pages; USER_INTEGRALFORGIFTS uses
     * the same page suffix under /usercenter, a different path from GOODS_INTEGRALFORGIFTS.
     */
    private static final String GOODS = "/goods";
    /**
     * The only public prefix, so code outside this class can build /ask paths from it; the other
     * prefixes are private.
     */
    public static final String ASK = "/ask";
    /**
     * /lvb holds LVB_PROVIDER and the camera and audience paths, while LIVE_DETAIL uses /live.
     */
    private static final String LVB = "/lvb";
    /**
     * /pay prefixes the four PAY_ paths, none of which is a provider.
     */
    private static final String PAY = "/pay";
    /**
     * Holds /want_msg with an underscore, which every WANTMSG_ path inherits.
     */
    private static final String WANTMSG = "/want_msg";
    private static final String AIUI = "/aiui";
    /**
     * Prefix of the GOV_ paths, a group of its own; the NEWS_GOV_ paths use /news instead and live
     * in the news group.
     */
    private static final String GOV = "/gov";

    /**
     * 首页
     */
    public static final String APP_MAIN = APP + "/main";
    /**
     * /app/guide, in the same group as APP_MAIN.
     */
    public static final String APP_GUIDE = APP + "/guide";


    /**************************************************************************
     * 用户中心
     **************************************************************************
     */

    // 用户模块对外提供的Provider
    public static final String USER_PROVIDER = USERCENTER + "/provider";
    // 登录、注册
    public static final String USER_LOGIN = USERCENTER + "/login";
    // 验证码bitmap
    public static final String USER_VERIFICATION_CODE = USERCENTER + "/VerificationCode";
    // 编辑信息
    public static final String USER_EDITINFO = USERCENTER + "/editinfo";
    // 修改昵称
    public static final String USER_CHANGE_NICKNAME = USERCENTER + "/change_nick_name";
    // 我的收藏关注
    public static final String USER_COLLECTION = USERCENTER + "/collection";
    // 我的互政
    public static final String USER_MY_HELP = USERCENTER + "/myhelp";
    // 我的市场
    public static final String USER_ORDER = USERCENTER + "/order";
    // 积分兑换
    public static final String USER_INTEGRALFORGIFTS = USERCENTER + "/IntegralForGifts";
    // 绑定手机
    public static final String USER_BIND_PHONE = USERCENTER + "/providerbind_phone";
    // 注销账号
    public static final String USER_CANCEL_ACCOUNT = USERCENTER + "/providercancel_account";
    // 注册协议
    public static final String USER_AGREEMENT = USERCENTER + "/agreement";

    /**************************************************************************
     * 问答
     **************************************************************************
     */

    public static final String ASK_MY_ASK = ASK + "/myask";

    /**
     * Resolves to /ask/ask_help, so the ask segment appears twice and the route annotation must
     * carry both.
     */
    public static final String ASK_HELP = ASK + "/ask_help";

    /**
     * /ask/ask_list, the same doubled ask segment as ASK_HELP.
     */
    public static final String ASK_LIST = ASK + "/ask_list";

    /**
     * /ask/news_list is in the ask group, not under the /news prefix its name might suggest.
     */
    public static final String ASK_NEWS_LIST = ASK + "/news_list";
    // 问政协议
    public static final String ASK_AGREE = ASK + "/agree";
    // 提问的第一步
    public static final String ASK_EDIT_STEP1 = ASK + "/edit_step1";

    // 提问的第二步
    public static final String ASK_EDIT_STEP2 = ASK + "/edit_step2";
    /**
     * A separate route from ASK_EDIT_STEP2: /ask/edit_step2_fragment versus /ask/edit_step2. Per
     * the class notes, fragment routes are obtained from the return value of open.
     */
    public static final String ASK_EDIT_STEP2_FRAGMENT = ASK + "/edit_step2_fragment";

    // 提交成功
    public static final String ASK_EDIT_SUCCESSS = ASK + "/edit_success";

    /**************************************************************************
     * 智能助手
     **************************************************************************
     */
    public static final String AIUI_ACTIVITY = AIUI + "/activity";

    /**
     * Fragment route in the aiui group; open returns the instance for it.
     */
    public static final String AIUI_FRAGMENT_CHAT = AIUI + "/fragment_chat";
    // 资讯
    public static final String AIUI_FRAGMENT_NEWS_LIST = AIUI + "/fragment_news_list";
    /**
     * Uses the /aiui prefix, not /paper, so it is loaded with the aiui group.
     */
    public static final String AIUI_FRAGMENT_PAPER_LIST = AIUI + "/fragment_paper_list";
    // 推送列表
    public static final String AIUI_FRAGMENT_PUSH_LIST = AIUI + "/fragment_push_list";

    /**
     * /aiui/aiui_activity_list, a different path from AIUI_ACTIVITY at /aiui/activity.
     */
    public static final String AIUI_ACTIVITY_LIST = AIUI + "/aiui_activity_list";

    /**************************************************************************
     * 我的模块
     **************************************************************************
     */
    //baoliao 爆料
    public static final String MINE_BAOLIAO = MINE + "/baoliao";

    /**
     * Every path under this heading uses the /mine prefix except MINE_MESSAGE, which is built from
     * MESSAGE and lands in the message group.
     */
    public static final String MINE_ACTIVITY = MINE + "/mine_activity";

    //我的消息列表
    public static final String MINE_MESSAGE = MESSAGE + "/message";

    //生活服务
    public static final String MINE_LIFE_SERVICE = MINE + "/life_service";

    //常见问题和反馈
    public static final String MINE_HELP_FEED = MINE + "/help_feed";
    //意见反馈
    public static final String MINE_FEED_BACK = MINE + "/feed_back";
    //关于页面
    public static final String MINE_ABOUT = MINE + "/about";

    //挂目session
    public static final String MINE_GET_CODE = MINE + "/get_code";
    //退出登录 取得用户的状态
    public static final String MINE_GET_CODE_STATE = MINE + "/get_code_state";
    //我的挂目码
    public static final String MINE_GRASS_CODE = MINE + "/my_grass_code";
    //兑换挂目码
    public static final String MINE_EXCHANGE_CODE = MINE + "/exchange_code";

    //登录成功页面
    public static final String MINE_LOGIN_SUCCESS = MINE + "/login_success";

    /**
     * RouterDataManager.init resolves this path and casts the result to MineRouterProvider, so
     * whatever is registered at /mine/provider must be of that type or startup throws.
     */
    public static final String MINE_PROVIDER = MINE + "/provider";

    /**
     * /mine/mine_fragment, a fragment route separate from MINE_ACTIVITY.
     */
    public static final String MINE_FRAGMENT = MINE + "/mine_fragment";

    //独家优惠劵
    public static final String MINE_EXCLUSIVE_COUPON = MINE + "/grass_code";
    //设置
    public static final String MINE_SETTING_ACTIVITY = MINE + "/setting";

    //阅读历史
    public static final String MINE_READ_HISTORY = MINE + "/read_history";
    //阅读模式（目前为自动夜间模式）
    public static final String MINE_READ_MODE = MINE + "/read_mode";
    //切换字体大小
    public static final String MINE_FONT_SIZE = MINE + "/font_size";

    //修改个人资料
    public static final String MINE_INFOMATION = MINE + "/infomation";

    /**************************************************************************
     * 消息模块
     **************************************************************************
     */

    public static final String MESSAGE_PROVIDER = MESSAGE + "/provider";

    // 通讯录修改绑定手机号码 changerealid
    public static final String MESSAGE_CHANGE_REALID = MESSAGE + "/changerealid";

    // 首页消息列表 home_page
    public static final String MESSAGE_HOME_PAGE = MESSAGE + "/home_page";

    // 地图 location
    public static final String MESSAGE_LOCATION = MESSAGE + "/location";

    // 普通留言
    public static final String MESSAGE_HOME_DETAIL_ORDINARY_ACT = MESSAGE + "/detail_ordinary_act";

    // 干部详情 detail_guide_act
    public static final String MESSAGE_GUIDE_DETAIL_ACT = MESSAGE + "/detail_guide_act";

    // 拓展页
    public static final String MESSAGE_EXPAND_SECOND = MESSAGE + "/expand_second";

    /**
     * 普通留言-我要评
     */
    public static final String MESSAGE_EVALUATE_ACT = MESSAGE + "/evaluate_act";

    /**
     * 企业投诉
     */
    public static final String MESSAGE_GOVERNMENT_ENTERPRISE = MESSAGE + "/government_enterprise";

    /**
     * 关注
     */
    public static final String MESSAGE_CONCERN = MESSAGE + "/concern";
    /**
     * 搜索
     */
    public static final String MESSAGE_SEARCH = MESSAGE + "/search";


    /**
     * 信息列表
     */
    public static final String MESSAGE_INFOMATION_LIST = MESSAGE + "/infomation";

    /**
     * 评分排名
     */
    public static final String MESSAGE_RANK_ACT = MESSAGE + "/rank_act";

    /**
     * 拓展活动 二级拓展类列表
     */
    public static final String MESSAGE_EXPAND_TAB_SECOND = MESSAGE + "/expand_tab_second";

    /***
     * 评价
     */
    public static final String MESSAGE_EVALUATE_FG = MESSAGE + "/evaluate_fg";

    /* 首页领导列表 */
    public static final String MESSAGE_HOME_FIND_LEADERSHIP = MESSAGE + "/find_leadership";

    /**
     * 案例库
     */
    public static final String CASE_BASE_ACT = MESSAGE + "/case_base";

    /**
     * 干部详情界面
     */
    public static final String MESSAGE_GUIDE_DETAIL_FG = MESSAGE + "/detail_guide_fg";

    /**
     * 普通留言（非查询）列表
     */
    public static final String MESSAGE_HOME_DETAIL_ORDINARY_FG = MESSAGE + "/detail_ordinary_fg";


    /**
     * 主题活动
     */
    public static final String MESSAGE_TOPIC = MESSAGE + "/topic";

    /**
     * 图文列表
     */
    public static final String MESSAGE_SINGLE_IMAGE = MESSAGE + "/single_image";


    /**
     * 短视频列表
     */
    public static final String MESSAGE_TIK_TOK_LIST = MESSAGE + "/tik_tok_act";

    /**
     * 视频
     */
    public static final String MESSAGE_HOME_VIDEO = MESSAGE + "/video";

    /**
     * 留言板
     */
    public static final String MESSAGE_HOME_BOARD = MESSAGE + "/message_board";


    /**
     * 新列表
     */
    public static final String MESSAGE_HOME_INSTITUTION_NEW = MESSAGE + "/home_institution_new";


    /**************************************************************************
     * 新闻
     **************************************************************************
     */
    // 新闻模块对外提供的Provider
    public static final String NEWS_PROVIDER = NEWS + "/provider";
    // app首页
    public static final String NEWS_HOME = NEWS + "/home";
    // 政务模块
    public static final String GOV_HOME = GOV + "/home";
    // 关注页、信息页、首页综合推荐新闻
    public static final String NEWS_RECOMMEND = NEWS + "/recommend";
    // 直播、政务综合全部列表
    public static final String GOV_ALL = GOV + "/all";
    // 本地列表,如：京畿要闻、黟县要闻
    public static final String NEWS_LOCAL = NEWS + "/local";
    // 话题详情页,如：朝鲜春暖花开
    public static final String NEWS_TOPIC = NEWS + "/topic";
    // 搜索页
    public static final String NEWS_SEARCH = NEWS + "/search";

    // 频道类型列表,如：直播列表、图文列表、首页列表等
    public static final String NEWS_LIST = NEWS + "/list";
    // 保存本地的推荐频道、不喜欢频道
    public static final String NEWS_CHANNEL_EDIT = NEWS + "/channel_edit";
    // 新闻类频道,如：推荐、最新
    public static final String NEWS_CHANNEL_NEWS = NEWS + "/channle/news";
    // 首页二级频道列表,如：今日要闻
    public static final String NEWS_SECOND_LIST = NEWS + "/second_list";
    //  首页轮播列表
    public static final String NEWS_MOCK_LIST = NEWS + "/mock_list";
    // 分类新闻Fragment
    public static final String NEWS_CATEGORY_NEWS = NEWS + "/category/news";

    // 首页-新闻资讯
    public static final String NEWS_HOME_SINGLE_NEWS = NEWS + "/home_news";

    // 首页-商品
    public static final String NEWS_HOME_GOODS = NEWS + "/home_goods";

    // 首页-互动
    public static final String NEWS_INTERACTIVE_HOME = NEWS + "/interactive";

    // 首页-互动-直播
    public static final String NEWS_INTERACTIVE_LIST = NEWS + "/interactive_list";

    // 签到
    public static final String NEWS_SIGN_IN = NEWS + "/sign_in";


    // 首页-视频
    public static final String NEWS_VIDEO_LIST = NEWS + "/video_list";

    // 首页-互动-留言
    public static final String NEWS_INTERACTIVE_MESSAGE_LIST = NEWS + "/interactive_message_list";

    // 首页-互动-视频
    public static final String NEWS_INTERACTIVE_VIDEO_LIST = NEWS + "/interactive_video_list";

    // 我的互政
    public static final String NEWS_MY_HELP = NEWS + "/myHelp";

    // 我的直播
    public static final String NEWS_MY_LVB = NEWS + "/my_lvb";

    /**
     * 进行切换语言
     */
    public static final String NEWS_SWAP_LANGUAGE = NEWS + "/swap_language";

    /**
     * //解读
     */
    public static final String NEWS_QUXIAN = NEWS + "/quxian";



    // 首页频道列表下的的频道页面,如：政务、问安、互动、特色等
    public static final String NEWS_CLASS_NEWS_LIST = NEWS + "/class_news_list";

    // 优惠劵
    public static final String NEWS_TOPIC_COUPON = NEWS + "/topic_coupon";


    // 未关注政务时，政务服务城市选择界面
    public static final String NEWS_SELECT_LOCAL = NEWS + "/NEWS_SELECT_LOCAL";
    // 政务模块对外提供的Provider
    public static final String GOV_PROVIDER = GOV + "/provider";
    // 政务本地
    public static final String GOV_LOCAL = GOV + "/local";
    // 已关注某一城市时，政务服务详情界面
    public static final String GOV_LOCAL_MORE = GOV + "/local_more";
    // 未关注政务时，政务模块选择城市界面
    public static final String GOV_SELECT_LOCAL = GOV + "/setect+local";
    // 政务主页
    public static final String GOV_MAIN = GOV + "/main";
    // 已关注某一城市时，政务服务界面
    public static final String GOV_MY_SUB = GOV + "/my_sub";
    // 已关注城市时，已关注城市列表, 列表的每一项class_news_list
    public static final String GOV_MY_SUB_LIST_NEWS = GOV + "/my_sub_listnews";
    // 政务 - 消息
    public static final String GOV_INFO = GOV + "/info";
    // 政务 - 消息列表 fragment
    public static final String GOV_INFO_LIST_FRAGMENT = GOV + "/GOV_INFO_LIST_FRAGMENT";
    // 政务 - 关注列表
    public static final String GOV_LIST = GOV + "/list";
    // 政务-更多机构
    public static final String GOV_MORE_ORG = GOV + "/more_org";

    // 互动 -  征集
    public static final String NEWS_SOLICITATION= NEWS + "/solicitation";
    // 互动 -  征集 fragment
    public static final String NEWS_SOLICITATION_FRAGMENT= NEWS + "/solicitation_fragment";
    //政务第三个接口返回详情数据
    public static final String NEWS_GOV_DETAIL_CATEGORY_NEWS = NEWS + "/gov_detail_category_news";

    //政务第一个接口返回详情数据
    public static final String NEWS_GOV_RECOMMEND_NEWS = NEWS + "/gov_recommend_news";
    //政务第二个接口返回详情数据
    public static final String NEWS_GOV_SUBSCRIBE_NEWS = NEWS + "/gov_subscribe_news";

    /**************************************************************************
     * 报纸模块
     **************************************************************************
     */
    // 报纸详情
    public static final String PAPER_DETAIL = PAPER + "/detail";
    // 报纸页面 fragment
    public static final String PAPER_FRAGMENT = PAPER + "/fragment";

    /**************************************************************************
     * 视频模块
     **************************************************************************
     */
    // 视频模块对外提供的Provider
    public static final String VIDEO_PROVIDER = VIDEO + "/provider";
    //单个视频界面
    public static final String VIDEO_DETAIL = VIDEO + "/detail";

    /**************************************************************************
     * 语音模块
     **************************************************************************
     */
    // 语音模块对外提供的Provider
    public static final String VOICE_PROVIDER = VOICE + "/provider";

    /**************************************************************************
     * 音频模块
     **************************************************************************
     */

    // 音频模块对外提供的Provider
    public static final String AUDIO_PROVIDER = AUIDO + "/provider";

    //真正音频专题
    public static final String  NEWS_AUDIO_SUBJECT = NEWS + "/NEWS_AUDIO_SUBJECT";


    //原来的广播音频
    /**
     * 音频首页标签 audio_tab
     */
    public static final String NEWS_AUDIO_CATEGORY = NEWS + "/NEWS_AUDIO_CATEGORY";

    /**
     * 音频列表
     */
    public static final String NEWS_AUDIO_LIST = NEWS + "/NEWS_AUDIO_LIST";
    /**
     * //直播列表
     */
    public static final String NEWS_LIVE_NOTICE = NEWS + "/NEWS_LIVE_NOTICE";
    /**
     * //长相呼曲列表
     */
    public static final String NEWS_CHANG_XIANG_LIST = NEWS + "/NEWS_CHANG_XIANG_LIST";

    /**
     * //长相呼详情
     */
    public static final String NEWS_CHANG_XIANG = NEWS + "/NEWS_CHANG_XIANG";

    /**
     * 生活服务
     */
    public static final String NEWS_LIFE_SERVICE = NEWS + "/NEWS_LIFE_SERVICE";

    /**
     * 服务首页列表
     */
    public static final String NEWS_SERVICE_INDEX = NEWS + "/NEWS_SERVICE_INDEX";

    /**
     * //视频标签
     */
    public static final String NEWS_VIDEO_TAB = NEWS + "/NEWS_VIDEO_TAB";

    /**
     * 主图
     */
    public static final String MAIN_VIDEO_FRAGMENT = NEWS + "/fragment";

    //视频音频 共用详情界面
    public static final String DETAIL_AUDIO_DETAIL = DETAIL+"/DETAIL_AUDIO_DETAIL";

    /**************************************************************************
     * 评论模块
     **************************************************************************
     */
    // 评论模块对外提供的Provider
    public static final String COMMENT_PROVIDER = COMMENT + "/provider";
    // 评论列表页面
    public static final String COMMENT_LIST = COMMENT + "/list";
    // 我发表的评论列表页面
    public static final String COMMENT_MY_COMMENT = COMMENT + "/my_comment";
    // 评论详情页面
    public static final String COMMENT_DETAIL = COMMENT + "/detail";
    // 评论编辑页面
    public static final String COMMENT_EDIT = COMMENT + "/edit";

    /**************************************************************************
     * 详情模块
     **************************************************************************
     */
    // 详情模块对外提供的Provider
    public static final String DETAIL_PROVIDER = DETAIL + "/provider";
    // 图文详情
    public static final String DETAIL_COMMON = DETAIL + "/common";
    // 图集详情
    public static final String DETAIL_PICTURE = DETAIL + "/picture";
    // 外链详情
    public static final String DETAIL_LINK = DETAIL + "/link";
    //作者页
    public static final String DETAIL_YOU = DETAIL+"/DETAIL_YOU";
    //抖一抖
    public static final String DETAIL_TIKTOK = DETAIL+"/tik_tok";


    /**************************************************************************
     * 我要互政模块
     **************************************************************************
     */
    // 我要互政模块对外提供的Provider
    public static final String WANTMSG_PROVIDER = WANTMSG + "/provider";
    // 选择留言类型
    public static final String WANTMSG_STEP_PRE = WANTMSG + "/step_pre";
    //求助  位置或者是协议
    public static final String WANTMSG_STEP_LOCATION = WANTMSG + "/location";
    /**
     * These paths share the /want_msg group with WANTMSG_PROVIDER, which RouterDataManager.init
     * resolves at startup.
     */
    public static final String WANTMSG_RULES = WANTMSG + "/rules";
    /**
     * The value ends in protocol while the constant is spelled PROTOCAL; lookups use the value, so
     * callers should reference this constant rather than retype the path.
     */
    public static final String WANTMSG_PROTOCAL = WANTMSG + "/protocol";

    // 点击发送进行第一步
    public static final String WANTMSG_STEP_ONE = WANTMSG + "/step_one";
    // 提交成功页面
    public static final String WANTMSG_SUCCESS = WANTMSG + "/success";

    /**************************************************************************
     * 直播模块
     **************************************************************************
     */
    // 直播模块对外提供的Provider
    public static final String LVB_PROVIDER = LVB + "/provider";
    // 推流
    public static final String LVB_CAMERA = LVB + "/camera";
    // 播流
    public static final String LVB_AUDIENCE = LVB + "/audience";
    // 新直播流
    public static final String LVB_LIVE_CAMERA = LVB + "/live_camera";
    // 新直播播流
    public static final String LVB_LIVE_AUDIENCE = LVB + "/live_audience";
    // 互动直播 live_detail
    public static final String LIVE_DETAIL = LIVE + "/live_detail";

    /**************************************************************************
     * 商品模块
     **************************************************************************
     */
    // 商场模块对外提供的Provider
    public static final String GOODS_PROVIDER = GOODS + "/provider";
    // 商品详情
    public static final String GOODS_DETAIL = GOODS + "/detail";
    // 积分明细
    public static final String GOODS_INTEGRALDETAILS = GOODS + "/IntegralDetails";

    /**
     * The value is /goods/points, which does not echo the constant name; the target's route
     * annotation has to match the value.
     */
    public static final String GOODS_MYPOINTS = GOODS + "/points";

    /**
     * GOODS_MY resolves to /goods/history.
     */
    public static final String GOODS_MY = GOODS + "/history";

    /**
     * /goods/IntegralExchangeResults keeps its mixed case, which the route annotation must repeat
     * exactly.
     */
    public static final String GOODS_EXCHANGERESULTS = GOODS + "/IntegralExchangeResults";
    // 积分兑换
    public static final String GOODS_INTEGRALFORGIFTS = GOODS + "/IntegralForGifts";
    // 我的商品碎片,用于我的市场中
    public static final String GOODS_FRAGMENT_MYGOOODS = GOODS + "/fragment_mygooods";

    /**************************************************************************
     * 订单支付模块
     **************************************************************************
     */
    // 我的充值记录
    public static final String PAY_RECHARGE_RESULT = PAY + "/recharge_result";
    // 支付协议
    public static final String PAY_RECHARGE_AGREE = PAY + "/recharge_agree";
    // 购买/提交订单
    public static final String PAY_RECHARGE = PAY + "/recharge";
    // 交易成功/交易详情
    public static final String PAY_TRADE_DETAIL = PAY + "/trade_detail";


    /**************************************************************************
     * 抖视频
     **************************************************************************
     */
    public static final String TIKTOK_ACTIVITY = NEWS + "/tiktok";
    /**
     * Despite its name this path sits in the news group as /news/video_act, as does
     * TIKTOK_ACTIVITY above it.
     */
    public static final String TIKTOK_VIDEO = NEWS + "/video_act";

}
