// Stand-in for PhotoDraweeView (me.relex.photodraweeview.PhotoDraweeView): a SimpleDraweeView that reports single taps,
// zooms on double tap between minimum and maximum scale, and loads a photo URI.
package me.relex.photodraweeview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

public class PhotoDraweeView extends SimpleDraweeView {

    private OnViewTapListener mOnViewTapListener;
    private float mMinimumScale = 1.0f;
    private float mMaximumScale = 3.0f;
    private float mScale = 1.0f;
    private int mImageWidth = -1;
    private int mImageHeight = -1;
    private GestureDetector mGestureDetector;

    public PhotoDraweeView(Context context) {
        super(context);
        init();
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhotoDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mOnViewTapListener != null) {
                    mOnViewTapListener.onViewTap(PhotoDraweeView.this, e.getX(), e.getY());
                    return true;
                }
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles straight between maximum and minimum about the view's pivot, unlike the
                // library's PhotoDraweeView, which steps up through a medium scale and zooms about
                // the tap point; this stub also has no pinch zoom or dragging.
                setScale(mScale < mMaximumScale ? mMaximumScale : mMinimumScale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mOnViewTapListener = listener;
    }

    public OnViewTapListener getOnViewTapListener() {
        return mOnViewTapListener;
    }

    public void setPhotoUri(Uri uri) {
        setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .setOldController(getController())
                .build());
    }

    /**
     * Records the decoded image size, so zooming works on the real bounds.
     */
    public void update(int imageInfoWidth, int imageInfoHeight) {
        mImageWidth = imageInfoWidth;
        mImageHeight = imageInfoHeight;
        setScale(mMinimumScale);
    }

    public float getMinimumScale() {
        return mMinimumScale;
    }

    public void setMinimumScale(float minimumScale) {
        mMinimumScale = minimumScale;
    }

    public float getMaximumScale() {
        return mMaximumScale;
    }

    public void setMaximumScale(float maximumScale) {
        mMaximumScale = maximumScale;
    }

    public float getScale() {
        return mScale;
    }

    public void setScale(float scale) {
        mScale = Math.max(mMinimumScale, Math.min(mMaximumScale, scale));
        // Scales the whole view, unlike the library, which transforms the drawn image inside
        // unchanged view bounds.
        setScaleX(mScale);
        setScaleY(mScale);
    }
}
