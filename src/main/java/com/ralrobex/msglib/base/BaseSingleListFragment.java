/*
 * Base recycler fragment with a plain list layout plus top, bottom and centre-top containers and a
 * text view that subclasses fill. initView lets the parent set up the list, looks up these views,
 * and then calls initOtherOp, so subclasses can use them there. It also holds request parameters
 * and an empty getCache hook.
 */
package com.ralrobex.msglib.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrobex.msglib.R;
import com.ixvatro.arms.mvp.IPresenter;

public abstract class BaseSingleListFragment<P extends IPresenter> extends RecyclerFragment<P> {
    //内容区域
    protected LinearLayout mTopLayout;
    protected LinearLayout mBottomLayout;
    protected LinearLayout mCenterLayoutTop;
    protected TextView repeatBg;

    protected String categoryId = "20";
    protected String sysCode = null;
    protected String count = "20";
    protected int rows = 20;
    protected String version = "";

    @Override
    public int getLayoutId() {
        return R.layout.msglib_fragment_base_list;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        mTopLayout  = rootView.findViewById(R.id.msglib_fg_base_list_top);
        mBottomLayout  = rootView.findViewById(R.id.msglib_fg_base_list_bottom);
        mCenterLayoutTop  = rootView.findViewById(R.id.msglib_fg_base_list_center_top);
        repeatBg  = rootView.findViewById(R.id.msglib_fg_repeat_iv);

        initOtherOp();
    }

    protected abstract void initOtherOp();

    public void getCache() {

    }

}
