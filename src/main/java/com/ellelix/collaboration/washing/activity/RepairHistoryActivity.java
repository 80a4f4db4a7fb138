/*
 * Shows one repair ticket, passed in the intent, together with a list of repair records for the
 * same toilet and area. From here the user opens RepairActivity, either to repair or to ask for
 * help. initView reads the ticket and builds the adapter over history. afterInitView then sends a
 * ToiletRepairQuery, and the handler refills history when the reply arrives. initView has to run
 * before afterInitView, because the query reads repair and the handler uses historyAdapter.
 */
package com.ellelix.collaboration.washing.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.washing.bean.RepairListBean;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 报修单的维修历史：显示该单据及同一区域的报修记录，由此进入"维修"或"请求协助"
 */
public class RepairHistoryActivity extends Base2Activity implements View.OnClickListener {
    /**
     * Comes from the "item" extra; initView reads it straight away, so the extra must be present.
     */
    private RepairListBean.RepairBean repair;
    /**
     * Handed to findDataListByCond along with the handler; the handler only acts when msg.obj is a
     * RepairListBean.
     */
    private RepairListBean repairList = new RepairListBean();
    /**
     * The adapter holds this very list, so it is changed in place and every change must be
     * followed by a notify.
     */
    private List<RepairListBean.RepairBean> history = new ArrayList<>();
    private BaseRecyclerAdapter<RepairListBean.RepairBean> historyAdapter;

    MessageHandler handler = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            if (msg.obj instanceof RepairListBean) {
                // Cleared first, so a new reply replaces old rows instead of adding to them. A
                // null result or null dataList leaves the list empty.
                history.clear();
                RepairListBean.ResultBean result = ((RepairListBean) msg.obj).getResult();
                if (result != null && result.getDataList() != null) {
                    history.addAll(result.getDataList());
                }
                // Notified even when the list is empty, so rows from an earlier reply disappear.
                historyAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public Handler bindHandler() {
        return handler;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repair_history;
    }

    @Override
    protected void initView() {
        // The extra must hold a RepairListBean.RepairBean, or the cast fails.
        repair = (RepairListBean.RepairBean) getIntent().getSerializableExtra("item");
        ((TextView) findViewById(R.id.title_Text)).setText("维修记录");
        ((TextView) findViewById(R.id.infoTv)).setText(repair.getToilet() + "\t\t" + repair.getRepairArea() + "\n"
                + repair.getRepairFailure() + "\t\t" + repair.getReportTime() + "\t\t" + repair.getRepairStatus());
        // All three click targets share onClick, which tells them apart by view id.
        findViewById(R.id.title_leftlinear).setOnClickListener(this);
        findViewById(R.id.repairTv).setOnClickListener(this);
        findViewById(R.id.helpTv).setOnClickListener(this);
        RecyclerView historyRecycler = (RecyclerView) findViewById(R.id.historyRecycler);
        historyRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows report time, toilet, failure and status from one history record.
        historyAdapter = new BaseRecyclerAdapter<RepairListBean.RepairBean>(this, R.layout.layout_toilet_repair_item, history) {
            @Override
            protected void convert(CommonViewHolder holder, RepairListBean.RepairBean item, int position) {
                holder.setText(R.id.dateTv, item.getReportTime());
                holder.setText(R.id.toiletTv, item.getToilet());
                holder.setText(R.id.defaultTv, item.getRepairFailure());
                holder.setText(R.id.statusTv, item.getRepairStatus());
            }
        };
        historyRecycler.setAdapter(historyAdapter);
    }

    @Override
    protected void afterInitView() {
        // The query asks for records with the ticket's toilet oid and area oid, with repairUnit
        // set to "all".
        JSONObject cond = new JSONObject();
        JsonHelper.putString(cond, "toilet", repair.getToiletOid());
        JsonHelper.putString(cond, "area", repair.getRepairAreaOid());
        JsonHelper.putString(cond, "repairUnit", "all");
        // Only page 1 with 15 rows is requested; this screen loads no further pages.
        ServiceRequests.findDataListByCond(this, "ToiletRepairQuery", 1, 15, cond, repairList, handler);
    }

    @Override
    public void onClick(View v) {
        // The back button closes the screen without opening RepairActivity.
        if (v.getId() == R.id.title_leftlinear) {
            finish();
            return;
        }
        // Both the repair and help buttons open RepairActivity with the same ticket.
        Intent intent = new Intent(this, RepairActivity.class);
        intent.putExtra("item", repair);
        // helpTv sends the type "请求协助"; any other id that gets here (repairTv) sends "维修".
        intent.putExtra("type", v.getId() == R.id.helpTv ? "请求协助" : "维修");
        startActivity(intent);
        // Finishing here means leaving RepairActivity does not return to this history screen.
        finish();
    }
}
