/*
 * Wraps a screen's layout in a shared toolbar layout, with a back icon and a title above a
 * container that receives the screen's own content. attachToActivity or attachToFragment must run
 * first, because they fill the view fields and the activity field that every setter and onClick
 * read. Before that, most setters do nothing. setTitleText(int), setTitlePosition, the action-view
 * setters and setCustomToolbarView either use the activity or the toolbar without a null check, or
 * return early. Tapping the back icon runs an optional BackListener and then the activity's normal
 * back handling.
 */
package com.ixvatro.commonview.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvatro.arms.utils.ArmsUtils;
import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.commonsdk.utils.CommonUtils;
import com.ixvatro.commonview.R;

/**
 * <pre>
 *     desc   : 公共的ToolBar代理
 * </pre>
 */

public class ToolBarDelegate implements View.OnClickListener {
    /**
     * Values accepted by setTitlePosition: TITLE_POS_LEFT places the title beside the back icon,
     * and TITLE_POS_MIDDLE centres it in the toolbar.
     */
    public static final int TITLE_POS_LEFT = 0;
    public static final int TITLE_POS_MIDDLE = 1;

    private RelativeLayout toolbar = null;
    private TextView toolbarTitle = null;
    private ImageView navBackBtn = null;
    private TextView leftTextView ;
    private BackListener backListener;
    /**
     * 内容需要显示的区域
     */
    private View contentView = null;

    /**
     * Host activity, set by either attach method. It supplies strings, resources and dp
     * conversion, and it receives onBackPressed when the back icon is tapped.
     */
    private Activity activity = null;

    /**
     * 附加到Activity
     */
    public void attachToActivity(Activity activity, int layoutId) {

        // The activity is stored before anything else, because the setTitleText and
        // setTitlePosition calls later in this method read it.
        this.activity = activity;

        View rootView =
                LayoutInflater.from(activity).inflate(R.layout.activity_toolbar, null, false);

        toolbar = (RelativeLayout) rootView.findViewById(R.id.toolbar);
        navBackBtn = (ImageView) rootView.findViewById(R.id.back_icon);
        navBackBtn.setImageResource(R.drawable.ic_arrow_left_white);
        navBackBtn.setOnClickListener(this);
        toolbarTitle = (TextView) rootView.findViewById(R.id.title);
        leftTextView = (TextView) rootView.findViewById(R.id.close);
        LinearLayout bar = (LinearLayout) rootView.findViewById(R.id.toolBarContainer);
        // The screen's layout is given MATCH_PARENT in both directions, so it fills the toolbar
        // layout's container below the bar.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        bar.addView(this.activity.getLayoutInflater().inflate(layoutId, null), layoutParams);

        // 标题取Activity的label，与应用名相同时不显示
        String title = "";
        // If the label lookup throws, title stays "" and the toolbar shows no title. If only the
        // app-name lookup throws, the label is kept.
        try {
            title = activity.getPackageManager().getActivityInfo(activity.getComponentName(),
                    PackageManager.GET_META_DATA).loadLabel(activity.getPackageManager()).toString();
            try {
                // When the activity has no label of its own, it usually resolves to the
                // application label. Blanking a title equal to the app name keeps the app name
                // from showing as a screen title.
                if (CommonUtils.getAppName(activity).equals(title)) {
                    title = "";
                }
            } catch (Exception e) {
            }
        } catch (Exception e) {
        }
        setTitleText(title);
        setTitlePosition(TITLE_POS_MIDDLE);

        rootView.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
        );

        // The whole tree is built and sized before it replaces the activity's content, so the
        // activity receives one finished hierarchy.
        this.activity.setContentView(rootView);

    }


    /**
     * 附加到Fragment
     */
    public View attachToFragment(Fragment fragment, LayoutInflater inflater, ViewGroup container, int layoutId) {
        // Unlike attachToActivity, this sets no title and no title position. It also leaves
        // leftTextView unassigned, and it makes the title fake-bold.
        activity = fragment.getActivity();

        // Inflating against the container with attachToRoot false gives rootView the container's
        // layout params without adding it. The fragment framework attaches the returned view
        // itself.
        View rootView =
                inflater.inflate(R.layout.activity_toolbar, container, false);

        toolbar = (RelativeLayout) rootView.findViewById(R.id.toolbar);
        navBackBtn = (ImageView) rootView.findViewById(R.id.back_icon);
        navBackBtn.setImageResource(R.drawable.ic_arrow_left_white);
        navBackBtn.setOnClickListener(this);
        toolbarTitle = (TextView) rootView.findViewById(R.id.title);
        toolbarTitle.getPaint().setFakeBoldText(true);
        LinearLayout bar = (LinearLayout) rootView.findViewById(R.id.toolBarContainer);
        bar.addView(activity.getLayoutInflater().inflate(layoutId, null));

        return rootView;
    }


    @Override
    public void onClick(View v) {

        int id = v.getId();

        // The listener runs before onBackPressed and does not replace it, so the activity's
        // default back handling always follows.
        if (id == R.id.back_icon) {
            if (backListener != null){
                backListener.backListener();
            }
            if (activity != null) {
                activity.onBackPressed();
            }
        }
    }


    public void setToolbarVisible(boolean visible) {
        if (toolbar != null) {
            toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setToolBarBackground(int imgResid) {
        if (toolbar != null) {
            toolbar.setBackgroundColor(imgResid);
        }
    }


    public void setNavBackBtnImage(int imgResid) {
        if (navBackBtn != null) {
            navBackBtn.setImageResource(imgResid);
        }
    }

    public ImageView getNavBackBtn() {
        return this.navBackBtn;
    }

    public void setNavBackBtnVisible(boolean visible) {
        if (navBackBtn != null) {
            navBackBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Needs an attached activity to resolve the string. A resource id of 0 is treated as no title
     * and is turned into "" without a lookup.
     */
    public void setTitleText(int resid) {
        // 0 means no title (the message guide passes it for its plain type)
        setTitleText(resid == 0 ? "" : activity.getString(resid));
    }

    public void setTitleText(String title) {
        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
        }

    }


    public void setTitleVisible(boolean visible) {
        if (toolbarTitle != null) {
            toolbarTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Each call replaces the title's layout params completely, so rules from an earlier call are
     * not carried over. Any other value adds no rule, which leaves the title at the
     * RelativeLayout's top-left default.
     */
    public void setTitlePosition(int titlePos) {
        if (toolbarTitle != null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            switch (titlePos) {
                case TITLE_POS_MIDDLE:
                    // -1 is RelativeLayout.TRUE, the value that turns on a verb rule such as
                    // CENTER_IN_PARENT.
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                    break;

                case TITLE_POS_LEFT:
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.back_icon);
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                    break;
                default:
                    break;

            }
            // A 35dp margin on both sides keeps a centred title clear of the back icon on the left
            // and any action views on the right.
            int margin = ArmsUtils.dip2px(activity, 35);
            layoutParams.setMargins(margin, 0, margin, 0);
            toolbarTitle.setLayoutParams(layoutParams);
        }

    }

    /**
     * A null or empty array adds nothing. Otherwise the icons are lined up left to right in a new
     * horizontal row pinned to the toolbar's right edge. Each call adds another row at that
     * position, and earlier rows are not removed.
     */
    public void setActionView(ImageView... imageViews) {
        if (imageViews == null) {
            return;
        }

        if (imageViews.length == 0) {
            return;
        }

        int dimension = (int) activity.getResources().getDimension(R.dimen.toolbar_view_w);
        int padding = (int) activity.getResources().getDimension(R.dimen.toolbar_view_pading);
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams;
        for (ImageView imageView : imageViews) {
            imageView.setPadding(padding, padding, padding, padding);
            // Every icon gets a square box of toolbar_view_w on each side and a 10dp right margin.
            // The last icon's margin is the gap to the toolbar's edge.
            layoutParams = new LinearLayout.LayoutParams(dimension, dimension);
            layoutParams.rightMargin = DeviceParameter.dip2px(activity, 10);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            linearLayout.addView(imageView, layoutParams);
        }

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
        toolbar.addView(linearLayout, layoutParams2);
    }

    /**
     * This creates a plain TextView with the text and click handler. Overload resolution sends it
     * to setActionView(TextView), since a TextView does not match the ImageView varargs form.
     */
    public void setActionText(Context context, String actionString, View.OnClickListener onClickListener) {
        TextView actionView = new TextView(context);
        actionView.setText(actionString);
        actionView.setOnClickListener(onClickListener);
        setActionView(actionView);

    }

    /**
     * Styles the view as 14sp white text, then pins it to the toolbar's right edge with a 10dp
     * margin, centred vertically.
     */
    public void setActionView(TextView actionView) {
        actionView.setTextColor(ContextCompat.getColor(activity,R.color.white));
        actionView.setTextSize(14);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams2.rightMargin = DeviceParameter.dip2px(activity, 10);
        layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
        toolbar.addView(actionView, layoutParams2);
    }


    /**
     * 自定义toolbar
     */
    public void setCustomToolbarView(View toolbarView) {
        // Does nothing when no attach method has run or no view is given.
        if (toolbar == null || toolbarView == null) {
            return;
        }

        setNavBackBtnVisible(false);
        setTitleVisible(false);
        // The padding is cleared so the custom view, added at MATCH_PARENT, covers the toolbar
        // edge to edge. The back icon and title are hidden rather than removed, so they can be
        // shown again.
        toolbar.setPadding(0, 0, 0, 0);
        toolbar.addView(toolbarView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }

    public TextView getToolbarTitle() {
        return toolbarTitle;
    }

    public RelativeLayout getToolbar() {
        return toolbar;
    }

    public TextView getLeftTextView() {
        return leftTextView;
    }

    public interface BackListener{
        void backListener();
    }

    /**
     * Stores a hook that onClick runs just before the activity's onBackPressed. Passing null
     * removes it.
     */
    public void setNavBackOnClickListener(BackListener backListener){
        this.backListener = backListener;
    }
}
