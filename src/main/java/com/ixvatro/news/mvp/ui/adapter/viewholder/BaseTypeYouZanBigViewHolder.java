/*
 * Binds a large card for a place item: cover image, title with tag, ticket price, address, phone
 * and distance. The price row is hidden when its string is empty, and so is the phone row, which
 * takes its call button and divider with it. Three click targets open the same /detail/DETAIL_YOU
 * route with the article id. The map button adds intent map, the call button adds intent phone,
 * and the row itself adds no intent.
 */
package com.ixvatro.news.mvp.ui.adapter.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonview.widget.recycler.basequick.viewholder.BaseViewHolder;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.manager.AdapterUtils;
import com.ixvatro.router.RouterHelper;

public class BaseTypeYouZanBigViewHolder extends BaseViewHolder<NewsData> {
    public static final int LAYOUT_ID = R.layout.news_item_youzan_big;

    private ImageView img;
    private TextView tvTitle;
    private TextView mDistance;
    private TextView mArea;
    private TextView mPhone;
    private TextView mLabel;
    private View mMap;
    private View mCallPhone;
    private TextView mTag;
    private View vLine;

    private BaseTypeYouZanBigViewHolder(View view) {
        super(view);

    }

    public static BaseTypeYouZanBigViewHolder newInstance(Context context, ViewGroup parent) {
        return new BaseTypeYouZanBigViewHolder(getLayoutView(context, parent, LAYOUT_ID));
    }

    @Override
    public void initView(View convertView) {
        img = findViewById(R.id.img);
        tvTitle = findViewById(R.id.title);
        mTag = findViewById(R.id.tag);

        mMap = findViewById(R.id.map);
        mPhone = findViewById(R.id.phone);
        mLabel = findViewById(R.id.label);
        mDistance = findViewById(R.id.distance);
        mArea = findViewById(R.id.area);
        mCallPhone = findViewById(R.id.callPhone);
        vLine = findViewById(R.id.vLine);
    }

    @Override
    public void setView(final NewsData newsData, int position, final Context context) {
        String imgUrl = AdapterUtils.getImage(newsData);

        // The last argument is fixed at false here, whereas the video rows pass the item's
        // isOnlyWifi.
        ImageUtils.loadImage(context, img, imgUrl, R.drawable.pic_default, false);
        AdapterUtils.setEnjoyTitle(context, mTag, tvTitle, newsData);

        // A null or empty price hides the label; otherwise the label reads 门票： followed by the
        // price.
        if (TextUtils.isEmpty(newsData.getYou_price())) {
            mLabel.setVisibility(View.GONE);
        } else {
            mLabel.setVisibility(View.VISIBLE);
            mLabel.setText("门票：" + newsData.getYou_price());
        }
        // Set on every bind; a null address appears as the text null after the prefix, following
        // Java string concatenation.
        mArea.setText("地址：" + newsData.getVerifyAddress());

        if(TextUtils.isEmpty(newsData.getYou_phone())){
            mPhone.setVisibility(View.GONE);
            mCallPhone.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
        }else {
            mPhone.setVisibility(View.VISIBLE);
            mCallPhone.setVisibility(View.VISIBLE);
            vLine.setVisibility(View.VISIBLE);
        }
        // The text is set even when the phone row is hidden.
        mPhone.setText("电话：" + newsData.getYou_phone());

        // A distance of "3.2" displays as 3.2km; an empty value clears the text but leaves the
        // view visible.
        if (TextUtils.isEmpty(newsData.getDistance())) {
            mDistance.setText("");
        } else {
            mDistance.setText(newsData.getDistance() + "km");
        }

        // The map and call buttons open the same detail route as the row, and differ only by the
        // intent extra.
        mMap.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("articleId", newsData.getArticleId());
                bundle.putString("intent", "map");
                RouterHelper.open(context, "/detail/DETAIL_YOU", bundle);
            }
        });

        mCallPhone.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("articleId", newsData.getArticleId());
                bundle.putString("intent", "phone");
                RouterHelper.open(context, "/detail/DETAIL_YOU", bundle);
            }
        });

        itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("articleId", newsData.getArticleId());
                RouterHelper.open(context, "/detail/DETAIL_YOU", bundle);
            }
        });

    }

    /**
     * Returns the category slug, or an empty string when either the category info or its slug is
     * null.
     */
    public String getSlug(NewsData newsData) {
        if (newsData.getCategoryInfo() != null && newsData.getCategoryInfo().getSlug() != null) {
            return newsData.getCategoryInfo().getSlug();
        }
        return "";
    }

}
