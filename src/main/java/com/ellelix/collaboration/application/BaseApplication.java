package com.ellelix.collaboration.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.ImageView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.bean.SalesBean;
import com.ellelix.collaboration.bean.UIBean;
import com.ellelix.collaboration.utils.ObjectStore;
import com.ellelix.collaboration.utils.PrefUtils;

import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.api.PostCallback;
import app.api.ServerConfig;

/**
 * Application state shared by every screen: the login's companies and menus, the open activities, the file
 * folders, and the request and image-loading entry points.
 */
public class BaseApplication extends Application {
    public static Context context;
    /** Open activities; a copy-on-write list, so finishing them while iterating is safe. */
    public static List<Activity> activitys = new CopyOnWriteArrayList<>();

    public static ArrayList<CompanyBean> companys;
    public static ArrayList<CompanyBean> saleCompanys = new ArrayList<>();
    public static ArrayList<CompanyBean> companyInfos;
    public static HashMap<String, List<SalesBean.SalesVO>> projectSales = new HashMap<>();
    /** Customer level name to colour, from the login reply. */
    public static Map<String, String> levelColors = new HashMap<>();
    public static String monthStartDayType;
    public static int saleReportMonthStartDay = 25;

    /** Top-level menus (r.rim), second level (i.rim) and third level (t.rim), keyed by struId, in menu order. */
    public static HashMap<String, MenuBean> menus;
    public static HashMap<String, MenuBean> twoMenus;
    public static HashMap<String, MenuBean> threeMenus;

    public static final int CHECKMODE_ID = 1;
    public static final int CHECKMODE_NAME = 2;
    public static final int CHECKMODE_TEL = 3;
    public static final int CHECKMODE_NAME_TEL = 4;
    /** How a new customer is checked for duplicates; 0 = no check. */
    public static int CHECKMODE = 0;

    public static String filepath, imagepath, voicepath, photopath, cachepath, signpath;

    public static boolean lockScreen;
    public static boolean loginModel;
    public static boolean mapShow;
    public static boolean treasure;
    public static int icon = R.drawable.infra_app_icon;

    private static UIBean uiBean;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        x.Ext.init(this);
        ServerConfig.setUrl(PrefUtils.getString(this, ServerConfig.urlKey, "http://"));
    }

    /** Posts the request; the reply is parsed into tag's class (or failTag's) and sent to handler. */
    public static void POST(RequestParams params, MyTag tag, MyTag failTag, Handler handler) {
        x.http().post(params, new PostCallback(tag, failTag, handler));
    }

    public static void addActivity(Activity activity) {
        activitys.add(activity);
    }

    public static void exitAllActivity() {
        for (Activity activity : activitys) {
            activity.finish();
        }
        activitys.clear();
    }

    /** Closes every screen and opens the login screen. */
    public static void toLoginActivity() {
        exitAllActivity();
        Intent intent = new Intent().setClassName(context, "com.ellelix.collaboration.activity.LoginActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Makes the company's menus the current ones: sorted by order and split by struId length (8, 12, 16
     * characters) into the top, second and third level maps, which are also stored as r.rim, i.rim and t.rim.
     */
    public static void saveMenus(CompanyBean company) {
        List<MenuBean> list = new ArrayList<>();
        if (company.getMenus() != null) {
            list.addAll(company.getMenus());
        }
        Collections.sort(list, (a, b) -> Long.compare(orderOf(a), orderOf(b)));
        menus = new LinkedHashMap<>();
        twoMenus = new LinkedHashMap<>();
        threeMenus = new LinkedHashMap<>();
        for (MenuBean menu : list) {
            String key = menu.getStruId() != null ? menu.getStruId() : menu.getCode();
            int length = key == null ? 0 : key.length();
            (length <= 8 ? menus : length <= 12 ? twoMenus : threeMenus).put(key, menu);
        }
        ObjectStore.saveObject(menus, "r.rim");
        ObjectStore.saveObject(twoMenus, "i.rim");
        ObjectStore.saveObject(threeMenus, "t.rim");
    }

    private static long orderOf(MenuBean menu) {
        try {
            return Long.parseLong(menu.getOrder().trim());
        } catch (Exception e) {
            return Long.MAX_VALUE;
        }
    }

    /** The menu of any level with this struId, or null when the user lacks it. */
    public static MenuBean getMenuByStruId(String struId) {
        if (menus == null) {
            menus = (HashMap<String, MenuBean>) ObjectStore.loadObject("r.rim");
            twoMenus = (HashMap<String, MenuBean>) ObjectStore.loadObject("i.rim");
            threeMenus = (HashMap<String, MenuBean>) ObjectStore.loadObject("t.rim");
        }
        for (HashMap<String, MenuBean> map : new HashMap[]{menus, twoMenus, threeMenus}) {
            if (map != null && map.get(struId) != null) {
                return map.get(struId);
            }
        }
        return null;
    }

    /** A new list holding the same company beans, so the caller may reorder or filter it. */
    public static List<CompanyBean> getNewComList(List<CompanyBean> list) {
        return list == null ? new ArrayList<CompanyBean>() : new ArrayList<>(list);
    }

    public static UIBean getUiBean() {
        return uiBean;
    }

    public static void setUiBean(UIBean bean) {
        uiBean = bean;
    }

    private static ImageOptions options(ImageView.ScaleType scaleType, boolean circular) {
        return new ImageOptions.Builder().setUseMemCache(true).setAutoRotate(true).setCircular(circular)
                .setImageScaleType(scaleType).setLoadingDrawableId(R.drawable.infra_image_loading)
                .setFailureDrawableId(R.drawable.infra_image_failed).build();
    }

    /** Loads an image (server URL or local path) into the view, cropped to fill it. */
    public static void bind(ImageView view, String url) {
        x.image().bind(view, url, options(ImageView.ScaleType.CENTER_CROP, false));
    }

    public static void bind(Context ctx, ImageView view, String url) {
        bind(view, url);
    }

    public static void bind(Context ctx, ImageView view, String url, ImageView.ScaleType scaleType) {
        x.image().bind(view, url, options(scaleType, false));
    }

    /** A person's photo, drawn round. */
    public static void bindPhoto(ImageView view, String url) {
        x.image().bind(view, url, options(ImageView.ScaleType.CENTER_CROP, true));
    }

    /** The whole image, fitted into the view. */
    public static void showImage(ImageView view, String url) {
        x.image().bind(view, url, options(ImageView.ScaleType.FIT_CENTER, false));
    }
}
