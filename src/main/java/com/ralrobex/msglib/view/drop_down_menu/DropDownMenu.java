/*
 * Builds a tab bar with a drop-down panel: a vertical layout holds a horizontally scrolling row of
 * tabs, an underline, and a frame that stacks the caller's content, a mask and a panel of popup
 * views. After construction, setDropDownMenu creates one tab per text and places the popup views
 * so that tab k owns popup child k. Tapping a tab runs switchMenu, which opens the panel and mask,
 * shows that tab's popup and hides the others. Tapping the same tab or the mask runs closeMenu.
 * The open tab is kept in current_tab_position as a child index in the tab row, and the listeners
 * receive that index halved, which is the tab number.
 */
package com.ralrobex.msglib.view.drop_down_menu;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrobex.msglib.R;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;

import java.util.List;

/**
 * 顶部下拉菜单
 *
 */

public class DropDownMenu extends LinearLayout {


    /**
     * Drawable resource ids for the tab arrow when its menu is open and when it is closed; they
     * stay 0 unless the matching attributes are set.
     */
    private int menuSelectedIcon;
    private int menuUnselectedIcon;

    /**
     * Third child of this layout; after setDropDownMenu it stacks the content column, the mask and
     * the popup panel in that order, so the panel and mask draw over the content.
     */
    private FrameLayout containerView;

    //tab点击事件 及 弹出框消失回调
    private OnTabClickListener mTabClickListener;
    private OnViewDismissClickListener mOnViewDismissClickListener;

    //tabMenuView里面选中的tab位置，-1表示未选中
    private int current_tab_position = -1;
    //tab之间分割线颜色
    private int dividerColor = 0xffcccccc;
    //字体选中和未选中的颜色
    private int textSelectedColor = 0xff890c85;
    private int textUnselectedColor = 0xff111111;
    //遮罩颜色
    private int maskColor = 0x88888888;
    //tab字体大小
    private int menuTextSize = 14;
    //弹出菜单高度占屏幕高度的比例
    private float menuHeightPercent = 0.5f;
    //tab的父view，里面是多个tab 的text和箭头
    private LinearLayout tabMenuView;
    //popupMenuViews 父view,弹出view变化的容器
    private FrameLayout popupMenuViews;
    //其他view的父容器
    private FrameLayout topOtherView;
    //灰色遮罩
    private View maskView;
    //tab底部线
    private View underLine;
    //tab点击是否有效
    private boolean mTabClickable = true;

    /**
     * This constructor delegates to the three-argument one, which builds the tab row, underline
     * and container.
     */
    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DropDownMenu);

        int underlineColor = a.getColor(R.styleable.DropDownMenu_underlineColor, 0xffcccccc);
        dividerColor = a.getColor(R.styleable.DropDownMenu_dividerColor, dividerColor);
        textSelectedColor = a.getColor(R.styleable.DropDownMenu_textSelectedColor, textSelectedColor);
        textUnselectedColor = a.getColor(R.styleable.DropDownMenu_textUnselectedColor, textUnselectedColor);
        int menuBackgroundColor = a.getColor(R.styleable.DropDownMenu_menuBackgroundColor, 0xffffffff);
        maskColor = a.getColor(R.styleable.DropDownMenu_maskColor, maskColor);
        // getDimensionPixelSize returns the default unchanged, so without the attribute the text
        // size is 14 pixels, and addTab applies it in pixels.
        menuTextSize = a.getDimensionPixelSize(R.styleable.DropDownMenu_menuTextSize, menuTextSize);
        menuSelectedIcon = a.getResourceId(R.styleable.DropDownMenu_menuSelectedIcon, menuSelectedIcon);
        menuUnselectedIcon = a.getResourceId(R.styleable.DropDownMenu_menuUnselectedIcon, menuUnselectedIcon);
        // setDropDownMenu reads this fraction once to size the panel; changing it later has no
        // effect on a panel already built.
        menuHeightPercent = a.getFloat(R.styleable.DropDownMenu_menuMenuHeightPercent, menuHeightPercent);

        a.recycle();
        //init tabMenuView and add tabMenuView
        LayoutParams containerLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The scroll view lets a row of more than five wrap-content tabs run past the screen edge.
        // fillViewport stretches the row to full width when the tabs fit, so weighted tabs can
        // share the width.
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        scrollView.setLayoutParams(containerLp);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setFillViewport(true);

        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(menuBackgroundColor);
        tabMenuView.setLayoutParams(containerLp);
        scrollView.addView(tabMenuView);
        // Fixed indices keep the order tab row, underline, container from top to bottom.
        addView(scrollView, 0);
        underLine = new View(getContext());
        underLine.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(1)));
        underLine.setBackgroundColor(underlineColor);
        addView(underLine, 1);

        containerView = new FrameLayout(context);
        containerView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(containerView, 2);

    }

    /**
     * 初始化DropDownMenu
     */
    public void setDropDownMenu(@NonNull List<String> tabTexts, @NonNull List<View> popupViews,
                                @NonNull View otherView) {
        // Tabs and popups pair by position, so the two lists must be the same length or a tab
        // would point at a missing popup child.
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException(
                    "params not match, tabTexts.size() should be equal popupViews.size()");
        }
        // addTab appends tab, divider, tab, ... so tab k sits at row index 2k; every method that
        // steps by 2 or halves an index relies on this spacing.
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts, i);

        }
        // topOtherView is an empty frame that callers can fill through getTopOtherView; it sits
        // above otherView, which fills the remaining height.
        LinearLayout containerView1 = new LinearLayout(getContext());
        containerView1.setOrientation(VERTICAL);
        topOtherView = new FrameLayout(getContext());
        topOtherView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        containerView1.addView(topOtherView, 0);
        otherView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        containerView1.addView(otherView, 1);

        containerView.addView(containerView1, 0);
        //init maskView
        maskView = new View(getContext());
        maskView.setLayoutParams(
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        maskView.setBackgroundColor(maskColor);
        // Tapping the masked area outside the panel closes the open menu.
        maskView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                closeMenu();
            }
        });
        containerView.addView(maskView, 1);
        // The mask stays hidden until switchMenu opens a menu from the closed state.
        maskView.setVisibility(View.GONE);
        //移除已有的弹出容器
        if (containerView.getChildAt(2) != null)
            containerView.removeViewAt(2);
        popupMenuViews = new FrameLayout(getContext());
        // Example: on a screen 1920 px high with menuHeightPercent 0.5, the panel is 960 px high
        // whatever its content.
        popupMenuViews.setLayoutParams(
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (getScreenSize(getContext()).y * menuHeightPercent)));
        //init popupMenuViews
        popupMenuViews.setVisibility(View.GONE);
        containerView.addView(popupMenuViews, 2);
        // Popup i goes to panel index i, matching the tab at row index 2i; switchMenu maps a row
        // index back with i / 2.
        for (int i = 0; i < popupViews.size(); i++) {
            popupViews.get(i).setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            popupMenuViews.addView(popupViews.get(i), i);
        }
    }


    /**
     * 设置底部横线颜色，true为选中色
     */
    public void setUnderLineTheme(boolean select) {
        // true uses the selected text color; false uses a fixed color.
        if (select) {
            underLine.setBackgroundColor(textSelectedColor);
        } else {
            underLine.setBackgroundColor(Color.parseColor("#f0f0f0"));
        }
    }

    /**
     * 隐藏底部横线
     */
    public void hideUnderLine() {
        underLine.setVisibility(GONE);
    }

    /**
     * 添加一个tab到tabMenuView
     */
    private void addTab(@NonNull List<String> tabTexts, int i) {
        //每一个tab的父view

        final LinearLayout tabLayout = new LinearLayout(getContext());

        tabLayout.setOrientation(HORIZONTAL);


        tabLayout.setGravity(Gravity.CENTER);

        // tabTexts.size() > 5 : 防止 当通道多时显示在一个屏幕下，造成拥挤
        if (tabTexts.size() > 5) {
            // With more than five tabs, each tab takes its text width plus 10 dp padding per side
            // and the row scrolls. With five or fewer, width 0 and weight 1 split the row equally.
            tabLayout.setLayoutParams(new LayoutParams(
                    LayoutParams.WRAP_CONTENT, dp2px(35)));
            tabLayout.setPadding(dp2px(10), 0, dp2px(10), 0);
        } else {
            tabLayout.setLayoutParams(new LayoutParams(0, dp2px(35), 1.0f));
        }


        //tab的text
        TextView tab = new TextView(getContext());
        // A single line with an end ellipsis and at most 6 ems keeps a long label from widening
        // its tab.
        tab.setSingleLine();
        tab.setEllipsize(TextUtils.TruncateAt.END);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(dp2px(5), 0, 0, 0);

        // menuTextSize already holds pixels, hence the pixel unit here.
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuTextSize);
        tab.setText(tabTexts.get(i));
        tab.setMaxEms(6);
        tab.setTextColor(textUnselectedColor);
        //tab的图标,顶部菜单的箭头
        ImageView menuImg = new ImageView(getContext());
        tab.setGravity(Gravity.CENTER);
        LayoutParams imgLayoutParam = new LayoutParams(dp2px(15), dp2px(15));
        // These margins are raw pixels, unlike the 15 dp icon size.
        imgLayoutParam.setMargins(3, 0, 10, 0);
        menuImg.setLayoutParams(imgLayoutParam);
        //箭头图标
        menuImg.setImageResource(menuUnselectedIcon);
        // The order matters: closeMenu and switchMenu cast child 0 to the label and child 1 to the
        // arrow.
        tabLayout.addView(tab, 0);
        tabLayout.addView(menuImg, 1);
        //为每个tab添加点击监听
        tabLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Passes the tab layout itself; switchMenu finds it by identity among the row's
                // children.
                switchMenu(tabLayout);
            }
        });
        tabMenuView.addView(tabLayout);
        //tab之间的分割线
        if (i < tabTexts.size() - 1) {
            // Dividers go only between tabs, so n tabs give 2n - 1 row children; for example, 3
            // tabs give 5.
            View view = new View(getContext());
            LayoutParams lp4View = new LayoutParams(dp2px(0), ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(lp4View);
            view.setBackgroundColor(dividerColor);
            tabMenuView.addView(view);
        }
    }

    /**
     * 修改当前选中tab上面显示文字
     */
    public void setTabText(String text) {
        // current_tab_position is already a row index, so no doubling is needed; with no open tab,
        // nothing changes.
        if (current_tab_position != -1) {
            TextView tv = (TextView) ((LinearLayout) tabMenuView.getChildAt(current_tab_position)).getChildAt(0);
            tv.setText(text);
        }
    }

    public void setTabText(int index, String text) {
        // Converts the tab number to a row index. With 3 tabs (5 children), tab 2 maps to index 4
        // and is changed, while tab 3 maps to index 6 and is ignored.
        int ray = index * 2;
        if (ray < tabMenuView.getChildCount()) {
            TextView tv = (TextView) ((LinearLayout) tabMenuView.getChildAt(ray)).getChildAt(0);
            tv.setText(text);
        }
    }

    /**
     * 改变tab的点击状态
     */
    public void setTabClickable(boolean clickable) {
        // Stepping by 2 visits only tab layouts and skips the dividers.
        for (int i = 0; i < tabMenuView.getChildCount(); i = i + 2) {
            View view = tabMenuView.getChildAt(i);
            view.setClickable(clickable);
        }
    }

    /**
     * 设置点击tab的具体操作
     */
    public void setOnTabClickListener(OnTabClickListener listener) {
        mTabClickListener = listener;
    }

    /**
     * 设置弹出框消失时的回调
     */
    public void setOnViewDismissClickListener(OnViewDismissClickListener listener) {
        mOnViewDismissClickListener = listener;
    }

    /**
     * 设置顶部点击开关
     */
    public void setDropDownClickable(boolean able) {
        // switchMenu checks this only after OnTabClick has fired, so a disabled bar still reports
        // taps but neither opens nor closes menus.
        this.mTabClickable = able;
    }

    /**
     * 关闭menu
     */
    public void closeMenu() {
        // Resets the open tab's label and arrow, hides the whole panel and the mask with out
        // animations, and reports the tab number. It then clears the position so isShowing returns
        // false. The panel's children keep their own visibility until switchMenu sets them again.
        if (current_tab_position != -1) {
            ((TextView) ((LinearLayout) tabMenuView.getChildAt(current_tab_position)).getChildAt(0)).setTextColor(textUnselectedColor);
            ((ImageView) ((LinearLayout) tabMenuView.getChildAt(current_tab_position)).getChildAt(1)).setImageResource(menuUnselectedIcon);
            popupMenuViews.setVisibility(View.GONE);
            popupMenuViews.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.msglib_drop_down_menu_out));
            maskView.setVisibility(View.GONE);
            maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.msglib_drop_down_mask_out));
            if (mOnViewDismissClickListener != null) {
                mOnViewDismissClickListener.OnViewDismiss(current_tab_position / 2);
            }
            current_tab_position = -1;
        }
    }

    /**
     * 关闭menu，不带动画
     */
    public void closeMenuNoAnimation() {
        // Same steps as closeMenu without the animations, for callers that need the panel gone at
        // once.
        if (current_tab_position != -1) {
            ((TextView) ((LinearLayout) tabMenuView.getChildAt(current_tab_position)).getChildAt(0)).setTextColor(textUnselectedColor);
            ((ImageView) ((LinearLayout) tabMenuView.getChildAt(current_tab_position)).getChildAt(1)).setImageResource(menuUnselectedIcon);
            popupMenuViews.setVisibility(View.GONE);
            maskView.setVisibility(View.GONE);
            if (mOnViewDismissClickListener != null) {
                mOnViewDismissClickListener.OnViewDismiss(current_tab_position / 2);
            }
            current_tab_position = -1;
        }
    }

    /**
     * 下拉项是否显示
     */
    public boolean isShowing() {
        return current_tab_position != -1;
    }

    /**
     * 切换menu
     */
    private void switchMenu(ViewGroup target) {
        System.out.println(current_tab_position);
        // Fires before the clickable check and before any state changes, with the tab number of
        // the tapped layout.
        if (mTabClickListener != null) {
            mTabClickListener.OnTabClick(tabMenuView.indexOfChild(target) / 2);
        }
        // One pass over the tabs: the tapped tab toggles, and every other tab is reset with its
        // popup hidden. Example with 3 tabs and tab 1 open (position 2): tapping tab 2 (index 4)
        // resets indices 0 and 2, selects index 4, and leaves the panel visible because the
        // position was not -1.
        for (int i = 0; i < tabMenuView.getChildCount(); i = i + 2) {
            // Returning at the first tab leaves every tab and the panel unchanged.
            if (!mTabClickable) return;
            if (target == tabMenuView.getChildAt(i)) {
                // Tapping the already open tab closes the whole menu.
                if (current_tab_position == i) {
                    closeMenu();
                } else {
                    // Only an opening from the closed state shows the panel and mask with in
                    // animations; moving between tabs only swaps which popup child is visible.
                    if (current_tab_position == -1) {
                        popupMenuViews.setVisibility(View.VISIBLE);
                        popupMenuViews.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.msglib_drop_down_menu_in));
                        maskView.setVisibility(View.VISIBLE);
                        maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.msglib_drop_down_mask_in));
                        popupMenuViews.getChildAt(i / 2).setVisibility(View.VISIBLE);
                    } else {
                        popupMenuViews.getChildAt(i / 2).setVisibility(View.VISIBLE);
                    }
                    //选择tab颜色切换
                    current_tab_position = i;
                    ((TextView) ((LinearLayout) tabMenuView.getChildAt(i)).getChildAt(0)).setTextColor(textSelectedColor);
                    ((ImageView) ((LinearLayout) tabMenuView.getChildAt(i)).getChildAt(1)).setImageResource(menuSelectedIcon);
                }
            } else {
                //其他tab恢复未选中颜色
                ((TextView) ((LinearLayout) tabMenuView.getChildAt(i)).getChildAt(0)).setTextColor(textUnselectedColor);
                ((ImageView) ((LinearLayout) tabMenuView.getChildAt(i)).getChildAt(1)).setImageResource(menuUnselectedIcon);
                //隐藏popupMenuViews下对应的列表
                popupMenuViews.getChildAt(i / 2).setVisibility(View.GONE);
                // Fires for each tab that was not tapped, on every tap that passes the clickable
                // check, whether or not that tab's popup was open.
                if (mOnViewDismissClickListener != null) {
                    mOnViewDismissClickListener.OnViewDismiss(i / 2);
                }
            }
        }
    }

    /**
     * 根据index隐藏相应顶部标签
     */
    public void setTabMenuViewGone(int[] i) {
        // i holds tab numbers, and each row index j is compared with i[k] * 2. A matched tab is
        // hidden. An unmatched tab is made visible only if it is not already gone, so a tab hidden
        // earlier stays hidden until showAllTabMenuView. An empty array changes nothing.
        int size = tabMenuView.getChildCount();
        for (int j = 0; j < size; j = j + 2) {
            View view = tabMenuView.getChildAt(j);
            if (view != null) {
                for (int k = 0; k < i.length; k++) {
                    if (j == i[k] * 2) {
                        view.setVisibility(View.GONE);
                    } else {
                        if (View.GONE != view.getVisibility())
                            view.setVisibility(View.VISIBLE);
                    }
                }

            }
        }
    }


    /**
     * Makes every tab visible again, undoing setTabMenuViewGone; the dividers are not touched.
     */
    public void showAllTabMenuView() {
        int size = tabMenuView.getChildCount();
        for (int j = 0; j < size; j = j + 2) {
            View view = tabMenuView.getChildAt(j);
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    public LinearLayout getTabMenuView() {
        return tabMenuView;
    }

    public void modifyTabText(int index, String text) {
        // When index * 2 is past the last child, getChildAt returns null and the checks below skip
        // it, so a tab outside the range is left alone.
        if (index < tabMenuView.getChildCount()) {
            View view = tabMenuView.getChildAt(index * 2);
            if (view != null && view instanceof LinearLayout) {
                View tv = ((LinearLayout) view).getChildAt(0);
                if (tv != null && tv instanceof TextView) {
                    ((TextView) tv).setText(text);
                }
            }
        }
    }

    public FrameLayout getTopOtherView() {
        return topOtherView;
    }

    public int dp2px(float values) {
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 2.75, 35 dp is
        // 96.25 + 0.5 = 96.75, which gives 96 px.
        float v = getResources().getDisplayMetrics().density;
        return (int) (v * values + 0.5);
    }

    /**
     * 获取屏幕的宽高
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public Point getScreenSize(Context context) {

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        Display display = wm.getDefaultDisplay();
        Point point;
        // Below API 13, Display.getSize is unavailable, so the older width and height getters are
        // used.
        if (Build.VERSION.SDK_INT < 13) {
            point = new Point(display.getWidth(), display.getHeight());
        } else {
            point = new Point();
            display.getSize(point);
        }
        return point;
    }


    /**
     * Receives the 0-based tab number of a tapped tab, before any opening or closing happens.
     */
    public interface OnTabClickListener {
        void OnTabClick(int pos);
    }

    /**
     * Receives a tab number when closeMenu or closeMenuNoAnimation hides that tab's popup, or when
     * a tap on another tab does.
     */
    public interface OnViewDismissClickListener {
        void OnViewDismiss(int pos);
    }

}
