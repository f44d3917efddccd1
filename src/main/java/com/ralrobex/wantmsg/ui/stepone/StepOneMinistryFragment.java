/*
 * Shows the ministry-level leader list as the first choice of the message flow and hands the
 * chosen forum on to step two. The list is loaded from MsgForumsManager. After it arrives,
 * loadDist appends one extra entry for provincial and city leaders, whose forum id comes from a
 * dictionary request or a fixed fallback. Tapping that extra entry opens a web board in the
 * browser instead of selecting it, while tapping any other entry enables Next. Next writes
 * position, forum id and leader name into the current Message, saves it through WantMessageManager
 * and starts the step-two activity.
 */
package com.ralrobex.wantmsg.ui.stepone;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.msglib.bean.data.MsgDistData;
import com.ralrobex.msglib.bean.data.MsgForumContent;
import com.ralrobex.msglib.manager.MsgForumsManager;
import com.ralrobex.wantmsg.R;
import com.ralrobex.wantmsg.adapter.LeaderAdapter;
import com.ralrobex.wantmsg.bean.pojo.Message;
import com.ralrobex.wantmsg.manager.WantMessageManager;
import com.ralrobex.wantmsg.ui.steptwo.WantMessageStepTwoActivity;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.CommonUtils;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.commonview.base.BaseViewFragment;

import java.util.ArrayList;

/**
 * 中央部领导列表第一页（部委）
 */

public class StepOneMinistryFragment extends BaseViewFragment {
    private RecyclerView mRecycleView;
    private TextView mNext;
    private LeaderAdapter mAdapter;
    private View rootView;
    /**
     * -1 means nothing is chosen; it only gates the Next button, while the data saved on Next is
     * read from the adapter's selected forum.
     */
    private int selectLeaderId = -1;
    private String selectLeaderName = "";

    public static StepOneMinistryFragment newInstance(Bundle args) {
        StepOneMinistryFragment fragment = new StepOneMinistryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.want_fg_step_one_ministry;
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void initView(View view) {
        mRecycleView = view.findViewById(R.id.want_fg_step_one_ministry_list);
        mNext = view.findViewById(R.id.want_fg_step_one_ministry_next);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecycleView.setLayoutManager(linearLayoutManager);
        mAdapter = new LeaderAdapter(true, getContext(), new LeaderAdapter.onSelectedForumsListener() {
            @Override
            public void onSelected(MsgForumContent data) {
                if (data != null) {
                    String parentName = data.getParentName();
                    // The extra entry is recognised only by its parent name, the same text
                    // loadDist sets. It opens the board for its fid in the browser, clears the
                    // selection and disables Next, so it is never carried to step two.
                    if (CheckUtils.isNoEmptyStr(parentName) && "给省、市领导留言".equals(parentName)) {
                        int fid = data.getFid();
                        selectLeaderId = -1;
                        mNext.setEnabled(false);
                        String url = "https://board.example/threads/mobilelist?fid=" + fid;
                        CommonUtils.startBrowser(mContext, url);
                        return;
                    }
                    selectLeaderId = data.getFid();
                    selectLeaderName = data.getName();
                    mNext.setEnabled(true);
                } else {
                    // A null selection clears the choice and disables Next.
                    selectLeaderId = -1;
                    mNext.setEnabled(false);
                }
            }
        });
        mRecycleView.setAdapter(mAdapter);
        // loadDist runs only after a successful load, so the extra entry is added after the
        // fetched leaders are set, even when the fetched list is empty.
        MsgForumsManager.loadForumsChildListAll(1, new MsgForumsManager.LoadProvinceCityForumListener() {
            @Override
            public void success(ArrayList<MsgForumContent> data) {
                if (CheckUtils.isNoEmptyList(data)) {
                    mAdapter.setMinistryLeaderData(data);
                }
                loadDist();
            }

            @Override
            public void fail() {
                // On failure a dialog that cannot be cancelled offers two buttons, and both close
                // the host activity, so the user has to start the flow again.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
                alertDialog.setCancelable(false);
                alertDialog.setTitle("请检查网络，确定网络无误后，重新点击我要留言");
                alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        getActivity().finish();
                    }
                });
                alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        getActivity().finish();
                    }
                });
                AlertDialog dialog  = alertDialog.show();
                // The dialog's buttons exist only after show(), so their colour and 16sp text size
                // are set after it.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.theme_color));
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.theme_color));
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            }
        });

        mNext.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Blocks Next while no leader is chosen.
                if (-1 == selectLeaderId) {
                    ToastUtils.showShort(getActivity(), "请选择领导");
                    return;
                }
                Intent intent = new Intent(getContext(), WantMessageStepTwoActivity.class);
                //记录当前已经选择好的中央领导类型
                Message message = WantMessageManager.getCurrentMessage();
                if (null == message) {
                    message = new Message();
                }
                // The current message is reused when there is one, otherwise a new one is made;
                // position is set to "0", and the fid and name are copied only if the adapter
                // reports a selected forum.
                message.setPosition("0");
                MsgForumContent forum = mAdapter.getSelectForum();
                if (null != forum) {
                    message.setFid(forum.getFid());
                    message.setLeaderName(forum.getName());
                }
                WantMessageManager.saveCurrentMessage(getActivity(), message);
                startActivity(intent);
            }
        });
    }

    private void loadDist() {
        // The extra provincial entry is skipped when the flow came from a live-order page, so that
        // flow sees only the fetched leaders.
        String fromPager = WantMessageManager.message.getFromPageType();
        if ("liveOrder".equals(fromPager)) {
            return;
        }
        MsgForumsManager.loadForumsDictList(new MsgForumsManager.LoadTopDistForumListener() {
            @Override
            public void success(ArrayList<MsgDistData> list) {
                int fid = 0;
                // The first dictionary entry's value becomes the fid: a list whose first value is
                // 12 gives an entry with fid 12. An empty list or a failed request falls back to
                // fid 543, so the entry is added in every outcome of this request.
                if (CheckUtils.isNoEmptyList(list)) {
                    fid = list.get(0).getValue();
                    MsgForumContent data = new MsgForumContent();
                    data.setFid(fid);
                    data.setParentName("给省、市领导留言");
                    mAdapter.addMinistryLeaderData(data);
                }  else {
                    MsgForumContent data = new MsgForumContent();
                    data.setFid(543);
                    data.setParentName("给省、市领导留言");
                    mAdapter.addMinistryLeaderData(data);
                }
            }

            @Override
            public void fail() {
                MsgForumContent data = new MsgForumContent();
                data.setFid(543);
                data.setParentName("给省、市领导留言");
                mAdapter.addMinistryLeaderData(data);
            }
        });
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }
}
