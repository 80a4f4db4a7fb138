/*
 * Records a toilet inspection: the user picks a toilet, the server returns cleanliness categories
 * and equipment for it, the user answers each row, and the answers are saved. Every server reply
 * arrives on one handler, which branches on the reply object's type. A toilet list fills the
 * picker's options, manager info rebuilds the two row lists behind the OptionAdapters, and a save
 * result hides the progress view and closes the screen on success. The adapters must be created
 * before any manager-info reply arrives. When the activity is started with an inspection in the
 * "item" extra, it loads that record and disables picking and submitting.
 */
package com.ellelix.collaboration.washing.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import app.api.ItemClickListener;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.washing.adapter.OptionAdapter;
import com.ellelix.collaboration.washing.bean.InspectionListInfoBean;
import com.ellelix.collaboration.washing.bean.InspectionManagerListInfoBean;
import com.ellelix.collaboration.washing.bean.ToiletListInfoBean;
import com.ellelix.collaboration.weight.SearchListDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class InspectionActivity extends Base2Activity {

    /**
     * Passed to each InspectionManager request and replaced by the reply object in the handler.
     */
    private InspectionManagerListInfoBean managerInfo = new InspectionManagerListInfoBean();
    /**
     * Each row is a map with keys oid, name, checks and datas. The adapter holds this same list,
     * so rows are changed in place and the adapter is notified; the field is never reassigned.
     */
    private List<Map> cleanlinessItems = new ArrayList<>();
    private OptionAdapter cleanlinessAdapter;
    RecyclerView cleanlinessRecycler;

    /**
     * Rows of the same map shape for the equipment grid, also shared with its adapter.
     */
    private List equipmentItems = new ArrayList();
    private OptionAdapter settingQuestAdapter;
    RecyclerView settingQuestRecycler;

    private View progressLayout;
    View line;
    TextView locationTv;
    TextView repairTv;
    private ToiletListInfoBean toiletInfo = null;
    private SearchListDialog locationPicker = null;
    /**
     * Stays null until a toilet is chosen in the picker; submitting is refused while it is null.
     */
    private String selectedToiletId = null;
    /**
     * The picker's click position indexes straight into this list, so its order must match what
     * showKeyValues displays.
     */
    private List<KeyValueBean> toiletOptions = new ArrayList<>();
    private DelImageResultBean submitResult = new DelImageResultBean();

    private InspectionListInfoBean.InspectionBean inspection = null;

    @Override
    public Handler bindHandler() {
        return handler;
    }

    private Handler handler = new MessageHandler() {
        @Override
        public void handleSuccess(Message message) {
            if (message.obj instanceof ToiletListInfoBean) {
                toiletInfo = (ToiletListInfoBean)message.obj;
                if (toiletInfo.getResult().getDataList() != null) {
                    for (ToiletListInfoBean.ToiletBean t : toiletInfo.getResult().getDataList()) {
                        toiletOptions.add(new KeyValueBean(t.getOid(), t.getName()));
                    }
                }
            } else if (message.obj instanceof InspectionManagerListInfoBean) {
                managerInfo = (InspectionManagerListInfoBean) message.obj;
                // A newly chosen toilet replaces the previous rows; submit skips the answers of
                // rows no longer shown.
                cleanlinessItems.clear();
                cleanlinessAdapter.notifyDataSetChanged();
                equipmentItems.clear();
                settingQuestAdapter.notifyDataSetChanged();
                // Every cleanliness row's "datas" entry points to this one list of clean levels.
                List<KeyValueBean> cleanlinessOptions = new ArrayList<>();
                if (managerInfo.getResult().getCleanLevel() != null) {
                    for (BaseVO t : managerInfo.getResult().getCleanLevel()) {
                        cleanlinessOptions.add(new KeyValueBean(t.getOid(), t.getName()));
                    }
                }
                if (managerInfo.getResult().getToiletClassify() != null) {
                    // Rows are numbered from 1 in their display names. For example, categories A
                    // and B are shown as "1.A" and "2.B".
                    int k = 1;
                    for (BaseVO t : managerInfo.getResult().getToiletClassify()) {
                        Map item = new HashMap();
                        item.put("oid", t.getOid());
                        item.put("name",k + "." + t.getName());
                        item.put("checks", t.getInfo());
                        item.put("datas", cleanlinessOptions);
                        k++;
                        cleanlinessItems.add(item);
                    }
                    // Notified only when categories exist; the clear and notify above already
                    // cover an empty reply.
                    cleanlinessAdapter.notifyDataSetChanged();
                }

                List<KeyValueBean> equipmentOptions = new ArrayList<>();
                // The two answers are keyed "0" and "1", and submit turns key "1" into
                // damaged=true.
                equipmentOptions.add(new KeyValueBean("0", "无"));
                equipmentOptions.add(new KeyValueBean("1", "有"));
                if (managerInfo.getResult().getEquipments() != null) {
                    int k = 1;
                    for (BaseVO t : managerInfo.getResult().getEquipments()) {
                        Map item = new HashMap();
                        item.put("oid", t.getOid());
                        item.put("name",k + "." + t.getName());
                        item.put("checks", t.getInfo());
                        item.put("datas", equipmentOptions);
                        k++;
                        equipmentItems.add(item);
                    }
                    settingQuestAdapter.notifyDataSetChanged();
                }
            } else if (message.obj instanceof DelImageResultBean) {
                // Hides the progress view that the repair click showed before saving.
                progressLayout.setVisibility(View.GONE);
                submitResult = (DelImageResultBean) message.obj;
                AppUiUtils.showToast(submitResult.getResult().getMsg(), InspectionActivity.this);
                // Only a successful save closes the screen; on failure the message is shown and
                // the answers stay in place for another try.
                if (submitResult.getResult().isSuccess()) {
                    InspectionActivity.this.finish();
                }
            }
        }

        @Override
        public void onNetworkError(Message message) {
            // A network error only hides the progress view, leaving the screen as it was.
            progressLayout.setVisibility(View.GONE);
        }
    };

    @Override
    protected void initView() {
        progressLayout = findViewById(R.id.progressLinear);
        // Null when the screen is opened to create a new inspection.
        inspection = (InspectionListInfoBean.InspectionBean) getIntent().getSerializableExtra("item");
        locationPicker = new SearchListDialog(this);
        locationPicker.setListener(new ItemClickListener() {
            @Override
            public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the index of the tapped entry in toiletOptions.
                KeyValueBean item = toiletOptions.get(position);
                selectedToiletId = item.getKey();
                locationTv.setText(item.getValue());
                JSONObject jsonObject = new JSONObject();
                JsonHelper.putString(jsonObject, "toilet", selectedToiletId);

                // The reply comes back through the handler as manager info and rebuilds both row
                // lists for this toilet.
                ServiceRequests.createVO("InspectionManager", jsonObject, managerInfo, InspectionActivity.this, handler);

            }
        });
        // Sent before the adapters exist, which is fine because the toilet-list reply only touches
        // toiletOptions.
        ServiceRequests.findDataListByCond(this, "ToiletQuery", 1, 200, new JSONObject(), new ToiletListInfoBean(), handler);
        cleanlinessRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        cleanlinessAdapter = new OptionAdapter(this, cleanlinessItems);
        cleanlinessRecycler.setAdapter(cleanlinessAdapter);

        // The adapter's span count is kept equal to the grid's three columns.
        settingQuestRecycler.setLayoutManager(new GridLayoutManager(this,3));
        settingQuestAdapter = new OptionAdapter(this, equipmentItems);
        settingQuestAdapter.setSpanCount(3);
        settingQuestRecycler.setAdapter(settingQuestAdapter);

        // Opened for an existing inspection: read-only view of its record
        if (inspection != null) {
            locationTv.setEnabled(false);
            repairTv.setVisibility(View.INVISIBLE);
            // The picker stays unused in this mode, so selectedToiletId remains null.
            locationTv.setText(inspection.getToilet());

            JSONObject jsonObject = new JSONObject();
            JsonHelper.putString(jsonObject, "oid", inspection.getOid());
            // Loads the existing record by its oid instead of by toilet; the reply fills the rows
            // through the same handler branch.
            ServiceRequests.createVO("InspectionManager", jsonObject, managerInfo, InspectionActivity.this, handler);
        }

    }

    @Override
    protected int getLayoutId() {
        // requestWindowFeature only takes effect before the content view is set, so the window is
        // set up here, ahead of the layout id being used.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        return R.layout.activity_inspection;
    }

    @Override
    protected void afterInitView() {

    }

    /**
     * One handler serves the back, location and repair views and branches on the clicked view's
     * id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backTv:
                InspectionActivity.this.finish();
                break;
            case R.id.locationTv:
                locationPicker.showKeyValues(toiletOptions);
                break;
            case R.id.repairTv:
                if (selectedToiletId == null) {
                    AppUiUtils.showToast("卫生间不能为空,请选择!", InspectionActivity.this);
                    break;
                }
                // Selections are keyed by row map, and each value list holds the chosen option
                // keys. Only the first key is sent; for example, a row with values ["3"] sends
                // cleanLevel "3".
                Map<Map, List<String>> cleanlinessSelections = cleanlinessAdapter.getSelections();
                Set<Map> cleanlinessKeys = cleanlinessSelections.keySet();
                JSONArray cleanlinessArray = new JSONArray();
                for (Map key : cleanlinessKeys) {
                    if (!cleanlinessItems.contains(key)) continue;
                    List<String> values = cleanlinessSelections.get(key);
                    JSONObject subObj = new JSONObject();
                    JsonHelper.putObject(subObj, "toiletClassify", key.get("oid"));
                    JsonHelper.putString(subObj, "cleanLevel", values.get(0));
                    cleanlinessArray.put(subObj);
                }

                // The equipment grid is built in the same way, with its own stale-row check.
                Map<Map, List<String>> equipmentSelections = settingQuestAdapter.getSelections();
                Set<Map> equipmentKeys = equipmentSelections.keySet();
                JSONArray equipmentArray = new JSONArray();
                for (Map key : equipmentKeys) {
                    if (!equipmentItems.contains(key)) continue;
                    List<String> values = equipmentSelections.get(key);
                    JSONObject subObj = new JSONObject();
                    JsonHelper.putObject(subObj, "equipment", key.get("oid"));
                    // For example, values ["1"] give damaged true, while ["0"] or any other first
                    // value gives false.
                    JsonHelper.putBoolean(subObj, "damaged", "1".equals(values.get(0)));
                    equipmentArray.put(subObj);
                }



                JSONObject jsonObject = new JSONObject();
                JsonHelper.putString(jsonObject, "toilet", selectedToiletId);

                JsonHelper.putArray(jsonObject, "cleanLine", cleanlinessArray);
                JsonHelper.putArray(jsonObject, "equipmentCondition", equipmentArray);

                // The progress view shown here is hidden when either the save result or a network
                // error arrives.
                progressLayout.setVisibility(View.VISIBLE);
                ServiceRequests.saveVO("InspectionManager", jsonObject, submitResult, InspectionActivity.this, handler);
                break;
        }
    }

}
