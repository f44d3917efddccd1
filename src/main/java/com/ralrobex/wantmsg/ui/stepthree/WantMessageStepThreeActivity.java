/*
 * Third step of leaving a message. The screen restores a draft Message from WantMessageManager
 * into its form. The user picks a leader forum from an area picker or a ministry list, fills in
 * title, body, optional complaint text, remarks, location, name and phone, and attaches up to five
 * images or videos. On submit it validates the form and uploads videos first, then images, then
 * sends the message with the merged attachment list as JSON. Each step starts the next from its
 * presenter callback, and a token-expired reply refreshes the token through the router and retries
 * that same step. makeSubmitData copies the form back into the shared draft, both for submitting
 * and when leaving through the toolbar back action.
 */
package com.ralrobex.wantmsg.ui.stepthree;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.luck.picture.lib.PicturePreviewActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.ralrobex.msglib.bean.data.AttachData;
import com.ralrobex.msglib.bean.data.MsgForumContent;
import com.ralrobex.msglib.bean.data.MsgUserHiddenInfo;
import com.ralrobex.msglib.bean.pojo.Position;
import com.ralrobex.msglib.bean.result.SubmitAttachResult;
import com.ralrobex.msglib.manager.MAXBytesLengthTextWatcher;
import com.ralrobex.msglib.manager.MsgCacheManager;
import com.ralrobex.msglib.manager.ProgressRequestBody;
import com.ralrobex.msglib.manager.UploadCallbacks;
import com.ralrobex.msglib.utils.MsgConvertUtils;
import com.ralrobex.msglib.utils.MsgResultUtils;
import com.ralrobex.msglib.view.GetVerifyCodeCountDown;
import com.ralrobex.msglib.view.MyLoadingPopupView;
import com.ralrobex.msglib.view.area_query.AreaQueryView;
import com.ralrobex.msglib.view.gridview.FullyGridLayoutManager;
import com.ralrobex.msglib.view.gridview.GridImageAdapter;
import com.ralrobex.wantmsg.R;
import com.ralrobex.wantmsg.bean.pojo.Message;
import com.ralrobex.wantmsg.bean.result.SubmitMessageResult;
import com.ralrobex.wantmsg.di.component.DaggerWantMsgThreeComponent;
import com.ralrobex.wantmsg.manager.WantMessageManager;
import com.ralrobex.wantmsg.widget.WhatTips;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.arms.utils.MD5Util;
import com.ixvatro.arms.utils.MLog;
import com.ixvatro.arms.utils.PreferenceUtils;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.CommonUtils;
import com.ixvatro.commonsdk.utils.FilePermissionUtils;
import com.ixvatro.commonsdk.utils.LocalImageUtils;
import com.ixvatro.commonsdk.utils.StringUtils;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.commonview.base.BaseToolBarActivity;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.RouterHelper;
import com.ixvatro.router.callback.RouterDataCallBack;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import peopledaily.premission.PermissionCallback;

/**
 * description: 第三步 填写留言内容
 */
public class WantMessageStepThreeActivity extends BaseToolBarActivity<WantMessageStepThreePresenter> implements WantMessageStepThreeContract.View, View.OnClickListener {
    private final static String TAG = "WantMessageStepThreeActivity";
    //图片预览
    public static final int REQUEST_CODE_PREVIEW = 997;
    //选择位置
    public static final int REQUEST_CODE_CHOOSE_LOCATION = 998;
    public static final int REQUEST_CODE_WANTED_MESSAGE_SUCCESS = 999;
    //打开的动画，方式
    private String mOpenAnimatorType;
    private ToolBarDelegate delegate;
    //标题
    private EditText mTitle;
    //正文
    private EditText mContent;
    private TextView mContentNumber;
    private TextView mContentClean;

    //附加内容（投诉时显示）
    private RelativeLayout mAdditionalContentLayout;
    private EditText mAdditionalContent;
    private TextView mAdditionalContentNumber;

    //备注
    private EditText mRemarks;
    private TextView mRemarksNumber;
    //同意协议
    private CheckBox mAgreeProtocolCb;
    //个人信息（姓名，手机号，短信验证码）
    private WhatTips mAnonymousNameTips;
    private EditText mAnonymousName;
    private EditText mAnonymousPhone;
    private TextView mChangePhone;
    private EditText mVerifyCode;
    private TextView mVerifyCodeGet;
    private GetVerifyCodeCountDown mVerifyCodeTime;
    private RelativeLayout mVerifyCodeLayout;

    //操作完成
    private TextView mNextStep;
    //参数
    private int contentCountLimit = 1000;
    /**
     * Limits passed to dealEdit for the counters; setInfo switches the body limit between 1000 and
     * 200 depending on whether the draft is a complaint.
     */
    private int additionContentCountLimit = 300;
    private int remarksCountLimit = 200;
    //位置信息
    private TextView mLocation;
    private EditText mLocationEditText;
    private ImageView mLocationDelete;//删除位置
    private TextView mLocationPublic; //位置是否公开
    /**
     * Position restored from the draft or returned by the location picker; makeSubmitData stores
     * it whole on the draft, and the delete button sets it to null.
     */
    private Position selectPosition;
    //显示领导 Leader部长
    private RelativeLayout mLeaderLayout;
    private String mSelectLeaderName;
    /**
     * Chosen leader forum; the fid stays null until one is restored from the draft or picked, and
     * the picker callback ignores a pick whose fid equals it.
     */
    private Integer mSelectLeaderFid;
    private TextView mSelectLeaderTv;
    //排序
    private TextView mSort;
    //专业领域和子专业领域
    private TextView mField;

    //滚动
    private NestedScrollView mScrollView;
    //图片 视频
    private RecyclerView mSelectImagesView;
    private GridImageAdapter mSelectMediaAdapter;
    /**
     * Handed to the grid adapter with setList; it is replaced rather than edited after picking,
     * previewing or deleting, so each replacement is pushed to the adapter or taken back from it.
     */
    private List<LocalMedia> mSelectMediaList = new ArrayList<>();
    /**
     * Cap shared by the grid adapter's setSelectMax and the picker's maxSelectNum.
     */
    private int mSelectPictureMaxNum = 5;

    //是否是部委
    private boolean isMinistry = false;
    //是否是投诉
    private boolean isComplaint = false;

    //外层缓存
    private Message curMessage;

    //验证码
    private String verifyCode = "";

    /**
     * Per-submit split of the chosen media, refilled on each submit click; submitMessageData
     * matches the server replies back to these entries to copy each item's public flag.
     */
    private ArrayList<LocalMedia> mSubmitVideoList = new ArrayList<>();
    private ArrayList<LocalMedia> mSubmitImageList = new ArrayList<>();

    /**
     * Text form parts (app code, empty param, token, signature) built by makeUploadBody on each
     * submit click and reused by the video upload, the image upload and their token-refresh
     * retries.
     */
    private HashMap<String, RequestBody> mImagesRequestBodyMap;
    private MultipartBody mMultipartBody;
    //已经完成上传的个数
    private int finishCount;
    //上传完成，返回的路径data
    private List<AttachData> mImageListResult;
    /**
     * Attachment lists returned by the server; the image list is sorted on arrival, and each list
     * is merged into the submission only if this attempt also has local media of that kind.
     */
    private List<AttachData> mVideoListResult;

    private MyLoadingPopupView myLoadingPopupView;
    /**
     * The custom loading view sits inside an XPopup built at the end of initView; showProgressBar
     * and hideProgressBar are the only places that show or dismiss it.
     */
    private BasePopupView loadingPopup;
    /**
     * Bound phone from the user module; the router result is concatenated with an empty string, so
     * a null result becomes the text "null". The field shows a masked form of this number.
     */
    private String originalPhone;
    /**
     * Real phone number used for validation, for requesting a code and for the submitted hidden
     * info; it differs from the field text whenever the field shows the masked bound number.
     */
    private String tempPhoneNum;
    /**
     * True while change-phone mode is open; it makes a verification code required in
     * checkCanSubmit and is saved with the draft.
     */
    private Boolean clickChangePhone = false;//点击了 更换手机号

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both values are read before super.onCreate: initView branches on the animation type and
        // setInfo restores the form from curMessage.
        if (getIntent() != null) {
            //打开动画类型
            mOpenAnimatorType = getIntent().getStringExtra("wanted_message_animator");
        }
        curMessage = WantMessageManager.getCurrentMessage();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component from this view and the app component and injects this
        // activity's dependencies.
        DaggerWantMsgThreeComponent.builder()
                .view(this)
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * toolbar 返回
     */
    @Override
    public void back() {
        //保存一下当前的数据
        WantMessageManager.saveCurrentMessage(mContext, makeSubmitData());
        // Runs after the draft has been saved with makeSubmitData; the close button path instead
        // calls finish() without that save.
        super.back();
        CommonUtils.hideSoftInput(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.want_fragment_step_three;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate toolBarDelegate) {
        // Kept because initView shows or hides the toolbar depending on the opening animation.
        delegate = toolBarDelegate;

        delegate.setTitleText("我要留言");
        Drawable drawable = getResources().getDrawable(R.drawable.want_ic_flag_question);
        // 设置自定义的宽高
        drawable.setBounds(0, 0, 35, 35);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Pan mode moves the content instead of resizing the window when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        RelativeLayout mCloseRl = findViewById(R.id.want_fg_step_one_close_rl);
        View mVirtualBg = findViewById(R.id.want_fg_step_one_virtual_bg);
        View mVirtualView = findViewById(R.id.want_fg_step_one_virtual_view);

        // With the "vertical_start" animation the toolbar is hidden and the screen shows its own
        // close button and backdrop views; any other or missing value shows the normal toolbar.
        if (mOpenAnimatorType != null && "vertical_start".equals(mOpenAnimatorType)) {
            delegate.setToolbarVisible(false);
            mVirtualBg.setVisibility(View.VISIBLE);
            mCloseRl.setVisibility(View.VISIBLE);
            mVirtualView.setVisibility(View.VISIBLE);
        } else {
            delegate.setToolbarVisible(true);
            mVirtualBg.setVisibility(View.GONE);
            mCloseRl.setVisibility(View.GONE);
            mVirtualView.setVisibility(View.GONE);
        }
        //类型：留言
        mLeaderLayout = findViewById(R.id.want_fg_step_leader_layout);
        mSelectLeaderTv = findViewById(R.id.want_fg_step_leader);
        mSort = findViewById(R.id.want_fg_step_sort);
        mField = findViewById(R.id.want_fg_step_field);

        setAllDescriptionTextView();
        mScrollView = findViewById(R.id.want_fg_step_one_scroll_view);
        mTitle = findViewById(R.id.want_fg_step_one_title_et);
        mContent = findViewById(R.id.want_fg_step_one_content_et);
        mContentNumber = findViewById(R.id.want_fg_step_one_content_num_tv);
        mContentClean = findViewById(R.id.want_fg_step_one_content_clean_tv);

        mAdditionalContentLayout = findViewById(R.id.want_fg_step_additional_content_layout);
        mAdditionalContent = findViewById(R.id.want_fg_step_additional_content_et);
        mAdditionalContentNumber = findViewById(R.id.want_fg_step_additional_content_num_tv);

        mRemarks = findViewById(R.id.want_fg_step_remarks_et);
        mRemarksNumber = findViewById(R.id.want_fg_step_remarks_num_tv);


        mAgreeProtocolCb = findViewById(R.id.want_fg_step_one_agree_protocol_cb);
        mNextStep = findViewById(R.id.want_fg_step_one_next_step_tv);

        mLocation = findViewById(R.id.want_fg_step_one_location);
        mLocationEditText = findViewById(R.id.want_fg_step_location_ed);
        mLocationDelete = findViewById(R.id.want_fg_step_one_location_delete);//删除位置
        mLocationPublic = findViewById(R.id.want_fg_step_one_location_public);//位置是否公开
        // The location delete and public controls start hidden; the location text watcher shows
        // them once the field has text.
        mLocationPublic.setVisibility(View.GONE);
        mLocationDelete.setVisibility(View.GONE);
        mLocationPublic.setSelected(false);

        // The title is capped at 22 by the byte-length watcher, the same upper bound
        // checkCanSubmit enforces with getBytesLength.
        mTitle.addTextChangedListener(new MAXBytesLengthTextWatcher(mTitle, 22));

        mAnonymousNameTips = findViewById(R.id.want_fg_step_anonymous_name_tips);
        mAnonymousName = findViewById(R.id.want_fg_step_anonymous_name);
        mAnonymousPhone = findViewById(R.id.want_fg_step_anonymous_phone);
        mChangePhone = findViewById(R.id.want_fg_step_anonymous_phone_change);
        mChangePhone.setOnClickListener(this);

        mVerifyCodeLayout = findViewById(R.id.want_fg_step_anonymous_verify_code_layout);
        mVerifyCodeLayout.setVisibility(View.GONE);
        mVerifyCode = findViewById(R.id.want_fg_step_anonymous_verify_code);
        mVerifyCodeGet = findViewById(R.id.want_fg_step_anonymous_verify_code_get);
        // Countdown on the get-code button: 120000 ms in total with a 1000 ms tick, started only
        // after the presenter reports that the code was sent.
        mVerifyCodeTime = new GetVerifyCodeCountDown(mVerifyCodeGet, 120000, 1000);

        // The name hint is tied to the name field and is visible only while that field has focus.
        mAnonymousNameTips.setRelayView(mAnonymousName);
        mAnonymousNameTips.setVisibility(View.INVISIBLE);
        mAnonymousName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mAnonymousNameTips.setVisibility(View.VISIBLE);
                } else {
                    mAnonymousNameTips.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The name field is cleared and limited to 30 with no counter; this runs before the saved
        // real name is set below, because dealEdit empties the field.
        dealEdit(mAnonymousName, null, 30, 1);

        //图片或视频
        mSelectImagesView = findViewById(R.id.want_fg_step_one_select_images_recycler);

        // Four-column grid for the media thumbnails.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mSelectImagesView.setLayoutManager(manager);
        mSelectMediaAdapter = new GridImageAdapter(this, onPicClickListener);
        mSelectMediaAdapter.setList(mSelectMediaList);
        mSelectMediaAdapter.setSelectMax(mSelectPictureMaxNum);
        mSelectImagesView.setAdapter(mSelectMediaAdapter);

        // Tapping a thumbnail opens the library's preview screen at that index; the edited
        // selection comes back in onActivityResult as REQUEST_CODE_PREVIEW.
        mSelectMediaAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (mSelectMediaList.size() > 0) {
                    LocalMedia media = mSelectMediaList.get(position);
                    String pictureType = media.getPictureType();
                    // pictureToVideo maps the mime text to a media kind; only kinds 1 and 2 open
                    // the preview, and taps on any other kind are ignored.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                        case 2:
                            // 预览图片或视频
                            Intent intent1 = new Intent();
                            intent1.setClass(WantMessageStepThreeActivity.this, PicturePreviewActivity.class);
                            // The current list is sent both as the items to browse and as the
                            // current selection.
                            intent1.putExtra("previewSelectList", (Serializable) mSelectMediaList);
                            intent1.putExtra("selectList", (Serializable) mSelectMediaList);
                            intent1.putExtra("bottom_preview", true);
                            //position 开始的索引
                            intent1.putExtra("position", position);
                            intent1.putExtra("preview_external", true);
                            startActivityForResult(intent1, REQUEST_CODE_PREVIEW);
                            overridePendingTransition(com.luck.picture.lib.R.anim.a5, 0);
                            break;
                    }
                }
            }
        });

        mContentClean.setOnClickListener(this);
        mNextStep.setOnClickListener(this);
        mLocationPublic.setOnClickListener(this);
        mVerifyCodeGet.setOnClickListener(this);
        mLocationDelete.setOnClickListener(this);
        mCloseRl.setOnClickListener(this);
        mLeaderLayout.setOnClickListener(this);

        // Fetched once per screen; tempPhoneNum starts equal to it, so a form whose phone is left
        // unchanged submits the bound number.
        originalPhone = RouterDataManager.doUserMethod(this, "getBindPhone", null) + "";
        tempPhoneNum = originalPhone;
        mAnonymousPhone.setText(encryptPhoneNum(originalPhone));
        // A saved real name pre-fills the field; setInfo may replace it with the draft's name.
        String realName = PreferenceUtils.getStringPreference("realName", "", this);
        if (CheckUtils.isNoEmptyStr(realName)) {
            mAnonymousName.setText(realName);
        }

        //信息加密
        mAnonymousPhone.setText(encryptPhoneNum(originalPhone));

        // setInfo runs before the phone watcher below is attached, so the text it restores into
        // the phone field does not fire that watcher.
        setInfo();

        mAnonymousPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whatever the user types becomes the real number to validate; typing the bound
                // number back returns to the locked, masked view.
                String currentPhone = mAnonymousPhone.getText().toString();
                tempPhoneNum = currentPhone;
                if (currentPhone.equals(originalPhone)) {
                    setPhoneVerifyView(false);
                    // This setText fires the watcher again, which stores the masked text in
                    // tempPhoneNum; the next line puts the real bound number back.
                    mAnonymousPhone.setText(encryptPhoneNum(originalPhone));
                    tempPhoneNum = originalPhone;
                }
            }
        });

        //设置位置
        mLocationEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete and public controls follow the field: shown whenever it has text,
                // hidden when it is empty.
                if (CheckUtils.isNoEmptyStr(mLocationEditText.getText().toString())) {
                    mLocationDelete.setVisibility(View.VISIBLE);
                    mLocationPublic.setVisibility(View.VISIBLE);
                } else {
                    mLocationDelete.setVisibility(View.GONE);
                    mLocationPublic.setVisibility(View.GONE);
                }
            }
        });

        //上传时的加载窗口
        myLoadingPopupView = new MyLoadingPopupView(this).setTitle("正在上传数据");
        // Back presses and outside touches do not dismiss the loading dialog, so it stays open
        // until hideLoading runs.
        loadingPopup = new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(myLoadingPopupView);
    }


    /**
     * 是否是原手机号
     *
     * @param currentPhone
     */
    private boolean isBindPhone(String currentPhone) {
        if (originalPhone.equals(currentPhone)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 过滤隐私数据，加密手机号
     *
     * @param phone
     */
    private String encryptPhoneNum(String phone) {
        // Only the bound number is masked with showPhone; a newly typed number is shown as typed
        // so the user can read and edit it.
        if (isBindPhone(phone)) {
            return MsgConvertUtils.showPhone(phone);
        } else {
            return phone;
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.want_fg_step_leader_layout) {
            //选择领导-选择地区
            AreaQueryView.AreaQuerySelectForumListener areaQuerySelectForumListener = new AreaQueryView.AreaQuerySelectForumListener() {
                @Override
                public void selectForum(MsgForumContent msgForumContent) {
                    // Picks without a name are ignored, and so is picking the current fid again,
                    // which leaves the text and fid untouched.
                    if (msgForumContent == null || msgForumContent.getName() == null) {
                        return;
                    }
                    int fid = msgForumContent.getFid();
                    String name = msgForumContent.getName();
                    if (mSelectLeaderFid != null && fid == mSelectLeaderFid) {
                        return;
                    }
                    mSelectLeaderName = name;
                    mSelectLeaderFid = fid;
                    setLeaderText(name, isMinistry);
                }
            };

            // Ministry drafts pick from the cached ministry forum list; other drafts browse the
            // area tree from its top level.
            if (isMinistry) {
                //选择部委
                ArrayList<MsgForumContent> ministryForums = MsgCacheManager.getMinistryForums();
                new AreaQueryView()
                        .setActivity(this)
                        .setTitle("选择部委")
                        .setParentView(mLeaderLayout)
                        .setData(ministryForums)
                        .setIsAddTopData(false)
                        .setSelectForumListener(areaQuerySelectForumListener)
                        .setShowType(AreaQueryView.ShowForumType.MANAGER_CHILD)
                        .show();
            } else {
                AreaQueryView areaQueryView = new AreaQueryView()
                        .setActivity(this)
                        .setParentView(mLeaderLayout)
                        .setOnlyCity(false)
                        .setIsAddTopData(false)
                        .setShowType(AreaQueryView.ShowForumType.TOP)
                        .setSelectForumListener(areaQuerySelectForumListener)
                        .show();

                //已经指定省份的话，直接进入下一级
                if (curMessage.getTopProvinceId() != null) {
                    // When the draft already names a top province, the picker opens directly on
                    // that province's children.
                    areaQueryView.setNextView(curMessage.getTopProvinceId(), curMessage.getTopProvinceName());
                }
            }
        } else if (v.getId() == R.id.want_fg_step_one_content_clean_tv) {
            mContent.setText("");
        } else if (v.getId() == R.id.want_fg_step_one_next_step_tv) {//提交留言
            // Validation shows a toast for the first failing rule and stops; nothing is uploaded
            // until every rule passes.
            if (!checkCanSubmit(true)) {
                return;
            }
            // The upload form parts are rebuilt on each attempt, so they carry the access token
            // read at this moment.
            makeUploadBody();
            //先上传视频和图片，成功后再提交留言
            //拆分
            mSubmitVideoList.clear();
            // The lists and the counter are reset so that a second attempt does not carry media
            // from the first.
            mSubmitImageList.clear();
            finishCount = 0;
            // Reads the adapter's current list so that deletions made in the grid are included.
            mSelectMediaList = mSelectMediaAdapter.getList();
            for (int i = 0; i < mSelectMediaList.size(); i++) {
                LocalMedia media = mSelectMediaList.get(i);
                // isPictureType returning 2 sends the item to the video list; every other value
                // goes to the image list.
                if (2 == PictureMimeType.isPictureType(media.getPictureType())) {
                    mSubmitVideoList.add(media);
                } else {
                    mSubmitImageList.add(media);
                }
            }

            // Chain order is videos, then images, then the message; each step starts the next from
            // its presenter callback, and steps with nothing to send are skipped.
            if (CheckUtils.isNoEmptyList(mSubmitVideoList)) {
                uploadVideos();
            } else if (CheckUtils.isNoEmptyList(mSubmitImageList)) {
                uploadImages();
            } else {
                submitMessageData();
            }
        } else if (v.getId() == R.id.want_fg_step_one_close_rl) {
            // The first tap on the close button only hides an open keyboard; a tap while no
            // keyboard is open leaves the screen without saving the draft.
            if (isSoftShowing()) {
                CommonUtils.hideSoftInput(this);
            } else {
                finish();
            }
        } else if (v.getId() == R.id.want_fg_step_one_location) {
        } else if (v.getId() == R.id.want_fg_step_anonymous_phone_change) {
            //更换手机号
            mAnonymousPhone.setText("");
            // Change-phone mode: the phone field and the code are cleared, and the phone field is
            // focused; setPhoneVerifyView then enables the field and sets clickChangePhone, so a
            // code becomes required.
            tempPhoneNum = "";
            mVerifyCode.setText("");
            mAnonymousPhone.setSelection(0);
            mAnonymousPhone.requestFocus();
            setPhoneVerifyView(true);
        } else if (v.getId() == R.id.want_fg_step_anonymous_verify_code_get) {
            //获取验证码
            if (CheckUtils.isEmptyStr(tempPhoneNum)) {
                ToastUtils.showShort(this, "请输入手机号");
                return;
            }

            // A code is requested only for a well-formed number that differs from the bound one;
            // the bound number needs no verification.
            if (tempPhoneNum == null || !CheckUtils.isPhoneNumber(tempPhoneNum)) {
                ToastUtils.showShort(this, "手机号格式不正确");
                return;
            }
            if (tempPhoneNum.equals(originalPhone)) {
                ToastUtils.showShort(this, "与原手机号一致");
                return;
            }
            if (mPresenter != null) {
                // The presenter reports back through onSendVerifyCodeSuccess or
                // onSendVerifyCodeFail.
                mPresenter.verifyCode(tempPhoneNum);
            }

        } else if (v.getId() == R.id.want_fg_step_one_location_public) {
            //位置信息公开
            if (mLocationPublic.isSelected()) {
                // Flips the public state; selected means public, which makeSubmitData maps to "0".
                setLocationPublicSelectedN();
            } else {
                //选中即是公开
                setLocationPublicSelectedY();
            }
        } else if (R.id.want_fg_step_one_location_delete == v.getId()) {
            //删除位置信息
            setLocationView(null, null);
        }
    }

    /**
     * 提交前校验
     *
     * @param showTip 是否显示提示
     */
    private boolean checkCanSubmit(boolean showTip) {
        // The leader text view doubles as the leader-chosen test; setLeaderText writes an empty
        // string when no leader name is known.
        if (CheckUtils.isEmptyStr(mSelectLeaderTv.getText().toString())) {
            if (showTip) {
                ToastUtils.showShort(this, "请选择地区领导");
            }
            return false;
        }

        String title = mTitle.getText() == null ? "" : mTitle.getText().toString();
        if (CheckUtils.isEmptyStr(title)) {
            if (showTip) {
                ToastUtils.showShort(this, "请输入标题");
            }
            return false;
        }


        // Both title bounds are measured with getBytesLength in the ISO8859-1 mode, the same call
        // dealEdit uses for its counters; a title below 2 or above 22 fails.
        if (StringUtils.getBytesLength(mTitle.getText().toString(), "ISO8859-1") > 22) {
            if (showTip) {
                ToastUtils.showShort(this, "请输入标题，字数不得超过22个字");
            }
            return false;
        }

        if (StringUtils.getBytesLength(mTitle.getText().toString(), "ISO8859-1") < 2) {
            if (showTip) {
                ToastUtils.showShort(this, "至少两个字描述标题");
            }
            return false;
        }

        String content = mContent.getText() == null ? null : mContent.getText().toString();
        if (CheckUtils.isEmptyStr(content)) {
            if (showTip) {
                ToastUtils.showShort(this, "请输入留言内容");
            }
            return false;
        }

        // The body must reach at least 22 in the same measure; this check has no upper bound.
        if (StringUtils.getBytesLength(content, "ISO8859-1") < 22) {
            if (showTip) {
                ToastUtils.showShort(this, "请填写正文内容，字数不少于22个字");
            }
            return false;

        }

        // The phone is validated through tempPhoneNum, the real digits, not the possibly masked
        // field text; the field text is then only checked for being non-empty.
        if (tempPhoneNum == null || !CheckUtils.isPhoneNumber(tempPhoneNum)) {
            if (showTip) {
                ToastUtils.showShort(this, "手机号格式不正确");
            }
            return false;
        }

        if (CheckUtils.isEmptyStr(mAnonymousPhone.getText().toString())) {
            if (showTip) {
                ToastUtils.showShort(this, "请填写正确的手机号码");
            }
            return false;
        }

        String name = mAnonymousName.getText() == null ? null : mAnonymousName.getText().toString();
        if (CheckUtils.isEmptyStr(name)) {
            if (showTip) {
                ToastUtils.showShort(this, "请填写真实姓名");
            }
            return false;
        } else if (CheckUtils.isNoEmptyStr(name) && !name.trim().matches("^[\\u4e00-\\u9fa5]{2,10}(\\u00b7[\\u4e00-\\u9fa5]{1,10})*$")) {
            if (showTip) {
                ToastUtils.showShort(this, "请填写真实姓名");
            }
            return false;
        }

        // A verification code is required only while change-phone mode is on; its value is not
        // checked here.
        if (clickChangePhone && CheckUtils.isEmptyStr(mVerifyCode.getText().toString())) {
            if (showTip) {
                ToastUtils.showShort(this, "请输入验证码");
            }
            return false;
        }

        // The agreement box is checked last, so any field error is reported before it.
        if (!mAgreeProtocolCb.isChecked()) {
            if (showTip) {
                ToastUtils.showShort(this, "必须同意发布提问规则才可以进入下一步");
            }
            return false;
        }

        return true;
    }


    //选择图片或视频
    public void addImg() {
        // Thumbnail size for the picker: 40 dp converted to pixels.
        int imageWidth = DeviceParameter.dip2px(mContext, 40);
        // The gallery opens only after storage permission is granted; a denial does nothing.
        FilePermissionUtils.requestStorageNeedPermissions(this, new PermissionCallback() {
            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                // Opens images and videos together, without the camera, up to the same cap as the
                // grid. The current list is passed as the preselection, so the result replaces the
                // whole selection. Videos are limited to 30 seconds.
                PictureSelector.create(WantMessageStepThreeActivity.this)
                        .openGallery(PictureMimeType.ofAll())
                        .isCamera(false)
                        .maxSelectNum(mSelectPictureMaxNum)
                        .imageSpanCount(4)// 每行显示个数
                        .selectionMedia(mSelectMediaList)
                        .isGif(false)
                        .compress(true)
                        // 视频最大长度
                        .videoMaxSecond(30)
                        .previewVideo(true)
                        .previewImage(true)
                        .videoQuality(1)  //视频录制质量 0 or 1
                        .glideOverride(imageWidth, imageWidth)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }

            @Override
            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            }
        });

    }


    /**
     * Grid callbacks: the add tile opens the picker, and a finished delete hands back the list
     * that replaces mSelectMediaList.
     */
    private GridImageAdapter.onPicClickListener onPicClickListener = new GridImageAdapter.onPicClickListener() {
        @Override
        public void onAddPicClick() {
            addImg();
        }

        @Override
        public void onDelPicClick(int deleteIndex, List<LocalMedia> list) {

        }

        @Override
        public void onDelPicComplete(List<LocalMedia> deleteList) {
            //删除的时候执行的
            mSelectMediaList = deleteList;
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST://图片 或者 视频
                    // The picker result replaces the list and is pushed to the adapter, because
                    // the picker returns the full selection, not just the new items.
                    mSelectMediaList = (ArrayList<LocalMedia>) PictureSelector.obtainMultipleResult(data);
                    MLog.i(TAG, mSelectMediaList.toString());
                    mSelectMediaAdapter.setList(mSelectMediaList);
                    mSelectMediaAdapter.notifyDataSetChanged();

                    break;
                case REQUEST_CODE_PREVIEW://预览点击了确定
                    // The preview returns its final selection under "selectImages", which replaces
                    // the current list.
                    mSelectMediaList = (ArrayList<LocalMedia>) data.getSerializableExtra("selectImages");
                    mSelectMediaAdapter.setList(mSelectMediaList);
                    mSelectMediaAdapter.notifyDataSetChanged();
                    break;
                case REQUEST_CODE_CHOOSE_LOCATION://选择地址
                    try {
                        // A missing or wrong extra is caught and logged; a newly picked place
                        // starts as not public ("1").
                        selectPosition = (Position) data.getSerializableExtra("select_point_of_interest");
                        setLocationView(selectPosition, "1"); //默认不公开
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * 上传图片,没有压缩了
     */
    public void uploadImages() {
        // With no images this goes straight to submitting, which is the path taken after a
        // video-only upload.
        if (CheckUtils.isEmptyList(mSubmitImageList)) {
            submitMessageData();
            return;
        }
        showLoading();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // Each file becomes part file_0, file_1 and so on, named by its URL-encoded file name,
        // with the lower-cased mime type passed to ProgressRequestBody; files are read
        // uncompressed from their media paths.
        for (int i = 0; i < mSubmitImageList.size(); i++) {
            LocalMedia media = mSubmitImageList.get(i);
            String pictureType = media.getPictureType();
            if (pictureType != null) {
                pictureType = pictureType.toLowerCase();
            }
            String mediaPath = LocalImageUtils.getMediaPath(media);

            //没压缩过的上传
            File file = new File(mediaPath);
            UploadCallbacks requestListener = new UploadCallbacks() {
                @Override
                public void onProgressUpdate(double percentage, double total) {
                }

                @Override
                public void onError() {
                }

                @Override
                public void onFinish() {
                    // Counts finished part bodies across both uploads; the submit click resets it
                    // to 0.
                    finishCount++;
                }
            };
            ProgressRequestBody fileRQBody = new ProgressRequestBody(file, pictureType, requestListener);
            builder.addFormDataPart("file_" + i, StringUtils.encodeURL(file.getName()), fileRQBody);
        }
        mMultipartBody = builder.build();
        if (mPresenter != null) {
            // The presenter sends the shared form parts together with the file parts and answers
            // in onWantedMessageUploadImagesResult.
            mPresenter.wantedMessageUploadImages(mImagesRequestBodyMap, mMultipartBody);
        }
    }

    /**
     * 上传视频
     */
    public void uploadVideos() {
        showLoading();
        if (CheckUtils.isEmptyList(mSubmitVideoList)) {
            return;
        }
        // Built the same way as in uploadImages; the presenter answers in
        // onWantedMessageUploadVideoResult, which then moves on to the images.
        MultipartBody.Builder builder = new MultipartBody.Builder();

        for (int i = 0; i < mSubmitVideoList.size(); i++) {
            LocalMedia media = mSubmitVideoList.get(i);
            String pictureType = media.getPictureType();
            if (pictureType != null) {
                pictureType = pictureType.toLowerCase();
            }
            String mediaPath = LocalImageUtils.getMediaPath(media);

            //没压缩过的上传
            File file = new File(mediaPath);
            UploadCallbacks requestListener = new UploadCallbacks() {
                @Override
                public void onProgressUpdate(double percentage, double total) {
                }

                @Override
                public void onError() {
                }

                @Override
                public void onFinish() {
                    finishCount++;
                }
            };
            ProgressRequestBody fileRQBody = new ProgressRequestBody(file, pictureType, requestListener);
            builder.addFormDataPart("file_" + i, StringUtils.encodeURL(file.getName()), fileRQBody);
        }
        mMultipartBody = builder.build();
        if (mPresenter != null) {
            mPresenter.wantedMessageUploadVideo(mImagesRequestBodyMap, mMultipartBody);
        }
    }

    /**
     * 上传用的参数Map
     */
    public void makeUploadBody() {
        // A fresh map on each call, holding text/plain parts for the app code, an empty param, the
        // current access token and the signature.
        mImagesRequestBodyMap = new HashMap<>();
        // As with the bound phone, a null token becomes the text "null" through the concatenation.
        String accessToken = RouterDataManager.doUserMethod(this, "getAccessToken", null) + "";
        mImagesRequestBodyMap.put("appCode", RequestBody.create(MediaType.parse("text/plain"), "YOUR_APP_CODE"));
        mImagesRequestBodyMap.put("param", RequestBody.create(MediaType.parse("text/plain"), ""));
        mImagesRequestBodyMap.put("token", RequestBody.create(MediaType.parse("text/plain"), accessToken));

        //签名加密
        String signature = MD5Util.getSignatureMD5("/api/upload/files", "YOUR_APP_SECRET", accessToken);
        // The signature is computed by MD5Util from the upload path, the app secret constant and
        // the token read above.
        mImagesRequestBodyMap.put("signature", RequestBody.create(MediaType.parse("text/plain"), signature));
    }


    /*------------------------------------------ MVP --------------------------------------------------*/

    /**
     * 图片上传结果，token过期时刷新后重新上传
     *
     * @param fileAttachResult
     */
    @Override
    public void onWantedMessageUploadImagesResult(SubmitAttachResult fileAttachResult) {
        if (ResultUtil.isOK(fileAttachResult)) {
            List<AttachData> messageResult = fileAttachResult.getData();
            if (CheckUtils.isNoEmptyList(messageResult)) {
                // AttachData entries are sorted by their natural order before being kept.
                Collections.sort(messageResult);
            }
            mImageListResult = messageResult;
            submitMessageData();
        } else if (ResultUtil.isTokenExpired(fileAttachResult)) {
            // On an expired token the user module refreshes it through the router; on success the
            // image upload runs again with the same form parts, and on failure the button is
            // re-enabled and loading hidden.
            HashMap<String, Object> params = new HashMap<>();
            params.put("data", new Gson().toJson(fileAttachResult));
            params.put("callBack", new RouterDataCallBack() {
                @Override
                public void onSuccess(Object object) {
                    uploadImages();
                }

                @Override
                public void onFailed(String message) {
                    //refreshToken失败
                    mNextStep.setEnabled(true);
                    hideLoading();
                }
            });
            RouterDataManager.doUserMethod(this, "handleUserCenterRefreshToken", params);
        } else {
            // A null result has no message, so a fixed fallback text is shown.
            String message = fileAttachResult != null ? fileAttachResult.getMsg() : "图片信息有误";
            mNextStep.setEnabled(true);
            hideLoading();
            ToastUtils.showShort(this, message);
        }
    }

    @Override
    public void onWantedMessageUploadVideoResult(SubmitAttachResult result) {
        if (ResultUtil.isOK(result)) {
            // Videos are done: the returned list is kept and the chain continues with images,
            // which submits directly when there are none.
            mVideoListResult = result.getData();
            uploadImages();  //继续上传图片
        } else if (ResultUtil.isTokenExpired(result)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("data", new Gson().toJson(result));
            params.put("callBack", new RouterDataCallBack() {
                @Override
                public void onSuccess(Object object) {
                    uploadVideos();
                }
                @Override
                public void onFailed(String message) {
                    //refreshToken失败
                    mNextStep.setEnabled(true);
                    hideLoading();
                }
            });
            RouterDataManager.doUserMethod(this, "handleUserCenterRefreshToken", params);
        } else {
            String message = result != null ? result.getMsg() : "视频信息有误";
            mNextStep.setEnabled(true);
            hideLoading();
            ToastUtils.showShort(this, message);
        }
    }

    @Override
    public void onSubmitMessageResult(SubmitMessageResult result) {
        // Branches are tried in order and the first match wins; when one of the later helper
        // checks returns true, this method only hides loading and re-enables the button.
        if (MsgResultUtils.isResultOK(result)) {//提交成功
            ToastUtils.showShort(mContext, "提交留言成功");
            // On success the new tid and, if present, the limit count go to the success route, and
            // this screen closes.
            Bundle bundle = new Bundle();
            hideLoading();
            //tid
            if (result.getResultData() != null) {
                bundle.putInt("tid", result.getResultData().getTid());

                if (result.getResultData().getLimit() != null) {
                    bundle.putInt("count", result.getResultData().getLimit().getCount());
                }
            }
            RouterHelper.open(this, "/want_msg/success", bundle);
            finish();
        } else if (MsgResultUtils.isRepeatAddMessage(result)) {
            //重复提交
            hideLoading();
            ToastUtils.showShort(mContext, "请不要频繁提交");
        } else if (MsgResultUtils.isTokenError(result)) {
            hideLoading();
            // Token error: after a refresh submitMessageData runs again, rebuilding the message
            // and showing loading again; uploads are not repeated, so the earlier attachment
            // results are reused.
            HashMap<String, Object> params = new HashMap<>();
            params.put("data", new Gson().toJson(result));
            params.put("callBack", new RouterDataCallBack() {
                @Override
                public void onSuccess(Object object) {
                    submitMessageData();
                }

                @Override
                public void onFailed(String message) {
                    hideLoading();
                    mNextStep.setEnabled(true);
                }
            });
            RouterDataManager.doUserMethod(this, "handleUserCenterRefreshToken", params);
        } else if (MsgResultUtils.msgIncorrectTopic(mContext, result, true)) {
            hideLoading();
            mNextStep.setEnabled(true);
        } else if (MsgResultUtils.otherErrorCode(result)) {
            hideLoading();
            mNextStep.setEnabled(true);
        } else if (MsgResultUtils.custom(result)) {
            hideLoading();
            mNextStep.setEnabled(true);
        } else {
            ToastUtils.showShort(mContext, "提交留言失败");
            hideLoading();
            mNextStep.setEnabled(true);
        }


    }

    @Override
    public void onSendVerifyCodeSuccess() {
        // Starts the 120-second countdown on the get-code button only after the server confirms
        // sending.
        mVerifyCodeTime.start();
        ToastUtils.showShort(this, "发送验证码成功");
    }

    @Override
    public void onSendVerifyCodeFail() {
        ToastUtils.showShort(this, "发送验证码失败");
    }

    /**
     * 显示进度条
     */
    @Override
    public void showProgressBar() {
        // Guarded so that repeated show or hide calls across the chained steps never show or
        // dismiss the popup twice.
        if (!loadingPopup.isShow()) {
            loadingPopup.show();
        }
    }

    /**
     * 关闭进度条
     */
    @Override
    public void hideProgressBar() {
        if (loadingPopup.isShow()) {
            loadingPopup.dismiss();
        }
    }

    @Override
    public void showLoading() {
        // The contract's showLoading and hideLoading map to the same popup, so the presenter and
        // this screen share one dialog.
        showProgressBar();
    }

    @Override
    public void hideLoading() {
        hideProgressBar();
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtils.showShort(this, "上传失败");
    }


    /*------------------------------------------ 特殊情况 --------------------------------------------------*/

    /**
     * 判断软键盘是否弹出
     */
    private boolean isSoftShowing() {
        //获取当屏幕内容的高度
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        //DecorView即为activity的顶级view
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        //考虑到虚拟导航栏的情况（虚拟导航栏情况下：screenHeight = rect.bottom + 虚拟导航栏高度）
        return screenHeight - rect.bottom - getSoftButtonsBarHeight() != 0;
    }

    /**
     * Navigation bar height, taken as the gap between the real display height and the usable
     * height, for example 2340 minus 2214 gives 126 px; getRealMetrics needs API 17.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getSoftButtonsBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        //这个方法获取可能不是真实屏幕的高度
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        //获取当前屏幕的真实高度
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        // isSoftShowing subtracts this so that a visible bar alone does not count as an open
        // keyboard: with a decor height of 2340, a visible bottom of 2214 and a bar of 126 the
        // result is 0 (closed), while a visible bottom of 1400 gives 814 (open).
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    /**
     * Clears the field, then attaches a byte-length limit watcher that also refreshes the counter
     * as count/limit; for example, a length of 12.5 floors to 12 and shows 12/1000 with the count
     * in a dark font, and zero shows a plain 0/1000. Each call adds another watcher.
     */
    private void dealEdit(EditText editText, TextView numTv, int wordNumber, int type) {
        if (editText == null)
            return;
        // This clearing is why setInfo restores the draft text only after these calls.
        editText.setText("");
        editText.addTextChangedListener(new MAXBytesLengthTextWatcher(editText, wordNumber) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                float length = StringUtils.getBytesLength(editText.getText().toString(), "ISO8859-1");
                if (numTv != null) {
                    int count = (int) Math.floor(length);
                    if (count > 0) {
                        Spanned spanned = Html.fromHtml("<font color=\"#222222\">" + count + "</font>/" + wordNumber);
                        numTv.setText(spanned);
                    } else {
                        numTv.setText(count + "/" + wordNumber);
                    }
                }
            }
        });
    }

    /*------------------------------------------ 数据保存 --------------------------------------------------*/

    /**
     * 准备开始提交留言
     */
    public Message makeSubmitData() {
        // Writes the form back into the shared draft, creating one if none was loaded, so the same
        // object serves both draft saving in back() and the payload in submitMessageData.
        if (curMessage == null) {
            curMessage = new Message();
        }
        curMessage.setFid(mSelectLeaderFid);
        curMessage.setLeaderName(mSelectLeaderName);
        curMessage.setSubject(mTitle.getText().toString());
        curMessage.setContent(mContent.getText().toString());
        curMessage.setComplainContent(mAdditionalContent.getText().toString());
        curMessage.setVerCode(mVerifyCode.getText().toString());
        // Server field mapping: a selected (public) toggle is "0" and anything else is "1",
        // matching how setLocationView reads privacy.
        if (mLocationPublic.isSelected()) {
            //位置公开映射服务器字段
            curMessage.setThreadPlacePublic("0");
        } else {
            curMessage.setThreadPlacePublic("1");
        }

        //设置地址
        if (CheckUtils.isNoEmptyStr(mLocationEditText.getText().toString())) {
            // The place text is written only when non-empty, so an empty field leaves whatever
            // place the draft already had.
            curMessage.setThreadPlace(mLocationEditText.getText().toString());
        }

        //需要把整个位置信息都保存
        curMessage.setLocationPosition(selectPosition);

        //真实姓名
        String realName = mAnonymousName.getText().toString();
        //真实电话
        String phone = tempPhoneNum;
        //备注信息
        String remark = mRemarks.getText().toString();
        // The hidden info carries tempPhoneNum, the real digits, never the masked field text.
        MsgUserHiddenInfo userHiddenInfo = new MsgUserHiddenInfo(realName, phone, remark);
        curMessage.setHiddenInfo(userHiddenInfo);
        //已选择的图片视频
        curMessage.setSelectMedias((ArrayList<LocalMedia>) mSelectMediaAdapter.getList());
        //手机号状态
        curMessage.setChangePhoneStatus(clickChangePhone);
        return curMessage;
    }

    /**
     * 提交留言数据
     */
    private void submitMessageData() {
        // Loading is shown here too because this method is also entered directly and from the
        // token-refresh retry.
        showLoading();

        //服务器提交需要的数据
        Message submitMessage = makeSubmitData();
        // Server attachment entries are matched to local media by file name to copy each item's
        // public flag; the merged list holds videos first, then images, and is sent as JSON beside
        // the message.
        List<AttachData> mergeList = new ArrayList<>();
        //合并视频和图片
        if (CheckUtils.isNoEmptyList(mVideoListResult) && CheckUtils.isNoEmptyList(mSubmitVideoList)) {
            //修正是否公开的状态
            for (int i = 0, length = mVideoListResult.size(); i < length; i++) {
                AttachData attachData = mVideoListResult.get(i);
                for (int j = 0, len = mSubmitVideoList.size(); j < len; j++) {
                    LocalMedia localMedia = mSubmitVideoList.get(j);
                    // The first match wins; an entry with no local match keeps its server flag.
                    if (checkSame(attachData, localMedia)) {
                        attachData.setIsPublic(localMedia.getIsPublic());
                        break;
                    }
                }
            }
            mergeList.addAll(mVideoListResult);
        }
        if (CheckUtils.isNoEmptyList(mImageListResult) && CheckUtils.isNoEmptyList(mSubmitImageList)) {
            for (int i = 0, length = mImageListResult.size(); i < length; i++) {
                AttachData attachData = mImageListResult.get(i);
                for (int j = 0, len = mSubmitImageList.size(); j < len; j++) {
                    LocalMedia localMedia = mSubmitImageList.get(j);
                    if (checkSame(attachData, localMedia)) {
                        attachData.setIsPublic(localMedia.getIsPublic());
                        break;
                    }
                }
            }
            mergeList.addAll(mImageListResult);
        }

        //把所有的附件数据也提交上去
        String mergeJson = new Gson().toJson(mergeList);
        if (mPresenter != null) {
            mPresenter.submitMessage(submitMessage, mergeJson);
        }
    }

    /**
     * 是否是同一个选择
     *
     * @param attachData
     * @param localMedia
     */
    private boolean checkSame(AttachData attachData, LocalMedia localMedia) {
        //获取文件名称
        String path = LocalImageUtils.getMediaPath(localMedia);
        // Only the last path segment is compared, for example /sdcard/DCIM/a.jpg becomes a.jpg, so
        // two local files with the same name in different folders match the same entry.
        if (CheckUtils.isNoEmptyStr(path)) {
            path = path.substring(path.lastIndexOf("/") + 1);
        }
        if (attachData.getOriginal().equals(path)) {
            return true;
        }
        return false;
    }

    /*------------------------------------------ 页面初始化 --------------------------------------------------*/

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void setInfo() {
        // Restores the draft into the views; with no draft, nothing in this method runs.
        if (curMessage == null) {
            return;
        }
        String leaderName = curMessage.getLeaderName();
        Integer fid = curMessage.getFid();
        mSelectLeaderName = leaderName;
        mSelectLeaderFid = fid;
        // isMinistry comes from the manager, not the draft, and decides which picker the leader
        // row opens.
        isMinistry = WantMessageManager.isMinistry();
        setLeaderText(leaderName, isMinistry);

        //类型2为投诉
        if (curMessage != null && curMessage.getTypeId() != null && curMessage.getTypeId().intValue() == 2) {
            isComplaint = true;
        } else {
            isComplaint = false;
        }

        if (isComplaint) {
            contentCountLimit = 200;
            mAdditionalContentLayout.setVisibility(View.VISIBLE);
            dealEdit(mAdditionalContent, mAdditionalContentNumber, additionContentCountLimit, 3);
        } else {
            contentCountLimit = 1000;
            mAdditionalContentLayout.setVisibility(View.GONE);
        }
        //正文
        dealEdit(mContent, mContentNumber, contentCountLimit, 6);
        //备注
        dealEdit(mRemarks, mRemarksNumber, remarksCountLimit, 4);
        mSort.setText(curMessage.getSortName());
        String domainName = curMessage.getDomainName();
        String subDomainName = curMessage.getSubDomainName();
        // The field label joins domain and sub-domain with a slash, so "A" and "B" give "A/B", or
        // just "A" when the sub-domain is empty; the label is hidden when the domain is empty.
        subDomainName = CheckUtils.isEmptyStr(subDomainName) ? "" : "/" + subDomainName;
        mField.setText(domainName + subDomainName);
        if (CheckUtils.isEmptyStr(domainName)) {
            mField.setVisibility(View.GONE);
        } else {
            mField.setVisibility(View.VISIBLE);
        }

        String title = curMessage.getSubject();
        if (CheckUtils.isNoEmptyStr(title)) {
            // Text is restored after dealEdit has cleared the fields, with the cursor moved to the
            // end; setting it also runs the counter watchers.
            mTitle.setText(title);
            mTitle.setSelection(mTitle.getText().length());
        }

        String content = curMessage.getContent();
        if (CheckUtils.isNoEmptyStr(content)) {
            mContent.setText(content);
            mContent.setSelection(mContent.getText().length());
        }

        // The position and its saved privacy flag are restored together.
        setLocationView(curMessage.getLocationPosition(), curMessage.getThreadPlacePublic());

        String addContent = curMessage.getComplainContent();
        if (CheckUtils.isNoEmptyStr(addContent)) {
            mAdditionalContent.setText(addContent);
            mAdditionalContent.setSelection(mAdditionalContent.getText().length());
        }

        // Runs after the name field's dealEdit in initView, so a saved name is not cleared.
        setHiddenInfoView(curMessage.getHiddenInfo(), curMessage.getChangePhoneStatus());

        ArrayList<LocalMedia> medias = curMessage.getSelectMedias();
        // Saved media replace the list only when non-empty; the adapter is refreshed either way.
        if (CheckUtils.isNoEmptyList(medias)) {
            mSelectMediaList = medias;
        }

        mSelectMediaAdapter.setList(mSelectMediaList);
        mSelectMediaAdapter.notifyDataSetChanged();

        String verCode = curMessage.getVerCode();
        if (CheckUtils.isNoEmptyStr(verCode)) {
            mVerifyCode.setText(verCode);
        }
    }

    /**
     * 设置个人信息
     *
     * @param msgUserHiddenInfo
     * @param changePhoneStatus
     */
    private void setHiddenInfoView(MsgUserHiddenInfo msgUserHiddenInfo, boolean changePhoneStatus) {
        boolean openChange = false;
        // With saved info, a saved phone is shown (masked only if it is the bound number) and
        // change mode reopens as saved; without a saved phone, or with no saved info at all, the
        // bound number is used and change mode stays closed.
        if (msgUserHiddenInfo != null) {
            //真实姓名
            String realName = msgUserHiddenInfo.getRealName();
            //手机号
            String phone = msgUserHiddenInfo.getPhone();
            if (CheckUtils.isNoEmptyStr(realName)) {
                mAnonymousName.setText(realName);
            }
            if (CheckUtils.isNoEmptyStr(phone)) {
                //手机号
                tempPhoneNum = phone;
                mAnonymousPhone.setText(encryptPhoneNum(phone));
                openChange = changePhoneStatus;
            } else {
                //手机号
                mAnonymousPhone.setText(encryptPhoneNum(originalPhone));
                tempPhoneNum = originalPhone;
            }
            //备注信息
            String remarks = msgUserHiddenInfo.getRemark();
            if (CheckUtils.isNoEmptyStr(remarks)) {
                mRemarks.setText(remarks);
                mRemarks.setSelection(mRemarks.getText().length());
            }
        } else {
            //真实姓名
            mAnonymousName.setText(PreferenceUtils.getStringPreference("realName", "", this));
            //备注信息
            mRemarks.setText("");
            //手机号
            mAnonymousPhone.setText(encryptPhoneNum(originalPhone));
            tempPhoneNum = originalPhone;
        }
        // Called last so that clickChangePhone and the field's enabled state match the restored
        // phone.
        setPhoneVerifyView(openChange);
    }

    private void setPhoneVerifyView(boolean isOpen) {
        clickChangePhone = isOpen;
        // The phone field is editable only in change mode; the change button and the code row swap
        // visibility.
        mAnonymousPhone.setEnabled(isOpen);
        if (isOpen) {
            mChangePhone.setVisibility(View.GONE);
            mVerifyCodeLayout.setVisibility(View.VISIBLE);
        } else {
            mChangePhone.setVisibility(View.VISIBLE);
            mVerifyCodeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置位置信息
     *
     * @param position
     * @param privacy  "0" 公开，其他不公开
     */
    private void setLocationView(Position position, String privacy) {
        this.selectPosition = position;
        // A place is shown only when the position has place text, and the privacy state is applied
        // only when a privacy value is given; otherwise the toggle keeps its current state. A null
        // position clears the text and hides both controls.
        if (position != null && CheckUtils.isNoEmptyStr(position.getThreadPlace())) {
            mLocationEditText.setText(position.getThreadPlace());
            if (CheckUtils.isNoEmptyStr(privacy)) {
                mLocationDelete.setVisibility(View.VISIBLE);
                mLocationPublic.setVisibility(View.VISIBLE);
                if ("0".equals(privacy)) {
                    setLocationPublicSelectedY();
                } else {
                    setLocationPublicSelectedN();
                }
            }
        } else {
            mLocationEditText.setText("");
            mLocationDelete.setVisibility(View.GONE);
            mLocationPublic.setVisibility(View.GONE);
        }
    }

    //未选中 不公开
    private void setLocationPublicSelectedN() {
        mLocationPublic.setSelected(false);
        // The selected state drives makeSubmitData; the icon only mirrors it.
        Drawable drawableNoSelect = mContext.getResources().getDrawable(R.drawable.ic_public_select_n_b);
        mLocationPublic.setCompoundDrawablesWithIntrinsicBounds(drawableNoSelect, null, null, null);
    }

    //选中 公开
    private void setLocationPublicSelectedY() {
        mLocationPublic.setSelected(true);
        Drawable drawableYSelect = mContext.getResources().getDrawable(R.drawable.ic_public_select_y);
        mLocationPublic.setCompoundDrawablesWithIntrinsicBounds(drawableYSelect, null, null, null);
    }

    /**
     * 设置领导文本
     *
     * @param leaderText
     * @param isMinistry
     */
    private void setLeaderText(String leaderText, boolean isMinistry) {
        // Null or empty names become an empty string, which checkCanSubmit reads as no leader
        // chosen.
        if (!CheckUtils.isNoEmptyStr(leaderText)) {
            leaderText = "";
        }
        if (isMinistry) {
            mSelectLeaderTv.setText(leaderText);
        } else {
            mSelectLeaderTv.setText(leaderText);
        }
    }

    private void setAllDescriptionTextView() {
        setDescriptionTextView((TextView) findViewById(R.id.want_fg_step_one_title_des_tv), "标题：");
        setDescriptionTextView((TextView) findViewById(R.id.want_fg_step_one_content_des_tv), "正文内容：");
        setDescriptionTextView((TextView) findViewById(R.id.want_fg_step_anonymous_name_des), "真实姓名：");
        setDescriptionTextView((TextView) findViewById(R.id.want_fg_step_anonymous_phone_des), "联系电话：");
        setDescriptionTextView((TextView) findViewById(R.id.want_fg_step_anonymous_verify_code_des), "验证码：");
    }

    private void setDescriptionTextView(TextView textView, String text) {
        // Prefixes each required-field label with a colored asterisk through an HTML font tag.
        textView.setText(Html.fromHtml("<font color=\"#E50406\">* </font>" + text));
    }
}
