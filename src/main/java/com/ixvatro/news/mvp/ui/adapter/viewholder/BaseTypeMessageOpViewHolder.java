/*
 * Shows a card whose inner three-column grid lists the operative entries carried by one NewsData.
 * initView builds the grid and a single MessageOpAdapter, and setView only hands that adapter a
 * new list and refreshes it, so setView depends on initView having run first. Tapping a cell sends
 * a statistic request with the entry's id and opens the entry through NewsOpenHelper, without
 * waiting for the request.
 */
package com.ixvatro.news.mvp.ui.adapter.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.commonsdk.http.Api;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.http.RxSchedulers;
import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonview.widget.ShadowDrawable;
import com.ixvatro.commonview.widget.recycler.basequick.viewholder.BaseViewHolder;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.common.NewsApiService;
import com.ixvatro.news.common.NewsOpenHelper;

import java.util.List;

public class BaseTypeMessageOpViewHolder extends BaseViewHolder<NewsData>{

	public static final int LAYOUT_ID = R.layout.news_item_message_op;
	/**
	 * Created once in initView and reused for every binding; only its list changes.
	 */
	private MessageOpAdapter adapter;

	private View mBg;
	private RecyclerView mPics;

	private BaseTypeMessageOpViewHolder(View view) {
		super(view);
	}

	public static BaseTypeMessageOpViewHolder newInstance(Context context) {
		return new BaseTypeMessageOpViewHolder(getLayoutView(context, LAYOUT_ID));
	}

	@Override
	public void initView(View view) {
		mPics = (RecyclerView) findViewById(R.id.news_item_message_op_recycler_view);
		mBg = findViewById(R.id.item_message_op_layout);
		ShadowDrawable.setShadowDrawable(mBg,
				Color.parseColor("#ffffff"),
				DeviceParameter.dip2px(view.getContext(), 8),
				Color.parseColor("#0d000000"),
				DeviceParameter.dip2px(view.getContext(), 2),
				3,
				6);

		// Three spans per row, so five entries lay out as a row of three followed by a row of two.
		GridLayoutManager manager = new GridLayoutManager(view.getContext(), 3);
		mPics.setLayoutManager(manager);
		mPics.setFocusableInTouchMode(false);
		mPics.requestFocus();
		adapter = new MessageOpAdapter(view.getContext());
		mPics.setAdapter(adapter);
	}

	@Override
	public void setView(NewsData newsData, int pos, Context context) {
		List<NewsData> messageOperative = newsData.getMessageOperative();
		// The list is stored by reference, not copied; a null list makes getItemCount report zero
		// cells.
		adapter.setNewsDataList(messageOperative);
		// Redraws every cell, because nothing tracks which entries changed between bindings.
		adapter.notifyDataSetChanged();
	}


	public class ImageViewHolder extends RecyclerView.ViewHolder {

		private TextView title;
		private TextView des;
		private ImageView imageView;

		public ImageViewHolder(View itemView) {
			super(itemView);
			imageView = (ImageView) itemView.findViewById(R.id.item_message_op_image);
			title = (TextView) itemView.findViewById(R.id.item_message_op_title);
			des = (TextView) itemView.findViewById(R.id.item_message_op_des);
		}
	}

	/**
	 * Non-static inner class, so its click handlers can call the outer holder's statistic method.
	 */
	public class MessageOpAdapter extends RecyclerView.Adapter<ImageViewHolder> {

		private List<NewsData> newsDataList;
		private Context context;
		public MessageOpAdapter(Context context) {
			this.context = context;
		}

		public void setNewsDataList(List<NewsData> newsDataList) {
			this.newsDataList = newsDataList;
		}

		@NonNull
		@Override
		public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			// Inflating with a null root means the item layout's own layout_* attributes are not
			// applied from a parent.
			View itemView = LayoutInflater.from(context).inflate(R.layout.item_message_op, null, false);
			return new ImageViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
			// RecyclerView only asks for positions below getItemCount, so the list is non-null
			// whenever this runs.
			final NewsData data = newsDataList.get(position);
			// A null entry returns early after clearing the content of the cell's previous
			// binding.
			if (data == null) {
				holder.imageView.setImageResource(R.drawable.pic_default);
				holder.title.setText(null);
				holder.des.setVisibility(View.GONE);
				holder.itemView.setOnClickListener(null);
				return;
			}
			ImageUtils.loadImage(context, holder.imageView, data.getImgUrl(), R.drawable.pic_default, false);
			holder.title.setText(data.getTitle());
			// The subtitle is shown only when non-empty; otherwise it is set to GONE so a recycled
			// cell does not keep an earlier subtitle.
			if (CheckUtils.isNoEmptyStr(data.getSubTitle())) {
				holder.des.setText(data.getSubTitle());
				holder.des.setVisibility(View.VISIBLE);
			} else {
				holder.des.setVisibility(View.GONE);
			}
			// Copied into finals so the anonymous click listener can capture them.
			final String id = data.getId();
			final String type = data.getType();
			final String redirectUrl = data.getRedirectUrl();

			holder.itemView.setOnClickListener(new NoDoubleClickListener() {

				@Override
				protected void onNoDoubleClick(View view) {
					// The statistic call is asynchronous, so the entry opens at once, whether or
					// not the request succeeds.
					statistic(id);
					NewsOpenHelper.openOperate(context, data);
				}
			});
		}

		@Override
		public int getItemCount() {
			return newsDataList != null ? newsDataList.size() : 0;
		}
	}

	/**
	 * Sends the operative id to statisticOperative with RxSchedulers.io_Main() applied; both
	 * callbacks are empty, so the response and any error are discarded.
	 */
	private void statistic(String operativeId) {
		Api.getDefault(NewsApiService.class).statisticOperative(operativeId)
				.compose(RxSchedulers.io_Main())
				.subscribe(new RxObserver<BaseResult>() {

					@Override
					public void onError(int errorType) {

					}

					@Override
					public void onNext(BaseResult baseResult) {

					}
				});
	}
}
