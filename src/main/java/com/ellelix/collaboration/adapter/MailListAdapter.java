/*
 * Binds rows of a mail or approval list, each showing sender, activity or destination-node name,
 * status, subject and time. When audit info exists, a row also shows one audit entry in a nested
 * RecyclerView through MailAuditAdapter. Taps open a popup of mail operations, the
 * approval-progress screen, or the reply screen for an audit entry. A select mode adds a checkbox
 * to each row, with state kept as a list of row oids, and changing that list or the mode rebinds
 * the whole list. The view and bean fields are overwritten on every bind, so click handlers
 * recover their row's bean from view tags.
 */
package com.ellelix.collaboration.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ellelix.collaboration.activity.user.ApprovalProgressActivity;
import com.ellelix.collaboration.activity.user.ApprovalReplyActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.MailListBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.weight.MailOperationPopup;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.recycler.RecyclerItemListener;
import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;
import com.ellelix.airport.R;

import java.util.ArrayList;
import java.util.List;

public class MailListAdapter extends BaseRecyclerAdapter<MailListBean.DataListBean> implements
        View.OnClickListener {
    /**
     * These hold only the views of the row bound most recently and are reset in convert for each
     * row.
     */
    private ImageView photoView;
    private TextView nameView;
    private TextView moreView;
    private TextView typeView;
    private TextView statusView;
    private TextView contentView;
    private TextView timeView;
    private RecyclerView listView;
    private View commentLayout;
    private MailOperationPopup jobPopup;

    /**
     * Scratch values shared across binds and clicks; each use assigns them before reading.
     */
    private List<MailListBean.AuditInfoListBean> auditInfos;
    private List<MailListBean.AuditInfoListBean> latestAuditInfos;
    private MailListBean.DataListBean currentBean;
    private Intent intent;
    private Bundle bundle;
    private View messageView;
    private View approvalView;
    private CheckBox checkBox;
    /**
     * Passed on to each MailAuditAdapter built for a row.
     */
    private View parentView;
    public MailListAdapter(Context context, List<MailListBean.DataListBean> datas, String type, View parentView) {
        super(context,com.ellelix.airport.R.layout.listview_jobs_item2, datas);
        this.parentView= parentView;
        // Cast once here because setWindowAlpha needs a window and the reply screen is started
        // from this activity. A context that is not an Activity throws ClassCastException at
        // construction.
        this.activity=(Activity)context;
    }

    @Override
    protected void convert(CommonViewHolder holder,  MailListBean.DataListBean bean, int position) {

        // Reads the row from items by position rather than using the bean argument.
        currentBean = items.get(position);

        checkBox = (CheckBox) holder.getView(R.id.checkbox);
        // The checkbox shows whether the row's oid is in selectedOids, and it carries the bean in
        // its tag so checkListener knows which row was tapped.
        checkBox.setChecked((selectedOids.contains(bean.getOid())));
        checkBox.setVisibility(selectMode?View.VISIBLE:View.GONE);
        checkBox.setTag(R.id.checkbox, bean);
        checkBox.setOnClickListener(checkListener);

        photoView = (ImageView) holder.getView(com.ellelix.airport.R.id.photo);
        nameView = (TextView) holder.getView(com.ellelix.airport.R.id.job_name);
        typeView = (TextView) holder.getView(com.ellelix.airport.R.id.job_djpg);
        statusView = (TextView) holder.getView(com.ellelix.airport.R.id.job_spzt);
        contentView = (TextView) holder.getView(com.ellelix.airport.R.id.job_content);
        timeView = (TextView) holder.getView(com.ellelix.airport.R.id.job_time);
        listView = (RecyclerView) holder.getView(com.ellelix.airport.R.id.lv_jobs_list);
        commentLayout = holder.getView(com.ellelix.airport.R.id.job_commentlinear);
        approvalView = holder.getView(com.ellelix.airport.R.id.job_approval_process);
        messageView = holder.getView(com.ellelix.airport.R.id.iv_jobs_message);
        moreView = (TextView) holder.getView(com.ellelix.airport.R.id.moreTv);
        // Hidden by default and shown only when the row has audit entries; it opens the full
        // approval progress.
        moreView.setVisibility(View.GONE);
        moreView.setOnClickListener(moreClickListener);
        BaseApplication.bindPhoto(photoView, AppUiUtils.getImageUrl(context,currentBean.getPicture()));

        commentLayout.setVisibility(View.GONE);
        // The assignment inside the condition stores the audit list so the block below can reuse
        // it.
        if (currentBean != null
                && currentBean.getAddInfo() != null
                && (auditInfos = currentBean.getAddInfo().getAuditInfoList()) != null
                && !auditInfos.isEmpty()) {
            commentLayout.setVisibility(View.VISIBLE);
            moreView.setVisibility(View.VISIBLE);
            moreView.setTag(com.ellelix.airport.R.id.moreTv,currentBean);
            listView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
            latestAuditInfos = new ArrayList<>();
            // Shows a single audit entry: the second-to-last when there are two or more, otherwise
            // the only one. For example, with 5 entries index 3 is shown; with 1 entry, index 0.
            if(auditInfos!=null&&!auditInfos.isEmpty())
                latestAuditInfos.add(auditInfos.get(auditInfos.size()>=2?auditInfos.size()-2:0));
            MailAuditAdapter adapter = new MailAuditAdapter(context, latestAuditInfos,null,parentView);
            // The audit entry is read from the tapped view's tag under R.color.blue. An entry
            // without a gestor cannot be replied to and shows a toast instead of opening
            // ApprovalReplyActivity.
            adapter.setOnItemClickListener(new RecyclerItemListener.ItemClickListener() {
                @Override
                public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                    MailListBean.AuditInfoListBean info = (MailListBean.AuditInfoListBean)
                            v.getTag(com.ellelix.airport.R.color.blue);
                    if(info!=null&&info.getGestor()!=null) {
                        intent = new Intent(activity, ApprovalReplyActivity.class);
                        bundle = new Bundle();
                        bundle.putSerializable("item", info);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }else {
                        AppUiUtils.showToast("此条记录不可回复!", BaseApplication.context);
                    }
                }

                @Override
                public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            listView.setAdapter(adapter);
            listView.setTag(com.ellelix.airport.R.id.lv_jobs_list, auditInfos);
            listView.setTag(currentBean);
        }else{
            commentLayout.setVisibility(View.GONE);
        }
        nameView.setText(currentBean.getAddresser());
        typeView.setText(currentBean.getActivityName());
        // When addInfo, its value object and its dest node all exist, the destination node name
        // replaces the activity name set just above.
        if(currentBean.getAddInfo()!=null&&currentBean.getAddInfo().getValueObject()!=null&&currentBean.getAddInfo().getValueObject().getDestNode()!=null){
            typeView.setText(currentBean.getAddInfo().getValueObject().getDestNode().getName());
        }
        statusView.setText(currentBean.getStatusStr());
        contentView.setText(currentBean.getSubject());
        timeView.setText(currentBean.getReceiveTime());
        messageView.setOnClickListener(this);
        messageView.setTag(com.ellelix.airport.R.id.iv_jobs_message, currentBean);
        messageView.setTag(currentBean);
        approvalView.setOnClickListener(this);
        approvalView.setTag(com.ellelix.airport.R.id.job_approval_process,currentBean);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.ellelix.airport.R.id.iv_jobs_message:
                // Any popup still open is dismissed before a new one replaces the reference, so
                // only one is shown.
                if (jobPopup != null && jobPopup.isShowing())
                    jobPopup.dismiss();
                jobPopup = new MailOperationPopup(context);
                // The window is dimmed to half opacity while the popup is shown, and the dismiss
                // listener restores full opacity.
                setWindowAlpha(0.5f);
                jobPopup.showAtView(v);
                jobPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setWindowAlpha(1);
                    }
                });
                break;
            case com.ellelix.airport.R.id.job_approval_process:
                // The bean comes from the view's tag because currentBean holds whichever row was
                // bound last, not the row tapped.
                currentBean= (MailListBean.DataListBean) v.getTag(com.ellelix.airport.R.id.job_approval_process);
                intent=new Intent(context, ApprovalProgressActivity.class);
                bundle=new Bundle();
                bundle.putString("oid",currentBean.getOid());
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
        }
    }
    private View.OnClickListener checkListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MailListBean.DataListBean bean = (MailListBean.DataListBean) v.getTag(R.id.checkbox);
            // Toggles the oid, so an oid never appears in the list twice; the full rebind then
            // refreshes every checkbox.
            if (selectedOids.contains(bean.getOid())) {
                selectedOids.remove(bean.getOid());
            } else {
                selectedOids.add(bean.getOid());
            }
            notifyDataSetChanged();
        }
    };
    private View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Uses the same lookup by tag as the approval-progress click, for the "more" link on
            // rows with audit entries.
            MailListBean.DataListBean bean = (MailListBean.DataListBean) v.getTag(com.ellelix.airport.R.id.moreTv);
            currentBean =bean;

            intent = new Intent(context, ApprovalProgressActivity.class);
            bundle = new Bundle();
            bundle.putString("oid", currentBean.getOid());
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    };
    private List<String> selectedOids=new ArrayList<>();
    private boolean selectMode=false;
    /**
     * Returns the live list of oids in the order they were checked.
     */
    public List getSelectedOids() {
        return selectedOids;
    }
    public boolean isSelectMode() {
        return selectMode;
    }
    /**
     * Rebinding makes every row show or hide its checkbox; selectedOids is kept unchanged when the
     * mode changes.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }
    private Activity activity;
    /**
     * Alpha runs from 0 (fully transparent) to 1 (opaque) and applies to the whole activity
     * window.
     */
    public void setWindowAlpha(float f) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = f; //0.0-1.0
        activity.getWindow().setAttributes(params);
    }
}
