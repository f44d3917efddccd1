/*
 * Binds a standard news row: an optional single thumbnail, a date with either a source or a
 * description depending on the inherited belongCategoryId, and a badge for audio, video or image
 * items. A click on a "film" item wraps it in a one-item NewsResult and opens the "/news/tiktok"
 * route; any other item goes through NewsOpenHelper.openAndReadStatus. When setLeaderBoard(true)
 * has been called before setView, the row also shows a rank badge derived from pos.
 */
package com.ixvatro.news.mvp.ui.adapter.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvatro.arms.utils.NetworkUtils;
import com.ixvatro.commonbusiness.bean.Page;
import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonsdk.utils.TimeUtils;
import com.ixvatro.commonview.widget.recycler.basequick.viewholder.BaseViewHolder;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.bean.NewsGroup;
import com.ixvatro.news.bean.NewsResult;
import com.ixvatro.news.common.NewsOpenHelper;
import com.ixvatro.news.manager.AdapterUtils;
import com.ixvatro.router.RouterHelper;

import java.util.ArrayList;

public class BaseTypeNewsViewHolder extends BaseViewHolder<NewsData> {
    public static final int LAYOUT_ID = R.layout.news_item_news_normal;
    ImageView img;
    public TextView tvTitle;
    TextView tvDesc;  //描述
    FrameLayout pic;
    TextView tvDate;
    TextView tvSource;
    TextView tvTag;
    TextView ivMedia;
    /**
     * Holds the type of the most recently bound item and is overwritten on each setView.
     */
    String type = "";

    TextView tvnNum;
    private View mTopNumLay;
    private TextView mTopNumTv;
    private ImageView mTopNum;
    /**
     * False by default, so rank badges appear only after setLeaderBoard(true).
     */
    private boolean isLeaderBoard;

    public void setLeaderBoard(boolean isLeaderBoard) {
        this.isLeaderBoard = isLeaderBoard;
    }

    private BaseTypeNewsViewHolder(View view) {
        super(view);
    }

    public static BaseTypeNewsViewHolder newInstance(Context context, ViewGroup parent) {
        return new BaseTypeNewsViewHolder(getLayoutView(context, parent, LAYOUT_ID));
    }

    @Override
    public void initView(View view) {
        pic = (FrameLayout) findViewById(R.id.fl_container);
        img = (ImageView) findViewById(R.id.img);
        tvTitle = (TextView) findViewById(R.id.title);
        tvDesc = (TextView) findViewById(R.id.description);
        tvDate = (TextView) findViewById(R.id.date);
        tvTag = (TextView) findViewById(R.id.tag);
        tvSource = (TextView) findViewById(R.id.source);
        ivMedia = (TextView) findViewById(R.id.iv_media);
        tvnNum = (TextView) findViewById(R.id.commentnum);
        mTopNumLay = findViewById(R.id.topNumLay);
        mTopNum = (ImageView) findViewById(R.id.topNum);
        mTopNumTv = (TextView) findViewById(R.id.topNumTv);

    }

    @Override
    public void setView(final NewsData newsData, int pos, final Context context) {
        // Stays empty unless a usable image URL is found; loadImage below runs on every bind
        // either way.
        String imgUrl = "";
        //图片
        if (newsData.isImgMode() && !"noimage".equals(newsData.getViewType())) {  //有图模式下
            if (newsData.isOnlyWifi() && NetworkUtils.isActiveNetworkMobile(context)) { //仅在wifi下加载用时流量状态下
                pic.setVisibility(View.GONE);
                tvTitle.setMinLines(1);
            } else {
		    	String Image = AdapterUtils.getImage(newsData);
		    	  if (!TextUtils.isEmpty(Image)) {
				    	pic.setVisibility(View.VISIBLE);
                        // Two minimum title lines while the picture is visible and one otherwise.
                        tvTitle.setMinLines(2);
					    imgUrl = Image;
					    // Only URLs starting with "http" are kept; for example, "/img/a.jpg"
					    // clears the URL and hides the picture.
					    if (TextUtils.isEmpty(imgUrl) || !imgUrl.startsWith("http")) {
						    imgUrl = "";
						    pic.setVisibility(View.GONE);
                            tvTitle.setMinLines(1);
					    }
					
				    } else {
					    pic.setVisibility(View.GONE);
                        tvTitle.setMinLines(1);
				    }
            }
        } else {
            pic.setVisibility(View.GONE);
            tvTitle.setMinLines(1);
        }
        ImageUtils.loadImage(context, img, imgUrl, R.drawable.pic_default, newsData.isOnlyWifi());


        String date;
        // belongCategoryId is not declared here, so it comes from the base class; this category
        // uses a long date, hides the source and shows the description when it is non-empty.
        if ("hushenghuiying".equals(belongCategoryId)){
            long time = TimeUtils.utc2Long(newsData.getDate());
            date = TimeUtils.getLongDate(time);
	        tvSource.setVisibility(View.GONE);
	        String description = newsData.getDescription();
	        if (CheckUtils.isNoEmptyStr(description)){
		        tvDesc.setVisibility(View.VISIBLE);
		        tvDesc.setText(description);
	        }else {
		        tvDesc.setVisibility(View.GONE);
	        }
        }else {
	        // Every other category uses getNewsTime, shows the source and hides the description.
	        date = TimeUtils.getNewsTime(newsData.getDate());
	        AdapterUtils.addSourceView(tvSource,newsData);
	        tvDesc.setVisibility(View.GONE);
        }


        type = newsData.getType();
        // The cast requires ivMedia's parent to be a FrameLayout; any other parent throws
        // ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivMedia.getLayoutParams();

        // Gravity and visibility are reset on every bind, because a recycled row keeps the values
        // from its previous item.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        ivMedia.setVisibility(View.VISIBLE);
        // Audio is centred with no icon, video is centred with a round video icon, image keeps the
        // bottom-right corner with an image icon, and any other type hides the badge.
        if ("audio".equals(type)) {
            layoutParams.gravity = Gravity.CENTER;
            ivMedia.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if ("video".equals(type)) {
            layoutParams.gravity = Gravity.CENTER;
            ivMedia.setCompoundDrawablesWithIntrinsicBounds(R.drawable.news_ic_traffic_video_round, 0, 0, 0);
        } else if ("image".equals(type)) {
            ivMedia.setCompoundDrawablesWithIntrinsicBounds(R.drawable.news_ic_traffic_img, 0, 0, 0);
        } else {
            ivMedia.setVisibility(View.GONE);
        }

        itemView.setOnClickListener(new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View v) {
	            if ("film".equals(newsData.getSysCode())) {
			        // Builds a one-item result with an empty Page and a group holding only this
			        // item, then opens it at position 0.
			        NewsResult newsResult = new NewsResult();
			        newsResult.setPage(new Page());
			        NewsGroup newsGroup = new NewsGroup();
			        newsResult.setData(newsGroup);
			        ArrayList<NewsData> list = new ArrayList<>();
			        list.add(newsData);
			        newsGroup.setList(list);

			        Bundle data = new Bundle();
			        data.putParcelable("mainVideoResult", newsResult);
			        data.putParcelable("page", newsResult.getPage());
			        data.putInt("pos", 0);
			        RouterHelper.open(context, "/news/tiktok", data);
		        } else {
			        NewsOpenHelper.openAndReadStatus(context, newsData);
		        }
            }
        });

        tvDate.setText(date);
	    AdapterUtils.setTagAndTitle(context, tvTag,tvTitle,newsData);

        // Ranks 0 to 2 use image badges and later rows use text, for example pos 4 shows "5.";
        // INVISIBLE keeps the unused badge's space, so rows stay aligned.
        if (isLeaderBoard) {
            mTopNumLay.setVisibility(View.VISIBLE);
            if (pos == 0) {
                mTopNumTv.setVisibility(View.INVISIBLE);
                mTopNum.setVisibility(View.VISIBLE);
                mTopNum.setImageResource(R.drawable.news_icon_top1);
            } else if (pos == 1) {
                mTopNumTv.setVisibility(View.INVISIBLE);
                mTopNum.setVisibility(View.VISIBLE);
                mTopNum.setImageResource(R.drawable.news_icon_top2);
            } else if (pos == 2) {
                mTopNumTv.setVisibility(View.INVISIBLE);
                mTopNum.setVisibility(View.VISIBLE);
                mTopNum.setImageResource(R.drawable.news_icon_top3);
            } else {
                mTopNumTv.setVisibility(View.VISIBLE);
                mTopNum.setVisibility(View.INVISIBLE);
                mTopNumTv.setText(pos + 1 + ".");
            }
            // Rows below the top three never show a picture.
            if (pos > 2) {
                pic.setVisibility(View.GONE);
            }
        }
    }

}
