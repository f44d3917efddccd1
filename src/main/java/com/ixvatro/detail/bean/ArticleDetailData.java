/*
 * Holds one article's detail data: counts, media, image lists, jump settings and merchant fields.
 * It travels between Android components as a Parcelable. Most fields are exposed through getters,
 * and only some have setters. convertMeta can fill five of the you_ merchant fields from the metas
 * name/value list, so it must run before those getters reflect metas. getImage chooses between the
 * images and realImages lists by isTailor, and the Parcel constructor and writeToParcel carry only
 * a subset of fields, in one fixed order both must keep.
 */
package com.ixvatro.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ixvatro.commonbusiness.bean.CategoryInfo;
import com.ixvatro.commonbusiness.bean.FiledBean;
import com.ixvatro.commonsdk.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

public class ArticleDetailData implements Parcelable {

    private String articleId;

    private String categoryId;//分类ID

    private int comments;

    private int collects;

    private int hits;

    private String id;

    private int likes;

    private String listTitle;

    private List<MediaData> medias;

    private String date;

    private String shareUrl;

    private String sysCode;

    private String title;

    private String type;

    private String viewType;

    private String link;

    /**
     * source and authors start as empty strings instead of null, but a Parcel round trip keeps
     * whatever value was written, including null.
     */
    private String source="";

    private String authors="";

    private ArrayList<String> images;

    private CategoryInfo categoryInfo;

    private String content;

    private String introTitle;

    private String subTitle;

    /**
     * Selects the list getImage reads: the default true uses images, false uses realImages.
     */
    private boolean isTailor=true;//判断是否经过裁剪

    private String description;//描述简介

    private boolean likeOrNot;//是否点赞过

    private String tags;

    private ArrayList<ArticleDetailData> recommondArticle;//推荐
    /**
     * Name/value entries that convertMeta scans for merchant fields.
     */
    private ArrayList<FiledBean> metas;

    private boolean isVoice=false;

    private String from;
    private int threadFlag;
    private String jumpTitle;
    private String jumpArticleId;

    private List<MediaData> moreVideos;

    private int jumpType=0;//跳转类型
    private String jumpUrl="";//跳转url

    private ArrayList<String> realImages;

    private String you_order_link;//预约地址
    private String you_price;//起价格
    private String you_phone;//电话
    private String you_time;//营业时间
    private String you_level;//等级
    private String verifyAddress;//详细地址
    private String lat;//纬度
    private String lon;//经度
    /**
     * Shown with one decimal by getDistance.
     */
    private double distance;//距离
    private String detailUrl;

    private String officeId;
    private String officeType;

    /**
     * Filled from the JSON key goodsInfoVOs. It is declared as a raw list, so no element type is
     * fixed here.
     */
    @SerializedName("goodsInfoVOs")
    private ArrayList goodsData;//商家券

    private String rec_requestid; //推荐Id

    private int helpStatus;

    public ArrayList<ArticleDetailData> getRecommondArticle() {
        return recommondArticle;
    }

    /**
     * Copies each entry whose name is level, order_link, phone, price or yingye_time into the
     * matching you_ field. Other names are skipped, a name that never appears leaves its field
     * unchanged, and a repeated name keeps the last value. The literal sits on the left of equals,
     * so a null field name does not throw.
     */
    public void convertMeta() {
        if (null!=metas && metas.size()>0) {
            for (FiledBean metaBean : metas) {
                if ("level".equals(metaBean.getFieldName())) {
                    you_level = metaBean.getFieldValue();
                } else if ("order_link".equals(metaBean.getFieldName())) {
                    you_order_link = metaBean.getFieldValue();
                } else if ("phone".equals(metaBean.getFieldName())) {
                    you_phone = metaBean.getFieldValue();
                } else if ("price".equals(metaBean.getFieldName())) {
                    you_price = metaBean.getFieldValue();
                } else if ("yingye_time".equals(metaBean.getFieldName())) {
                    you_time = metaBean.getFieldValue();
                }

            }
        }
    }



    public String getYou_level() {
        return you_level;
    }
    public String getDistance(){
        // Uses the default locale, so the separator may be a comma; e.g. 12.36 gives 12.4, and an
        // unset distance gives 0.0.
        return String.format("%.1f",distance);
    }
    public String getVerifyAddress(){
        return verifyAddress;
    }
    public String getYou_phone(){
        return you_phone;
    }
    public String getYou_price(){
        return you_price;
    }
    public String getYou_time(){
        return you_time;
    }
    public String getYou_order_link(){
        return you_order_link;
    }
    public String getLat(){
        return lat;
    }
    public String getLon(){
        return lon;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpArticleId() {
        return jumpArticleId;
    }

    public String getJumpTitle() {
        return jumpTitle;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getThreadFlag() {
        return threadFlag;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public CategoryInfo getCategoryInfo() {
        return categoryInfo;
    }

    public String getContent() {
        return content;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public int getComments() {
        return comments;
    }

    public int getHits() {
        return hits;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    /**
     * Returns the first entry of the list chosen by isTailor, or an empty string when that list
     * fails CheckUtils.isNoEmptyList. The other list is never used as a fallback, e.g. isTailor
     * true with empty images gives an empty string even if realImages has entries.
     */
    public String getImage() {
        if(isTailor()){
            if(CheckUtils.isNoEmptyList(images)){
                return images.get(0);
            }
        }else{
            if(CheckUtils.isNoEmptyList(realImages)){
                return realImages.get(0);
            }
        }

        return "";
    }

    public int getLikes() {
        return likes;
    }

    public String getListTitle() {
        return listTitle;
    }

    public String getIntroTitle() {
        return introTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public List<MediaData> getMedias() {
        return medias;
    }

    public String getDate() {
        return date;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSysCode() {
        return sysCode;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getViewType() {
        return viewType;
    }

    public String getLink() {
        return link;
    }

    public String getSource() {
        return source;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }



    public void setId(String id) {
        this.id = id;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setListTitle(String listTitle) {
        this.listTitle = listTitle;
    }

    public void setMedias(List<MediaData> medias) {
        this.medias = medias;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIntroTitle(String introTitle) {
        this.introTitle = introTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setSource(String source) {
        this.source = source;
    }






    public void setImages(ArrayList<String> images) {
        this.images = images;
    }


    public boolean isTailor() {
        return isTailor;
    }

    public ArrayList<String> getRealImages() {
        return realImages;
    }

    public String getTags() {
        return tags;
    }

    public boolean isLikeOrNot() {
        return likeOrNot;
    }

    public void setLikeOrNot(boolean likeOrNot) {
        this.likeOrNot = likeOrNot;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getRec_requestid() {
        return rec_requestid;
    }

    public void setRec_requestid(String rec_requestid) {
        this.rec_requestid = rec_requestid;
    }

    public String getOfficeId() {
        return officeId;
    }

    public void setOfficeId(String officeId) {
        this.officeId = officeId;
    }

    public String getOfficeType() {
        return officeType;
    }

    public void setOfficeType(String officeType) {
        this.officeType = officeType;
    }

    public List<MediaData> getMoreVideos() {
        return moreVideos;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public boolean isVoice() {
        return isVoice;
    }

    public String getAuthors() {
        return authors;
    }

    public void setAuthors(String authors) {
        this.authors = authors;
    }
    public ArrayList getGoodsData(){
        return goodsData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setCollects(int collects) {
        this.collects = collects;
    }

    public int getCollects() {
        return collects;
    }

    public String getId() {
        return id;
    }

     public ArticleDetailData() {
    }

    public int getHelpStatus() {
        return helpStatus;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a field added to one must be
     * added at the same spot in the other, or every later value is read from the wrong place.
     * Fields not written, such as categoryInfo, metas, recommondArticle, jumpType, jumpUrl, the
     * you_ fields, distance and goodsData, come back at their declared initial values or as null
     * or zero.
     */
    protected ArticleDetailData(Parcel in) {
        articleId = in.readString();
        categoryId = in.readString();
        comments = in.readInt();
        collects = in.readInt();
        hits = in.readInt();
        id = in.readString();
        likes = in.readInt();
        listTitle = in.readString();
        // medias is written with writeTypedList, so it is rebuilt through MediaData.CREATOR, and a
        // null list reads back as null.
        medias = in.createTypedArrayList(MediaData.CREATOR);
        date = in.readString();
        shareUrl = in.readString();
        sysCode = in.readString();
        title = in.readString();
        type = in.readString();
        viewType = in.readString();
        link = in.readString();
        source = in.readString();
        authors = in.readString();
        description = in.readString();
        detailUrl = in.readString();
        tags = in.readString();
        content = in.readString();
        // Each boolean travels as one byte, 1 for true and 0 for false.
        isTailor = in.readByte() != 0;
        isVoice = in.readByte() != 0;
        officeId = in.readString();
        officeType = in.readString();
        rec_requestid = in.readString();
        // A null list written by writeStringList reads back as null, not as an empty list.
        images = in.createStringArrayList();
        realImages = in.createStringArrayList();
        introTitle = in.readString();
        subTitle = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor above.
        dest.writeString(articleId);
        dest.writeString(categoryId);
        dest.writeInt(comments);
        dest.writeInt(collects);
        dest.writeInt(hits);
        dest.writeString(id);
        dest.writeInt(likes);
        dest.writeString(listTitle);
        dest.writeTypedList(medias);
        dest.writeString(date);
        dest.writeString(shareUrl);
        dest.writeString(sysCode);
        dest.writeString(title);
        dest.writeString(type);
        dest.writeString(viewType);
        dest.writeString(link);
        dest.writeString(source);
        dest.writeString(authors);
        dest.writeString(description);
        dest.writeString(detailUrl);
        dest.writeString(tags);
        dest.writeString(content);
        dest.writeByte((byte) (isTailor ? 1 : 0));
        dest.writeByte((byte) (isVoice ? 1 : 0));
        dest.writeString(officeId);
        dest.writeString(officeType);
        dest.writeString(rec_requestid);
        dest.writeStringList(images);
        dest.writeStringList(realImages);
        dest.writeString(introTitle);
        dest.writeString(subTitle);
    }

    /**
     * Lets Android rebuild single instances and arrays from a Parcel, e.g. when one is passed
     * inside an Intent or Bundle.
     */
    public static final Creator<ArticleDetailData> CREATOR = new Creator<ArticleDetailData>() {
        @Override
        public ArticleDetailData createFromParcel(Parcel in) {
            return new ArticleDetailData(in);
        }

        @Override
        public ArticleDetailData[] newArray(int size) {
            return new ArticleDetailData[size];
        }
    };
}
