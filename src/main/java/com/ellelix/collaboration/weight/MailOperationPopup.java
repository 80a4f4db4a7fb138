/*
 * Shows a full-width popup with three mail actions: forward, add signature and approval progress.
 * showAtView reads the mail item from the anchor view's tag and places the popup above or below
 * the anchor, so it must run before any action is clicked. Each action opens its activity with the
 * item's oid in the extras and then dismisses the popup. Add signature first checks the item's add
 * info and shows a toast instead when the action is not allowed.
 */
package com.ellelix.collaboration.weight;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.user.AddSignActivity;
import com.ellelix.collaboration.activity.user.ApprovalProgressActivity;
import com.ellelix.collaboration.activity.user.ForwardActivity;
import com.ellelix.collaboration.bean.MailListBean;
import com.ellelix.collaboration.bean.MailTypeBean;
import com.ellelix.collaboration.utils.DensityUtils;
import com.ellelix.collaboration.utils.AppUiUtils;

public class MailOperationPopup extends PopupWindow implements View.OnClickListener {

    private Context context;
    private View rootView;
    private View forwardView, addSignView, approvalView;
    ImageView arrowUp, arrowDown;

    private MailListBean.DataListBean item;
    private Intent intent;
    private Bundle bundle;
    private MailTypeBean type;
    public MailOperationPopup(Context context) {
        this.context = context;
        initView();
    }

    /**
     * Reused buffer for the anchor's screen position, with x at index 0 and y at index 1.
     */
    int[] location = new int[2];

    private void initView() {
        rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_operation_popupwindow, null);
        setContentView(rootView);
        setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A fully transparent background, so only the layout's own drawing shows.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.operation_popwindow_anim_style_up);
        arrowUp = (ImageView) rootView.findViewById(R.id.arrow_up);
        arrowDown = (ImageView) rootView.findViewById(R.id.arrow_down);
        forwardView = rootView.findViewById(R.id.popjob_zf);
        forwardView.setOnClickListener(this);
        addSignView = rootView.findViewById(R.id.popjob_jq);
        addSignView.setOnClickListener(this);
        approvalView = rootView.findViewById(R.id.popjob_lc);
        approvalView.setOnClickListener(this);

        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.popjob_jq:
                // Add signature proceeds only when the add info allows plus-sign and the handle
                // type's audit type is PlusSignParent or Audit_Create. The assignment inside the
                // condition keeps that handle type in the field type.
                if (item != null && item.getAddInfo() != null && item.getAddInfo().isCanPlusSign() && (type = item.getAddInfo().getHandleType()) != null
                        && ("PlusSignParent".equals(type.getAuditType()) || ("Audit_Create".equals(type.getAuditType())))) {

                    intent = new Intent(context, AddSignActivity.class);
                    bundle = new Bundle();
                    bundle.putString("oid", item.getOid());

                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else {
                    // An audit type of error shows the handle type's own info as the toast; any
                    // other refusal shows a fixed message.
                    if (item != null && item.getAddInfo() != null && (type = item.getAddInfo().getHandleType()) != null
                            && "error".equals(type.getAuditType())) {
                        AppUiUtils.showToast(type.getInfo(), context);
                    } else {
                        AppUiUtils.showToast("此邮件不可加签", context);
                    }
                }
                // Dismisses on both paths, whether or not an activity was started.
                dismiss();
                break;
            case R.id.popjob_lc:
                // Approval progress and forward have no condition; each opens its activity with
                // the oid of the item set in showAtView.
                intent = new Intent(context, ApprovalProgressActivity.class);
                bundle = new Bundle();
                bundle.putString("oid", item.getOid());

                intent.putExtras(bundle);
				context.startActivity(intent);
                dismiss();
                break;
            case R.id.popjob_zf:
                intent = new Intent(context, ForwardActivity.class);
                bundle = new Bundle();
                bundle.putString("oid", item.getOid());

                intent.putExtras(bundle);
				context.startActivity(intent);
                dismiss();
                break;
            default:
                break;
        }

    }

    public void showAtView(View view) {

        // The anchor must carry a MailListBean.DataListBean as its tag, and that bean becomes the
        // item every action works on.
        item = (MailListBean.DataListBean) view.getTag();

        view.getLocationOnScreen(location);
        // Measured before showing, so its height is known when placing the popup above the anchor.
        rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // Near the bottom of the screen the popup opens above the anchor
        if (location[1] > DensityUtils.getScreenHeight(context) - DensityUtils.dpToPx(context, 120f)) {
            setAnimationStyle(R.style.operation_popwindow_anim_style_up);
            arrowUp.setVisibility(View.GONE);
            arrowDown.setVisibility(View.VISIBLE);
            // For example, a 1920 px screen at density 3 gives a threshold of 1920 - 360 = 1560.
            // An anchor at y 1600 then puts the popup's top at 1600 minus its measured height,
            // with the down arrow pointing at the anchor.
            showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] - rootView.getMeasuredHeight());
        } else {
            setAnimationStyle(R.style.operation_popwindow_anim_style_down);
            arrowUp.setVisibility(View.VISIBLE);
            arrowDown.setVisibility(View.GONE);
            // Otherwise the popup drops below the anchor, with the up arrow shown.
            showAsDropDown(view, 0, 0);
        }
    }
}
