/*
 * Binds problem-feedback entries to list rows and runs the row actions of delete, edit, complete
 * and reply. convert fills each row with a selection checkbox in edit mode, a reply count, an
 * unread dot, image thumbnails parsed from a comma-separated attachment string, and a subject
 * styled with @-names. Tapping a row's action view stores that row in currentItem and opens a
 * popup; the popup choice sends a ServiceRequests call whose reply comes back to callbackHandler.
 * The handler picks its branch by the runtime type of msg.obj and the tag on it, and acts on
 * currentItem. Completing a ticket takes two round trips: a modify request tagged 完结, then a save
 * request, and only after the save reply is the item marked 已完结 locally. selectedItems persists
 * across rebinds and is changed through the checkbox listener, toggleSelection, addSelection and
 * selectAll.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.api.OnMyClickListener;
import app.api.PopupItemClickListener;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.quest.AddNewQuestActivity;
import com.ellelix.collaboration.activity.quest.ReplyQuestActivity;
import com.ellelix.collaboration.bean.CreateObjectBean;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.ErrorInfoBean;
import com.ellelix.collaboration.bean.ModifyProInfoBean;
import com.ellelix.collaboration.bean.ProblemListInfoBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.bean.StaffBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.DatePickerUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PopupUtils;
import com.ellelix.collaboration.utils.RelativeTimeUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.CircleView;
import com.ellelix.collaboration.weight.ClearCacheDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class ProblemFeedbackAdapter extends ListAdapterBase<ProblemListInfoBean.DataListBean> implements android.view.View.OnClickListener, PopupItemClickListener {
    /**
     * The item whose popup was opened last. Every popup action and every async reply works on it,
     * so opening another row's menu before a reply arrives moves the target.
     */
    private ProblemListInfoBean.DataListBean currentItem;
    private TextView company,project,position,person,subject,state,date,dateState,openReply,imageCount;
    private ModifyProInfoBean.ValueObjectBean currentValue;
    private View nextAction;
    private RecyclerView imageRecycler;
    /**
     * Replaced by a fresh bean before each modify request; its tag decides whether the reply takes
     * the completion path or the edit path.
     */
    private ModifyProInfoBean modifyInfo = new ModifyProInfoBean();
    private CreateObjectBean createResult = new CreateObjectBean();
    private ArrayList<RecyclerImageBean> images;
    private RecyclerImageBean currentImage;
    private CircleView stateDot;
    private DelImageResultBean deleteResult = new DelImageResultBean();
    private ErrorInfoBean errorInfo = new ErrorInfoBean();
    private Intent intent;
    private ClearCacheDialog dialog;
    /**
     * Membership is tested with List.contains and remove, which means equals on the DataListBean.
     */
    private List<ProblemListInfoBean.DataListBean> selectedItems = new ArrayList<>();
    private boolean editMode;
    private SpannableString subjectText;
    private String taskName;
    private String personsText;
    private CheckBox selectBox;
    /**
     * Reads the item stored in convert under the checkbox id key, flips its membership in
     * selectedItems, and rebinds so every checkbox redraws from the list.
     */
    private View.OnClickListener checkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ProblemListInfoBean.DataListBean item = (ProblemListInfoBean.DataListBean) v.getTag(com.ellelix.airport.R.id.checkbox);
            if(selectedItems.contains(item)){
                selectedItems.remove(item);
            }else {
                selectedItems.add(item);
            }
            notifyDataSetChanged();
        }
    };

    public ProblemFeedbackAdapter(Context mContext, List<ProblemListInfoBean.DataListBean> items) {
        super(mContext, items, R.layout.listview_quest_item);
    }

    @Override
    public void onClick(View v) {
        // The tag was set to the row's item in convert.
        currentItem = (ProblemListInfoBean.DataListBean) v.getTag();
        PopupUtils.showDataListMenu(v,context,this,currentItem);
    }

    public static String buildAtNames(ProblemListInfoBean.DataListBean dataListBean) {
        StringBuilder at = new StringBuilder();
        List<StaffBean> staffBeans = new LinkedList<>();
        if(dataListBean.getAddInfo()!=null){
            if(dataListBean.getAddInfo().getValueObject()!=null){
                List<StaffBean> checkPerson = dataListBean.getAddInfo().getValueObject().getCheckPerson();
                if(checkPerson!=null){
                    Collections.sort(checkPerson,new StaffBean.StaffComparator());
                    staffBeans.addAll(checkPerson);
                }
                List<StaffBean> responsePeople = dataListBean.getAddInfo().getValueObject().getResponsePeople();
                if(responsePeople!=null){
                    Collections.sort(responsePeople,new StaffBean.StaffComparator());
                    for (StaffBean people:responsePeople) {
                        if(people!=null&&!staffBeans.contains(people)){
                            staffBeans.add(people);
                        }
                    }
                }
            }
            List<StaffBean> distributionPerson = dataListBean.getAddInfo().getDistributionPerson();
            if(distributionPerson!=null){
                Collections.sort(distributionPerson,new StaffBean.StaffComparator());
                for (StaffBean people:distributionPerson) {
                    if(people!=null&&!staffBeans.contains(people)){
                        staffBeans.add(people);
                    }
                }
            }
            // Every name, the last one included, is followed by a space.
            Iterator<StaffBean> iterator = staffBeans.iterator();
            while (iterator.hasNext()){
                StaffBean next = iterator.next();
                at.append("@");
                at.append(next.getName());
                at.append(" ");

            }
        }
        return at.toString();
    }

    @Override
    public void onPopupItemClick(View view) {
        // The popup entry is found from the text of its tag. 删除 and 完结 ask for confirmation first;
        // any tag other than the three named ones opens the reply screen with opr set to true.
        if("删除".equals(view.getTag().toString())){
            dialog = new ClearCacheDialog(context,"确定删除此条目内容!","确定","取消");
            dialog.setClickListener(new OnMyClickListener() {
                @Override
                public void onMyClick(View v) {
                    // The request goes out only on the confirm button; both buttons dismiss the
                    // dialog.
                    if(R.id.dialog_clear_sure == v.getId()){//确定
                        ServiceRequests.removeValueObject("ProblemFeedback",currentItem.getOid(),deleteResult,context,callbackHandler);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        }else if("修改".equals(view.getTag().toString())){
            // A fresh bean with no tag makes the reply take the edit branch, which opens the
            // editor.
            modifyInfo = new ModifyProInfoBean();
            ServiceRequests.modifyValueObject("ProblemFeedback",currentItem.getOid(),modifyInfo,context, callbackHandler);
        }else if("完结".equals(view.getTag().toString())){
            dialog = new ClearCacheDialog(context,"确定要完结此反馈单!","确定","取消");
            dialog.setClickListener(new OnMyClickListener() {
                @Override
                public void onMyClick(View v) {
                    if(R.id.dialog_clear_sure == v.getId()){//确定
                        modifyInfo = new ModifyProInfoBean();
                        // The 完结 tag sends the reply into the completion branch of the handler
                        // instead of the editor.
                        modifyInfo.tag = "完结";
                        ServiceRequests.modifyValueObject("ProblemFeedback",currentItem.getOid(),modifyInfo,context, callbackHandler);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        }else {
            intent = new Intent(context,ReplyQuestActivity.class);
            intent.putExtra("item",currentItem);
            intent.putExtra("opr",true);
            context.startActivity(intent);
        }
    }

    /**
     * Does the same as the checkbox listener, for callers outside the row views.
     */
    public void toggleSelection(ProblemListInfoBean.DataListBean dataListBean) {
        if(selectedItems.contains(dataListBean)){
            selectedItems.remove(dataListBean);
        }else {
            selectedItems.add(dataListBean);
        }
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Clears first so the selection equals the item list with no duplicates left from earlier
     * picks.
     */
    public void selectAll() {
        selectedItems.clear();
        selectedItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * 将数据和item绑定
     */
    @Override
    public void convert(final CommonViewHolder holder, final ProblemListInfoBean.DataListBean item) {
        stateDot = holder.findView(R.id.newsState);
        imageRecycler = holder.findView(R.id.imageRecycler);
        subject = holder.findView(R.id.questSubject);
        company = holder.findView(R.id.questCompany);
        project = holder.findView(R.id.questProject);
        position = holder.findView(R.id.questPosition);
        person = holder.findView(R.id.questPerson);
        state = holder.findView(R.id.quest_state);
        date = holder.findView(R.id.dateTv);
        dateState = holder.findView(R.id.dateState);
        nextAction = holder.findView(R.id.nextAction);
        imageCount = holder.findView(R.id.imageCount);
        openReply = holder.findView(R.id.quest_openReply);
        selectBox = holder.findView(com.ellelix.airport.R.id.checkbox);
        // The checkbox is visible, checked and wired only in edit mode; outside it the box is GONE
        // and its listener is not set here.
        if(editMode){
            selectBox.setVisibility(View.VISIBLE);
            selectBox.setChecked(selectedItems.contains(item));
            selectBox.setTag(com.ellelix.airport.R.id.checkbox,item);
            selectBox.setOnClickListener(checkClickListener);
        }else {
            selectBox.setVisibility(View.GONE);
        }
        if(item.getAddInfo()!=null){
            // Shows the reply count from addInfo; with no addInfo the text omits the number.
            openReply.setText("查看全部" + item.getAddInfo().getLineCount() + "条回复>");
        }else {
            openReply.setText("查看全部回复>");
        }
        // The dot shows unless addInfo exists and is marked read. INVISIBLE keeps its space in the
        // layout.
        if(item.getAddInfo()!=null&&item.getAddInfo().isReaded()){
            stateDot.setVisibility(View.INVISIBLE);//已读,隐藏未读标记
        }else {
            stateDot.setVisibility(View.VISIBLE);//未读
        }
        if(!TextUtils.isEmpty(item.getPictureAttachment())) {
            holder.findView(R.id.imageLinear).setVisibility(View.VISIBLE);
            images = new ArrayList<RecyclerImageBean>();
            String[] imgArr = item.getPictureAttachment().split(",");
            for (int i = 0; i < imgArr.length; i++) {
                String imgStr = imgArr[i];
                if(!imgStr.startsWith("attachment")) imgStr = imgStr.substring(imgStr.lastIndexOf("\\") + 1);
                String[] split = imgStr.split(":");
                if(split.length>1){
                    currentImage = new RecyclerImageBean();
                    currentImage.setImgFullName(split[0]);
                    currentImage.setImgName(split[1]);
                    images.add(currentImage);
                }
            }
            // The count shows parsed entries, so dropped entries are not counted.
            imageCount.setText("共" + images.size() + "张");
            AppUiUtils.showImageRow(context,imageRecycler,images,true);
        }else {
            holder.findView(R.id.imageLinear).setVisibility(View.GONE);
        }
        // onClick reads this tag to find which item's menu to open.
        nextAction.setTag(item);
        nextAction.setOnClickListener(this);
        taskName = item.getTaskName();
        //@ 和被@的人的名字
        personsText = buildAtNames(item);
        // The task name and the @-names are joined by "\r". The name gets 14sp dark text and
        // everything after it, the separator included, gets 11sp grey. Example: taskName "Leak"
        // and names "@A " give spans 0–4 and 4–8.
        subjectText = new SpannableString(taskName + "\r" + personsText);
        subjectText.setSpan(new AbsoluteSizeSpan(14, true), 0, taskName.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        subjectText.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, taskName.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        subjectText.setSpan(new AbsoluteSizeSpan(11, true), taskName.length(), subjectText.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        subjectText.setSpan(new ForegroundColorSpan(Color.parseColor("#888888")), taskName.length(), subjectText.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        subject.setText(subjectText);
        // The project is preferred over the company; department and release person are appended
        // with double tabs.
        company.setText((item.getProject()!=null?item.getProject():item.getCompany()) + "\t\t" + item.getDepartment() + "\t\t" + item.getReleasePerson());
        project.setText(item.getDepartment());
        person.setText(item.getReleasePerson());
        position.setVisibility(View.GONE);
        String createDate;
        // With no release date, today's date with a fixed 06:00:00 time is used, and that same
        // string drives both the date text and the relative-time label.
        if(TextUtils.isEmpty(item.getReleaseDate())){
            createDate = DatePickerUtils.dateFormat.format(new Date()) + " 06:00:00";
        }else{
            createDate = item.getReleaseDate();
        }
        date.setText(createDate);
        dateState.setText(RelativeTimeUtils.formatRelativeTime(createDate));
        // A completed task shows its status label and hides the action view, so its row can't open
        // the popup.
        state.setVisibility("已完结".equals(item.getTaskStatus()) ? View.VISIBLE : View.GONE);
        nextAction.setVisibility("已完结".equals(item.getTaskStatus()) ? View.GONE : View.VISIBLE);
        // Set even when the label is hidden; a null completion date shows as "null".
        state.setText(item.getTaskStatus() + "\t" + item.getCompletionDate());
        // This runs after the reply text is set, so draft entries override the reply count text.
        if ("保存".equals(item.getStatus())) {
            openReply.setText("暂存单据,尽快处理>");
        }
    }

    /**
     * Returns the live list, so a caller that changes it changes the adapter's selection.
     */
    public List<ProblemListInfoBean.DataListBean> getSelectedItems(){
        return selectedItems;
    }

    /**
     * Exposes the same handler the requests here report to, so its replies are processed by this
     * adapter.
     */
    public Handler getHandler(){
        return  callbackHandler;
    }

    /**
     * Unlike toggleSelection, this does not check for an existing entry, so it can add duplicates.
     */
    public void addSelection(ProblemListInfoBean.DataListBean next) {
        selectedItems.add(next);
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row so the checkboxes appear or disappear at once.
     */
    public void setEditMode(boolean b) {
        editMode = b;
        notifyDataSetChanged();
    }

    /**
     * The type checks are separate ifs, not else-if; each one tests msg.obj independently.
     */
    private MessageHandler callbackHandler = new MessageHandler() {

        @Override
        public void handleSuccess(Message msg) {
            // Only a save reply tagged 完结 acts here. It updates currentItem in place, and the
            // rebind then shows the completed label and hides the action view.
            if (msg.obj instanceof CreateObjectBean) { //提交结果
                createResult = (CreateObjectBean) msg.obj;
                if ("完结".equals(createResult.tag)) {//设置完结
                    AppUiUtils.showToast("设置完结成功!",context);
                    currentItem.setTaskStatus("已完结");
                    notifyDataSetChanged();
                }
            }
            if (msg.obj instanceof ModifyProInfoBean) { //修改主体信息
                modifyInfo = (ModifyProInfoBean) msg.obj;
                if ("完结".equals(modifyInfo.tag)) {//设置完结解析
                    // Second step of completing: it saves oid, oprStatus 2, taskStatus 1 and
                    // today's completion date. The reply comes back as a CreateObjectBean tagged
                    // 完结, which the first branch handles.
                    currentValue = modifyInfo.getResult().getValueObject();
                    createResult = new CreateObjectBean();
                    createResult.tag = "完结";
                    JSONObject obj = new JSONObject();
                    JsonHelper.put(obj, "oid", currentValue.getOid());
                    JsonHelper.put(obj, "oprStatus", 2);
                    JsonHelper.put(obj, "taskStatus", 1);
                    JsonHelper.put(obj, "completionDate", DatePickerUtils.dateFormat.format(new Date()));
                    ServiceRequests.saveValueObject("ProblemFeedback", obj, createResult, context, callbackHandler);
                } else {
                    if (modifyInfo.getResult() != null) {
                        currentValue = modifyInfo.getResult().getValueObject();
                        if (currentValue != null) {//修改
                            intent = new Intent(context, AddNewQuestActivity.class);
                            intent.putExtra("item", currentValue);
                            // initData is copied into an ArrayList so it can be put in the Intent
                            // as a serializable extra.
                            intent.putExtra("initData", new ArrayList(modifyInfo.getResult().getInitData()));
                            // status is true when there is no current item, when the current item
                            // is a draft, or when its oid differs from the fetched record.
                            intent.putExtra("status", currentItem == null || "保存".equals(currentItem.getStatus())|| !currentItem.getOid().equals(currentValue.getOid()));
                            context.startActivity(intent);
                        }
                    }
                }
            }
            if (msg.obj instanceof DelImageResultBean) {
                deleteResult = (DelImageResultBean) msg.obj;
                if (deleteResult.getResult() != null && deleteResult.getResult().isSuccess()) {
                    // The row is removed locally only when the reply reports success.
                    items.remove(currentItem);
                    notifyDataSetChanged();
                    AppUiUtils.showToast("删除成功!",context);
                }
            }
            if (msg.obj instanceof ErrorInfoBean) {
                errorInfo = (ErrorInfoBean) msg.obj;
                // Only errors tagged "del" show a message; other error replies change nothing
                // here.
                if ("del".equals(errorInfo.tag)) {
                    AppUiUtils.showToast("删除失败或者你没有权限删除!",context);
                }
            }
        }
        // Network errors leave the list and currentItem unchanged.
        @Override
        public void onNetworkError(Message msg) {
        }
    };
}
