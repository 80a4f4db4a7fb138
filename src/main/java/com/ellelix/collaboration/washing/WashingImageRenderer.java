/*
 * Marks each hot area's status with a small pie drawn on a copy of a base image, then saves the
 * result as a PNG. renderHotAreas decodes the base picture and paints it onto a new ARGB_8888
 * bitmap. For each area it splits one circle equally among a colour for each non-zero repairing,
 * delay and repaired count. Both bitmaps are recycled, and the path that ImageRotator.saveBitmap
 * returns is passed back. The lazily created singleton also keeps basePath, label and tag strings
 * through its setters, and onImageSaved writes the saved path into tag.
 */
package com.ellelix.collaboration.washing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.ellelix.collaboration.utils.DensityUtils;
import com.ellelix.collaboration.utils.ImageRotator;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.washing.bean.HotArea;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.MD5;

/**
 * 在底图上绘制热点区域状态并保存为图片
 */

public class WashingImageRenderer {
    private String basePath;
    private String label, tag;
    private static WashingImageRenderer instance;

    public static WashingImageRenderer getInstance() {
        if (instance == null) {
            instance = new WashingImageRenderer();
        }
        return instance;
    }

    public String getBasePath() {
        return basePath;
    }

    public String getLabel() {
        return label;
    }

    public String getTag() {
        return tag;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * 生成热点图
     *
     * @param bitPath  底测图
     * @param hotAreas 热点区域
     * @return 保存后的图片路径
     */
    public String renderHotAreas(Context context, String bitPath, List<HotArea> hotAreas) {
        // bitPath must name a decodable image, since its width and height are read straight away.
        Bitmap basePic = BitmapFactory.decodeFile(bitPath);

        int width = basePic.getWidth();
        int hight = basePic.getHeight();

        LogUtil.logWarn("width:" + width, "hight:" + hight);

        // A mutable bitmap of the same size is made because a decoded bitmap cannot be drawn on by
        // default, and the base picture is painted into it first.
        Bitmap mutableBitmap = Bitmap.createBitmap(width
                , hight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(mutableBitmap);
        canvas.drawBitmap(basePic, 0, 0, null);//将基础图也一并绘制到该canvas上

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        int repairingColor = 0xEEFF6347;
        int delayColor = 0xEEFFA500;
        int repairedColor = 0xEE32CD32;

        // The radius is converted from 6dp so each dot has the same physical size on any screen
        // density.
        int radius = DensityUtils.dp2px(context, 6.0F);

        for (HotArea area : hotAreas) {
            // The center is used directly as pixel coordinates of the base image.
            int[] center = area.getCenter();
            List<Integer> colors = new ArrayList<>();

            if (area.getRepairing() > 0)//红色
                colors.add(repairingColor);
            if (area.getDelay() > 0)//橙色
                colors.add(delayColor);
            if (area.getRepaired() > 0)//绿色
                colors.add(repairedColor);

            // An area whose three counts are all zero draws nothing.
            if (!colors.isEmpty()) {
                RectF oval = new RectF(center[0] - radius, center[1] - radius
                        , center[0] + radius, center[1] + radius);
                // drawArc takes a start angle and a sweep, so max stays the sweep while min moves.
                // For example, 3 colours give 120 degrees each: 0 to 120, 120 to 240, 240 to 360.
                // One colour gives a full 360-degree disc. With 1 to 3 colours the division is
                // always exact.
                int pensize = 360 / colors.size();
                int min = 0;
                int max = pensize;

                for (int i = 0; i < colors.size(); i++) {
                    paint.setColor(colors.get(i));
                    // useCenter true joins each arc to the center, so the slices form a filled
                    // pie.
                    canvas.drawArc(oval, min, max, true, paint);
                    min += pensize;//下一次扇形开始的点
                }
            }
        }

        canvas.save();
        canvas.restore();
        // The base picture can be freed here because its pixels are already copied into
        // mutableBitmap.
        if (!basePic.isRecycled()) {
            basePic.recycle();
        }

        // The file name is the MD5 of the current millisecond, so two renders in the same
        // millisecond get the same name. This local label shadows the field, which stays
        // unchanged.
        String label = MD5.md5(System.currentTimeMillis() + "")
                + ".png";
        String file = ImageRotator.saveBitmap(mutableBitmap, label);
        // The bitmap is freed after saving, so callers only get the file path.
        if (!mutableBitmap.isRecycled())
            mutableBitmap.recycle();
        return file;
    }

    public void onImageSaved(String file) {
        this.tag = file;
    }
}
