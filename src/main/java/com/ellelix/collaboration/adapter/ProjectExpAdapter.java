/*
 * Shows feedback items grouped under inspection projects in an expandable list and drives opening
 * replies, editing, deleting, finishing, multi-selection and paging. Rows come from a
 * LinkedHashMap of group to child list; groups copies its key order and is rebuilt on every
 * refresh. getChildView stores each row's item and list in view tags, and the shared click
 * handlers read them back: an action-area tap sets selectedItem and currentList, the popup acts on
 * that item, and resultHandler applies server replies to it. Edit mode and selectedItems persist
 * across refreshes as checkboxes.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.api.LoadMoreListener;
import app.api.OnMyClickListener;
import app.api.PopupItemClickListener;
import app.api.TopWindowListener;

import com.ellelix.collaboration.activity.quest.AddNewQuestActivity;
import com.ellelix.collaboration.activity.quest.ReplyQuestActivity;
import com.ellelix.collaboration.bean.CreateObjectBean;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.ErrorInfoBean;
import com.ellelix.collaboration.bean.ModifyProInfoBean;
import com.ellelix.collaboration.bean.ProblemListInfoBean;
import com.ellelix.collaboration.bean.ProjectGroupInfoBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.DatePickerUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PopupUtils;
import com.ellelix.collaboration.utils.RelativeTimeUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.CircleView;
import com.ellelix.collaboration.weight.ClearCacheDialog;
import com.ellelix.airport.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class ProjectExpAdapter extends BaseExpandableListAdapter implements View.OnClickListener, PopupItemClickListener {
    private Context context;
    /**
     * Kept by reference, not copied, so changes the caller makes to the map show after
     * notifyDataSetChanged.
     */
    private LinkedHashMap<ProjectGroupInfoBean.ProjectGroup, List<ProblemListInfoBean.DataListBean>> groupedData;
    /**
     * Key order of groupedData, used to turn a group position into a key; it goes stale when the
     * map's keys change until notifyDataSetChanged rebuilds it.
     */
    private List<ProjectGroupInfoBean.ProjectGroup> groups = new ArrayList<>();
    /**
     * The child list of the row whose action area was tapped last; a successful delete removes
     * selectedItem from it.
     */
    private List<ProblemListInfoBean.DataListBean> currentList;
    /**
     * These reply beans are handed to ServiceRequests and recognised by type in resultHandler; the
     * tag on them picks the finish path.
     */
    private ModifyProInfoBean modifyInfo = new ModifyProInfoBean();
    private Intent intent;
    /**
     * Item whose action area was tapped last; every popup action and every reply in resultHandler
     * works on it, so it has to stay on the same item until the reply arrives.
     */
    private ProblemListInfoBean.DataListBean selectedItem;
    private ClearCacheDialog dialog;
    private DelImageResultBean deleteResult = new DelImageResultBean();
    private ErrorInfoBean errorInfo = new ErrorInfoBean();
    private CreateObjectBean createResult = new CreateObjectBean();
    private ModifyProInfoBean.ValueObjectBean valueObject;

    /**
     * Membership goes through List.contains and remove, so it depends on the bean's equals; it is
     * kept across refreshes and across leaving edit mode.
     */
    private List<ProblemListInfoBean.DataListBean> selectedItems = new ArrayList<>();
    
    // 编辑模式状态
    private boolean editMode = false;
    
    // 复选框的点击事件:切换选中状态
    private View.OnClickListener checkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the item getChildView stored under the checkbox id and toggles it, the same
            // rule as toggleSelection.
            ProblemListInfoBean.DataListBean tag = (ProblemListInfoBean.DataListBean) v.getTag(R.id.checkbox);
            if (selectedItems.contains(tag)){
                selectedItems.remove(tag);
            }else {
                selectedItems.add(tag);
            }
            // Rebinds every visible row so each checkbox is redrawn from selectedItems.
            notifyDataSetChanged();
        }
    };

    /**
     * groupedData must be non-null here, since its key set is copied into groups at once.
     */
    public ProjectExpAdapter(LinkedHashMap<ProjectGroupInfoBean.ProjectGroup, List<ProblemListInfoBean.DataListBean>> groupedData, Context context) {
        this.groupedData = groupedData;
        this.context = context;
        groups.addAll(groupedData.keySet());
    }

    @Override
    public int getGroupCount() {
        return groupedData != null ? groupedData.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose list is null reports zero children.
        return groupedData.get(groups.get(groupPosition)) != null ? groupedData.get(groups.get(groupPosition)).size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // No null check on the list; the list view asks only for positions below getChildrenCount.
        return groupedData.get(groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so nothing relies on them to track
        // rows across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false stops the list's child-click callback; child taps go through the
        // listeners set on each row in getChildView instead.
        return false;
    }

    static class ParentViewHolder {
        ImageView icon;
        TextView title;
        TextView value;

        ParentViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder of the group row bound most recently; every getGroupView call overwrites it.
     */
    ParentViewHolder parentHolder;

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new row gets its holder stored as the view tag; a recycled row reuses it, so the views
        // are looked up once per row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(com.ellelix.airport.R.layout.expandable_lv_meeting_item, null);
            AutoUtils.autoSize(convertView);
            parentHolder = new ParentViewHolder(convertView);
            convertView.setTag(parentHolder);
        } else {
            parentHolder = (ParentViewHolder) convertView.getTag();
        }
        // Title is the start date, the range separator, the end date, two tabs, then the project
        // name.
        parentHolder.title.setText(groups.get(groupPosition).getInspectionStartDate() + "至" +
                groups.get(groupPosition).getInspectionEndDate() + "\t\t" +
                groups.get(groupPosition).getProjectName());
        // Finished over total, for example 3 finished of 10 shows as 3/10.
        parentHolder.value.setText(groups.get(groupPosition).getFinishedCount() + "/" + groups.get(groupPosition).getAllCount());
        if (isExpanded) {
            parentHolder.icon.setImageResource(com.ellelix.airport.R.mipmap.ico_arrow_down);
        } else {
            parentHolder.icon.setImageResource(com.ellelix.airport.R.mipmap.ico_arrow_right);
        }
        return convertView;
    }

    static class ViewHolder {
        CircleView newsState;
        TextView questSubject;
        RelativeLayout nextAction;
        RecyclerView imageRecycler;
        RelativeLayout imageLinear;
        TextView imageCount;
        TextView questCompany;
        TextView questProject;
        TextView questPosition;
        TextView questPerson;
        TextView questState;
        TextView dateTv;
        TextView dateState;
        TextView questPlCount;
        TextView questOpenReply;
        TextView loading;
        LinearLayout loadLinear;
        CheckBox checkBox;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Scratch fields overwritten by each getChildView call; they describe the last bound row, not
     * a clicked one.
     */
    private ViewHolder childHolder;
    private ArrayList<RecyclerImageBean> imageList;
    private RecyclerImageBean currentImage;
    private String taskName;
    private String contentText;
    private SpannableString subjectText;

    private ProjectGroupInfoBean.ProjectGroup currentGroup;
    private List<ProblemListInfoBean.DataListBean> currentChildren;
    private ProblemListInfoBean.DataListBean currentItem;

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The listeners attached below are the adapter itself and take their data from tags, so
        // they stay correct when the row is recycled for another item.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(com.ellelix.airport.R.layout.listview_quest_item, null);
            AutoUtils.autoSize(convertView);
            childHolder = new ViewHolder(convertView);
            convertView.setTag(childHolder);
            //小编辑
            childHolder.nextAction.setOnClickListener(this);
            //点击小条目
            convertView.setOnClickListener(this);
        } else {
            childHolder = (ViewHolder) convertView.getTag();
        }
        // Any exception while binding is printed and the row is returned with whatever was set
        // before it.
        try {
            currentGroup = groups.get(groupPosition);
            currentChildren = groupedData.get(currentGroup);
            currentItem = currentChildren.get(childPosition);
            
            // Only in edit mode does the checkbox get the item tag and the shared listener;
            // otherwise it is hidden.
            if (editMode) {
                childHolder.checkBox.setVisibility(View.VISIBLE);
                childHolder.checkBox.setChecked(selectedItems.contains(currentItem));
                childHolder.checkBox.setTag(R.id.checkbox,currentItem);
                childHolder.checkBox.setOnClickListener(checkClickListener);
            } else {
                childHolder.checkBox.setVisibility(View.GONE);
            }
            

            //小编
            childHolder.nextAction.setTag(currentItem);
            // The action area carries the item as its plain tag and the whole child list under the
            // nextAction id; onClick reads both back.
            childHolder.nextAction.setTag(com.ellelix.airport.R.id.nextAction, currentChildren);
            if (currentItem.getAddInfo() != null) {
                childHolder.questOpenReply.setText("查看全部" + currentItem.getAddInfo().getLineCount() + "条回复>>");
            } else {
                childHolder.questOpenReply.setText("查看全部回复>>");
            }
            // The unread dot shows unless addInfo exists and is marked read, so items without
            // addInfo always show it.
            if (currentItem.getAddInfo() != null && currentItem.getAddInfo().isReaded()) {
                childHolder.newsState.setVisibility(View.INVISIBLE);
            } else {
                childHolder.newsState.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(currentItem.getPictureAttachment())) {
                childHolder.imageLinear.setVisibility(View.VISIBLE);
                imageList = new ArrayList<>();
                // Each comma-separated entry loses any path before its last backslash and is split
                // on colons; entries with at least two parts become images, first part as full
                // name and second as name. For the entries x\a:b and c, only one image is made
                // (full name a, name b) and the count is 1, since c has no colon.
                String[] details = currentItem.getPictureAttachment().split(",");
                for (int i = 0; i < details.length; i++) {
                    String[] urls = details[i].substring(details[i].lastIndexOf("\\") + 1).split(":");
                    if (urls.length > 1) {
                        currentImage = new RecyclerImageBean();
                        currentImage.setImgFullName(urls[0]);
                        currentImage.setImgName(urls[1]);
                        imageList.add(currentImage);
                    }
                }
                childHolder.imageCount.setText("共" + imageList.size() + "张");
                AppUiUtils.showImageRow(context, childHolder.imageRecycler, imageList, true);
            } else {
                childHolder.imageLinear.setVisibility(View.GONE);
            }

            taskName = currentItem.getTaskName();
            contentText = ProblemFeedbackAdapter.buildAtNames(currentItem);
            subjectText = new SpannableString(taskName + "\r" + contentText);
            // Task name is drawn at 15dip in dark grey and the rest, from the separator on, at
            // 13dip in lighter grey; for a 4-character name the first spans cover 0 to 4 and the
            // second from 4 to the end.
            subjectText.setSpan(new AbsoluteSizeSpan(15, true), 0, taskName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            subjectText.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, taskName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            subjectText.setSpan(new AbsoluteSizeSpan(13, true), taskName.length(), subjectText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            subjectText.setSpan(new ForegroundColorSpan(Color.parseColor("#888888")), taskName.length(), subjectText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            childHolder.questSubject.setText(subjectText);
            // Shows the project, or the company when project is null, then department and release
            // person separated by tabs.
            childHolder.questCompany.setText((currentItem.getProject()!=null?currentItem.getProject():currentItem.getCompany()) + "\t\t" + currentItem.getDepartment() + "\t\t" + currentItem.getReleasePerson());
            childHolder.questProject.setText(currentItem.getDepartment());
            childHolder.questPerson.setText(currentItem.getReleasePerson());
            childHolder.questPosition.setVisibility(View.GONE);
            String dateStr;
            // An empty release date falls back to today's date at a fixed 06:00:00, so both date
            // labels still get a value.
            if (TextUtils.isEmpty(currentItem.getReleaseDate())) {
                dateStr = DatePickerUtils.dateFormat.format(new Date()) + " 06:00:00";
            } else {
                dateStr = currentItem.getReleaseDate();
            }
            childHolder.dateTv.setText(dateStr);
            childHolder.dateState.setText(RelativeTimeUtils.formatRelativeTime(dateStr));
            // Only the last child of each group shows the load-more footer.
            if ((currentChildren.size() - 1) == childPosition) {
                childHolder.loadLinear.setVisibility(View.VISIBLE);
                // Group position goes under the loadLinear id and the group's current child count
                // into the plain tag; the click passes both, so group 1 holding 20 items calls
                // onLoadMore(1, 20).
                childHolder.loadLinear.setTag(com.ellelix.airport.R.id.loadLinear, groupPosition);
                childHolder.loadLinear.setTag(groupedData.get(groups.get(groupPosition)).size());
                childHolder.loadLinear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a listener the tap does nothing and the footer stays unchanged.
                        if (loadMoreListener != null) {
                            // Progress view and text are kept in fields so notifyDataSetChanged
                            // can put the footer back to idle once new data is shown.
                            loadProgress = v.findViewById(com.ellelix.airport.R.id.loadProgress);
                            loadProgress.setVisibility(View.VISIBLE);
                            loadingText = (TextView) v.findViewById(com.ellelix.airport.R.id.loading);
                            loadingText.setText("加载中,请稍候...");
                            loadMoreListener.onLoadMore(Integer.valueOf(v.getTag(com.ellelix.airport.R.id.loadLinear).toString()), Integer.valueOf(v.getTag().toString()));
                        }
                    }
                });
            } else {
                childHolder.loadLinear.setVisibility(View.GONE);
            }
            // The row's item under the layout id is what onClick reads, both for edit-mode toggles
            // and for opening replies.
            convertView.setTag(com.ellelix.airport.R.layout.listview_quest_item, currentItem);
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Long press flips edit mode only when a popup listener is set and then
                    // notifies it; returning true consumes the press either way, so no click
                    // follows.
                    if (popupListener != null) {
                        boolean b = isEditMode();
                        setEditMode(!b);
                        popupListener.topWindow();
                    }
                    return true;
                }
            });
            // A completed task shows its status with completion date and hides the action area, so
            // it gets no popup menu.
            childHolder.questState.setVisibility("已完结".equals(currentItem.getTaskStatus())?View.VISIBLE:View.GONE);
            childHolder.nextAction.setVisibility("已完结".equals(currentItem.getTaskStatus())?View.GONE:View.VISIBLE);
            childHolder.questState.setText(currentItem.getTaskStatus() + "\t" + currentItem.getCompletionDate());
            // Draft status overrides the reply label set earlier in this method.
            if ("保存".equals(currentItem.getStatus())){
                childHolder.questOpenReply.setText("暂存单据,尽快处理>");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    private TextView loadingText;
    private View loadProgress;
    private LoadMoreListener loadMoreListener;
    private TopWindowListener popupListener;
    private Handler resultHandler = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            // Only replies with arg1 equal to 2 are handled; each is routed by the type of
            // msg.obj.
            if (msg.arg1 == 2) {
                if (msg.obj instanceof CreateObjectBean) {
                    createResult = (CreateObjectBean) msg.obj;
                    // Last step of finishing: the save reply arrives with the tag set in the
                    // branch below, so the local item is marked with the completed status and
                    // redrawn.
                    if ("完结".equals(createResult.tag)) {
                        AppUiUtils.showToast("设置完结成功!", context);
                        selectedItem.setTaskStatus("已完结");
                        notifyDataSetChanged();
                    }
                }
                if (msg.obj instanceof ModifyProInfoBean) {
                    modifyInfo = (ModifyProInfoBean) msg.obj;
                    // A tagged modify reply is the first step of finishing: it reads the fetched
                    // object and saves it with its oid, oprStatus 2, taskStatus 1 and today's
                    // completion date, sending a tagged createResult so the reply lands in the
                    // branch above.
                    if ("完结".equals(modifyInfo.tag)) {
                        valueObject = modifyInfo.getResult().getValueObject();
                        createResult = new CreateObjectBean();
                        createResult.tag = "完结";
                        JSONObject jsonObject = new JSONObject();
                        JsonHelper.put(jsonObject, "oid", valueObject.getOid());
                        JsonHelper.put(jsonObject, "oprStatus", 2);
                        JsonHelper.put(jsonObject, "taskStatus", 1);
                        // The completion date is set on the local item before the save reply; the
                        // status changes only when that reply arrives.
                        selectedItem.setCompletionDate(DatePickerUtils.dateFormat.format(new Date()));
                        JsonHelper.put(jsonObject, "completionDate", DatePickerUtils.dateFormat.format(new Date()));
                        AppUiUtils.sharedFlag = true;
                        ServiceRequests.saveValueObject("ProblemFeedback", jsonObject, createResult, context, resultHandler);
                    } else {
                        // An untagged modify reply opens the edit screen with the fetched object
                        // and a copy of its init data.
                        if (modifyInfo.getResult() != null) {
                            valueObject = modifyInfo.getResult().getValueObject();
                            if (valueObject != null) {
                                intent = new Intent(context, AddNewQuestActivity.class);
                                intent.putExtra("item", valueObject);
                                intent.putExtra("initData", new ArrayList(modifyInfo.getResult().getInitData()));
                                // status is true when no item is selected, when the selected item
                                // is a draft, or when the fetched object's oid differs from it.
                                intent.putExtra("status", selectedItem == null || "保存".equals(selectedItem.getStatus()) || !selectedItem.getOid().equals(valueObject.getOid()));
                                context.startActivity(intent);
                            }
                        }
                    }
                }
                if (msg.obj instanceof DelImageResultBean) {
                    deleteResult = (DelImageResultBean) msg.obj;
                    if (deleteResult.getResult() != null && deleteResult.getResult().isSuccess()) {
                        // currentList is the group's own list from groupedData, taken from the
                        // tapped row's tag, so removing from it also removes the item from the
                        // map.
                        currentList.remove(selectedItem);
                        notifyDataSetChanged();
                        AppUiUtils.showToast("删除成功!", context);
                    }
                }
                if (msg.obj instanceof ErrorInfoBean) {
                    errorInfo = (ErrorInfoBean) msg.obj;
                    // Only an error tagged for deletion shows a message; other errors are ignored
                    // here.
                    if ("del".equals(errorInfo.tag)) {
                        AppUiUtils.showToast("删除失败或者你没有权限删除!", context);
                    }
                }
            }
        }
    };

    @Override
    public void notifyDataSetChanged() {
        // Rebuilds groups from the map's keys before the list asks for counts, so added or removed
        // groups appear.
        this.groups.clear();
        this.groups.addAll(groupedData.keySet());
        // Every refresh, selection toggles included, resets the last tapped load-more footer to
        // idle.
        if (loadProgress != null) {
            loadProgress.setVisibility(View.GONE);
        }
        if (loadingText != null) {
            loadingText.setText("点击加载更多");
        }
        super.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Action-area taps open the popup for that row; other row taps toggle selection in edit
        // mode or otherwise open the reply screen.
        if (com.ellelix.airport.R.id.nextAction ==  v.getId()) {
            currentList = (List<ProblemListInfoBean.DataListBean>) v.getTag(com.ellelix.airport.R.id.nextAction);
            selectedItem = (ProblemListInfoBean.DataListBean) v.getTag();
            PopupUtils.showDataListMenu(v, context, this, selectedItem);

        } else if (isEditMode()){
            toggleSelection((ProblemListInfoBean.DataListBean) v.getTag(com.ellelix.airport.R.layout.listview_quest_item));
        }
         else {
            // currentItem here is the last bound row and is only tested for null; the item opened
            // is the clicked row's own, read from its tag.
            if (currentItem!=null) {
                Intent intent = new Intent(context, ReplyQuestActivity.class);
                currentItem = (ProblemListInfoBean.DataListBean) v.getTag(com.ellelix.airport.R.layout.listview_quest_item);
                intent.putExtra("item", currentItem);
                if (currentItem.getAddInfo() != null) {
                    // Marked read in place so the unread dot is hidden on the next bind.
                    currentItem.getAddInfo().setReaded(true);
                }
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void onPopupItemClick(View v) {
        // Popup entries are told apart by their tag text; any tag not matched below opens the
        // reply screen with opr set.
        if ("删除".equals(v.getTag().toString())) {
            dialog = new ClearCacheDialog(context, "确定删除此条目内容!", "确定", "取消");
            dialog.setClickListener(new OnMyClickListener() {
                @Override
                public void onMyClick(View v) {
                    if (com.ellelix.airport.R.id.dialog_clear_sure == v.getId()) {
                        // Deletion runs only on the confirm button; the reply fills deleteResult
                        // and reaches resultHandler.
                        ServiceRequests.removeValueObject("ProblemFeedback", selectedItem.getOid(), deleteResult, context, resultHandler);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if ("修改".equals(v.getTag().toString())) {
            modifyInfo = new ModifyProInfoBean();
            // A plain modify sends an untagged bean, so its reply opens the edit screen.
            ServiceRequests.modifyValueObject("ProblemFeedback", selectedItem.getOid(), modifyInfo, context, resultHandler);
        } else if ("完结".equals(v.getTag().toString())) {
            dialog = new ClearCacheDialog(context, "确定要完结此反馈单!", "确定", "取消");
            dialog.setClickListener(new OnMyClickListener() {
                @Override
                public void onMyClick(View v) {
                    if (com.ellelix.airport.R.id.dialog_clear_sure == v.getId()) {
                        // A fresh bean tagged for finishing makes resultHandler take the save path
                        // instead of opening the editor.
                        modifyInfo = new ModifyProInfoBean();
                        modifyInfo.tag = "完结";
                        ServiceRequests.modifyValueObject("ProblemFeedback", selectedItem.getOid(), modifyInfo, context, resultHandler);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            intent = new Intent(context, ReplyQuestActivity.class);
            intent.putExtra("item", selectedItem);
            intent.putExtra("opr", true);
            context.startActivity(intent);
        }
    }

    // get方法
    public List<ProblemListInfoBean.DataListBean> getSelectedItems() {
        // Returns the live list, so changes the caller makes affect which rows draw as checked.
        return selectedItems;
    }

    public boolean isEditMode() {
        return editMode;
    }

    // set方法
    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setPopupListener(TopWindowListener popupListener) {
        this.popupListener = popupListener;
    }

    // 切换项目选择状态
    public void toggleSelection(ProblemListInfoBean.DataListBean item) {
        // Same toggle as the checkbox listener, used for row taps in edit mode.
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
        } else {
            selectedItems.add(item);
        }
        notifyDataSetChanged();
    }

    // 全选
    public void selectAll() {
        // Cleared first so each item is added once; groups whose list is null are skipped.
        selectedItems.clear();
        Set<ProjectGroupInfoBean.ProjectGroup> projectGroups = groupedData.keySet();
        for (ProjectGroupInfoBean.ProjectGroup group : projectGroups) {
            List<ProblemListInfoBean.DataListBean> dataListBeans = groupedData.get(group);
            if (dataListBeans != null) {
                selectedItems.addAll(dataListBeans);
            }
        }
        notifyDataSetChanged();
    }

    // 设置编辑模式
    public void setEditMode(boolean editMode) {
        // Selection is kept when edit mode is turned off; a caller wanting it empty must clear
        // getSelectedItems.
        this.editMode = editMode;
        notifyDataSetChanged();
    }
}
