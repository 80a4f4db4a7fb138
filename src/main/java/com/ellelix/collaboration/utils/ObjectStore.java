/*
 * Persists objects with Java serialization as files named <name>.rim under files/rim/obj in
 * internal storage, and reads them back. saveObject writes one object per file and replaces any
 * earlier content. loadObject returns null whenever the file is absent or cannot be read. Both
 * methods create the directory if needed and append the suffix, so one name always maps to one
 * file. Failures are printed rather than thrown; when an Activity is given, a save that fails with
 * a permission error can show a dialog that leads to the app's settings page.
 */
package com.ellelix.collaboration.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import app.api.InputCallback;

import com.ellelix.collaboration.activity.LoginActivity;
import com.ellelix.collaboration.activity.SetUrlActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.weight.ClearCacheDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectStore {
    // In the app's own storage, which no other app can write
    public static String rimDirPath = BaseApplication.context.getFilesDir() + "/rim/obj";
    /**
     * Both paths are fixed when the class is first loaded, which needs BaseApplication.context to
     * be set before any use of this class.
     */
    public static File rimDir = new File(rimDirPath);

    public static void saveObject(Object object, String objectName)  {
        // Without an Activity a failure is only printed and no dialog is shown.
        saveObject(null,object,objectName);
    }

    public static void saveObject(Activity activity,Object object, String objectName)  {
        ObjectOutputStream out = null;
        try {
            if(!rimDir.exists()){
                rimDir.mkdirs();
            }
            // Callers may pass the name with or without the suffix; "user" and "user.rim" both map
            // to rim/obj/user.rim.
            if(!objectName.endsWith(".rim")){
                objectName+=".rim";
            }
            File file  = new File(rimDir,objectName);
            // FileOutputStream truncates an existing file, so the new object replaces the old one.
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(object);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            if(activity!=null){
                try {
                    // Login and URL-setup screens never get the dialog; elsewhere it appears only
                    // when the exception text contains "Permission".
                    if(!(activity instanceof LoginActivity) && !(activity instanceof SetUrlActivity)){
                        if(e.toString().contains("Permission")){
                            ClearCacheDialog dialog=new ClearCacheDialog(activity,"权限管理->读写手机存储->设置允许!","设置","取消");
                            dialog.setListener(new InputCallback() {
                                @Override
                                public void onResult(int type, Object pBundle) {
                                    // The callback ignores type and pBundle, so every onResult
                                    // call opens this app's details page in system settings and
                                    // finishes the activity.
                                    Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    i.setData(Uri.fromParts("package", activity.getPackageName(), null));
                                    activity.startActivity(i);
                                    activity.finish();
                                    Toast.makeText(activity,"权限管理->读写手机存储->设置允许!",Toast.LENGTH_SHORT).show();
                                }
                            });
                            dialog.show();
                        }
                    }
                }catch (Exception e2){
                    e2.printStackTrace();
                }
            }
        } finally {
            try {
                if (null!=out) {
                    // Closing the object stream also closes the file stream beneath it.
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static Object loadObject(String objectName)  {
        ObjectInputStream ois = null;
        FileInputStream fis = null;
        Object object = null;
        try {
            if(!rimDir.exists()){
                rimDir.mkdirs();
            }
            if(!objectName.endsWith(".rim")){
                objectName+=".rim";
            }
            File file = new File(rimDir,objectName);
            fis = new FileInputStream(file);
            ois = new ObjectInputStream(fis);
            object = ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing ois closes fis too; fis is closed on its own only when the
                // ObjectInputStream constructor failed, as it does on an empty or corrupt file.
                if (null!=ois) {
                    ois.close();
                } else if (null!=fis) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Null means a missing file, unreadable data or a stored null; callers cannot tell these
        // apart.
        return object;
    }

}
