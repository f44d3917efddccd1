/*
 * Provides a list page fragment whose rows can be checked and deleted, driven by a host
 * IEditableOuter. initView builds a recycler with an EditableAdapter, an empty/loading view and
 * dividers, and forwards adapter selection and mode changes to the host. Deletes go through a
 * confirm dialog; delete() then collects the checked rows and hands them to the subclass's
 * deleteFromNet. Afterwards handleDeleteResult drops the rows, deleteSuccess leaves edit mode and
 * hideLoading re-enables the buttons. The adapter's id set is the shared selection state.
 */
package com.ixvatro.commonview.widget.editable;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvatro.arms.mvp.IPresenter;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonview.R;
import com.ixvatro.commonview.base.BaseToolBarFragment;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.commonview.widget.PDEmptyView;
import com.ixvatro.commonview.widget.recycler.SimpleRecyclerConfig;
import com.ixvatro.commonview.widget.recycler.SimpleRecyclerListener;
import com.ixvatro.commonview.widget.recycler.SimpleRecyclerMode;
import com.ixvatro.commonview.widget.recycler.SimpleRecyclerView;
import com.ixvatro.commonview.widget.recycler.YourDivider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public abstract class BaseEditableFragment<P extends IPresenter> extends BaseToolBarFragment<P> implements SimpleRecyclerListener,IEditableInner {


    private PDEmptyView pdEmptyView;
    private SimpleRecyclerView simpleRecyclerView;
    protected EditableAdapter mAdapter;
    /**
     * Inserted into the delete prompt after the count, naming the kind of item.
     */
    protected String mTips = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate toolBarDelegate) {

    }

    @Override
    public void setData(@Nullable Object data) {

    }
    @Override
    public void switchMode(boolean isEditMode) {
        mAdapter.switchMode(isEditMode);
    }

    @Override
    public void executeDelete(boolean isGreyMode) {
        alertDialog("确定删除" + mAdapter.getHashSet().size() + "条" + mTips + "吗？", new DialogCallback() {
            @Override
            public void onConfirm() {
              delete();
            }

            @Override
            public void onCancel() {

            }
        }, isGreyMode);
    }
    /**
     * Receives only the rows whose ids are selected, or every row after executeDeleteAll.
     */
    protected abstract void deleteFromNet(List data);
    public abstract EditableAdapter configAdapter();

    /**
     * Page index sent with visibleView. It must equal this fragment's pager position, or the host
     * ignores the call.
     */
    protected abstract int getPosition();

    @Override
    public void executeDeleteAll(boolean isGreyMode) {
        alertDialog("确认要清空吗？清空后将永久无法找回，请谨慎操作。", new DialogCallback() {
            @Override
            public void onConfirm() {
                mAdapter.selectAll();
                delete();
            }

            @Override
            public void onCancel() {
            }
        },isGreyMode);
    }

    @Override
    public void initView(View rootView) {
        simpleRecyclerView = rootView.findViewById(R.id.collectionlist);
        // The adapter must exist before the recycler config, the empty view and the select
        // listener are attached to it.
        mAdapter = configAdapter();
        SimpleRecyclerConfig simpleRecyclerConfig = new SimpleRecyclerConfig.Builder().listener(this).adapter(mAdapter).mode(getMode()).build();
        simpleRecyclerView.setConfig(simpleRecyclerConfig);
        pdEmptyView = PDEmptyView.createView(mContext);
        pdEmptyView.setEmptyResId(getEmptyResId());
        // The empty view stays in loading state until hideLoading or showMessage changes it.
        pdEmptyView.setLoadingMode();
        pdEmptyView.setOnRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshDataFromNet();
            }
        });
        mAdapter.setEmptyView(pdEmptyView);
        YourDivider divider = new YourDivider.Builder(mContext, 1).setColor(ContextCompat.getColor(mContext, R.color.theme_item_line_grey)).setHeight(1).setMarginLeftRight(15).setNoDividerConfig(new YourDivider.OnNoDividerConfig() {
            @Override
            public boolean OnNoDivider(RecyclerView parent, RecyclerView.Adapter adapter, int itemPosition, int itemViewType, int mOrientation) {
                // the adapter's special view types get no divider
                return itemViewType == 1365 || itemViewType == 819 || itemViewType == 273 || noLine();
            }
        }).build();
        simpleRecyclerView.getRecyclerView().addItemDecoration(divider);
        // Keeps the host in step: the selected count updates the delete label, and mode changes
        // update the bar and edit text.
        mAdapter.setOnSelectListener(new EditableAdapter.OnSelectListener() {
            @Override
            public void onSelect(int size, int count) {
                if (editableOuter != null) {
                    editableOuter.selectChild(size);
                }
            }

            @Override
            public void onEdit(boolean isEdit) {
                if (editableOuter != null) {
                    editableOuter.switchMode(isEdit);
                }
            }
        });
    }

    /**
     * Returning true removes the divider under every row.
     */
    protected boolean noLine() {
        return false;
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.initView(inflater, container, savedInstanceState);
    }

    protected int getEmptyResId() {
        return R.drawable.ic_no_collection;
    }

    protected SimpleRecyclerMode getMode() {
        return SimpleRecyclerMode.PULL_FROM_END;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        refreshDataFromNet();
    }

    public void showMessage(@NonNull String message) {
        // Any message switches the empty view to its error state.
        pdEmptyView.setErrorMode();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null) {
            mAdapter.onResume();
        }
    }

    /**
     * Re-enables the host's delete buttons disabled by delete() and stops both pull animations.
     */
    public void hideLoading() {
        if (editableOuter != null) {
            editableOuter.enableView(true);
        }
        pdEmptyView.setEmptyMode();
        simpleRecyclerView.refreshAnimateComplete();
        simpleRecyclerView.loadMoreAnimateComplete();
    }

    protected void setNewData(List data) {
        // Null becomes an empty list, so the adapter always gets a list and dataNull reports true.
        if (data == null) {
            data = new ArrayList();
        }
        mAdapter.setNewData(data);
        if (editableOuter != null) {
            // The host's edit text is shown only when this page has data and allows editing.
            editableOuter.visibleView(dataNull()||!allowEdit() ? false : true, getPosition());
        }
    }

    protected void addMoreData(List data) {
        // Null is ignored, and appended data does not change the edit text's visibility.
        if (data == null) {
            return;
        }
        mAdapter.addData(data);
    }

    protected void setNoMoreView(boolean isNoMoreView) {
        simpleRecyclerView.setNoMoreData(isNoMoreView);
    }
    protected void handleDeleteResult() {
        // Removes through the iterator to avoid a ConcurrentModificationException. With ids {a, c}
        // selected, rows a, b, c leave b. setEdit then toggles the mode, from edit to normal when
        // called in edit mode, and clears the selection.
        HashSet<String> setList = mAdapter.getHashSet();
        Iterator<Object> it = mAdapter.getData().iterator();
        while (it.hasNext()) {
            Object item = it.next();
            if (setList.contains(mAdapter.getItemId(item))) {
                it.remove();
            }
        }
        mAdapter.setEdit();
    }

    /**
     * The buttons stay disabled until hideLoading re-enables them.
     */
    private void delete() {
        if (editableOuter != null) {
            editableOuter.enableView(false);
        }
        HashSet<String> setList = mAdapter.getHashSet();
        List<Object> needDelete = new ArrayList<>();
        for (Object item : mAdapter.getData()) {
            if (setList.contains(mAdapter.getItemId(item))) {
                needDelete.add(item);
            }
        }
        deleteFromNet(needDelete);
    }

    @Override
    public boolean dataNull() {
        if (mAdapter != null) {
            return CheckUtils.isEmptyList(mAdapter.getData());
        }
        return false;
    }

    protected void deleteSuccess() {
        // Leaves edit mode on this page, then lets the host reset and re-check the edit text.
        switchMode(false);
        if (editableOuter != null) {
            editableOuter.resetEditView();
        }
    }

    /**
     * Set by the host's pager adapter and may be null, so every use is null-checked.
     */
    private IEditableOuter editableOuter;

    public void setEditableOuter(IEditableOuter editableOuter){
        this.editableOuter = editableOuter;
    }

    /**
     * Both buttons dismiss the dialog before calling back.
     */
    public void alertDialog(String title, final DialogCallback callback, boolean isGreyMode) {
        AlertDialog dialog = new AlertDialog.Builder(mContext).setTitle(title)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callback != null) {
                            callback.onConfirm();
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                })
                .show();

        // getButton is used after show(), when the dialog's buttons exist.
        if (isGreyMode) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.black));
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.black));
        }
    }

    public interface DialogCallback {
        void onConfirm();

        void onCancel();
    }

}
