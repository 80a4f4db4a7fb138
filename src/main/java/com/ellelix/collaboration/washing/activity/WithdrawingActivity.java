/*
 * A screen for creating a "Withdrawing" deduction record against a toilet, or for viewing an
 * existing record passed in the intent as "item". initView requests a toilet list and an
 * inspection template, and the MessageHandler handles each reply according to its bean type. The
 * user picks a toilet in a SearchListDialog and adds inspection contents chosen in
 * WithDrawingChooseActivity. onActivityResult groups those contents by classify into an outer list
 * whose rows each hold a nested ContentAdapter. Saving posts the toilet oid, the remark and one
 * line per selected content, and the screen closes when the server reports success.
 */
package com.ellelix.collaboration.washing.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.DatePicker;
import app.api.ItemClickListener;
import app.api.PopupItemClickListener;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PopupUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.washing.bean.ToiletListInfoBean;
import com.ellelix.collaboration.washing.bean.WithdrawingInspectionListBean;
import com.ellelix.collaboration.washing.bean.WithdrawingListInfoBean;
import com.ellelix.collaboration.weight.SearchListDialog;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.recycler.RecyclerItemListener;
import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WithdrawingActivity extends Base2Activity {


    AutoLinearLayout titleLeftlinear;
    TextView titleText;
    TextView titleRight;
    AutoLinearLayout titleRightlinear;
    View titleLine;
    TextView queryTv;
    TextView toiletTv;
    RecyclerView recycler;
    EditText keywordEt;
    ImageView addIv;
    EditText remarkTv;
    private View progressLayout;

    /**
     * Holds the most recent toilet list response.
     */
    private ToiletListInfoBean toiletInfo = null;
    private SearchListDialog toiletPicker = null;

    private BaseRecyclerAdapter inspectionAdapter = null;
    /**
     * Set only by the toilet picker. Saving is refused while this is still null.
     */
    private String selectedToiletOid = null;

    /**
     * Passed to createVO as the response template, then replaced by the reply.
     */
    private WithdrawingInspectionListBean inspectionList = new WithdrawingInspectionListBean();
    /**
     * The backing list of inspectionAdapter, which is built over this instance, so the list is
     * only ever mutated in place.
     */
    private List<WithdrawingInspectionListBean.InspectionClassifyBean> classifyList = new ArrayList<>();

    WithdrawingListInfoBean.WithdrawingBean withdrawing = null;

    /**
     * Caches one ContentAdapter per classify bean, keyed by the bean itself, so rebinding a row
     * reuses its adapter and keeps any removals.
     */
    private Map contentAdapters = new HashMap();

    /**
     * A flat list of every selected content bean across all classifies. This is the list that the
     * save step serializes, while classifyList groups the same beans for display.
     */
    private List selectedContents = new ArrayList();

    /**
     * Holds oid and name pairs in response order. Picker positions index into this list.
     */
    private List<KeyValueBean> toiletList = new ArrayList<>();

    /**
     * Dispatches each successful reply on the runtime type of message.obj, which is the template
     * bean handed to the matching request.
     */
    private android.os.Handler handler = new MessageHandler() {

        @Override
        public void handleSuccess(Message message) {

            if (message.obj instanceof ToiletListInfoBean) {
                toiletInfo = (ToiletListInfoBean) message.obj;

                if (null != toiletInfo.getResult().getDataList()) {
                    // Appends each toilet as a key/value pair in the order returned, which is the
                    // order the picker will show.
                    for (ToiletListInfoBean.ToiletBean toiletBean : toiletInfo.getResult().getDataList()) {
                        toiletList.add(new KeyValueBean(toiletBean.getOid(), toiletBean.getName()));
                    }
                }
            } else if (message.obj instanceof WithdrawingInspectionListBean) {

                inspectionList = (WithdrawingInspectionListBean) message.obj;

                if (null != inspectionList.getResult().getDataList()) {

                    //如果是修改状态下，需要选中巡查标准
                    if (null != withdrawing) {
                        classifyList.addAll(inspectionList.getResult().getDataList());
                        selectedContents.clear();
                        for (WithdrawingInspectionListBean.InspectionClassifyBean classifyBean : classifyList) {
                            if (null != classifyBean.getContents()) {
                                selectedContents.addAll(classifyBean.getContents());
                            }
                        }
                    }
                }

                // Called even when the reply has no data list.
                inspectionAdapter.notifyDataSetChanged();
            } else if (message.obj instanceof DelImageResultBean) {
                progressLayout.setVisibility(View.GONE);
                // The save reply arrives in the same bean that was passed to saveVO.
                deleteResult = (DelImageResultBean) message.obj;
                AppUiUtils.showToast(deleteResult.getResult().getMsg(), WithdrawingActivity.this);
                //如果保存的标志位true，finish
                if (deleteResult.getResult().isSuccess()) {
                    // On success the screen closes and AppUiUtils.sharedFlag is raised. On failure
                    // only the server message is shown.
                    WithdrawingActivity.this.finish();
                    AppUiUtils.sharedFlag = true;
                }
            }

        }

        @Override
        public void onNetworkError(Message message) {
            // A network error just hides the progress overlay.
            progressLayout.setVisibility(View.GONE);
        }
    };

    @Override
    public Handler bindHandler() {
        return handler;
    }

    /**
     * Serves both as the response template for saveVO and as the holder of the save result.
     */
    private DelImageResultBean deleteResult = new DelImageResultBean();

    @Override
    protected void afterInitView() {

    }

    /**
     * The last touch position, recorded before each event is dispatched, so the long-press popup
     * can open where the finger is.
     */
    int touchX, touchY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        touchX = (int) event.getX();
        touchY = (int) event.getY();
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawing;
    }

    @Override
    protected void initView() {
        progressLayout = findViewById(R.id.progressLinear);

        titleText.setText("扣款管理");

        // A missing "item" extra means create mode. A present one switches the screen to read-only
        // view mode.
        withdrawing = (WithdrawingListInfoBean.WithdrawingBean) getIntent().getSerializableExtra("item");


        if (null != withdrawing) {
            // In view mode the save button is hidden, the toilet cannot be changed, the search row
            // is removed and the remark becomes read-only.
            titleRightlinear.setVisibility(View.INVISIBLE);

            toiletTv.setText("卫生间:\t" + withdrawing.getToilet());
            toiletTv.setEnabled(false);
            toiletTv.setCompoundDrawables(null, null, null, null);

            findViewById(R.id.searchLinear).setVisibility(View.GONE);

            remarkTv.setText(withdrawing.getRemark());
            remarkTv.setHint("");
            remarkTv.setEnabled(false);
        }

        titleRight.setText("保存");

        toiletPicker = new SearchListDialog(this);

        toiletPicker.setListener(new ItemClickListener() {
            @Override
            public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used as an index into toiletList, the list the dialog is shown with
                // in onViewClicked.
                KeyValueBean bean = toiletList.get(position);
                selectedToiletOid = bean.getKey();
                toiletTv.setText("卫生间:\t" + bean.getValue());
            }
        });


        // An empty keyword shows the add icon, and any text swaps it for the query button. Both
        // open the chooser, but only the query button passes the keyword along.
        keywordEt.addTextChangedListener(new DatePicker(keywordEt, new DatePicker.TextChangeListener() {
            @Override
            public void onTextChanged(TextView textView, String value) {
                if (TextUtils.isEmpty(value)) {
                    addIv.setVisibility(View.VISIBLE);
                    queryTv.setVisibility(View.GONE);
                } else {
                    addIv.setVisibility(View.GONE);
                    queryTv.setVisibility(View.VISIBLE);
                }
            }
        }));

        //查询卫生间信息
        JSONObject obj = new JSONObject();
        // Requests page 1 with up to 200 toilets and no conditions. The reply arrives in handler
        // as a ToiletListInfoBean.
        ServiceRequests.findDataListByCond(this, "ToiletQuery", 1, 200, obj, new ToiletListInfoBean(), handler);
        //设置listview
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Each outer row shows one classify's name plus a nested vertical list of its contents.
        inspectionAdapter = new BaseRecyclerAdapter<WithdrawingInspectionListBean.InspectionClassifyBean>(this, R.layout.layout_withdrawing_item, classifyList) {

            @Override
            protected void convert(CommonViewHolder holder, WithdrawingInspectionListBean.InspectionClassifyBean classifyBean, int position) {
                holder.setText(R.id.nameTv, classifyBean.getName());
                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.itemRecycler);
                //布局
                recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                // A cached adapter is reused so that deletions made by long-press survive
                // rebinding. A new adapter is made only the first time a classify is bound.
                ContentAdapter adapter = (ContentAdapter) contentAdapters.get(classifyBean);
                if (null == adapter) {
                    List<WithdrawingInspectionListBean.InspectionContentBean> contents = classifyBean.getContents();
                    adapter = new ContentAdapter(context, R.layout.layout_withdrawing_item_item, contents);


                    //设置长按删除功能
                    if (null == withdrawing) {
                        adapter.setOnItemClickListener(new ContentLongClickListener(adapter));
                    }

                    // Makes every checkbox in this classify disabled. They are hidden in convert
                    // anyway.
                    adapter.setEditable(false);
                    contentAdapters.put(classifyBean, adapter);
                }

                recyclerView.setAdapter(adapter);
            }

        };

        recycler.setAdapter(inspectionAdapter);

        //加载巡查标准数据
        JSONObject condition = null;
        // Both branches build an empty condition, and view mode adds the record's oid. The reply
        // reaches handler as a WithdrawingInspectionListBean.
        if (null == withdrawing) {
            condition = new JSONObject();
        } else {
            condition = new JSONObject();
            JsonHelper.put(condition, "oid", withdrawing.getOid());
        }
        ServiceRequests.createVO("Withdrawing", condition, inspectionList, this, handler);

    }

    /**
     * Tapping does nothing. A long press opens an edit popup at the last touch point, and choosing
     * its item removes that content.
     */
    public class ContentLongClickListener implements RecyclerItemListener.ItemClickListener {

        private RecyclerItemListener adapter;

        public ContentLongClickListener(RecyclerItemListener adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {

        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {

            PopupUtils.showEditMenuNoDelete(view, touchX, touchY, WithdrawingActivity.this, new PopupItemClickListener() {
                @Override
                public void onPopupItemClick(View view) {
                    // position is the one captured when the long press happened. The removed bean
                    // is also dropped from selectedContents so it is not saved.
                    Object removed = adapter.getData().remove(position);
                    selectedContents.remove(removed);
                    adapter.notifyDataSetChanged();
                }
            });

            // Returns false even though the popup was shown.
            return false;
        }
    }

    public class ContentAdapter extends BaseRecyclerAdapter<WithdrawingInspectionListBean.InspectionContentBean> {

        public ContentAdapter(Context context, int layoutId, List<WithdrawingInspectionListBean.InspectionContentBean> mDatas) {
            super(context, layoutId, mDatas);
        }

        @Override
        protected void convert(CommonViewHolder holder, WithdrawingInspectionListBean.InspectionContentBean bean, int position) {
            holder.setText(R.id.contentTv, bean.getName());
            // An empty score is shown as zero: a score of "5" shows "5分", and a null or empty one
            // shows "0分".
            holder.setText(R.id.scoreTv, (TextUtils.isEmpty(bean.getScore())?"0":bean.getScore()) + "分");

            CheckBox checkBox= (CheckBox) holder.getView(R.id.checkbox);

            checkBox.setText(bean.getName());
            // The checkbox stays hidden, and the name is shown through contentTv instead.
            checkBox.setVisibility(View.GONE);

            holder.getView(R.id.contentTv).setVisibility(View.VISIBLE);
            //恢复赋值
            checkBox.setChecked(bean.isCheck());
            // The bean is stored in the view tag so the listener updates whichever bean the
            // recycled holder is currently bound to.
            checkBox.setTag(R.id.checkbox, bean);
            // 设置被点击
            checkBox.setEnabled(isEditable());
            //监听事件
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    WithdrawingInspectionListBean.InspectionContentBean bean = (WithdrawingInspectionListBean.InspectionContentBean) buttonView.getTag(R.id.checkbox);
                    bean.setCheck(isChecked);
                }
            });
        }

        /**
         * Defaults to true, but every ContentAdapter created in initView is switched to false.
         */
        private boolean editable = true;

        public boolean isEditable() {
            return editable;
        }

        public void setEditable(boolean editable) {
            this.editable = editable;
        }
    }

    /**
     * Handles the five click targets wired by the view binder, switching on the clicked view's id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                this.finish();
                break;
            case R.id.title_rightlinear:
                //保存
                if (null == selectedToiletOid) {
                    AppUiUtils.showToast("卫生间不能为空,请选择!", this);
                    return;
                }

                JSONArray array = new JSONArray();
                // Lines are numbered from 1 in selectedContents order. For example, three selected
                // contents get the indexes 1, 2 and 3.
                int j = 1;
                for (WithdrawingInspectionListBean.InspectionContentBean bean : (List<WithdrawingInspectionListBean.InspectionContentBean>) selectedContents) {

                    JSONObject item = new JSONObject();
                    JsonHelper.put(item, "inspectionContent", bean.getOid());
                    JsonHelper.put(item, "inspectionClassify", bean.getInspectionClassify());
                    JsonHelper.put(item, "score", bean.getScore());
                    JsonHelper.put(item, "rule", true);
                    JsonHelper.put(item, "index", Integer.valueOf(j));
                    array.put(item);
                    j ++;

                }

                JSONObject obj = new JSONObject();

                JsonHelper.put(obj, "toilet", selectedToiletOid);
                // A null remark text is sent as an empty string.
                JsonHelper.put(obj, "remark", null == remarkTv.getText() ? "" : remarkTv.getText().toString());
                JsonHelper.put(obj, "withdrawingLine", array);

                progressLayout.setVisibility(View.VISIBLE);
                // The progress overlay stays visible until handler receives the DelImageResultBean
                // reply or a network error.
                ServiceRequests.saveVO("Withdrawing", obj, deleteResult, this, handler);

                break;
            case R.id.queryTv:

                Intent intent = new Intent(this, WithDrawingChooseActivity.class);
                intent.putExtra("keyword", keywordEt.getText().toString());
                // The chosen contents come back through onActivityResult under the "dataList"
                // extra.
                startActivityForResult(intent, 100);
                break;
            case R.id.toiletTv:
                // Shows every loaded toilet. Before the toilet reply arrives, this list is empty.
                toiletPicker.showKeyValues(toiletList);
                break;
            case R.id.addIv:
                Intent intent1 = new Intent(this, WithDrawingChooseActivity.class);
                startActivityForResult(intent1, 100);
                break;

        }
    }


    /**
     * Merges contents returned by the chooser. A null intent returns nothing. Beans already in
     * selectedContents (compared by equals) are skipped. A new bean whose classify is not yet
     * shown starts that classify with a fresh list holding just this bean; otherwise the bean is
     * appended to the contents of the equal classify already in classifyList. For example, if A1
     * and A2 share a classify A that is not yet listed, A1 adds A with [A1]. If A2's classify is
     * equal to A, A2 is then appended to that list, giving [A1, A2].
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (null == data) {
            return;
        }

        if (null != data.getSerializableExtra("dataList")) {
            List<WithdrawingInspectionListBean.InspectionContentBean> beans = (List<WithdrawingInspectionListBean.InspectionContentBean>) data.getSerializableExtra("dataList");

            for (WithdrawingInspectionListBean.InspectionContentBean bean : beans) {
                WithdrawingInspectionListBean.InspectionClassifyBean classifyBean = bean.getClassify();
                //判断是否包含此项
                if (!selectedContents.contains(bean)) {
                    selectedContents.add(bean);
                    //判断是否存在选中
                    if (!classifyList.contains(classifyBean)) {
                        List<WithdrawingInspectionListBean.InspectionContentBean> list = new ArrayList<>();
                        list.add(bean);
                        classifyBean.setContents(list);
                        classifyList.add(classifyBean);
                    } else {
                        classifyList.get(classifyList.indexOf(classifyBean)).getContents().add(bean);
                    }

                    inspectionAdapter.notifyDataSetChanged();
                }


            }

        }
    }

}
