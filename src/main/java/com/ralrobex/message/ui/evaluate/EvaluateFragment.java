/*
 * Implements the screen where a user rates an organisation's reply to a message and submits the
 * evaluation, optionally with pictures and videos. The message comes in through the "message"
 * argument and fills the header, the thread and group ids and the input hint. Three rating rows
 * feed a combined score, and a byte-limited text box takes the written comment. On submit, the
 * selected media is split by type and uploaded as a chain: videos first, then images, then the
 * evaluation itself, each step started from the previous step's presenter callback. A token error
 * at any step asks the user module to refresh the token, and on success the same step is retried.
 */
package com.ralrobex.message.ui.evaluate;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.ralrobex.message.R;
import com.ralrobex.message.bean.data.MsgOrdinaryEvaluate;
import com.ralrobex.message.bean.data.MsgOrdinaryEvaluateAll;
import com.ralrobex.message.bean.result.MsgEvaluateResult;
import com.ralrobex.message.di.component.DaggerMsgEvaluateComponent;
import com.ralrobex.msglib.bean.data.AttachData;
import com.ralrobex.msglib.bean.data.MsgMessageDetailContent;
import com.ralrobex.msglib.bean.result.SubmitAttachResult;
import com.ralrobex.msglib.manager.MAXBytesLengthTextWatcher;
import com.ralrobex.msglib.manager.ProgressRequestBody;
import com.ralrobex.msglib.manager.UploadCallbacks;
import com.ralrobex.msglib.utils.MsgResultUtils;
import com.ralrobex.msglib.view.MyLoadingPopupView;
import com.ralrobex.msglib.view.SatisfiedView;
import com.ralrobex.msglib.view.gridview.FullyGridLayoutManager;
import com.ralrobex.msglib.view.gridview.GridImageAdapter;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.utils.MD5Util;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.FilePermissionUtils;
import com.ixvatro.commonsdk.utils.LocalImageUtils;
import com.ixvatro.commonsdk.utils.StringUtils;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.commonview.base.BaseToolBarFragment;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.callback.RouterDataCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import peopledaily.premission.PermissionCallback;

/**
 * 描述 评价
 */
@Route(path = "/message/evaluate_fg")
public class EvaluateFragment extends BaseToolBarFragment<EvaluatePresenter> implements EvaluateContract.View, View.OnClickListener {
    /**
     * Message being evaluated, read from the "message" argument in onCreate. It supplies the
     * displayed name and content, the group and thread ids, the hint text and the
     * auto-satisfaction flag used in submitMessageData.
     */
    private MsgMessageDetailContent mMessage;

    /**
     * Stores the message as a Parcelable under the "message" key, which onCreate reads back with
     * the same key.
     */
    public static EvaluateFragment newInstance(MsgMessageDetailContent data) {
        Bundle args = new Bundle();
        args.putParcelable("message", data);
        EvaluateFragment fragment = new EvaluateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the message before initView runs, so noticeHint is already set when the input hint is
     * applied. If the parcelable is absent, the ids and the hint stay null and the hint from the
     * layout remains.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMessage = getArguments().getParcelable("message");
        if (mMessage != null) {
            mGroupId = mMessage.getGroupId();
            mTid = mMessage.getThreadId();
            noticeHint = mMessage.getFifteenDaysMark();
        }
    }

    /**
     * Loading dialog shared by every upload and submit step. loadingPopup wraps
     * myLoadingPopupView, and showLoading and hideLoading only toggle it.
     */
    private MyLoadingPopupView myLoadingPopupView;
    private BasePopupView loadingPopup;

    //上传图片
    private HashMap<String, RequestBody> mImagesRequestBodyMap;

    /**
     * Builds the Dagger component with this fragment bound as the contract view, then injects this
     * fragment's dependencies.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerMsgEvaluateComponent
                .builder()
                .view(this)
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate delegate) {
        delegate.setTitleText("评价");

    }

    @Override
    public int getLayoutId() {
        return R.layout.ord_fragment_evaluate;
    }

    /**
     * Binds every view and wires the rating rows, the text box, the media grid and the click
     * handlers. It then fills the header from mMessage and prepares the loading dialog. It ends by
     * clearing the text box through dealEdit.
     */
    @Override
    public void initView(View root) {
        mInstitutionName = root.findViewById(R.id.ord_fg_evaluate_institution_name_tv);
        mInstitutionContent = root.findViewById(R.id.ord_fg_evaluate_institution_content_tv);
        mInstitutionContentShowAll = root.findViewById(R.id.ord_fg_evaluate_institution_content_all_tv);
        mInstitutionContentShowAll.setVisibility(View.GONE);
        mSatisfiedYes = root.findViewById(R.id.ord_fg_evaluate_satisfied_yes);
        mSatisfiedNo = root.findViewById(R.id.ord_fg_evaluate_satisfied_no);
        mEvaluateContent = root.findViewById(R.id.ord_fg_evaluate_content);
        mEvaluateContentNum = root.findViewById(R.id.ord_content_num_tv);
        if (CheckUtils.isNoEmptyStr(noticeHint)) {
            mEvaluateContent.setHint(noticeHint);
        }
        mNextStep = root.findViewById(R.id.ord_fg_evaluate_submit);
        mDegree = root.findViewById(R.id.ord_fg_evaluate_degree);
        mAttitude = root.findViewById(R.id.ord_fg_evaluate_attitude);
        mSpeed = root.findViewById(R.id.ord_fg_evaluate_speed);
        mResult = root.findViewById(R.id.ord_fg_evaluate_result);
        // Each row gets five labels ordered from worst to best, one per selectable position.
        mDegree.setRightTip(new String[]{"未解决", "大部分未解决", "大部分解决", "完全解决", "超预期解决"});
        mAttitude.setRightTip(new String[]{"态度极差", "态度差", "态度一般", "态度好", "态度极好"});
        mSpeed.setRightTip(new String[]{"速度极慢", "速度慢", "速度一般", "速度快", "速度极快"});
        // A tap stores position + 1 as a 1-based rating, so position 2 gives 3. The combined score
        // is then recomputed from all three current ratings.
        mDegree.setClickPositionListener(new SatisfiedView.ClickPositionListener() {
            @Override
            public void clickPosition(int position) {
                mDegreeResult = position + 1;
                mEvaluateResult = mResult.calculateResult(mDegreeResult, mAttitudeResult, mSpeedResult);
            }
        });
        mAttitude.setClickPositionListener(new SatisfiedView.ClickPositionListener() {
            @Override
            public void clickPosition(int position) {
                mAttitudeResult = position + 1;
                mEvaluateResult = mResult.calculateResult(mDegreeResult, mAttitudeResult, mSpeedResult);
            }
        });
        mSpeed.setClickPositionListener(new SatisfiedView.ClickPositionListener() {
            @Override
            public void clickPosition(int position) {
                mSpeedResult = position + 1;
                mEvaluateResult = mResult.calculateResult(mDegreeResult, mAttitudeResult, mSpeedResult);
            }
        });
        // Caps the comment at 1000 bytes; dealEdit adds a counter that uses the same 1000 limit.
        mEvaluateContent.addTextChangedListener(new MAXBytesLengthTextWatcher(mEvaluateContent, 1000));
        mEvaluateContent.setSelection(mEvaluateContent.getText().length());
        mSelectPicRecycleView = root.findViewById(R.id.ord_fg_evaluate_select_pic);
        // Four media thumbnails per row, matching imageSpanCount(4) in the picker.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext,
                4, GridLayoutManager.VERTICAL, false);
        mSelectPicRecycleView.setLayoutManager(manager);
        // The adapter starts on the empty mSelectImageList. onActivityResult swaps in
        // mSelectMediaList once media is picked.
        mSelectMediaAdapter = new GridImageAdapter(mContext, onPicClickListener);
        mSelectMediaAdapter.setList(mSelectImageList);
        // The adapter and the picker both use mSelectPictureMaxNum, so the grid and the gallery
        // agree on the cap of 5.
        mSelectMediaAdapter.setSelectMax(mSelectPictureMaxNum);
        mSelectMediaAdapter.setShowPublic(true);
        mSelectPicRecycleView.setAdapter(mSelectMediaAdapter);
        mSelectMediaAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
            }
        });
        mInstitutionContentShowAll.setOnClickListener(this);
        mSatisfiedYes.setOnClickListener(this);
        mSatisfiedNo.setOnClickListener(this);
        mNextStep.setOnClickListener(this);
        if (mMessage != null) {
            mInstitutionName.setText(mMessage.getNickName());
            mInstitutionContent.setText(mMessage.getContent());
        }


        // Line count and ellipsis are only known after layout, so the check runs in a
        // global-layout callback. The callback fires on every layout pass.
        ViewTreeObserver vto = mInstitutionContent.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Layout l = mInstitutionContent.getLayout();
                if (l != null) {
                    int lines = l.getLineCount();
                    if (lines >= 3) {
                        // A positive ellipsis count on the last line means the text was cut there.
                        // Only then is "view all" shown, and nothing hides it again.
                        if ((l.getEllipsisCount(lines - 1) > 0)) {
                            mInstitutionContentShowAll.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

        // Back press and outside touches are disabled, so the popup stays up until hideLoading
        // dismisses it.
        myLoadingPopupView = new MyLoadingPopupView(getActivity())
                .setTitle("正在上传数据");
        loadingPopup = new XPopup.Builder(getActivity())
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(myLoadingPopupView);

        // Clears the box and attaches the live byte counter, capped at 1000 bytes.
        dealEdit(mEvaluateContent, mEvaluateContentNum, 1000, 6);
    }

    /**
     * Clears the EditText and attaches a byte-limit watcher that also refreshes the "count/max"
     * label after every edit. A null EditText leaves everything untouched; a null label skips only
     * the counter.
     */
    private void dealEdit(EditText editText, TextView textView, int max, int subContextB) {
        if (editText == null) {
            return;
        }
        editText.setText("");
        editText.addTextChangedListener(new MAXBytesLengthTextWatcher(editText, max) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                String subContext = editText.getText().toString();
                // The length comes from StringUtils.getBytesLength with the "ISO8859-1" charset
                // name as a float, and is floored to an int below.
                float length = StringUtils.getBytesLength(subContext, "ISO8859-1");
                if (textView != null) {
                    int count = (int) Math.floor(length);
                    // A count of 12 with max 1000 shows "12/1000" with the 12 in #222222 through
                    // Html.fromHtml. A count of 0 is shown as plain "0/1000".
                    if (count > 0) {
                        Spanned spanned = Html.fromHtml("<font color=\"#222222\">" + count + "</font>/" + max);
                        textView.setText(spanned);
                    } else {
                        textView.setText(count + "/" + max);
                    }
                }
            }
        });
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    //评价内容
    private EditText mEvaluateContent;

    /**
     * Counter label that dealEdit keeps in the form "count/1000".
     */
    private TextView mEvaluateContentNum;

    //最多可选图片数量
    private int mSelectPictureMaxNum = 5;

    /**
     * All three ratings start at 5, so checkRatings passes even if the user never taps a rating.
     */
    private int mDegreeResult = 5;
    /**
     * Each rating is written only by its row's click listener as position + 1. In onClick, all
     * three still being 5 with an empty comment selects a different confirmation text.
     */
    private int mAttitudeResult = 5;
    private int mSpeedResult = 5;
    /**
     * Combined score from mResult.calculateResult, refreshed on every rating tap.
     * submitMessageData sends it both truncated to int, so 4.7 becomes 4, and as the double.
     */
    private double mEvaluateResult = 5;

    private SatisfiedView mDegree;
    private SatisfiedView mAttitude;
    private SatisfiedView mSpeed;
    private SatisfiedView mResult;
    private TextView mNextStep;

    private RecyclerView mSelectPicRecycleView;
    /**
     * Handles the grid's add and delete actions. Adding asks for storage permission first and
     * opens the gallery only if it is granted.
     */
    private GridImageAdapter.onPicClickListener onPicClickListener = new GridImageAdapter.onPicClickListener() {

        @Override
        public void onAddPicClick() {
            FilePermissionUtils.requestStorageNeedPermissions(getActivity(), new PermissionCallback() {
                @Override
                public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                    // Opens a multi-select gallery of images and videos without the camera, capped
                    // at mSelectPictureMaxNum. GIFs are excluded and compression is on. Passing
                    // mSelectMediaList preselects the current items, and the result arrives in
                    // onActivityResult under CHOOSE_REQUEST.
                    PictureSelector.create(EvaluateFragment.this)
                            .openGallery(PictureMimeType.ofAll())
                            .selectionMode(PictureConfig.MULTIPLE)
                            .isCamera(false)
                            .maxSelectNum(mSelectPictureMaxNum)
                            .videoMinSecond(2)
                            .videoMaxSecond(15)
                            .videoMaxSecond(30)
                            .imageSpanCount(4)
                            .previewVideo(true)
                            .previewImage(true)
                            .enablePreviewAudio(true)
                            .compress(true)
                            .selectionMedia(mSelectMediaList)
                            .isGif(false)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                }

                @Override
                public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {

                }
            });

        }

        @Override
        public void onDelPicClick(int position, List<LocalMedia> list) {
        }

        @Override
        public void onDelPicComplete(List<LocalMedia> imageList) {
            // Keeps mSelectMediaList equal to the grid's list after a deletion, because submit
            // reads mSelectMediaList rather than the adapter.
            mSelectMediaList = (ArrayList<LocalMedia>) imageList;
        }
    };

    private GridImageAdapter mSelectMediaAdapter;
    /**
     * Current media selection. submit splits it into mSubmitVideoList and mSubmitImageList.
     */
    private ArrayList<LocalMedia> mSelectMediaList = new ArrayList<>();
    private List<LocalMedia> mSelectImageList = new ArrayList<>();
    //机构名称
    private TextView mInstitutionName;
    //机构回复内容
    private TextView mInstitutionContent;
    //查看全文
    private TextView mInstitutionContentShowAll;
    //满意
    private CheckBox mSatisfiedYes;
    //不满意
    private CheckBox mSatisfiedNo;

    /**
     * Thread and group ids copied from the message in onCreate and sent in the evaluation request.
     * Both stay null when no message was passed.
     */
    private Integer mGroupId;
    private Integer mTid;
    private String noticeHint;//15天提示语

    /**
     * Request code for a preview screen that returns its list in the "selectImages" extra.
     */
    public static final int REQUEST_CODE_PREVIEW = 997;


    @Override
    public boolean useToolBar() {
        return true;
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    /**
     * Only RESULT_OK results are used. Both handled codes replace mSelectMediaList with the
     * returned list and redraw the grid; cancelled results keep the previous selection.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 图片选择结果回调
                case PictureConfig.CHOOSE_REQUEST:
                    mSelectMediaList = (ArrayList<LocalMedia>) PictureSelector.obtainMultipleResult(data);
                    mSelectMediaAdapter.setList(mSelectMediaList);
                    mSelectMediaAdapter.notifyDataSetChanged();
                    break;
                case REQUEST_CODE_PREVIEW:    //预览图片返回
                    mSelectMediaList = (ArrayList<LocalMedia>) data.getSerializableExtra("selectImages");
                    mSelectMediaAdapter.setList(mSelectMediaList);
                    mSelectMediaAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * On success, RESULT_OK is set for the calling activity before finish() closes it. On a token
     * error, the result is passed as JSON to the user module's "handleUserCenterRefreshToken", and
     * a successful refresh resends the evaluation through submitMessageData. Any other outcome
     * re-enables submit and hides the loading dialog.
     */
    @Override
    public void onGetOrdinaryEvaluateResult(MsgEvaluateResult msgEvaluateResult) {
        if (MsgResultUtils.isResultOK(msgEvaluateResult)) {
            ToastUtils.showShort(mContext, "评价成功");
            getActivity().setResult(Activity.RESULT_OK);
            mNextStep.setEnabled(true);
            hideLoading();
            getActivity().finish();
        } else if (MsgResultUtils.isTokenError(msgEvaluateResult)) {
            HashMap<String, Object> value = new HashMap();
            value.put("data", new Gson().toJson(msgEvaluateResult));
            value.put("callBack", new RouterDataCallBack() {

                @Override
                public void onSuccess(Object obj) {
                    submitMessageData();
                }

                @Override
                public void onFailed(String errMsg) {
                    ToastUtils.showShort(mContext, "评价失败");
                    mNextStep.setEnabled(true);
                    hideLoading();
                }
            });
            RouterDataManager.doUserMethod(mContext, "handleUserCenterRefreshToken", value);
        } else {
            ToastUtils.showShort(mContext, "评价失败");
            mNextStep.setEnabled(true);
            hideLoading();
        }
    }

    /**
     * Attachment records returned by the image and video uploads. submitMessageData copies each
     * local item's public flag onto them before sending them as JSON.
     */
    private List<AttachData> mImageListResult =new ArrayList<>();
    private  List<AttachData> mVideoListResult = new ArrayList<>();

    /**
     * After a successful image upload, the returned records are kept and the evaluation is
     * submitted. A token error retries uploadImages after a refresh. Other failures stop the chain
     * and show a toast.
     */
    @Override
    public void onWantedMessageUploadImagesResult(SubmitAttachResult result) {

        if (ResultUtil.isOK(result)) {
            mImageListResult = result.getData();
            submitMessageData();
        } else if (MsgResultUtils.isTokenError(result)) {

            HashMap<String, Object> value = new HashMap();
            value.put("data", new Gson().toJson(result));
            value.put("callBack", new RouterDataCallBack() {

                @Override
                public void onSuccess(Object obj) {
                    uploadImages();
                }

                @Override
                public void onFailed(String errMsg) {
                    mNextStep.setEnabled(true);
                    hideLoading();
                }
            });
            RouterDataManager.doUserMethod(mContext, "handleUserCenterRefreshToken", value);

        } else {
            mNextStep.setEnabled(true);
            hideLoading();
            ToastUtils.showShort(getActivity(), "图片信息有误");
        }

    }

    /**
     * Videos are uploaded first, so a successful video upload continues with uploadImages. That
     * call goes straight to submitMessageData when there are no images. A token error retries
     * uploadVideos after a refresh.
     */
    @Override
    public void onWantedMessageUploadVideoResult(SubmitAttachResult result) {

        if (ResultUtil.isOK(result)) {
            mVideoListResult = result.getData();
            uploadImages();
        } else if (MsgResultUtils.isTokenError(result)) {
            HashMap<String, Object> value = new HashMap();
            value.put("data", new Gson().toJson(result));
            value.put("callBack", new RouterDataCallBack() {

                @Override
                public void onSuccess(Object obj) {
                    uploadVideos();
                }

                @Override
                public void onFailed(String errMsg) {
                    mNextStep.setEnabled(true);
                    hideLoading();
                }
            });
            RouterDataManager.doUserMethod(mContext, "handleUserCenterRefreshToken", value);

        } else {
            mNextStep.setEnabled(true);
            hideLoading();
            ToastUtils.showShort(getActivity(), "图片信息有误");
        }

    }

    private int finishCount = 0;
    /**
     * Body of the most recent upload, rebuilt by each call to uploadImages or uploadVideos.
     */
    private MultipartBody mMultipartBody;

    /**
     * 提交图片
     */
    public void uploadImages() {
        // With no images to send, the chain skips ahead to the evaluation request.
        if (CheckUtils.isEmptyList(mSubmitImageList)) {
            submitMessageData();
            return;
        }
        showLoading();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // Each file becomes a form part named by its index: file_0, file_1 and so on. The picture
        // type is lowercased before it is used as the part's media type.
        for (int kk = 0; kk < mSubmitImageList.size(); kk++) {
            LocalMedia media = mSubmitImageList.get(kk);
            String mimeType = media.getPictureType();
            if (mimeType != null) {
                mimeType = mimeType.toLowerCase();
            }
            String path = LocalImageUtils.getMediaPath(media);
            File file = new File(path);
            // The part's file name is the bare file name; checkSame later matches the returned
            // records by this same last path segment.
            builder.addFormDataPart("file_" + kk, file.getName(), new ProgressRequestBody(file, mimeType, new UploadCallbacks() {

                @Override
                public void onProgressUpdate(double percentage, double speed) {

                }

                @Override
                public void onError() {

                }

                @Override
                public void onFinish() {
                    finishCount++;
                }
            }));
        }
        mMultipartBody = builder.build();
        // Sends the fields built in makeUploadBody together with the files, so submit must build
        // those fields before any upload starts.
        if (mPresenter != null) {
            // 新增评论 提交图片
            mPresenter.wantedMessageUploadImages(mImagesRequestBodyMap, mMultipartBody);
        }
    }


    /**
     * Builds the same indexed file parts as uploadImages for the video list. Here the part's file
     * name is the full local path. The presenter's reply arrives in
     * onWantedMessageUploadVideoResult.
     */
    public void uploadVideos() {
        showLoading();
        if (CheckUtils.isEmptyList(mSubmitVideoList)) {
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (int kk = 0; kk < mSubmitVideoList.size(); kk++) {
            LocalMedia media = mSubmitVideoList.get(kk);
            String mimeType = media.getPictureType();
            if (mimeType != null) {
                mimeType = mimeType.toLowerCase();
            }
            String path = LocalImageUtils.getMediaPath(media);
            File file = new File(path);
            builder.addFormDataPart("file_" + kk, path, new ProgressRequestBody(file, mimeType, new UploadCallbacks() {

                @Override
                public void onProgressUpdate(double percentage, double speed) {

                }

                @Override
                public void onError() {

                }

                @Override
                public void onFinish() {
                    finishCount++;

                }
            }));
        }
        mMultipartBody = builder.build();
        if (mPresenter != null) {
            // 新增评论 提交视频
            mPresenter.wantedMessageUploadVideo(mImagesRequestBodyMap, mMultipartBody);
        }
    }


    /**
     * 构建上传参数
     */
    public void makeUploadBody() {
        // Builds the plain-text fields that accompany every upload: app code, an empty param, the
        // access token and a signature. A new map replaces the old one each time submit runs.
        mImagesRequestBodyMap = new HashMap<>();
        // The token is fetched from the user module through the router. String concatenation turns
        // whatever object comes back, including null, into text.
        String token = RouterDataManager.doUserMethod(mContext, "getAccessToken", null) + "";
        mImagesRequestBodyMap.put("appCode", RequestBody.create(MediaType.parse("text/plain"), "YOUR_APP_CODE"));
        mImagesRequestBodyMap.put("param", RequestBody.create(MediaType.parse("text/plain"), ""));
        mImagesRequestBodyMap.put("token", RequestBody.create(MediaType.parse("text/plain"), token));
        // The signature is the MD5Util digest of the upload path, the signature key and the token,
        // so it changes whenever the token does.
        mImagesRequestBodyMap.put("signature", RequestBody.create(MediaType.parse("text/plain"),
                MD5Util.getSignatureMD5("/api/upload/files", "YOUR_SIGNATURE_KEY", token)));
    }

    /**
     * The checks let chained steps call showLoading and hideLoading repeatedly without showing the
     * popup twice or dismissing one that is not shown.
     */
    @Override
    public void showLoading() {
        if (!loadingPopup.isShow()) {
            loadingPopup.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingPopup.isShow()) {
            loadingPopup.dismiss();
        }
    }

    /**
     * Presenter messages also end any running load, so a toast is never left behind a blocking
     * popup.
     */
    @Override
    public void showMessage(String message) {
        ToastUtils.showShort(getActivity(), message);
        hideLoading();
    }

    /**
     * Handles four clicks: the "view all" link, the two satisfaction checkboxes and the submit
     * button.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ord_fg_evaluate_institution_content_all_tv) {
                // Shows the full name and content in a dialog. It closes through its close icon,
                // an outside touch or the back key.
                Dialog mDialog = new Dialog(mContext, R.style.dm_alert_dialog);
                mDialog.getWindow().setContentView(R.layout.ord_view_look_all);
                ImageView del = mDialog.findViewById(R.id.ord_view_look_all_del_iv);
                TextView title = mDialog.findViewById(R.id.ord_view_look_all_title_tv);
                TextView content = mDialog.findViewById(R.id.ord_view_look_all_content_tv);
                if (mMessage != null) {
                    title.setText(mMessage.getNickName());
                    content.setText(mMessage.getContent());
                }
                del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });
                //设置点击屏幕外可关闭dialog
                mDialog.setCanceledOnTouchOutside(true);
                //设置可以用“返回键”关闭dialog
                mDialog.setCancelable(true);
                mDialog.show();
        } else if (id == R.id.ord_fg_evaluate_satisfied_yes) {
                // The two checkboxes act as an exclusive pair: each click sets both states
                // explicitly.
                mSatisfiedYes.setChecked(true);
                mSatisfiedNo.setChecked(false);
        } else if (id == R.id.ord_fg_evaluate_satisfied_no) {
                mSatisfiedYes.setChecked(false);
                mSatisfiedNo.setChecked(true);
        } else if (id == R.id.ord_fg_evaluate_submit) {

                // Any rating still at 0 blocks submission, with a toast per missing rating.
                if (!checkRatings()) {
                    return;
                }

            // An empty comment always requires confirmation. The prompt text depends on whether
            // all three ratings are still 5.
            if (CheckUtils.isEmptyStr(mEvaluateContent.getText().toString())
                    && mDegreeResult == 5
                    && mAttitudeResult == 5
                    && mSpeedResult == 5) {
                AlertDialog mAlertDialog = new AlertDialog.Builder(mContext).setMessage("您未对回复书写文字评价。确认提交吗？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                submit();
                            }
                        })
                        .create();
                mAlertDialog.show();
                // The button text colour is set after show(), because the dialog's buttons exist
                // only once it has been shown.
                mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#E50406"));
                mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#E50406"));
            } else if (CheckUtils.isEmptyStr(mEvaluateContent.getText().toString())) {
                AlertDialog mAlertDialog = new AlertDialog.Builder(mContext).setMessage("您对回复还有哪些意见和建议？确认提交吗？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                submit();
                            }
                        })
                        .create();
                mAlertDialog.show();
                mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#E50406"));
                mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#E50406"));
            } else {
                // With a comment present, submission starts without a prompt.
                submit();
            }
        }
    }


    /**
     * Starts a submission: builds the upload fields, then resplits the current selection into
     * video and image lists. The first step is a video upload if any videos exist, else an image
     * upload if any images exist, else the evaluation request alone.
     */
    private void submit() {
        makeUploadBody();
        // Clearing the lists first keeps items from an earlier attempt out of this one.
        mSubmitVideoList.clear();
        mSubmitImageList.clear();
        finishCount = 0;
        for (int i = 0; i < mSelectMediaList.size(); i++) {
            LocalMedia localMedia = mSelectMediaList.get(i);
            String type = localMedia.getPictureType();
            // Anything not recognised as video by PictureMimeType.isVideo is sent as an image.
            if (PictureMimeType.isVideo(type)) {
                mSubmitVideoList.add(localMedia);
            } else {
                mSubmitImageList.add(localMedia);
            }
        }
        if (CheckUtils.isNoEmptyList(mSubmitVideoList)) {
            uploadVideos();
        } else if (CheckUtils.isNoEmptyList(mSubmitImageList)) {
            uploadImages();
        } else {
            submitMessageData();
        }
    }

    /**
     * Media split out of mSelectMediaList by submit. These lists are the upload inputs and the
     * source of the public flags in submitMessageData.
     */
    private ArrayList<LocalMedia> mSubmitVideoList = new ArrayList<>();
    private ArrayList<LocalMedia> mSubmitImageList = new ArrayList<>();

    private boolean checkSubmit() {
        if (TextUtils.isEmpty(mEvaluateContent.getText().toString())) {
            ToastUtils.showShort(mContext, "请输入评价内容");
            return false;
        }

        return true;
    }

    /**
     * Returns true when all three ratings are positive. Otherwise it toasts once for each rating
     * that is exactly 0 and returns false.
     */
    private boolean checkRatings() {
        if (mDegreeResult > 0 && mAttitudeResult > 0 && mSpeedResult > 0) {
            return true;
        }
        if (mDegreeResult == 0) {
            ToastUtils.showShort(mContext, "您还未对解决程度打分哦");
        }
        if (mAttitudeResult == 0) {
            ToastUtils.showShort(mContext, "您还未对办理态度打分哦");
        }
        if (mSpeedResult == 0) {
            ToastUtils.showShort(mContext, "您还未对办理速度打分哦");
        }
        return false;
    }

    /**
     * 提交评价
     */
    private void submitMessageData() {


        // Builds and sends the final evaluation. Uploaded video records come first in the
        // attachment list, followed by image records, and the list is serialised to JSON. The
        // result arrives in onGetOrdinaryEvaluateResult.
        List<AttachData> attachDataList = new ArrayList<>();
        // Upload results are kept between submissions, so the submit list must be non-empty too.
        // This keeps videos from an earlier attempt out of a submission that has none.
        if (CheckUtils.isNoEmptyList(mVideoListResult) && CheckUtils.isNoEmptyList(mSubmitVideoList)) {
            int length = mVideoListResult.size();
            for (int i = 0; i < length; i++) {
                int size = mSubmitVideoList.size();
                // The first local item whose file name matches the record's original name supplies
                // the public flag. Records with no match keep their current flag.
                for (int j = 0; j < size; j++) {
                    AttachData data = mVideoListResult.get(i);
                    LocalMedia localMedia = mSubmitVideoList.get(j);
                    if (checkSame(data, localMedia)) {
                        data.setIsPublic(localMedia.getIsPublic());
                        break;
                    }
                }
            }
            attachDataList.addAll(mVideoListResult);
        }
        if (CheckUtils.isNoEmptyList(mImageListResult) && CheckUtils.isNoEmptyList(mSubmitImageList)) {
            int length = mImageListResult.size();
            for (int i = 0; i < length; i++) {
                int size = mSubmitImageList.size();
                for (int j = 0; j < size; j++) {
                    AttachData data = mImageListResult.get(i);
                    LocalMedia localMedia = mSubmitImageList.get(j);
                    if (checkSame(data, localMedia)) {
                        data.setIsPublic(localMedia.getIsPublic());
                        break;
                    }
                }
            }
            attachDataList.addAll(mImageListResult);
        }

        String gsonString = new Gson().toJson(attachDataList);

        showLoading();
        // An auto-satisfaction flag of 2 is sent unchanged; any other value is sent as 0, so 1
        // becomes 0.
        int satisfied = mMessage.getIsAutoSatisfaction();

        if (2 != satisfied) {
            satisfied = 0;
        }

        // 调用Presenter 请求数据
        MsgOrdinaryEvaluate reply = new MsgOrdinaryEvaluate(mEvaluateContent.getText().toString()
                , "", (int) mEvaluateResult, mTid, mGroupId, mDegreeResult, mAttitudeResult, mSpeedResult, mEvaluateResult, satisfied);
        // The reply object and the attachment JSON travel together in a single request through the
        // presenter.
        MsgOrdinaryEvaluateAll all = new MsgOrdinaryEvaluateAll(reply, gsonString);
        if (mPresenter != null) {
            mPresenter.getMsgOrdinaryEvaluate(all);
        }
    }

    /**
     * Matches an upload record to a local item by comparing getOriginal() with the last segment of
     * the local path.
     */
    private boolean checkSame(AttachData uploadData, LocalMedia localMedia) {
        String path = LocalImageUtils.getMediaPath(localMedia);
        String currentOriginal = path;
        if (CheckUtils.isNoEmptyStr(path)) {
            // For "/storage/DCIM/a.jpg" the segment is "a.jpg". A path without "/" gives -1 + 1 =
            // 0, so the whole path is compared, and an empty path is compared as it is.
            int index = path.lastIndexOf("/");
            currentOriginal = path.substring(index + 1);
        }
        String original = uploadData.getOriginal();
        if (original.equals(currentOriginal)) {
            return true;
        }
        return false;
    }

}
