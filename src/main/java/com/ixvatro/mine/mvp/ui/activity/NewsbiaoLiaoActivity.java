/*
 * A form for submitting a news tip: name, contact, title, content and optional images from the
 * gallery. Adding an image runs through the storage permission request, the gallery picker and
 * onActivityResult, which appends the chosen image path to the adapter's list. submit validates
 * the title and content, builds a BrokeSubmitData with the user's open id, disables the button,
 * and passes the data plus the image path list to the presenter. A failure callback (showMessage,
 * a failed result or a rejected image) re-enables the button; success shows a toast and calls
 * back().
 */
package com.ixvatro.mine.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.utils.FilePermissionUtils;
import com.ixvatro.commonsdk.utils.LocalImageUtils;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.commonview.base.BaseToolBarActivity;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.mine.R;
import com.ixvatro.mine.bean.BrokeSubmitData;
import com.ixvatro.mine.di.component.DaggerNewsbiaoLiaoComponent;
import com.ixvatro.mine.mvp.contract.NewsbiaoLiaoContract;
import com.ixvatro.mine.mvp.presenter.NewsbiaoLiaoPresenter;
import com.ixvatro.mine.mvp.ui.adapter.GridImageAdapter;
import com.ixvatro.router.RouterDataManager;

import java.util.List;

import peopledaily.premission.PermissionCallback;

@Route(path = "/mine/baoliao")
public class NewsbiaoLiaoActivity extends BaseToolBarActivity<NewsbiaoLiaoPresenter> implements NewsbiaoLiaoContract.View, GridImageAdapter.onAddPicClickListener {

    private TextView mCount;
    private EditText mName;
    private EditText mContactInfo;
    private EditText mTitle;
    private EditText mContent;
    private RecyclerView mList;
    private TextView mBtn_submit;

    /**
     * Holds the picked image paths. onActivityResult adds to its list, and submit passes the same
     * list to the presenter.
     */
    private GridImageAdapter imageAdapter;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerNewsbiaoLiaoComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_newsbiao_liao;
    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate toolBarDelegate) {

    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        bindViews();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        // A horizontal layout makes the picked images a single scrolling row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mList.setLayoutManager(manager);
        // The activity is both the context and the add-picture listener, so tapping the add cell
        // leads to onAddPicClick and then addImg.
        imageAdapter = new GridImageAdapter(this, this);
        mList.setAdapter(imageAdapter);
        mContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the raw length, but submit checks the trimmed length. For
                // example, "  abc  " shows 7 characters here but counts as 3.
                mCount.setText("已输入" + s.length() + "字符");
            }
        });
        // submit disables the button itself. It stays disabled until a failure callback re-enables
        // it or a successful result leaves the screen.
        mBtn_submit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                submit();
            }
        });
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // The message passed in is ignored and a fixed network-error text is shown; the button is
        // re-enabled so the user can retry.
        ToastUtils.showShort(mContext, R.string.net_error_message);
        mBtn_submit.setEnabled(true);
    }

    private void bindViews() {
        mName = (EditText) findViewById(R.id.ed_name);
        mContactInfo = (EditText) findViewById(R.id.ed_contactInfo);
        mTitle = (EditText) findViewById(R.id.ed_title);
        mContent = (EditText) findViewById(R.id.ed_content);
        mList = (RecyclerView) findViewById(R.id.list);
        mBtn_submit = (TextView) findViewById(R.id.btn_submit);
        mCount = (TextView) findViewById(R.id.count);
    }

    @Override
    public void onSubmitResult(BaseResult result) {
        if (ResultUtil.isOK(result)) {
            ToastUtils.showShort(mContext, "提交成功");
            // The screen is left only on success, so a failed result keeps the form filled in for
            // another attempt.
            back();
        } else {
            mBtn_submit.setEnabled(true);
            ToastUtils.showShort(mContext, "提交失败");
        }
    }

    @Override
    public void onSubmitImageFailed() {
        mBtn_submit.setEnabled(true);
        ToastUtils.showShort(mContext, "图片格式不正确");
    }

    public void addImg() {
        // The gallery opens only after storage permission is granted.
        FilePermissionUtils.requestStorageNeedPermissions(NewsbiaoLiaoActivity.this, new PermissionCallback() {
            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                // The request code must match the check in onActivityResult, which reads only
                // the first returned item.
                PictureSelector.create(NewsbiaoLiaoActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_default_styleFont)
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .isCamera(true)
                        .imageFormat(".png")
                        .isZoomAnim(true)
                        .sizeMultiplier(0.5f)
                        .enableCrop(false)
                        .compress(true)
                        .withAspectRatio(1, 1)
                        .isGif(false)
                        .circleDimmedLayer(false)
                        .showCropFrame(false)
                        .showCropGrid(false)
                        .synOrAsy(true)
                        .scaleEnabled(true)
                        .isDragFrame(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }

            // When permission is denied, nothing happens and no message is shown.
            @Override
            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {

            }
        });
    }

    @Override
    public void onAddPicClick() {
        addImg();//添加图片
    }

    /*
   获取选择到的图片
    */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks fall through untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            LocalMedia localMedia = selectList.get(0);
            // An image rejected by checkUpLoadImage is dropped. An accepted one is added as a path
            // string, and the whole list is redrawn.
            if (LocalImageUtils.checkUpLoadImage(mContext, localMedia)) {
                String mediaPath = LocalImageUtils.getMediaPath(localMedia);
                imageAdapter.getList().add(mediaPath);
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The checks run in order: title, then content, then content length. The first failure shows
     * its toast and returns before the button is disabled. For example, a filled title with 19
     * trimmed content characters stops at the length check; 20 characters pass.
     */
    private void submit() {
        String title = mTitle.getText().toString().trim();
        String content = mContent.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShort(mContext, "请输入您的爆料主题");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort(mContext, "请输入您要爆料的内容");
            return;
        }
        if (content.length() < 20) {
            ToastUtils.showShort(mContext, "爆料的内容至少20个字符");
            return;
        }
        BrokeSubmitData data = new BrokeSubmitData();
        // Name and contact are optional and are sent trimmed, possibly empty.
        data.setName(mName.getText().toString().trim());
        data.setContactInfo(mContactInfo.getText().toString().trim());
        data.setTitle(title);
        data.setContent(content);
        // The open id is fetched by method name through the router and cast to String; when the
        // call returns null, an empty user id is sent.
        Object openId = RouterDataManager.doUserMethod(mContext, "getOpenId", null);
        data.setUserId(openId != null ? (String) openId : "");
        // Disabled before the presenter call, so a second tap cannot start another submission
        // while one is in progress.
        mBtn_submit.setEnabled(false);
        if (mPresenter != null)
            mPresenter.submit(data, imageAdapter.getList());
    }
}
