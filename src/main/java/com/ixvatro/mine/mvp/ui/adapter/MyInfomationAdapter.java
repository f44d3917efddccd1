/*
 * Shows a list of InfomationData rows, each with an HTML title, a formatted time, a notice whose
 * embedded title is highlighted, an optional image and an unread marker. The adapter has one view
 * type and leaves binding to MyInfoViewHolder, which finds its views in initView and fills them in
 * setView. Tapping a row marks it read through InfomationStatusManager, hides the marker, posts an
 * event carrying the interactive id, then ends the hosting screen with RESULT_OK. Because of that
 * last step, the context given to the adapter must be a BaseActivity.
 */
package com.ixvatro.mine.mvp.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvatro.arms.base.BaseActivity;
import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonsdk.imgaEngine.PImageView;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.EventBusUtils;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonsdk.utils.TimeUtils;
import com.ixvatro.commonview.widget.recycler.basequick.BaseQuickAdapter;
import com.ixvatro.commonview.widget.recycler.basequick.viewholder.BaseViewHolder;
import com.ixvatro.mine.R;
import com.ixvatro.mine.bean.InfomationData;
import com.ixvatro.mine.bean.InfomationItem;
import com.ixvatro.mine.manager.InfomationStatusManager;

public class MyInfomationAdapter extends BaseQuickAdapter<InfomationData, MyInfomationAdapter.MyInfoViewHolder> {

    /**
     * Used to inflate rows and passed into every bind; row clicks cast it to BaseActivity.
     */
    private Context mContext;

    public MyInfomationAdapter(Context context) {
        // Starts with no list; rows appear only once data is given to the base adapter.
        super(null);
        mContext = context;
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Every position reports the same type, so all rows use the item_infomation layout.
        return 0;
    }

    @Override
    protected MyInfoViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return MyInfoViewHolder.newsInstance(mContext, parent);
    }

    @Override
    protected void onBindDefViewHolder(MyInfoViewHolder holder, InfomationData item, int position) {
        holder.setView(item, position, mContext);
    }

    static class MyInfoViewHolder extends BaseViewHolder<InfomationData> {
        private TextView mTitle;
        private TextView mTime;
        private PImageView mImageView;
        private TextView   mNotice;
        private View       mInfoCount;

        private MyInfoViewHolder(View parent) {
            super(parent);
        }

        public static MyInfoViewHolder newsInstance(Context context, ViewGroup parent) {
            return new MyInfoViewHolder(getLayoutView(context, parent, R.layout.item_infomation));
        }

        @Override
        public void initView(View parent) {
            super.initView(parent);
            mTitle = (TextView) findViewById(R.id.title);
            mTime = (TextView) findViewById(R.id.time);
            mImageView = (PImageView) findViewById(R.id.image_left);
            mNotice = (TextView) findViewById(R.id.top_notice);
            mInfoCount = findViewById(R.id.item_info_count);
        }

        @Override
        public void setView(InfomationData item, int position, Context context) {
            super.setView(item, position, context);
            InfomationItem data = item.getData();
            // liveTime may be epoch millis or plain text: a numeric string is reformatted by
            // TimeUtils.getLongDate, while a null or non-numeric value makes parseLong throw and
            // is shown unchanged.
            String timeStr = data.getLiveTime();
            try {
                long lt = Long.parseLong(timeStr);
                timeStr = TimeUtils.getLongDate(lt);
            } catch (Exception e) {
            }
            // The item's title may carry HTML markup, so it is rendered through Html.fromHtml
            // rather than set as raw text.
            mTitle.setText(Html.fromHtml(data.getTitle()));
            mTime.setText(timeStr);
            SpannableString spanStr = convert(item);
            mNotice.setText(spanStr);

            String imageUrl = data.getImageUrl();
            // Both branches set visibility because holders are reused; without the GONE branch a
            // row with no image would keep the previous row's picture.
            if (CheckUtils.isNoEmptyStr(imageUrl)){
                ImageUtils.loadImage(context,mImageView,imageUrl,0,true);
                mImageView.setVisibility(View.VISIBLE);
            }else {
                mImageView.setVisibility(View.GONE);
            }

            //查询采访是否被读
            boolean isRead = InfomationStatusManager.queryReadStatus(data.getInteractiveId(), data.getOpenId());
            // Read state is keyed by the pair of interactive id and open id; the marker is shown
            // only while that pair is unread.
            if (isRead){
                mInfoCount.setVisibility(View.GONE);
            }else {
                mInfoCount.setVisibility(View.VISIBLE);
            }

            // A new listener is set on each bind so it captures this row's data, not that of an
            // earlier item shown in the same holder.
            itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Read state is saved before the marker is hidden, so it is already stored
                    // when the row is bound again.
                    InfomationStatusManager.save(data.getInteractiveId(), data.getOpenId(), true);
                    mInfoCount.setVisibility(View.GONE);
                    EventBusUtils.sendMessage(data.getInteractiveId(),"tag_open_interview_home");
                    ((BaseActivity)context).setResult(Activity.RESULT_OK);
                    ((BaseActivity)context).finish();
                }
            });
        }
    }

    /**
     * Colours the notice text so the item's data title stands out: the text before and after it is
     * grey and normal, and the title is dark and bold. With notice "New reply to Weekly Talk
     * today" and title "Weekly Talk", start is 13, end is 24 and length is 30. Spans cover 0 to
     * 13, 13 to 24 and 24 to 30. Only the first match is styled. An empty title matches at 0, so
     * the whole notice comes out grey and normal.
     */
    public static SpannableString convert(InfomationData itemData) {
        String noticeTitle = itemData.getData().getTitle();
        String notice = itemData.getTitle();
        SpannableString spanStr = new SpannableString(notice);
        int start = notice.indexOf(noticeTitle);
        // If the title is missing (-1), no span is applied and the plain notice is returned.
        if (start>=0){
            int end = start + noticeTitle.length();
            int length = notice.length();
            spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),0,start,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")),start,end,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),end,length,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            spanStr.setSpan(new StyleSpan(Typeface.NORMAL),0,start,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new StyleSpan(Typeface.BOLD),start,end,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new StyleSpan(Typeface.NORMAL),end,length,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spanStr;
    }
}
