/*
 * Collects finger strokes into one Path, which onDraw and save both paint with the same paint.
 * save renders the path onto a white bitmap the size of the view, writes it as a PNG, then hands
 * the file's absolute path to the callback. clear empties the path.
 */
package com.ellelix.collaboration.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ellelix.collaboration.application.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A pad to sign on with a finger; save() writes the strokes as a PNG and reports its path.
 */
public class SignatureView extends View {

    public interface SignatureCallback {
        void onSignatureSaved(View view, String path);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private SignatureCallback callback;

    public SignatureView(Context context) {
        this(context, null);
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        setBackgroundColor(Color.WHITE);
    }

    public void setSignatureCallBack(SignatureCallback callback) {
        this.callback = callback;
    }

    public void clear() {
        path.reset();
        invalidate();
    }

    /** Writes the signature under BaseApplication.signpath (else the cache folder) and reports the file. */
    public void save() {
        // Bitmap.createBitmap rejects zero sizes, so a view not yet laid out still yields a 1x1
        // image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill keeps the PNG opaque behind the strokes.
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(path, paint);
        File dir = BaseApplication.signpath != null ? new File(BaseApplication.signpath) : getContext().getCacheDir();
        // If the folder cannot be made, opening the file fails with an IOException, which is
        // caught below.
        dir.mkdirs();
        File file = new File(dir, "sign_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            // On a write failure the callback is not called.
            return;
        }
        if (callback != null) {
            callback.onSignatureSaved(this, file.getAbsolutePath());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each touch starts a new subpath, so separate strokes are not joined by a line.
                path.moveTo(event.getX(), event.getY());
                // Consuming DOWN brings the MOVE events that draw the stroke; a tap with no move
                // draws nothing.
                return true;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }
}
