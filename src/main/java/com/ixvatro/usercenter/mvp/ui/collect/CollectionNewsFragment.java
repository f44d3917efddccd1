/*
 * Lists the user's collected news articles in an editable list and lets the user delete them. The
 * presenter is injected through the component built in setupFragmentComponent. It loads the
 * collection with getCollect and hands the whole list back to onGetCollectionResult. Deletion goes
 * from deleteFromNet to the presenter, and onDeleteResult then updates the list, requests a fresh
 * copy, shows a toast and leaves edit mode. Every presenter call is skipped while mPresenter is
 * still null.
 */
package com.ixvatro.usercenter.mvp.ui.collect;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.commonview.widget.editable.BaseEditableFragment;
import com.ixvatro.commonview.widget.editable.EditableAdapter;
import com.ixvatro.commonview.widget.recycler.SimpleRecyclerMode;
import com.ixvatro.usercenter.bean.MyCollectionItem;
import com.ixvatro.usercenter.di.component.DaggerMyCollectionComponent;
import com.ixvatro.usercenter.manager.CollectionManager;
import com.ixvatro.usercenter.mvp.contract.MyCollectionContract;
import com.ixvatro.usercenter.mvp.presenter.MyCollectionPresenter;

import java.util.List;

public class CollectionNewsFragment extends BaseEditableFragment<MyCollectionPresenter> implements MyCollectionContract.View {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate. It holds the collection label the base editable fragment works
        // with.
        mTips = "收藏";
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerMyCollectionComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    protected SimpleRecyclerMode getMode() {
        return SimpleRecyclerMode.DISABLED;
    }

    @Override
    public boolean allowEdit() {
        return true;
    }

    /**
     * Rows are keyed by article id, and checkStatus asks CollectionManager whether that id is
     * still marked as collected.
     */
    @Override
    public EditableAdapter configAdapter() {
        return new EditableAdapter<MyCollectionItem, CollectNewsViewHolder>(mContext) {
            @NonNull
            @Override
            public CollectNewsViewHolder createViewHolder(Context context, ViewGroup parent) {
                return CollectNewsViewHolder.newsViewHolder(context, parent);
            }

            @Override
            public void bindViewHolder(CollectNewsViewHolder holder, MyCollectionItem info, int position, boolean edit) {
                holder.setView(CollectionNewsFragment.this.mContext, info, position);
            }

            @Override
            public String getItemId(MyCollectionItem info) {
                return info.getArticleId();
            }

            @Override
            public boolean checkStatus(String id) {
                return CollectionManager.getInstance().isCollect(id, "");
            }
        };
    }

    @Override
    protected void deleteFromNet(List data) {
        if (mPresenter != null) {
            mPresenter.delete(data);
        }
    }

    /**
     * 1 is the page index at which MyCollectionActivity places this fragment, since that activity
     * creates it for every index other than 0.
     */
    @Override
    protected int getPosition() {
        return 1;
    }

    /**
     * Every result replaces the list, whatever loadMore says, and the no-more marker is always
     * set, so the whole collection arrives in one call.
     */
    @Override
    public void onGetCollectionResult(List<MyCollectionItem> data, boolean loadMore) {
        setNewData(data);
        setNoMoreView(true);
    }

    /**
     * The local list is updated first. A fresh copy is then requested from the network before edit
     * mode is switched off.
     */
    @Override
    public void onDeleteResult() {
        handleDeleteResult();
        refreshDataFromNet();
        ToastUtils.showShort( mContext, "删除成功");
        switchMode(false);
    }

    @Override
    public void refreshDataFromNet() {
        if (mPresenter != null) {
            mPresenter.getCollect();
        }
    }

    /**
     * onGetCollectionResult has already marked the end of the list, so there is nothing more to
     * load and this only clears the loading indicator.
     */
    @Override
    public void loadMoreDataFromNet() {
        hideLoading();
    }
}
