/*
 * Lists reading history in a RecyclerView and supports deleting several entries at once. The
 * toolbar "编辑" button toggles the adapter's edit mode. The adapter reports back through
 * OnSelectListener, which shows or hides the bottom bar and labels the delete button with the
 * selected count. Delete sends the adapter's selected strings to the presenter, and "clear all"
 * asks the presenter to delete everything. After a successful delete the history is reloaded
 * through onGetHisttory and edit mode is toggled again.
 */
package com.ixvatro.mine.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonview.base.BaseToolBarActivity;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.commonview.widget.PDEmptyView;
import com.ixvatro.commonview.widget.recycler.YourDivider;
import com.ixvatro.mine.R;
import com.ixvatro.mine.bean.ReadData;
import com.ixvatro.mine.di.component.DaggerHistoryComponent;
import com.ixvatro.mine.mvp.contract.HistoryContract;
import com.ixvatro.mine.mvp.presenter.HistoryPresenter;
import com.ixvatro.mine.mvp.ui.adapter.HistoryAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 阅读历史
 */
@Route(path = "/mine/read_history")
public class HistoryActivity extends BaseToolBarActivity<HistoryPresenter> implements HistoryContract.View{
    private RecyclerView mHistoryList;
    private HistoryAdapter mAdapter;
    private PDEmptyView pdEmptyView;
    private TextView mEditTv;
    /**
     * Holds the inflated editable_bottom bar and stays hidden until the adapter enters edit mode.
     */
    private ViewGroup mBottom;
    private TextView mDeletetv;
    private ViewGroup mClear;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Injects mPresenter. Every presenter call below is skipped while it is null.
        DaggerHistoryComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate toolBarDelegate) {
        // initView attaches a click listener to this view, so initToolbar must run before
        // initView.
        mEditTv = new TextView(mContext);
        mEditTv.setText("编辑");
        toolBarDelegate.setActionView(mEditTv);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mHistoryList = findViewById(R.id.historyList);
        mBottom = findViewById(R.id.bottom);
        // Inflated without a parent and then added to mBottom, so mBottom supplies its layout
        // params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.editable_bottom, null);
        mClear = view.findViewById(R.id.delete_all);
        mDeletetv = view.findViewById(R.id.deletetv);
        mBottom.addView(view);
        mBottom.setVisibility(View.GONE);
        pdEmptyView = PDEmptyView.createView(mContext);
        // Starts with no data. Rows arrive later through onGetHisttory.
        mAdapter = new HistoryAdapter(mContext, null);
        mHistoryList.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter.bindToRecyclerView(mHistoryList);
        mAdapter.setEmptyView(pdEmptyView);
        mHistoryList.addItemDecoration(getDivider());
        mEditTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAdapter.setEdit();
            }
        });
        mAdapter.setOnSelectListener(new HistoryAdapter.OnSelectListener() {
            @Override
            public void onSelect(int count,int postion) {
                // With nothing selected the button is disabled and the count is dropped. Three
                // selected items show "删除 (3)".
                if (count == 0){
                    mDeletetv.setEnabled(false);
                    mDeletetv.setText("删除");
                }else {
                    mDeletetv.setEnabled(true);
                    mDeletetv.setText("删除" + " ("+count+")");
                }
            }

            @Override
            public void onEdit(boolean isEditable) {
                // The adapter calls this when setEdit toggles edit mode. The label reads "取消"
                // while editing and "编辑" otherwise.
                if (isEditable){
                    mBottom.setVisibility(View.VISIBLE);
                    mEditTv.setText("取消");
                }else {
                    mBottom.setVisibility(View.GONE);
                    mEditTv.setText("编辑");
                }
            }
        });

        mDeletetv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delete();

            }
        });

        mClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPresenter != null) {
                    // Clear-all needs no selection and is not disabled while a request is running.
                    mPresenter.deleteAll();
                }
            }
        });

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if (mPresenter != null) {
            mPresenter.getHistory();
        }
    }

    @Override
    public void onGetHisttory(List<ReadData> readDatas) {
        mAdapter.setNewData(readDatas);
        // The edit button is hidden whenever the loaded list has no rows.
        if (mAdapter.getData().size()>0){
            mEditTv.setVisibility(View.VISIBLE);
        }else {
            mEditTv.setVisibility(View.GONE);
        }
        // Switches the empty view to its empty state, which appears only when the adapter has no
        // rows.
        pdEmptyView.setEmptyMode();

    }

    @Override
    public void onDeleteSuccess() {
        // Reloads the list and calls setEdit again, the same toggle the edit button uses, so edit
        // mode is switched off. Nothing happens if mPresenter is null.
        if (mPresenter != null){
            mPresenter.getHistory();
            mAdapter.setEdit();
        }
    }

    @Override
    public void showMessage(@NonNull String msg) {

    }

    private void delete(){
        // Stays disabled until the adapter's next onSelect call enables it again, so repeated taps
        // don't resend the same selection.
        mDeletetv.setEnabled(false);
        HashSet<String> hashSet =mAdapter.getHashSet();
        ArrayList<String> strings = new ArrayList<>();
        // Copies the selection into a list for the presenter. The order follows HashSet iteration
        // and is not defined.
        for (String set: hashSet){

            strings.add(set);
        }
        if (mPresenter != null) {
            mPresenter.delete(strings);
        }
    }

    public RecyclerView.ItemDecoration getDivider() {

        // Builds a divider with height 1 and left and right margins of 15, in the units
        // YourDivider uses.
        YourDivider divider = new YourDivider.Builder(mContext, 1)
                .setHeight(1)
                .setMarginLeftRight(15)
                .setNoDividerConfig(new YourDivider.OnNoDividerConfig() {
                    @Override
                    public boolean OnNoDivider(RecyclerView recyclerView, RecyclerView.Adapter adapter, int position, int viewType, int itemCount) {
                        // No divider under the footer (819) or type-1 items
                        if (819 == viewType || 1 == viewType) {
                            return true;
                        }
                        return false;
                    }
                }).build();


        return divider;
    }

}
