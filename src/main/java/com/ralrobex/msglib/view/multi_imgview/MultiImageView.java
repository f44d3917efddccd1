/*
 * Lays out a list of image URLs as a vertical stack of rows of square cells, loads each image
 * through Glide and reports taps by position. Cell sizes come from the static MAX_WIDTH. While it
 * is zero, setImageList only adds a placeholder child so that onMeasure runs, records the measured
 * width and calls setImageList again to build the real grid. Each cell is a RelativeLayout holding
 * the image and, for the cell whose position equals videoIndex, a centred video icon. Because
 * MAX_WIDTH is static, a width recorded by one instance is used by all others.
 */
package com.ralrobex.msglib.view.multi_imgview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralrobex.msglib.R;
import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.arms.utils.MLog;

import java.util.List;

public class MultiImageView extends LinearLayout {

    /**
     * Shared by all instances. Zero means no width has been measured yet, which makes initView add
     * only a placeholder child.
     */
    public static int MAX_WIDTH = 0;
    //图片之间的间隙
    private int pxImagePadding = DeviceParameter.dip2px(getContext(), 5);
    /**
     * Reassigned by initView: 2 for exactly four images, giving a 2x2 grid, and otherwise 3.
     * createImageView reads it to find the first cell of each row.
     */
    private int MAX_PER_ROW_COUNT = 3;// 每行显示图片的个数
    /**
     * Side of each square cell, (MAX_WIDTH - 2 * padding) / 3, so three cells and two gaps fill
     * the width. For example, a width of 1000 with a padding of 15 gives (1000 - 30) / 3 = 323.
     */
    private int pxMoreWandH = 0;// 多张图切图的宽高

    /**
     * Set to two thirds of MAX_WIDTH, for example 1000 * 2 / 3 = 666.
     */
    private int pxOneMaxWandH;// 单张图允许的最大宽高

    /**
     * These are built by initImageLayoutParams only once MAX_WIDTH is known, and they stay null
     * until then.
     */
    private LayoutParams onePicPara;
    private LayoutParams moreParaColumnFirst;
    private LayoutParams morePara;
    private LayoutParams rowPara;
    /**
     * Position of the cell that gets the video icon. The default -1 matches no position, so no
     * icon is shown.
     */
    private int videoIndex = -1;

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Keeps the cell's position from creation time. mOnItemClickListener is read at click time, so
     * a listener set after the grid was built still receives clicks.
     */
    private class ImageOnClickListener implements View.OnClickListener {
        private int position;

        public ImageOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        }
    }

    public MultiImageView(Context context) {
        super(context);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * 要显示的图片地址
     */
    private List<String> mImageUrlList;

    /**
     * Stores the list by reference. If the width is known, it recomputes cell sizes and layout
     * parameters before rebuilding the children. onMeasure calls it again once a width is first
     * measured. A null list throws IllegalArgumentException before any state changes.
     */
    public void setImageList(List<String> imageList) throws IllegalArgumentException {
        if (imageList == null) {
            throw new IllegalArgumentException("imageList is null...");
        }
        mImageUrlList = imageList;
        if (MAX_WIDTH > 0) {
            pxMoreWandH = (MAX_WIDTH - pxImagePadding * 2) / 3;
            pxOneMaxWandH = MAX_WIDTH * 2 / 3;
            initImageLayoutParams();
        }
        initView();
    }

    public void setVideoIndex(int videoIndex) {
        this.videoIndex = videoIndex;
    }

    /**
     * All three cell parameter sets use the square side. Only morePara adds a left margin, so
     * every cell after the first in a row sits pxImagePadding from its neighbour while the first
     * sits flush left. rowPara makes each row span the full width.
     */
    private void initImageLayoutParams() {
        int wrap = LayoutParams.WRAP_CONTENT;
        int match = LayoutParams.MATCH_PARENT;

        onePicPara = new LayoutParams(pxMoreWandH, pxMoreWandH);
        moreParaColumnFirst = new LayoutParams(pxMoreWandH, pxMoreWandH);
        morePara = new LayoutParams(pxMoreWandH, pxMoreWandH);
        morePara.setMargins(pxImagePadding, 0, 0, 0);
        rowPara = new LayoutParams(match, wrap);
    }


    private void initView() {
        setOrientation(VERTICAL);
        // Clears earlier children so that repeated calls, including the one from onMeasure, don't
        // stack grids.
        removeAllViews();
        if (MAX_WIDTH == 0) {
            //为了触发onMeasure(),来measure MultiImageView的最大宽度,从而确定图片的显示大小
            addView(new View(getContext()));
            return;
        }
        if (mImageUrlList == null || mImageUrlList.size() == 0) {
            return;
        }
        // A single image goes straight into this layout with onePicPara and gets no row.
        if (mImageUrlList.size() == 1) {
            addView(createImageView(0, false));
        } else {
            int allCount = mImageUrlList.size();
            if (allCount == 4) {
                MAX_PER_ROW_COUNT = 2;
            } else {
                MAX_PER_ROW_COUNT = 3;
            }
            // Ceiling division. For example, 7 images at 3 per row give 7 / 3 + 1 = 3 rows, and 4
            // images at 2 per row give exactly 2.
            int rowCount = allCount / MAX_PER_ROW_COUNT
                    + (allCount % MAX_PER_ROW_COUNT > 0 ? 1 : 0);// 行数

            for (int rowCursor = 0; rowCursor < rowCount; rowCursor++) {
                LinearLayout rowLayout = new LinearLayout(getContext());
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                rowLayout.setLayoutParams(rowPara);
                if (rowCursor != 0) {
                    rowLayout.setPadding(0, pxImagePadding, 0, 0);
                }

                // The last row holds the remainder, or a full row when the count divides evenly.
                // For example, 7 images leave 1 cell in the final row and 6 images leave 3.
                int columnCount = allCount % MAX_PER_ROW_COUNT == 0 ? MAX_PER_ROW_COUNT
                        : allCount % MAX_PER_ROW_COUNT;//每行的列数
                // 只有最后一行可能不满
                if (rowCursor != rowCount - 1) {
                    columnCount = MAX_PER_ROW_COUNT;
                }
                addView(rowLayout);
                // Positions run row by row, so the third row of a 3-wide grid starts at index 6.
                int rowOffset = rowCursor * MAX_PER_ROW_COUNT;// 行偏移
                for (int columnCursor = 0; columnCursor < columnCount; columnCursor++) {
                    int position = columnCursor + rowOffset;
                    rowLayout.addView(createImageView(position, true));
                }
            }
        }
    }


    /**
     * Builds one cell for the URL at position. With more set, a position divisible by the row
     * width is the first column and gets the margin-free parameters, while the other positions get
     * the left margin. The cell and its image share the same parameter object.
     */
    private View createImageView(final int position, boolean more) {
        final String url = mImageUrlList.get(position);
        RelativeLayout cell = new RelativeLayout(getContext());

        ImageView imageView = new ImageView(getContext());
        //设置图像大小
        if (more) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(position % MAX_PER_ROW_COUNT == 0 ? moreParaColumnFirst
                    : morePara);

            cell.setLayoutParams(position % MAX_PER_ROW_COUNT == 0 ? moreParaColumnFirst
                    : morePara);
        } else {
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(onePicPara);
            cell.setLayoutParams(onePicPara);
        }
        if (url != null) {
            // A null URL leaves the id unset. Equal URLs produce equal ids, so ids can repeat
            // within one grid.
            imageView.setId(url.hashCode());
        }
        imageView.setOnClickListener(new ImageOnClickListener(position));
        imageView.setBackgroundColor(Color.parseColor("#F6F6F6"));
        // Disk caching is turned off for these requests, and the placeholder drawable also shows
        // when loading fails.
        RequestOptions options = new RequestOptions().centerCrop().placeholder(R.drawable.pic_default)
                .error(R.drawable.pic_default).error(R.drawable.pic_default).diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(getContext())
                .load(url)
                .apply(options)
                .into(imageView);
        cell.addView(imageView);
        ImageView imageVideo = new ImageView(getContext());
        imageVideo.setImageResource(R.drawable.news_ic_traffic_video);
        // The icon is 80 raw pixels square, not converted from dp.
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(
                80, 80);
        relParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageVideo.setLayoutParams(relParams);
        // The icon view is created for every cell but attached only at the video position.
        if (position == videoIndex) {
            cell.addView(imageVideo);
        }
        return cell;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MLog.e("Simple", "onMeasure: --------------");
        // Only the first pass that yields a positive width records MAX_WIDTH and rebuilds the
        // grid. Later passes go straight to the normal LinearLayout measure.
        if (MAX_WIDTH == 0) {
            int width = measureWidth(widthMeasureSpec);
            if (width > 0) {
                MAX_WIDTH = width;
                if (mImageUrlList != null && mImageUrlList.size() > 0) {
                    setImageList(mImageUrlList);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Determines the width of this view
     *
     * @param measureSpec A measureSpec packed into an int
     * @return The width of the view, honoring constraints from measureSpec
     */
    private int measureWidth(int measureSpec) {
        // A positive value comes only from an EXACTLY spec. result starts at 0, so the AT_MOST
        // branch's min gives 0, and UNSPECIFIED also returns 0, which leaves MAX_WIDTH unset.
        int result = 0;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        if (specMode == View.MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            if (specMode == View.MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

}
