/*
 * Turns a list of strings into rows for a drop-down list, highlighting one checked position and
 * optionally showing a flag icon on each row. getView reuses recycled rows through a ViewHolder
 * stored as the view tag. fillValue then sets the text, flag and colors from nameList, flagList,
 * checkItemPosition, allowSelect and theme. Each setter replaces a field and calls
 * notifyDataSetChanged so the list binds its rows again.
 */
package com.ralrobex.msglib.view.drop_down_menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.msglib.R;
import com.ixvatro.commonsdk.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部下拉菜单列表适配器
 *
 */
public class ListDropDownAdapter extends BaseAdapter
{

    private Context context;
    /**
     * The row drawn as checked; it starts at 0, so the first row begins checked, and -1 matches no
     * row.
     */
    private int checkItemPosition = 0;
    private List<String> nameList = new ArrayList<>();
    private List<Integer> flagList = new ArrayList<>();

    // 列表样式主题
    private int theme = 0;
    //是否允许显示选中状态的颜色
    private boolean allowSelect = true;

    public ListDropDownAdapter(Context context)
    {
        this.context = context;

    }

    /**
     * In fillValue, theme 1 centers the text with padding, theme 2 gives unchecked rows their own
     * background color, and any other value draws plain rows.
     */
    public ListDropDownAdapter(Context context, int theme)
    {
        this.context = context;
        this.theme = theme;
    }

    public ListDropDownAdapter(Context context, List<String> list)
    {
        this.context = context;
        this.nameList = list;
    }



    /**
     * There is no bounds check; a position outside the list simply matches no row.
     */
    public void setCheckItem(int position){
        this.checkItemPosition = position;
        notifyDataSetChanged();
    }


    public ListDropDownAdapter(Context context, List<String> list, int theme)
    {
        this(context, list);
        this.theme = theme;
    }

    public ListDropDownAdapter(Context context, List<String> list,List<Integer> flagList,int theme)
    {
        this(context, list);
        this.theme = theme;
        this.flagList = flagList;
    }

    @Override
    public int getCount()
    {
        // setData can set nameList to null, which then shows as an empty list.
        return this.nameList != null ? this.nameList.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {

        // Returns null for every position, so callers must look the text up in their own list by
        // position.
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as its tag, so the views are looked up
        // only when a row is first inflated.
        if (convertView != null)
        {
            holder = (ViewHolder) convertView.getTag();
        } else
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.msglib_item_drop_down_default, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        fillValue(position, holder);
        return convertView;
    }

    private void fillValue(int position, ViewHolder holder)
    {
        // Rows are recycled, so both icons are hidden first; otherwise a reused row could keep the
        // previous item's flag.
        holder.mSelectIcon.setVisibility(View.GONE);
        holder.mFlagIv.setVisibility(View.GONE);
        holder.mText.setText(this.nameList.get(position));
        if (CheckUtils.isNoEmptyList(flagList)){
            // The flag shows only where the entry at this position equals 1, and positions past
            // the end of flagList get none. Example: with flagList [0, 1], row 1 gets the flag and
            // rows 0 and 2 do not.
            if (position<flagList.size()&&flagList.get(position)==1){
                holder.mFlagIv.setVisibility(View.VISIBLE);
            }
        }

        int themeColor = context.getResources().getColor(R.color.theme_color);
        int defaultColor = Color.parseColor("#222222");
        int backgroundColor = Color.parseColor("#F4F8FE");
        int white = Color.parseColor("#ffffff");
        //选中条目状态
        if ((checkItemPosition == position)&&allowSelect)
        {
            holder.mText.setTypeface(Typeface.DEFAULT_BOLD);
            // Checked rows are bold in the theme color on white in every theme; theme 1 also
            // centers the text with 15 px padding.
            if (theme == 1){
                holder.mText.setTextColor(themeColor);
                holder.mLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.mText.setPadding(15,15,15,15);
                holder.mText.setGravity(Gravity.CENTER);
            }else if(theme == 2){
                holder.mText.setTextColor(themeColor);
                holder.mLayout.setBackgroundColor(white);
            }else if(theme == 3){
                holder.mText.setTextColor(themeColor);
                holder.mLayout.setBackgroundColor(white);
            }else{
                holder.mText.setTextColor(themeColor);
                holder.mLayout.setBackgroundColor(white);
            }
        }else{

            holder.mText.setTypeface(Typeface.DEFAULT);
            // Unchecked rows use the default text color; only theme 2 gives them a background
            // other than white.
            if (theme == 1){
                holder.mText.setTextColor(defaultColor);
                holder.mLayout.setBackgroundColor(white);
                holder.mText.setPadding(15,15,15,15);
                holder.mText.setGravity(Gravity.CENTER);
            }else if(theme == 2){
                holder.mText.setTextColor(defaultColor);
                holder.mLayout.setBackgroundColor(backgroundColor);
            }else if(theme == 3){
                holder.mText.setTextColor(defaultColor);
                holder.mLayout.setBackgroundColor(white);
            }else{
                holder.mText.setTextColor(defaultColor);
                holder.mLayout.setBackgroundColor(white);
            }

        }
    }


    public void setData(List<String> list){
        // Replaces the data and checks the first row again.
        setData(list,0);
    }

    public void setData(List<String> list,int position){
        this.nameList = list;
        this.checkItemPosition = position;
        this.notifyDataSetChanged();
    }
    public void setAllowSelectTheme(boolean allow){
        this.allowSelect = allow;
        this.notifyDataSetChanged();
    }

    public void setFlagList(List<Integer> list){
        this.flagList = list;
        this.notifyDataSetChanged();

    }

    /**
     * true checks the first row; false sets -1 so that no row is checked.
     */
    public void setAllowDefaultSelected(boolean selected) {
        if (selected) {
            checkItemPosition = 0;
        }else {
            checkItemPosition = -1;
        }
        notifyDataSetChanged();
    }



    /**
     * Caches the four views of a row layout so each bind skips the lookups.
     */
    static class ViewHolder
    {
        /**
         * 下拉类的布局
         */
        RelativeLayout mLayout;

        /**
         * 标记要显示的flag
         */
        ImageView mFlagIv;

        TextView mText;
        /**
         * 选中与未选中状态的IV
         */
        ImageView mSelectIcon;

        ViewHolder(View view)
        {
            mLayout = (RelativeLayout) view.findViewById(R.id.msglib_item_drop_down_default_layout);
            mFlagIv = (ImageView) view.findViewById(R.id.msglib_item_drop_down_default_flag);
            mText = (TextView) view.findViewById(R.id.msglib_item_drop_down_default_tv);
            mSelectIcon = (ImageView) view.findViewById(R.id.msglib_item_drop_down_default_iv);
        }
    }
}
