/*
 * Shows a floor-plan bitmap, scaled to fit and centred in the view, and reports which hot area a
 * tap lands in. setImageData loads the plan and asks WashingImageRenderer for a copy with the
 * areas drawn on it. onDraw and onTouchEvent both rebuild the fit matrix from the current view
 * size, so the drawn image and the tap mapping always agree. On a tap, the point is mapped back
 * through the inverse matrix into image pixels and tested against each child area's check shape.
 */
package com.ellelix.collaboration.washing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ellelix.collaboration.washing.bean.HotArea;

/**
 * 卫生间平面图：显示底图及各区域的状态点，点击时回调所在区域
 */
public class HotClickView extends View {

    public interface OnAreaClickListener {
        void onAreaClick(MotionEvent motionEvent, View view, HotArea hotArea);
    }

    /**
     * Stays null when the plan file can't be decoded; onDraw then draws nothing but the default
     * background.
     */
    private Bitmap bitmap;
    private HotArea rootArea;
    private OnAreaClickListener areaClickListener;
    /**
     * matrix maps image pixels to view coordinates for drawing; inverse maps view touch points
     * back to image pixels.
     */
    private final Matrix matrix = new Matrix();
    private final Matrix inverse = new Matrix();
    /**
     * Passed as is to every AreaShape.contains call; nothing in this view writes to it.
     */
    private final RectF bounds = new RectF();

    public HotClickView(Context context) {
        super(context);
    }

    public HotClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * imagePath 为平面图文件，rootArea 的子区域按图片像素坐标给出轮廓
     */
    public void setImageData(String imagePath, HotArea rootArea) {
        this.rootArea = rootArea;
        bitmap = null;
        // The plan is decoded once only to check it is a readable image. If the renderer returns
        // null, the plain plan is decoded instead. rootArea must be non-null here, because its
        // areas are read.
        if (BitmapFactory.decodeFile(imagePath) != null) {
            String rendered = WashingImageRenderer.getInstance().renderHotAreas(getContext(), imagePath, rootArea.getAreas());
            bitmap = BitmapFactory.decodeFile(rendered != null ? rendered : imagePath);
        }
        invalidate();
    }

    /**
     * This overloads View.setOnClickListener with a different parameter type, so a plain
     * View.OnClickListener still goes to View's own handling.
     */
    public void setOnClickListener(OnAreaClickListener listener) {
        this.areaClickListener = listener;
    }

    private void updateMatrix() {
        matrix.reset();
        // With no bitmap, the matrix is left at identity and inverse keeps its last value;
        // onTouchEvent skips the inverse in that case.
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return;
        }
        // Example: in a 1000x800 view, a 500x500 bitmap gives scale min(2.0, 1.6) = 1.6. The drawn
        // image is 800x800, offset (100, 0) to centre it.
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        matrix.invert(inverse);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            // Rebuilt on every draw, so a size change is picked up without an onSizeChanged
            // override.
            updateMatrix();
            canvas.drawBitmap(bitmap, matrix, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming ACTION_DOWN is what makes the matching ACTION_UP reach this view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        // Moves, cancels, or taps with no area data or no listener fall back to View's default
        // handling.
        if (event.getAction() != MotionEvent.ACTION_UP || rootArea == null || areaClickListener == null) {
            return super.onTouchEvent(event);
        }
        // Rebuilt here as well, in case the size changed after the last draw.
        updateMatrix();
        float[] pt = {event.getX(), event.getY()};
        if (bitmap != null) {
            // With the example matrix, a tap at (500, 400) maps to ((500 - 100) / 1.6, 400 / 1.6)
            // = (250, 250) in image pixels.
            inverse.mapPoints(pt);
        }
        // Areas are tested in list order and the first hit wins; areas with no check shape are
        // skipped.
        for (HotArea area : rootArea.getAreas()) {
            HotArea.AreaShape shape = area.getCheckArea();
            if (shape != null && shape.contains(bounds, pt[0], pt[1])) {
                areaClickListener.onAreaClick(event, this, area);
                return true;
            }
        }
        // The ACTION_UP is consumed even when no area was hit, so the tap goes no further.
        return true;
    }
}
