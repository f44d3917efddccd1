/*
 * Decides, for each NewsData item in a news feed RecyclerView, which card layout it uses, then
 * creates and binds the matching view holder. type() reads the item's viewType and type strings,
 * plus a few of its lists, and returns an int view type. createViewHolder() turns that int back
 * into a holder. onBindViewHolder() gives the holder shared objects from the base helper (recycler
 * view, fragment, category id, disposable list) and display flags, then hands it the item.
 * addAnimation() and removeAnimation() start and stop the loops of the rotating cards, so type()
 * and createViewHolder() must agree on the same set of constants.
 */
package com.ixvatro.news.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonview.widget.recycler.basequick.viewholder.BaseViewHolder;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeAdvertViewHolder;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeAudioViewHolder;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeBannerCommonViewHolder;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeBannerTopicViewHolder;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeCardViewHolder;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeCaseBaseViewHolder;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeCategoryViewHolder;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeDistillAnswerViewHolder;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeDistillVideoHolder;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeFocusViewHolder;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeGovBannerInfoViewHolder;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeGovEmptyViewHolder;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeGovInfoViewHolder;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeGovSubNewsViewHolder;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeGovUnSubViewHolder;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeHelpViewHolder;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeHotMessageViewHolder;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeHotViewHolder;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeInstructionViewHolder;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeLeaderViewHolder;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeLiveNoticeCarouselViewHolder;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeLiveNoticeViewHolder;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeLiveViewHolder;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeMessageOpViewHolder;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeNewsThreePicViewHolder;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeNewsViewHolder;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypePicsViewHolder;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeSubjectBigImageVIewHolder;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeSubjectCycleViewHolder;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeSubjectImageNoLinkViewHolder;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeSubjectImageViewHolder;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeSubjectListViewHolder;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeSubjectViewHolder;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeSubjectViewHolderV2;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeTopNewsViewHolder;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeTopOfficeViewHolder;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeTopicViewHolder;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeVideoViewHolder;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeYouMoreViewHolder;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeYouZanBigViewHolder;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeYouZanViewHolder;

import java.util.List;

/**
 * Extends BaseNewsListHelper, whose fields recyclerView, fragment, belongCategoryId,
 * disposableList and adapter are read here but never assigned, so the base helper has to fill them
 * before holders are created or bound.
 */
public class NewsListHelper extends BaseNewsListHelper {
    /**
     * Each view type is the LAYOUT_ID declared by its holder class. createViewHolder compares
     * viewType with these values using ==, so two holders sharing one layout id could not be told
     * apart, and the earlier branch in the chain would win.
     */
    public static final int TYPE_CATEGORY = BaseTypeCategoryViewHolder.LAYOUT_ID;
    public static final int TYPE_AUDIO = BaseTypeAudioViewHolder.LAYOUT_ID;
    public static final int TYPE_NEWS = BaseTypeNewsViewHolder.LAYOUT_ID;
    public static final int TYPE_VIDEO = BaseTypeVideoViewHolder.LAYOUT_ID;
    public static final int TYPE_LIVE = BaseTypeLiveViewHolder.LAYOUT_ID;
    public static final int TYPE_PICS = BaseTypePicsViewHolder.LAYOUT_ID;
    public static final int TYPE_FOCUS = BaseTypeFocusViewHolder.LAYOUT_ID;
    public static final int TYPE_GOV_EMPTY = BaseTypeGovEmptyViewHolder.LAYOUT_ID;

    //专题
    public static final int TYPE_SUBJECT = BaseTypeSubjectViewHolder.LAYOUT_ID;
    /**
     * TYPE_SUBJECT_V2 and TYPE_SUBJECT are chosen only for banner items whose banner URL list is
     * not empty; otherwise such an item falls back to TYPE_NEWS.
     */
    public static final int TYPE_SUBJECT_V2 = BaseTypeSubjectViewHolderV2.LAYOUT_ID;
    public static final int TYPE_CARD = BaseTypeCardViewHolder.LAYOUT_ID;

    //快讯
    public static final int TYPE_FAST = BaseTypeHotViewHolder.LAYOUT_ID;

    //三图
    public static final int TYPE_THREE_PIC = BaseTypeNewsThreePicViewHolder.LAYOUT_ID;

    /**
     * Chosen when type is "advert". That check runs ahead of every viewType-based style check that
     * follows it in type().
     */
    public static final int TYPE_ADVERT = BaseTypeAdvertViewHolder.LAYOUT_ID;//广告

    public static final int TYPE_COMMON = BaseTypeBannerCommonViewHolder.LAYOUT_ID;
    public static final int TYPE_BANNER_TOPIC = BaseTypeBannerTopicViewHolder.LAYOUT_ID;

    public static final int TYPE_TOPIC = BaseTypeTopicViewHolder.LAYOUT_ID;

    //带图不带分享
    public static final int TYPE_SUBJECT_IMAGE = BaseTypeSubjectImageViewHolder.LAYOUT_ID;
    public static final int TYPE_SUBJECT_IMAGE_NO_LINK = BaseTypeSubjectImageNoLinkViewHolder.LAYOUT_ID;
    public static final int TYPE_SUBJECT_BIG_IMAGE = BaseTypeSubjectBigImageVIewHolder.LAYOUT_ID;

    //专题
    public static final int TYPE_SUBJECT_CYCLE = BaseTypeSubjectCycleViewHolder.LAYOUT_ID;
    public static final int TYPE_SUBJECT_LIST = BaseTypeSubjectListViewHolder.LAYOUT_ID;


    //help 相关服务
    public static final int TYPE_HELP = BaseTypeHelpViewHolder.LAYOUT_ID;

    public static final int TYPE_TOP_OFFICE = BaseTypeTopOfficeViewHolder.LAYOUT_ID;

    /**
     * Selected by the literal type "TYPE_GOV_SINGLE", unlike the lowercase names used for the
     * other government types.
     */
    public static final int TYPE_GOV_SINGLE_INFO = BaseTypeGovInfoViewHolder.LAYOUT_ID;

    //新的政务咨询
    public static final int TYPE_GOV_INFO = BaseTypeGovBannerInfoViewHolder.LAYOUT_ID;

    //订阅资讯
    public static final int TYPE_SUBSCRIBE_NEWS = BaseTypeGovSubNewsViewHolder.LAYOUT_ID;

    public static final int TYPE_GOV_UNSUB = BaseTypeGovUnSubViewHolder.LAYOUT_ID; //未订阅的banner图

    public static final int TYPE_LEADER = BaseTypeLeaderViewHolder.LAYOUT_ID;//领导信箱

    public static final int TYPE_MESSAGE_OP = BaseTypeMessageOpViewHolder.LAYOUT_ID;//互动相关

    public static final int TYPE_TOP_NEWS = BaseTypeTopNewsViewHolder.LAYOUT_ID;//头条


    public static final int TYPE_HOT_MESSAGE = BaseTypeHotMessageViewHolder.LAYOUT_ID;//最新留言

    /**
     * TYPE_LIVE_NOTICE takes the carousel holder's layout id, so items typed "live_notice" are
     * built with BaseTypeLiveNoticeCarouselViewHolder.
     */
    public static final int TYPE_LIVE_NOTICE = BaseTypeLiveNoticeCarouselViewHolder.LAYOUT_ID;

    public static final int TYPE_DISTILL_VIDEO = BaseTypeDistillVideoHolder.LAYOUT_ID;

    public static final int TYPE_DISTILL_ANSWER = BaseTypeDistillAnswerViewHolder.LAYOUT_ID;

    public static final int TYPE_INSTRUCTION= BaseTypeInstructionViewHolder.LAYOUT_ID;
    public static final int TYPE_CASE_BASE=BaseTypeCaseBaseViewHolder.LAYOUT_ID;

    public static final int TYPE_YOU_ZAN = BaseTypeYouZanViewHolder.LAYOUT_ID;
    public static final int TYPE_YOU_ZAN_BIG = BaseTypeYouZanBigViewHolder.LAYOUT_ID;
    /**
     * The three YOU_ZAN types are keyed on viewType alone and are checked first in type(). They
     * therefore override any category info, head list or type value on the same item.
     */
    public static final int TYPE_YOU_ZAN_MORE = BaseTypeYouMoreViewHolder.LAYOUT_ID;


    /**
     * Walks a chain of equality tests from the view type to a holder factory. Any value not
     * matched, including TYPE_NEWS itself, ends at the plain news holder at the bottom. Some
     * factories take the parent ViewGroup and some only the Context, following each holder's own
     * newInstance signature.
     */
    @Override
    public BaseViewHolder createViewHolder(int viewType, ViewGroup parent, Context context) {

        if(TYPE_HOT_MESSAGE==viewType){
            return BaseTypeHotMessageViewHolder.newInstance(context);
        }

        if(TYPE_LIVE_NOTICE==viewType){
            return BaseTypeLiveNoticeCarouselViewHolder.newInstance(context, parent);
        }

        if(TYPE_DISTILL_VIDEO==viewType){
            return BaseTypeDistillVideoHolder.newInstance(context);
        }

        if(TYPE_DISTILL_ANSWER==viewType){
            return BaseTypeDistillAnswerViewHolder.newInstance(context,parent);
        }

        if(TYPE_INSTRUCTION==viewType){
            return BaseTypeInstructionViewHolder.newInstance(context);
        }

        if(TYPE_CASE_BASE==viewType){
            return BaseTypeCaseBaseViewHolder.newInstance(context,parent);
        }

        if(TYPE_CATEGORY == viewType){
            return BaseTypeCategoryViewHolder.newInstance(context);
        }

        // The focus holder is given its own view type constant along with the context.
        if(TYPE_FOCUS == viewType){
            return BaseTypeFocusViewHolder.newInstance(context,TYPE_FOCUS);
        }

        if(TYPE_GOV_EMPTY == viewType){
            return BaseTypeGovEmptyViewHolder.newInstance(context,parent);
        }

        if(TYPE_FAST == viewType){
            return BaseTypeHotViewHolder.newInstance(context,parent);
        }

        if(TYPE_SUBJECT_V2 == viewType){
            return BaseTypeSubjectViewHolderV2.newInstance(context);
        }

        if(TYPE_SUBJECT == viewType){
            return BaseTypeSubjectViewHolder.newInstance(context);
        }

        if(TYPE_CARD == viewType){
            return BaseTypeCardViewHolder.newInstance(context);
        }

        if(TYPE_PICS == viewType){
            return BaseTypePicsViewHolder.newInstance(context);
        }

        if(TYPE_THREE_PIC == viewType){
            return BaseTypeNewsThreePicViewHolder.newInstance(context,parent);
        }

        if(TYPE_VIDEO == viewType){
            return BaseTypeVideoViewHolder.newInstance(context);
        }

        if(TYPE_AUDIO == viewType){
            return BaseTypeAudioViewHolder.newInstance(context);
        }

        if(TYPE_ADVERT == viewType){
            return BaseTypeAdvertViewHolder.newInstance(context);
        }
        if(TYPE_LIVE == viewType){
            return BaseTypeLiveViewHolder.newInstance(context,parent);
        }
        if(TYPE_COMMON == viewType){
            return BaseTypeBannerCommonViewHolder.newInstance(context);
        }
        if(TYPE_SUBJECT_IMAGE == viewType){
            return BaseTypeSubjectImageViewHolder.newInstance(context);
        }
        if(TYPE_SUBJECT_BIG_IMAGE == viewType){
            return BaseTypeSubjectBigImageVIewHolder.newInstance(context);
        }
        if(TYPE_TOP_OFFICE == viewType){
            return BaseTypeTopOfficeViewHolder.newInstance(context);
        }
        if(TYPE_GOV_INFO == viewType){
            return BaseTypeGovBannerInfoViewHolder.newInstance(context);
        }
        if(TYPE_GOV_SINGLE_INFO == viewType){
            return BaseTypeGovInfoViewHolder.newInstance(context);
        }
        if(TYPE_HELP == viewType){
            return BaseTypeHelpViewHolder.newInstance(context);
        }
        // The subscribed-news holder is the only one that receives the base helper's adapter field
        // when it is created.
        if(TYPE_SUBSCRIBE_NEWS == viewType){
            return BaseTypeGovSubNewsViewHolder.newInstance(context,parent,adapter);
        }
        if(TYPE_GOV_UNSUB == viewType){
            return BaseTypeGovUnSubViewHolder.newInstance(context);
        }
        if(TYPE_TOPIC == viewType){
            return BaseTypeTopicViewHolder.newInstance(context,parent);
        }
        if(TYPE_BANNER_TOPIC == viewType){
            return BaseTypeBannerTopicViewHolder.newInstance(context,parent);
        }
        if(TYPE_SUBJECT_CYCLE == viewType){
            return BaseTypeSubjectCycleViewHolder.newInstance(context,parent);
        }
        if(TYPE_SUBJECT_LIST == viewType){
            return BaseTypeSubjectListViewHolder.newInstance(context);
        }
        if(TYPE_SUBJECT_IMAGE_NO_LINK == viewType){
            return BaseTypeSubjectImageNoLinkViewHolder.newInstance(context);
        }
        if(TYPE_LEADER == viewType){
            return BaseTypeLeaderViewHolder.newInstance(context,parent);
        }
        if(TYPE_MESSAGE_OP == viewType){
            return BaseTypeMessageOpViewHolder.newInstance(context);
        }
        if(TYPE_TOP_NEWS == viewType){
            return BaseTypeTopNewsViewHolder.newInstance(context,parent);
        }

        if(TYPE_YOU_ZAN==viewType){
            return BaseTypeYouZanViewHolder.newInstance(context,parent);
        }
        if(TYPE_YOU_ZAN_MORE==viewType){
            return BaseTypeYouMoreViewHolder.newInstance(context,parent);
        }

        if(TYPE_YOU_ZAN_BIG==viewType){
            return BaseTypeYouZanBigViewHolder.newInstance(context,parent);
        }

        // Default branch, reached by TYPE_NEWS and by any id that none of the tests above matched.
        return BaseTypeNewsViewHolder.newInstance(context,parent);
    }

    /**
     * Maps one item to a view type by testing rules in a fixed order and returning at the first
     * match. Moving a check changes the result for items that match several rules. For example, an
     * item with non-null category info and viewType "normal" gets TYPE_CATEGORY, because that
     * check comes before the "normal" one. A null item, or one that no rule matches, gets
     * TYPE_NEWS.
     */
    @Override
    public int type(NewsData apiModel) {
        if(apiModel!=null){

            String viewType = apiModel.getViewType();
            // Either string may be null. Each comparison calls equals on the literal, so a null
            // viewType or type simply fails the test instead of throwing.
            String type = apiModel.getType();

            //阅者有奖
            if("VIEW_TYPE_YOU_ZAN".equals(viewType)){
                return TYPE_YOU_ZAN;
            }

            if("VIEW_TYPE_YOU_ZAN_BIG".equals(viewType)){
                return TYPE_YOU_ZAN_BIG;
            }

            if("VIEW_TYPE_YOU_MORE".equals(viewType) ){
                return TYPE_YOU_ZAN_MORE;
            }

            // Content-based checks come before most string rules: first non-null category info,
            // then a non-empty head list, then a non-empty fast list. An item with both a head
            // list and a fast list is therefore typed TYPE_FOCUS.
            if(apiModel.getCategoryInfo()!=null){
                return  TYPE_CATEGORY;
            }
            if(CheckUtils.isNoEmptyList(apiModel.getHead())){
                return TYPE_FOCUS;
            }

            if(CheckUtils.isNoEmptyList(apiModel.getFastList())){
                return TYPE_FAST;
            }

            // From here through "help", the rules test type alone, with one exception: "gov_news"
            // tests viewType.
            if("gov_empty".equals(type)){ //政务咨询empty
                return TYPE_GOV_EMPTY;
            }

            if("hot_message".equals(type)){
                return TYPE_HOT_MESSAGE;
            }

            if("live_notice".equals(type)){
                return TYPE_LIVE_NOTICE;
            }

            if("distill_video".equals(type)){
                return TYPE_DISTILL_VIDEO;
            }

            if("distill_answer".equals(type)){
                return TYPE_DISTILL_ANSWER;
            }

            if("instruction".equals(type)){
                return TYPE_INSTRUCTION;
            }

            if("case_base".equals(type)){
                return TYPE_CASE_BASE;
            }

            if("leader".equals(type)){
                return TYPE_LEADER;
            }

            if("gov_info".equals(type)){
                return TYPE_GOV_INFO;
            }

            if("gov_unsub".equals(type)){
                return TYPE_GOV_UNSUB;
            }

            if("TYPE_GOV_SINGLE".equals(type)){
                return TYPE_GOV_SINGLE_INFO;
            }

            if("gov_news".equals(viewType)){
                return TYPE_SUBSCRIBE_NEWS;
            }

            if("advert".equals(type)){
                return TYPE_ADVERT;
            }

            if("help".equals(type)){
                return TYPE_HELP;
            }

            // The viewTypes "topnews", "three" and "noimage" win whatever the type is, and they
            // come before the "live" type check. So viewType "noimage" with type "live" yields
            // TYPE_NEWS, not TYPE_LIVE.
            if("topnews".equals(viewType)){
                return TYPE_TOP_NEWS;
            }

            if("three".equals(viewType)){ //三图
                return TYPE_THREE_PIC;
            }
            if("noimage".equals(viewType)){ //无图新闻
                return TYPE_NEWS;
            }

            if("live".equals(type)){ //直播卡片
                return TYPE_LIVE;
            }

            // For viewType "normal" the method returns here in every case, so no later banner or
            // subject rule ever sees a "normal" item. Type "theme" gives TYPE_TOPIC; anything else
            // gives TYPE_NEWS.
            if("normal".equals(viewType)){ //普通新闻卡片
                if("theme".equals(type)){//普通新闻@主题样式
                    return TYPE_TOPIC;
                }
                return TYPE_NEWS;
            }
            // The subject-style viewTypes below return only when type is "subject". With any other
            // type the item falls through to the remaining checks and, unless the message or
            // banner rules match it, ends as TYPE_NEWS.
            if("carouselcard".equals(viewType)){
                if("subject".equals(type)){
                    return TYPE_SUBJECT_CYCLE;
                }
            }
            if("subjectlist".equals(viewType)){ //专题列表
                if("subject".equals(type)){
                    // A subject list whose article list CheckUtils reports as empty does not
                    // return TYPE_SUBJECT_LIST. It falls through to the later checks instead.
                    if(CheckUtils.isNoEmptyList(apiModel.getSubjectArticleList())){
                        return TYPE_SUBJECT_LIST;
                    }
                }
            }

            if("image".equals(viewType)){//带图不带分享样式
                if("subject".equals(type)){
                    return TYPE_SUBJECT_IMAGE;
                }
            }

            if("smallimg".equals(viewType)){
                if("subject".equals(type)){
                    return TYPE_SUBJECT_IMAGE_NO_LINK;
                }
            }

            // Big-image subjects reuse the common banner layout.
            if("bigimage".equals(viewType)){
                if("subject".equals(type)){
                    return TYPE_COMMON;
                }
            }

            // Unlike "subjectlist", a "listbigimage" card whose card article list is empty returns
            // TYPE_NEWS at once instead of falling through.
            if("listbigimage".equals(viewType)){ //大图无新闻 特殊样式
                if("card".equals(type)){
                    if(CheckUtils.isEmptyList(apiModel.getCardArticleList())){ //字段不全按普通新闻样式
                        return TYPE_NEWS;
                    }else{
                        return TYPE_CARD;
                    }
                }
            }


            // Because this is an if/else-if, an item with type "message" never reaches the banner
            // rules. ViewType "message_op" gives TYPE_MESSAGE_OP, and any other viewType ends as
            // TYPE_NEWS.
            if("message".equals(type)){
                if("message_op".equals(viewType)){
                    return TYPE_MESSAGE_OP;
                }
            }else if("banner".equals(viewType)){
                // For banners, the types "common", "normal", "audio", "image" and "link" all share
                // the common banner layout, while "video" gets its own holder.
                if("common".equals(type)||"normal".equals(type)){ //普通@文字样式
                    return TYPE_COMMON;
                }else if("video".equals(type)){
                    return TYPE_VIDEO;
                }else if("audio".equals(type)){//广播样式
                    return TYPE_COMMON;
                }else if("image".equals(type)){
                    return TYPE_COMMON;
                }else if("link".equals(type)){
                    return TYPE_COMMON;
                }else if("theme".equals(type)){ //专题@普通卡片图
                    return TYPE_BANNER_TOPIC;
                }else if("subject_v2".equals(type)){ //新模式专题@轮播图
                    // Example: viewType "banner" and type "subject_v2" with an empty banner URL
                    // list returns TYPE_NEWS; with one or more URLs it returns TYPE_SUBJECT_V2.
                    // Plain "subject" below follows the same rule with TYPE_SUBJECT.
                    if(CheckUtils.isEmptyList(apiModel.getBannerUrl())){ //字段不全按普通新闻样式
                        return TYPE_NEWS;
                    }else{
                        return TYPE_SUBJECT_V2;
                    }
                }else if("subject".equals(type)){ //普通@轮播数据
                    if(CheckUtils.isEmptyList(apiModel.getBannerUrl())){ //字段不全按普通新闻样式
                        return TYPE_NEWS;
                    }else{
                        return TYPE_SUBJECT;
                    }
                }else if("card".equals(type)){
                    if(CheckUtils.isEmptyList(apiModel.getCardArticleList())){ //字段不全按普通新闻样式
                        return TYPE_NEWS;
                    }else{
                        return TYPE_CARD;
                    }
                }
            }
        }

        // Reached for a null item and for any combination that no rule above matched, such as a
        // "banner" item whose type is not one of the listed values.
        return TYPE_NEWS;
    }

    /**
     * Works in four steps. It hands type-specific shared objects to the holders that need them,
     * then sets the fields common to every holder, then copies the wifi-only flag, image mode and
     * category id onto the item (and the two flags onto its head entries). It calls setView last,
     * so the holder receives an item that already carries these values. result is dereferenced
     * without a check, so it must not be null.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position, NewsData result, Context context, boolean isNetOnlyWifiAvailable, boolean imgModel) {

        // Audio and video holders get the recycler view through their own setters, in addition to
        // the generic setRecycleView call made below for every holder.
        if(viewHolder instanceof BaseTypeAudioViewHolder){

            BaseTypeAudioViewHolder audioViewHolder = (BaseTypeAudioViewHolder) viewHolder;
            audioViewHolder.setRecyclerView(recyclerView);
        }

        if(viewHolder instanceof BaseTypeVideoViewHolder){
            BaseTypeVideoViewHolder videoViewHolder = (BaseTypeVideoViewHolder) viewHolder;
            videoViewHolder.setRecycleView(recyclerView);
        }

        // The fast news, subject cycle and live notice holders all receive the same disposableList
        // instance held by this helper.
        if(viewHolder instanceof BaseTypeHotViewHolder){
            BaseTypeHotViewHolder hotViewHolder = (BaseTypeHotViewHolder) viewHolder;
            hotViewHolder.setDisposable(disposableList);
        }

        if(viewHolder instanceof BaseTypeSubjectCycleViewHolder){
            BaseTypeSubjectCycleViewHolder subjectCycleViewHolder = (BaseTypeSubjectCycleViewHolder) viewHolder;
            subjectCycleViewHolder.setDisposable(disposableList);
        }

        if(viewHolder instanceof BaseTypeLiveNoticeViewHolder){
            BaseTypeLiveNoticeViewHolder noticeViewHolder = (BaseTypeLiveNoticeViewHolder) viewHolder;
            noticeViewHolder.setDisposable(disposableList);
        }

        // These three setters run for every holder type, after the type-specific ones above.
        viewHolder.setFragment(fragment);
        viewHolder.setBelongCategoryId(belongCategoryId);
        viewHolder.setRecycleView(recyclerView);
        // The flags are written onto the data object itself on every bind. The item therefore
        // reflects the network and image settings passed in for this bind, not the ones in force
        // when it was loaded.
        result.setOnlyWifi(isNetOnlyWifiAvailable);
        result.setImgMode(imgModel);
        result.setBelongCategoryId(belongCategoryId);

        List<NewsData> head = result.getHead();

        // A non-empty head list is what makes type() choose TYPE_FOCUS. Each head entry gets the
        // same two flags as its parent item, but not the category id.
        if(CheckUtils.isNoEmptyList(head)){
            int size = head.size();
            for (int i = 0; i <size; i++) {

                head.get(i).setImgMode(imgModel);
                head.get(i).setOnlyWifi(isNetOnlyWifiAvailable);
            }
        }

        viewHolder.setView(result,position,context);
    }


    /**
     * Runs the base behavior first, then starts the loop of fast news, subject cycle and live
     * notice holders. Other holders get only the base behavior.
     */
    @Override
    public void addAnimation(RecyclerView.ViewHolder holder) {
        super.addAnimation(holder);
        if(holder instanceof BaseTypeHotViewHolder){
            BaseTypeHotViewHolder hotViewHolder = (BaseTypeHotViewHolder) holder;
            hotViewHolder.startLoop();
        }

        if(holder instanceof BaseTypeSubjectCycleViewHolder){
            BaseTypeSubjectCycleViewHolder cycleViewHolder = (BaseTypeSubjectCycleViewHolder) holder;
            cycleViewHolder.startLoop();
        }

        if(holder instanceof BaseTypeLiveNoticeViewHolder){
            BaseTypeLiveNoticeViewHolder noticeViewHolder = (BaseTypeLiveNoticeViewHolder) holder;
            noticeViewHolder.startLoop();
        }
    }

    /**
     * Mirrors addAnimation: after the base behavior it stops the loops of the same three holder
     * types, so every loop started there has a matching stop here. A new looping holder type has
     * to be added to both methods.
     */
    @Override
    public void removeAnimation(RecyclerView.ViewHolder holder) {
        super.removeAnimation(holder);

        if(holder instanceof BaseTypeHotViewHolder){
            BaseTypeHotViewHolder hotViewHolder = (BaseTypeHotViewHolder) holder;
            hotViewHolder.stopLoop();
        }

        if(holder instanceof BaseTypeSubjectCycleViewHolder){
            BaseTypeSubjectCycleViewHolder cycleViewHolder = (BaseTypeSubjectCycleViewHolder) holder;
            cycleViewHolder.stopLoop();
        }
        if(holder instanceof BaseTypeLiveNoticeViewHolder){
            BaseTypeLiveNoticeViewHolder noticeViewHolder = (BaseTypeLiveNoticeViewHolder) holder;
            noticeViewHolder.stopLoop();
        }
    }


}
