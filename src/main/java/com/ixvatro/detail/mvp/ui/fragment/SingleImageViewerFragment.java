/*
 * Shows one zoomable image loaded from the "img_url" argument and reports taps on it to the
 * hosting context when that context implements SingleImageViewerCallback. onAttach captures the
 * callback, initView binds the view and its tap listener, and initData loads the image.
 */
package com.ixvatro.detail.mvp.ui.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonsdk.imgaEngine.AliyunParams;
import com.ixvatro.commonview.base.BaseViewFragment;
import com.ixvatro.commonview.widget.PDZoomView;
import com.ixvatro.detail.R;

import me.relex.photodraweeview.OnViewTapListener;

/**
 * 单图浏览
 */
public class SingleImageViewerFragment extends BaseViewFragment {

    private PDZoomView imageView;
    private SingleImageViewerCallback callback;

    @Override
    public void initView(View view) {
        imageView = view.findViewById(R.id.img);
        // Taps are dropped while no callback is set, which is the case whenever the host context
        // does not implement the interface.
        imageView.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                if (callback != null) {
                    callback.onPictureClick();
                }
            }
        });
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments bundle; a missing or empty "img_url" leaves the view without an image.
        String imgUrl = getArguments().getString("img_url");
        if (!TextUtils.isEmpty(imgUrl)) {
            // The URL is rewritten by AliyunParams, with 4096 passed for both size arguments,
            // before it is parsed into a Uri.
            imgUrl = AliyunParams.getAliYunImageUrl(imgUrl, 4096, 4096);
            imageView.setPhotoUri(Uri.parse(imgUrl));
        }

    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SingleImageViewerCallback) {
            this.callback = (SingleImageViewerCallback) context;
        }
    }

    public PDZoomView getImageView() {
        return imageView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_detail_single_image_viewer;
    }

    public interface SingleImageViewerCallback {
        /**
         * 点击回调
         */
        void onPictureClick();
    }
}
