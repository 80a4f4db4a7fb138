/*
 * Screen for choosing inspection content entries, grouped by classification, and returning the
 * ticked entries to the caller. initView builds the adapter over classifyList and sends one query
 * using the caller's keyword. The callback appends the returned groups to that same list,
 * refreshes the adapter and expands groups. ContentAdapter tracks ticks in selectedContents
 * through a shared checkbox listener. The confirm button puts that list into the result intent,
 * while the pinned-header listener mirrors the name and arrow of the topmost visible group.
 */
package com.ellelix.collaboration.washing.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.utils.LanguageConverter;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.washing.bean.WithdrawingInspectionListBean;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 退陪检查内容选择
 * */
public class WithDrawingChooseActivity extends Base2Activity {
    AutoLinearLayout titleLeftlinear;
    TextView titleRight;
    AutoLinearLayout titleRightlinear;
    View titleLine;
    TextView titleText;
    PinnedHeaderExpandableListView expandableListView;

    /**
     * This starting instance is passed to the request as the type to fill and is replaced by the
     * object the callback receives.
     */
    private WithdrawingInspectionListBean inspectionList=new WithdrawingInspectionListBean();
    private ContentAdapter adapter=null;
    /**
     * The adapter holds this same list instance, so data reaches the screen by appending here and
     * notifying the adapter; reassigning the field would disconnect them.
     */
    private List<WithdrawingInspectionListBean.InspectionClassifyBean> classifyList=new ArrayList<>();
    /**
     * Comes from the launching intent; when it is non-empty, every group is expanded after
     * loading.
     */
    private String keyword =null;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_with_drawing_choose;
    }

    @Override
    protected void initView() {
        titleText.setText("检查内容");
        titleRight.setText("确定");
        // The adapter must exist before the request is sent because the callback calls
        // notifyDataSetChanged on it.
        adapter=new ContentAdapter(classifyList, this);
        expandableListView.setAdapter(adapter);
        setFilterUpdateListener(expandableListView,this);
        keyword=getIntent().getStringExtra("keyword");
        JSONObject jsonObject=new JSONObject();
        JsonHelper.putString(jsonObject,"keyword",keyword);
        // Page 1 with a page size of Integer.MAX_VALUE asks for every match in a single page.
        ServiceRequests.findDataListByCond(this, "InspectionContentQuery", 1, Integer.MAX_VALUE,
                jsonObject, inspectionList, callback);

    }

    @Override
    protected void afterInitView() {

    }

    /**
     * The two ids match the click bindings set up by the view binder.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.title_rightlinear:
                // The launching intent is reused, so its extras, including the keyword, go back
                // along with the selected list. The result code is 200, not RESULT_OK, and the
                // caller must check for 200.
                Intent data= getIntent();
                data.putExtra("dataList",adapter.getSelectedContents());
                setResult(200 ,data);
                finish();
                break;
        }

    }
    /**
     * 检查内容
     * */
    public class ContentAdapter extends BaseExpandableListAdapter {
        private  List<WithdrawingInspectionListBean.InspectionClassifyBean> classifyList =null;
        private Context context;
        /**
         * Raw list of InspectionContentBean objects; contains and remove match entries through the
         * bean's equals.
         */
        public ArrayList selectedContents=new ArrayList();

        public ArrayList getSelectedContents() {
            return selectedContents;
        }

        public ContentAdapter( List<WithdrawingInspectionListBean.InspectionClassifyBean> classifyList, Context context) {
            this.classifyList = classifyList;
            this.context = context;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return classifyList.get(groupPosition).getContents().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // The position is unique only within a group, which is consistent with hasStableIds
            // returning false.
            return childPosition;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Both names always point to the same holder.
            ContentViewHolder holder =null,contentViewHolder=null;
            if(convertView==null){
                convertView= LayoutInflater.from(context).inflate(R.layout.layout_withdrawing_item_item,null);
                holder=contentViewHolder=new ContentViewHolder();
                holder.contentText= (TextView) convertView.findViewById(R.id.contentTv);
                holder.scoreText= (TextView) convertView.findViewById(R.id.scoreTv);
                // R.id.checkbox serves as the view id here and as the tag key below.
                holder.checkBox= (CheckBox) convertView.findViewById(com.ellelix.airport.R.id.checkbox);
                convertView.setTag(contentViewHolder);
            }else{
                holder=contentViewHolder = (ContentViewHolder) convertView.getTag();
            }

            WithdrawingInspectionListBean.InspectionContentBean childBB =   classifyList.get(groupPosition).getContents().get(childPosition);
            // An entry without a classification gets one copied from its group's oid and name, so
            // each entry returned to the caller carries its group. This happens the first time the
            // entry is displayed.
            if(childBB.getClassify()==null){
                WithdrawingInspectionListBean.InspectionClassifyBean classifyBean = new  WithdrawingInspectionListBean.InspectionClassifyBean();
                classifyBean.setOid(classifyList.get(groupPosition).getOid());
                classifyBean.setName(classifyList.get(groupPosition).getName());
                childBB.setClassify(classifyBean);
            }

            // The tag ties the current entry to a possibly recycled checkbox, so the shared
            // listener knows which bean was clicked.
            holder.checkBox.setTag(com.ellelix.airport.R.id.checkbox, childBB);
            holder.checkBox.setText(childBB.getName());
            // The checked state is rebuilt from selectedContents on every bind, so a recycled row
            // never keeps another entry's tick.
            holder.checkBox.setChecked(selectedContents.contains(childBB));

            holder.contentText.setText(childBB.getName());
            holder.scoreText.setText(childBB.getScore());
            holder.checkBox.setOnClickListener(checkListener);
            return convertView;
        }
        /**
         * The checkbox has already toggled when onClick runs, so isChecked is the new state. A
         * tick adds the bean and an untick removes it, and each click flips the state, so the same
         * box never adds twice in a row.
         */
        public  View.OnClickListener checkListener =new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view instanceof CheckBox){
                    CheckBox box =(CheckBox)  view;

                    WithdrawingInspectionListBean.InspectionContentBean contentBean = (WithdrawingInspectionListBean.InspectionContentBean)
                            box.getTag(com.ellelix.airport.R.id.checkbox);
                    if(box.isChecked()){
                        selectedContents.add(contentBean);

                    }else{
                        selectedContents.remove(contentBean);
                    }
                    // The bean's own check flag is kept in step with the selection list.
                    contentBean.setCheck(box.isChecked());
                }
            }
        };
        @Override
        public int getChildrenCount(int groupPosition) {
            // A group whose contents are null reports zero children instead of throwing.
            return classifyList.get(groupPosition).getContents()==null?0:classifyList.get(groupPosition).getContents().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return classifyList.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return classifyList.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, final  ViewGroup parent) {
            GroupViewHolder holder=null,groupViewHolder=null;

            if(convertView==null){
                convertView= LayoutInflater.from(context).inflate(R.layout.shai_group,null);
                holder=groupViewHolder=new GroupViewHolder();
                groupViewHolder.groupTitleText= (TextView) convertView.findViewById(R.id.shai_group_to);
                groupViewHolder.iconView=(ImageView) convertView.findViewById(R.id.shai_group_Icon);
                convertView.setTag(groupViewHolder);
            }else{
                holder=groupViewHolder = (GroupViewHolder) convertView.getTag();
            }
            // The group name is passed through LanguageConverter.toTraditional before display, and
            // the pinned header does the same.
            holder.groupTitleText.setText(LanguageConverter.toTraditional(classifyList.get(groupPosition).getName()));
            // A down arrow marks an expanded group and a right arrow a collapsed one.
            if(isExpanded){
                holder.iconView.setImageResource(R.mipmap.btn_down);
            }else{
                holder.iconView.setImageResource(R.mipmap.btn_right);
            }

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Rows are not selectable, so the checkbox click listener is the only way an entry
            // gets chosen.
            return false;
        }
        private final class GroupViewHolder{
            private TextView groupTitleText;
            private ImageView iconView;
        }

        private final class ContentViewHolder{
            private TextView contentText;
            private TextView scoreText;
            private CheckBox checkBox;
        }

    }

    @Override
    public Handler bindHandler() {
        return null;
    }

    private MessageHandler callback = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            Object object = msg.obj;
            // Results of any other type are ignored.
            if(object instanceof WithdrawingInspectionListBean){
                inspectionList = (WithdrawingInspectionListBean) object;

                // Groups are appended, and a null data list leaves the list as it was.
                if(inspectionList.getResult().getDataList()!=null){
                    classifyList.addAll( inspectionList.getResult().getDataList());
                }
                // With a single group and no keyword, only group 0 opens; with keyword "x" and
                // three groups, the loop below expands groups 0, 1 and 2.
                if(classifyList.size()==1){
                    expandableListView.expandGroup(0);
                }
                adapter.notifyDataSetChanged();
                if(!TextUtils.isEmpty(keyword)){
                    for (int i=0;i<classifyList.size();i++){
                        expandableListView.expandGroup(i);
                    }
                }
            }
        }

        @Override
        public void onNetworkError(Message msg) {

        }
    };


    /**
     * Supplies the pinned header shown at the top of the list and refreshes it as the topmost
     * visible group changes.
     */
    public void setFilterUpdateListener(final PinnedHeaderExpandableListView listView, final Context context) {
        listView.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {
            private FilterViewHolder holder;

            @Override
            public View getPinnedHeader() {
                //创建头布局
                    View headerView = LayoutInflater.from(context).inflate(R.layout.shai_group, null);
                    // Full width so the header spans the list like a normal group row.
                    headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return headerView;
            }

            @Override
            public void updatePinnedHeader(View headerView, int firstPinnedGroupPosition) {
                //向头布局填数据
                if (adapter != null && adapter.getGroupCount() > 0) {
                    WithdrawingInspectionListBean.InspectionClassifyBean firstVisibleGroup = (WithdrawingInspectionListBean.InspectionClassifyBean) adapter.getGroup(firstPinnedGroupPosition);
                    // A new holder, and so a new ButterKnife binding, is made on every update.
                    holder = new FilterViewHolder(headerView);
                    holder.shaiGroupTo.setText(LanguageConverter.toTraditional(firstVisibleGroup.getName()));
                    if (listView.isGroupExpanded(firstPinnedGroupPosition)) {
                        holder.shaiGroupIcon.setImageResource(R.mipmap.btn_down);
                    } else {
                        holder.shaiGroupIcon.setImageResource(R.mipmap.btn_right);
                    }
                }
            }
        });
    }

    /**
     * Holds the title and arrow of the pinned header; the constructor binds both through the
     * matching view binder.
     */
    static class FilterViewHolder {

        TextView shaiGroupTo;
        ImageView shaiGroupIcon;


        FilterViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
