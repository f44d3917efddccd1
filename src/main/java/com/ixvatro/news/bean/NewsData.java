/*
 * Holds one list item's data as a mutable bean that Android can pass between components through
 * Parcelable. Most members are plain accessors over private fields, but several lists hold further
 * NewsData objects, so one instance can carry a whole tree that is written and rebuilt
 * recursively. writeToParcel and the Parcel constructor share one fixed field order, and any
 * change must be made on both sides in the same place. Some fields are never parcelled and come
 * back with their defaults in a copy: the you_* strings, distance, verifyAddress, lat, lon, metas,
 * bannerUrl, dangJian, leaderData and messageDataList. convertMeta fills the you_* fields from
 * metas, so their getters return metas values only after it has run.
 */
package com.ixvatro.news.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ixvatro.commonbusiness.bean.CategoryInfo;
import com.ixvatro.commonbusiness.bean.FiledBean;
import com.ixvatro.commonbusiness.bean.GovInfo;
import com.ixvatro.news.bean.gov.GovMedia;
import com.ixvatro.news.bean.service.ServiceItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Several fields hold lists of NewsData, so the type nests inside itself and parcels itself
 * through its own CREATOR.
 */
public class NewsData implements Parcelable {

    private String id;

    /**
     * These five start as empty strings rather than null, and only convertMeta overwrites them.
     * They are not written to the parcel, so a copy made through CREATOR has "" in each of them
     * again.
     */
    private String you_price = "";
    private String you_level = "";
    private String you_phone = "";
    private String you_order_link = "";
    private String you_time = "";

    /**
     * Kept as a raw double and exposed only as text through getDistance. It is not parcelled, so a
     * copy made through CREATOR has 0.0 here.
     */
    private double distance;
    private String articleId;
    private String authors;
    private String categoryId;
    private int comments;
    private String date;
    private String listTitle;
    private String type;
    private String viewType;
    private String tags;
    private String sysCode;
    /**
     * These lists start empty so callers can iterate them without a null check. The Parcel
     * constructor replaces them, and they become null if null was written.
     */
    private List<String> images = new ArrayList<>();
    private List<String> realImages = new ArrayList<>();
    private List<Media> medias = new ArrayList<>();
    private String shareUrl;
    private String mediaTime;
    private String title;
    private String description;
    /**
     * Starts as true, unlike the other booleans here. It travels through the parcel as one byte.
     */
    private boolean isTailor = true;
    private ArrayList<BannerUrl> bannerUrl = new ArrayList<>();
    private ArrayList<Media> adImages = new ArrayList<>();
    private int linkType;
    private String beginTime;
    private String endTime;
    private String link;
    private String source;
    private int likes;
    private List<String> liveGuests = new ArrayList<>();
    private String liveStatus;
    private String liveTime;
    private String subscribeEndTime;
    private String liveVideo;
    private String liveImage;
    private String liveType;
    private String pjCode;
    private String categoryName;
    private int hits;
    /**
     * Nested items of the same type. They are parcelled with writeTypedList and rebuilt with
     * NewsData.CREATOR, so each child's own nested lists are written and read in turn.
     */
    private ArrayList<NewsData> subjectArticleList;
    private ArrayList<NewsData> head;
    private ArrayList<NewsData> fastList;
    private CategoryInfo categoryInfo;      //文章中父分类的信息
    private ArrayList<NewsData> messageOperative;       //运营位
    private String redirectUrl;         //重定向url，将会作为文章的跳转url
    private String realCategoryId;      //如果是活动或投票 则上传的相应id
    private String articleType;
    private boolean isHtml;
    private String slug;

    public void setSubjectArticleList(ArrayList<NewsData> subjectArticleList) {
        this.subjectArticleList = subjectArticleList;
    }

    public ArrayList<NewsData> getSubjectArticleList() {
        return subjectArticleList;
    }

    public boolean isHtml() {
        return isHtml;
    }

    public void setHtml(boolean html) {
        isHtml = html;
    }

    /**
     * Parcelled in the order serviceHead, then serviceData, and rebuilt with ServiceItem.CREATOR.
     */
    private ArrayList<ServiceItem> serviceHead;

    private ArrayList<ServiceItem> serviceData;

    //党建
    private ArrayList<FloatingData> dangJian;
    /**
     * Written to the parcel just before serviceHead. The dangJian list declared above it is not
     * parcelled.
     */
    private String belongCategoryId;//属于哪个分类的

    private boolean hasSubcribe;//是否预约过

    private String anchorOpenId;//用作主播账号

    private String anchorName;//用作主播名字

    private String anchorAvatar;//用作头像

    /**
     * This field is public and has only a getter, so callers assign it directly. It is parcelled,
     * so a copy keeps the selected position.
     */
    public int hotCurrentPos = 0;//用作标记热门推荐的选中位置


    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public String getAnchorAvatar() {
        return anchorAvatar;
    }

    public void setAnchorAvatar(String anchorAvatar) {
        this.anchorAvatar = anchorAvatar;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public boolean isHasSubcribe() {
        return hasSubcribe;
    }

    public void setHasSubcribe(boolean hasSubcribe) {
        this.hasSubcribe = hasSubcribe;
    }

    public int getHotCurrentPos() {
        return hotCurrentPos;
    }

    /**
     * 领导页新增单位图标跳转字段
     */
    private GovInfo orgInfo;
    /**
     * Parcelled as a plain string right after helpFlag.
     */
    private String hallImageStr;


    /**
     * 最新消息消息列表
     */
    private List<MessageData> messageDataList;

    /**热门推荐的领导人信息*/

    private LeaderData leaderData;

    /**
     * leaderData is not written to the parcel, so it is null in any copy rebuilt from one.
     */
    public LeaderData getLeaderData() {
        return leaderData;
    }

    public void setLeaderData(LeaderData leaderData) {
        this.leaderData = leaderData;
    }

    /**
     * 运营位消息对象
     */
    private List<NewsData> newsDataList;



    /**
     * imgUrl is a separate field from imageUrl. Both are parcelled one after the other, so setting
     * one does not change the other.
     */
    private String imgUrl;          //图片
    private String subTitle;        //副标题

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getYou_level() {
        return you_level;
    }

    /**
     * Formats with one decimal place using the default locale, so the separator follows the device
     * setting. For example, 3.14159 becomes "3.1" and 2.96 rounds to "3.0". It returns "0.0" for
     * an item that came through a parcel, because distance is not written.
     */
    public String getDistance() {
        return String.format("%.1f", distance);
    }

    public String getVerifyAddress() {
        return verifyAddress;
    }

    public String getYou_phone() {
        return you_phone;
    }

    public String getYou_price() {
        return you_price;
    }

    public String getYou_time() {
        return you_time;
    }

    public String getYou_order_link() {
        return you_order_link;
    }

    /**
     * lat and lon are returned as the stored strings with no parsing.
     */
    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    /**
     * Only getters exist for these three fields, and nothing in this class assigns them. None of
     * them is written to the parcel.
     */
    private String verifyAddress;
    private String lat;
    private String lon;
    /**
     * This list is the input to convertMeta. It has no accessor here and is not parcelled, so
     * calling convertMeta on a parcelled copy changes nothing.
     */
    private ArrayList<FiledBean> metas;

    /**
     * 把metas中的字段值填入对应的you_*字段
     */
    public void convertMeta(){
        // A null or empty metas leaves every you_* field with its current value, which is ""
        // unless it was set before.
        if(metas != null && metas.size() > 0){
            // Entries are scanned in list order, so if two entries share a field name, the later
            // one wins. Names that match none of the five branches are ignored.
            for(FiledBean bean : metas){

                // The constant is on the left of equals, so a null field name simply fails every
                // branch. A matching entry with a null value stores null over the "" default.
                if("level".equals(bean.getFieldName())){
                    //能力等级
                    you_level = bean.getFieldValue();
                } else if("order_link".equals(bean.getFieldName())){
                    //预约方式
                    you_order_link = bean.getFieldValue();
                } else if("phone".equals(bean.getFieldName())){
                    //电话
                    you_phone = bean.getFieldValue();
                } else if("price".equals(bean.getFieldName())){
                    //价格
                    you_price = bean.getFieldValue();
                } else if("yingye_time".equals(bean.getFieldName())){
                    //营业时间
                    you_time = bean.getFieldValue();
                }
        }
        }
    }

    /**
     * Android uses this CREATOR to rebuild instances from a Parcel. The nested NewsData lists
     * below also use it, so every nested item is read through the Parcel constructor.
     */
    public static final Parcelable.Creator<NewsData> CREATOR = new Parcelable.Creator<NewsData>() {
        @Override
        public NewsData createFromParcel(Parcel source) {
            return new NewsData(source);
        }

        @Override
        public NewsData[] newArray(int size) {
            return new NewsData[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the written data contains no file descriptors.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every write here has a matching read at the same position in the Parcel constructor.
        // Reordering, adding or removing a write without doing the same there shifts all later
        // reads and mixes up the fields.
        dest.writeString(this.id);
        dest.writeString(this.articleId);
        dest.writeString(this.authors);
        dest.writeString(this.categoryId);
        dest.writeInt(this.comments);
        dest.writeString(this.date);
        dest.writeString(this.listTitle);
        dest.writeString(this.type);
        dest.writeString(this.viewType);
        dest.writeString(this.tags);
        dest.writeString(this.sysCode);
        dest.writeString(this.slug);
        dest.writeStringList(this.images);
        dest.writeStringList(this.realImages);
        // writeTypedList writes a length followed by each item's own data, or a marker for null.
        // The matching createTypedArrayList then returns null, so a null list stays null after the
        // round trip.
        dest.writeTypedList(this.medias);
        dest.writeString(this.shareUrl);
        dest.writeString(this.mediaTime);
        dest.writeString(this.title);
        dest.writeString(this.description);
        // A Parcel has no boolean write here, so true is stored as 1 and false as 0. The
        // constructor reads it back as byte != 0.
        dest.writeByte(isTailor ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.subjectArticleList);
        dest.writeTypedList(this.adImages);
        dest.writeInt(this.linkType);
        dest.writeString(this.beginTime);
        dest.writeString(this.endTime);
        dest.writeString(this.link);
        dest.writeString(this.copyfrom);
        dest.writeString(this.source);
        dest.writeInt(this.likes);
        dest.writeStringList(this.liveGuests);
        dest.writeString(this.liveStatus);
        dest.writeString(this.liveTime);
        dest.writeString(this.subscribeEndTime);
        dest.writeString(this.liveVideo);
        dest.writeString(this.liveImage);
        dest.writeString(this.liveType);
        dest.writeString(this.anchorName);
        dest.writeString(this.anchorOpenId);
        dest.writeString(this.anchorAvatar);
        dest.writeByte(hasSubcribe ? (byte) 1 : (byte) 0);
        dest.writeString(this.pjCode);
        dest.writeString(this.categoryName);
        dest.writeInt(this.hits);
        dest.writeTypedList(this.head);
        dest.writeTypedList(this.fastList);
        // writeParcelable also records the object's class name. That is why the read side passes a
        // class loader that can find CategoryInfo.
        dest.writeParcelable(this.categoryInfo, flags);
        dest.writeTypedList(this.messageOperative);
        dest.writeString(this.redirectUrl);
        dest.writeString(this.realCategoryId);
        dest.writeString(this.articleType);
        // blockcount and position are plain ints, written in that order. isHtml, isOnlyWifi and
        // imgMode follow as bytes.
        dest.writeInt(this.blockcount);
        dest.writeInt(this.position);
        dest.writeByte(this.isHtml ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isOnlyWifi ? (byte) 1 : (byte) 0);
        dest.writeByte(this.imgMode ? (byte) 1 : (byte) 0);
        dest.writeString(this.requestId);
        dest.writeTypedList(this.mediaList);
        dest.writeTypedList(this.officeList);
        dest.writeTypedList(this.cardArticleList);
        dest.writeString(this.imageUrl);
        dest.writeString(this.imgUrl);
        dest.writeString(this.subTitle);
        dest.writeString(this.bigImageUrl);
        dest.writeString(this.filmAvatar);
        dest.writeString(this.doc_original_flag);
        dest.writeString(this.doc_author);
        dest.writeString(this.doc_editor);
        dest.writeParcelable(this.orgInfo, flags);
        dest.writeInt(this.helpStatus);
        dest.writeString(this.helpState);
        dest.writeInt(this.helpFlag);
        dest.writeString(this.hallImageStr);
        dest.writeByte(this.isPraise ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isOpen ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCollect ? (byte) 1 : (byte) 0);
        // hotCurrentPos is written like a normal field even though it is public.
        dest.writeInt(this.hotCurrentPos);
        dest.writeString(this.belongCategoryId);
        dest.writeTypedList(this.serviceHead);
        dest.writeTypedList(this.serviceData);
        dest.writeTypedList(this.newsDataList);
        dest.writeString(this.extInfo);
        // bgImage is the last value written. It must also stay the last value read in the
        // constructor.
        dest.writeString(this.bgImage);
    }


    /**
     * Field initializers run before this body, so lists that the parcel holds as null overwrite
     * the empty defaults with null. Fields that are never read here keep their initial values,
     * such as "" for the you_* strings.
     */
    protected NewsData(Parcel in) {
        id = in.readString();
        articleId = in.readString();
        authors = in.readString();
        categoryId = in.readString();
        comments = in.readInt();
        date = in.readString();
        listTitle = in.readString();
        type = in.readString();
        viewType = in.readString();
        tags = in.readString();
        sysCode = in.readString();
        slug = in.readString();
        // createStringArrayList rebuilds a new list from the stored strings, or returns null when
        // null was written.
        images = in.createStringArrayList();
        realImages = in.createStringArrayList();
        medias = in.createTypedArrayList(Media.CREATOR);
        shareUrl = in.readString();
        mediaTime = in.readString();
        title = in.readString();
        description = in.readString();
        isTailor = in.readByte() != 0;
        // Recursion happens here: each nested item is read by a full NewsData(Parcel) call before
        // this constructor moves on to adImages.
        subjectArticleList = in.createTypedArrayList(NewsData.CREATOR);
        adImages = in.createTypedArrayList(Media.CREATOR);
        linkType = in.readInt();
        beginTime = in.readString();
        endTime = in.readString();
        link = in.readString();
        copyfrom = in.readString();
        source = in.readString();
        likes = in.readInt();
        liveGuests = in.createStringArrayList();
        liveStatus = in.readString();
        liveTime = in.readString();
        subscribeEndTime = in.readString();
        liveVideo = in.readString();
        liveImage = in.readString();
        liveType = in.readString();
        anchorName = in.readString();
        anchorOpenId = in.readString();
        anchorAvatar = in.readString();
        hasSubcribe = in.readByte() != 0;
        pjCode = in.readString();
        categoryName = in.readString();
        hits = in.readInt();
        head = in.createTypedArrayList(NewsData.CREATOR);
        fastList = in.createTypedArrayList(NewsData.CREATOR);
        // The class loader is needed because readParcelable first reads a class name and then
        // resolves it.
        categoryInfo = in.readParcelable(CategoryInfo.class.getClassLoader());
        messageOperative = in.createTypedArrayList(NewsData.CREATOR);
        redirectUrl = in.readString();
        realCategoryId = in.readString();
        articleType = in.readString();
        blockcount = in.readInt();
        position = in.readInt();
        isHtml = in.readByte() != 0;
        isOnlyWifi = in.readByte() != 0;
        imgMode = in.readByte() != 0;
        requestId = in.readString();
        // The reads must use the same CREATOR as the element type that was written. GovMedia,
        // GovInfo and NewsData here match the three writeTypedList calls in writeToParcel.
        mediaList = in.createTypedArrayList(GovMedia.CREATOR);
        officeList = in.createTypedArrayList(GovInfo.CREATOR);
        cardArticleList = in.createTypedArrayList(NewsData.CREATOR);
        imageUrl = in.readString();
        imgUrl = in.readString();
        subTitle = in.readString();
        bigImageUrl = in.readString();
        filmAvatar = in.readString();
        doc_original_flag = in.readString();
        doc_author = in.readString();
        doc_editor = in.readString();
        // orgInfo is read as a GovInfo, which matches the writeParcelable of the same field.
        orgInfo = in.readParcelable(GovInfo.class.getClassLoader());
        helpStatus = in.readInt();
        helpState = in.readString();
        helpFlag = in.readInt();
        hallImageStr = in.readString();
        isPraise = in.readByte() != 0;
        isOpen = in.readByte() != 0;
        isCollect = in.readByte() != 0;
        hotCurrentPos = in.readInt();
        belongCategoryId = in.readString();
        serviceHead = in.createTypedArrayList(ServiceItem.CREATOR);
        serviceData = in.createTypedArrayList(ServiceItem.CREATOR);
        newsDataList = in.createTypedArrayList(NewsData.CREATOR);
        extInfo = in.readString();
        // This is the last read and pairs with the last write of bgImage. Any new field has to be
        // added at the same relative position on both sides.
        bgImage = in.readString();
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getSlug() {
        return slug;
    }

    public void setServiceHead(ArrayList<ServiceItem> serviceHead) {
        this.serviceHead = serviceHead;
    }

    public void setServiceData(ArrayList<ServiceItem> serviceData) {
        this.serviceData = serviceData;
    }

    public ArrayList<ServiceItem> getServiceData() {
        return serviceData;
    }

    public ArrayList<ServiceItem> getServiceHead() {
        return serviceHead;
    }

    public void setDangJian(ArrayList<FloatingData> dangJian) {
        this.dangJian = dangJian;
    }

    public ArrayList<FloatingData> getDangJian() {
        return dangJian;
    }

    public void setBelongCategoryId(String belongCategoryId) {
        this.belongCategoryId = belongCategoryId;
    }

    public String getBelongCategoryId() {
        return belongCategoryId;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getAuthors() {
        return authors;
    }

    public void setAuthors(String authors) {
        this.authors = authors;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getListTitle() {
        return listTitle;
    }

    public void setListTitle(String listTitle) {
        this.listTitle = listTitle;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getSysCode() {
        return sysCode;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

    /**
     * The getters for lists hand out the stored list itself, so a caller that changes it changes
     * this object's data.
     */
    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<String> getRealImages() {
        return realImages;
    }

    public void setRealImages(List<String> realImages) {
        this.realImages = realImages;
    }

    public List<Media> getMedias() {
        return medias;
    }

    public void setMedias(List<Media> medias) {
        this.medias = medias;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getMediaTime() {
        return mediaTime;
    }

    public void setMediaTime(String mediaTime) {
        this.mediaTime = mediaTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isTailor() {
        return isTailor;
    }

    public void setTailor(boolean tailor) {
        isTailor = tailor;
    }

    /**
     * bannerUrl is not parcelled, so after a round trip this returns the empty list from its
     * initializer.
     */
    public ArrayList<BannerUrl> getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(ArrayList<BannerUrl> bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public ArrayList<Media> getAdImages() {
        return adImages;
    }

    public void setAdImages(ArrayList<Media> adImages) {
        this.adImages = adImages;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public List<String> getLiveGuests() {
        return liveGuests;
    }

    public void setLiveGuests(List<String> liveGuests) {
        this.liveGuests = liveGuests;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
    }

    public String getSubscribeEndTime() {
        return subscribeEndTime;
    }

    public void setSubscribeEndTime(String subscribeEndTime) {
        this.subscribeEndTime = subscribeEndTime;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getLiveVideo() {
        return liveVideo;
    }

    public void setLiveVideo(String liveVideo) {
        this.liveVideo = liveVideo;
    }

    public String getLiveImage() {
        return liveImage;
    }

    public void setLiveImage(String liveImage) {
        this.liveImage = liveImage;
    }

    public String getLiveType() {
        return liveType;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public String getPjCode() {
        return pjCode;
    }

    public void setPjCode(String pjCode) {
        this.pjCode = pjCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * This sets imageUrl, which is a separate field from imgUrl.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public ArrayList<NewsData> getHead() {
        return head;
    }

    public void setHead(ArrayList<NewsData> head) {
        this.head = head;
    }

    private int blockcount;

    public int getBlockcount() {
        return blockcount;
    }

    public void setBlockcount(int blockcount) {
        this.blockcount = blockcount;
    }

    private int position;

    /**
     * position is an int that is carried through the parcel. It defaults to 0 when never set.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Starts as false and is parcelled as a byte, right after isHtml.
     */
    private boolean isOnlyWifi = false;//当非wifi下点击 下载按钮弹框提示，是否继续下载

    public boolean isOnlyWifi() {
        return isOnlyWifi;
    }

    public void setOnlyWifi(boolean onlyWifi) {
        isOnlyWifi = onlyWifi;
    }

    /**
     * Starts as true and is parcelled as a byte, right after isOnlyWifi.
     */
    private boolean imgMode = true;//是否是图片模式

    public boolean isImgMode() {
        return imgMode;
    }

    public void setImgMode(boolean imgMode) {
        this.imgMode = imgMode;
    }

    /**
     * Gson reads and writes this field under the JSON key request_id instead of the field name.
     */
    @SerializedName("request_id")
    private String requestId; //请求返回id号

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * These three flags are public with no accessors, and all three are parcelled as bytes.
     */
    public boolean isPraise;
    public boolean isOpen;
    public boolean isCollect;

    /**
     * mediaList and officeList start as empty lists. Their typed elements are rebuilt from the
     * parcel with GovMedia.CREATOR and GovInfo.CREATOR.
     */
    private ArrayList<GovMedia> mediaList = new ArrayList<>();//政务服务媒体列表

    public ArrayList<GovMedia> getMediaList() {
        return mediaList;
    }

    public void setMediaList(ArrayList<GovMedia> mediaList) {
        this.mediaList = mediaList;
    }

    private ArrayList<GovInfo> officeList = new ArrayList<>();//办事大厅列表

    public void setOfficeList(ArrayList<GovInfo> officeList) {
        this.officeList = officeList;
    }

    public ArrayList<GovInfo> getOfficeList() {
        return officeList;
    }

    /**
     * Nested NewsData items, parcelled recursively right after officeList.
     */
    private ArrayList<NewsData> cardArticleList = new ArrayList<>();//三级卡片列表

    /**
     * Starts at 1 rather than 0. Unlike helpState, which is a string, it is parcelled as an int.
     */
    private int helpStatus = 1;//求助互助中心状态

    public int getHelpStatus() {
        return helpStatus;
    }

    public String getHelpState() {
        return helpState;
    }

    public String getId() {
        return id;
    }

    /**
     * Stored as a string even though the values listed in its comment are numbers. It is parcelled
     * between helpStatus and helpFlag.
     */
    private String helpState;///救助状态1 2 3

    public void setHallImageStr(String hallImageStr) {
        this.hallImageStr = hallImageStr;
    }

    public String getHallImageStr() {
        return hallImageStr;
    }

    /**
     * helpFlag has a getter but no setter in this class, and it defaults to 0.
     */
    private int helpFlag;//1 远程救助 2.线下救助

    public int getHelpFlag() {
        return helpFlag;
    }

    private String filmAvatar;//电影/电视剧头像
    private String doc_original_flag;//发布机构
    private String doc_author;
    private String doc_editor;

    public String getFilmAvatar() {
        return filmAvatar;
    }

    public void setFilmAvatar(String filmAvatar) {
        this.filmAvatar = filmAvatar;
    }

    public String getDoc_original_flag() {
        return doc_original_flag;
    }

    public void setDoc_original_flag(String doc_original_flag) {
        this.doc_original_flag = doc_original_flag;
    }

    public String getDoc_author() {
        return doc_author;
    }

    public void setDoc_author(String doc_author) {
        this.doc_author = doc_author;
    }

    public String getDoc_editor() {
        return doc_editor;
    }

    public void setDoc_editor(String doc_editor) {
        this.doc_editor = doc_editor;
    }

    public ArrayList<NewsData> getCardArticleList() {
        return cardArticleList;
    }

    public void setCardArticleList(ArrayList<NewsData> cardArticleList) {
        this.cardArticleList = cardArticleList;
    }

    /**
     * This no-argument constructor lets a new instance start with every field initializer applied,
     * such as the empty lists and the "" you_* strings.
     */
    public NewsData() {

    }

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public CategoryInfo getCategoryInfo() {
        return categoryInfo;
    }

    public void setCategoryInfo(CategoryInfo categoryInfo) {
        this.categoryInfo = categoryInfo;
    }

    public ArrayList<NewsData> getFastList() {
        return fastList;
    }

    public void setFastList(ArrayList<NewsData> fastList) {
        this.fastList = fastList;
    }

    public String getCopyfrom() {
        return copyfrom;
    }

    public void setCopyfrom(String copyfrom) {
        this.copyfrom = copyfrom;
    }


    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }


    /**
     * copyfrom is declared down here, but it is written and read in the parcel between link and
     * source.
     */
    private String copyfrom;

    private String bigImageUrl;//电影图片链接地址

    public GovInfo getOrgInfo() {
        return orgInfo;
    }

    public void setOrgInfo(GovInfo orgInfo) {
        this.orgInfo = orgInfo;
    }

    public List<MessageData> getMessageDataList() {
        return messageDataList;
    }

    public void setMessageDataList(List<MessageData> messageDataList) {
        this.messageDataList = messageDataList;
    }

    public List<NewsData> getNewsDataList() {
        return newsDataList;
    }

    public void setNewsDataList(List<NewsData> newsDataList) {
        this.newsDataList = newsDataList;
    }

    public String getAnchorOpenId() {
        return anchorOpenId;
    }

    public void setAnchorOpenId(String anchorOpenId) {
        this.anchorOpenId = anchorOpenId;
    }

    /**
     * extInfo is parcelled as a string just before bgImage.
     */
    private String extInfo;

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    /**
     * redirectUrl, realCategoryId and articleType have getters only. They are parcelled in that
     * order, right after messageOperative.
     */
    public String getRealCategoryId() {
        return realCategoryId;
    }

    public String getArticleType() {
        return articleType;
    }

    public ArrayList<NewsData> getMessageOperative() {
        return messageOperative;
    }

    public void setMessageOperative(ArrayList<NewsData> messageOperative) {
        this.messageOperative = messageOperative;
    }

    /**
     * This field is the last one in the parcel order, even though its accessors appear near the
     * top of the class.
     */
    private String bgImage;

}
