/*
 * Shows feedback items in an expandable list, grouped under the keys of a LinkedHashMap. Group
 * rows show a date, a type and a finished/total count. Child rows show the item's details, its
 * image attachments and, on the last child of a group, a load-more footer. A row click either
 * opens the reply screen or, in edit mode, toggles the item's selection. The nextAction button
 * opens a popup whose choices send ServiceRequests calls, and the replies come back through
 * handler. groupKeys mirrors the map's keys and is rebuilt by every notifyDataSetChanged.
 * selectedItem and subItemList, set when nextAction is clicked, are read later by the popup and by
 * handler.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.quest.AddNewQuestActivity;
import com.ellelix.collaboration.activity.quest.ReplyQuestActivity;
import com.ellelix.collaboration.bean.CreateObjectBean;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.ErrorInfoBean;
import com.ellelix.collaboration.bean.FeedGroupInfoBean;
import com.ellelix.collaboration.bean.ModifyProInfoBean;
import com.ellelix.collaboration.bean.ProblemListInfoBean;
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
import com.zhy.autolayout.utils.AutoUtils;

import app.api.LoadMoreListener;
import app.api.OnMyClickListener;
import app.api.PopupItemClickListener;
import app.api.TopWindowListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能描述：实现显示视图的绘制
 **/

public class PinnderExpandableAdapter extends BaseExpandableListAdapter implements View.OnClickListener, PopupItemClickListener {

    private ModifyProInfoBean.ValueObjectBean valueObject;
    /**
     * The adapter keeps the caller's map and does not copy it. Group positions follow the map's
     * insertion order, and changes to the map appear after notifyDataSetChanged.
     */
    private LinkedHashMap<FeedGroupInfoBean.GroupBean, List<ProblemListInfoBean.DataListBean>> groupMap;
    /**
     * Holds the items checked in edit mode. Membership is tested with contains, so selection
     * depends on DataListBean.equals. Leaving edit mode does not empty this list.
     */
    private List<ProblemListInfoBean.DataListBean> selectedItems = new ArrayList<>();
    private LoadMoreListener loadMoreListener;
    private TopWindowListener longClickListener;
    /**
     * Points at the holder of the row bound most recently, and each getGroupView or getChildView
     * call reassigns it.
     */
    private ParentViewHolder parentHolder;
    private ViewHolder childHolder;
    private FeedGroupInfoBean.GroupBean currentGroup;
    /**
     * Turns a group position into a key of groupMap. It is filled in the constructor and refilled
     * in notifyDataSetChanged.
     */
    private List<FeedGroupInfoBean.GroupBean> groupKeys = new ArrayList<>();
    private List<ProblemListInfoBean.DataListBean> currentChildList;
    /**
     * The item whose nextAction button was clicked last. Popup actions and handler replies act on
     * this item.
     */
    private ProblemListInfoBean.DataListBean selectedItem;
    /**
     * The item bound last by getChildView. onClick replaces it with the item of the row that was
     * clicked.
     */
    private ProblemListInfoBean.DataListBean currentItem;
    private boolean editMode = false; // 编辑模式标志
    /**
     * These reply beans are handed to ServiceRequests and recognised again in handler with
     * instanceof.
     */
    private CreateObjectBean createObjectResult = new CreateObjectBean();
    private DelImageResultBean delImageResult = new DelImageResultBean();
    private ModifyProInfoBean modifyInfo = new ModifyProInfoBean();
    private ErrorInfoBean errorInfo = new ErrorInfoBean();
    private Intent intent;
    /**
     * The footer views of the last load-more click. notifyDataSetChanged puts them back to their
     * idle state.
     */
    private TextView loadingView;
    private View progressView;
    private Context context;
    /**
     * The child list that contains selectedItem. A successful delete removes the item from this
     * list, and because the list is the map's own value, the group shrinks.
     */
    private List<ProblemListInfoBean.DataListBean> subItemList;
    private ArrayList<RecyclerImageBean> imageList;

    private RecyclerImageBean currentImage;
    private String taskName, summaryText;
    private SpannableString subjectText;
    private ClearCacheDialog popupDialog;

    /**
     * groupMap is read at once, so it must not be null here. Its key order fixes the group
     * positions.
     */
    public PinnderExpandableAdapter(LinkedHashMap<FeedGroupInfoBean.GroupBean, List<ProblemListInfoBean.DataListBean>> groupMap, Context context) {
        this.groupMap = groupMap;
        this.context = context;
        groupKeys.addAll(groupMap.keySet());
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    /**
     * Returns false, so the list gets no promise that ids stay stable. Ids are just positions, as
     * getGroupId and getChildId show.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Returns false, so child clicks go through the click listener that getChildView sets on each
     * row view.
     */
    @Override
    public boolean isChildSelectable(int i, int i1) {
        return false;
    }

    /**
     * Acts only on messages whose arg1 is 2. The class of msg.obj decides which branch runs.
     */
    private Handler handler = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            if (msg.arg1 == 2) {
                // This reply ends the finish flow: the local item is marked 已完结 and the list is
                // redrawn.
                if (msg.obj instanceof CreateObjectBean) {
                    createObjectResult = (CreateObjectBean) msg.obj;
                    if ("完结".equals(createObjectResult.tag)) {
                        AppUiUtils.showToast("设置完结成功!", context);
                        selectedItem.setTaskStatus("已完结");
                        notifyDataSetChanged();
                    }
                }
                // A modify reply tagged 完结 is step one of finishing. The full value object is
                // saved again with oprStatus 2, taskStatus 1 and today's completion date. The
                // return skips the remaining instanceof checks.
                if (msg.obj instanceof ModifyProInfoBean) {
                    modifyInfo = (ModifyProInfoBean) msg.obj;
                    if ("完结".equals(modifyInfo.tag)) {
                        valueObject = modifyInfo.getResult().getValueObject();
                        // The new bean carries the 完结 tag, so the save reply is recognised by the
                        // CreateObjectBean branch above.
                        createObjectResult = new CreateObjectBean();
                        createObjectResult.tag = "完结";
                        JSONObject json = new JSONObject();
                        JsonHelper.putObject(json, "oid", valueObject.getOid());
                        JsonHelper.putObject(json, "oprStatus", 2);
                        JsonHelper.putObject(json, "taskStatus", 1);
                        JsonHelper.putObject(json, "completionDate", DatePickerUtils.dateFormat.format(new Date()));
                        ServiceRequests.saveValueObject("ProblemFeedback", json, createObjectResult, context, handler);
                        return;
                    } else {
                        if (modifyInfo.getResult() != null) {
                            valueObject = modifyInfo.getResult().getValueObject();
                            if (valueObject != null) {
                                intent = new Intent(context, AddNewQuestActivity.class);
                                intent.putExtra("item", valueObject);
                                // status is false only when an item is selected, its status is not
                                // 保存 and its oid matches the loaded object; otherwise it is true.
                                // For example, a selected item whose status is 保存 gives true.
                                intent.putExtra("status", selectedItem != null && !"保存".equals(selectedItem.getStatus()) && selectedItem.getOid().equals(valueObject.getOid()) ? false : true);
                                context.startActivity(intent);
                            }
                        }
                    }
                }
                // Success removes selectedItem from the list it was shown in, then redraws the
                // rows.
                if (msg.obj instanceof DelImageResultBean) {
                    delImageResult = (DelImageResultBean) msg.obj;
                    if (delImageResult.getResult() != null) {
                        if (delImageResult.getResult().isSuccess()) {
                            subItemList.remove(selectedItem);
                            notifyDataSetChanged();
                            AppUiUtils.showToast("删除成功!", context);
                        }
                    }
                }
                // Only error replies tagged del show a message; any other error reply is ignored
                // here.
                if (msg.obj instanceof ErrorInfoBean) {
                    errorInfo = (ErrorInfoBean) msg.obj;
                    if ("del".equals(errorInfo.tag)) {
                        AppUiUtils.showToast("删除失败或者你没有权限删除!", context);
                    }
                }
            }
        }
    };

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Finds the group key by position in groupKeys, then the child by position in that key's
        // list.
        return groupMap.get(groupKeys.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // When a convertView is recycled it keeps its holder and listeners. Only a new view is
        // inflated, auto-sized and wired up.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_quest_item, parent, false);
            AutoUtils.autoSize(convertView);
            childHolder = new ViewHolder(convertView);
            convertView.setTag(childHolder);
            // The row and its nextAction button share this adapter as click listener, and onClick
            // tells them apart by view id.
            childHolder.nextAction.setOnClickListener(this);
            convertView.setOnClickListener(this);
        } else {
            childHolder = (ViewHolder) convertView.getTag();
        }
        // 数据绑定
        currentGroup = groupKeys.get(groupPosition);
        currentChildList = groupMap.get(currentGroup);
        currentItem = currentChildList.get(childPosition);
        // The item goes in the default tag and its containing list under the nextAction key, and
        // onClick reads both back.
        childHolder.nextAction.setTag(currentItem);
        childHolder.nextAction.setTag(R.id.nextAction, currentChildList);

        // The checked state is recomputed on every bind from selectedItems, so recycled rows do
        // not carry a stale check.
        if (editMode) {
            childHolder.checkBox.setVisibility(View.VISIBLE);
            childHolder.checkBox.setChecked(selectedItems.contains(currentItem));
            childHolder.checkBox.setTag(com.ellelix.airport.R.id.checkbox, currentItem);
            childHolder.checkBox.setOnClickListener(checkClickListener);
        } else {
            childHolder.checkBox.setVisibility(View.GONE);
        }

        if (currentItem.getAddInfo() != null) {
            childHolder.questOpenReply.setText("查看全部" + currentItem.getAddInfo().getLineCount() + "条回复>");
        } else {
            childHolder.questOpenReply.setText("查看全部回复>");
        }
        // The unread dot is hidden only when addInfo exists and is marked read.
        if (currentItem.getAddInfo() != null && currentItem.getAddInfo().isReaded()) {
            childHolder.newsState.setVisibility(View.INVISIBLE);
        } else {
            childHolder.newsState.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(currentItem.getPictureAttachment())) {
            childHolder.imageLinear.setVisibility(View.VISIBLE);
            // Example: the attachment "dir\x.jpg:Photo,y.png" yields a single image, x.jpg named
            // Photo. y.png has no colon and is skipped, so the text shows 共1张.
            imageList = new ArrayList<>();
            // 附件以逗号分隔, 每项取最后一个反斜杠之后的"全名:名称"
            String[] imageNames = currentItem.getPictureAttachment().split(",");
            for (int k = 0; k < imageNames.length; k++) {
                String str = imageNames[k];
                String imgFullName = str.substring(str.lastIndexOf("\\") + 1);
                String[] vs = imgFullName.split(":");
                if (vs.length > 1) {
                    currentImage = new RecyclerImageBean();
                    currentImage.setImgFullName(vs[0]);
                    currentImage.setImgName(vs[1]);
                    imageList.add(currentImage);
                }
            }
            childHolder.imageCount.setText("共" + imageList.size() + "张");
            AppUiUtils.showImageGrid(context, childHolder.imageRecycler, imageList);
        } else {
            childHolder.imageLinear.setVisibility(View.GONE);
        }
        taskName = currentItem.getTaskName();
        summaryText = ProblemFeedbackAdapter.buildAtNames(currentItem);
        // taskName and the summary are joined by \r. The first taskName.length() characters get
        // 15dp in #333333 and the rest get 12dp in #888888. For a 4-character name, the spans are
        // 0–4 and 4–end.
        subjectText = new SpannableString(taskName + "\r" + summaryText);
        subjectText.setSpan(new AbsoluteSizeSpan(15, true), 0, taskName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        subjectText.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, taskName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        subjectText.setSpan(new AbsoluteSizeSpan(12, true), taskName.length(), subjectText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        subjectText.setSpan(new ForegroundColorSpan(Color.parseColor("#888888")), taskName.length(), subjectText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        childHolder.questSubject.setText(subjectText);
        // The project is shown when present, otherwise the company, followed by the department and
        // the release person, separated by double tabs.
        childHolder.questCompany.setText((currentItem.getProject() != null ? currentItem.getProject() : currentItem.getCompany()) + "\t\t" + currentItem.getDepartment() + "\t\t" + currentItem.getReleasePerson());
        childHolder.questProject.setText(currentItem.getDepartment());
        childHolder.questPerson.setText(currentItem.getReleasePerson());
        childHolder.questPosition.setVisibility(View.GONE);
        // An empty release date falls back to today plus " 06:00:00", and the relative-time text
        // is computed from that same string.
        String datatime = TextUtils.isEmpty(currentItem.getReleaseDate()) ? DatePickerUtils.dateFormat.format(new Date()) + " 06:00:00" : currentItem.getReleaseDate();
        childHolder.dateTv.setText(datatime);
        childHolder.dateState.setText(RelativeTimeUtils.formatRelativeTime(datatime));
        // Only the last child of a group shows the footer. Its tags carry the group position and
        // the current child count. For a group at position 2 with 20 children, a click calls
        // onLoadMore(2, 20).
        if (currentChildList.size() - 1 == childPosition) {
            childHolder.loadLinear.setVisibility(View.VISIBLE);
            childHolder.loadLinear.setTag(R.id.loadLinear, groupPosition);
            childHolder.loadLinear.setTag(groupMap.get(groupKeys.get(groupPosition)).size());
            childHolder.loadLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loadMoreListener != null) {
                        // These views are looked up inside the clicked footer and kept in fields,
                        // so the next notifyDataSetChanged can reset them once data arrives.
                        progressView = v.findViewById(R.id.loadProgress);
                        progressView.setVisibility(View.VISIBLE);
                        loadingView = (TextView) v.findViewById(R.id.loading);
                        loadingView.setText("加载中,请稍候...");
                        loadMoreListener.onLoadMore(Integer.valueOf(v.getTag(R.id.loadLinear).toString()), Integer.valueOf(v.getTag().toString()));
                    }
                }
            });
        } else {
            childHolder.loadLinear.setVisibility(View.GONE);
        }
        // The row's item is stored under the layout id key, which is where onClick reads it.
        convertView.setTag(R.layout.listview_quest_item, currentItem);
        // A long press flips edit mode and calls topWindow only when a listener is set. It returns
        // true either way, so the press is always consumed.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    boolean newEditMode = !isEditMode();
                    setEditMode(newEditMode);
                    longClickListener.topWindow();
                }
                return true; // 表示事件已处理
            }
        });
        // A finished item shows its state and completion date and hides the action button.
        childHolder.questState.setVisibility("已完结".equals(currentItem.getTaskStatus()) ? View.VISIBLE : View.GONE);
        childHolder.nextAction.setVisibility("已完结".equals(currentItem.getTaskStatus()) ? View.GONE : View.VISIBLE);
        childHolder.questState.setText(currentItem.getTaskStatus() + "\t" + currentItem.getCompletionDate());
        // A 保存 status replaces the reply text set earlier in this method.
        if ("保存".equals(currentItem.getStatus())) {
            childHolder.questOpenReply.setText("暂存单据,尽快处理>");
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groupMap.get(groupKeys.get(groupPosition)) != null ? groupMap.get(groupKeys.get(groupPosition)).size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupKeys.get(groupPosition);
    }

    /**
     * Uses the map's size, which matches groupKeys as long as each change to the map is followed
     * by notifyDataSetChanged.
     */
    @Override
    public int getGroupCount() {
        return groupMap != null ? groupMap.size() : 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.expandable_lv_meeting_item, null);
            AutoUtils.autoSize(convertView);
            parentHolder = new ParentViewHolder(convertView);
            convertView.setTag(parentHolder);
        } else {
            parentHolder = (ParentViewHolder) convertView.getTag();
        }
        parentHolder.title.setText(groupKeys.get(groupPosition).getVoucherDate() + "\t\t" + groupKeys.get(groupPosition).getMeetingPlanTypeName());
        // Shows finished over total, for example 3/10.
        parentHolder.value.setText(groupKeys.get(groupPosition).getFinishedCount() + "/" + groupKeys.get(groupPosition).getAllCount());
        if (isExpanded) {
            parentHolder.icon.setImageResource(R.mipmap.ico_arrow_down);
        } else {
            parentHolder.icon.setImageResource(R.mipmap.ico_arrow_right);
        }
        return convertView;
    }

    /**
     * groupKeys is refilled before the base class notifies the list, so groups added to the map
     * get positions first. Selection changes, edit-mode changes and deletes all pass through here.
     */
    @Override
    public void notifyDataSetChanged() {
        groupKeys.clear();
        groupKeys.addAll(groupMap.keySet());
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        if (loadingView != null) {
            loadingView.setText("点击加载更多");
        }
        super.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Any view other than nextAction is a row: in edit mode the click toggles selection,
        // otherwise it opens the reply screen.
        if (v.getId() != R.id.nextAction) {
            if (isEditMode()) {
                toggleSelection((ProblemListInfoBean.DataListBean) v.getTag(R.layout.listview_quest_item));
            } else {
                // currentItem is non-null once any child row has been bound. It is then replaced
                // by the clicked row's item, which is marked read locally before the screen opens.
                if (currentItem != null) {
                    Intent intent = new Intent(context, ReplyQuestActivity.class);
                    currentItem = (ProblemListInfoBean.DataListBean) v.getTag(R.layout.listview_quest_item);
                    intent.putExtra("item", currentItem);
                    if (currentItem.getAddInfo() != null) {
                        currentItem.getAddInfo().setReaded(true);
                    }
                    context.startActivity(intent);
                }
            }
        } else {
            // Stores the list and the item, because the popup callback and the handler replies
            // need them later.
            subItemList = (List<ProblemListInfoBean.DataListBean>) v.getTag(R.id.nextAction);
            selectedItem = (ProblemListInfoBean.DataListBean) v.getTag();
            PopupUtils.showDataListMenu(v, context, this, selectedItem);
        }
    }

    /**
     * Acts on the popup's tag text. 删除 and 完结 ask for confirmation first. 修改 sends an untagged
     * modify request, which handler answers by opening AddNewQuestActivity. Any other tag opens
     * the reply screen with opr set to true.
     */
    @Override
    public void onPopupItemClick(View v) {
        if ("删除".equals(v.getTag().toString())) {
            popupDialog = new ClearCacheDialog(context, "确定删除此条目内容!", "确定", "取消");
            popupDialog.setClickListener(new OnMyClickListener() {
                @Override
                public void onMyClick(View v) {
                    if (R.id.dialog_clear_sure == v.getId()) {
                        // 确认删除
                        ServiceRequests.removeValueObject("ProblemFeedback", selectedItem.getOid(), delImageResult, context, handler);
                    }
                    popupDialog.dismiss();
                }
            });
            popupDialog.show();
        } else if ("修改".equals(v.getTag().toString())) {
            // The bean is new and untagged, so handler takes the edit branch and not the finish
            // branch.
            modifyInfo = new ModifyProInfoBean();
            ServiceRequests.modifyValueObject("ProblemFeedback", selectedItem.getOid(), modifyInfo, context, handler);
        } else if ("完结".equals(v.getTag().toString())) {
            popupDialog = new ClearCacheDialog(context, "确定要完结此反馈单!", "确定", "取消");
            popupDialog.setClickListener(new OnMyClickListener() {
                @Override
                public void onMyClick(View v) {
                    if (R.id.dialog_clear_sure == v.getId()) {
                        modifyInfo = new ModifyProInfoBean();
                        modifyInfo.tag = "完结";
                        ServiceRequests.modifyValueObject("ProblemFeedback", selectedItem.getOid(), modifyInfo, context, handler);
                    }
                    popupDialog.dismiss();
                }
            });
            popupDialog.show();
        } else {
            intent = new Intent(context, ReplyQuestActivity.class);
            intent.putExtra("item", selectedItem);
            intent.putExtra("opr", true);
            context.startActivity(intent);
        }
    }

    /**
     * Does the same as toggleSelection, but reads the item from the checkbox's own tag.
     */
    private View.OnClickListener checkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ProblemListInfoBean.DataListBean item = (ProblemListInfoBean.DataListBean) v.getTag(com.ellelix.airport.R.id.checkbox);
            if (selectedItems.contains(item)) {
                selectedItems.remove(item);
            } else {
                selectedItems.add(item);
            }
            notifyDataSetChanged();
        }
    };

    public boolean isEditMode() {
        return editMode;
    }

    public void setLoadMoreListener(LoadMoreListener mLoadMoreListener) {
        loadMoreListener = mLoadMoreListener;
    }

    public void setLongClickListener(TopWindowListener topWindowListener) {
        this.longClickListener = topWindowListener;
    }


    public void toggleSelection(ProblemListInfoBean.DataListBean item) {
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
        } else {
            selectedItems.add(item);
        }
        notifyDataSetChanged();
    }

    /**
     * The list is cleared first, so a second call adds no duplicates. Groups whose list is null
     * are skipped.
     */
    public void selectAll() {
        selectedItems.clear();
        for (FeedGroupInfoBean.GroupBean groupKey : groupMap.keySet()) {
            List<ProblemListInfoBean.DataListBean> childList = groupMap.get(groupKey);
            if (childList != null) {
                selectedItems.addAll(childList);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made by the caller change the
     * selection.
     */
    public List<ProblemListInfoBean.DataListBean> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Redraws the list so every row shows or hides its checkbox.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * ButterKnife.bind fills these fields by their ids. The field names and ids must match the
     * ones in the binder for this class.
     */
    static class ParentViewHolder {
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.value)
        TextView value;

        ParentViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the widgets of one child row. It is created once per inflated view and reused through
     * the view's tag.
     */
    static class ViewHolder {
        @BindView(R.id.newsState)
        CircleView newsState;
        @BindView(R.id.questSubject)
        TextView questSubject;
        @BindView(R.id.nextAction)
        RelativeLayout nextAction;
        @BindView(R.id.imageRecycler)
        RecyclerView imageRecycler;
        @BindView(R.id.imageLinear)
        RelativeLayout imageLinear;
        @BindView(R.id.imageCount)
        TextView imageCount;
        @BindView(R.id.questCompany)
        TextView questCompany;
        @BindView(R.id.questProject)
        TextView questProject;
        @BindView(R.id.questPosition)
        TextView questPosition;
        @BindView(R.id.questPerson)
        TextView questPerson;
        @BindView(R.id.quest_state)
        TextView questState;
        @BindView(R.id.dateTv)
        TextView dateTv;
        @BindView(R.id.dateState)
        TextView dateState;
        @BindView(R.id.quest_plCount)
        TextView questPlCount;
        @BindView(R.id.quest_openReply)
        TextView questOpenReply;
        @BindView(R.id.loading)
        TextView loading;
        @BindView(R.id.loadLinear)
        LinearLayout loadLinear;
        @BindView(com.ellelix.airport.R.id.checkbox)
        CheckBox checkBox;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
