/*
 * Lets the user edit a real ID number and a real name, check them locally and submit them through
 * the presenter. The previous values arrive as fragment arguments, are read in onCreate and are
 * prefilled in initView, where the text watchers and click handlers are also attached. Saving runs
 * update, which checks the inputs and the network before calling the presenter. The answer comes
 * back in onRealIdChangeResult, which stores the values and closes the activity on success, or
 * refreshes the token and then resends.
 */
package com.ralrobex.message.ui.real_id;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralrobex.message.R;
import com.ralrobex.message.bean.result.UpdateUserInfoResult;
import com.ralrobex.message.di.component.DaggerChangeRealIdComponent;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.utils.NetworkUtils;
import com.ixvatro.arms.utils.PreferenceUtils;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonbusiness.utils.UserCheckUtils;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.commonview.base.BaseToolBarFragment;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.callback.RouterDataCallBack;

import java.util.HashMap;

public class MucChangeRealIdFragment extends BaseToolBarFragment<MucChangeRealIdPresenter> implements View.OnClickListener, MucChangeRealIdContract.View {

    /**
     * Argument keys, also used by ChangeRealIdActivity to read its intent extras.
     */
    public static final String PRE_REAL_ID = "pre_real_id";
    public static final String PRE_REAL_NAME = "pre_real_name";
    private ImageView mRealNameDelete;
    private EditText mRealName;
    private ImageView mRealIdDelete;
    private EditText mRealId;
    private TextView mSave;
    private String mPreRealId;
    private String mPreRealName;

    @Override
    public boolean useToolBar() {
        return false;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the component with this fragment as the view and injects it, which is how
        // mPresenter gets set.
        DaggerChangeRealIdComponent.builder().appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    public static MucChangeRealIdFragment newInstance(String preRealId, String preRealName) {
        Bundle args = new Bundle();
        args.putString(PRE_REAL_ID, preRealId);
        args.putString(PRE_REAL_NAME, preRealName);
        MucChangeRealIdFragment fragment = new MucChangeRealIdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, both previous values stay null and the fields start empty.
        if (bundle != null) {
            mPreRealId = bundle.getString(PRE_REAL_ID);
            mPreRealName = bundle.getString(PRE_REAL_NAME);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.muc_fragment_change_real_id;
    }

    @Override
    public void initView(View view) {
        mRealNameDelete = view.findViewById(R.id.muc_change_real_name_delete_iv);
        mRealName = view.findViewById(R.id.muc_change_real_name_et);
        mRealIdDelete = view.findViewById(R.id.muc_change_real_id_delete_iv);
        mRealId = view.findViewById(R.id.muc_change_real_id_et);
        mSave = view.findViewById(R.id.muc_change_real_save_tv);
        // Prefill happens before the watchers are attached below, so it does not change the save
        // button's state. The cursor is placed at the end of the prefilled text.
        if(CheckUtils.isNoEmptyStr(mPreRealId)){
            mRealId.setText(mPreRealId);
            mRealIdDelete.setVisibility(View.VISIBLE);
            mRealId.setSelection(mPreRealId.length());
        }
        if(CheckUtils.isNoEmptyStr(mPreRealName)){
            mRealName.setText(mPreRealName);
            mRealNameDelete.setVisibility(View.VISIBLE);
            mRealName.setSelection(mPreRealName.length());
        }
        mRealId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Save follows the field that changed last. Typing into either field enables it,
                // and clearing either field disables it even if the other field still has text.
                if (!TextUtils.isEmpty(s.toString()) && CheckUtils.isNoEmptyStr(mRealId.getText().toString())) {
                    mSave.setEnabled(true);
                    mRealIdDelete.setVisibility(View.VISIBLE);
                } else {
                    mSave.setEnabled(false);
                    mRealIdDelete.setVisibility(View.GONE);
                }
            }
        });
        mRealName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the ID watcher, applied to the name field and its delete icon.
                if (!TextUtils.isEmpty(s.toString()) && CheckUtils.isNoEmptyStr(mRealName.getText().toString())) {
                    mSave.setEnabled(true);
                    mRealNameDelete.setVisibility(View.VISIBLE);
                } else {
                    mSave.setEnabled(false);
                    mRealNameDelete.setVisibility(View.GONE);
                }
            }
        });
        mRealIdDelete.setOnClickListener(this);
        mRealNameDelete.setOnClickListener(this);
        mSave.setOnClickListener(this);
    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate toolBarDelegate) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.muc_change_real_id_delete_iv) {
            // Clearing the text fires the field's watcher, which hides this icon and disables
            // save.
            mRealId.setText("");
        } else if (v.getId() == R.id.muc_change_real_name_delete_iv) {
            mRealName.setText("");
        } else if (v.getId() == R.id.muc_change_real_save_tv) {
            update();
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    private void update() {
        String realName = mRealName.getText().toString();
        String realId = mRealId.getText().toString();
        // Checks run in this order and stop at the first failure, each with its own toast: empty
        // ID, ID format per UserCheckUtils, empty name, name pattern, then network.
        if (TextUtils.isEmpty(realId)) {
            ToastUtils.showShort(mContext, "身份证号为空，请重新输入");
            return;
        }
        if(!UserCheckUtils.checkRealId(realId)){
            ToastUtils.showShort(mContext, "请输入正确的身份证号");
            return;
        }
        if (TextUtils.isEmpty(realName)) {
            ToastUtils.showShort(mContext, "姓名为空，请输入正确的姓名");
            return;
        }
        // The name must be 2 to 10 CJK ideographs in the range 4E00 to 9FA5. These may be followed
        // by parts that each start with a middle dot (00B7) and hold 1 to 10 more ideographs. For
        // example, two ideographs pass and one ideograph fails. Two ideographs, a dot and one
        // ideograph also pass, while any Latin letter or space fails.
        if (!realName.matches("^[\\u4e00-\\u9fa5]{2,10}(\\u00b7[\\u4e00-\\u9fa5]{1,10})*$")) {
            ToastUtils.showShort(mContext, "请填写真实姓名");
            return;
        }
        if (!NetworkUtils.isNetConnected(mContext)) {
            ToastUtils.showShort(mContext, R.string.net_error_message);
            return;
        }
        // showLoading and hideLoading are empty in this class, so no indicator appears. The
        // presenter call is skipped if injection has not set mPresenter.
        showLoading();
        if (mPresenter != null) {
            mPresenter.getUpdateRealIdObservable(realId, realName);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtils.showShort(mContext, message);
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void onRealIdChangeResult(UpdateUserInfoResult result) {
        // The cast requires mContext to be an Activity. Results that arrive while the activity is
        // finishing are dropped.
        if (!(((Activity) mContext).isFinishing())) {
            hideLoading();
            if (ResultUtil.isOK(result)) {
                ToastUtils.showShort(mContext, "用户身份认证成功");
                // The values stored under realId and realName are trimmed copies of the field
                // text.
                PreferenceUtils.saveStringPreference("realId", mRealId.getText().toString().trim(), mContext);
                PreferenceUtils.saveStringPreference("realName", mRealName.getText().toString().trim(), mContext);
                // RESULT_OK tells the activity that started this one that the update went through.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            } else if (ResultUtil.isTokenExpired(result)) {
                // The failed result goes to the user module as JSON together with a callback. When
                // the refresh succeeds, the callback resends the update; when it fails, the
                // callback shows the failure toast.
                HashMap map = new HashMap();
                map.put("data", new Gson().toJson(result));
                map.put("callBack", new RouterDataCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        // The fields are read again here, so the text they hold when the refresh
                        // finishes is what gets sent.
                        String realId = mRealId.getText().toString();
                        String realName = mRealName.getText().toString();
                        if (mPresenter != null) {
                            mPresenter.getUpdateRealIdObservable(realId, realName);
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                        ToastUtils.showShort(mContext, "修改失败");
                    }
                });
                RouterDataManager.doUserMethod(mContext, "handleUserCenterRefreshToken", map);
            } else {
                // Any other non-OK result just shows the failure toast, and the screen stays open.
                ToastUtils.showShort(mContext, "修改失败");
            }
        }
    }
}
