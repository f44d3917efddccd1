/*
 * Screen where the user binds an Alipay account. setupActivityComponent builds the Dagger
 * component with this activity as the view, which supplies mPresenter. initView wires the button
 * so a tap calls the presenter's bindAlipay. The presenter answers through onBindAlipayResult: on
 * success it shows a toast, returns RESULT_OK to the caller and closes. A result that is not OK
 * leaves the screen as it is, with no result set.
 */
package com.ixvatro.usercenter.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.commonview.base.BaseToolBarActivity;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.usercenter.R;
import com.ixvatro.usercenter.di.component.DaggerBindAlipayComponent;
import com.ixvatro.usercenter.mvp.contract.BindAlipayContract;
import com.ixvatro.usercenter.mvp.presenter.BindAlipayPresenter;

/**
 * 个人绑定支付宝页面
 */
public class BindAlipayActivity extends BaseToolBarActivity<BindAlipayPresenter> implements BindAlipayContract.View {

    /**
     * The only interactive view on the screen. It is looked up in initView, so it is null before
     * that call.
     */
    private TextView mBindAlipay;  //绑定支付宝按钮


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // The component receives the app-wide component and this activity as the contract view,
        // then injects mPresenter. Clicks rely on this injection having run.
        DaggerBindAlipayComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_alipay;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {

        mBindAlipay = (TextView) findViewById(R.id.bindAlipay);
        mBindAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard makes a tap before injection, or after the presenter is gone, do
                // nothing instead of throwing.
                if (mPresenter != null){
                    mPresenter.bindAlipay(mContext);
                }
            }
        });
    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate mToolBarDelegate) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // The same fixed failure text is shown whatever message the presenter passes in.
        ToastUtils.showShort(this, "绑定失败");
    }

    @Override
    public void onBindAlipayResult(BaseResult bindAlipayResult) {
        // ResultUtil decides success. Any other result falls through silently, so the caller sees
        // no RESULT_OK.
        if (ResultUtil.isOK(bindAlipayResult)) {
            ToastUtils.showShort(this, "绑定成功");
            setResult(RESULT_OK);
            back();
        }
    }

    void toRecharge(){
    }


}
