/*
 * Shows a summary panel when a live show ends: an inflated layout with a duration label, a
 * three-column grid of five statistics and a back button. Callers pass the statistics through
 * setData, which stores them in this view and refreshes the grid. The nested adapter reads that
 * same field of the enclosing view both when counting cells and when binding them. A click on the
 * back button is handed to whatever listener is registered at that moment.
 */
package com.ixvatro.lvb.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonsdk.utils.TimeUtils;
import com.ixvatro.lvb.R;
import com.ixvatro.lvb.bean.LiveFinishData;

public class ShowAnchorFinishView extends FrameLayout{

    private View mViewRoot;
    private RecyclerView mNumberView;
    private LiveFinishData mLiveFinishData;
    private NumberAdapter adapter;
    private TextView mTime;
    private TextView goBack;
    /**
     * Read only when the back button is clicked, so it may be set or replaced after construction;
     * while it is null, clicks do nothing.
     */
    private OnGoBackLister goBackLister;
    public ShowAnchorFinishView(@NonNull Context context) {
        this(context,null);
    }

    public ShowAnchorFinishView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mViewRoot = LayoutInflater.from(getContext()).inflate(R.layout.app_show_finish_view,this,true);
        mNumberView = mViewRoot.findViewById(R.id.app_show_finish_listview);
        adapter = new NumberAdapter(context,mLiveFinishData);
        mTime = mViewRoot.findViewById(R.id.time);
        // With three columns and five cells, the grid shows one full row and then a second row of
        // two.
        mNumberView.setLayoutManager(new GridLayoutManager(context,3));
        mNumberView.setAdapter(adapter);
        goBack = mViewRoot.findViewById(R.id.goback);
        goBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (goBackLister != null){
                    goBackLister.goBack();
                }
            }
        });
        if (mLiveFinishData != null){
            long time = Long.parseLong(mLiveFinishData.getLiveDuration());
            String timeStr = TimeUtils.toTime(time);
            mTime.setText(timeStr);
        }
    }
    /**
     * The field is stored before notifying so that getItemCount, which reads it, reports five
     * cells instead of zero. Passing null empties the grid but leaves the last duration text
     * unchanged.
     */
    public void setData(LiveFinishData liveFinishData){
        this.mLiveFinishData = liveFinishData;
        adapter.notifyDataSetChanged();
        if (mLiveFinishData != null){
            // The duration arrives as a string and is parsed as a long; a value that is not a
            // plain integer makes Long.parseLong throw NumberFormatException.
            long time = Long.parseLong(mLiveFinishData.getLiveDuration());
            String timeStr = TimeUtils.toTime(time);
            // The label joins two different formattings of the same duration value, with "  共"
            // between them.
            mTime.setText(TimeUtils.duration(time) + "  共" + timeStr);
        }
    }
    public void setGoBackLister(OnGoBackLister goBackLister) {
        this.goBackLister = goBackLister;
    }

    /**
     * Callback for the back button, registered through setGoBackLister.
     */
    public interface OnGoBackLister{
        void goBack();
    }
    public class NumberAdapter extends RecyclerView.Adapter<NumberAdapter.ViewHolder>{

        private Context mContext;
        private LiveFinishData mFinishData;
        public NumberAdapter(Context context,LiveFinishData finishData) {
            this.mContext = context;
            this.mFinishData = finishData;
        }

        @NonNull
        @Override
        public NumberAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.app_show_finish_view_item,parent,false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(NumberAdapter.ViewHolder holder, int position) {
            // These empty strings would only remain for a position outside 0 to 4, which
            // getItemCount never produces.
            String number = "";
            String title = "";
            switch (position){
                case 0:
                    // Each position maps to one fixed statistic and caption. For example, position
                    // 0 shows the hits value under the viewer-count caption, and position 4 shows
                    // the comment total.
                    number = mLiveFinishData.getHits();
                    title = "观众人数";
                    break;
                case 1:
                    number = mLiveFinishData.getLikeUsers();
                    title = "点赞人数";
                    break;
                case 2:
                    number = mLiveFinishData.getLikes();
                    title = "点赞数";
                    break;
                case 3:
                    number = mLiveFinishData.getCommentUsers();
                    title = "评论人数";
                    break;
                case 4:
                    number = mLiveFinishData.getComments();
                    title = "评论数";
                    break;
            }
            holder.mTextNumber.setText(number);
            holder.mTextTitle.setText(title);
        }

        @Override
        public int getItemCount() {
            // Stays zero until non-null data is set, so no cell is bound and the switch above
            // never reads null data.
            return mLiveFinishData == null ? 0 :5;
        }

        public class ViewHolder extends RecyclerView.ViewHolder{

            TextView mTextNumber;
            TextView mTextTitle;

            public ViewHolder(View itemView) {
                super(itemView);

                mTextNumber = itemView.findViewById(R.id.finish_number);
                mTextTitle = itemView.findViewById(R.id.finish_desc);
            }
        }
    }
}
