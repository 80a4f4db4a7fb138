/*
 * Downloads an APK from the "version_url" extra, shows its progress in a custom notification with
 * id 111, and hands the file to the system installer. onStartCommand first reuses a cached file
 * named by the MD5 of the URL when it parses as a package and its signatures equal those of the
 * installed app. Otherwise it builds the notification and starts an xUtils GET whose callbacks
 * update it and run the same two checks before installing. The fields are shared between
 * onStartCommand and those callbacks, so a later start with a URL reassigns them while an earlier
 * download is still running.
 */
package com.ellelix.collaboration.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.RemoteViews;

import app.api.ServerConfig;

import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.airport.R;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.xutils.common.Callback;
import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UpdateService extends Service {
    /**
     * Cache path for the current URL, set in onStartCommand and read again by the download
     * callbacks.
     */
    private File apkFile;
    private NotificationManager notificationManager = null;
    private Notification notification = null;
    private PendingIntent pendingIntent = null;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // When the system restarts the service it can pass a null intent, and with no URL there is
        // nothing to do.
        if (null == intent) {
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        String address = intent.getStringExtra(
                "version_url");
        // The progress notification starts the service without a URL; the running download
        // carries on.
        if (null == address) {
            return super.onStartCommand(intent, flags, startId);
        }
        // Naming the file by the MD5 of the URL makes a repeated request for the same URL find the
        // earlier download, while a new URL gets a new file.
        apkFile = new File(BaseApplication.filepath, MD5.md5(address) + ".apk");
        LogUtil.logWarn("下载地址:", address);
        LogUtil.logWarn("文件是否存在:" + apkFile.exists(), "文件是否是apk文件:" + apkFile.getAbsolutePath());
        // Both checks must pass, so a partial file or one signed with a different key is
        // downloaded again.
        if (apkFile.exists() && isValidApk(apkFile.getAbsolutePath())
                && hasMatchingSignature(apkFile.getAbsolutePath())) {
            installApk(apkFile);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        // 创建通知
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new Notification();
        Intent updateIntent = new Intent();
        updateIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        updateIntent.setClass(getApplicationContext(), UpdateService.class);
        // Tapping the notification starts this service again with no URL, which returns through
        // the null-address branch. FLAG_UPDATE_CURRENT reuses one PendingIntent for request code
        // R.string.app_name.
        pendingIntent = PendingIntent.getService(this,
                R.string.app_name, updateIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // 给通知选择自定义的layout文件
        notification.icon = com.ellelix.airport.R.mipmap.rim;
        notification.tickerText = ("开始下载");//这个是当通知刚出来的时候状态栏出现的文字提示
        notification.contentIntent = pendingIntent;
        notification.contentView = new RemoteViews(getPackageName(),
                com.ellelix.airport.R.layout.layout_update_version);
        notification.contentView.setProgressBar(
                com.ellelix.airport.R.id.app_upgrade_progressbar, 100, 0,
                false);
        notification.contentView.setTextViewText(
                com.ellelix.airport.R.id.app_upgrade_title, ("正在下载..."));
        notification.contentView.setTextViewText(
                com.ellelix.airport.R.id.app_upgrade_text, ("当前进度：0%"));
        // Cancelling first clears a notification left over from an earlier run before the fresh
        // one is posted under the same id.
        notificationManager.cancel(111);
        notificationManager.notify(111, notification);
        RequestParams params = new RequestParams(address);
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File file) {
                // The old file at the cache path is removed so that the rename can move the new
                // download onto it.
                if (apkFile.exists()) {
                    apkFile.delete();
                }
                file.renameTo(apkFile);
                //隐藏进度条
                notification.contentView.setViewVisibility(com.ellelix.airport.R.id.app_upgrade_progressbar, View.GONE);
                notification.defaults = Notification.DEFAULT_SOUND; //声音默认
                notification.contentIntent = pendingIntent;    //设置PendingIntent
                notification.contentView.setTextViewText(
                        com.ellelix.airport.R.id.app_upgrade_title, ("下载完成"));
                notificationManager.notify(111, notification);
                LogUtil.logWarn("file name", apkFile.getAbsolutePath());
                // The downloaded file is checked again in the same way as the cached one; a failed
                // check only shows a toast and leaves the file in place.
                if (apkFile.exists() && apkFile.isFile()&&isValidApk(apkFile.getPath())
                        && hasMatchingSignature(apkFile.getPath())) {
                    installApk(apkFile);
                } else
                    AppUiUtils.showToast("校验安装文件失败!", BaseApplication.context);
                // The notification is removed right after the "done" update is posted, once the
                // installer has been started or the toast shown.
                notificationManager.cancel(111);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                LogUtil.logWarn("下载异常信息:", ex.getMessage());

                //隐藏进度条
                notification.contentView.setViewVisibility(com.ellelix.airport.R.id.app_upgrade_progressbar, View.GONE);
                notification.defaults = Notification.DEFAULT_SOUND; //声音默认
                notification.contentIntent = pendingIntent;    //设置PendingIntent
                notification.contentView.setTextViewText(
                        com.ellelix.airport.R.id.app_upgrade_title, ("下载失败"));
                notificationManager.notify(111, notification);
                // As on success, the failure text is posted and the notification is removed
                // immediately, leaving the toast as the lasting message.
                notificationManager.cancel(111);
                AppUiUtils.showToast("文件下载失败!", BaseApplication.context);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Float division avoids long overflow and truncation, e.g. 2,500,000 of 10,000,000
                // bytes gives 25. With total 0 the float result is NaN or Infinity, which the int
                // cast turns into 0 or Integer.MAX_VALUE.
                int percent = (int) (current * 100f / total);
                notification.contentView.setProgressBar(com.ellelix.airport.R.id.app_upgrade_progressbar, 100, percent, false);
                notification.contentView.setTextViewText(
                        com.ellelix.airport.R.id.app_upgrade_text, ("当前进度：" + percent + "%"));
                // Each progress callback re-posts the same notification object so the bar and text
                // refresh in place.
                notificationManager.notify(111, notification);
            }
        });
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 安装
     *
     * @param file
     */
    public void installApk(File file) {
        // FLAG_ACTIVITY_NEW_TASK is needed because a Service context has no task to start an
        // activity in. From Android N a content URI from FileProvider with a read grant is used,
        // since file URIs cannot be shared there.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //参数2:清单文件中provider节点里面的authorities ; 参数3:共享的文件
            uri = FileProvider.getUriForFile(BaseApplication.context,
                    ServerConfig.authority, file);
            //给目标应用一个临时授权
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }

        intent.setDataAndType(uri,
                "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * 判断是否是apk文件
     *
     * @param apkFilePath
     * @return
     */
    public boolean isValidApk(String apkFilePath) {
        // Returns true only when the package manager can parse the archive; any exception is
        // logged and yields false.
        boolean result = false;
        try {
            PackageInfo info = getPackageManager().getPackageArchiveInfo(apkFilePath,
                    PackageManager.GET_ACTIVITIES);
            if (info != null) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Compares the signer sets of the archive and of the installed app, so order and duplicates do
     * not matter. A missing package, null signatures or an empty archive signer list gives false,
     * and so does any exception.
     */
    private boolean hasMatchingSignature(String apkFilePath) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkFilePath, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || installed == null || archive.signatures == null
                    || installed.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so no binder is returned.
        return null;
    }

}
