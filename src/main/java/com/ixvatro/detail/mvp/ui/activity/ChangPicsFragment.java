/*
 * Shows an article's media as a vertical list of image-and-caption rows. newInstance stores the
 * ArticleDetailData as a parcelable argument under "content". initView looks up the container, and
 * initData reads the argument back and adds one inflated row per MediaData to that container.
 */
package com.ixvatro.detail.mvp.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonview.base.BaseViewFragment;
import com.ixvatro.detail.R;
import com.ixvatro.detail.bean.ArticleDetailData;
import com.ixvatro.detail.bean.MediaData;

import java.util.List;

public class ChangPicsFragment extends BaseViewFragment {

    private LinearLayout mContent;
    private ArticleDetailData articleDetailData;

    public static ChangPicsFragment newInstance(ArticleDetailData articleDetailData) {
        Bundle args = new Bundle();
        args.putParcelable("content", articleDetailData);
        ChangPicsFragment fragment = new ChangPicsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void setData(@Nullable Object data) {

    }


    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void initView(View view) {
        mContent = view.findViewById(R.id.content);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_you_pics;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Works only for instances built by newInstance, since it reads the "content" parcelable
        // from the arguments bundle.
        articleDetailData = getArguments().getParcelable("content");
        addRichText(mContext, mContent, articleDetailData);
    }

    /**
     * Rows are appended in media list order; an empty list adds nothing, and getMedias must not
     * return null or the loop throws.
     */
    void addRichText(Context context, ViewGroup mContent, ArticleDetailData articleDetailData) {
        List<MediaData> mediaDataList = articleDetailData.getMedias();
        for (MediaData mediaData : mediaDataList) {
            // Each row is inflated without a parent and then added to the container passed in, not
            // necessarily the field of the same name.
            View view = LayoutInflater.from(mContext).inflate(R.layout.you_pics_item,null,false);
            ImageView img1 = view.findViewById(R.id.img);
            TextView desc = view.findViewById(R.id.desc);
            ImageUtils.loadImage(mContext, img1, mediaData.getImage(),0, false);
            desc.setText(mediaData.getDescription());
            mContent.addView(view);
        }
    }
}
