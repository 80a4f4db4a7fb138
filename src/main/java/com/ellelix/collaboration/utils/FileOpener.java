/*
 * Classifies files by the extension after the last dot of a name or path, picks a type icon, and
 * opens a local file with an ACTION_VIEW intent. Every is*File check goes through ext, which
 * lower-cases the extension, so the lists hold lowercase entries only. getFileIconRes and
 * isOfficeFile combine those checks, and openFile derives the MIME type from the same extension.
 */
package com.ellelix.collaboration.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.ellelix.airport.R;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import app.api.ServerConfig;

/**
 * Tells file kinds apart by extension and opens a local file in the app the system has for its type.
 */
public class FileOpener {

    private static final List<String> IMAGE = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> AUDIO = Arrays.asList("amr", "mp3", "wav", "aac", "m4a", "ogg");
    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "avi", "mov", "mkv", "wmv", "flv");

    /**
     * Both null and names with no dot give "", which matches no list or prefix. "Report.PDF" gives
     * "pdf", and "a.tar.gz" gives "gz".
     */
    private static String ext(String name) {
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }

    public static boolean isImageFile(String name) { return IMAGE.contains(ext(name)); }
    public static boolean isAudioFile(String name) { return AUDIO.contains(ext(name)); }
    public static boolean isVideoFile(String name) { return VIDEO.contains(ext(name)); }
    /**
     * This is a prefix test, so "doc", "docx" and "docm" all count; the Excel and PowerPoint
     * checks below work the same way with "xls" and "ppt".
     */
    public static boolean isWordFile(String name) { return ext(name).startsWith("doc") || "wps".equals(ext(name)); }
    public static boolean isExcelFile(String name) { return ext(name).startsWith("xls") || "et".equals(ext(name)); }
    public static boolean isPowerPointFile(String name) { return ext(name).startsWith("ppt") || "dps".equals(ext(name)); }
    public static boolean isPdfFile(String name) { return "pdf".equals(ext(name)); }

    public static boolean isOfficeFile(String name) {
        return isWordFile(name) || isExcelFile(name) || isPowerPointFile(name) || isPdfFile(name);
    }

    /**
     * The first matching check wins. Every image extension shares the jpg icon, and audio, video
     * and unrecognised files all get the unknown icon.
     */
    public static int getFileIconRes(String name) {
        if (isImageFile(name)) return R.mipmap.file_type_jpg;
        if (isWordFile(name)) return R.mipmap.file_type_doc;
        if (isExcelFile(name)) return R.mipmap.file_type_xls;
        if (isPowerPointFile(name)) return R.mipmap.file_type_ppt;
        if (isPdfFile(name)) return R.mipmap.file_type_pdf;
        return R.mipmap.file_type_unknow;
    }

    public static void openFile(String path, Context context) {
        File file = new File(path);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext(path));
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, ServerConfig.authority, file) : Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mime == null ? "*/*" : mime);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppUiUtils.showToast("没有可以打开该文件的应用", context);
        }
    }
}
