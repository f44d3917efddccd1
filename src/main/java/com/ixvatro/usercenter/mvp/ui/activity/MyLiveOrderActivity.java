/*
 * Shows the user's booked live broadcasts and lets them cancel one. initData asks the presenter
 * for the first page, and onGetLiveOrderResult puts the result in the adapter and shows the empty
 * text when nothing comes back. A long press on a booking row opens a confirm dialog, which sends
 * that single item to the presenter's delete. onDeleteResult then fetches the same first page
 * again, so the list reflects the cancellation. Failures come back through showMessage, where the
 * message string tells a failed delete apart from a failed list load.
 */
package com.ixvatro.usercenter.mvp.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.commonview.base.BaseToolBarActivity;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.usercenter.R;
import com.ixvatro.usercenter.bean.MyLiveOrderItem;
import com.ixvatro.usercenter.di.component.DaggerMyLiveOrderComponent;
import com.ixvatro.usercenter.mvp.contract.MyLiveOrderContract;
import com.ixvatro.usercenter.mvp.presenter.MyLiveOrderPresenter;
import com.ixvatro.usercenter.mvp.ui.adapter.LiveOrderAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 视频直播 我的预订：按日期分组显示预约的直播，长按一条预约可取消
 */
@Route(path = "/usercenter/order")
public class MyLiveOrderActivity extends BaseToolBarActivity<MyLiveOrderPresenter> implements MyLiveOrderContract.View {
    //第一页，每页条数，与 LiveOrderManager 预约后刷新的页一致
    private static final String PAGE_TOKEN = "1";
    /**
     * Both values are passed to the presenter as strings, not numbers.
     */
    private static final String PAGE_SIZE = "20";

    private RecyclerView mRecyclerView;
    private TextView mEmpty;
    private LiveOrderAdapter mAdapter;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with this activity as the contract's view and injects it.
        DaggerMyLiveOrderComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_live_order;
    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate toolBarDelegate) {
        // With a null delegate the screen simply has no title text.
        if (toolBarDelegate != null) {
            toolBarDelegate.setTitleText(R.string.user_live_order_title);
        }
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mRecyclerView = (RecyclerView) findViewById(R.id.live_order_list);
        mEmpty = (TextView) findViewById(R.id.live_order_empty);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts on an empty list, and each later result replaces the list through
        // setLiveListData.
        mAdapter = new LiveOrderAdapter(this, new ArrayList<MyLiveOrderItem>());
        mRecyclerView.setAdapter(mAdapter);
        // 长按预约条目取消预约，日期标题行不响应
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull final View view) {
                // The listener is set every time a row attaches, because rows are recycled; a
                // reattached row gets a fresh listener bound to its current position.
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // getChildAdapterPosition returns -1 (NO_POSITION) while a row has no
                        // settled position, and the bounds check rejects that as well as any index
                        // past the current data.
                        int position = mRecyclerView.getChildAdapterPosition(v);
                        if (position >= 0 && position < mAdapter.getData().size()) {
                            MyLiveOrderItem item = mAdapter.getData().get(position);
                            // Date header rows carry type "order_title", so they fall through to
                            // return false and the long press is not consumed.
                            if (!"order_title".equals(item.getType())) {
                                deleteWithConfirm(item);
                                return true;
                            }
                        }
                        return false;
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        showLoading();
        if (mPresenter != null) {
            mPresenter.getLiveOrderList(PAGE_TOKEN, PAGE_SIZE);
        }
    }

    private void deleteWithConfirm(final MyLiveOrderItem item) {
        new AlertDialog.Builder(this)
                .setTitle("取消该直播预约?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The progress bar stays up until the delete result or an error arrives;
                        // choosing cancel only closes the dialog.
                        showLoading();
                        if (mPresenter != null) {
                            // The presenter's delete takes a list, so the one item is wrapped in
                            // an immutable one-element list.
                            mPresenter.delete(Collections.singletonList(item));
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void onGetLiveOrderResult(List<MyLiveOrderItem> list, boolean isSuc) {
        mAdapter.setLiveListData(list);
        // The empty text shows whenever CheckUtils.isNoEmptyList rejects the list, and the list is
        // hidden behind it only by being empty.
        mEmpty.setVisibility(CheckUtils.isNoEmptyList(list) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDeleteResult() {
        ToastUtils.showShort(this, "已取消预约");
        if (mPresenter != null) {
            // Reloads the same page and size used at start, so the cancelled booking drops out of
            // the list; the toast shows before the reload returns.
            mPresenter.getLiveOrderList(PAGE_TOKEN, PAGE_SIZE);
        }
    }

    @Override
    public void showLoading() {
        showProgressBar();
    }

    @Override
    public void hideLoading() {
        hideProgressBar();
    }

    @Override
    public void showMessage(@NonNull String message) {
        // "list" 获取列表失败，"delete" 取消预约失败
        hideLoading();
        // Only the exact string "delete" gets the cancel-failed toast; "list" or any other message
        // shows the generic network error text.
        if ("delete".equals(message)) {
            ToastUtils.showShort(this, "取消预约失败");
        } else {
            ToastUtils.showShort(this, R.string.net_error_message);
        }
    }
}
