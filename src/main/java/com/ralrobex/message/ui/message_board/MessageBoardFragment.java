/*
 * Hosts the message board screen. It inflates its layout, loads MessageBoardMinistryFragment into
 * the board container and wires the top search icon. The icon opens the search route with a fade
 * transition. It also schedules DelayInitOperate.start on the main handler, delayed by 1500. Data
 * and DI hooks are left empty, so the screen keeps no state of its own.
 */
package com.ralrobex.message.ui.message_board;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.message.R;
import com.ralrobex.message.utils.DelayInitOperate;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonsdk.utils.MainHandler;
import com.ixvatro.commonview.base.BaseViewFragment;
import com.ixvatro.router.RouterHelper;

@Route(path = "/message/message_board")
public class MessageBoardFragment extends BaseViewFragment implements View.OnClickListener {
    public static MessageBoardFragment newInstance() {
        Bundle args = new Bundle();
        // The arguments hold a single empty key and value, so getArguments() is non-null but
        // carries no real data.
        args.putString("", "");
        MessageBoardFragment fragment = new MessageBoardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.msg_fragment_message_board;
    }

    @Override
    public void setData(@Nullable Object data) {
    }

    @Override
    public void initView(View rootView) {
        rootView.findViewById(R.id.msg_board_top_search_iv).setOnClickListener(this);
        loadRootFragment(R.id.msg_board_container, MessageBoardMinistryFragment.newInstance());
        // The start call runs on the main handler after the delay rather than inside initView, so
        // it happens after the first layout pass has been queued.
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                DelayInitOperate.start(mContext);
            }
        }, 1500);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.msg_board_top_search_iv) {
            // The transition override is applied right after the route opens, so the search screen
            // fades in instead of using the default animation.
            RouterHelper.open(mContext, "/message/search");
            getActivity().overridePendingTransition(R.anim.common_fade_in, R.anim.common_fade_out);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
