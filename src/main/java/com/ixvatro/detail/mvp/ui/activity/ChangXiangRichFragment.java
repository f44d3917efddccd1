/*
 * Shows one HTML fragment as rich content inside the layout's content container. newInstance puts
 * the HTML into the arguments under "content". initView looks up the container, and initData then
 * reads the argument and hands it to a RichView that it inserts at the top of that container.
 * initData depends on initView having run first, because it uses mContent.
 */
package com.ixvatro.detail.mvp.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonview.base.BaseViewFragment;
import com.ixvatro.detail.R;
import com.ixvatro.detail.widget.RichView;

public class ChangXiangRichFragment extends BaseViewFragment {
    /**
     * Use this factory rather than the bare constructor. initData reads the "content" argument,
     * and with no arguments set getArguments returns null.
     */
    public static ChangXiangRichFragment newInstance(String content){
        Bundle bundle = new Bundle();
        bundle.putString("content",content);
        ChangXiangRichFragment changXiangRichFragment = new ChangXiangRichFragment();
        changXiangRichFragment.setArguments(bundle);
        return  changXiangRichFragment;
    }

    private LinearLayout mContent;
    /**
     * This is only a default. initData always overwrites it with the "content" argument before
     * anything is shown.
     */
    String content = "<p style=\"text-indent: 2em; text-align: left;\">为提升课堂教学质量，提高教师教学实践能力，近日，依兰县教育局和教师进修学校联合开展了“推门听课”指导活动。</p><p style=\"text-indent: 2em; text-align: left;\"><img id=\"http://static.example/images/20240402/img_2_2020092f6baaf8-f63f-4d33-9af1-3b8676465404.png\" src=\"http://static.example/images/20240402/img_2_2020092f6baaf8-f63f-4d33-9af1-3b8676465404.png\"/></p><p style=\"text-indent: 2em; text-align: left;\"><span style=\"color: rgb(127, 127, 127);\">“推门听课”进课堂</span></p><p style=\"text-indent: 2em; text-align: left;\">“推门听课”指导活动首先在依兰县第二小学进行，由查阅资料、推门听课和课后评课三个环节组成。教师进修学校教研员们以“分散推门”的形式，根据自己指导的学科现场确定听课班级，分别走进9个学科的课堂。“推门听课”后，各科教研员分别与授课教师进行面对面的交流，给予专业细致的点评和指导，客观公正指出不足，改进课堂教学。</p><p style=\"text-indent: 2em; text-align: left;\"><img id=\"http://static.example/images/20240402/img_2_20200912ee26a1-4f6d-457f-9a8f-84f98a61bebc.png\" src=\"http://static.example/images/20240402/img_2_20200912ee26a1-4f6d-457f-9a8f-84f98a61bebc.png\"/></p><p style=\"text-indent: 2em; text-align: left;\"><span style=\"color: rgb(127, 127, 127);\">听课后评课</span></p><p style=\"text-indent: 2em; text-align: left;\">“推门听课”指导活动有利于教师的成长和教学水平的整体提升。依兰县教育局将以此次“推门听课”指导活动为契机，进一步强化教师以课堂为中心，不断提高课堂质量。同时，在全县营造“研教融合、边教边研”的浓厚氛围，全面提升教育教学水平，为全县教育高质量发展提质增效。</p><p style=\"text-indent: 2em; text-align: left;\">（图片由李明提供）</p>";

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void initView(View view) {
        mContent = (LinearLayout) view.findViewById(R.id.content);
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_you_rich;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // If the bundle has no "content" key, getString returns null and that null is passed on to
        // RichView.loadData.
        content = getArguments().getString("content");
        addRichText(mContext, mContent, content);
    }

    /**
     * A new RichView is built on every call. It is inserted at child index 0 with MATCH_PARENT in
     * both directions, so it sits before any views already in the container. Calling this twice
     * would stack two views.
     */
    void addRichText(Context mContext, ViewGroup mContainer, String content) {
        RichView richView = new RichView(mContext);
        mContainer.addView(richView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        richView.loadData(content);
    }

}
