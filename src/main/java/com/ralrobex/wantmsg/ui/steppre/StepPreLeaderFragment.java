/*
 * Lists dictionary entries, each with a value and a label, and lets the user pick one. initView
 * reads the launch arguments and wires two entries: a bottom layout that routes to step one with
 * those same arguments, and a top image that opens a web list page for the first entry. The
 * adapter's selection callback keeps selectLeaderId and selectLeaderName current. The dictionary
 * is loaded through MsgForumsManager at the end of initView. On success it fills the adapter; on
 * failure it shows a dialog that closes the activity.
 */
package com.ralrobex.wantmsg.ui.steppre;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralrobex.msglib.bean.data.MsgDistData;
import com.ralrobex.msglib.manager.MsgForumsManager;
import com.ralrobex.wantmsg.R;
import com.ralrobex.wantmsg.adapter.TopDistLeaderAdapter;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.CommonUtils;
import com.ixvatro.commonsdk.utils.MainHandler;
import com.ixvatro.commonview.base.BaseViewFragment;
import com.ixvatro.router.RouterHelper;

import java.util.ArrayList;

public class StepPreLeaderFragment extends BaseViewFragment {
    private View rootView;
    private RelativeLayout mBottomLeaderLayout;
    /**
     * -1 stands for no selection; otherwise it holds an entry's value, set by the adapter callback
     * or the top image.
     */
    private int selectLeaderId = -1;
    private String selectLeaderName = "";
    private ImageView mMinistryLayout;
    private RecyclerView mRecycleView;
    private TopDistLeaderAdapter mAdapter;
    /**
     * Read from the fromBottom argument; decides whether 1 or 0 is passed to RouterHelper.open for
     * step one.
     */
    private boolean fromBottom;


    /**
     * The bundle becomes the fragment's arguments and initView reads fromBottom from it without a
     * null check, so callers must pass a non-null bundle.
     */
    public static StepPreLeaderFragment newInstance(Bundle bundle) {
        StepPreLeaderFragment fragment = new StepPreLeaderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.want_fg_step_pre_leader;
    }

    @Override
    public void initView(View view) {
        final Bundle bundle = getArguments();
        fromBottom = bundle.getBoolean("fromBottom", false);
        mBottomLeaderLayout = (RelativeLayout) view.findViewById(R.id.want_Fg_step_pre_bottom_layout);
        mBottomLeaderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same route and same launch bundle either way; only the third argument differs.
                if (fromBottom) {
                    RouterHelper.open(mContext, "/want_msg/step_one", 1, bundle);
                } else {
                    RouterHelper.open(mContext, "/want_msg/step_one", 0, bundle);
                }
            }
        });
        mMinistryLayout = (ImageView) view.findViewById(R.id.want_fg_step_pre_leader_topclick);
        //数据一览列表
        mRecycleView = (RecyclerView) view.findViewById(R.id.want_fg_step_pre_leader_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecycleView.setLayoutManager(linearLayoutManager);

        mAdapter = new TopDistLeaderAdapter(getContext(), new TopDistLeaderAdapter.onSelectedForumsListener() {
            @Override
            public void onSelected(MsgDistData msgDistData) {
                // A non-null entry copies its value and label; null resets the id to -1 and leaves
                // selectLeaderName as it was.
                if (msgDistData != null) {
                    //设置选中值
                    selectLeaderId = msgDistData.getValue();
                    selectLeaderName = msgDistData.getLabel();
                } else {
                    selectLeaderId = -1;
                }
            }
        });
        mRecycleView.setAdapter(mAdapter);

        //点击顶部入口，打开列表第一项的留言页
        mMinistryLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Brief press feedback: the common background is shown, then replaced with the
                // transparent drawable 200 ms later through MainHandler.
                mMinistryLayout.setImageResource(R.drawable.msglib_bg_common);
                MainHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mMinistryLayout.setImageResource(R.drawable.transparent);

                    }
                }, 200);
                // Does nothing until a non-empty list has been set; otherwise it always takes the
                // first entry, overwriting any selection the user made.
                if (mAdapter != null && CheckUtils.isNoEmptyList(mAdapter.getDataList())) {
                    MsgDistData selectData = (MsgDistData) mAdapter.getDataList().get(0);
                    selectLeaderId = selectData.getValue();
                    selectLeaderName = selectData.getLabel();

                    // The entry's value becomes the fid query parameter, so a value of 12 ends the
                    // link with fid=12.
                    String url = "https://board.example/threads/mobilelist?fid=" + selectLeaderId;
                    CommonUtils.startBrowser(mContext, url);
                }
            }
        });

        //获取栏目字典列表
        MsgForumsManager.loadForumsDictList(new MsgForumsManager.LoadTopDistForumListener() {
            @Override
            public void success(ArrayList<MsgDistData> data) {
                // An empty result leaves the adapter untouched, so the list stays empty and the
                // top image does nothing.
                if (CheckUtils.isNoEmptyList(data)) {
                    mAdapter.setTopDistLeaderData(data);
                }
            }

            @Override
            public void fail() {
                // The dialog is not cancelable, and both buttons dismiss it and finish the host
                // activity, so a failed load always ends the screen; the title asks the user to
                // check the network and tap again.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setCancelable(false);
                builder.setTitle("请检查网络，确定网络无误后，重新点击我要留言");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        getActivity().finish();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        getActivity().finish();
                    }
                });
                AlertDialog alertDialog = builder.show();
                // getButton returns the buttons only after show, so the theme colour and 16sp text
                // are applied after builder.show().
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.theme_color));
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.theme_color));
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            }
        });
    }
}
