/*
 * Lets the user edit their nickname: the field is prefilled from UserManager, the clear icon and
 * commit button follow the field's content and focus, and a commit passes the trimmed name to the
 * injected presenter. The presenter answers through onChangeNickNameResult, which saves the name
 * and leaves on success, refreshes the token and resubmits when it reports an expired token, or
 * shows a content-rule toast for code -1034.
 */
package com.ixvatro.usercenter.mvp.ui.activity;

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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.commonview.base.BaseToolBarActivity;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.usercenter.R;
import com.ixvatro.usercenter.di.component.DaggerChangeNickNameComponent;
import com.ixvatro.usercenter.manager.UserManager;
import com.ixvatro.usercenter.mvp.contract.ChangeNickNameContract;
import com.ixvatro.usercenter.mvp.presenter.ChangeNickNamePresenter;

@Route(path = "/usercenter/change_nick_name")
public class ChangeNickNameActivity extends BaseToolBarActivity<ChangeNickNamePresenter>
    implements ChangeNickNameContract.View, View.OnClickListener {

  private EditText mName;
  private ImageView mDelete;
  private TextView mCommit;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * Dagger builds the component with this activity as the contract view and injects mPresenter;
   * callers still null-check the presenter before use.
   */
  @Override public void setupActivityComponent(@NonNull AppComponent appComponent) {
    DaggerChangeNickNameComponent.builder()
        .appComponent(appComponent)
        .view(this)
        .build()
        .inject(this);
  }

  @Override public int getLayoutId() {
    return R.layout.activity_change_nick_name;
  }

  @Override public void initToolbar(@Nullable ToolBarDelegate toolBarDelegate) {
  }

  @Override public void initView(@Nullable Bundle savedInstanceState) {
    mName = (EditText) findViewById(R.id.name);
    mDelete = (ImageView) findViewById(R.id.delete);
    mCommit = (TextView) findViewById(R.id.commit);
    mCommit.setOnClickListener(this);
    // The clear icon is visible only while the field has focus and holds text, and is INVISIBLE
    // otherwise, so it keeps its layout space; commit is enabled whenever the field is non-empty,
    // regardless of focus.
    mName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View v, boolean hasFocus) {
        int length = mName.getText().toString().length();
        if (hasFocus) {
          if (length > 0) {
            mDelete.setVisibility(View.VISIBLE);
            mDelete.setVisibility(View.VISIBLE);
          } else {
            mDelete.setVisibility(View.INVISIBLE);
          }
        } else {
          mDelete.setVisibility(View.INVISIBLE);
        }
        mCommit.setEnabled(length > 0);
      }
    });

    mName.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      // Keeps commit in step with each edit; a whitespace-only name still enables it, but onClick
      // trims that to empty and does nothing.
      @Override public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s.toString())) {
          mCommit.setEnabled(false);
        } else {
          mCommit.setEnabled(true);
        }
      }
    });

    // Setting the stored nickname fires the text watcher, so commit starts enabled when a name
    // exists; the cursor is then moved to the end of the text.
    mName.setText(UserManager.getNickName(this));
    mName.setSelection(mName.getText().toString().length());
    mDelete.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        mName.setText("");
      }
    });
  }

  @Override public void initData(@Nullable Bundle savedInstanceState) {
  }

  /**
   * The name is trimmed before both checks: "  abc  " is sent as "abc", an empty result is ignored
   * without a message, and more than 16 characters shows the limit toast instead of submitting.
   */
  @Override public void onClick(View v) {
    String nick_name = mName.getText().toString().trim();
    if (CheckUtils.isNoEmptyStr(nick_name)) {
      if (nick_name.length() > 16) {
        ToastUtils.showShort(this, R.string.user_nickname_limit);
      } else {
        if (mPresenter != null) mPresenter.changeNickName(nick_name);
      }
    }
  }

  @Override public void hideLoading() {
    mDelete.setEnabled(true);
    hideProgressBar();
  }

  @Override public void showLoading() {
    showProgressBar();
  }

  @Override public void showMessage(@NonNull String message) {
  }

  /**
   * What gets saved is the current field text, not a value from the server, so the field must
   * still hold the submitted name here; it is cleared only after saving.
   */
  @Override public void onChangeNickNameResult(BaseResult result) {
    if (ResultUtil.isOK(result)) {
      UserManager.saveNickName(mContext, mName.getText().toString().trim());
      mName.setText("");
      back();
    } else if (ResultUtil.isTokenExpired(result)) {
      // After a successful token refresh the current field text is submitted again; a failed
      // refresh does nothing further.
      UserManager.handleUserCenterResult(result, new UserManager.OnRefreshTokenListener() {
        @Override public void onSuccess() {
          if (mPresenter != null) {
            mPresenter.changeNickName(mName.getText().toString().trim());
          }
        }

        @Override public void onFail() {

        }
      });
    } else if (-1034 == result.getCode()) {
      ToastUtils.showShort(mContext, "内容不合规，请修改后提交");
    }
  }
}
