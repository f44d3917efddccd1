/*
 * A dialog that lets the user pick one of five article text sizes, numbered 1 to 5, on a SeekBar
 * that snaps to 0, 25, 50, 75 or 100. The current size is read from and written to the router's
 * mine module by method name. The listener hears only real changes. The type passed to the
 * constructor chooses which layout is inflated, and types other than 1 and 3 also get a fullscreen
 * panel window. show() runs the dialog's creation first, then sets the bar to the stored size and
 * logs a set_font_size statistics event.
 */
package com.ixvatro.commonview.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.ixvatro.commonsdk.utils.StatisticsUtil;
import com.ixvatro.commonview.R;
import com.ixvatro.router.RouterDataManager;

import java.util.HashMap;

public class ChangeFontSizeDialog extends Dialog implements View.OnClickListener {

    private ChangeFontSizeListner listener;
    private ImageView mClose;
    private ImageView fontGestureDes;
    private View mCancel;
    private SeekBar textSizeSeek;
    private int textProgress = 0;
    private int textSize;

    private int SEGMENT = 4;
    /**
     * Half the width of one of the four segments, plus one: 100 / 4 / 2 + 1 = 13. The snap bands
     * split at 13, 39, 65 and 91, and the last band ends at 104.
     */
    private int DISTANCE = (100 / SEGMENT / 2) + 1;
    private Context mContext;
    /**
     * Only ever set to true. Nothing in this class reads it.
     */
    private boolean isClicked = false;
    private boolean showFontGestureDes = false;
    private int type;

    public ChangeFontSizeDialog(Context context, int type) {
        super(context, R.style.detailMoreDialogTheme);
        mContext = context;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void setListener(ChangeFontSizeListner listener) {
        this.listener = listener;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * Called from onCreate, so it runs once, on the first show. The chosen layout must contain
     * close and the seek bar, because they are used without a null check. The cancel view is
     * optional.
     */
    private void init() {

        if (1 == type) {
            setContentView(R.layout.layout_article_font_size_dialog_v2);
        } else if (type == 0) {
            setContentView(R.layout.layout_article_font_size_dialog);
        } else if (3 == type) {
            setContentView(R.layout.layout_article_font_size_dialog_v2_dark);
        } else if (4 == type) {
            setContentView(R.layout.layout_article_font_size_dialog_dark);
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        fontGestureDes = (ImageView) findViewById(R.id.change_font_des);
        mClose = (ImageView) findViewById(R.id.close);
        mCancel = findViewById(R.id.cancel);
        mClose.setOnClickListener(this);
        if (mCancel != null) {
            mCancel.setOnClickListener(this);
        }



        textSizeSeek = (SeekBar) findViewById(R.id.news_details_more_font_seek);
        // 松手后吸附到最近的档位（0/25/50/75/100）
        textSizeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Example: releasing at 30 falls in 14..39, so the bar jumps to 25 and the size
                // becomes 2. Releasing at 13 or below snaps to 0 and size 1. The setHtmlFontSize
                // write and the callback run only when the size actually changed.
                if (textProgress <= DISTANCE) {
                    isClicked = true;
                    seekBar.setProgress(0);
                    if (textSize != 1) {
                        textSize = 1;
                        setHtmlFontSize(getContext(), textSize);
                        if (listener != null)
                            listener.onSizeChanged(textSize);
                    }
                } else if (textProgress > DISTANCE && textProgress <= (DISTANCE * 3)) {
                    isClicked = true;
                    seekBar.setProgress(25);
                    if (textSize != 2) {
                        textSize = 2;
                        setHtmlFontSize(getContext(), textSize);
                        if (listener != null)
                            listener.onSizeChanged(textSize);
                    }

                } else if (textProgress > (DISTANCE * 3) && textProgress <= (DISTANCE * 5)) {
                    isClicked = true;
                    seekBar.setProgress(50);
                    if (textSize != 3) {
                        textSize = 3;
                        setHtmlFontSize(getContext(), textSize);
                        if (listener != null)
                            listener.onSizeChanged(textSize);
                    }
                } else if (textProgress > (DISTANCE * 5) && textProgress <= (DISTANCE * 7)) {
                    isClicked = true;
                    seekBar.setProgress(75);
                    if (textSize != 4) {
                        textSize = 4;
                        setHtmlFontSize(getContext(), textSize);
                        if (listener != null)
                            listener.onSizeChanged(textSize);
                    }
                } else if (textProgress > (DISTANCE * 7) && textProgress <= (DISTANCE * 8)) {
                    isClicked = true;
                    seekBar.setProgress(100);
                    if (textSize != 5) {
                        textSize = 5;
                        setHtmlFontSize(getContext(), textSize);
                        if (listener != null)
                            listener.onSizeChanged(textSize);
                    }
                }
            }
        });
        // MATCH_PARENT in both directions, with no decor padding, lets the chosen layout position
        // its own panel across the whole screen.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
        if (1 != type && 3 != type) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        }

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.close) {
            dismiss();
        } else if (i == R.id.cancel) {
            dismiss();
        }
    }

    /**
     * super.show() has to come first, because on the first show it runs onCreate and init, which
     * create fontGestureDes and textSizeSeek.
     */
    @Override
    public void show() {
        super.show();
        fontGestureDes.setVisibility(showFontGestureDes ? View.VISIBLE:View.GONE);

        // The bar is reset from the stored size on every show, not from any earlier setTextSize
        // value. A size outside 1..5 leaves the bar where it was and logs no event.
        textSize = getHtmlFontSize();
        HashMap<String,String> map = new HashMap<>();
        switch (textSize) {
            case 1:
                textSizeSeek.setProgress(0);
                // Sizes 1 to 5 are reported as font_size 14, 16, 18, 20 and 22. The event is sent
                // on each show, whether or not the user changes anything.
                map.put("font_size","14");
                StatisticsUtil.onEvent(mContext,"set_font_size",map);
                break;
            case 2:
                textSizeSeek.setProgress(25);
                map.put("font_size","16");
                StatisticsUtil.onEvent(mContext,"set_font_size",map);
                break;
            case 3:
                textSizeSeek.setProgress(50);
                map.put("font_size","18");
                StatisticsUtil.onEvent(mContext,"set_font_size",map);
                break;
            case 4:
                textSizeSeek.setProgress(75);
                map.put("font_size","20");
                StatisticsUtil.onEvent(mContext,"set_font_size",map);
                break;
            case 5:
                textSizeSeek.setProgress(100);
                map.put("font_size","22");
                StatisticsUtil.onEvent(mContext,"set_font_size",map);
                break;
        }
    }

    public interface ChangeFontSizeListner {
        void onSizeChanged(int textSize);
    }

    /**
     * Returns 3, the middle size, when the router call yields null. A non-null result is assumed
     * to be an Integer.
     */
    private int getHtmlFontSize() {
        Object object = RouterDataManager.doMineMethod(getContext(), "getHtmlFontSize", null);
        return object != null ? ((Integer) object).intValue() : 3;
    }

    private void setHtmlFontSize(Context context, int size) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("size", size);
        RouterDataManager.doMineMethod(context, "setHtmlFontSize", params);
    }

    /**
     * Takes effect on the next show(), which is where the gesture hint's visibility is applied.
     */
    public void setGestureDesVisibility(boolean visibility){
        showFontGestureDes = visibility;
    }
}
