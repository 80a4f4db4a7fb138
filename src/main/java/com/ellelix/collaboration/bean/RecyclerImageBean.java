/*
 * Holds one image or attachment entry for display and builds entries from two sources. One is an
 * attachment bean, whose path becomes a full server URL. The other is a comma-separated string of
 * "fullName:name" pairs. Equality and hash code rest on the full name, so lists and sets treat
 * entries with the same full name as the same item. getPathStr falls back to the full name or the
 * plain name when no path was stored.
 */
package com.ellelix.collaboration.bean;

import android.content.Context;
import android.text.TextUtils;

import app.api.ServerConfig;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

public class RecyclerImageBean extends MyTag {

    private String imgContent;
    private String imgExt;
    private String imgFullName;
    private String imgName;
    private int imgSize;
    private String oid;
    private String pathStr;
    private String rename;
    private boolean isFile;

    public static RecyclerImageBean attachemtBeanTo(AttachmentBean bean, Context context) {
        RecyclerImageBean recyclerImageBean = new RecyclerImageBean();
        recyclerImageBean.setImgName(bean.getFileName());
        // The bean's own path wins; only when it is empty is the file path from its add-info used.
        String path = TextUtils.isEmpty(bean.getPath()) ? bean.getAddInfo().getFilePath() : bean.getPath();
        // Backslashes become forward slashes so the path works in a URL and the "web/" test below
        // can match it.
        path=path.replace("\\","/");
        String url = "";
        if (path.startsWith("attachment")) {
            url = ServerConfig.baseUrl + PrefUtils.getServerCode(context) + "/" + path;
        } else {
            // Only the text after the first "web/" is kept; for example "D:/app/web/files/a.jpg"
            // gives base URL + server code + "/files/a.jpg". A path with neither an "attachment"
            // start nor "web/" leaves url empty.
            if (path.contains("web/")) {
                url = ServerConfig.baseUrl + PrefUtils.getServerCode(context) + "/" + path.substring(path.indexOf("web/") + "web/".length());
            }
        }
        LogUtil.logWarn("url",url);
        recyclerImageBean.setPathStr(url);
        // The URL also becomes the full name, so equals and hashCode compare entries by URL.
        recyclerImageBean.setImgFullName(url);
        recyclerImageBean.setOid(bean.getOid());
        return recyclerImageBean;
    }

    /**
     * Parses a comma separated list of "fullName:name" entries.
     */
    public static List<RecyclerImageBean> stringTo(String string, Context ct) {
        List<RecyclerImageBean> recyclerImageBeanList = new ArrayList<>();
        // Null or empty input gives an empty list.
        if (!TextUtils.isEmpty(string)) {
            String[] list = string.split(",");
            for (int i = 0; i < list.length; i++) {
                String str1 = list[i];
                if (!str1.startsWith("attachment")) {
                    // Entries that do not start with "attachment" keep only the text after the
                    // last backslash, so "C:\dir\a.jpg:a" becomes "a.jpg:a".
                    str1 = str1.substring(str1.lastIndexOf("\\") + 1);
                }
                String[] chip = str1.split(":");
                // Entries without a colon are dropped; when there are more colons, only the first
                // two parts are used.
                if (chip.length > 1) {
                    RecyclerImageBean bean = new RecyclerImageBean();
                    bean.setImgFullName(chip[0]);
                    bean.setPathStr(chip[0]);
                    bean.setImgName(chip[1]);
                    recyclerImageBeanList.add(bean);
                }
            }
        }
        return recyclerImageBeanList;
    }

    @Override
    public int hashCode() {
        // With no full name it falls back to identity hashing; equals is false for any object
        // whose full name is null.
        if (getImgFullName() == null) {
            return super.hashCode();
        }
        return getImgFullName().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof RecyclerImageBean) {
            RecyclerImageBean recyclerImageBean=(RecyclerImageBean)obj;
            if (recyclerImageBean.getImgFullName() != null) {
                return recyclerImageBean.getImgFullName().equals(getImgFullName());
            }
        }
        return false;
    }

    public String getImgContent() {
        return imgContent;
    }

    public void setImgContent(String imgContent) {
        this.imgContent = imgContent;
    }

    public String getImgExt() {
        return imgExt;
    }

    public void setImgExt(String imgExt) {
        this.imgExt = imgExt;
    }

    public String getImgFullName() {
        return imgFullName;
    }

    public void setImgFullName(String imgFullName) {
        this.imgFullName = imgFullName;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public int getImgSize() {
        return imgSize;
    }

    public void setImgSize(int imgSize) {
        this.imgSize = imgSize;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getPathStr() {
        // With no stored path, the full name is used when it exists and the oid is empty;
        // otherwise the plain name is used. For example, an entry with oid "7" and no path returns
        // its name.
        String pathStr = this.pathStr;
        if (pathStr == null) {
            if (getImgFullName() != null && TextUtils.isEmpty(getOid())) {
                pathStr = getImgFullName();
            } else {
                pathStr = getImgName();
            }
        }
        return pathStr;
    }

    public void setPathStr(String pathStr) {
        this.pathStr = pathStr;
    }

    public String getRename() {
        return rename;
    }

    public void setRename(String rename) {
        this.rename = rename;
    }

    public boolean isFile() {
        return isFile;
    }

    public void setFile(boolean file) {
        isFile = file;
    }
}
