/*
 * Shows a swipeable full-screen pager of the message attachments passed in the launch intent, as a
 * parcelable list with a start index. The nested adapter builds each page as an
 * ImageViewerFragment, or as a VideoViewerFragment for video attachments (original type 2).
 * onPageSelected keeps the n/total indicator, the save button and the swipe-back gesture in step
 * with the visible page. Tapping save asks for storage permission, then tells the current image
 * page's zoom view to download its image.
 */
package com.ralrobex.message.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.message.R;
import com.ralrobex.msglib.bean.data.MsgAttachment;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.FilePermissionUtils;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.commonview.base.BaseSwipeBackActivity;
import com.ixvatro.commonview.base.BaseViewFragment;

import java.util.ArrayList;
import java.util.List;

import peopledaily.premission.PermissionCallback;

@Route(path = "/message/single_image")
public class ImageGalleryActivity extends BaseSwipeBackActivity
        implements View.OnClickListener, ViewPager.OnPageChangeListener, ImageViewerFragment.SingleImageViewerCallback {

    private View mBack;
    private ViewPager viewPager = null;
    private TextView pageIndicator = null;
    private View mSave;

    private GalleryPagerAdapter adapter = null;
    private ArrayList<MsgAttachment> msgAttachments;

    @Override
    public int getLayoutId() {
        return R.layout.activity_attachment_gallery;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//设置属性
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.black);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setSwipeEnabled(true);
        //get gallery data

        int cur_index = getIntent().getIntExtra("cur_index", 0);
        // This is null when the extra is absent, and the empty-list checks then leave the pager
        // empty and the indicator hidden.
        msgAttachments = getIntent().getParcelableArrayListExtra("media_list");
        mBack = findViewById(R.id.back_icon);
        adapter = new GalleryPagerAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.gallery_viewpager);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        pageIndicator = (TextView) findViewById(R.id.tv_pager_indicator);
        mSave = findViewById(R.id.download_img);
        mSave.setOnClickListener(this);
        // Stays hidden until onPageSelected runs for the page shown.
        mSave.setVisibility(View.GONE);
        // The adapter gets its data before setCurrentItem, because ViewPager ignores the index
        // while the adapter has no pages.
        if (CheckUtils.isNoEmptyList(msgAttachments)) {
            adapter.setData(msgAttachments);
            viewPager.setCurrentItem(cur_index);
            // Called directly because ViewPager only notifies listeners when the item changes.
            // Starting at index 0 would otherwise leave the indicator, save button and swipe state
            // unset.
            onPageSelected(viewPager.getCurrentItem());
            pageIndicator.setVisibility(View.VISIBLE);
            // 第一个附件为视频时，默认不显示下载button
            if (viewPager.getCurrentItem() == 0 && msgAttachments.get(0).getOriginalType() == 2) {
                setSwipeEnabled(true);
                showBtnSave(false);
            }
        } else {
            pageIndicator.setVisibility(View.GONE);
        }

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

    }

    @Override
    protected void onDestroy() {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.download_img) {
            downloadImageWithPermission();
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Video pages hide the save button and keep swipe-back only when they are page 0, while image
     * pages show the button and turn swipe-back off. For [video, image], page 0 leaves swipe-back
     * on and save hidden, and page 1 turns swipe-back off and shows save.
     */
    @Override
    public void onPageSelected(int position) {

        // An empty or missing list returns before the indicator text is written.
        if (CheckUtils.isEmptyList(msgAttachments)) {
            return;
        }
        if (msgAttachments.get(position).getOriginalType() == 2) {
            if (position == 0) {
                setSwipeEnabled(true);
            } else {
                setSwipeEnabled(false);
            }
            showBtnSave(false);
        } else {
            setSwipeEnabled(false);
            showBtnSave(true);
        }

        showTextAreaContent(position);
    }

    public void showBtnSave(boolean show) {
        if (show) {
            mSave.setVisibility(View.VISIBLE);
        } else {
            mSave.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPictureClick(int position) {

    }

    /**
     * Builds one viewer fragment per attachment. As a FragmentStatePagerAdapter it keeps only
     * pages near the current one alive and saves the state of those it drops.
     */
    private static class GalleryPagerAdapter extends FragmentStatePagerAdapter {

        private List<MsgAttachment> data = new ArrayList<>();

        GalleryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * A null list is ignored and leaves the previous pages in place; otherwise the contents
         * are copied into this adapter's own list.
         */
        public void setData(List<MsgAttachment> attachments) {
            if (attachments == null) {
                return;
            }
            data.clear();
            data.addAll(attachments);
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            BaseViewFragment fragment;
            final MsgAttachment attachment = data.get(position);
            bundle.putInt("pos", position);
            // Video pages get pos 0 because VideoViewerFragment holds just one URL and plays the
            // entry at that index. Passing, say, 3 would index past its one-element list.
            if (2 == attachment.getOriginalType()) {//视频
                bundle.putInt("pos", 0);//videoView必须从0开始
                bundle.putString("video_url", attachment.getVideoUrl());
                bundle.putBoolean("isVideo", true);
                fragment = new VideoViewerFragment();
            } else {
                bundle.putString("img_url", attachment.getOrgFileUrl());
                bundle.putBoolean("isVideo", false);
                fragment = new ImageViewerFragment();
            }
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

        }

        /**
         * POSITION_NONE makes notifyDataSetChanged drop and recreate every page instead of reusing
         * existing fragments, so setData always rebuilds the pages.
         */
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public int getCount() {
            return CheckUtils.isNoEmptyList(data) ? data.size() : 0;
        }
    }

    /**
     * Formats a one-based page counter; position 0 of 5 pages shows 1/5.
     */
    private void showTextAreaContent(int position) {
        String txt = "" + (position + 1) + "/" + adapter.getCount();
        pageIndicator.setText(txt);
    }


    /**
     * This runs only from the save button, which onPageSelected shows just on image pages, so the
     * current page can be cast to ImageViewerFragment. instantiateItem returns the page the
     * adapter already holds for that index.
     */
    private void downloadImageWithPermission() {
        ImageViewerFragment currentFragment = (ImageViewerFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());

        // The page is looked up before the permission prompt, and the download starts only once
        // storage permission is granted.
        FilePermissionUtils.requestStorageNeedPermissions(mContext, new PermissionCallback() {
            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                if (currentFragment != null) {
                    currentFragment.getImageView().downloadImage();
                }
            }

            @Override
            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                // On denial only a toast is shown and nothing is downloaded.
                ToastUtils.showLong(ImageGalleryActivity.this, "您未开启权限,无法访问相册哟!");
            }
        });
    }

    @Override
    public void finishAnim() {
        // Swaps in fade-in and fade-out transitions for the next activity change.
        overridePendingTransition(R.anim.common_fade_in, R.anim.common_fade_out);
    }
}
