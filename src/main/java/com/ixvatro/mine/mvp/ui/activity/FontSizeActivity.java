/*
 * Lets the user pick one of five article font sizes (1 to 5) with a seek bar and previews the
 * choice on a sample text. show() reads the stored size and places the thumb at 0, 25, 50, 75 or
 * 100. When the thumb is released, onStopTrackingTouch maps the last progress recorded by
 * onProgressChanged to the nearest step and snaps the thumb there. Only if the size changed does
 * it save the size through SettingsManager, notify the optional listener and update the preview.
 * setExampleTextSize maps sizes 1 to 5 onto 12 to 20 sp in 2 sp steps.
 */
package com.ixvatro.mine.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonview.base.BaseToolBarActivity;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.mine.R;
import com.ixvatro.mine.manager.SettingsManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 字号
 */
@Route(path = "/mine/font_size")
public class FontSizeActivity extends BaseToolBarActivity{

    /**
     * Null unless setListner is called. While it is null, a new size is only saved and previewed.
     */
    private ChangeFontSizeListner listner;
    /**
     * Last progress seen by onProgressChanged. onStopTrackingTouch reads this value instead of
     * asking the SeekBar.
     */
    private int textProgress=0;
    private int SEGMENT=4;
    /**
     * Half a step plus one: 100 / 4 = 25, 25 / 2 = 12 in integer division, plus 1 gives 13. The
     * band edges are therefore 13, 39, 65, 91 and 104.
     */
    private int DISTANCE=100/SEGMENT/2+1;
    /**
     * Current size step from 1 to 5. It stays 0 until show() loads the stored value.
     */
    private int textSize;
    private RelativeLayout textSizeLayout;
    private TextView textSizeExample;
    private boolean isClicked=false;
    private SeekBar textSizeSeek;
    @Override
    public int getLayoutId() {
        return R.layout.mine_fontsize_layout;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate toolBarDelegate) {

    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        textSizeLayout= (RelativeLayout) findViewById(R.id.mine_bottom_text_size_layout);
        textSizeExample= (TextView) findViewById(R.id.fontsize_example_text);
        textSizeSeek = (SeekBar) findViewById(R.id.mine_news_details_more_font_seek);
        textSizeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Snap the released thumb to the nearest of the five size steps
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The bands are 0–13 for step 1, 14–39 for 2, 40–65 for 3, 66–91 for 4 and 92–104
                // for 5. For example, a release at 30 is above 13 and at most 39, so the thumb
                // jumps to 25 and the size becomes 2.
                if (textProgress <=DISTANCE) {
                    isClicked = true;
                    seekBar.setProgress(0);
                    // Checking the current size skips the save, the callback and the preview when
                    // the snap lands on the step already selected.
                    if (textSize!=1) {
                        textSize = 1;
                        SettingsManager.setHtmlFontSize(FontSizeActivity.this, textSize);
                        if (listner != null) {
                            listner.onSizeChanged(textSize);
                        }
                        setExampleTextSize(textSize);
                    }
                }else if (textProgress >DISTANCE && textProgress <=DISTANCE*3) {
                    isClicked = true;
                    seekBar.setProgress(25);
                    if (textSize!=2) {
                        textSize = 2;
                        SettingsManager.setHtmlFontSize(FontSizeActivity.this, textSize);
                        if (listner != null) {
                            listner.onSizeChanged(textSize);
                        }
                        setExampleTextSize(textSize);
                    }
                }else if (textProgress >DISTANCE*3 && textProgress <= DISTANCE*5) {
                    isClicked = true;
                    seekBar.setProgress(50);
                    if (textSize!=3) {
                        textSize = 3;
                        SettingsManager.setHtmlFontSize(FontSizeActivity.this, textSize);
                        if (listner != null) {
                            listner.onSizeChanged(textSize);
                        }
                        setExampleTextSize(textSize);
                    }
                }else if (textProgress >DISTANCE*5 && textProgress <= DISTANCE*7) {
                    isClicked = true;
                    seekBar.setProgress(75);
                    if (textSize!=4) {
                        textSize = 4;
                        SettingsManager.setHtmlFontSize(FontSizeActivity.this, textSize);
                        if (listner != null) {
                            listner.onSizeChanged(textSize);
                        }
                        setExampleTextSize(textSize);
                    }
                }else if (textProgress >DISTANCE*7  && textProgress <= DISTANCE*8) {
                    isClicked = true;
                    seekBar.setProgress(100);
                    if (textSize!=5) {
                        textSize = 5;
                        SettingsManager.setHtmlFontSize(FontSizeActivity.this, textSize);
                        if (listner != null) {
                            listner.onSizeChanged(textSize);
                        }
                        setExampleTextSize(textSize);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Also fires for programmatic setProgress calls, so snapping the thumb updates
                // textProgress to the snapped value.
                textProgress=progress;
            }
        });
        // show() uses textSizeSeek, textSizeLayout and textSizeExample, so it must run after the
        // lookups above.
        show();
    }
    public void show(){
        textSize = SettingsManager.getHtmlFontSize(this);

        // A stored value outside 1 to 5 falls to default, leaving both the thumb and the preview
        // unchanged.
        switch (textSize){
            case 1:
                textSizeSeek.setProgress(0);
                break;
            case 2:
                textSizeSeek.setProgress(25);
                break;
            case 3:
                textSizeSeek.setProgress(50);
                break;
            case 4:
                textSizeSeek.setProgress(75);
                break;
            case 5:
                textSizeSeek.setProgress(100);
                break;
            default:break;
        }
        textSizeLayout.setVisibility(View.VISIBLE);
        setExampleTextSize(textSize);
    }

    private void setExampleTextSize(int textSize){
        // A size of 0 means the value has not been loaded yet, so it is replaced by the stored
        // setting before the mapping.
        if (textSize == 0){
            textSize = SettingsManager.getHtmlFontSize(this);;
        }
        switch (textSize){
            case 1:
                textSizeExample.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                break;
            case 2:
                textSizeExample.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                break;
            case 3:
                textSizeExample.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                break;
            case 4:
                textSizeExample.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                break;
            case 5:
                textSizeExample.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                break;
            default:break;
        }
    }
    /**
     * Receives the new step (1 to 5) after it has been saved and before the preview is updated.
     */
    public interface ChangeFontSizeListner{
        public void onSizeChanged(int newSize);
    }

    public void setListner(ChangeFontSizeListner listner) {
        this.listner = listner;
    }
    /**
     * Sets only the field and does not move the thumb or update the preview. show() later
     * overwrites the value from settings.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
    private void setHtmlFontSize(int textSize){
        Map<String,Integer> map = new HashMap<>();
        map.put("size",textSize);
    }
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }
}
