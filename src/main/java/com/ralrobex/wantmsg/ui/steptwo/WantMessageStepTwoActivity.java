/*
 * Second step of the message flow, where the user picks a message category and, outside ministry
 * mode, a field. Selections start from the draft held by WantMessageManager. The category and
 * field lists come from MsgCacheManager and, when no draft exists, are refreshed through
 * MsgSortFieldManager. The two adapters hold the live selection. submitData copies it into the
 * draft, which is saved both on back and on next, so a later visit restores it. checkNext enables
 * the next button only while the required choices are made.
 */
package com.ralrobex.wantmsg.ui.steptwo;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.msglib.bean.data.MsgFieldContent;
import com.ralrobex.msglib.bean.data.MsgSortContent;
import com.ralrobex.msglib.manager.MsgCacheManager;
import com.ralrobex.msglib.manager.MsgSortFieldManager;
import com.ralrobex.msglib.view.gridview.FullyGridLayoutManager;
import com.ralrobex.wantmsg.R;
import com.ralrobex.wantmsg.bean.pojo.Message;
import com.ralrobex.wantmsg.manager.WantMessageManager;
import com.ralrobex.wantmsg.ui.stepthree.WantMessageStepThreeActivity;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonview.base.BaseToolBarActivity;
import com.ixvatro.commonview.base.ToolBarDelegate;

import java.util.ArrayList;

/**
 * 第二步：选择类别和领域
 */
public class WantMessageStepTwoActivity extends BaseToolBarActivity {

    private RecyclerView mSortRecyclerView;
    private RecyclerView mFiledRecyclerView;

    private SortAdapter sortAdapter;
    private FiledAdapter filedAdapter;

    private TextView mNext;
    private TextView mSortDes;
    private TextView mFiledRecyclerViewDes;

    private TextView mMinistryText;

    /**
     * True when a draft message existed on entry; in that case initView skips the remote list
     * refresh and shows the cached lists as they are.
     */
    private boolean isSame;
    /**
     * In ministry mode the field list is hidden and only a category is needed to continue.
     */
    private boolean isMinistry;

    /**
     * These mirror the selections: they are seeded from the draft and updated from the adapters'
     * callbacks, and checkNext reads them to set the next button.
     */
    private MsgSortContent selectSort;
    private MsgFieldContent selectTopField;
    private MsgFieldContent selectSubField;

    @Override
    public int getLayoutId() {
        return R.layout.want_act_step_two;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The draft is read before super.onCreate so the restored selections are in place before
        // any setup the base class runs.
        Message currentMessage = WantMessageManager.getCurrentMessage();
        if (currentMessage != null) {
            isSame = true;
            selectSort = currentMessage.getSelectSort();
            selectTopField = currentMessage.getSelectTopField();
            selectSubField = currentMessage.getSelectSubField();
        } else {
            isSame = false;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate delegate) {
        delegate.setTitleText("我要留言");
        Drawable drawable = getResources().getDrawable(R.drawable.want_ic_flag_question);
        drawable.setBounds(0, 0, 35, 35);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void back() {
        // Saving the draft on back means reopening this step shows the same category and fields.
        Message message = submitData();
        WantMessageManager.saveCurrentMessage(mContext, message);
        super.back();
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        isMinistry = WantMessageManager.isMinistry();
        mMinistryText = findViewById(R.id.want_act_ministry_text);

        mSortDes = findViewById(R.id.want_act_step_two_sort_des);
        mSortRecyclerView = findViewById(R.id.want_act_step_two_sort_rc);
        mFiledRecyclerViewDes = findViewById(R.id.want_act_step_two_filed_des);
        mFiledRecyclerView = findViewById(R.id.want_act_step_two_filed_rc);
        mNext = findViewById(R.id.want_fg_step_two_next);

        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mSortRecyclerView.setLayoutManager(manager);
        mFiledRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        sortAdapter = new SortAdapter(this, new SortAdapter.OnSortSelectListener() {
            @Override
            public void OnSortSelect(MsgSortContent msgSortContent) {
                // The selection is read back from the adapter, which holds it, and the callback
                // argument is not used.
                selectSort = sortAdapter.getSelectSort();
                checkNext();
            }
        });

        mSortRecyclerView.setAdapter(sortAdapter);

        ArrayList<MsgSortContent> list = MsgCacheManager.getSortList();
        // A leading placeholder entry is dropped, as removeFirstSort describes, before a default
        // is chosen.
        list = removeFirstSort(list);
        // With no saved category, the first real category is preselected, so in ministry mode the
        // next button can already be enabled.
        if (selectSort == null && CheckUtils.isNoEmptyList(list)) {
            selectSort = list.get(0);
        }

        sortAdapter.setData(list, selectSort);

        filedAdapter = new FiledAdapter(this, new FiledAdapter.OnSelectFiledListener() {
            @Override
            public void onSelectFiled(MsgFieldContent field) {
                selectTopField = filedAdapter.getTopField();
                // Choosing another top-level field clears the sub-field, so a sub-field chosen
                // under the previous top field is not carried over.
                filedAdapter.setSubSelect(null);
                checkNext();
            }
        });
        filedAdapter.setSubSelect(selectSubField);
        mFiledRecyclerView.setAdapter(filedAdapter);
        ArrayList<MsgFieldContent> listField = MsgCacheManager.getFieldList();
        listField = removeFirstFiled(listField);
        filedAdapter.setData(listField, selectTopField);

        if (!isMinistry) {
            mFiledRecyclerViewDes.setVisibility(View.VISIBLE);
            mFiledRecyclerView.setVisibility(View.VISIBLE);
            mMinistryText.setVisibility(View.GONE);
            mSortDes.setText("1.选择留言类别");
        } else {
            mFiledRecyclerViewDes.setVisibility(View.GONE);
            mFiledRecyclerView.setVisibility(View.GONE);
            mMinistryText.setVisibility(View.VISIBLE);
            mSortDes.setText("选择留言类别");
            initMinistryText();
        }

        // The lists are refreshed only for a fresh message. Each callback filters the new list and
        // passes the current selection so it stays marked.
        if (!isSame) {
            if (isMinistry) {
                MsgSortFieldManager.loadSortList(new MsgSortFieldManager.OnLoadSortListListener() {
                    @Override
                    public void onLoadSortList(ArrayList<MsgSortContent> sortList) {
                        sortAdapter.setData(removeFirstSort(sortList), selectSort);
                    }
                });
            } else {
                MsgSortFieldManager.loadSortList(new MsgSortFieldManager.OnLoadSortListListener() {
                    @Override
                    public void onLoadSortList(ArrayList<MsgSortContent> sortList) {
                        sortAdapter.setData(removeFirstSort(sortList), selectSort);
                    }
                });
            }

            MsgSortFieldManager.loadFieldList(new MsgSortFieldManager.OnLoadFiledListListener() {
                @Override
                public void onLoadFiledList(ArrayList<MsgFieldContent> filedList) {
                    filedAdapter.setData(removeFirstFiled(filedList), selectTopField);
                }
            });
        }

        // The choices are saved into the draft before step three is started.
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WantMessageStepTwoActivity.this, WantMessageStepThreeActivity.class);
                Message message = submitData();
                WantMessageManager.saveCurrentMessage(mContext, message);
                startActivity(intent);
            }
        });

        // Runs once with the restored or default selections so the button state is correct before
        // any tap.
        checkNext();
    }

    private void initMinistryText() {
        String text = mMinistryText.getText().toString();
        SpannableString spannableString = new SpannableString(text);
        mMinistryText.setHighlightColor(mContext.getResources().getColor(com.ixvatro.commonview.R.color.transparent));
        mMinistryText.setMovementMethod(LinkMovementMethod.getInstance());
        mMinistryText.setText(spannableString);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    /**
     * Removes the entry at index 0 when its domain id is -1, working in place on the given list
     * and returning that same list. Only the first entry is checked: ids [-1, 4, 7] become [4, 7],
     * while [4, -1] stays unchanged. Null or empty lists pass through.
     */
    public ArrayList<MsgFieldContent> removeFirstFiled(ArrayList<MsgFieldContent> fieldList) {
        if (CheckUtils.isNoEmptyList(fieldList)) {
            if (-1 == fieldList.get(0).getDomainId()) {
                fieldList.remove(0);
            }
        }
        return fieldList;
    }

    /**
     * Same as removeFirstFiled, but keyed on the type id of a category list.
     */
    public ArrayList<MsgSortContent> removeFirstSort(ArrayList<MsgSortContent> fieldList) {
        if (CheckUtils.isNoEmptyList(fieldList)) {
            if (-1 == fieldList.get(0).getTypeId()) {
                fieldList.remove(0);
            }
        }
        return fieldList;
    }

    /**
     * Builds the draft from the adapters' current state, updating the stored message or a new one.
     * Category and top field are written only when chosen, so earlier values otherwise stay. The
     * sub-field is always overwritten and is set to null when none is chosen.
     */
    private Message submitData() {
        Message message = WantMessageManager.getCurrentMessage();
        if (message == null) {
            message = new Message();
        }
        selectSort = sortAdapter.getSelectSort();
        if (selectSort != null) {
            message.setSortName(selectSort.getTypeName());
            message.setTypeId(selectSort.getTypeId());
            message.setSelectSort(selectSort);
        }

        selectTopField = filedAdapter.getTopField();
        if (selectTopField != null) {
            message.setDomainId(selectTopField.getDomainId());
            message.setDomainName(selectTopField.getDomainName());
            message.setSelectTopField(selectTopField);
        }
        selectSubField = filedAdapter.getSubField();
        if (selectSubField != null) {
            message.setSubDomainId(selectSubField.getDomainId());
            message.setSubDomainName(selectSubField.getDomainName());
            message.setSelectSubField(selectSubField);
        } else {
            message.setSubDomainId(null);
            message.setSubDomainName(null);
            message.setSelectSubField(null);
        }
        return message;
    }

    /**
     * Next requires a category. Outside ministry mode it also requires a top-level field, and a
     * sub-field is never required.
     */
    private void checkNext() {
        if (selectSort != null) {
            if (isMinistry) {
                mNext.setEnabled(true);
            } else {
                if (!isMinistry && selectTopField != null) {
                    mNext.setEnabled(true);
                } else {
                    mNext.setEnabled(false);
                }
            }
        } else {
            mNext.setEnabled(false);
        }
    }
}
