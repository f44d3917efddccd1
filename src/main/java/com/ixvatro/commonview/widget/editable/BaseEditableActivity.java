/*
 * Gives a two-page ViewPager host a shared edit mode: a top "edit" text toggles a bottom delete
 * bar and pushes the mode into whichever page fragment is current. Page fragments reach back
 * through IEditableOuter to update the delete count, enable the buttons and show the edit text.
 * getBottomLayout, getTopEditView and configPagerAdapter must run before initEditableView, which
 * wires the delete buttons to the current fragment. State is shared through currentIndex, updated
 * on page selection, and through the adapter's position-indexed fragment list.
 */
package com.ixvatro.commonview.widget.editable;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonview.R;
import com.ixvatro.commonview.base.BaseToolBarActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseEditableActivity extends BaseToolBarActivity implements IEditableOuter {


    /**
     * Index of the selected pager page, 0 until onPageSelected fires. It is used to look up the
     * active fragment and to filter visibleView calls.
     */
    protected int currentIndex;

    private RelativeLayout mBottom;
    private TextView mDelete;

    /**
     * Inflates the bottom bar and caches its views. The bar starts hidden; switchMode, selectChild
     * and enableView all use the cached views, so this must run first.
     */
    protected View getBottomLayout() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.editable_bottom, null);
        mBottom = v.findViewById(R.id.bottom);
        mDelete = v.findViewById(R.id.deletetv);
        mDeleteAll = v.findViewById(R.id.delete_all);
        mBottom.setVisibility(View.GONE);
        return v;

    }

    private TextView mEditTv;
    private boolean isEditMode;

    /**
     * The edit text starts hidden until visibleView shows it. A tap flips isEditMode, updates this
     * activity's views, then tells the current fragment.
     */
    protected TextView getTopEditView() {
        mEditTv = new TextView(mContext);
        mEditTv.setText("编辑");
        mEditTv.setTextColor(Color.parseColor("#FFFFFF"));
        mEditTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isEditMode = !isEditMode;
                switchMode(isEditMode);
                innerSwitchMode(isEditMode);
            }
        });
        mEditTv.setVisibility(View.GONE);
        return mEditTv;
    }

    private MyPageAdapter adapter;

    private void innerSwitchMode(boolean isEditMode) {
        // Fragments are looked up by the page position they were instantiated at.
        IEditableInner baseEditableFragment = adapter.getFragment(currentIndex);
        // A null fragment means the current page is not yet instantiated or does not implement
        // IEditableInner; the mode change is then skipped.
        if (baseEditableFragment != null) {
            baseEditableFragment.switchMode(isEditMode);
        }
    }

    /**
     * True only when the current fragment exists, allows editing and has data, so an empty page
     * hides the edit text.
     */
    private boolean supportEditMode() {
        IEditableInner baseEditableFragment = adapter.getFragment(currentIndex);
        if (baseEditableFragment != null) {
            return baseEditableFragment.allowEdit() && !baseEditableFragment.dataNull();

        }
        return false;
    }

    /**
     * Builds the adapter that initEditableView and every fragment lookup depend on, so it must be
     * called before initEditableView.
     */
    protected FragmentStatePagerAdapter configPagerAdapter(ViewPager viewPager) {
        adapter = new MyPageAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                // currentIndex is updated first so the reset and the visibility check apply to the
                // newly selected page.
                resetEditView();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return adapter;
    }

    /**
     * The fragment list is indexed by page position: each instantiateItem call records the
     * page's fragment and nothing removes.
     */
    class MyPageAdapter extends FragmentStatePagerAdapter {
        private Context context;

        /**
         * Sparse list: positions not yet instantiated hold null.
         */
        private List<Fragment> collectionFragmentList;

        public MyPageAdapter(Context context, FragmentManager fm) {
            super(fm);
            this.context = context;
            this.collectionFragmentList = new ArrayList<>();
        }

        public IEditableInner getFragment(int index) {
            // The pages are made after initEditableView first asks, so the list may be short.
            Fragment fragment = index < collectionFragmentList.size() ? this.collectionFragmentList.get(index) : null;
            // A page whose fragment does not implement IEditableInner is treated as absent.
            if (fragment instanceof IEditableInner) {
                return (IEditableInner) fragment;
            }
            return null;
        }

        @Override
        public int getCount() {
            // The pager always has two pages, so getFragmentItem and getTitle are asked only for
            // positions 0 and 1.
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = getFragmentItem(position);
            if (fragment instanceof BaseEditableFragment) {
                ((BaseEditableFragment) fragment).setEditableOuter(iEditableOuter);
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // A fragment restored from saved state does not pass through getItem.
            if (fragment instanceof BaseEditableFragment) {
                ((BaseEditableFragment) fragment).setEditableOuter(iEditableOuter);
            }
            // Pads with nulls up to the position. If page 1 is instantiated first, the list
            // becomes [null, fragment].
            while (collectionFragmentList.size() <= position) {
                collectionFragmentList.add(null);
            }
            collectionFragmentList.set(position, fragment);
            return fragment;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return getTitle(position);
        }
    }

    @Override
    public void resetEditView() {
        innerSwitchMode(false);
        visibleView(supportEditMode(), currentIndex);
    }

    private View mDeleteAll;

    private IEditableOuter iEditableOuter;

    protected void initEditableView() {
        // Grey mode is read once here and captured by both delete listeners.
        final boolean grey = greyMode();
        // Fragments built by getItem before this assignment receive a null outer.
        iEditableOuter = BaseEditableActivity.this;
        mDelete.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                IEditableInner baseEditableFragment = adapter.getFragment(currentIndex);
                if (baseEditableFragment != null) {
                    baseEditableFragment.executeDelete(grey);
                }
            }
        });
        mDeleteAll.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                IEditableInner baseEditableFragment = adapter.getFragment(currentIndex);
                if (baseEditableFragment != null) {
                    baseEditableFragment.executeDeleteAll(grey);
                }
            }
        });
        resetEditView();
    }


    @Override
    public void selectChild(int size) {
        if (size == 0) {
            mDelete.setEnabled(false);
            mDelete.setText("删除");
        } else {
            mDelete.setEnabled(true);
            mDelete.setText("删除（" + size + "）");
        }
    }

    @Override
    public void switchMode(boolean editMode) {
        isEditMode = editMode;
        if (editMode) {
            mBottom.setVisibility(View.VISIBLE);
            mEditTv.setText("取消");
        } else {
            mBottom.setVisibility(View.GONE);
            mEditTv.setText("编辑");
            mDelete.setText("删除");
        }
    }

    @Override
    public void enableView(boolean enable) {
        mDelete.setEnabled(enable);
        mDeleteAll.setEnabled(enable);
    }

    @Override
    public void visibleView(boolean visible, int index) {
        // Fragments report their own page index, so a page that is not selected cannot show or
        // hide the shared edit text.
        if (currentIndex != index) {
            return;
        }
        mEditTv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the fragment for a page. A BaseEditableFragment result gets this activity attached as
     * its outer.
     */
    protected abstract Fragment getFragmentItem(int index);

    protected abstract CharSequence getTitle(int position);

}
