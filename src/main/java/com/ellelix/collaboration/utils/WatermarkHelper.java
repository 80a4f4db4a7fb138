/*
 * Draws a text watermark into one tile bitmap and returns it as a BitmapDrawable that repeats in
 * both directions, for use as a view background. The tile holds four copies of the text in two
 * rows, each drawn with the canvas turned 25 degrees counter-clockwise. The tile's size comes from
 * the measured text width through the two spacing helpers plus fixed paddings. The text colour
 * comes from the "waterMarkColor" preference when set and is otherwise dark grey, on a white
 * ground. One shared instance keeps the text and sizes in fields, which each
 * createWatermarkDrawable call overwrites.
 */
package com.ellelix.collaboration.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;

public class WatermarkHelper {
    String text = "";

    //水印横向位置偏移
    int horizontalSpacing = 60;
    private static WatermarkHelper instance;

    int textSize;
    int paddingX = 40;
    //对应水印字符串的宽度
    int textWidth;
    //水印间距，为0时表明未经过计算
    int tileWidth=0;
    //垂直间距
    int verticalSpacing = 100;

    float rotationAngle = 25;
    private HashMap drawableCache = new HashMap();

    private int calcRotatedSpacing(int paramInt) {
        // The integer division runs before the square root; a width of 200 gives 200*200/10*9 =
        // 36000, whose root 189.7 rounds up to 190.
        double paramFloat = Math.sqrt(paramInt * paramInt / 10 * 9);
        return ceilToInt(paramFloat);
    }

    public static WatermarkHelper getInstance() {
        if (instance == null) instance = new WatermarkHelper();
        return instance;
    }

    /**
     * Looks in drawableCache under the current text field before building a drawable from
     * paramString; the drawable built here is not stored in the cache.
     */
    public void setWatermarkBackground(View view, Context paramContext, String paramString) {
        BitmapDrawable local = (BitmapDrawable) drawableCache.get(text);
        if (local == null) {
            local = createWatermarkDrawable(paramContext, paramString);
        }
        view.setBackground(local);
    }

    private int calcTileSpacing(int paramInt) {
        // For a width of 200: 40000/10 = 4000, whose root 63.2 rounds up to 64, doubled to 128.
        return ceilToInt(Math.sqrt(paramInt * paramInt / 10)) * 2;
    }

    public BitmapDrawable createWatermarkDrawable(Context paramContext, String str) {
        text = str;
        // Resetting tileWidth makes the block below recompute it on every call, so it always
        // equals rotatedSpacing.
        tileWidth = 0;

        try {
            TextPaint textPaint = new TextPaint(1);
            textPaint.density = paramContext.getResources().getDisplayMetrics().density;
            // The text size is 16sp converted to pixels, so the tile grows with screen density and
            // font scale.
            textSize = DensityUtils.sp2px(paramContext, 16.0F);
            textPaint.setTextSize(textSize);
            textPaint.setColor(Color.RED);
            textWidth = (int) textPaint.measureText(str);
            float f = textPaint.measureText(text);
            int j = (int) f;

            //当水印图片tileWidth为0时表明未经过计算，参与计算过程
            if (tileWidth == 0) {
                tileWidth = calcRotatedSpacing(j);
                calcTileSpacing(j);
            }

            int rotatedSpacing = calcRotatedSpacing(textWidth);
            int tileSpacing = calcTileSpacing(textWidth);

            //两个水印的水平位置之差（坐标系以图片左角为焦点）
            int offsetX = tileWidth + rotatedSpacing + textSize * 2 + horizontalSpacing;
            //两个水印的垂直位置之差
            int offsetY = (tileSpacing + textSize) * 2;

            //因为画布旋转了25度，为了防止画出的文字超出图片宽度，需要以斜边长为准
            //图块宽度：两个水印的水平位置之差+横向留白
            int incrementX = offsetX + paddingX;
            // Worked example: a 200 px text at textSize 48 gives tileWidth and rotatedSpacing 190
            // and tileSpacing 128, so the tile is 190+190+96+60+40 = 576 px wide and
            // (128+48)*2+200 = 552 px tall.
            int incrementY = offsetY + verticalSpacing * 2;
            //创建水印图块大小的Bitmap
            Bitmap localBitmap = Bitmap.createBitmap(incrementX, incrementY, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(localBitmap);
            // An opaque white ground, so the tile covers whatever lies behind the view.
            canvas.drawColor(Color.WHITE);

            //字体填充
            TextPaint localTextPaint = new TextPaint(1);
            localTextPaint.density = paramContext.getResources().getDisplayMetrics().density;
            localTextPaint.setAlpha(90);
            localTextPaint.setStyle(Paint.Style.FILL);
            localTextPaint.setAntiAlias(true);
            localTextPaint.setColor(Color.DKGRAY);
            String color= PrefUtils.getString(paramContext,"waterMarkColor","");
            if(!TextUtils.isEmpty(color)){
                // An unparsable colour string throws here, and the catch below then makes the
                // method return null.
                localTextPaint.setColor(Color.parseColor(color));
            }
            localTextPaint.setTextAlign(Paint.Align.LEFT);
            localTextPaint.setFakeBoldText(false);
            localTextPaint.setTextSkewX(0.0F);
            localTextPaint.setTextSize(textSize);
            //画布转换
            canvas.translate(textSize, tileSpacing + textSize + verticalSpacing);

            //画布转-25度
            canvas.rotate((0.0F - rotationAngle));
            // Each copy is drawn at the rotated origin, and the rotation is undone before the next
            // translate, so every shift is measured along the tile's unrotated axes.
            canvas.drawText(str, 0.0F, 0.0F, localTextPaint);
            //画布转回原来坐标系
            canvas.rotate(rotationAngle);
            //画布由左上角划到水印开始的点
            canvas.translate(rotatedSpacing + textSize + horizontalSpacing, 0.0F);
            //画布转-25度
            canvas.rotate((0.0F - rotationAngle));
            //绘制文字
            canvas.drawText(text, 0.0F, 0.0F, localTextPaint);
            //画布转回原来坐标系
            canvas.rotate(rotationAngle);

            //画布由左上角划到上一个水印的点
            canvas.translate(-(rotatedSpacing + horizontalSpacing + textSize), tileSpacing + textSize + verticalSpacing);
            //画布转-25度
            canvas.rotate((0.0F - rotationAngle));
            //绘制文字
            canvas.drawText(text, 0.0F, 0.0F, localTextPaint);
            //画布转回原来坐标系
            canvas.rotate(rotationAngle);

            //画布由左上角划到下一个水印的点
            canvas.translate(tileWidth + horizontalSpacing + textSize, 0.0F);
            //画布转-25度
            canvas.rotate((0.0F - rotationAngle));
            //绘制文字
            canvas.drawText(str, 0.0F, 0.0F, localTextPaint);
            canvas.save();
            canvas.restore();
            BitmapDrawable localBitmapDrawable = new BitmapDrawable(paramContext.getResources(), localBitmap);
            // Repeating in both axes lets one tile fill a view of any size.
            localBitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            localBitmapDrawable.setDither(true);
            return localBitmapDrawable;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null on any failure; setWatermarkBackground passes it on, which leaves the view with no
        // background.
        return null;
    }

    public static int ceilToInt(double paramDouble) {
        return (int) Math.ceil(paramDouble);
    }


}
