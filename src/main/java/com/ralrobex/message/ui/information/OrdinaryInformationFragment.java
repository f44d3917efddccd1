/*
 * Shows the information list. getRequestData asks the injected presenter for a page.
 * onGetInformationResult either stores the returned version and passes the rows to the list, or,
 * on a token error, marks the load as failed and asks the user module to refresh the token, then
 * reloads once that succeeds. Dagger injects the presenter in setupFragmentComponent; until then,
 * requests are skipped.
 */
package com.ralrobex.message.ui.information;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.ralrobex.message.R;
import com.ralrobex.message.di.component.DaggerOrdinaryInfomationComponent;
import com.ralrobex.msglib.adapter.InformationAdapter;
import com.ralrobex.msglib.base.BaseSingleListAdapter;
import com.ralrobex.msglib.base.BaseSingleListFragment;
import com.ralrobex.msglib.bean.result.MsgInformationContentResult;
import com.ralrobex.msglib.utils.MsgResultUtils;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.callback.RouterDataCallBack;

import java.util.HashMap;

@Route(path = "/message/infomation")
public class OrdinaryInformationFragment extends BaseSingleListFragment<OrdinaryInformationPresenter> implements OrdinaryInformationContract.View {
    public static OrdinaryInformationFragment newInstance() {
        Bundle bundle = new Bundle();
        bundle.putString("", "");
        OrdinaryInformationFragment fragment = new OrdinaryInformationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Supplies this fragment as the contract View, which the presenter then holds as its root
        // view.
        DaggerOrdinaryInfomationComponent //如找不到该类,请编译一下项目
                .builder()
                .view(this)
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    protected void initOtherOp() {

        // Sets the empty-state image only when the base class has created an empty view.
        if (mPDEmptyView != null) {
            mPDEmptyView.setEmptyResId(R.drawable.ic_no_news);
        }
    }

    @Override
    protected BaseSingleListAdapter initRecyclerAdapter() {
        return new InformationAdapter(mContext);
    }

    @Override
    public void getRequestData(boolean isPullDown, String maxID) {
        if (mPresenter != null) {
            // Passes the fixed "max-age=0" cache policy, the cursor, and the version and rows
            // fields inherited from the base class.
            mPresenter.getMsgInformationData("max-age=0", maxID, version, rows);
        }
    }

    @Override
    public void onGetInformationResult(MsgInformationContentResult result) {
        if (MsgResultUtils.isResultOK(result)) {
            // Keeping the returned version means the next request sends it back along with the
            // cursor.
            version = result.getResultData().getVersion();
            onGetRequestDataResult(true, true, result.getResultData().getData());
        } else if (MsgResultUtils.isTokenError(result)) {
            loadingError();
            HashMap<String, Object> map = new HashMap<>();
            // The whole result is passed on as JSON under "data", with a callback under
            // "callBack"; the target method is looked up by its name string.
            map.put("data", new Gson().toJson(result));
            map.put("callBack", new RouterDataCallBack() {

                @Override
                public void onSuccess(Object o) {
                    // Once the token is refreshed, this reloads through the no-argument overload
                    // from the base class; a failed refresh leaves the error state shown.
                    getRequestData();
                }

                @Override
                public void onFailed(String errResult) {

                }
            });
            RouterDataManager.doUserMethod(getActivity(), "handleUserCenterRefreshToken", map);
        }
    }

    @Override
    public void showLoading() {
        loadingStart();
    }

    @Override
    public void hideLoading() {
        loadingEnd();
    }

    @Override
    public void showMessage(@NonNull String message) {
        loadingError();
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean useToolBar() {
        return false;
    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate toolbar) {

    }
}
