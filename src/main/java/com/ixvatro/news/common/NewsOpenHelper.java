/*
 * Turns NewsData and ServiceItem entries into navigation. open sends an article to
 * DispatchContentHelper, and addReadStatus records the read state through the router's mine-module
 * method. openService and openOperate pick a route from a type code and, for operative type 1
 * items, from the redirect URL's scheme prefix. openAndReadStatus runs open and then
 * addReadStatus, passing the item's own belongCategoryId as the category.
 */
package com.ixvatro.news.common;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixvatro.commonbusiness.dispatch.DispatchContentHelper;
import com.ixvatro.commonbusiness.dispatch.SchemeRouterOld;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonview.widget.pdweb.SchemeRouter;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.bean.service.ServiceItem;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.RouterHelper;

import java.util.HashMap;

/**
 * 资讯列表打开页面帮助类
 */

public class NewsOpenHelper {

    /**
     * 打开详情并记录阅读状态
     * @param mContext
     * @param articleListData
     */
    public static void openAndReadStatus(Context mContext, NewsData articleListData) {
        open(mContext, articleListData);
        addReadStatus(mContext,articleListData,articleListData.getBelongCategoryId());
    }

    /**
     * Returns silently on null. Otherwise it passes the article id, type, sysCode, categoryId, the
     * chosen URL and the requestId to openDetailRec, with null as the last argument.
     */
    public static void open(Context mContext, NewsData mNewsData) {
        if (mNewsData == null) {
            return;
        }
        // 详情分享地址
        String shareUrl = mNewsData.getShareUrl();
        // The match is exact and case-sensitive; a null type keeps the share URL, because equals
        // is called on the literal.
        if ("link".equals(mNewsData.getType())){
            //link类型的资讯传递link url
            shareUrl = mNewsData.getLink();
        }
        DispatchContentHelper.openDetailRec(mContext, mNewsData.getArticleId(),
                mNewsData.getType(), mNewsData.getSysCode(),
                mNewsData.getCategoryId(), shareUrl, mNewsData.getRequestId(), null);
    }


    /**
     * Builds the parameter map for the saveReadStatus router method. belongCategoryId is added
     * only when CheckUtils.isNoEmptyStr accepts categoryId, so the key is left out rather than
     * sent blank.
     */
    public static void addReadStatus(Context mContext, NewsData mNewsData, String categoryId) {
        if (mNewsData == null) {
            return;
        }
        HashMap<String,Object> params= new HashMap<>();
        params.put("articleId",mNewsData.getArticleId());
        params.put("type",mNewsData.getType());
        params.put("sysCode",mNewsData.getSysCode());
        // The list title is sent under the key title.
        params.put("title",mNewsData.getListTitle());
        if(CheckUtils.isNoEmptyStr(categoryId)){
            params.put("belongCategoryId",categoryId);
        }

        // This call's return value is not read, so the caller gets no signal of whether the save
        // succeeded.
        RouterDataManager.doMineMethod(mContext,"saveReadStatus",params);
    }

    /**
     * Branches on the type string: 0 opens the link page with the item's URL and name, 2 opens a
     * fixed route, and 3 hands redirectUrl to the old scheme router. Any other value, including
     * null, builds a minimal NewsData and reuses open.
     */
    public static void openService(Context mContext, ServiceItem serviceItem) {
        if("0".equals(serviceItem.getType())){
            //跳转h5页面
            Bundle bundle=new Bundle();
            bundle.putString("url", serviceItem.getRedirectUrl());
            bundle.putString("title", serviceItem.getName());
            bundle.putBoolean("showMore", false);
            RouterHelper.open(mContext, "/detail/link", bundle);
        }else if("2".equals(serviceItem.getType())){
            //跳转报料页面
            RouterHelper.open(mContext, "/mine/baoliao");

        }else if("3".equals(serviceItem.getType())){
            //router到redirectUrl
            SchemeRouterOld.router(mContext, serviceItem.getRedirectUrl(), true);

        }else{
            //跳转详情
            NewsData articleListData = new NewsData();
            // Only type, sysCode and articleId are set, so every other value that open forwards is
            // whatever a fresh NewsData holds.
            articleListData.setType(serviceItem.getArticleType());
            articleListData.setSysCode(serviceItem.getSysCode());
            articleListData.setArticleId(serviceItem.getArticleId());
            NewsOpenHelper.open(mContext, articleListData);

        }

    }


    /**
     * 运营位共通处理
     *
     * @param mContext
     * @param operateData
     */
    public static void openOperate(Context mContext, NewsData operateData) {
        // Sets checkCat to true, so category items (type 0) open their channel page.
        openOperate(mContext, operateData, true);
    }

    /**
     * 运营位共通处理
     *
     * @param mContext
     * @param operateData
     * @param checkCat    是否打开频道
     */
    public static void openOperate(Context mContext, NewsData operateData, boolean checkCat) {
        operateData.getId();
        String type = operateData.getType();
        String redirectUrl = operateData.getRedirectUrl();


        // TextUtils.isEmpty covers both null and "", so such items open nothing.
        if (TextUtils.isEmpty(type)) {
            return;
        }

        if ("1".equals(type)) {
            if(redirectUrl.startsWith("casebase://")){
                RouterHelper.open(mContext, "/message/expand_tab_second");
            }else if (redirectUrl.startsWith("opinions://")) {
                //意见征集
                RouterHelper.open(mContext, "/news/solicitation");

            }else if(redirectUrl.startsWith("rank://")) {
                //报料排行
                RouterHelper.open(mContext, "/message/rank_act");
            }else if (redirectUrl.startsWith("http")){
                //Link跳转
                Bundle bundle = new Bundle();
                bundle.putString("url", operateData.getRedirectUrl());
                RouterHelper.open(mContext, "/detail/link", bundle);
            }else if(redirectUrl.startsWith("enjoyzh://")){
                Bundle bundle = new Bundle();
                bundle.putString("categoryName", operateData.getTitle());
                RouterHelper.open(mContext, "/news/NEWS_CHANG_XIANG" ,bundle);
            }else if(redirectUrl.startsWith("minsheng://")){
                RouterHelper.open(mContext, "/news/NEWS_LIFE_SERVICE");
            } else if(redirectUrl.startsWith("zhuqi://")){
                Bundle bundle = new Bundle();
                bundle.putString("categoryName", operateData.getTitle() );
                RouterHelper.open(mContext, "/news/category/news" ,bundle);
            }else {
                SchemeRouter.router(mContext, redirectUrl);
            }
        } else if ("0".equals(type) && checkCat) {
            //频道
            Bundle bundle = new Bundle();
            // Reached only when checkCat is true. With checkCat false, a type 0 item fails the
            // remaining type 2 test and opens nothing. The channel id comes from getRealCategoryId
            // rather than getCategoryId.
            bundle.putString("categoryId", operateData.getRealCategoryId());
            bundle.putString("categoryName", operateData.getCategoryName());
            RouterHelper.open(mContext, "/news/channle/news", bundle);

        } else if (type.equals("2")) {
            // Passes articleType rather than type, because type holds the operative code 2 here.
            // The empty strings and null fill the remaining openDetail arguments.
            DispatchContentHelper.openDetail(mContext,operateData.getArticleId(), operateData.getArticleType(), "", "", "", null);

        }
    }
}
