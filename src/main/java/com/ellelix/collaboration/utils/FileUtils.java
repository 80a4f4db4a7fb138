/*
 * Fetches server files such as voice clips, images and attachments into local storage, then plays,
 * shows or opens them. Remote paths are built from ServerConfig.baseUrl plus the user's directory.
 * A URL-to-local-path map, persisted through ObjectStore under "fileCache", lets later calls reuse
 * a download. downloadFile chooses the local target and starts an xUtils GET when that target is
 * missing; DownloadCallback then moves the result onto the target, records it in the map and calls
 * FileReadyCallback with the file or null. Methods that cast their Context need an Activity.
 */
package com.ellelix.collaboration.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.AttachmentBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.weight.FileLoadingDialog;
import com.ellelix.collaboration.weight.MoviePlayerView;

import app.api.ServerConfig;
import app.map.loader.AudioPlayer;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.xutils.common.Callback;
import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FileUtils {
    /**
     * Set and then read within each openFile, resolveLocalPath or downloadFile call;
     * DownloadCallback receives the reference at construction, so a later call does not change
     * where a running download goes.
     */
    private static File currentFile;

    /**
     * 语音播放
     *
     * @param url
     * @param itemView
     */
    public static void playVoice(final String url, final View itemView, final Context ct, boolean flag) {
        // Voice clips are keyed by the MD5 of their URL in the voice directory, and a hit plays at
        // once; a miss goes to downloadFile with flag false, so no progress dialog appears.
        File voiceFile = new File(BaseApplication.voicepath, MD5.md5(url));
        if (voiceFile.exists()) {
            playAnimation(voiceFile, itemView, ct);
        } else {
            downloadFile(url, "", ct, false, new FileReadyCallback() {
                @Override
                public void onFileReady(File file) {
                    if (file != null) {
                        playAnimation(file, itemView, ct);
                    } else {
                        AppUiUtils
                                .showToast("文件下载失败!", ct);
                    }
                }
            });
        }
    }

    /**
     * 打开文件
     *
     * @param url
     * @param filename
     * @param ct
     */
    public static void openFile(String url, String filename, final Context ct) {
        filename = localFileName(filename);
        String pathStr = "";
        // "attachment..." paths, and whatever follows "web/", get the server base and user
        // directory prepended; e.g. "x/web/files/a.doc" becomes base + userDir + "/files/a.doc".
        if (url.startsWith("attachment")) {
            pathStr = ServerConfig.baseUrl + PrefUtils.getUserDir(ct)
                    + "/" + url;
        } else if (url.contains("web/")) {
            url = url.substring(url.indexOf("web/") + "web/".length());
            pathStr = ServerConfig.baseUrl + PrefUtils.getUserDir(ct)
                    + "/" + url;
        }
        // ct must be an Activity because getCachedPath casts it. A cached entry wins; otherwise
        // the file directory is tried under the given name.
        String filePath = getCachedPath((Activity) ct, pathStr);
        currentFile = null;
        if (TextUtils.isEmpty(filePath)) {
            currentFile = new File(BaseApplication
                    .filepath, filename);
            LogUtil.logWarn("Map不存在" + url, filename);
            // An uncached file already holding this name is not reused. Instead name(2) through
            // name(99) are tried with the suffix lowercased, stopping at the first that is missing
            // or empty. For "Report.PDF", with Report.PDF and a non-empty Report(2).pdf present,
            // Report(3).pdf is chosen. If every candidate is taken, name(99) stays selected.
            if (currentFile.exists()) {
                int dot = filename.lastIndexOf(".");
                String name = dot < 0 ? filename : filename.substring(0, dot);
                String suf = dot < 0 ? "" : "." + filename.substring(
                        dot + 1,
                        filename.length()).toLowerCase(Locale.getDefault());
                LogUtil.logWarn("exists不存在" + name, suf);
                for (int i = 2; i < 100; i++) {
                    currentFile = new File(BaseApplication.filepath
                            , name + "(" + i + ")" + suf);
                    if (!(currentFile.exists() && currentFile.length() > 0)) {
                        break;
                    }
                }
            }
        } else {
            currentFile = new File(filePath);
        }
        LogUtil.logWarn("打开文件url", pathStr);
        // A present target opens directly; otherwise it is downloaded with a progress dialog and
        // opened once ready, or a toast reports the failure.
        if (currentFile.exists()) {
            FileOpener.openFile(currentFile.getAbsolutePath(), ct);
        } else {
            downloadFile(pathStr, filename, ct, true,
                    new FileReadyCallback() {
                        @Override
                        public void onFileReady(File file) {
                            if (file != null) {
                                FileOpener.openFile(
                                        file.getAbsolutePath(), ct);
                            } else {
                                AppUiUtils
                                        .showToast("文件下载失败!", ct);
                            }
                        }
                    });
        }
    }

    /**
     * 显示图片
     *
     * @param pathStr
     * @param ct
     * @param view
     */
    public static void loadImage(final String pathStr, final Context ct,
                                 final View view, boolean flag) {
        // Same MD5-of-URL check as playVoice, but in the image directory; flag decides whether
        // downloadFile shows a progress dialog.
        File file = new File(BaseApplication.imagepath, MD5.md5(pathStr));
        if (file.exists()) {
            showMessage(file.getAbsolutePath(), ct, view);
        } else {
            downloadFile(pathStr, "", ct, flag, new FileReadyCallback() {
                @Override
                public void onFileReady(File file) {
                    if (file != null) {
                        showMessage(file.getAbsolutePath(), ct, view);
                    } else {
                        AppUiUtils
                                .showToast("文件下载失败!", ct);
                    }
                }
            });
        }
    }

    /**
     * 加载图片到imageView
     *
     * @param url
     * @param mContext
     * @param showImageView
     */
    public static void loadImageInto(final String url,
                                     final Context mContext, final ImageView showImageView, boolean flag) {

        // mContext must be an Activity, because setScaledImage reads its window size; a found or
        // downloaded file is decoded at reduced size into showImageView.
        File file = new File(BaseApplication.imagepath, MD5.md5(url));
        if (file.exists()) {
            setScaledImage((Activity) mContext, file.getAbsolutePath(),
                    showImageView);
        } else {

            downloadFile(url, "", mContext, flag, new FileReadyCallback() {
                @Override
                public void onFileReady(File file) {
                    if (file != null) {
                        setScaledImage((Activity) mContext,
                                file.getAbsolutePath(), showImageView);
                    } else {
                        AppUiUtils.showToast("文件下载失败!", mContext);
                    }
                }
            });
        }
    }

    /**
     * 适配显示图片
     *
     * @param activity
     * @param imageUrl
     * @param loadView
     */
    public static void setScaledImage(Activity activity, final String imageUrl,
                                      final ImageView loadView) {
        // 获取屏幕的宽和高
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode fills only outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        // 计算inSampleSize
        BitmapFactory.decodeFile(imageUrl, options);
        int oHeight = options.outHeight;
        int oWidth = options.outWidth;
        @SuppressWarnings("deprecation")
        int height = activity.getWindowManager().getDefaultDisplay()
                .getHeight();
        @SuppressWarnings("deprecation")
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        LogUtil.logWarn("value", "outHeight=" + oHeight + "outWidth=" + oWidth
                + "height=" + height + "width=" + width);
        // 计算縮放比
        int sHeight = (int) (oHeight / (float) height + 0.7f);
        // Adding 0.7 before truncating rounds a ratio up once its fraction reaches 0.3. A 3000 px
        // tall image on a 1920 px screen gives 1.56 + 0.7, which becomes 2; a 1000 px width on a
        // 1080 px screen gives 0.93 + 0.7, which becomes 1.
        int sWidth = (int) (oWidth / (float) width + 0.7f);
        // 讓圖片的尺寸比較適合目前的螢幕寬高做一個顯示就好，欲載入的圖若遠大於螢幕寬高時，我們強制檢定為螢幕的寬高
        if (sWidth > 1 || sHeight > 1) {
            // The larger ratio becomes inSampleSize, so the example above decodes at 2, halving
            // both sides; an image no larger than the screen on either axis stays at 1.
            if (sWidth > sHeight) {
                options.inSampleSize = sWidth;
            } else {
                options.inSampleSize = sHeight;
            }
        } else{
            options.inSampleSize = 1;
        }
        // 按縮放比真正解碼圖片
        options.inJustDecodeBounds = false;
        LogUtil.logWarn("inSampleSize", options.inSampleSize + "");
        // ===進行SIZE的縮小
        Bitmap bmp = BitmapFactory.decodeFile(imageUrl, options);
        // After decoding, the bitmap is turned by the degrees ImageRotator reports for the file.
        int imageDegree = ImageRotator.getRotationDegrees(imageUrl);
        if (imageDegree != 0) {
            bmp = ImageRotator.rotateBitmap(imageDegree, bmp);
        }
        loadView.setImageBitmap(bmp);
    }

    /**
     * 播放动画显示
     *
     * @param voiceFile
     * @param itemView
     * @param ct
     */
    public static void playAnimation(File voiceFile, final View itemView,
                                     Context ct) {
        // The background is cast to AnimationDrawable, so the play drawable must be an animation.
        // It runs while AudioPlayer plays the file and is replaced by the adj image on completion.
        itemView.setBackgroundResource(R.drawable.play);
        AnimationDrawable anim = (AnimationDrawable) itemView.getBackground();
        anim.start();
        String path = voiceFile.getAbsolutePath();
        AudioPlayer.play(path, itemView, ct,
                new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        itemView.setBackgroundResource(R.mipmap.adj);
                    }
                });
    }

    /**
     * 显示消息
     *
     * @param imagePath
     * @param ct
     * @param v2
     */
    public static void showMessage(String imagePath, Context ct,
                                   View v2) {
        AppUiUtils.showImagesFromString(ct, imagePath);
    }

    /**
     * 显示照片
     *
     * @param imgBean
     * @param ct
     */
    public static void openImageBean(RecyclerImageBean imgBean, Context ct) {
        // Backslashes become forward slashes so that the path matches the "attachment" and "web/"
        // checks in openFile.
        String pathStr = imgBean.getPathStr().replace("\\", "/");
        openFile(pathStr, imgBean.getImgName(), ct);
    }

    public static String getCachedPath(Activity ct, String filePathUrl) {
        // replaceAll takes a regex, so "\\\\" matches one backslash; keys are stored in this slash
        // form, so either spelling finds the same entry.
        String pathStr = filePathUrl.replaceAll("\\\\", "/");
        @SuppressWarnings("unchecked")
        HashMap<String, String> fileCacheList = (HashMap<String, String>) ObjectStore
                .loadObject("fileCache");
        // With no stored map, an empty one is saved so the next load finds it; the lookup then
        // returns null, which callers test with TextUtils.isEmpty.
        if (fileCacheList == null) {
            fileCacheList = new HashMap<String, String>();
            ObjectStore.saveObject(ct, fileCacheList, "fileCache");
        }
        return fileCacheList.get(pathStr);
    }

    public static void putCachedPath(Activity ct, String filePathUrl,
                                     String filePath) {
        String pathStr = filePathUrl.replaceAll("\\\\", "/");
        @SuppressWarnings("unchecked")
        HashMap<String, String> fileCacheList = (HashMap<String, String>) ObjectStore
                .loadObject("fileCache");
        if (fileCacheList == null) {
            fileCacheList = new HashMap<>();
        }
        // The whole map is written back on each put; a repeated URL replaces its earlier path.
        fileCacheList.put(pathStr, filePath);
        ObjectStore.saveObject(ct, fileCacheList, "fileCache");
    }

    public static void openAttachment(AttachmentBean bean, Context ct) {
        LogUtil.logWarn("下载附件" + bean.getFileName(),
                bean.getRealName());
        // Opens by the bean's server path and stored file name; the real name is only logged.
        openFile(bean.getPath(), bean.getFileName(), ct);
    }

    public static void showMoviePoster(MoviePlayerView playerView, String pathStr, Context ct) {
        playerView
                .setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide loads the poster from pathStr into the player view, center-cropped, and shows the
        // tp image until it arrives.
        com.bumptech.glide.DrawableTypeRequest<String> loadImage = com.bumptech.glide.Glide.with(ct).load(pathStr);
        loadImage.placeholder(R.mipmap.tp);
        loadImage.centerCrop();
        loadImage.into(playerView);
    }

    public static String resolveLocalPath(String pathUrl, String filename, Context ct) {
        filename = localFileName(filename);
        // Unlike openFile, this always prepends the base and user directory, and it downloads
        // nothing.
        String pathStr = ServerConfig.baseUrl
                + PrefUtils.getUserDir(ct) + "/" + pathUrl;
        String filePath = getCachedPath((Activity) ct, pathStr);
        currentFile = null;
        if (TextUtils.isEmpty(filePath)) {
            currentFile = new File(BaseApplication
                    .filepath, filename);
            if (currentFile.exists()) {
                int dot = filename.lastIndexOf(".");
                String name = dot < 0 ? filename : filename.substring(0, dot);
                String suf = dot < 0 ? "" : "." + filename.substring(
                        dot + 1,
                        filename.length()).toLowerCase(Locale.getDefault());
                for (int i = 2; i < 100; i++) {
                    currentFile = new File(BaseApplication.filepath
                            , name + "(" + i + ")" + suf);
                    if (!(currentFile.exists() && currentFile.length() > 0)) {
                        break;
                    }
                }
            }
        } else {
            currentFile = new File(filePath);
        }
        LogUtil.logWarn("加载文件url", pathStr);
        // Returns the local path when the chosen file exists and the remote URL otherwise, so the
        // caller gets either a local file or the address to fetch.
        if (currentFile.exists()) {
            return currentFile.getPath();
        } else {
            return pathStr;
        }
    }


    /**
     * 下载文件
     *
     * @param url
     */
    public static void downloadFile(String url, String filename, Context ct, boolean flag,
                                    final FileReadyCallback callback) {
        // With no name, the MD5 of the URL names the local file, as for the voice and image
        // loaders.
        if(TextUtils.isEmpty(filename)){
            filename = MD5.md5(url);
        }
        filename = localFileName(filename);
        String checkUrl = url;
        // Relative paths get the server base and user directory; URLs starting with "http" are
        // used as they are.
        if(!url.startsWith("http")){
            checkUrl = ServerConfig.baseUrl + PrefUtils.getUserDir(ct) + "/" + url;
        }
        String filePath = getCachedPath((Activity) ct, checkUrl);
        currentFile = null;
        // Same target choice as openFile, except that an exception while numbering is swallowed
        // and the last candidate is kept.
        if (TextUtils.isEmpty(filePath)) {
            currentFile = new File(BaseApplication
                    .filepath, filename);
            if (currentFile.exists()) {
                try {
                    int dot = filename.lastIndexOf(".");
                    String name = dot < 0 ? filename : filename.substring(0, dot);
                    String suf = dot < 0 ? "" : "." + filename.substring(
                            dot + 1,
                            filename.length()).toLowerCase(Locale.getDefault());
                    for (int i = 2; i < 100; i++) {
                        currentFile = new File(BaseApplication.filepath
                                , name + "(" + i + ")" + suf);
                        if (!(currentFile.exists() && currentFile.length() > 0)) {
                            break;
                        }
                    }
                } catch (Exception e) {
                }
            }
        } else {
            currentFile = new File(filePath);
        }
        // Normalised before the request, so the URL that DownloadCallback stores in the cache has
        // the same slash form as getCachedPath keys.
        checkUrl = checkUrl.replaceAll("\\\\", "/");
        LogUtil.logWarn("文件是否存在" + currentFile.exists(), "文件下载路径"
                + checkUrl + "文件名字=" + currentFile.getPath());
        // A present target skips the network and the callback runs at once on the calling thread.
        // Otherwise xUtils saves to the target path, with autoRename allowed, and onSuccess
        // renames the delivered file onto the target.
        if (!currentFile.exists()) {
            RequestParams params = new RequestParams(checkUrl);
            params.setSaveFilePath(currentFile.getAbsolutePath());
            params.setAutoRename(true);
            x.http().get(params, new DownloadCallback(checkUrl, callback, currentFile, ct, flag));
        } else {
            callback.onFileReady(currentFile);
        }
    }

    private static String localFileName(String filename) {
        if (filename == null) {
            return null;
        }
        // File.getName keeps only the last segment, so "docs/a.pdf" and "../a.pdf" both give
        // "a.pdf". A bare "." or "..", as from "a/..", becomes the MD5 of the whole input. Null
        // passes through.
        String name = new File(filename).getName();
        if (".".equals(name) || "..".equals(name)) {
            return MD5.md5(filename);
        }
        return name;
    }

    public static void clearDirectory(final File dir) {
        if (dir != null && dir.exists() && dir.isDirectory()) {
            // Deletes files at every depth but leaves the directories themselves in place.
            for (File child : dir.listFiles()) {
                if (child.isFile()) {
                    child.delete();
                } else if (child.isDirectory()) {
                    clearDirectory(child);
                }
            }
        }
    }

    public static void collectFilePaths(List paths, File targetDir) {
        if (targetDir != null && targetDir.exists() && targetDir.isDirectory()) {
            File[] files = targetDir.listFiles();
            // Depth-first: each file adds its absolute path to the raw list, and each subdirectory
            // recurses; directories themselves are not added.
            for (File child : files) {
                if (child.isFile()) {
                    paths.add(child.getAbsolutePath());
                } else if (child.isDirectory()) {
                    collectFilePaths(paths, child);
                }
            }
        }
    }

    /**
     * Ties one xUtils download to a FileReadyCallback: it moves the result onto the chosen target,
     * caches the mapping and manages an optional progress dialog.
     */
    public static class DownloadCallback implements Callback.ProgressCallback<File> {
        private File targetFile;
        private FileReadyCallback callback;
        private String url;
        private Context context;
        private FileLoadingDialog progressDialog;

        public DownloadCallback(String url, FileReadyCallback callback, File currentFile, Context context) {
            // Defaults to showing the progress dialog.
            this(url, callback, currentFile, context, true);
        }

        public DownloadCallback(String url, FileReadyCallback callback,
                                File currentFile, Context context, boolean flag) {
            this.callback = callback;
            this.url = url;
            this.context = context;
            this.targetFile = currentFile;
            // The dialog opens as soon as the callback is built, before the request starts;
            // onCancelled, onError, onFinished and onSuccess each dismiss it if it is showing.
            if (flag) {
                progressDialog = new FileLoadingDialog(context);
                progressDialog.show();
            }
        }

        @Override
        public void onCancelled(Callback.CancelledException cancelledException) {
            // Cancellation removes the partial target but, unlike onError, does not call back.
            if (targetFile != null) {
                targetFile.delete();
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onError(Throwable ex, boolean b) {
            LogUtil.logWarn(callback + "下载失败", "文件" + ex.getMessage() +"--"+ ex.toString());
            // A failure deletes any partial target and reports null, which the callers in this
            // class turn into a "download failed" toast.
            if (targetFile != null) {
                targetFile.delete();
            }
            if (callback != null) {
                callback.onFileReady(null);
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onFinished() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            LogUtil.logWarn("下载完成", "文件");
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            LogUtil.logWarn("下载", "onLoading" + total + "current:" + current
                    + " b:" + isDownloading);
            if (progressDialog != null) {
                // Percentage of bytes received: 512 of 2048 gives 25.
                progressDialog.updateProgress((int) (current * 1.0f * 100.0f
                        / total * 1.0f));
            }
        }

        @Override
        public void onStarted() {
            LogUtil.logWarn("下载", "onStarted");
        }

        @Override
        public void onSuccess(File file) {
            LogUtil.logWarn("下载成功后文件的路径:", file.getAbsolutePath());
            if (callback != null) {
                if (targetFile != null) {
                    // The download may have been saved under another name, so it is renamed onto
                    // the target and the target is what gets reported.
                    file.renameTo(targetFile);
                    callback.onFileReady(targetFile);
                } else {
                    callback.onFileReady(file);
                }
            } else {
                file.renameTo(targetFile);
                LogUtil.logWarn("下载成功后保存文件的路径:",
                        file.getAbsolutePath());
            }

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Records the URL-to-target mapping so that later getCachedPath calls reuse the file
            // instead of downloading it again.
            if (targetFile != null) {
                FileUtils.putCachedPath((Activity) context,
                        url, targetFile.getAbsolutePath());
            }

        }

        @Override
        public void onWaiting() {
            LogUtil.logWarn("下载", "onWaiting");
        }
    }

    /**
     * Receives the ready file, or null when the download failed.
     */
    public interface FileReadyCallback {
        void onFileReady(File file);
    }
}
