/*
 * Loads one piece of detail content and hands it to a subclass as an ArticleDetailData. onCreate
 * reads the identifiers from the launching Intent, and fetchDetailData picks a presenter request
 * by sysCode. Each presenter callback (article, paper, gov, ask) turns its result into an
 * ArticleDetailData, passes it to onFetchDetailDataSuccess and saves a history entry through the
 * router; a failure reaches onFetchDetailDataError only while nothing has loaded yet, and result
 * code -1 shows an offline toast and goes back. onResume and onPause report enter and leave
 * analytics events keyed by the loaded share URL. onActivityResult forwards request 1000 to a
 * route named in the returned Intent.
 */
package com.ixvatro.detail.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ixvatro.arms.utils.MLog;
import com.ixvatro.commonbusiness.utils.GovResultUtils;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.utils.AnalyticsManager;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.MainHandler;
import com.ixvatro.commonsdk.utils.TimeUtils;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.commonsdk.utils.recommend.RecommendAnalysisUtils;
import com.ixvatro.commonview.base.BaseToolBarActivity;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.commonview.widget.DetailMoreDialog;
import com.ixvatro.detail.bean.ArticleDetailData;
import com.ixvatro.detail.bean.ArticleDetailResult;
import com.ixvatro.detail.bean.AskDetailData;
import com.ixvatro.detail.bean.AskDetailResult;
import com.ixvatro.detail.bean.GovDetailData;
import com.ixvatro.detail.bean.GovDetailResult;
import com.ixvatro.detail.bean.PaperDetailData;
import com.ixvatro.detail.bean.PaperDetailResult;
import com.ixvatro.detail.mvp.contract.BaseDetailContract;
import com.ixvatro.detail.mvp.presenter.BaseDetailPresenter;
import com.ixvatro.detail.mvp.ui.activity.newdetail.NewsDetailActivity;
import com.ixvatro.detail.utils.DetailUtil;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.RouterHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseDetailActivity<P extends BaseDetailPresenter> extends BaseToolBarActivity<P> implements BaseDetailContract.View {

    //是否已获取到详情数据
    private boolean hasCacheData = false;
    //文章详情数据bean
    protected ArticleDetailData articleDetailData;
    protected String articleId;
    protected String categoryId;
    protected String sysCode;
    /**
     * The empty default only lasts until onCreate, which assigns the Intent extra; that is null
     * when the extra is absent.
     */
    protected String url = "";
    protected String type;
    protected String paperName;
    protected DetailMoreDialog dialog;
    /**
     * Recommendation request id; it is copied into the article data and passed to the view event
     * in initData.
     */
    protected String rec_requestid;

    @Override
    public void initToolbar(@Nullable ToolBarDelegate toolBarDelegate) {
    }


    //屏蔽父类
    @Override
    public boolean useToolBar() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so the fields are already set for whatever the
        // superclass runs during creation; if any read throws, the fields after it keep their
        // defaults.
        try {
            articleId = getIntent().getStringExtra("articleId");
            categoryId = getIntent().getStringExtra("categoryId");
            sysCode = getIntent().getStringExtra("sysCode");
            url = getIntent().getStringExtra("url");
            type = getIntent().getStringExtra("type");
            rec_requestid = getIntent().getStringExtra("rec_requestid");
            paperName = getIntent().getStringExtra("paperName");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        MLog.s("initData=sysCode=" + sysCode);
        // Only the "article" system code sends the recommendation view event; the literal comes
        // first so a null sysCode simply skips it.
        if ("article".equals(sysCode)) {
            RecommendAnalysisUtils.eventView(BaseDetailActivity.this, articleId, rec_requestid);
        }


    }

    /**
     * 获取普通的详情
     *
     * @param articleDetailResult
     */
    @Override
    public void onArticleDetailResult(ArticleDetailResult articleDetailResult) {
        if (ResultUtil.isOK(articleDetailResult)) {
            if (articleDetailResult.getData() != null) {
                hasCacheData = true;
                //有数据,先显示数据
                articleDetailData = articleDetailResult.getData();
                // Link-type articles share the external link itself in place of the server's share
                // URL.
                if ("link".equals(articleDetailData.getType())) {
                    articleDetailData.setShareUrl(articleDetailData.getLink());
                }
                articleDetailData.setRec_requestid(rec_requestid);
                // The subclass renders before the history entry is built, so an exception in
                // onFetchDetailDataSuccess also skips saving history.
                onFetchDetailDataSuccess(articleDetailData);
                // The history entry takes articleId, type and sysCode from the Intent rather than
                // the response, plus the list title, and goes to RouterDataManager.doMineMethod
                // under the name saveHistory.
                HashMap<String, Object> hisMap = new HashMap<>();
                hisMap.put("articleId", articleId);
                hisMap.put("type", type);
                hisMap.put("sysCode", sysCode);
                hisMap.put("title", articleDetailData.getListTitle());
                RouterDataManager.doMineMethod(mContext, "saveHistory", hisMap);
            } else {
                // Empty data with a success code counts as an error only if nothing has been shown
                // yet.
                if (!hasCacheData) {
                    onFetchDetailDataError();
                }
            }
        } else {
            //获取详情数据失败了
            if (articleDetailResult != null && articleDetailResult.getCode() == -1) {
                ToastUtils.showShort(mContext, "该文章已下线");
                MainHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        back();
                    }
                }, 200);
            } else {
                if (!hasCacheData) {
                    onFetchDetailDataError();
                }
            }
        }
    }

    @Override
    public void onPaperDetailResult(PaperDetailResult paperDetailResult) {
        // Paper results from both onPaperDetailResult and onRmrbPaperDetailResult end up here,
        // sharing one hasCacheData flag.
        if (ResultUtil.isOK(paperDetailResult)) {
            if (paperDetailResult.getData() != null) {
                this.hasCacheData = true;
                //有数据,先显示数据
                articleDetailData = paperToArticle(paperDetailResult.getData());
                onFetchDetailDataSuccess(articleDetailData);
                HashMap<String, Object> hisMap = new HashMap<>();
                hisMap.put("articleId", articleId);
                hisMap.put("type", type);
                hisMap.put("sysCode", sysCode);
                // Only paper history carries paperName, and only paper history replaces an empty
                // title, with "无标题", when CheckUtils.isNoEmptyStr rejects it.
                hisMap.put("paperName", paperName);
                String title=articleDetailData.getListTitle();
                if(CheckUtils.isNoEmptyStr(title)){
                    hisMap.put("title",title);
                }else{
                    hisMap.put("title", "无标题");
                }

                RouterDataManager.doMineMethod(mContext, "saveHistory", hisMap);
            } else {
                if (!hasCacheData) {
                    onFetchDetailDataError();
                }
            }
        } else {
            if (paperDetailResult != null && paperDetailResult.getCode() == -1) {
                ToastUtils.showShort(this, "该文章已下线");
                back();
            } else {
                if (!hasCacheData) {
                    onFetchDetailDataError();
                }
            }
        }
    }

    @Override
    public void onGovrDetailResult(GovDetailResult govDetailResult) {
        // Gov responses are judged by GovResultUtils.isOk instead of ResultUtil.isOK.
        if (GovResultUtils.isOk(govDetailResult)) {
            if (govDetailResult.getData() != null) {
                this.hasCacheData = true;
                //有数据,先显示数据
                articleDetailData = govToArticle(govDetailResult.getData());
                onFetchDetailDataSuccess(articleDetailData);
                //存储。
                HashMap<String, Object> hisMap = new HashMap<>();
                hisMap.put("articleId", articleId);
                hisMap.put("type", type);
                hisMap.put("sysCode", sysCode);
                hisMap.put("title", articleDetailData.getListTitle());
                RouterDataManager.doMineMethod(mContext, "saveHistory", hisMap);
            } else {
                if (!hasCacheData) {
                    onFetchDetailDataError();
                }
            }
        } else {
            if (govDetailResult != null && govDetailResult.getCode() == -1) {
                ToastUtils.showShort(this, "该文章已下线");
                back();
            } else {
                if (!hasCacheData) {
                    onFetchDetailDataError();
                }
            }
        }
    }

    @Override
    public void onGetAskDetail(AskDetailResult detailResult) {
        if (ResultUtil.isOK(detailResult)) {
            // Ask results follow the same path; askToArticle maps the question fields onto the
            // article shape.
            if (detailResult.getData() != null) {
                hasCacheData = true;
                articleDetailData = askToArticle(detailResult.getData());
                onFetchDetailDataSuccess(articleDetailData);
                HashMap<String, Object> hisMap = new HashMap<>();
                hisMap.put("articleId", articleId);
                hisMap.put("type", type);
                hisMap.put("sysCode", sysCode);
                hisMap.put("title", articleDetailData.getListTitle());
                RouterDataManager.doMineMethod(mContext, "saveHistory", hisMap);
            } else {
                if (!hasCacheData) {
                    onFetchDetailDataError();
                }
            }
        } else {
            if (detailResult != null && detailResult.getCode() == -1) {
                ToastUtils.showShort(this, "该文章已下线");
                back();
            } else {
                if (!hasCacheData) {
                    onFetchDetailDataError();
                }
            }
        }
    }

    @Override
    public void onRmrbPaperDetailResult(PaperDetailResult paperDetailResult) {
        // Delegates entirely, so this feed shares the paper conversion, history entry and offline
        // handling.
        onPaperDetailResult(paperDetailResult);
    }

    /**
     * 详情接口按不同类型获取
     */
    public void fetchDetailData() {
        // Literals are compared first, so a null or unknown sysCode falls through to the general
        // article request; when mPresenter is null no request is sent and no callback follows.
        if ("paper".equals(sysCode)) {       //报纸
            if (mPresenter != null) {
                mPresenter.getPaperDetail(articleId);
            }
        } else if ("gov".equals(sysCode)) {  //部门
            if (mPresenter != null) {
                mPresenter.getGovDetail(articleId);
            }
        } else if ("ask".equals(sysCode)) {      //问政
            if (mPresenter != null) {
                mPresenter.getAskDetail(articleId);
            }
        } else {                              //文章
            if (mPresenter != null) {
                // Only the article request passes categoryId and sysCode; the other three send
                // articleId alone.
                mPresenter.getArticleDetail(categoryId, articleId, sysCode);
            }
        }
    }

    /**
     * Maps a paper item onto the article shape; null input gives null.
     */
    private ArticleDetailData paperToArticle(PaperDetailData paperDetailData) {
        if (null == paperDetailData) {
            return null;
        }
        ArticleDetailData articleDetailData = new ArticleDetailData();
        articleDetailData.setArticleId(paperDetailData.getArticleId());
        articleDetailData.setSysCode(paperDetailData.getSysCode());
        // Type takes the sysCode value, so the "link" share-URL rule applies to papers only when
        // sysCode is "link".
        articleDetailData.setType(paperDetailData.getSysCode());
        articleDetailData.setCategoryId(paperDetailData.getCategoryId());
        // The short title becomes the list title, which is what the paper callback stores in
        // history.
        articleDetailData.setListTitle(paperDetailData.getShortTitle());
        articleDetailData.setTitle(paperDetailData.getTitle());
        articleDetailData.setDescription(paperDetailData.getDescription());
        articleDetailData.setShareUrl(paperDetailData.getShareUrl());
        // The date comes from the paper's news timestamp (see getPaperTime), formatted by
        // TimeUtils.getUtcTime.
        articleDetailData.setDate(TimeUtils.getUtcTime(getPaperTime(paperDetailData)));

        // A non-empty cover becomes a one-element image list; otherwise images is left unset.
        if (!TextUtils.isEmpty(paperDetailData.getCover())) {
            ArrayList<String> list = new ArrayList<>();
            list.add(paperDetailData.getCover());
            articleDetailData.setImages(list);
        }
        return articleDetailData;
    }

    /**
     * Maps a department item onto the article shape, including media, organisation, counts and
     * tags; null input gives null.
     */
    private ArticleDetailData govToArticle(GovDetailData govDetailData) {
        if (null == govDetailData) {
            return null;
        }
        ArticleDetailData articleDetailData = new ArticleDetailData();
        articleDetailData.setArticleId(govDetailData.getArticleId());
        articleDetailData.setId(govDetailData.getId());
        articleDetailData.setSysCode(govDetailData.getSysCode());
        articleDetailData.setType(govDetailData.getType());
        articleDetailData.setCategoryId(govDetailData.getCategoryId());
        articleDetailData.setListTitle(govDetailData.getListTitle());
        articleDetailData.setTitle(govDetailData.getTitle());
        articleDetailData.setDate(govDetailData.getDate());
        articleDetailData.setDescription(govDetailData.getDescription());
        articleDetailData.setShareUrl(govDetailData.getShareUrl());
        // DetailUtil.getMediaData builds the media list that ChangPicsFragment later iterates.
        articleDetailData.setMedias(DetailUtil.getMediaData(govDetailData));
        articleDetailData.setLikeOrNot(govDetailData.isLikeOrNot());
        if (govDetailData.getOrgInfo() != null) {
            articleDetailData.setOfficeId(govDetailData.getOrgInfo().getId());
            articleDetailData.setOfficeType(govDetailData.getOrgInfo().getType());

            // Runs on every conversion with an organisation: its id and like flag go to
            // RouterDataManager.doUserMethod under the name proofSubStatus; without orgInfo the
            // office fields stay unset and nothing is sent.
            HashMap<String, Object> hisMap = new HashMap<>();
            hisMap.put("orgId", govDetailData.getOrgInfo().getId());
            hisMap.put("subStatus", govDetailData.getOrgInfo().isLikeOrNot());
            RouterDataManager.doUserMethod(this, "proofSubStatus", hisMap);
        }
        articleDetailData.setLink(govDetailData.getLink());
        articleDetailData.setComments(govDetailData.getComments());
        articleDetailData.setLikes(govDetailData.getLikes());
        articleDetailData.setTags(govDetailData.getTags());
        if (govDetailData.getImages() != null) {
            articleDetailData.setImages(govDetailData.getImages());
        }

        // Applied after setLink, so a link-type item shares its link; the gov callback has no
        // separate link check.
        if ("link".equals(articleDetailData.getType())) {
            articleDetailData.setShareUrl(articleDetailData.getLink());
        }
        return articleDetailData;
    }

    /**
     * The question id becomes articleId, its title serves as both title and list title, and
     * comment and like counts come from commentsNum and zanNum.
     */
    private ArticleDetailData askToArticle(AskDetailData detailData) {
        if (null == detailData) {
            return null;
        }
        ArticleDetailData articleDetailData = new ArticleDetailData();
        articleDetailData.setArticleId(detailData.getId());
        articleDetailData.setTitle(detailData.getTitle());
        articleDetailData.setShareUrl(detailData.getShareUrl());
        articleDetailData.setType(detailData.getSysCode());
        articleDetailData.setSysCode(detailData.getSysCode());
        articleDetailData.setListTitle(detailData.getTitle());
        articleDetailData.setComments(detailData.getCommentsNum());
        articleDetailData.setLikes(detailData.getZanNum());
        articleDetailData.setSource(detailData.getOrganization());
        articleDetailData.setDate(detailData.getQuestionTime());
        if (!TextUtils.isEmpty(detailData.getHeadImage())) {
            ArrayList<String> list = new ArrayList<>();
            list.add(detailData.getHeadImage());
            articleDetailData.setImages(list);
        }
        // This runs after the head image, so when both are non-empty the images list is replaced
        // and holds only the share logo; e.g. head "a.jpg" and logo "b.png" give ["b.png"].
        if (!TextUtils.isEmpty(detailData.getShareLogo())) {
            ArrayList<String> list = new ArrayList<>();
            list.add(detailData.getShareLogo());
            articleDetailData.setImages(list);
        }
        return articleDetailData;
    }


    /**
     * Receives the converted, non-null data each time a callback gets a successful, non-empty
     * response, possibly more than once.
     */
    public abstract void onFetchDetailDataSuccess(ArticleDetailData articleDetailData);

    /**
     * Called only while no callback has yet delivered data.
     */
    public abstract void onFetchDetailDataError();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Request 1000 with RESULT_OK: path "showDialog" opens the voice dialog on the bottom
            // bar; any other non-empty path is opened for result with the returned extras and the
            // "code" extra (default 0) as request code.
            if (requestCode == 1000) {
                if (data != null) {
                    String path = data.getStringExtra("path");
                    int activityAnimIndex = 0;
                    int requestCode1 = data.getIntExtra("code", 0);
                    if (!TextUtils.isEmpty(path)) {
                        if (path.equals("showDialog")) {
                            // Subclasses other than NewsDetailActivity and GalleryActivity ignore
                            // "showDialog".
                            if (this instanceof NewsDetailActivity) {
                                ((NewsDetailActivity) this).mBottombar.showVoiceDialog();
                            } else if (this instanceof GalleryActivity) {
                                ((GalleryActivity) this).postBottomBar.showVoiceDialog();
                            }
                        } else if (!TextUtils.isEmpty(path)) {
                            // "/comment/edit" opens with animation index 1; every other route
                            // keeps index 0.
                            if (path.equals("/comment/edit")) {
                                activityAnimIndex = 1;
                                RouterHelper.openForResult(mContext, path,
                                        data.getExtras(), requestCode1, RouterHelper.getAnim(activityAnimIndex), null);
                            } else {
                                RouterHelper.openForResult(mContext, path,
                                        data.getExtras(), requestCode1, RouterHelper.getAnim(activityAnimIndex), null);
                            }
                        }
                    }
                }
            }
        }
    }


    private long getPaperTime(PaperDetailData data) {
        return data.getNewsTimestamp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fires on every resume, so a visit interrupted by another screen reports several
        // enter/leave pairs.
        eventIn();
    }

    @Override
    protected void onPause() {
        super.onPause();
        evenLeave();

    }


    protected void eventIn() {
        String contentUrl = getContentUrl();
        AnalyticsManager.eventInDetail(mContext, articleId, contentUrl);

    }


    protected void evenLeave() {

        String contentUrl = getContentUrl();
        AnalyticsManager.eventLeaveDetail(mContext, articleId, contentUrl);

    }

    /**
     * Once data has loaded, this overwrites url with the share URL (even a null one), so before
     * loading the events carry the Intent URL and afterwards the share URL.
     */
    private String getContentUrl() {
        if (articleDetailData != null)
            url = articleDetailData.getShareUrl();
        return url;
    }
}
