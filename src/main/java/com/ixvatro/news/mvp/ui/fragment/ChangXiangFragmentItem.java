/*
 * Acts as a container page that places a ChangXiangFragmentList2 in its content area, passing on
 * its own arguments unchanged. A "locate" view in the layout opens the "/detail/DETAIL_YOU" route
 * on tap. The event-bus handler for the location tag currently does nothing.
 */
package com.ixvatro.news.mvp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.utils.MLog;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonview.base.BaseViewFragment;
import com.ixvatro.news.R;
import com.ixvatro.router.RouterHelper;

import org.simple.eventbus.Subscriber;

public class ChangXiangFragmentItem extends BaseViewFragment {
    ChangXiangFragmentList2 list;

    @Subscriber(tag = "TAG_CHANGXIANG_LOCATION")
    public void locationSuccess(Object result) {
    }

    @Override
    public void initView(View view) {
        MLog.i("YouFragmentItem initView" + getArguments().toString());
        list = new ChangXiangFragmentList2();
        // The child list receives the very same arguments Bundle, so whatever keys the caller set
        // reach the list fragment.
        list.setArguments(getArguments());
        // commitAllowingStateLoss lets the replace go through even if state has already been
        // saved, at the cost of possibly losing it on restore.
        getChildFragmentManager().beginTransaction().replace(R.id.content, list).commitAllowingStateLoss();
        View location = view.findViewById(R.id.locate);
        // NoDoubleClickListener filters rapid repeat taps so the route is not opened twice.
        location.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                RouterHelper.open(mContext, "/detail/DETAIL_YOU");
            }
        });

    }

    @Override
    public void onDestroyView() {
        MLog.i("YouFragmentItem onDestroyView" + getArguments().toString());
        super.onDestroyView();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chang_xiang;
    }
}
