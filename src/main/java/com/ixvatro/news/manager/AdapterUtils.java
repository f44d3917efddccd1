/*
 * Static helpers shared by the news list adapters: convertData builds the row list from a
 * NewsGroup, and the other methods fill item views with tags, source, titles, read-state colour,
 * counts and image URLs. Nothing is stored between calls; every method works only on the views and
 * data passed in. Titles are shown either plainly or, when a tag view is given, with the first
 * line indented by the measured tag width so the title text starts after the tag.
 */
package com.ixvatro.news.manager;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.bean.NewsGroup;
import com.ixvatro.router.RouterDataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 帖子列表adapter共用的方法
 */

public class AdapterUtils {


	/**
	 * Builds the final row order by inserting at index 0 twice: first the head row, then the
	 * pinned items ahead of it. Example: list [a,b], a non-empty head and top [t1,t2] give
	 * [t1,t2,headRow,a,b]. A null group gives an empty list, but if getList() returns null and
	 * there is no head or top, null is returned.
	 */
	public static List<NewsData> convertData(Context context, NewsGroup t, boolean switchRecycler) {
		ArrayList<NewsData> mGroup = null;
		if (t != null) {
			mGroup = t.getList();
			AdvertManager.convert(context, mGroup);
			if (CheckUtils.isNoEmptyList(t.getHead())) {
				// The head entries are wrapped in one synthetic NewsData so they take up a single
				// row.
				NewsData data = new NewsData();
				data.setHead(t.getHead());
				if (mGroup != null) {
					mGroup.add(0, data);
				} else {
					mGroup = new ArrayList<>();
					mGroup.add(data);
				}
			}
			ArrayList<NewsData> top = t.getTop();
			if (CheckUtils.isNoEmptyList(top)) {
				if (mGroup == null) {
					mGroup = new ArrayList<>();
				}
				for (NewsData newsData : top) {
					// Each pinned item is marked with the "topnews" view type before it is placed
					// in front of the head row.
					newsData.setViewType("topnews");
				}
				mGroup.addAll(0, top);
			}
		} else {
			mGroup = new ArrayList<>();
		}
		return mGroup;
	}

	/**
	 * Clears the container first so a recycled row never keeps old tags. Then it inflates one
	 * TextView per comma-separated tag. Every tag except the first gets a 10dp left margin, so
	 * "a,b,c" shows three tags with two gaps. String.split drops trailing empty pieces, so "a,"
	 * yields a single tag.
	 */
	public static void addTagView(Context context, LinearLayout llTag, String tagStr) {
		llTag.removeAllViews();
		if (CheckUtils.isNoEmptyStr(tagStr)) {
			String[] tags;
			if (tagStr.contains(",")) {
				tags = tagStr.split(",");
			} else {
				tags = new String[]{tagStr};
			}
			for (int i = 0; i < tags.length; i++) {
				LayoutInflater inflater = LayoutInflater.from(context);
				TextView tv = (TextView) inflater.inflate(R.layout.news_tag_textview, null, false);
				tv.setText(tags[i]);
				if (i != 0) {
					// -2 is WRAP_CONTENT for both width and height. Only a tag after the first
					// gets these params, which carry the left margin.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
					params.setMargins(DeviceParameter.dip2px(context, 10), 0, 0, 0);
					tv.setLayoutParams(params);
				}
				llTag.addView(tv);
			}
		}
	}

	/**
	 * Text is cleared when the view is hidden, so a recycled row shows no stale tag later.
	 */
	public static void addTagView(TextView tvTag, String tagStr) {
		if (!TextUtils.isEmpty(tagStr)) {
			tvTag.setText(tagStr);
			tvTag.setVisibility(View.VISIBLE);
		} else {
			tvTag.setVisibility(View.GONE);
			tvTag.setText("");
		}
	}





	/**
	 * 添加来源的TextView,如果sysCode是gov,取出copyfrom字段,否则取出source字段
	 *
	 * @param tvTag
	 * @param newsData
	 */
	public static void addSourceView(TextView tvTag, NewsData newsData) {
		String sourceStr;
		if ("gov".equals(newsData.getSysCode())) {
			sourceStr = newsData.getCopyfrom();
		} else {
			sourceStr = newsData.getSource();
		}
		// An empty or null source hides the view and clears its text, the same way addTagView
		// does.
		if (!TextUtils.isEmpty(sourceStr)) {
			tvTag.setText(sourceStr);
			tvTag.setVisibility(View.VISIBLE);
		} else {
			tvTag.setVisibility(View.GONE);
			tvTag.setText("");
		}
	}




	/**
	 * Passes a null tag view, so only the title is set (parsed as HTML when isHtml is true), with
	 * no tag indent and no read-state colour.
	 */
	public static void setTitle(Context mContext, TextView tv_title, NewsData item) {
		setTagAndTitle(mContext, null, tv_title, "", item.getListTitle(), item.isHtml());
	}

	/**
	 * 设置乐享标签和标题
	 *
	 * @param context
	 * @param tv_tag
	 * @param tv_title
	 * @param newsData
	 */
	public static void setEnjoyTitle(Context context, TextView tv_tag, TextView tv_title, NewsData newsData) {
		// Unlike setTagAndTitle, the title is always set as plain text and the tag is not measured
		// or indented. Any exception is caught and printed.
		try {
			String title = newsData.getListTitle();
			String you_level = newsData.getYou_level();
			if (tv_tag == null) {
				tv_title.setText(title);
			} else {
				if (TextUtils.isEmpty(you_level)) {
					tv_tag.setVisibility(View.GONE);
					tv_title.setText(title);
				} else {
					tv_tag.setVisibility(View.VISIBLE);
					tv_tag.setText(you_level);
					tv_title.setText(title);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 动态设置头条的标题,如果标题前面有标签(置顶,最新,话题)的时候,单独处理标题的样式
	 *
	 * @param tv_tag
	 * @param tv_title
	 * @param newsData
	 */
	public static void setTagAndTitle(Context context, TextView tv_tag, TextView tv_title, NewsData newsData) {
		// Lays out the tag and title first, then colours the title by read state. The router call
		// to the mine module with articleId and belongCategoryId returns a value that is cast to
		// boolean; read articles get grey #AFAFAF, and all others get the normal title colour.
		setTagAndTitle(context, tv_tag, tv_title, newsData.getTags(), newsData.getListTitle(), newsData.isHtml());
		//设置标题颜色
		HashMap<String, Object> map = new HashMap<>();
		map.put("articleId", newsData.getArticleId());
		map.put("belongCategoryId", newsData.getBelongCategoryId());
		boolean readStatus = (boolean) RouterDataManager.doMineMethod(context, "queryReadStatus",
				map);
		if (readStatus) {
			tv_title.setTextColor(Color.parseColor("#AFAFAF"));
		} else {
			tv_title.setTextColor(ContextCompat.getColor(context, R.color.news_list_news_title_color));
		}
	}

	/**
	 * With no tag view, or with an empty tag, the title is set directly. Otherwise the tag is
	 * shown and measured, and its width plus the tag_title_space dimension becomes the first-line
	 * indent of the title. Any exception is swallowed.
	 */
	private static void setTagAndTitle(Context mContext, TextView tv_tag, TextView tv_title, String tagStr, String title, boolean isHtml) {
		try {
			if (tv_tag == null) {
				tv_title.setText(isHtml ? Html.fromHtml(title) : title);
			} else {
				if (TextUtils.isEmpty(tagStr)) {
					tv_tag.setVisibility(View.GONE);
					tv_title.setText(isHtml ? Html.fromHtml(title) : title);
				} else {
					tv_tag.setVisibility(View.VISIBLE);
					tv_tag.setText(tagStr);
					// UNSPECIFIED specs measure the tag at its natural text width, whatever size
					// its parent has.
					int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
					int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
					tv_tag.measure(w, h);
					int width = tv_tag.getMeasuredWidth();
					ViewGroup.LayoutParams tv_tagLayoutParams = tv_tag.getLayoutParams();
					int dp4 = DeviceParameter.dip2px(mContext, 4);
					// The 4dp top margin is applied only to RelativeLayout, LinearLayout or
					// FrameLayout params; any other params type is left unchanged.
					if (tv_tagLayoutParams instanceof RelativeLayout.LayoutParams) {
						((RelativeLayout.LayoutParams) tv_tagLayoutParams).topMargin = dp4;
					} else if (tv_tagLayoutParams instanceof LinearLayout.LayoutParams) {
						((LinearLayout.LayoutParams) tv_tagLayoutParams).topMargin = dp4;
					} else if (tv_tagLayoutParams instanceof FrameLayout.LayoutParams) {
						((FrameLayout.LayoutParams) tv_tagLayoutParams).topMargin = dp4;
					}
					// getDimension returns a float, and the compound assignment truncates the sum
					// back to int. Example: a measured width of 60 plus 8.5px gives 68.
					width += mContext.getResources().getDimension(R.dimen.tag_title_space);
					SpannableString span = getSpan(title, width, isHtml);
					tv_title.setText(span);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static SpannableString getSpan(String mTitle, int width, boolean isHtml) {
		SpannableString span = new SpannableString(isHtml ? Html.fromHtml(mTitle) : mTitle);
		// LeadingMarginSpan.Standard(width, 0) indents only the first line by width; wrapped lines
		// start at the left edge. The span covers the whole title.
		span.setSpan(new LeadingMarginSpan.Standard(width, 0), 0, span.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		return span;
	}

	/**
	 * 设置评论
	 *
	 * @param comment
	 * @param tvComment
	 */
	public static void setCommentNum(int comment, TextView tvComment) {
		// Count formatting: 0 gives empty text, so the view is hidden. From 100,000,000 up, the
		// text is "过亿评论". From 1,000,000 up, integer division floors to units of ten thousand, so
		// 1,234,567 gives "123万评论". Any smaller positive number is shown as is, so 999,999 gives
		// "999999评论". A negative count also leaves the text empty.
		String commentCount = "";
		if (comment == 0) {//评论数为0,不显示
		} else if (comment >= 100000000) {//过亿
			commentCount = "过亿评论";
		} else if (comment >= 1000000) {//过百万:向下取整
			commentCount = comment / 10000 + "万评论";//单位万
		} else if (comment > 0) {//小于一百万大于0，直接显示
			commentCount = comment + "评论";
		}
		tvComment.setText(commentCount);
		if (!TextUtils.isEmpty(commentCount)) {
			tvComment.setText(commentCount);
			tvComment.setVisibility(View.VISIBLE);
		} else {
			tvComment.setVisibility(View.GONE);
		}
	}

	/**
	 * 乐享的取参与人数
	 * @param tvComment
	 * @param joinCount
	 */
	public static void setJoinCount(TextView tvComment, int joinCount) {
		// The view is always made visible, so a count of 0 shows "0人参加".
		String commentCount = getJoinCount(joinCount) + "人参加";
		tvComment.setVisibility(View.VISIBLE);
		tvComment.setText(commentCount);
	}

	/**
	 * Values up to 999 are shown as is. Up to 9900, the value becomes thousands with one decimal,
	 * rounded up: 1234 gives ceil(12.34)=13, then 1.3, so "1.3K"; 2000 gives "2.0K", and removing
	 * ".0" makes it "2K". Above 9900 the unit is W (ten thousand): 12345 gives ceil(12.345)=13, so
	 * "1.3W"; 9950 gives ceil(9.95)=10, so "1W".
	 */
	private static String getJoinCount(int join) {
		if (join <= 999) {
			return join + "";
		} else if (join <= 9900) {
			return ((int) java.lang.Math.ceil(join / 100f) / 10f + "K").replace(".0", "");//保留一位小数,向上取整
		} else {
			return ((int) java.lang.Math.ceil(join / 1000f) / 10f + "W").replace(".0", "");//保留一位小数，向上取整
		}
	}

	/**
	 * 设置视频直播标签
	 *
	 * @param tvCount
	 * @param mCount
	 */
	public static void setLiveCount(TextView tvCount, int mCount) {
		// A count of 0 gives an empty string, which hides the view.
		String liveCount = getLiveCount(mCount);
		if (TextUtils.isEmpty(liveCount)) {
			tvCount.setVisibility(View.GONE);
		} else {
			tvCount.setText(liveCount);
			tvCount.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * The thresholds match setCommentNum: 2,500,000 gives "250万人参与", and 300,000,000 gives
	 * "过亿人参与". Negative values are not filtered out and pass through as plain numbers.
	 */
	private static String getLiveCount(int pv) {
		if (pv == 0) {
			return "";
		}
		String n = "";
		if (pv >= 100000000) {
			n = "过亿";
		} else if (pv >= 1000000) {
			n = String.valueOf(pv / 10000) + "万";
		} else {
			n = pv + "";
		}
		return n + "人参与";
	}

	/**
	 * Uses the same bands as getJoinCount, but rounds down and uses lowercase units. Example: 1299
	 * gives floor(12.99)=12, so "1.2k"; 15,999 gives floor(15.999)=15, so "1.5w".
	 */
	public static String getAudioCount(int pv) {
		if (pv <= 999) {
			return pv + "";
		} else if (pv <= 9900) {
			return ((int) java.lang.Math.floor(pv / 100f) / 10f + "k").replace(".0", "");//保留一位小数,向下取整
		} else {
			return ((int) java.lang.Math.floor(pv / 1000f) / 10f + "w").replace(".0", "");//保留一位小数，向下取整
		}
	}

	/**
	 * Returns the first URL from getImages, then falls back to the big image URL, and returns ""
	 * when neither exists.
	 */
	public static String getImage(NewsData newsData) {
		List<String> images = getImages(newsData);
		if (CheckUtils.isNoEmptyList(images)) {
			return images.get(0);
		} else {
			if (!TextUtils.isEmpty(newsData.getBigImageUrl())) {
				return newsData.getBigImageUrl();
			} else {
				return "";
			}
		}
	}

	/**
	 * The isTailor flag selects getImages() or getRealImages(). The result may be null; getImage
	 * handles that case with isNoEmptyList.
	 */
	public static List<String> getImages(NewsData newsData) {
		List<String> images = null;
		if (newsData.isTailor()) {
			images = newsData.getImages();
		} else {
			images = newsData.getRealImages();
		}
		return images;
	}

}
