/*
 * Holds static helpers shared by screens; its only state is the public static flags. Image paths
 * go from server text through formatPath and getFileName into getImageUrl or parseImageBeans. The
 * resulting RecyclerImageBean lists are bound to RecyclerViews by the setup methods, each of which
 * ends in attachTaps, and when a pick callback is given, also in attachDrag. The popup methods
 * build their item lists and pass them to showListPopup, except the departments popup, which
 * builds its own multi-choice list. A pick is either written to PrefUtils or handed to the
 * caller's listener.
 */
package com.ellelix.collaboration.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.ShowImageActivity;
import com.ellelix.collaboration.adapter.RecyclerImageAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ImagePickCallback;
import app.api.InputCallback;
import app.api.ItemClickListener;
import app.api.OnCheckedListener;
import app.api.ServerConfig;

/**
 * Toasts, keyboard, the shared refresh flags, image rows and the company/project/department popups.
 */
public class AppUiUtils {

    /** Refresh flags raised by one screen and consumed by another on resume. */
    public static boolean sharedFlag, sharedFlagB, sharedFlagC, sharedFlagD, sharedFlagE, needRefresh;

    /**
     * Uses the short duration; the message is shown as given.
     */
    public static void showToast(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToastRes(int resId, Context context) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Does nothing when view is null or the input method service is unavailable; the window token
     * is taken from the view.
     */
    public static void hideKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Unlike hideKeyboard, view is not null-checked. Focus is requested first so that the implicit
     * show request targets this view.
     */
    public static void showKeyboard(View view, Context context) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static boolean isNumeric(String str) {
        // Accepts an optional leading minus, then digits, then an optional fraction with at least
        // one digit: "-12.5" and "7" pass, while "1.", ".5", "+3" and "" fail. Null gives false.
        return str != null && str.matches("-?\\d+(\\.\\d+)?");
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // A failed lookup or a missing versionName gives "" rather than null.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // Gives 0 when the package lookup fails.
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        // Any exception is caught and turned into null, which both version getters then treat as a
        // missing value.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * alpha is written straight into the window attributes without clamping; 1.0 gives full
     * opacity.
     */
    public static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    // ---- paths and image names ----

    /** Server paths come with Windows separators; URLs need '/'. */
    public static String formatPath(String path) {
        // Null becomes "", so getFileName and the callers after it never see null.
        return path == null ? "" : path.replace("\\", "/");
    }

    /** "dir\\a.jpg:a.jpg" (stored name:display name) gives "dir/a.jpg". */
    public static String getFileName(String path) {
        String p = formatPath(path);
        int colon = p.indexOf(':');
        // The colon separates the stored name from the display name. colon > 1 skips a colon at
        // index 0 or 1, so "C:\\x.jpg" keeps its colon and becomes "C:/x.jpg". Text starting with
        // "http" is also kept whole despite its scheme colon.
        if (colon > 1 && !p.startsWith("http")) {
            p = p.substring(0, colon);
        }
        return p;
    }

    public static String getImageUrl(Context context, String path) {
        String p = getFileName(path);
        // Text starting with "http" or "/" is returned as it is; anything else is treated as
        // relative to the server path. Example: "img\\a.jpg" becomes baseUrl + server path +
        // "/img/a.jpg".
        if (p.startsWith("http") || p.startsWith("/")) {
            return p;
        }
        return ServerConfig.baseUrl + PrefUtils.getServerPath(context) + "/" + p;
    }

    /** Comma separated "fullName:name" entries (a bare name stands for both). */
    public static ArrayList<RecyclerImageBean> parseImageBeans(String text) {
        ArrayList<RecyclerImageBean> beans = new ArrayList<>();
        // Null or empty text gives an empty list, never null.
        if (TextUtils.isEmpty(text)) {
            return beans;
        }
        for (String entry : text.split(",")) {
            // Blank entries, as in "a.jpg,,b.jpg" or text with a trailing comma, are skipped.
            if (TextUtils.isEmpty(entry.trim())) {
                continue;
            }
            // Only the first two colon parts are used. "dir\\a.jpg:a.jpg" gives full name
            // "dir/a.jpg" and name "a.jpg". With no colon, "dir\\b.jpg" gives full name
            // "dir/b.jpg" and name "b.jpg", the last path segment.
            String[] parts = entry.trim().split(":");
            RecyclerImageBean bean = new RecyclerImageBean();
            bean.setImgFullName(formatPath(parts[0]));
            bean.setImgName(parts.length > 1 ? parts[1] : new File(formatPath(parts[0])).getName());
            beans.add(bean);
        }
        return beans;
    }

    /**
     * Returns the same list as parseImageBeans, typed as a raw List.
     */
    public static List parseImageBeansUntyped(String text) {
        return parseImageBeans(text);
    }

    /**
     * Sums file lengths recursively: a missing path counts 0, a plain file counts its own length,
     * and a directory whose listFiles returns null adds nothing.
     */
    public static long getDirectorySize(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getDirectorySize(child.getPath());
            }
        }
        return size;
    }

    /** Empties the app's cache folder (/sdcard/rim), whose size SettingActivity shows. */
    public static void clearCache(Context context) {
        FileUtils.clearDirectory(new File(Environment.getExternalStorageDirectory() + "/rim"));
    }

    public static String getFilePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file URI already holds the path; any other URI is looked up through the content
        // resolver's DATA column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            // Only the first row is read. An empty cursor, a thrown exception or a null DATA value
            // ends in null.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor even when the try block returns early.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    // ---- image viewer and image rows ----

    public static void openImageActivity(Context context, String url) {
        // Opens the viewer on a single URL, sent as IMAGEURL; the list variant below sends
        // IMAGEDATA and IMAGEINDEX instead.
        Intent intent = new Intent(context, ShowImageActivity.class);
        intent.putExtra(ShowImageActivity.IMAGEURL, url);
        context.startActivity(intent);
    }

    public static void openImageViewerIfNotEmpty(Context context, List<RecyclerImageBean> images, int index) {
        if (images == null || images.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, ShowImageActivity.class);
        // The list is passed as a new ArrayList, which is Serializable whatever the caller's list
        // type. The index is passed on unchecked.
        intent.putExtra(ShowImageActivity.IMAGEDATA, (Serializable) new ArrayList<>(images));
        intent.putExtra(ShowImageActivity.IMAGEINDEX, index);
        context.startActivity(intent);
    }

    /**
     * The name goes through getImageUrl, so stored:display names and relative paths are resolved
     * before viewing.
     */
    public static void showImage(Context context, String name) {
        openImageActivity(context, getImageUrl(context, name));
    }

    /**
     * Opens the viewer at the first parsed image; null or empty text opens nothing.
     */
    public static void showImagesFromString(Context context, String text) {
        openImageViewerIfNotEmpty(context, parseImageBeans(text), 0);
    }

    public static void showImagesFromText(String text, Context context, RecyclerView recycler) {
        showHorizontalImages(context, recycler, parseImageBeans(text));
    }

    /**
     * This method and the two after it each set a layout manager and then bind a read-only
     * adapter: a horizontal row, a three-column grid, or a row whose direction follows horizontal.
     */
    public static void showHorizontalImages(Context context, RecyclerView recycler, List<RecyclerImageBean> images) {
        recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        bindReadOnly(recycler, images, context);
    }

    public static void showImageGrid(Context context, RecyclerView recycler, List<RecyclerImageBean> images) {
        recycler.setLayoutManager(new GridLayoutManager(context, 3));
        bindReadOnly(recycler, images, context);
    }

    public static void showImageRow(Context context, RecyclerView recycler, List<RecyclerImageBean> images, boolean horizontal) {
        recycler.setLayoutManager(new LinearLayoutManager(context, horizontal ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL, false));
        bindReadOnly(recycler, images, context);
    }

    /**
     * Gives a read-only three-column grid; the Activity serves only as a Context.
     */
    public static void setupReadOnlyImageRecycler(RecyclerView recycler, List<RecyclerImageBean> images, Activity activity) {
        showImageGrid(activity, recycler, images);
    }

    /**
     * No add slot, no pick callback and no drag are set up, so a tap can only open the viewer.
     */
    private static void bindReadOnly(RecyclerView recycler, List<RecyclerImageBean> images, Context context) {
        RecyclerImageAdapter adapter = new RecyclerImageAdapter(images, context, false);
        adapter.setShowAddItem(false);
        recycler.setAdapter(adapter);
        attachTaps(recycler, adapter, context, null, false);
    }

    /** An editable row adds an "add" slot that opens the gallery and lets images be deleted and dragged. */
    public static void setupImageRecycler(RecyclerView recycler, final List<RecyclerImageBean> images, Activity activity, boolean editable) {
        // Picked photos are appended to the caller's images list, and then the adapter is told its
        // data changed.
        final RecyclerImageAdapter adapter = new RecyclerImageAdapter(images, activity, false);
        adapter.setShowAddItem(editable);
        adapter.setShowDelete(editable);
        ImagePickCallback callback = new ImagePickCallback() {
            @Override
            public void onImagesPicked(List<String> photoList) {
                super.onImagesPicked(photoList);
                // Each picked path becomes a file bean. Its name is the path's last segment, and
                // its full name and pathStr are the whole path.
                for (String path : photoList) {
                    RecyclerImageBean bean = new RecyclerImageBean();
                    bean.setImgName(new File(path).getName());
                    bean.setImgFullName(path);
                    bean.setPathStr(path);
                    bean.setFile(true);
                    images.add(bean);
                }
                adapter.notifyDataSetChanged();
            }
        };
        // A four-column grid. When not editable, no callback is passed, so neither drag nor the
        // add-slot gallery is attached.
        setupGridAdapterRecycler(recycler, adapter, 4, activity, editable ? callback : null, null);
    }

    public static void setupAdapterRecycler(RecyclerView recycler, RecyclerImageAdapter adapter, Activity activity, ImagePickCallback callback, InputCallback deleteListener) {
        setupGridAdapterRecycler(recycler, adapter, 4, activity, callback, deleteListener);
    }

    /** multiPick: the add slot picks several images at once. */
    public static void setupAdapterRecyclerWithFlag(RecyclerView recycler, RecyclerImageAdapter adapter, Activity activity, ImagePickCallback callback, boolean multiPick) {
        // Unlike setupGridAdapterRecycler, no delete listener is set, and multiPick chooses
        // between the single and multi gallery configs.
        recycler.setLayoutManager(new GridLayoutManager(activity, 4));
        recycler.setAdapter(adapter);
        if (callback != null) {
            attachDrag(recycler, adapter);
        }
        attachTaps(recycler, adapter, activity, callback, multiPick);
    }

    public static void setupGridAdapterRecycler(RecyclerView recycler, RecyclerImageAdapter adapter, int spanCount, Activity activity, ImagePickCallback callback, InputCallback deleteListener) {
        // A spanCount of 1 or less gives a horizontal row instead of a grid.
        recycler.setLayoutManager(spanCount > 1 ? new GridLayoutManager(activity, spanCount)
                : new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recycler.setAdapter(adapter);
        if (deleteListener != null) {
            adapter.setDeleteListener(deleteListener);
        }
        if (callback != null) {
            attachDrag(recycler, adapter);
        }
        // Grids set up here always use multi-pick for the add slot.
        attachTaps(recycler, adapter, activity, callback, true);
    }

    private static void attachDrag(RecyclerView recycler, final RecyclerImageAdapter adapter) {
        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView rv, RecyclerView.ViewHolder holder) {
                int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                // Only positions inside the image list can be dragged; the add slot and anything
                // past the list's size get no movement flags. Swipe flags are 0.
                return makeMovementFlags(holder.getAdapterPosition() < adapter.getImages().size() ? drag : 0, 0);
            }

            @Override
            public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                // Returning true tells ItemTouchHelper the move was accepted, so the dragged
                // holder keeps following to its new place.
                adapter.onItemMove(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
                adapter.onItemDismiss(holder.getAdapterPosition());
            }

            /** The grid starts out of delete mode; a long press on an image (its drag) turns it on. */
            @Override
            public void clearView(RecyclerView rv, RecyclerView.ViewHolder holder) {
                super.clearView(rv, holder);
                // Runs when a drag ends. It acts only when adapter.isShowCurrent() is false; a
                // full notifyDataSetChanged is used so that every visible row redraws with its
                // delete button.
                if (!adapter.isShowCurrent()) {
                    adapter.setShowDelete(true);
                    adapter.notifyDataSetChanged();
                }
            }
        }).attachToRecyclerView(recycler);
    }

    /**
     * A tap on an image opens the viewer at that image; a tap on the add slot opens the gallery with
     * the callback. Taps on a row's delete button are left to the adapter.
     */
    private static void attachTaps(final RecyclerView recycler, final RecyclerImageAdapter adapter, final Context context,
                                   final ImagePickCallback callback, final boolean multiPick) {
        // Taps are read through a GestureDetector, so only completed single taps act on the grid.
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = recycler.findChildViewUnder(e.getX(), e.getY());
                if (child == null) {
                    return false;
                }
                View del = child.findViewById(R.id.recycler_item_del);
                // A tap inside a visible delete button's on-screen rectangle, compared against the
                // event's raw coordinates, returns false and is left to the button.
                if (del != null && del.getVisibility() == View.VISIBLE) {
                    Rect r = new Rect();
                    if (del.getGlobalVisibleRect(r) && r.contains((int) e.getRawX(), (int) e.getRawY())) {
                        return false;
                    }
                }
                int position = recycler.getChildAdapterPosition(child);
                List<RecyclerImageBean> images = adapter.getImages();
                // A position inside the list opens the viewer at that image. A position past the
                // end is the add slot, which opens the gallery only when a callback was given and
                // the context is an Activity. Example: with 3 images, tapping position 3 opens the
                // gallery.
                if (images != null && position >= 0 && position < images.size()) {
                    openImageViewerIfNotEmpty(context, images, position);
                } else if (callback != null && context instanceof Activity) {
                    // The multi config starts with a new empty list on each tap.
                    GalleryPicker.startGallery((Activity) context, multiPick
                            ? GalleryPicker.buildMultiConfig(true, new ArrayList<String>(), callback)
                            : GalleryPicker.buildSingleConfig(callback));
                }
                return true;
            }
        });
        recycler.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // The event is only fed to the detector; returning false lets the RecyclerView and
                // ItemTouchHelper keep handling it.
                detector.onTouchEvent(e);
                return false;
            }
        });
    }

    // ---- popups ----

    private interface PopupPick {
        /**
         * Called after the list popup is dismissed, with the picked row's position and its view.
         */
        void onPick(int position, View row);
    }

    /** A list under the anchor; a row's tag is its item, and a pick closes the popup. */
    private static void showListPopup(Context context, View anchor, final List<?> items, final PopupPick pick) {
        final ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        final Context ctx = context;
        listView.setAdapter(new BaseAdapter() {
            public int getCount() { return items.size(); }
            public Object getItem(int position) { return items.get(position); }
            public long getItemId(int position) { return position; }
            // A new TextView is made for every row, and its tag holds the item, so a listener can
            // read the item back from the row view.
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = new TextView(ctx);
                int pad = DensityUtils.dp2px(ctx, 12);
                row.setPadding(pad, pad, pad, pad);
                row.setTextSize(15);
                row.setTextColor(Color.DKGRAY);
                row.setText(labelOf(items.get(position)));
                row.setTag(items.get(position));
                return row;
            }
        });
        // The popup takes the anchor's width once the anchor has been laid out; a width of 0 falls
        // back to full width. It is created focusable, and outside touches also dismiss it.
        final PopupWindow popup = new PopupWindow(listView, anchor.getWidth() > 0 ? anchor.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOutsideTouchable(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popup.dismiss();
                pick.onPick(position, view);
            }
        });
        popup.showAsDropDown(anchor);
    }

    private static String labelOf(Object item) {
        // A KeyValueBean shows its value and a CompanyBean its name. Other types try a public
        // no-arg getValue, then getName, by reflection, and fall back to String.valueOf. A getter
        // that returns null shows "null".
        if (item instanceof KeyValueBean) {
            return ((KeyValueBean) item).getValue();
        }
        if (item instanceof CompanyBean) {
            return ((CompanyBean) item).getName();
        }
        for (String getter : new String[]{"getValue", "getName"}) {
            try {
                return String.valueOf(item.getClass().getMethod(getter).invoke(item));
            } catch (Exception ignored) {
            }
        }
        return String.valueOf(item);
    }

    private static CompanyBean currentCompany(List<CompanyBean> companies, Context context) {
        // The saved companyId defaults to empty. When no company matches it, the first company is
        // used; a null or empty list gives null.
        String companyId = PrefUtils.getString(context, "companyId", "");
        if (companies == null) {
            return null;
        }
        for (CompanyBean company : companies) {
            if (companyId.equals(company.getOid())) {
                return company;
            }
        }
        return companies.isEmpty() ? null : companies.get(0);
    }

    /** The projects of every company; a pick stores the project and its company, then tells the listener. */
    public static void showCompanyPopup(List<CompanyBean> companies, final Context context, View anchor, final OnCheckedListener listener) {
        // projects and owners are filled in step, so owners.get(i) is the company of
        // projects.get(i), and a company with null projects adds nothing. Example: company A with
        // p1 and p2 plus company B with p3 gives rows p1, p2, p3 and owners A, A, B.
        final List<KeyValueBean> projects = new ArrayList<>();
        final List<CompanyBean> owners = new ArrayList<>();
        if (companies != null) {
            for (CompanyBean company : companies) {
                if (company.getProject() != null) {
                    for (KeyValueBean project : company.getProject()) {
                        projects.add(project);
                        owners.add(company);
                    }
                }
            }
        }
        showListPopup(context, anchor, projects, new PopupPick() {
            @Override
            public void onPick(int position, View row) {
                KeyValueBean project = projects.get(position);
                // All four keys are written before the listener runs, so the listener can read the
                // new selection from PrefUtils.
                PrefUtils.putString(context, "companyId", owners.get(position).getOid());
                PrefUtils.putString(context, "companyName", owners.get(position).getName());
                PrefUtils.putString(context, "projectoid", project.getKey());
                PrefUtils.putString(context, "projectName", project.getValue());
                listener.onChecked(project);
            }
        });
    }

    /** The current company's projects, led by "全部" (the whole company) when withAll. */
    public static void showCompanyProjectPopup(List<CompanyBean> companies, Context context, View anchor, boolean withAll, final OnCheckedListener listener) {
        final List<KeyValueBean> items = new ArrayList<>();
        if (withAll) {
            // When present, this entry has the same text as both key and value and sits at
            // position 0, shifting each project down by one.
            items.add(new KeyValueBean("全部", "全部"));
        }
        // Uses the company saved under companyId, or the first company when none matches.
        CompanyBean company = currentCompany(companies, context);
        if (company != null && company.getProject() != null) {
            items.addAll(company.getProject());
        }
        showListPopup(context, anchor, items, new PopupPick() {
            @Override
            public void onPick(int position, View row) {
                listener.onChecked(items.get(position));
            }
        });
    }

    /** The companies; the listener reads the picked CompanyBean from the row's tag. */
    public static void showMenuPopup(Context context, View anchor, final ItemClickListener listener, List<CompanyBean> companies) {
        // A null list becomes an empty one, so the popup opens with no rows.
        showItemMenu(context, anchor, listener, companies == null ? new ArrayList<CompanyBean>() : companies);
    }

    /** Both callers pass checkable false: a pick just hands on the company. */
    public static void showCompanyMenu(Context context, View anchor, ItemClickListener listener, List<CompanyBean> companies, boolean checkable) {
        showMenuPopup(context, anchor, listener, companies);
    }

    public static void showProjectMenu(Context context, View anchor, ItemClickListener listener, List<?> projects) {
        showItemMenu(context, anchor, listener, projects);
    }

    private static void showItemMenu(Context context, View anchor, final ItemClickListener listener, List<?> items) {
        showListPopup(context, anchor, items, new PopupPick() {
            @Override
            public void onPick(int position, View row) {
                // The row view is passed, so the listener can read the item from its tag. The
                // first argument is null, and position fills both index arguments.
                listener.onMyItemClick(null, row, position, position);
            }
        });
    }

    /** Ranking filters: a "date" pick hands on {startDate, endDate, dateTv}; any other pick the item itself. */
    public static void showRankTypePopup(final List<KeyValueBean> items, Activity activity, View anchor, final OnCheckedListener listener, final String type) {
        showListPopup(activity, anchor, items, new PopupPick() {
            @Override
            public void onPick(int position, View row) {
                KeyValueBean item = items.get(position);
                // type is checked on every pick. For "date", the item's key chooses the range
                // through CalendarUtils and its value becomes dateTv.
                if ("date".equals(type)) {
                    Map<String, String> range = new HashMap<>();
                    range.put("startDate", CalendarUtils.getRangeStart(item.getKey()));
                    range.put("endDate", CalendarUtils.getRangeEnd(item.getKey()));
                    range.put("dateTv", item.getValue());
                    listener.onChecked(range);
                } else {
                    listener.onChecked(item);
                }
            }
        });
    }

    /** The current company's departments, several at once; "确定" hands on the checked ones as KeyValueBeans. */
    public static void showDepartmentPopup(Context context, View anchor, final OnCheckedListener listener) {
        final List<KeyValueBean> departments = new ArrayList<>();
        // Takes the company list from BaseApplication.companys rather than from a parameter.
        CompanyBean company = currentCompany(BaseApplication.companys, context);
        if (company != null && company.getDepartment() != null) {
            for (CompanyBean.DepartmentBean d : company.getDepartment()) {
                departments.add(new KeyValueBean(d.getKey(), d.getValue()));
            }
        }
        // names follows the same order as departments, so list position i maps to
        // departments.get(i) when the checks are read.
        List<String> names = new ArrayList<>();
        for (KeyValueBean d : departments) {
            names.add(d.getValue());
        }
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        final ListView listView = new ListView(context);
        // Multiple-choice mode keeps the checked states that isItemChecked reads when the confirm
        // button is tapped.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_multiple_choice, names));
        // Height 0 with weight 1 lets the list fill the space above the confirm button.
        content.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        TextView ok = new TextView(context);
        ok.setText("确定");
        ok.setGravity(Gravity.CENTER);
        ok.setTextColor(Color.WHITE);
        ok.setBackgroundColor(Color.rgb(0x2f, 0x80, 0xed));
        int pad = DensityUtils.dp2px(context, 12);
        ok.setPadding(pad, pad, pad, pad);
        content.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The popup is full width and half the screen tall.
        final PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.getScreenHeight(context) / 2, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<KeyValueBean> checked = new ArrayList<>();
                // Checked departments come out in list order, not tap order; with none checked the
                // listener gets an empty list.
                for (int i = 0; i < departments.size(); i++) {
                    if (listView.isItemChecked(i)) {
                        checked.add(departments.get(i));
                    }
                }
                // The popup is dismissed before the listener runs.
                popup.dismiss();
                listener.onChecked(checked);
            }
        });
        popup.showAsDropDown(anchor);
    }
}
