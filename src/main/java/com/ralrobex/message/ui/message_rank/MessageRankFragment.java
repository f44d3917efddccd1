/*
 * Rank home screen that gets MessageRankPresenter injected through MsgRankComponent and shows a
 * title and a label for the previous month. It embeds a MessageTriRankFragment as a child to hold
 * the ranking content. Presenter results arrive in onGetMessageRankResult, which returns early
 * unless MsgResultUtils accepts them. The loading hooks are empty, and showMessage only calls
 * hideLoading.
 */
package com.ralrobex.message.ui.message_rank;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.message.R;
import com.ralrobex.message.di.component.DaggerMsgRankComponent;
import com.ralrobex.message.ui.message_rank.fragment.MessageTriRankFragment;
import com.ralrobex.msglib.bean.result.MsgRankResult;
import com.ralrobex.msglib.utils.MsgResultUtils;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonview.base.BaseToolBarFragment;
import com.ixvatro.commonview.base.ToolBarDelegate;

import java.util.Calendar;

public class MessageRankFragment extends BaseToolBarFragment<MessageRankPresenter> implements MessageRankContract.View {

    private MessageTriRankFragment mOneFg;
    private TextView mDate;

    public static MessageRankFragment newInstance() {
        Bundle bundle = new Bundle();
        bundle.putString("", "");
        MessageRankFragment fragment = new MessageRankFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the component with this fragment as the contract view, then injects the presenter
        // into it.
        DaggerMsgRankComponent.builder().view(this).appComponent(appComponent).build().inject(this);
    }

    @Override
    public boolean useToolBar() {
        return true;
    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate toolBarDelegate) {
        if (toolBarDelegate != null)
            toolBarDelegate.setTitleText(R.string.msg_rank_title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.msg_fragment_rank_home;
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void initView(View _mView) {
        mDate = (TextView) _mView.findViewById(R.id.msg_fg_home_rank_date);
        mOneFg = new MessageTriRankFragment();
        // Year and month are read from two separate Calendar instances.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so this is the previous month's 1-based number
        int month = Calendar.getInstance().get(Calendar.MONTH);
        // January gives month 0, so the label rolls back to December of the year before. In
        // January of year Y it shows Y-1 and 12; in March it shows Y and 2.
        if (month == 0) {
            year--;
            month = 12;
        }
        // Formats the period label from the adjusted values, for example year Y and month 2 give
        // "(Y年2月排行)".
        String date = String.format("(%d年%d月排行)", year, month);
        mDate.setText(date);
        getChildFragmentManager()
                .beginTransaction()
                .add(R.id.msg_fg_home_rank_content, mOneFg)
                .commitAllowingStateLoss();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        hideLoading();
    }
    @Override
    public void onGetMessageRankResult(MsgRankResult result) {
        // Results that MsgResultUtils rejects stop here.
        if (!MsgResultUtils.isResultOK(result)) {
            return;
        }

    }
}
