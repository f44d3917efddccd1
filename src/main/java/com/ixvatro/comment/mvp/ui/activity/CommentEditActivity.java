/*
 * Shows a bottom-anchored screen for writing a comment, or a reply to another comment, of at most
 * COUNT characters, with an optional single image or video, and submits it through the presenter.
 * initView reads the target ids and an optional parent comment from the intent, sizes the window
 * and keeps the content field and the counter in step with the edit box. save() checks the
 * network, the text and the login, fills the shared CommentSubmitData and passes it to the
 * presenter; picker results in onActivityResult put media paths on that same object. After a
 * successful submit, onSubmitCommentResult returns the new comment as JSON to the caller and
 * closes the screen.
 */
package com.ixvatro.comment.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.utils.MLog;
import com.ixvatro.arms.utils.NetworkUtils;
import com.ixvatro.comment.R;
import com.ixvatro.comment.bean.CommentData;
import com.ixvatro.comment.bean.CommentSubmitData;
import com.ixvatro.comment.di.component.DaggerCommentEditComponent;
import com.ixvatro.comment.mvp.contract.CommentEditContract;
import com.ixvatro.comment.mvp.presenter.CommentEditPresenter;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.utils.AnalyticsManager;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.FilePermissionUtils;
import com.ixvatro.commonsdk.utils.LocalImageUtils;
import com.ixvatro.commonsdk.utils.TimeUtils;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.commonsdk.utils.recommend.RecommendAnalysisUtils;
import com.ixvatro.commonview.base.BaseViewActivity;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.RouterHelper;
import com.ixvatro.router.callback.RouterDataCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import peopledaily.premission.PermissionCallback;

/**
 * @Description 发表评论
 */
@Route(path = "/comment/edit")
public class CommentEditActivity extends BaseViewActivity<CommentEditPresenter> implements CommentEditContract.View, View.OnClickListener {

    private TextView mTv_remain;
    private EditText mEdit;
    private RelativeLayout mMedialay;
    private ImageView mAdd_pic;
    private ImageView mImg;
    private ImageView mDelete_img;
    private ImageView mAdd_video;
    private ImageView mVideo;
    private ImageView mDelete_video;
    private RelativeLayout mVoiceLay;
    private ImageView mVoice_icon;
    private TextView mSave;
    private TextView mCancel;
    private RelativeLayout mVoiceLay2;
    /**
     * Created lazily by save() or by the first media pick, then reused. A picked image or video
     * path stays on it until deleted, and each save overwrites the text fields of the same
     * instance.
     */
    private CommentSubmitData submitData;
    private View mCancel_view;
    /**
     * Mirror of the edit box text, kept current by the text watcher, the prefill in initView and
     * voice insertion; save() reads this field, not the view.
     */
    private String content;
    private String articleId;
    private String sysCode;
    private String categoryId;
    /**
     * Parent comment from the intent. When non-null the screen works as a reply: the hint names
     * the user, the submit carries root and reply ids, and the returned comment links to it.
     */
    private CommentData commentData;
    private String text;
    private boolean showAddPic;
    private ProgressBar mProgressBar;
    /**
     * Camera output directory given to both pickers; built in initView because the app name needs
     * a Context.
     */
    private String outCameraPath;

    private RelativeLayout mRl_comment;
    private RelativeLayout mRl_edit;
    //允许输入的最大字符数
    public static final int COUNT = 300;

    /**
     * Builds the Dagger component from the app component and this view; the injection sets
     * mPresenter, which save() uses to submit.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCommentEditComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_edit;

    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {

        mCancel_view = findViewById(R.id.cancel_view);
        mRl_comment = findViewById(R.id.rl_comment);
        mRl_edit = findViewById(R.id.rl_edit);
        mEdit = findViewById(R.id.edit);
        mTv_remain = findViewById(R.id.tv_remain);
        mMedialay = findViewById(R.id.medialay);
        mAdd_pic = findViewById(R.id.add_pic);
        mImg = findViewById(R.id.img);
        mDelete_img = findViewById(R.id.delete_img);
        mAdd_video = findViewById(R.id.add_video);
        mVideo = findViewById(R.id.video);
        mDelete_video = findViewById(R.id.delete_video);
        mVoiceLay = findViewById(R.id.voiceLay);
        mVoice_icon = findViewById(R.id.voice_icon);
        mSave = findViewById(R.id.save);
        mCancel = findViewById(R.id.cancel);
        mVoiceLay2 = findViewById(R.id.voiceLay2);
        mProgressBar = findViewById(R.id.comment_progress);

        // Every extra is optional: a missing string extra is null and is copied as null onto the
        // submit data, and a missing showAddPic flag reads as false.
        articleId = getIntent().getStringExtra("articleId");
        sysCode = getIntent().getStringExtra("sysCode");
        categoryId = getIntent().getStringExtra("categoryId");
        commentData = getIntent().getParcelableExtra("commentData");
        text = getIntent().getStringExtra("text");
        showAddPic = getIntent().getBooleanExtra("showAddPic", false);

        // The watcher is attached only after this block, so setText here does not fire it; content
        // and the counter must therefore be set by hand.
        if (!TextUtils.isEmpty(text)) {
            mEdit.setText(text);
            mSave.setEnabled(true);
            content = text;
            // The counter reads "length/300", for example "12/300" for twelve characters.
            mTv_remain.setText(content.length() + "/" + COUNT);
            // Puts the cursor after the prefilled text so typing continues at the end.
            mEdit.setSelection(mEdit.getText().toString().length());
        }

        if (commentData != null) {
            mEdit.setHint("回复：" + commentData.getUserName());
        }


        // Makes the window span the full display width, sit at the bottom and dim what is behind
        // it to 30 percent, so the activity appears as a bottom sheet.
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) display.getWidth(); //设置宽度
        lp.dimAmount = 0.3f;
        lp.alpha = 1f;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);


        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit, including typing, paste and programmatic setText, refreshes content
                // and the counter.
                content = s.toString();
                mTv_remain.setText(content.length() + "/" + COUNT);
                // Save is enabled only while CheckUtils reports non-empty text; save() still
                // rejects text that is only whitespace.
                if (CheckUtils.isNoEmptyStr(content)) {
                    mSave.setEnabled(true);
                } else {
                    mSave.setEnabled(false);
                }
            }
        });

        // The media row is shown for the "live" system code or when the caller asks for it; both
        // voice rows are hidden in either case.
        if (TextUtils.equals("live", sysCode) || showAddPic) {
            mMedialay.setVisibility(View.VISIBLE);
            mVoiceLay2.setVisibility(View.GONE);
            mVoiceLay.setVisibility(View.GONE);
        } else {
            mMedialay.setVisibility(View.GONE);
            mVoiceLay2.setVisibility(View.GONE);
            mVoiceLay.setVisibility(View.GONE);
        }
        mSave.setOnClickListener(CommentEditActivity.this);
        mCancel.setOnClickListener(CommentEditActivity.this);
        mCancel_view.setOnClickListener(CommentEditActivity.this);

        // The length filter caps typing and pasting at COUNT characters, matching the denominator
        // of the counter.
        InputFilter inputFilter = new InputFilter.LengthFilter(COUNT);
        mEdit.setFilters(new InputFilter[]{inputFilter});

        //outCameraPath为外部存储下的/Pictures/应用名/目录
        outCameraPath = File.separator + Environment.DIRECTORY_PICTURES + File.separator + getAppName(mContext) + File.separator;

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }


    /**
     * Cancel and the outside area both close the screen through back(). The picture and video
     * buttons call the permission helper before the add method, which requests storage permissions
     * again before opening the picker.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.save) {
            save();
        } else if (id == R.id.cancel) {
            back();
        } else if (id == R.id.cancel_view) {
            back();
        } else if (id == R.id.add_pic) {
            FilePermissionUtils.dealPictureSelectPermission(this);
            addPic();
        } else if (id == R.id.add_video) {
            FilePermissionUtils.dealPictureSelectPermission(this);
            addVideo();
        } else if (id == R.id.delete_img) {
            deletePic();
        } else if (id == R.id.delete_video) {
            deleteVideo();
        } else if (id == R.id.voiceLay) {
            voice();
        } else if (id == R.id.voiceLay2) {
            voice();
        }
    }

    /**
     * Checks run in order (network, non-blank text, login), and each failure returns before any
     * submit data is touched.
     */
    private void save() {
        if (!NetworkUtils.isNetConnected(mContext)) {
            ToastUtils.showShort(CommentEditActivity.this, getString(R
                    .string.net_error_message));
            return;
        }
        // Trimming rejects text made only of spaces or line breaks, e.g. "   " has trimmed length
        // 0 and shows the empty-comment toast.
        if (content == null || content.trim().length() == 0) {
            ToastUtils.showShort(CommentEditActivity.this, getString(R.string
                    .text_submit_comment));
            return;
        }

        // A user who is not logged in is sent to the login route; the typed text stays in the box
        // for a later attempt.
        if (!isLogin(CommentEditActivity.this)) {//未登录拦截
            RouterHelper.open(CommentEditActivity.this, "/usercenter/login");
            return;
        }
        if (submitData == null) {
            submitData = new CommentSubmitData();
        }
        submitData.setArticleId(articleId);
        submitData.setCategoryId(categoryId);
        submitData.setSysCode(sysCode);
        submitData.setContent(content);
        submitData.setContent(content);
        // For a reply, commentId is the root of the thread and replyCommentId the comment answered
        // directly.
        if (commentData != null) {
            submitData.setCommentId(commentData.getCustomRootId());
            submitData.setReplyCommentId(commentData.getId());
        }
        submitData.setBlackBox("");
        // The button stays disabled while the request is pending, so a second tap cannot submit
        // again; hideLoading re-enables it.
        mSave.setEnabled(false);
        if (mPresenter != null) {
            mPresenter.submitComment(submitData);
        }

    }

    /**
     * Builds a router callback that inserts recognised text at the cursor of the edit box.
     */
    private void voice() {
        Map<String, Object> params = new HashMap<>();
        params.put("callBack", new RouterDataCallBack() {

            @Override
            public void onSuccess(Object data) {
                // Splits content at the cursor and inserts the text there. Example: content "abcd"
                // with the cursor at 2 and data "XY" gives "abXYcd" with the cursor at 4.
                int editIndex = mEdit.getSelectionStart();
                if (CheckUtils.isNoEmptyStr(content)) {
                    String contentFirst = content.substring(0, editIndex);
                    String contentLast = content.substring(editIndex, content.length());
                    StringBuffer stringBuffer = new StringBuffer();
                    content = stringBuffer.append(contentFirst)
                            .append(data).append(contentLast).toString();
                    // setText also fires the watcher, which sets content from the box again and
                    // refreshes the counter.
                    mEdit.setText(content);
                    mEdit.setSelection(contentFirst.length() + String.valueOf(data).length());
                } else {
                    // With no existing text the data becomes the whole content, and the cursor
                    // goes to its end.
                    content = (String) data;
                    mEdit.setText(content);
                    mEdit.setSelection(content.length());
                }
                mTv_remain.setText(content.length() + "/" + COUNT);
            }

            @Override
            public void onFailed(String s) {
            }
        });

    }

    @Override
    public void showLoading() {
        showProgressBar();
    }

    /**
     * Save is re-enabled after every request, so a failed submit can be retried without reopening
     * the screen.
     */
    @Override
    public void hideLoading() {
        hideProgressBar();
        mSave.setEnabled(true);
    }

    @Override
    public void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);

    }

    /**
     * Every presenter message is shown as the same submit-failure toast; the message text itself
     * is not displayed.
     */
    @Override
    public void showMessage(@NonNull String message) {
        ToastUtils.showShort(mContext, R.string.text_submit_comment_fail);
    }

    /**
     * On success the new comment is rebuilt locally, serialised with Gson into the "data" extra
     * and returned with RESULT_OK before the screen closes. On failure the screen stays open so
     * the text can be changed.
     */
    @Override
    public void onSubmitCommentResult(BaseResult result, CommentSubmitData data) {
        String resp;
        if (ResultUtil.isOK(result)) {
            // Recommendation analytics are sent only for the article, live and subject system
            // codes; the general comment event is sent for every code.
            if ("article".equals(sysCode) || "live".equals(sysCode) || "subject".equals
                    (sysCode)) {
                RecommendAnalysisUtils.eventComment(mContext, submitData.getArticleId(), "");
            }
            AnalyticsManager.eventComment(mContext, articleId, "", submitData.getContent());
            ToastUtils.showShort(mContext, R.string.text_submit_comment_success);
            Intent intent = new Intent();
            CommentData data1 = new CommentData();
            // The parent stays null for a top-level comment; for a reply, the root id is copied so
            // the caller can place it in the right thread.
            data1.setParent(commentData);
            if (commentData != null) {
                data1.setCustomRootId(commentData.getCustomRootId());
            }
            // Line breaks are flattened to spaces in the returned copy, while the text that was
            // submitted keeps them.
            data1.setContent(replaceBlank(submitData.getContent()));
            data1.setArticleId(submitData.getArticleId());
            data1.setCategoryId(submitData.getCategoryId());
            data1.setSysCode(submitData.getSysCode());
            data1.setImageUrls(submitData.getImageUrls());
            data1.setUserIcon(submitData.getUserIcon());
            data1.setUsername(submitData.getUserName());
            data1.setUserOpenId(submitData.getUserOpenId());
            data1.setUserSysType(submitData.getUserSysType());
            // The timestamp is taken on the device at the moment of success, not from the server.
            String date = TimeUtils.getUtcTime();
            data1.setDate(date);
            // Only the first image URL reported in the data passed to this callback is used as the
            // displayed image.
            if (data != null && CheckUtils.isNoEmptyList(data.getImageUrls()))
                data1.setImage(data.getImageUrls().get(0));
            resp = new Gson().toJson(data1);
            intent.putExtra("data", resp);
            setResult(RESULT_OK, intent);
            back();
        } else {
            // Error code -1034 gets its own toast text; any other failure gets the generic failure
            // string.
            if (-1034 == result.getCode()) {
                ToastUtils.showShort(mContext, "内容不合规，请修改后提交");
            } else {
                ToastUtils.showShort(mContext, R.string.text_submit_comment_fail);
            }
        }
    }

    /**
     * Replaces each carriage return or line feed with one space, so "a\r\nb" becomes "a  b" with
     * two spaces; null gives an empty string.
     */
    public static String replaceBlank(String str) {
        String desc = "";
        if (str != null) {
            Pattern p = Pattern.compile("\r|\n");
            Matcher m = p.matcher(str);
            desc = m.replaceAll(" ");
        }
        return desc;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * No enter animation; the screen slides out to the bottom when it finishes.
     */
    @Override
    public void finishAnim() {
        overridePendingTransition(0, R.anim.common_out_to_bottom);
    }

    /**
     * Only a successful pick is handled; a cancelled picker leaves the current media unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // Both the image picker and the video picker return with the same request code. The mime
            // type of the item decides which branch handles it.
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // 例如 LocalMedia 里面返回三种path
                // 1.media.getPath(); 为原图path
                // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                // 如果裁剪并压缩了，已取压缩路径为准，因为是先裁剪后压缩的
                if (submitData == null) {
                    submitData = new CommentSubmitData();
                }
                // Both pickers run in single mode, so only the first selected item is read.
                LocalMedia media = selectList.get(0);
                String pictureType = media.getPictureType();
                // The lowercased type is used for the format checks, while isVideo is given the
                // original type.
                pictureType = pictureType.toLowerCase();
                // The upload path comes from LocalImageUtils, which picks among the original,
                // cropped and compressed paths.
                String mediaPath = LocalImageUtils.getMediaPath(media);
                File mediaFile = new File(mediaPath);
                MLog.s("media:path=" + (mediaPath));
                MLog.s("media:pictureType=" + (pictureType));
                if (PictureMimeType.isVideo(media.getPictureType())) {
                    //处理视频格式
                    if (!pictureType.contains("mp4")) {
                        ToastUtils.showShort(mContext, "只支持mp4格式的视频上传");
                    } else {
                        //判断视频大小
                        if (mediaFile.exists() && mediaFile.length() > 10 * 1024 * 1024) {
                            ToastUtils.showShort(mContext, "“视频不能超过10M");
                            return;
                        }

                        submitData.setVideoUrl(mediaPath);
                        mVideo.setVisibility(View.VISIBLE);
                        mDelete_video.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(mediaFile).into(mVideo);
                    }
                } else {
                    //处理图片格式
                    if (!(pictureType.contains("png") || pictureType.contains("gif") || pictureType.contains("jpeg") || pictureType.contains("jpg"))) {
                        ToastUtils.showShort(mContext, "只支持png，gif，jpeg和jpg格式的图片");
                    } else {
                        //判断图片大小
                        if (mediaFile.exists() && mediaFile.length() > 5 * 1024 * 1024) {
                            ToastUtils.showShort(mContext, "图片大小不能超过5M");
                            return;
                        }

                        // The image preview is loaded directly from the file URI, while the video
                        // thumbnail above is loaded with Glide.
                        submitData.setImagePath(mediaPath);
                        mImg.setImageURI(Uri.fromFile(mediaFile));
                        mImg.setVisibility(View.VISIBLE);
                        mDelete_img.setVisibility(View.VISIBLE);
                    }
                }

            }
        }
    }


    /**
     * 添加图片
     */
    private void addPic() {

        // The gallery opens only after storage permission is granted; on denial nothing happens
        // and no message is shown.
        FilePermissionUtils.requestStorageNeedPermissions(this, new PermissionCallback() {
            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {


                // Single image pick with the camera enabled and no cropping. Images of 100 KB or
                // less are not compressed, and the result returns under CHOOSE_REQUEST to
                // onActivityResult.
                PictureSelector.create(CommentEditActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.SINGLE)   // 单选
                        .previewImage(true)   // 是否打开预览选项
                        .isCamera(true)  // 是否打开相机
                        .imageFormat(".png")
                        .isZoomAnim(true)          // 图片列表点击 放大效果 默认true
                        .sizeMultiplier(0.5f)     // glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                        .enableCrop(false)    // 是否裁剪
                        .compress(true)    // 是否压缩
                        .withAspectRatio(1, 1)   // 裁剪比例
                        .isGif(true)
                        .synOrAsy(true)        //同步true或异步false 压缩 默认同步
                        .scaleEnabled(true)             // 裁剪是否可放大缩小图片
                        .minimumCompressSize(100)    //小于100kb的图片不压缩 单位 KB
                        .isDragFrame(true)//是否可拖动裁剪框(固定)
                        .setOutputCameraPath(outCameraPath)//调用系统相机前，配置输出路径(外部存储下的/Pictures/应用名/目录)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }

            @Override
            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {

            }
        });



    }

    /**
     * 添加视频
     */
    private void addVideo() {
        FilePermissionUtils.requestStorageNeedPermissions(this, new PermissionCallback() {
            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                // Video pick reusing the shared request code, so onActivityResult tells images
                // from videos by mime type. Camera captures go to the same output directory as
                // images.
                PictureSelector.create(CommentEditActivity.this)

                        .openGallery(PictureMimeType.ofVideo())
                        .selectionMode(PictureConfig.SINGLE)   // 单选
                        .previewImage(true)   // 是否打开预览选项
                        .isCamera(true)  // 是否打开相机
                        .isZoomAnim(true)          // 图片列表点击 放大效果 默认true
                        .sizeMultiplier(0.5f)     // glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                        .enableCrop(true)    // 是否裁剪
                        .compress(true)    // 是否压缩
                        .withAspectRatio(1, 1)   // 裁剪比例
                        .isGif(true)           // 是否显示gif图片
                        .circleDimmedLayer(true)
                        .showCropFrame(false)           //是否显示裁剪矩形边框 圆形裁剪时建议设为false
                        .showCropGrid(false)           //是否显示裁剪矩形网格 圆形裁剪时建议设为false
                        .synOrAsy(true)        //同步true或异步false 压缩 默认同步
                        .scaleEnabled(true)             // 裁剪是否可放大缩小图片
                        .isDragFrame(true)//是否可拖动裁剪框(固定)
                        .videoQuality(0)
                        .setOutputCameraPath(outCameraPath)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }

            @Override
            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {

            }

        });

    }

    /**
     * 删除图片
     */
    private void deletePic() {
        // Hides the preview and clears the stored path to an empty string rather than null.
        mImg.setVisibility(View.GONE);
        mDelete_img.setVisibility(View.GONE);
        submitData.setImagePath("");
    }

    /**
     * 删除视频
     */
    private void deleteVideo() {
        mVideo.setVisibility(View.GONE);
        mDelete_video.setVisibility(View.GONE);
        // Clears the stored video path to an empty string in the same way as deletePic.
        submitData.setVideoUrl("");
    }


    /**
     * Precedence: a cropped, uncompressed item uses the crop path, any compressed item uses the
     * compress path, and anything else uses the original path.
     */
    private String getMediaPath(LocalMedia media) {
        String path;
        if (media.isCut() && !media.isCompressed()) {
            // 裁剪过
            path = media.getCutPath();
        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
            // 压缩过,或者裁剪同时压缩过,以最终压缩图片为准
            path = media.getCompressPath();
        } else {
            // 原图
            path = media.getPath();
        }
        return path;
    }

    /**
     * @param context
     * @return 应用名
     */
    private static String getAppName(Context context) {
        // Reads the app's label from its own package info; if the package lookup fails, the name
        // falls back to an empty string, so the output path has an empty folder segment.
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo.applicationInfo.loadLabel(packageManager).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 是否登录
     */
    public static boolean isLogin(Context context) {
        // Asks the user module through the router's "isLogined" method; a null reply counts as
        // logged out.
        Object result = RouterDataManager.doUserMethod(context, "isLogined", null);
        if (result != null) {
            return (boolean) result;
        } else {
            return false;
        }
    }

}
