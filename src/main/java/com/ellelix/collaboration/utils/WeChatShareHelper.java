/*
 * Shares a web-page link to WeChat through its Open SDK, either to a chat or to Moments.
 * shareWebpageToWeChat takes its thumbnail from the given picture, recompressed as JPEG by
 * compressImageFile, or falls back to a bundled icon encoded as PNG. It then registers the app id,
 * checks that WeChat is installed and sends one request. registerWeChat only sets the shared api
 * field, while the share method creates its own instance on each call.
 */
package com.ellelix.collaboration.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.ShareInfoBean;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class WeChatShareHelper {

    private static IWXAPI api;
    public static String appId = "YOUR_WECHAT_APP_ID"; // 填写微信分配的appId

    public static void registerWeChat(Context context){
        api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
    }

    /**
     * Any shareType other than 0, not only 1, selects Moments.
     */
    public static void shareWebpageToWeChat(Context context,int shareType,File picFile,ShareInfoBean.ShareBean shareInfo){//0聊天,1朋友圈
        byte[] byteArray = null;
        if(picFile!=null){
            byteArray = WeChatShareHelper.compressImageFile(picFile);
        }
        // The icon is used when no file was given or compression failed, for example when the file
        // could not be decoded.
        if(byteArray==null){
            Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ico_treasure_share);
            // The decoded icon is recycled after encoding because only its bytes are kept.
            byteArray = bitmapToPngBytes(thumb, true);
        }
        api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
        //加载WeChat的api
        if(!api.isWXAppInstalled()){
            AppUiUtils.showToast("你没有安装微信!",context);
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();

        webpage.webpageUrl = shareInfo.getURL();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareInfo.getTitle();
        msg.description = shareInfo.getSubTitle();

        msg.thumbData = byteArray;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id, so two calls in the same
        // millisecond get the same id.
        req.transaction = String.valueOf(System.currentTimeMillis())+"";
        req.message = msg;

        req.scene = shareType==0? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    /**
     * 图片压缩
     */
    public static byte[] compressImageFile(File file) {
        byte[] result = null;
        ByteArrayOutputStream out = null;
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            out = new ByteArrayOutputStream();
            // A 32 KB target for the thumbnail data.
            int PHTOT_SIZE = 32768;
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            // Quality steps down from 100 by 10 while the output exceeds the target and quality is
            // above 25, so the lowest tried is 20; output still over the limit at 20 is returned
            // as is.
            while (out.toByteArray().length > PHTOT_SIZE && quality > 25) {
                out.reset();
                quality -= 10;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            // Frees the decoded pixels; only the compressed bytes are returned.
            bitmap.recycle();
            result = out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static byte[] bitmapToPngBytes(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value is ignored and no size limit applies to this
        // fallback.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
