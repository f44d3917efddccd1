/*
 * Shows a stack of slide-in popup panels that list forums, regions or boards, and lets the user
 * pick one. A caller sets up an instance with the chained setters and calls show. show checks the
 * network, inflates the panel, fills an AreaQueryAdapter from a source chosen by ShowForumType
 * (the cache, or an async load through MsgForumsManager) and pushes a PopupWindow onto
 * mPopupWindowList. setNextView reuses the same instance to push a CHILD panel on top, so every
 * panel shares the stack, the listener, the activity and the settings. Dismissing pops the top
 * panel and clears the activity dimming once the last one closes, while setSelectItem closes them
 * all and reports the choice.
 */
package com.ralrobex.msglib.view.area_query;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.msglib.R;
import com.ralrobex.msglib.bean.data.MsgForumAssignPeerContent;
import com.ralrobex.msglib.bean.data.MsgForumContent;
import com.ralrobex.msglib.bean.data.MsgForumsTopGroupData;
import com.ralrobex.msglib.bean.result.BaseMsgResult;
import com.ralrobex.msglib.bean.result.MsgForumsAssignJuniorResult;
import com.ralrobex.msglib.bean.result.MsgForumsAssignPeerResult;
import com.ralrobex.msglib.manager.MsgCacheManager;
import com.ralrobex.msglib.manager.MsgForumsManager;
import com.ralrobex.msglib.view.area_query.adapter.AreaQueryAdapter;
import com.ralrobex.msglib.view.area_query.indexBar.IndexBar;
import com.ralrobex.msglib.view.area_query.suspension.SuspensionDecoration;
import com.ixvatro.arms.base.BaseApplication;
import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.arms.utils.NetworkUtils;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AreaQueryView
{
    /**
     * Decides the title and data source that show uses for a panel. des holds a label and type an
     * int code; neither is read in this class. The setters change the enum constant itself, so any
     * change is seen everywhere the constant is used.
     */
    public enum ShowForumType
    {
        TOP("一级列表",1),
        CHILD("其他下级列表",2),
        MANAGER_TOP("管理模块一级列表",3),
        MANAGER_CHILD("管理模二级块列表",4),
        ASSIGN_PEER("同级交办列表",5),
        ASSIGN_JUNIOR("下级交办列表",6),
        SELECT_CITY("选择城市",7);

        private String des;
        private int type;

        ShowForumType(String des,int type)
        {
            this.des = des;
            this.type = type;
        }

        public String getDes()
        {
            return des;
        }

        public void setDes(String des)
        {
            this.des = des;
        }

        public int getType()
        {
            return type;
        }

        public void setType(int type)
        {
            this.type = type;
        }
    }

    private Activity mContext;
    private ViewGroup mParentView;
    private String mTitle;
    /**
     * Written into the select-city text each time show runs.
     */
    private String mCity = "";
    private ShowForumType mShowType;
    private int mParentFid;
    /**
     * Passed to the adapter and carried over to child panels by setNextView.
     */
    private boolean mOnlyCity = true;//是否只选城市不选县、省
    /**
     * When true and mAddTopData is not empty, CHILD loads put mAddTopData ahead of the loaded
     * children.
     */
    private boolean mIsAddTopData = false;
    private MsgForumContent mParentForum;
    private ArrayList<MsgForumContent> mData;
    private AreaQuerySelectForumListener mSelectForumListener;
    /**
     * Stack of open panels with the topmost last. show adds to it, and each window's dismiss
     * listener removes the last entry.
     */
    private List<PopupWindow> mPopupWindowList = new ArrayList<>();
    private ArrayList<MsgForumContent> mAddTopData;

    /**
     * Reassigned on every show, so these point at the most recently shown panel.
     */
    private LinearLayout selectCityLayout;
    private TextView selectCity;
    private ImageView selectCityDelete;

    public AreaQueryView()
    {
    }

    public AreaQueryView setActivity(Activity context)
    {
        this.mContext = context;
        return this;
    }

    public AreaQueryView setParentView(ViewGroup mParentView)
    {
        this.mParentView = mParentView;
        return this;
    }

    public AreaQueryView setTitle(String mTitle)
    {
        this.mTitle = mTitle;
        return this;
    }

    public AreaQueryView setCity(String mCity)
    {
        this.mCity = mCity;
        return this;
    }

    public AreaQueryView setShowType(ShowForumType mShowType)
    {
        this.mShowType = mShowType;
        return this;
    }

    public AreaQueryView setOnlyCity(boolean mOnlyCity)
    {
        this.mOnlyCity = mOnlyCity;
        return this;
    }

    public AreaQueryView setParentFid(int parentFid)
    {
        this.mParentFid = parentFid;
        return this;
    }

    public AreaQueryView setParentForum(MsgForumContent parentForum)
    {
        this.mParentForum = parentForum;
        return this;
    }

    public AreaQueryView setData(ArrayList<MsgForumContent> data)
    {
        this.mData = data;
        return this;
    }

    public AreaQueryView setIsAddTopData(boolean isAddTopData)
    {
        mIsAddTopData = isAddTopData;
        return this;
    }

    public AreaQueryView setAddTopData(ArrayList<MsgForumContent> addTopData)
    {
        mAddTopData = addTopData;
        return this;
    }

    /**
     * Changes this same instance rather than a copy: it sets the title, parent fid and CHILD type,
     * then pushes a new panel. Afterwards mShowType stays CHILD, and mParentForum and mData keep
     * their earlier values. The method returns quietly if the activity or parent view was never
     * set, or if the fid is null.
     */
    public void setNextView(Integer bundleString, String headTitle)
    {
        if (mContext == null ||
                mParentView == null ||
                bundleString == null)
        {
            return;
        }

        this.setTitle(headTitle)
                .setParentFid(bundleString)
                .setShowType(AreaQueryView.ShowForumType.CHILD)
                .setActivity(mContext)
                .setOnlyCity(mOnlyCity)
                .setIsAddTopData(mIsAddTopData)
                .setParentView(mParentView)
                .show();
    }

    public AreaQueryView setSelectForumListener(AreaQuerySelectForumListener selectForumListener)
    {
        this.mSelectForumListener = selectForumListener;
        return this;
    }

    /**
     * When offline it only shows a toast and pushes no panel, so the stack and dimming stay as
     * they were.
     */
    public AreaQueryView show()
    {
        if(!NetworkUtils.isNetConnected(BaseApplication.getContext()))
        {
            ToastUtils.showShort(BaseApplication.getContext(), R.string.net_error_message);
            return this;
        }

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.msglib_view_area_query, mParentView, false);
        RelativeLayout layout = view.findViewById(R.id.msglib_view_area_query_layout);
        selectCityLayout = view.findViewById(R.id.msglib_view_area_query_select_city_layout);
        selectCity = view.findViewById(R.id.msglib_view_area_query_select_city);
        selectCityDelete = view.findViewById(R.id.msglib_view_area_query_select_city_delete);
        selectCityDelete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // setSelectItem(null) closes every open panel and then reports null to the
                // listener, which clears the choice.
                selectCity.setText("全国");
                setSelectItem(null);
            }
        });

        selectCity.setText(mCity);
        // The selected-city strip is made visible only for SELECT_CITY.
        if(ShowForumType.SELECT_CITY == mShowType)
        {
            selectCityLayout.setVisibility(View.VISIBLE);
        }

        ImageView arrowBack = view.findViewById(R.id.msglib_view_area_query_back_iv);
        TextView titleTv = view.findViewById(R.id.msglib_view_area_query_title_tv);
        RecyclerView recyclerView = view.findViewById(R.id.rv);
        TextView tvSideBarHint = view.findViewById(R.id.tvSideBarHint);//HintTextView 显示当前所在字母首字母的TextView
        final IndexBar indexBar = view.findViewById(R.id.indexBar);//右边的indexbar
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        final AreaQueryAdapter areaQueryAdapter = new AreaQueryAdapter(this,mContext,mParentView);
        areaQueryAdapter.setOnlyCity(mOnlyCity);
        areaQueryAdapter.setIsAddTopData(mIsAddTopData);
        recyclerView.setAdapter(areaQueryAdapter);
        // The hint and index bar start hidden. Only setTopForumsData makes the index bar visible
        // again.
        tvSideBarHint.setVisibility(View.GONE);
        indexBar.setVisibility(View.INVISIBLE);
        // mShowType must be set before show is called, because a null value throws
        // NullPointerException at this switch. CHILD, ASSIGN_PEER and ASSIGN_JUNIOR fill the
        // adapter later, from async callbacks.
        switch (mShowType)
        {
            case TOP:
                titleTv.setText("选择领导");
                setTopForumsData(recyclerView, areaQueryAdapter, indexBar, tvSideBarHint, linearLayoutManager);
                break;
            case CHILD:
                titleTv.setText(mTitle);
                setChildForumsData(mParentFid, mParentForum, areaQueryAdapter);
                break;
            case MANAGER_TOP:
                titleTv.setText("选择管理板块");
                setManageForumsData(areaQueryAdapter);
                break;
            case MANAGER_CHILD:
                titleTv.setText(mTitle);
                // Type 1 is set for both manager lists, MANAGER_CHILD here and MANAGER_TOP in
                // setManageForumsData, and for no other case.
                areaQueryAdapter.setType(1);
                areaQueryAdapter.setData(mData);
                break;
            case ASSIGN_PEER:
                titleTv.setText("同级交办");
                setAssignPeerForumsData(mParentFid, areaQueryAdapter);
                break;
            case ASSIGN_JUNIOR:
                titleTv.setText("下级交办");
                setAssignJuniorForumsData(mParentFid, areaQueryAdapter);
                break;
            case SELECT_CITY:
                titleTv.setText("选择城市");
                setTopForumsData(recyclerView, areaQueryAdapter, indexBar, tvSideBarHint, linearLayoutManager);
                break;
            default:
                titleTv.setText(mTitle);
                setChildForumsData(mParentFid, mParentForum, areaQueryAdapter);
                break;
        }

        arrowBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismissCurPopupWindow();
            }
        });

        // The panel is anchored to the parent view and pushed onto the stack.
        showPopupWindow(mParentView, view, layout);
        return this;
    }

    /**
     * Synchronous: the same cached list feeds the adapter, the suspension headers and the index
     * bar, so the headers and the index letters line up with the rows.
     */
    private void setTopForumsData(RecyclerView recyclerView, AreaQueryAdapter areaQueryAdapter,
                                  IndexBar indexBar, TextView decorationTextView, LinearLayoutManager linearLayoutManager)
    {
        ArrayList<MsgForumContent> topForums = MsgCacheManager.getTopForums();
        areaQueryAdapter.setData(topForums, true);
        recyclerView.addItemDecoration(new SuspensionDecoration(mContext, topForums));
        indexBar.setmPressedShowTextView(decorationTextView)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(linearLayoutManager);//设置RecyclerView的LayoutManager
        indexBar.setmSourceDatas(topForums).invalidate();
        indexBar.setVisibility(View.VISIBLE);
    }

    /**
     * Asynchronous. On fail nothing happens, so the panel stays empty.
     */
    private void setChildForumsData(Integer parentFid, final MsgForumContent parentForum, final AreaQueryAdapter areaQueryAdapter)
    {
        MsgForumsManager.loadForumsChildList(parentFid, new MsgForumsManager.LoadProvinceCityForumListener()
        {
            @Override
            public void success(ArrayList<MsgForumContent> data)
            {
                if (mIsAddTopData && CheckUtils.isNoEmptyList(mAddTopData))
                {
                    // Inserting at index 0 puts the extra top entries first. For example, 2 extra
                    // entries plus 5 children give 7 rows, with the 2 extras at positions 0 and 1.
                    data.addAll(0, mAddTopData);
                }

                if (parentForum != null)
                {
                    for (MsgForumContent content : data)
                    {
                        // Gives each child a link to the forum it was opened from, before the list
                        // reaches the adapter.
                        content.setParent(parentForum);
                    }
                }
                areaQueryAdapter.setData(data);
            }

            @Override
            public void fail()
            {

            }
        });
    }

    /**
     * Flattens every group's forum list into a single list. If the cache is empty the method
     * returns early, leaving the adapter empty and its type unchanged.
     */
    private void setManageForumsData(AreaQueryAdapter areaQueryAdapter)
    {
        ArrayList<MsgForumContent> data = new ArrayList<>();
        ArrayList<MsgForumsTopGroupData> managerForums = MsgCacheManager.getManagerForums();
        if(CheckUtils.isEmptyList(managerForums))
        {
            return;
        }

        for (MsgForumsTopGroupData topGroupData : managerForums)
        {
            data.addAll(topGroupData.getForumList());
        }
        areaQueryAdapter.setType(1);
        areaQueryAdapter.setData(data);
    }

    private void setAssignPeerForumsData(Integer parentFid, final AreaQueryAdapter areaQueryAdapter)
    {
        MsgForumsManager.loadForumsAssignPeer(parentFid, new MsgForumsManager.LoadForumListener()
        {
            @Override
            public void success(BaseMsgResult data)
            {
                // A result of any other type is ignored, and the panel stays empty.
                if (data != null && data instanceof MsgForumsAssignPeerResult)
                {
                    ArrayList<MsgForumAssignPeerContent> peerContents = ((MsgForumsAssignPeerResult) data).getResultData();
                    if(CheckUtils.isEmptyList(peerContents))
                    {
                        // An empty peer list shows a toast and leaves the panel empty.
                        ToastUtils.showShort(mContext,"没有可选择的同级板块可供交办");
                        return;
                    }

                    ArrayList<MsgForumContent> data1 = new ArrayList<>();
                    for (MsgForumAssignPeerContent peerContent : peerContents)
                    {
                        // Null peer entries are skipped, so the adapter may receive fewer rows
                        // than the server returned.
                        if(peerContent == null)
                        {
                            continue;
                        }

                        // Each peer group becomes a MsgForumContent, with its group id as the fid
                        // and its group name as the name. hasChildren is false, so it is shown as
                        // a leaf.
                        MsgForumContent msgForumContent = new MsgForumContent();
                        msgForumContent.setFid(peerContent.getGroupId());
                        msgForumContent.setName(peerContent.getGroupName());
                        msgForumContent.setHasChildren(false);
                        data1.add(msgForumContent);
                    }

                    areaQueryAdapter.setData(data1);
                }
            }

            @Override
            public void fail()
            {

            }
        });
    }

    private void setAssignJuniorForumsData(Integer parentFid, final AreaQueryAdapter areaQueryAdapter)
    {
        MsgForumsManager.loadForumsAssignJunior(parentFid, new MsgForumsManager.LoadForumListener()
        {
            @Override
            public void success(BaseMsgResult data)
            {
                if (data != null && data instanceof MsgForumsAssignJuniorResult)
                {
                    // Junior results are already MsgForumContent, so the list goes to the adapter
                    // without conversion.
                    ArrayList<MsgForumContent> juniorContents = ((MsgForumsAssignJuniorResult) data).getResultData();
                    if(CheckUtils.isEmptyList(juniorContents))
                    {
                        ToastUtils.showShort(mContext,"没有可选择的下级板块可供交办");
                        return;
                    }

                    ArrayList<MsgForumContent> data1 = juniorContents;
                    areaQueryAdapter.setData(data1);
                }
            }

            @Override
            public void fail()
            {

            }
        });
    }

    /**
     * Each panel is 300dp wide and fills the height, on a semi-transparent black background. It is
     * focusable, so key events reach its content view.
     */
    public void showPopupWindow(View anchorView, final View subView, final View rootView)
    {
        //创建popupWindow对象
        final PopupWindow popupWindow = new PopupWindow(subView,
                DeviceParameter.dip2px(BaseApplication.getContext(), 300F),
                WindowManager.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popupWindow.setOutsideTouchable(true);

        // 设置popupWindow里的按钮的事件
        popupWindow.getContentView().setFocusable(true);
        popupWindow.getContentView().setFocusableInTouchMode(true);
        // Back (on key down) closes only the topmost panel, so the user steps back one level at a
        // time.
        rootView.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK)
                {
                    dismissCurPopupWindow();
                    return true;
                }

                return false;
            }
        });

        popupWindow.setTouchInterceptor(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // A touch outside the panel also closes only the topmost panel.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
                {
                    dismissCurPopupWindow();
                    return true;
                }
                return false;
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            public void onDismiss()
            {
                // Assumes the window being dismissed is the last in the list. When the element
                // removed was at index 0, no panels are left, so the dimming is cleared.
                if (mPopupWindowList != null && mPopupWindowList.size() > 0)
                {
                    int index = mPopupWindowList.size() - 1;
                    mPopupWindowList.remove(index);
                    if (index == 0)
                    {
                        dismissDarkBg();
                    }
                }
            }
        });
        popupWindow.setAnimationStyle(R.style.anim_menu_right);
        popupWindow.update();

        //设置PopupWindow显示的位置
        popupWindow.showAtLocation(anchorView, Gravity.RIGHT, 0, 0);

        // The dimming is applied 120ms later, and only if this panel is still showing. A panel
        // closed within that delay never dims the activity.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (popupWindow.isShowing())
                {
                    showDarkBg();
                }
            }
        }, 120L);

        // Added after showAtLocation, so the stack order matches the order the panels appear on
        // screen.
        mPopupWindowList.add(popupWindow);
    }

    /**
     * Closes panels from the top down. Each dismiss fires onDismiss, which removes the last entry,
     * so the falling index always points at an entry that is still there. With 3 panels,
     * dismissing index 2 removes entry 2, then 1, then 0, and removing 0 clears the dimming. The
     * listener is called only after all the panels are closed.
     */
    public void setSelectItem(MsgForumContent msgForumContent)
    {
        if (mPopupWindowList != null && mPopupWindowList.size() > 0)
        {
            for (int index = mPopupWindowList.size() - 1; index >= 0; index--)
            {
                mPopupWindowList.get(index).dismiss();
            }
        }

        if (mSelectForumListener != null)
        {
            mSelectForumListener.selectForum(msgForumContent);
        }
    }

    /**
     * Closes only the topmost panel. Its dismiss listener removes it from the stack.
     */
    public void dismissCurPopupWindow()
    {
        if (mPopupWindowList != null && mPopupWindowList.size() > 0)
        {
            int index = mPopupWindowList.size() - 1;
            mPopupWindowList.get(index).dismiss();
        }
    }

    /**
     * Dims the activity's own window to 40% alpha, under the popups.
     */
    public void showDarkBg()
    {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 0.4f;
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * Returns the activity window to full alpha and removes the dim-behind flag.
     */
    public void dismissDarkBg()
    {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 1f;
        mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * Called once per selection with the chosen forum, or with null when the selected city is
     * cleared with the delete button.
     */
    public interface AreaQuerySelectForumListener
    {
        void selectForum(MsgForumContent msgForumContent);
    }
}
