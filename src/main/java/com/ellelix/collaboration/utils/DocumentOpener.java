/*
 * Opens a local document inside a TbsReaderView and falls back to FileOpener when the view rejects
 * the file type. A lazily created shared instance also holds an optional OpenStateListener.
 */
package com.ellelix.collaboration.utils;

import android.os.Bundle;
import android.os.Environment;

import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

public class DocumentOpener {

    private static DocumentOpener instance;
    private OpenStateListener listener = null;

    public DocumentOpener() {
    }

    public static DocumentOpener getInstance() {

        if (instance == null) {
            instance = new DocumentOpener();
        }
        return instance;
    }

    public OpenStateListener getListener() {
        // When no listener has been set, a do-nothing listener is created and kept, so this never
        // returns null.
        if (listener == null) {
            listener = new OpenStateListener() {
                @Override
                public void onResult(boolean result) {
                }
            };
        }
        return listener;
    }

    public void setListener(OpenStateListener listener) {
        this.listener = listener;
    }

    public void openDocument(String filePath, TbsReaderView tbsReaderView) {
        // The reader needs a scratch directory: TbsReaderTemp under external storage is created on
        // first use and passed as "tempPath" beside the document's absolute "filePath".
        String tempPath = Environment.getExternalStorageDirectory()
                + "/TbsReaderTemp";
        File bsReaderTemp = new File(tempPath);
        if (!bsReaderTemp.exists()) {
            bsReaderTemp.mkdir();
        }
        Bundle localBundle = new Bundle();
        final File file = new File(filePath);
        localBundle.putString("filePath", file.getAbsolutePath());
        localBundle.putString("tempPath", bsReaderTemp.getAbsolutePath());
        // preOpen receives only the extension; false sends the path to FileOpener with the view's
        // context.
        boolean suc = tbsReaderView.preOpen(getFileExtension(file.getName()),
                false);

        LogUtil.logWarn("x5", file.getAbsolutePath() + "--" + file.getName() + "--" + suc);
        if (suc) {
            tbsReaderView.openFile(localBundle);
        } else {
            FileOpener.openFile(filePath, tbsReaderView.getContext());
        }

    }

    private String getFileExtension(String fileName) {
        // With no dot, lastIndexOf gives -1 and the whole name is returned; "a.tar.gz" gives "gz".
        int idx = fileName.lastIndexOf(".");
        return fileName.substring(idx + 1);
    }


    public interface OpenStateListener {
        void onResult(boolean result);
    }
}
