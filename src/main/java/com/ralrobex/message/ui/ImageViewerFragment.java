/*
 * Shows one attachment image in a zoomable view, reading its URL, page index and video flag from
 * the arguments the gallery adapter sets. It loads the URL after AliyunParams adds a width and
 * height of 4096. Taps are passed to the hosting activity only when the page is flagged as a
 * video.
 */
package com.ralrobex.message.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ralrobex.message.R;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonsdk.imgaEngine.AliyunParams;
import com.ixvatro.commonview.base.BaseViewFragment;
import com.ixvatro.commonview.widget.PDZoomView;

import me.relex.photodraweeview.OnViewTapListener;

/**
 * 图集显示,仅用于显示阿里云图片
 */

public class ImageViewerFragment extends BaseViewFragment {
    private PDZoomView imageView;
    private String imgUrl;
    private boolean isVideo;
    private ImageView mVideoFlag;
    /**
     * Stays -1 until initData reads the pos argument.
     */
    private int position =-1;

    private SingleImageViewerCallback callback;

    @Override
    public void initView(View view) {
        mVideoFlag = (ImageView) view.findViewById(R.id.video_flag);

        imageView = (PDZoomView) view.findViewById(R.id.img);
        imageView.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                if (callback != null&&isVideo) {
                    callback.onPictureClick(position);
                }
            }
        });
    }

    /**
     * Uses imageView and mVideoFlag from initView, so it must run after initView, and
     * getArguments() must hold the keys the gallery adapter writes.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        imgUrl = getArguments().getString("img_url");
        isVideo = getArguments().getBoolean("isVideo");
        position = getArguments().getInt("pos");

        // An empty URL leaves the view blank rather than loading a rewritten empty address.
        if (!TextUtils.isEmpty(imgUrl)) {
            String url = AliyunParams.getAliYunImageUrl(imgUrl, 4096,4096);
            //设置高和宽为4096
            imageView.setPhotoUri(Uri.parse(url));

        }

        if (isVideo) {
            mVideoFlag.setVisibility(View.VISIBLE);
        } else {
            mVideoFlag.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosts that don't implement the callback leave it null, so taps are dropped.
        if (context instanceof SingleImageViewerCallback) {
            callback = (SingleImageViewerCallback) context;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_image_viewer;
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    /**
     * This is null before initView; the gallery calls downloadImage on it for the current page.
     */
    public PDZoomView getImageView() {
        return imageView;
    }

    public interface SingleImageViewerCallback {
        void onPictureClick(int position);
    }

}
