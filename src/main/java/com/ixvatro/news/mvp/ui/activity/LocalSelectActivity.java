/*
 * Lets the user choose a city from the list of parent localities returned by LocalSelectPresenter.
 * setupActivityComponent injects the presenter through Dagger, initView builds the list and wires
 * item taps, and initData asks the presenter for the data. The presenter answers through
 * onLocalParentCityResult, which replaces the adapter contents only when the result is OK. A tap
 * stores the choice in LocateUtils, broadcasts it over EventBus and closes the screen.
 */
package com.ixvatro.news.mvp.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.utils.EventBusUtils;
import com.ixvatro.commonsdk.utils.LocateUtils;
import com.ixvatro.commonview.base.BaseToolBarActivity;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.commonview.widget.recycler.SimpleRecyclerConfig;
import com.ixvatro.commonview.widget.recycler.SimpleRecyclerMode;
import com.ixvatro.commonview.widget.recycler.SimpleRecyclerView;
import com.ixvatro.commonview.widget.recycler.basequick.BaseQuickAdapter;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.LocalData;
import com.ixvatro.news.bean.LocalResult;
import com.ixvatro.news.di.component.DaggerLocalSelectComponent;
import com.ixvatro.news.mvp.contract.LocalSelectContract;
import com.ixvatro.news.mvp.presenter.LocalSelectPresenter;
import com.ixvatro.news.mvp.ui.adapter.LocalSelectAdapter;

@Route(path = "/news/NEWS_SELECT_LOCAL")
public class LocalSelectActivity extends BaseToolBarActivity<LocalSelectPresenter> implements LocalSelectContract.View {

    private SimpleRecyclerView mParentList;
    private LocalSelectAdapter mParentAdapter;
    /**
     * The most recently tapped entry. It is set only inside the item click listener.
     */
    private LocalData mCurrentData;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerLocalSelectComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_local_select;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mParentList = (SimpleRecyclerView) findViewById(R.id.parentList);
        // Only the inner RecyclerView gets the light grey background, not the SimpleRecyclerView
        // wrapper.
        mParentList.getRecyclerView().setBackgroundColor(Color.parseColor("#F6F6F6"));

        mParentAdapter = new LocalSelectAdapter(mContext);

        // The SimpleRecyclerView is configured in DISABLED mode and fed by the same adapter that
        // the click handler reads from.
        SimpleRecyclerConfig config = new SimpleRecyclerConfig.Builder().adapter(mParentAdapter)
                .mode(SimpleRecyclerMode.DISABLED).build();
        mParentList.setConfig(config);

        mParentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Tapping an item records it, keeps it as the selected city, marks its value as
                // current and posts "success" under tag_update_local. The screen then closes, so
                // listeners must refresh from the stored selection.
                mCurrentData = (LocalData) mParentAdapter.getData().get(position);
                // The ID comes from the item's value and the name from its label. Both are written
                // before the event is posted.
                LocateUtils.setSelectedCityID(mCurrentData.getValue());
                LocateUtils.setSelectedCityName(mCurrentData.getLabel());
                mParentAdapter.setCurentPos(mCurrentData.getValue());
                EventBusUtils.sendMessage("success", "tag_update_local");
                back();
            }
        });
    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate delegate) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // If injection did not provide a presenter, no request is made and the list stays empty.
        if (mPresenter != null) {
            mPresenter.getLocalParentCity();
        }
    }

    @Override
    public void onLocalParentCityResult(LocalResult localResult) {
        // A result that is not OK leaves whatever data the adapter already holds.
        if (ResultUtil.isOK(localResult)) {
            mParentAdapter.setNewData(localResult.getData());
        }
    }

    /**
     * Messages from the presenter are dropped without being shown.
     */
    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void showLoading() {
        // The loading callbacks map directly to the base class's progress bar.
        showProgressBar();
    }

    @Override
    public void hideLoading() {
        hideProgressBar();
    }
}
