/*
 * Shows one ranking list whose count column depends on an integer type taken from the fragment
 * arguments. initView reads that type, sets up a RecyclerView with the inner adapter and asks the
 * injected presenter for the ranking of that type. The presenter replies through
 * onGetMessageRankResult, which hands the list to the adapter only when the result checks out. The
 * adapter numbers rows from 1, styles the first three differently, and reads the outer mType to
 * choose which value fills the count column.
 */
package com.ralrobex.message.ui.message_rank.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrobex.message.R;
import com.ralrobex.message.di.component.DaggerMsgRankComponent;
import com.ralrobex.message.ui.message_rank.MessageRankContract;
import com.ralrobex.message.ui.message_rank.MessageRankPresenter;
import com.ralrobex.msglib.bean.data.MsgRankContent;
import com.ralrobex.msglib.bean.result.MsgRankResult;
import com.ralrobex.msglib.utils.MsgResultUtils;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonview.base.BaseViewFragment;

import java.util.LinkedList;

public class MessageRankListFragment extends BaseViewFragment<MessageRankPresenter>
        implements MessageRankContract.View {

    /**
     * The default of 1 is overwritten in initView; Bundle.getInt returns 0 for a missing "type"
     * key, and with 0 no row gets a count set.
     */
    private int mType = 1;
    private RankListAdapter mRankListAdapter;
    private RecyclerView mRecyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.msg_fragment_rank_two;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with this fragment as the view and injects it, which sets
        // mPresenter through the members injector.
        DaggerMsgRankComponent.builder().view(this).appComponent(appComponent).build().inject(this);
    }

    @Override
    public void initView(View view) {
        // The arguments must carry "type" before the view is created, as MessageTriRankFragment
        // sets them.
        mType = getArguments().getInt("type");
        mRecyclerView = (RecyclerView) view.findViewById(R.id.msg_fg_rank_list);
        mRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager mLayoutManger = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManger);
        mRankListAdapter = new RankListAdapter(mContext);
        mRecyclerView.setAdapter(mRankListAdapter);
        mRecyclerView.clearFocus();
        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.requestFocus();
        // Without an injected presenter no request is made and the list stays empty.
        if (mPresenter != null) {
            mPresenter.getMessageRank(mType);
        }
    }

    /**
     * Results that fail isResultOK are ignored, so whatever the adapter already holds stays on
     * screen.
     */
    @Override
    public void onGetMessageRankResult(MsgRankResult result) {
        if (MsgResultUtils.isResultOK(result)) {
            LinkedList<MsgRankContent> contents = result.getResultData();
            // The adapter keeps this LinkedList reference itself rather than a copy, as its
            // setData only assigns it.
            mRankListAdapter.setData(contents);
        }
    }



    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void setData(@Nullable Object data) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(@NonNull String message) {
    }

    /**
     * Non-static inner class so onBindViewHolder can read the enclosing fragment's mType.
     */
    public class RankListAdapter extends RecyclerView.Adapter<RankListAdapter.RankHolder> {

        private Context mContext;
        private LinkedList<MsgRankContent> mData;

        public RankListAdapter(Context context) {
            this.mContext = context;
        }

        /**
         * Replaces the whole list and redraws every row; passing null empties the list because
         * getItemCount then returns 0.
         */
        public void setData(LinkedList<MsgRankContent> data) {
            this.mData = data;
            notifyDataSetChanged();
        }

        @Override
        public RankHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.msg_item_rank, parent, false);
            return new RankHolder(view);
        }

        @Override
        public void onBindViewHolder(RankHolder holder, int position) {
            if (mData == null) {
                return;
            }
            MsgRankContent content = mData.get(position);
            // A null entry returns before any text or style is set on the holder.
            if (content == null) {
                return;
            }

            // Rank is 1-based: position 0 is shown as 1, position 3 as 4.
            int rank = position + 1;

            // Ranks 1 to 3 get the light text on the primary dot, rank 4 and up the dark text on
            // the transparent background; both branches set both properties so a recycled holder
            // does not keep top-three styling.
            if (rank < 4) {
                holder.position.setTextColor(Color.parseColor("#ffffff"));
                holder.position.setBackgroundResource(R.drawable.msglib_ic_dot_primary);
            } else {
                holder.position.setTextColor(Color.parseColor("#555555"));
                holder.position.setBackgroundResource(R.drawable.transparent);
            }

            // Concatenating with an empty string turns the int into text, e.g. 1 becomes "1".
            holder.position.setText(rank + "");
            holder.region.setText(content.getFname());

            String transRate = content.getThreadTransRate();

            String transCount = content.getThreadTranCount();
            String allCount = content.getThreadAllCount();
            // Type 1 shows the transfer count, 2 the total count and 3 the rate; any other type
            // leaves the count text as it was.
            if (1 == mType) {
                holder.count.setText(transCount);
            }

            if (2 == mType) {
                holder.count.setText(allCount);
            }

            if (3 == mType) {
                holder.count.setText(transRate);
            }
        }

        @Override
        public int getItemCount() {
            return mData == null ? 0 : mData.size();
        }

        /**
         * Looks up the three row TextViews once per inflated row so binding does not search the
         * view tree again.
         */
        public class RankHolder extends RecyclerView.ViewHolder {
            private TextView position;
            private TextView region;
            private TextView count;

            public RankHolder(View itemView) {
                super(itemView);
                position = (TextView) itemView.findViewById(R.id.msg_item_rank_position);
                region = (TextView) itemView.findViewById(R.id.msg_item_rank_region);
                count = (TextView) itemView.findViewById(R.id.msg_item_rank_count);
            }

        }


    }
}
