/*
 * Builds and shows popup windows tied to a view: small action menus whose item clicks pass through
 * DismissClickListener to a PopupItemClickListener before the popup closes, a problem-list menu
 * whose entries depend on getUserRoles and the item's status, short text popups closed by a
 * delayed Handler message, and full-screen signature and multi-line text editors built on
 * BasePopupWindow. Each method inflates its own layout, creates a new window, wires its listeners
 * and shows it, so no state is shared between calls. Menu items carry their label as the view tag,
 * and the clicked view is what reaches the callback.
 */
package com.ellelix.collaboration.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.api.InputCallback;
import app.api.PopupItemClickListener;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.ProblemListInfoBean;
import com.ellelix.collaboration.bean.StaffBean;
import com.ellelix.collaboration.weight.BasePopupWindow;
import com.ellelix.collaboration.weight.SignatureView;
import com.zhy.autolayout.utils.AutoUtils;

public class PopupUtils {

    /**
     * 编辑
     * item
     *
     * @param right 右侧选项的文字
     */
    public static void showEditMenu(View view, int positionx, int posotiony, Context context, String right, PopupItemClickListener callback) {
        // Every menu in this group inflates the same edit layout with a fixed height of 35 dp, and
        // one DismissClickListener serves all of its items.
        View popupView = LayoutInflater.from(context).inflate(R.layout.layout_popwindow_edit, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp(context, 35));
        DismissClickListener listener = new DismissClickListener(callback, popupWindow);
        TextView updateTv = (TextView) popupView.findViewById(com.ellelix.airport.R.id.left);
        String updateStr = updateTv.getText().toString();
        // The tag keeps the label text, so a callback that receives the clicked view can tell the
        // items apart by their tags.
        updateTv.setTag(updateStr);
        updateTv.setOnClickListener(listener);
        popupView.findViewById(R.id.noDeleteLinear).setVisibility(View.GONE);
        TextView deleteTv = (TextView) popupView.findViewById(com.ellelix.airport.R.id.middle);
        String deleteStr = deleteTv.getText().toString();
        deleteTv.setTag(deleteStr);
        deleteTv.setOnClickListener(listener);
        TextView warningTv = (TextView) popupView.findViewById(com.ellelix.airport.R.id.right);
        // Only the right item takes its label and tag from the caller. The other two keep the text
        // the layout gives them.
        warningTv.setTag(right);
        warningTv.setText(right);
        warningTv.setOnClickListener(listener);

        popupWindow.setFocusable(true);
        // With the window focusable, a non-null background drawable lets it close on an outside
        // touch or the back key on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The menu is centred on the touch point by moving it left by half of 70 dp, and it is
        // raised by 38 dp to sit above the point. For example, if DensityUtils.dp returns 140 for
        // 70 and 76 for 38, then a touch at (500, 900) places the window at (430, 824).
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, positionx - DensityUtils.dp(context, 70) / 2, posotiony - DensityUtils.dp(context, 38));
    }


    /**
     * 编辑
     * item 没有删除
     */
    public static void showEditMenuNoDelete(View view, int positionx, int posotiony, Context context, PopupItemClickListener callback) {
        // This is the same as showEditMenu, except that the right item keeps its layout text
        // rather than a caller string. It also hides noDeleteLinear.
        View popupView = LayoutInflater.from(context).inflate(R.layout.layout_popwindow_edit, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp(context, 35));
        DismissClickListener listener = new DismissClickListener(callback, popupWindow);
        TextView updateTv = (TextView) popupView.findViewById(com.ellelix.airport.R.id.left);
        String updateStr = updateTv.getText().toString();
        updateTv.setTag(updateStr);
        updateTv.setOnClickListener(listener);
        popupView.findViewById(R.id.noDeleteLinear).setVisibility(View.GONE);
        TextView deleteTv = (TextView) popupView.findViewById(com.ellelix.airport.R.id.middle);
        String deleteStr = deleteTv.getText().toString();
        deleteTv.setTag(deleteStr);
        deleteTv.setOnClickListener(listener);
        TextView warningTv = (TextView) popupView.findViewById(com.ellelix.airport.R.id.right);
        String warningStr = warningTv.getText().toString();
        warningTv.setTag(warningStr);
        warningTv.setOnClickListener(listener);

        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, positionx - DensityUtils.dp(context, 70) / 2, posotiony - DensityUtils.dp(context, 38));
    }


    /**
     * Unlike the two menus above, this one leaves noDeleteLinear visible. It centres with half of
     * 100 dp instead of 70 dp.
     */
    public static void showThreeItemMenu(View v, int x, int y, Context context, PopupItemClickListener callback) {
        View popupView = LayoutInflater.from(context).inflate(R.layout.layout_popwindow_edit, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp(context, 35));
        DismissClickListener listener = new DismissClickListener(callback, popupWindow);
        TextView updateTv = (TextView) popupView.findViewById(com.ellelix.airport.R.id.left);
        String updateStr = updateTv.getText().toString();
        updateTv.setTag(updateStr);
        updateTv.setOnClickListener(listener);
        TextView deleteTv = (TextView) popupView.findViewById(com.ellelix.airport.R.id.middle);
        String deleteStr = deleteTv.getText().toString();
        deleteTv.setTag(deleteStr);
        deleteTv.setOnClickListener(listener);
        TextView warningTv = (TextView) popupView.findViewById(com.ellelix.airport.R.id.right);
        String warningStr = warningTv.getText().toString();
        warningTv.setTag(warningStr);
        warningTv.setOnClickListener(listener);

        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, x - DensityUtils.dp(context, 100) / 2, y - DensityUtils.dp(context, 38));
    }


    /**
     * The middle item is hidden, leaving a two-entry menu whose left and right labels are fixed
     * strings.
     */
    public static void showEditDeleteMenu(View v, int x, int y, Context context, PopupItemClickListener callback) {
        View popupView = LayoutInflater.from(context).inflate(R.layout.layout_popwindow_edit, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp(context, 35));
        DismissClickListener listener = new DismissClickListener(callback, popupWindow);
        TextView updateTv = (TextView) popupView.findViewById(com.ellelix.airport.R.id.left);
        updateTv.setText("修改");
        // The label is read back after setText, so the tag holds the new label rather than the
        // layout's text.
        String updateStr = updateTv.getText().toString();
        updateTv.setTag(updateStr);
        updateTv.setOnClickListener(listener);
        TextView deleteTv = (TextView) popupView.findViewById(com.ellelix.airport.R.id.middle);
        deleteTv.setVisibility(View.GONE);
        String deleteStr = deleteTv.getText().toString();
        deleteTv.setTag(deleteStr);
        deleteTv.setOnClickListener(listener);
        TextView warningTv = (TextView) popupView.findViewById(com.ellelix.airport.R.id.right);
        warningTv.setText("删除");
        String warningStr = warningTv.getText().toString();
        warningTv.setTag(warningStr);
        warningTv.setOnClickListener(listener);

        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, x - DensityUtils.dp(context, 100) / 2, y - DensityUtils.dp(context, 38));
    }


    /**
     * ss needs at least two entries: ss[0] labels the left item and ss[1] the right one. A shorter
     * array throws ArrayIndexOutOfBoundsException, and a null array throws NullPointerException.
     */
    public static void showTwoItemMenu(View v, int x, int y, String[] ss, Context context, PopupItemClickListener callback) {
        View popupView = LayoutInflater.from(context).inflate(R.layout.layout_popwindow_edit, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp(context, 35));
        DismissClickListener listener = new DismissClickListener(callback, popupWindow);
        TextView updateTv = (TextView) popupView.findViewById(com.ellelix.airport.R.id.left);
        updateTv.setText(ss[0]);
        String updateStr = updateTv.getText().toString();
        updateTv.setTag(updateStr);
        updateTv.setOnClickListener(listener);

        TextView deleteTv = (TextView) popupView.findViewById(com.ellelix.airport.R.id.middle);
        deleteTv.setVisibility(View.GONE);
        String deleteStr = deleteTv.getText().toString();
        deleteTv.setTag(deleteStr);
        deleteTv.setOnClickListener(listener);

        TextView warningTv = (TextView) popupView.findViewById(com.ellelix.airport.R.id.right);
        warningTv.setText(ss[1]);
        String warningStr = warningTv.getText().toString();
        warningTv.setTag(warningStr);
        warningTv.setOnClickListener(listener);

        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, x - DensityUtils.dp(context, 100) / 2, y - DensityUtils.dp(context, 38));
    }


    /**
     * Returns the current user's role labels joined in a fixed order ("检查人", "责任人", "发布人"). Each
     * label is added at most once because each loop stops at its first match. A user in both the
     * check list and the release field gets "检查人发布人". The result is empty when info or its value
     * object is null, or when nothing matches.
     */
    public static String getUserRoles(Context context, ProblemListInfoBean.AddInfoBean info) {
        StringBuilder sb = new StringBuilder();
        // The staff oid comes from preferences and is matched with equals against each staff oid,
        // so a null oid on a StaffBean simply fails to match.
        String staffOid = PrefUtils.getString(context, "staffOid", "");
        if (info != null && info.getValueObject() != null) {
            if (info.getValueObject().getCheckPerson() != null) {
                for (StaffBean staffBean : info.getValueObject().getCheckPerson()) {
                    if (staffOid.equals(staffBean.getOid())) {
                        sb.append("检查人");
                        break;
                    }
                }
            }
            if (info.getValueObject().getResponsePeople() != null) {
                for (StaffBean staffBean : info.getValueObject().getResponsePeople()) {
                    if (staffOid.equals(staffBean.getOid())) {
                        sb.append("责任人");
                        break;
                    }
                }
            }
            if (info.getValueObject().getReleasePerson() != null) {
                if (staffOid.equals(info.getValueObject().getReleasePerson().getOid())) {
                    sb.append("发布人");
                }
            }
        }
        return sb.toString();
    }


    // 按当前用户的角色和数据状态显示菜单项
    public static void showDataListMenu(View v2, Context context, PopupItemClickListener dataListener, ProblemListInfoBean.DataListBean data) {
        // getUserRoles copes with a null add-info, but data itself must not be null.
        // showDataListMenu tests the returned roles with contains, so their order does not matter.
        String userRoles = getUserRoles(context, data.getAddInfo());
        View popupView = LayoutInflater.from(context).inflate(R.layout.layout_pop_five, null);
        // The window has wrap-content size and is made focusable through the constructor.
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        DismissClickListener listener = new DismissClickListener(dataListener, popupWindow);

        // showCount counts the visible items and later sets how far the menu moves left of the
        // anchor.
        int showCount = 0;
        // The listener on item one is always attached, but the item is hidden when the status is
        // "保存", so it counts only for other statuses.
        popupView.findViewById(R.id.one).setOnClickListener(listener);
        if ("保存".equals(data.getStatus())) {
            popupView.findViewById(R.id.one).setVisibility(View.GONE);
        } else {
            showCount = 1;
        }

        // Item two is added only for the "责任人" role on data whose status is not "保存".
        if (userRoles.contains("责任人") && !"保存".equals(data.getStatus())) {
            popupView.findViewById(R.id.two).setOnClickListener(listener);
            popupView.findViewById(R.id.two).setVisibility(View.VISIBLE);
            showCount++;
        }

        // Items three and four always appear together, either for the "发布人" role or for data in
        // "保存" status, so they add 2 to the count.
        if (userRoles.contains("发布人") || "保存".equals(data.getStatus())) {
            popupView.findViewById(R.id.three).setOnClickListener(listener);
            popupView.findViewById(R.id.three).setVisibility(View.VISIBLE);
            popupView.findViewById(R.id.four).setOnClickListener(listener);
            popupView.findViewById(R.id.four).setVisibility(View.VISIBLE);
            showCount = showCount + 2;
        }

        // Item five shows for the "检查人" role, or for "发布人" on data not in "保存" status. These
        // branches only set items to VISIBLE, so any item they skip keeps the visibility the
        // layout gives it.
        if (userRoles.contains("检查人") || (userRoles.contains("发布人") && !"保存".equals(data.getStatus()))) {
            popupView.findViewById(R.id.five).setOnClickListener(listener);
            popupView.findViewById(R.id.five).setVisibility(View.VISIBLE);
            showCount = showCount + 1;
        }

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        v2.getLocationOnScreen(location);
        popupWindow.setAnimationStyle(R.style.anim_popup_item);
        // The menu moves left of the anchor's screen position by showCount times 45 dp and up by 5
        // dp. For a non-saved item whose user holds both "责任人" and "发布人", showCount is 1+1+2+1 =
        // 5, a shift of DensityUtils.dp(context, 225). For a saved item with no role, it is 2, a
        // shift of DensityUtils.dp(context, 90).
        popupWindow.showAtLocation(v2, Gravity.NO_GRAVITY, location[0] - DensityUtils.dp(context, showCount * 45), location[1] - DensityUtils.dp(context, 5));

    }


    /**
     * 显示提示信息
     */
    public static void showInfoPopup(View v, int x, int y, Context context, String content) {
        // This popup shows text only and has no click handling. It is 60 dp high and drawn 60 dp
        // above y and 13 dp left of x, so it sits just above the given point.
        View popupView = LayoutInflater.from(context).inflate(R.layout.layout_pop_showinfo, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp(context, 60));
        TextView contentTv = (TextView) popupView.findViewById(R.id.contentTv);
        contentTv.setText(content);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, x - DensityUtils.dp(context, 13), y - DensityUtils.dp(context, 60));

    }

    /**
     * 在 anchor 下方显示文字, 1.5 秒后自动关闭
     */
    public static void showCountPopup(String taskDiagramNames, View anchor, Context context, int height) {
        View popupView = LayoutInflater.from(context).inflate(R.layout.popwindow_count, null, false);
        AutoUtils.auto(popupView);
        TextView popTv = (TextView) popupView.findViewById(R.id.popTv);
        // Null or empty text falls back to "0".
        if (!TextUtils.isEmpty(taskDiagramNames)) {
            popTv.setText(taskDiagramNames);
        } else {
            popTv.setText("0");
        }
        // The window spans the full width, and the caller's height in dp goes through
        // DensityUtils.dp.
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp(context, height));
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.anim_popup_item2);
        popupWindow.showAsDropDown(anchor, 0, 0);
        // The anonymous Handler binds to the calling thread's Looper, so this method must run on a
        // thread that has one, normally the UI thread. The message code is ignored, and any
        // message simply closes the window after 1500 ms.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                popupWindow.dismiss();
            }
        }.sendEmptyMessageDelayed(1, 1500);
    }


    /**
     * 在 anchor 下方显示可点击的文字, 3 秒后自动关闭
     */
    public static void showClickableCountPopup(String taskDiagramNames, View anchor, Context context, int height, final InputCallback callback) {
        // Unlike showCountPopup, this method writes to contentTv in the same layout, and empty
        // text leaves that view's layout text unchanged. The window is not made focusable here.
        View popupView = LayoutInflater.from(context).inflate(R.layout.popwindow_count, null, false);
        AutoUtils.auto(popupView);
        TextView popTv = (TextView) popupView.findViewById(R.id.contentTv);
        if (!TextUtils.isEmpty(taskDiagramNames)) {
            popTv.setText(taskDiagramNames);
        }

        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp(context, height));
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.anim_popup_item2);
        popupWindow.showAsDropDown(anchor, 0, 0);

        // A tap on the text sends code 100 and the tapped view to the callback, which may be null,
        // and then closes the window.
        popTv.setOnClickListener(v -> {
            if (callback != null)
                callback.onResult(100, v);
            popupWindow.dismiss();
        });

        // The close icon is made visible only in this clickable variant. It closes the window
        // without calling the callback.
        View delTv = popupView.findViewById(R.id.delIv);
        delTv.setVisibility(View.VISIBLE);
        delTv.setOnClickListener(v -> popupWindow.dismiss());
        // The auto-close delay is 3000 ms, and this Handler needs a Looper on the calling thread
        // in the same way.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                popupWindow.dismiss();
            }
        }.sendEmptyMessageDelayed(1, 3000);
    }


    /**
     * 签名
     */
    public static void showSignaturePopup(Context context, View anchor, SignatureView.SignatureCallback callback) {
        // A full-screen signature pad. Reset clears the drawing, while confirm calls save and then
        // closes the window. The result goes to the SignatureCallback passed in.
        View popupView = LayoutInflater.from(context).inflate(R.layout.layout_signature, null);
        BasePopupWindow popupWindow = new BasePopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        SignatureView signatureView = (SignatureView) popupView.findViewById(R.id.signatureView);
        signatureView.setSignatureCallBack(callback);
        popupView.findViewById(R.id.resetTv).setOnClickListener(v -> signatureView.clear());
        popupView.findViewById(R.id.sureTv).setOnClickListener(v -> {
            signatureView.save();
            popupWindow.dismiss();
        });
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        // Before API level 24 (N) the window is placed at the top of the screen. From N on it
        // starts one status-bar height lower.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        else
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, StatusBarUtils.getStatusBarHeight(context));
    }


    /**
     * 签名
     */
    public static void showSignaturePopupWithImage(Context context, View anchor, ImageView imageView) {
        // This is the same signature pad, but the saved result is shown in imageView and written
        // back into the form data tagged on that view.
        View popupView = LayoutInflater.from(context).inflate(R.layout.layout_signature, null);
        BasePopupWindow popupWindow = new BasePopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        SignatureView signatureView = (SignatureView) popupView.findViewById(R.id.signatureView);
        signatureView.setSignatureCallBack(new SignatureView.SignatureCallback() {
            @Override
            public void onSignatureSaved(View v, String path) {
                // The saved file path is loaded as a centre-cropped bitmap, with the same image
                // used as placeholder and as error image.
                com.bumptech.glide.BitmapTypeRequest<String> glideRequest = com.bumptech.glide.Glide.with(context).load(path).asBitmap();
                glideRequest.centerCrop();
                glideRequest.placeholder(R.mipmap.tp);
                glideRequest.error(R.mipmap.tp);
                glideRequest.into(imageView);
                // The tag stored under the key R.id.signatureIv must be an InitDataBean, or the
                // cast throws. Its add-info receives the path so the form value matches the shown
                // image. With no tag, only the image is updated.
                InitDataBean tag = (InitDataBean) imageView.getTag(R.id.signatureIv);
                if (tag != null) {
                    tag.getAddInfo().setValue(path);
                }
            }
        });
        popupView.findViewById(R.id.resetTv).setOnClickListener(v -> signatureView.clear());
        popupView.findViewById(R.id.sureTv).setOnClickListener(v -> {
            signatureView.save();
            popupWindow.dismiss();
        });
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        else
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, StatusBarUtils.getStatusBarHeight(context));
    }


    /**
     * 多行文本输入
     */
    public static void showTextEditPopup(Context context, View anchor, TextView perTextView, InputCallback callback) {
        // A full-screen multi-line editor that returns its text through the callback when
        // confirmed.
        View popupView = LayoutInflater.from(context).inflate(R.layout.layout_textmult_edit, null);
        BasePopupWindow popupWindow = new BasePopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //允许弹出输入法
        popupWindow.setInputMethodMode(BasePopupWindow.INPUT_METHOD_NEEDED);
        //输入法弹出时调整布局大小
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        EditText editText = (EditText) popupView.findViewById(R.id.multTextEditView);
        // Focus is requested before the window is shown, so the keyboard opened at the end has a
        // target.
        editText.requestFocus();
        // With a source TextView, its hint and current text are copied in for editing. With null,
        // the editor starts empty.
        if (perTextView != null) {
            editText.setHint(perTextView.getHint());
            editText.setText(perTextView.getText());
        }
        // Tapping the dimmed area closes the editor without calling the callback.
        popupView.findViewById(R.id.alphaView).setOnClickListener(v -> popupWindow.dismiss());
        // Reset only clears the text and leaves the editor open.
        popupView.findViewById(R.id.resetTv).setOnClickListener(v -> editText.setText(""));
        // Confirm sends code 200 with the text, closes the window and hides the keyboard, in that
        // order. callback is not null-checked here, so it must be given.
        popupView.findViewById(R.id.sureTv).setOnClickListener(v -> {
                    callback.onResult(200, editText.getText().toString());
                    popupWindow.dismiss();
                    AppUiUtils.hideKeyboard(editText, context);
                }
        );
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        else
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, StatusBarUtils.getStatusBarHeight(context));
        // The keyboard is requested only after showAtLocation, once the editor is attached to a
        // window.
        AppUiUtils.showKeyboard(editText, context);
    }


    /**
     * A click handler shared by all items of one menu. It forwards the clicked view to the
     * callback and then closes the popup, so the callback runs while the popup is still showing. A
     * null callback throws before the dismiss is reached.
     */
    public static class DismissClickListener implements View.OnClickListener {
        public DismissClickListener(app.api.PopupItemClickListener callback, PopupWindow popupWindow) {
            this.callback = callback;
            this.popupWindow = popupWindow;
        }

        private app.api.PopupItemClickListener callback;
        private PopupWindow popupWindow;

        @Override
        public void onClick(View v) {
            callback.onPopupItemClick(v);
            popupWindow.dismiss();
        }
    }


}
