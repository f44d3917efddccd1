/*
 * Shows the user's profile (avatar, nickname, bound phone and real-name certification status) and
 * routes each row tap to its editor. An avatar change goes through a storage permission request
 * and a single-image picker with 1:1 circular crop and compression; onActivityResult then uploads
 * the chosen file through the injected presenter, whose callback onChanngeAvatarResult reloads the
 * avatar. The certification label is first set from the stored realName preference and later
 * updated by an asynchronous getRealInfo router callback. onResume re-reads the nickname and that
 * preference, so changes made on the opened screens show on return.
 */
package com.ixvatro.usercenter.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.utils.PreferenceUtils;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.CompatibleUtil;
import com.ixvatro.commonsdk.utils.FilePermissionUtils;
import com.ixvatro.commonsdk.utils.LocalImageUtils;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.commonview.base.BaseToolBarActivity;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.commonview.widget.RoundImageView;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.RouterHelper;
import com.ixvatro.router.callback.RouterDataCallBack;
import com.ixvatro.usercenter.R;
import com.ixvatro.usercenter.di.component.DaggerEditUserInfoComponent;
import com.ixvatro.usercenter.manager.UserManager;
import com.ixvatro.usercenter.mvp.contract.EditUserInfoContract;
import com.ixvatro.usercenter.mvp.presenter.EditUserInfoPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import peopledaily.premission.PermissionCallback;

@Route(path = "/usercenter/editinfo")
public class EditUserInfoActivity extends BaseToolBarActivity<EditUserInfoPresenter>
    implements EditUserInfoContract.View, View.OnClickListener {
  private RelativeLayout mUserlay;
  private RoundImageView mImage;
  private RelativeLayout mNamelay;
  private TextView mName;
  private TextView mPhoneNumber;
  private RelativeLayout mPhoneLay;
  /**
   * Holds the last picker result; it is passed back into the picker as already-selected media and
   * replaced on each successful pick.
   */
  private List<LocalMedia> mSelectMediaList = new ArrayList<>();
  private RelativeLayout mCertifiyLay;
  private TextView mCertifyTxt;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * Dagger builds the component with this activity as the contract view and injects mPresenter,
   * which later code null-checks before use.
   */
  @Override public void setupActivityComponent(@NonNull AppComponent appComponent) {
    DaggerEditUserInfoComponent.builder()
        .appComponent(appComponent)
        .view(this)
        .build()
        .inject(this);
  }

  @Override public int getLayoutId() {
    return R.layout.activity_edit_user_info;
  }

  @Override public void initToolbar(@Nullable ToolBarDelegate toolBarDelegate) {
  }

  @Override public void initView(@Nullable Bundle savedInstanceState) {

    mUserlay = (RelativeLayout) findViewById(R.id.userlay);
    mImage = (RoundImageView) findViewById(R.id.image);
    mNamelay = (RelativeLayout) findViewById(R.id.namelay);
    mName = (TextView) findViewById(R.id.name);
    mPhoneNumber = (TextView) findViewById(R.id.phone_number);
    mPhoneLay = (RelativeLayout) findViewById(R.id.phone_lay);
    mCertifiyLay = findViewById(R.id.certifiy_lay);
    mCertifyTxt = findViewById(R.id.certifyttxt);
    // The avatar row, the nickname row and the certification row get this activity as click
    // listener in this method.
    mUserlay.setOnClickListener(this);
    mNamelay.setOnClickListener(this);
    // Loads the stored avatar with mine_avatar_defalut as the fallback drawable.
    ImageUtils.loadImage(this, mImage, UserManager.getAvatar(this), R.drawable.mine_avatar_defalut,
        false);
    // Appending "" turns any non-null result into a String; a null result becomes an empty string.
    Object bindPhoneResult = RouterDataManager.doUserMethod(mContext, "getBindPhone", null);
    String bindPhone = bindPhoneResult == null ? "" : bindPhoneResult + "";
    // When no bound phone is available, the phone text view is left as the layout set it.
    if (CheckUtils.isNoEmptyStr(bindPhone)) {
      mPhoneNumber.setText(bindPhone);
    }
    // A non-empty stored realName counts as certified; this is only the starting label until the
    // getRealInfo callback below answers.
    if(CheckUtils.isNoEmptyStr(PreferenceUtils.getStringPreference("realName", "", mContext))){
      mCertifyTxt.setText("已认证");

    }else{
      mCertifyTxt.setText("未认证");
    }
    mCertifiyLay.setOnClickListener(this);
    HashMap map = new HashMap<String,Object>();
    // The callback changes the label only when the result is a Boolean, so other values and
    // failures leave the preference-based label in place; the map carries this callback together
    // with the access token into the message module's getRealInfo call.
    map.put("callBack",new RouterDataCallBack() {
      @Override public void onSuccess(Object result) {
        if(result != null && result instanceof  Boolean){
          if(((Boolean)result).booleanValue() == true){
            mCertifyTxt.setText("已认证");
          }else{
            mCertifyTxt.setText("未认证");
          }
        }
      }

      @Override public void onFailed(String middleDesc) {

      }
    });
    map.put("token",UserManager.getAccessToken(this));
    RouterDataManager.doMsgMethod(this,"getRealInfo",map);
  }

  @Override public void initData(@Nullable Bundle savedInstanceState) {
  }

  @Override public void showLoading() {
    showProgressBar();
  }

  @Override public void hideLoading() {
    hideProgressBar();
  }

  @Override public void showMessage(@NonNull String message) {
  }

  /**
   * The nickname comes from UserManager, where ChangeNickNameActivity saves it on success, so
   * returning from that screen shows the new name; the certification label is recomputed from the
   * realName preference in the same way as in initView.
   */
  @Override protected void onResume() {
    super.onResume();
    mName.setText(UserManager.getNickName(this));
    if(CheckUtils.isNoEmptyStr(PreferenceUtils.getStringPreference("realName", "", mContext))){
      mCertifyTxt.setText("已认证");
    }else{
      mCertifiyLay.setOnClickListener(this);
      mCertifyTxt.setText("未认证");
    }
  }

  /**
   * Dispatches on view id: the avatar row requests storage permission before the picker opens, the
   * nickname row opens the nickname editor, and the certification row passes the stored realId and
   * realName as pre_real_id and pre_real_name to the change-real-id route.
   */
  @Override public void onClick(View v) {
    if (v.getId() == R.id.userlay) {
      FilePermissionUtils.requestStorageNeedPermissions(this, new PermissionCallback() {

        @Override public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
          openPictures();
        }

        @Override public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
          ToastUtils.showLong(mContext, "您未开启权限,无法访问相册哟!");
        }
      });
    } else if (v.getId() == R.id.namelay) {
      RouterHelper.open(this, "/usercenter/change_nick_name");
    } else if (v.getId() == R.id.certifiy_lay) {
      String preRealId =  PreferenceUtils.getStringPreference("realId", "", mContext);
      String preRealName = PreferenceUtils.getStringPreference("realName","",mContext);
      Bundle bundle1 = new Bundle();
      bundle1.putString("pre_real_id",preRealId);
      bundle1.putString("pre_real_name",preRealName);
      RouterHelper.open(this, "/message/changerealid",bundle1);
    }
  }

  //打开相册
  private void openPictures() {
    // Returns without opening the picker when CompatibleUtil reports storage unusable, even though
    // this runs only after the permission was granted.
    if (!CompatibleUtil.canStorage(mContext)) {
      return;
    }
    PictureSelector.create(this)
        .openGallery(PictureMimeType.ofImage())
        .selectionMode(PictureConfig.SINGLE)
        .previewImage(true)// 是否可预览图片
        .isCamera(true)// 是否显示拍照按钮
        .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀,默认jpeg
        .selectionMedia(mSelectMediaList)// 是否传入已选图片
        .enableCrop(true)// 是否裁剪
        .compress(true)// 是否压缩
        .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
        .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
        .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
        .isGif(false)// 是否显示gif图片
        .circleDimmedLayer(true)// 是否圆形裁剪
        .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
        .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
        .synOrAsy(true)//同步true或异步false compress 有效
        .scaleEnabled(true)// 裁剪是否可放大缩小图片
        .isDragFrame(true)// 是否可拖动裁剪框(固定)
        .forResult(PictureConfig.CHOOSE_REQUEST);
  }

  /**
   * Only RESULT_OK with CHOOSE_REQUEST is handled, so a cancelled pick leaves mSelectMediaList as
   * it was; only the first selected item is uploaded, at the path LocalImageUtils chooses from
   * that entry.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case PictureConfig.CHOOSE_REQUEST:
          // 图片选择结果回调
          mSelectMediaList = PictureSelector.obtainMultipleResult(data);
          // 例如 LocalMedia 里面返回三种path
          // 1.media.getPath(); 为原图path
          // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
          // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
          if (CheckUtils.isNoEmptyList(mSelectMediaList)) {
            // 直接上传文件
            String path = LocalImageUtils.getMediaPath(mSelectMediaList.get(0));
            if (mPresenter != null) {
              mPresenter.changeUserAvator(new File(path));
            }
          }
          break;
      }
    }
  }

  /**
   * A null result does nothing; otherwise the avatar is reloaded from UserManager whatever the
   * code, passing 0 as the placeholder resource, and code -1034 also shows the
   * non-compliant-content toast.
   */
  @Override public void onChanngeAvatarResult(BaseResult result) {
    if (result != null) {
      ImageUtils.loadImage(EditUserInfoActivity.this, mImage, UserManager.getAvatar(this), 0, false);
      if (-1034 == result.getCode()) {
        ToastUtils.showShort(this, "内容不合规，请修改后提交");
      }
    }
  }
}
