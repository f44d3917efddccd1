/*
 * Binds one NewsData item into a list row: it loads the thumbnail, fills the tag and title through
 * AdapterUtils, builds a label line from the level and price fields according to the category
 * slug, and shows the area, phone and distance. Three click targets are wired on each bind, and
 * all of them open the same detail route with the article id. The map and phone clicks add an
 * "intent" extra of "map" or "phone", and the whole row opens without it. getSlug supplies the
 * slug, or an empty string when the category or its slug is null, so the contains checks never see
 * null.
 */
package com.ixvatro.news.mvp.ui.adapter.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvatro.arms.utils.MLog;
import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonview.widget.recycler.basequick.viewholder.BaseViewHolder;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.manager.AdapterUtils;
import com.ixvatro.router.RouterHelper;

/**
 * 攻略
 */
public class BaseTypeYouZanViewHolder extends BaseViewHolder<NewsData> {

    /**
     * Layout inflated by newInstance for every holder of this type.
     */
    public static final int LAYOUT_ID = R.layout.news_item_youzan;

    private ImageView img;

    private TextView tvTitle,mTag,mMap,mPhone,mLabel,mDistance,mArea;
    private View mVLine,mIconPhone;

    /**
     * The constructor is private, so holders are created only through this factory with the fixed
     * layout.
     */
    public static BaseTypeYouZanViewHolder newInstance(Context context, ViewGroup parent){
        return new BaseTypeYouZanViewHolder(getLayoutView(context, parent, LAYOUT_ID));
    }

    private BaseTypeYouZanViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View view) {
        // The views are looked up once per holder, and setView uses every one of these fields on
        // each bind.
        img = findViewById(R.id.img);
        tvTitle = findViewById(R.id.title);
        mTag = findViewById(R.id.tag);
        mMap = findViewById(R.id.map);
        mPhone = findViewById(R.id.phone);
        mLabel = findViewById(R.id.label);
        mDistance = findViewById(R.id.distance);
        mArea = findViewById(R.id.area);
        mVLine = findViewById(R.id.vLine);
        mIconPhone = findViewById(R.id.iconPhone);
    }

    @Override
    public void setView(final NewsData newsData, int position, Context context) {

        String thumb = AdapterUtils.getImage(newsData);

        ImageUtils.loadImage(context,img,thumb, R.drawable.pic_default,false);

        AdapterUtils.setEnjoyTitle(context,mTag,tvTitle,newsData);

        // The label is made visible again on every bind because a recycled holder may still be
        // hidden by the eat or live branch. For a slug matching none of the three keys, its text
        // stays empty.
        mLabel.setVisibility(View.VISIBLE);
        mLabel.setText("");
        // The travel label starts with the length of the level string followed by "A", so a level
        // of "AAAA" (length 4) gives "4A". The price is shown as a ticket price unless it is empty
        // or equals the free literal, in which case the free text is shown. With an empty level
        // the label begins with a space.
        if(getSlug(newsData).contains("zh_travel")){
            String les = "";
            if(!TextUtils.isEmpty(newsData.getYou_level())){
                les = newsData.getYou_level().length()+"A";
            }
            MLog.i("level size="+les.length()+" level="+newsData.getYou_level());
            if(!"免费".equals(newsData.getYou_price()) && !TextUtils.isEmpty(newsData.getYou_price())){
                mLabel.setText(les +" 门票："+newsData.getYou_price());
            }else {
                mLabel.setText(les +" 免费");
            }

        }else if(getSlug(newsData).contains("zh_eat")){
            // In this branch the variable named level holds getYou_price and the one named price
            // holds getYou_level. The label is the level value, then " 人均", then the price value,
            // so level "L" with price "50" gives "L 人均50". The label is hidden when both values
            // are empty or whitespace after concatenation.
            String level = "" ;
            if(!TextUtils.isEmpty(newsData.getYou_price())){
                level = newsData.getYou_price();
            }
            String price = "";
            if(!TextUtils.isEmpty(newsData.getYou_level())){
                price = newsData.getYou_level() ;
            }
            if(TextUtils.isEmpty((price+level).trim())){
                mLabel.setVisibility(View.GONE);
            }else {
                mLabel.setText(price+" 人均"+level);
            }

        }else if(getSlug(newsData).contains("zh_live")){
            // Same value swap as the eat branch, but the two parts are joined by a single space
            // instead of the per-person text.
            String level = "" ;
            if(!TextUtils.isEmpty(newsData.getYou_price())){
                level = newsData.getYou_price();
            }
            String price = "";
            if(!TextUtils.isEmpty(newsData.getYou_level())){
                price = newsData.getYou_level() ;
            }
            if(TextUtils.isEmpty((price+level).trim())){
                mLabel.setVisibility(View.GONE);
            }else {
                mLabel.setText(price+" "+level);
            }
        }

        mArea.setText(newsData.getVerifyAddress());


        // The divider, phone icon and number are shown or hidden together. Both states are set
        // explicitly so a recycled row never keeps the previous item's phone block.
        if(TextUtils.isEmpty(newsData.getYou_phone())){
            mVLine.setVisibility(View.GONE);
            mIconPhone.setVisibility(View.GONE);
            mPhone.setVisibility(View.GONE);
        }else {
            mVLine.setVisibility(View.VISIBLE);
            mPhone.setVisibility(View.VISIBLE);
            mIconPhone.setVisibility(View.VISIBLE);
            mPhone.setText(newsData.getYou_phone());
        }

        // Distance gets a "km" suffix, so "1.2" becomes "1.2km". An empty value clears the text so
        // a recycled row does not show the old distance.
        if(TextUtils.isEmpty(newsData.getDistance())){
            mDistance.setText("");
        }else {
            mDistance.setText(newsData.getDistance()+"km");
        }

        mArea.setText(newsData.getVerifyAddress());

        // Listeners are reassigned on every bind so each one captures the currently bound newsData
        // rather than the item the holder showed before.
        mMap.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                Bundle bundle1 = new Bundle();
                bundle1.putString("articleId",newsData.getArticleId());
                bundle1.putString("intent","map");
                RouterHelper.open(context, "/detail/DETAIL_YOU",bundle1);
            }
        });


        mPhone.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                Bundle bundle1 = new Bundle();
                bundle1.putString("articleId",newsData.getArticleId());
                bundle1.putString("intent","phone");
                RouterHelper.open(context, "/detail/DETAIL_YOU",bundle1);
            }
        });


        // The row click sends only the article id, with no "intent" extra.
        itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("articleId",newsData.getArticleId());
                RouterHelper.open(context, "/detail/DETAIL_YOU",bundle);
            }
        });


    }

    public String getSlug(NewsData newsData) {
        if (newsData.getCategoryInfo() != null && newsData.getCategoryInfo().getSlug() != null) {
            return newsData.getCategoryInfo().getSlug();
        }
        return "";
    }
}
