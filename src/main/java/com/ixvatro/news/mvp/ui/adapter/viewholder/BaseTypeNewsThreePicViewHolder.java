/*
 * Binds a news row with up to three thumbnails side by side. The image strip is hidden when image
 * mode is off, or when the item is wifi-only and the active network is mobile. Otherwise it is
 * sized from the screen width and filled with placeholders before the real images load. The
 * image-count badge is shown only for "image" items that have media. Tapping the row opens it
 * through NewsOpenHelper.openAndReadStatus, and tag, title, date and source are filled on every
 * bind.
 */
package com.ixvatro.news.mvp.ui.adapter.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.arms.utils.NetworkUtils;
import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonsdk.utils.TimeUtils;
import com.ixvatro.commonview.widget.recycler.basequick.viewholder.BaseViewHolder;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.common.NewsOpenHelper;
import com.ixvatro.news.manager.AdapterUtils;

import java.util.List;

public class BaseTypeNewsThreePicViewHolder extends BaseViewHolder<NewsData> {
	public static final int LAYOUT_ID = R.layout.news_item_news_three_pic;
	ImageView img0;
	ImageView img1;
	ImageView img2;
	TextView tvTitle;
	TextView tvDate;
	TextView tvSource;
	private TextView tvTag;
	TextView tvnNum;
	LinearLayout pic;
	private TextView mImageCount;

	/**
	 * Height-to-width ratio of each thumbnail (9/16).
	 */
	public static final float scale = 0.5625f;

	private BaseTypeNewsThreePicViewHolder(View view) {
		super(view);
	}

	public static BaseTypeNewsThreePicViewHolder newInstance(Context context, ViewGroup parent) {
		return new BaseTypeNewsThreePicViewHolder(getLayoutView(context, parent, LAYOUT_ID));
	}

	@Override
	public void initView(View view) {
		pic = (LinearLayout) findViewById(R.id.fl_container);
		img0 = (ImageView) findViewById(R.id.img0);
		img1 = (ImageView) findViewById(R.id.img1);
		img2 = (ImageView) findViewById(R.id.img2);
		tvTitle = (TextView) findViewById(R.id.title);
		tvDate = (TextView) findViewById(R.id.date);
		tvTag = (TextView) findViewById(R.id.tag);
		tvnNum = (TextView) findViewById(R.id.commentnum);
		mImageCount = (TextView) findViewById(R.id.img_count);
		tvSource = (TextView) findViewById(R.id.source);
	}

	@Override
	public void setView(final NewsData newsData, int pos, final Context context) {
		//图片
		if (newsData.isImgMode()) {  //有图模式下
			if (newsData.isOnlyWifi() && NetworkUtils.isActiveNetworkMobile(context)) { //仅在wifi下加载用时流量状态下
				pic.setVisibility(View.GONE);
			} else {  // 加载图片
				float width =
						(DeviceParameter.getScreenWidth(context) - context.getResources().getDimension(R.dimen.news_list_news_padding_left) * 2 - DeviceParameter.dip2px(context, 10)) / 3;
				int height = (int) (width * scale);
				pic.getLayoutParams().height = height;
				// All three slots are reset to the placeholder first, so a recycled row with fewer
				// images does not show pictures from its previous item.
				ImageUtils.loadImage(context, img0, "", R.drawable.pic_default, newsData.isOnlyWifi());
				ImageUtils.loadImage(context, img1, "", R.drawable.pic_default, newsData.isOnlyWifi());
				ImageUtils.loadImage(context, img2, "", R.drawable.pic_default, newsData.isOnlyWifi());
				List<String> images = AdapterUtils.getImages(newsData);
				if (CheckUtils.isNoEmptyList(images)) {
					// Only indices 0 to 2 load anything; further entries are passed over.
					for (int i = 0; i < newsData.getImages().size(); i++) {
						if (i == 0) {
							ImageUtils.loadImage(context, img0, images.get(0), R.drawable.pic_default, newsData.isOnlyWifi());

						}
						if (i == 1) {
							ImageUtils.loadImage(context, img1, images.get(1), R.drawable.pic_default, newsData.isOnlyWifi());

						}
						if (i == 2) {
							ImageUtils.loadImage(context, img2, images.get(2), R.drawable.pic_default, newsData.isOnlyWifi());

						}
					}
				}

				pic.setVisibility(View.VISIBLE);
				if ("image".equals(newsData.getType()) && CheckUtils.isNoEmptyList(newsData.getMedias())) {
					// Shows the number of media entries, not the number of thumbnails; an item
					// with 8 media shows "8" over three thumbnails.
					mImageCount.setText(newsData.getMedias().size() + "");
					mImageCount.setVisibility(View.VISIBLE);

				} else {
					mImageCount.setVisibility(View.GONE);
				}

			}
		} else {
			pic.setVisibility(View.GONE);
			mImageCount.setVisibility(View.GONE);
		}
		// setCompoundDrawables uses the drawable's own bounds, so they are set to 15dp square
		// here; this runs on every bind, even when the badge is hidden.
		Drawable drawableLeft = context.getResources().getDrawable(R.drawable.news_ic_img_big);
		int size = DeviceParameter.dip2px(context, 15);
		drawableLeft.setBounds(0, 0, size, size);
		mImageCount.setCompoundDrawables(drawableLeft, null, null, null);

		String date = TimeUtils.getNewsTime(newsData.getDate());
		itemView.setOnClickListener(new NoDoubleClickListener() {

			@Override
			public void onNoDoubleClick(View v) {
				NewsOpenHelper.openAndReadStatus(context, newsData);
			}
		});
		AdapterUtils.setTagAndTitle(context, tvTag, tvTitle, newsData);
		tvDate.setText(date);
		AdapterUtils.addSourceView(tvSource, newsData);
	}

}
