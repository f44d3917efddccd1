/*
 * Binds one live-room post from LiveRoomData to a list row. setView fills in the avatar, name,
 * time, role label and pin marker. showEveryTypeItem then picks one of three layouts: attached
 * audio or video media, a plain image, or text only. Each layout shows the first reply as a quote.
 * Audio goes to the music module along with the list and title stored by setRecyclerView and
 * setTitle, so those setters must run before setView; tapping a video opens VideoActivity. A
 * static width, measured on the first bind, caps the name width of pinned posts for every holder.
 */
package com.ixvatro.live.mvp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.arms.utils.MLog;
import com.ixvatro.commonbusiness.dispatch.SchemeRouterOld;
import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonsdk.utils.TimeUtils;
import com.ixvatro.commonview.widget.recycler.basequick.BaseViewHolder;
import com.ixvatro.live.R;
import com.ixvatro.live.bean.LiveRoomData;
import com.ixvatro.live.mvp.ui.activity.VideoActivity;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.RouterHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseLiveViewHolder extends BaseViewHolder {
    public static final String USER_TYPE_GUEST = "guest";
    public static final String USER_TYPE_HOST = "host";
    private ImageView mUserIcon;
    private TextView mUserName;
    private TextView mDate;
    private TextView mContent;
    private ImageView mImage;
    private TextView mReplyContent;
    private ImageView mReplyImage;
    private TextView mUserType;
    /**
     * Set by setRecyclerView and passed to the audio module; it stays null if the setter was not
     * called before setView.
     */
    private RecyclerView mRecyclerView;
    private View mRl;
    /**
     * Set by setTitle; the audio options copy it at bind time, while the video click listener
     * reads it at tap time.
     */
    private String mTitle;
    private final ImageView mIvMedia;
    private final FrameLayout mFlAudio;
    private View mTopImage;
    /**
     * Shared by all holders: it stays 0 until the first measured row sets it, and every later bind
     * reuses that value.
     */
    public static int maxw;

    public BaseLiveViewHolder(View itemView) {
        super(itemView);
        mUserIcon = itemView.findViewById(R.id.userIcon);
        mUserName = itemView.findViewById(R.id.userName);
        mDate = itemView.findViewById(R.id.date);
        mContent = itemView.findViewById(R.id.content);
        mImage = itemView.findViewById(R.id.image);
        mReplyContent = itemView.findViewById(R.id.replyContent);
        mReplyImage = itemView.findViewById(R.id.replyimage);
        mUserType = itemView.findViewById(R.id.userType);
        mTopImage = itemView.findViewById(R.id.topView);
        mRl = itemView.findViewById(R.id.rl);
        mIvMedia = itemView.findViewById(R.id.iv_media);
        mFlAudio = itemView.findViewById(R.id.fl_audio);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * The text and labels are set at once; the name width cap at the end may wait for the row's
     * first pre-draw.
     */
    public void setView(final Context context, final LiveRoomData data) {
        ImageUtils.loadImage(context, mUserIcon, data.getUserIcon(), R.drawable.mine_avatar, false);
        mUserName.setText(data.getUserName());
        mDate.setText(TimeUtils.getNewsTime(data.getDate()));
        showEveryTypeItem(data, context);
        if (USER_TYPE_GUEST.equals(data.getUserType())) {
            mUserType.setText("嘉宾");
        } else if (USER_TYPE_HOST.equals(data.getUserType())) {
            mUserType.setText("主持人");
        } else {
            mUserType.setText("");
        }

        if (mTopImage != null) {
            if (data.isTop()) {
                mTopImage.setVisibility(View.VISIBLE);
            } else {
                mTopImage.setVisibility(View.GONE);
            }
        }

        // On the very first bind the row has no width yet, so the cap is computed just before the
        // row is drawn.
        if (maxw == 0) {
            mRl.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed before doing anything else so this listener runs only once for the
                    // row.
                    mRl.getViewTreeObserver().removeOnPreDrawListener(this);
                    MLog.s("live==maxw222="+mRl.getWidth());
                    // For example, a 1080px-wide container on a 3x density screen gives 1080 - 90
                    // = 990px.
                    maxw = mRl.getWidth() - DeviceParameter.dip2px(context, 30);
                    if (data.isTop()) {
                        mUserName.setMaxWidth(maxw);
                    } else {
                        // Non-pinned posts get no cap, which undoes a cap set while this row
                        // showed a pinned post.
                        mUserName.setMaxWidth(Integer.MAX_VALUE);
                    }
                    // Returning false cancels this draw pass; setMaxWidth has already requested a
                    // new layout, so the row draws again with the cap applied.
                    return false;
                }
            });
        } else {
            if (data.isTop()) {
                mUserName.setMaxWidth(maxw);
            } else {
                // Same rule as in the listener: only pinned posts are capped at maxw.
                mUserName.setMaxWidth(Integer.MAX_VALUE);
            }
        }

    }


    private void showEveryTypeItem(final LiveRoomData data, final Context context) {
        // Only the first reply is ever shown; later entries in the list are not used.
        final List<LiveRoomData> replies = data.getReplies();
        final LiveRoomData.MediasBean detailMedias = data.getMedias();
        if (detailMedias != null) {//可能是视频或者音频
            // Media takes priority over data.getImage(), so a post with both shows only its media.
            String type = detailMedias.getType();
            final String url = detailMedias.getUrl();
            String times = detailMedias.getTimes();
            if ("audio".equals(type)) {//音频
                mFlAudio.setVisibility(View.VISIBLE);

                mImage.setVisibility(View.GONE);
                mIvMedia.setVisibility(View.GONE);

                // A new options map is built on each bind, carrying the list, audio container,
                // title, url, article id, times string and audio flag.
                HashMap<String, Object> mRouOptions = new HashMap<>();

                mRouOptions.put("recyclerView", mRecyclerView);
                mRouOptions.put("container", mFlAudio);
                mRouOptions.put("title", mTitle);
                mRouOptions.put("url", url);
                mRouOptions.put("articleId", data.getId());
                mRouOptions.put("times", times);
                mRouOptions.put("audioType", true);

                RouterDataManager.doMusicMethod(context, "addSingleAudioView", mRouOptions);

            } else if ("video".equals(type)) {//视频
                mFlAudio.setVisibility(View.GONE);
                mImage.setVisibility(View.VISIBLE);
                mIvMedia.setVisibility(View.VISIBLE);
                // mImage doubles as the video cover, and mIvMedia is made visible only in this
                // branch.
                ImageUtils.loadImage(context, mImage, detailMedias.getCoverImg(), 0, false);
                mImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // VideoActivity reads each extra as a string and turns a missing or
                        // non-digit size into 0.
                        Intent intent = new Intent(context, VideoActivity.class);
                        intent.putExtra(VideoActivity.URL, url);
                        intent.putExtra(VideoActivity.TITLE, mTitle);
                        intent.putExtra(VideoActivity.COVERVIEW, detailMedias.getCoverImg());
                        intent.putExtra(VideoActivity.SIZE, detailMedias.getSize());
                        context.startActivity(intent);
                    }
                });

            }
            // Reply handling here matches the image branch: the quote goes on the separate reply
            // line.
            mContent.setText(data.getContent());
            if (CheckUtils.isNoEmptyList(replies)) {
                mReplyContent.setVisibility(View.VISIBLE);
                mReplyContent.setText(getFinalContent(context, "", replies.get(0).getUserName() + "&nbsp;&nbsp;&nbsp;&nbsp;", replies.get(0).getContent()));
                if (CheckUtils.isNoEmptyStr(replies.get(0).getImage())) {
                    ImageUtils.loadImage(context, mReplyImage, replies.get(0).getImage(), 0, false);
                    mReplyImage.setVisibility(View.VISIBLE);
                } else {
                    mReplyImage.setVisibility(View.GONE);
                }
            } else {
                mReplyContent.setVisibility(View.GONE);
                mReplyImage.setVisibility(View.GONE);
            }
        } else if (CheckUtils.isNoEmptyStr(data.getImage())) {
            // No media but an image: the image shows without the media marker or the audio
            // container.
            mImage.setVisibility(View.VISIBLE);
            mIvMedia.setVisibility(View.GONE);
            mFlAudio.setVisibility(View.GONE);
            ImageUtils.loadImage(context, mImage, data.getImage(), 0, false);
            mContent.setText(data.getContent());
            if (CheckUtils.isNoEmptyList(replies)) {
                mReplyContent.setVisibility(View.VISIBLE);
                mReplyContent.setText(getFinalContent(context, "", replies.get(0).getUserName() + "&nbsp;&nbsp;&nbsp;&nbsp;", replies.get(0).getContent()));
                if (CheckUtils.isNoEmptyStr(replies.get(0).getImage())) {
                    ImageUtils.loadImage(context, mReplyImage, replies.get(0).getImage(), 0, false);
                    mReplyImage.setVisibility(View.VISIBLE);
                } else {
                    mReplyImage.setVisibility(View.GONE);
                }
            } else {
                mReplyContent.setVisibility(View.GONE);
                mReplyImage.setVisibility(View.GONE);
            }
            mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty link means a plain picture to open in the viewer; otherwise the
                    // link goes to SchemeRouterOld.
                    if (CheckUtils.isEmptyStr(data.getLink())) {//是图片
                        openPictureDetail(context, data);
                    } else {
                        SchemeRouterOld.router(context, data.getLink());
                    }
                }
            });
        } else {
            // Text only: the reply line stays hidden, and the first reply is merged into the body
            // after eight non-breaking spaces.
            mReplyContent.setVisibility(View.GONE);
            if (CheckUtils.isNoEmptyList(replies)) {
                mContent.setText(getFinalContent(context, data.getContent() + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;", replies.get(0).getUserName() + "&nbsp;&nbsp;&nbsp;&nbsp;", replies.get(0).getContent()));
                if (CheckUtils.isNoEmptyStr(replies.get(0).getImage())) {
                    ImageUtils.loadImage(context, mReplyImage, replies.get(0).getImage(), 0, false);
                    mReplyImage.setVisibility(View.VISIBLE);
                } else {
                    mReplyImage.setVisibility(View.GONE);
                }
            } else {
                mContent.setText(data.getContent());
                mReplyImage.setVisibility(View.GONE);
            }
            mImage.setVisibility(View.GONE);
            mIvMedia.setVisibility(View.GONE);
            mFlAudio.setVisibility(View.GONE);
        }

        // Runs for every layout, and sets the reply image listener only when the replies list is
        // not empty.
        clickImage(context, mReplyImage, replies);
    }

    /**
     * Returns without setting a listener for a null view or a list that CheckUtils judges empty.
     */
    private void clickImage(final Context context, ImageView mImage, final List<LiveRoomData> dataList) {
        if (mImage == null || CheckUtils.isEmptyList(dataList)) return;
        mImage.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                openPictureDetail(context, dataList.get(0));
            }
        });
    }

    /**
     * Opens the picture route with a one-item list holding data.getImage() and start index 0; null
     * data does nothing.
     */
    private void openPictureDetail(Context context, LiveRoomData data) {
        if (data == null) return;
        ArrayList<String> images = new ArrayList<>();
        images.add(data.getImage());
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("media_list", images);
        bundle.putInt("cur_index", 0);
        RouterHelper.open(context, "/detail/picture", 2, bundle);
    }

    /**
     * Builds four font spans in order: body, theme-colored prefix, reply author and reply text;
     * the &nbsp; entities passed in by callers become fixed spacing.
     */
    private Spanned getFinalContent(Context context, String content, String userName, String replyContent) {
        return Html.fromHtml(
                "<font color='#000000'  >" + content + "</font>" +
                        "<font color='" + context.getResources().getColor(R.color.theme_color) + "' >回复：</font>" +
                        "<font color='#858585' >" + userName + "</font>" +
                        "<font color='#9B9B9B' >" + replyContent + "</font>"
        );
    }
}
