/*
 * Lists the sales phases of the opportunity open in CusOppoDetailActivity and sends a tapped phase
 * to the screen for that step. onObjectReceived asks the getSalePhase service for the
 * opportunity's phases, and dataHandler copies the reply into phases, the list behind
 * SalePhaseAdapter. A tap first stores the opportunity's project oid in preferences. It then
 * checks the phase name and its state flag: a set flag opens SubscribeActivity, and for three of
 * the phases an unset flag opens NewChooseHouseActivity instead.
 */
package com.ellelix.collaboration.fragment.customer;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.customer.CusOppoDetailActivity;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.activity.transcation.NewChooseHouseActivity;
import com.ellelix.collaboration.adapter.SalePhaseAdapter;
import com.ellelix.collaboration.bean.PhaseInfoBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.bean.SalePhaseBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CusPhaseFragment extends Base2Fragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.phaseLv)
     ListView phaseLv;

    private SaleOppoBean.SaleOpporunityVO saleOppoVO;
    private SaleOppoBean saleOppo;
    private CusOppoDetailActivity activity;
    private PhaseInfoBean phaseInfo=new PhaseInfoBean();
    private SalePhaseAdapter adapter;
    /**
     * Shared with the adapter and refilled in place, so notifyDataSetChanged is enough for the
     * adapter to show each reply.
     */
    private List<SalePhaseBean> phases=new ArrayList<SalePhaseBean>();

    private MessageHandler dataHandler=new MessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            AppUiUtils.showToastRes(R.string.internet_error, activity);
        }

        @Override
        public void handleSuccess(Message msg) {
            if(msg.obj instanceof PhaseInfoBean) {
                phaseInfo=(PhaseInfoBean)msg.obj;
                // A reply with a null result leaves the previous phases on screen.
                if(phaseInfo.getResult()!=null){
                    phases.clear();phases.addAll(phaseInfo.getResult());
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public View createView(LayoutInflater inflater) {
        // 下面的代码用于获取创建当前视图的活动对象
        activity = (CusOppoDetailActivity) getActivity();
        return inflater.inflate(R.layout.fragment_cus_phase, null);
    }

    @Override
    protected void initViews(View view) {
        adapter=new SalePhaseAdapter(activity, phases);
        phaseLv.setAdapter(adapter);
        phaseLv.setOnItemClickListener(this);

    }

    @Override
    public void loadData() {
    }

    @Override
    public void onObjectReceived(Object object) {//object即为解析后的SaleOpporunity
        saleOppo = (SaleOppoBean)object;//将传递过来的参数赋值给saleOppo
        if(saleOppo!=null){
            saleOppoVO=saleOppo.getAddInfo().getValueObject();
            saleOppoVO.getSales();
        }
        // The service takes a JSON array holding one object with the opportunity's oid. saleOppoVO
        // is the one set above, or the previous one when a null opportunity is passed in.
        JSONArray arr=new JSONArray();JSONObject jsonObject = new JSONObject();
        JsonHelper.putString(jsonObject, "saleOpporunity", saleOppoVO.getOid());
        arr.put(jsonObject);
        ServiceRequests.invokeServiceWithFlag(activity,"getSalePhase",arr,phaseInfo,dataHandler,true);
    }

    @Override
    public Handler getHandler() {
        return dataHandler;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The project oid, or an empty string when the opportunity has no project, is saved before
        // any screen opens, even when the tap ends up opening nothing.
        PrefUtils.putString(activity,"projectoid",saleOppoVO.getProject()!=null?saleOppoVO.getProject().getOid():"");
        // The phase is taken by list position, which matches the adapter's order over the same
        // list.
        SalePhaseBean phase=phases.get(position);
        Intent intent = new Intent(activity, SubscribeActivity.class);
        intent.putExtra("saleOpporunity", saleOppo);
        intent.putExtra("type","商机销售阶段");
        // Only the five phase names below respond to a tap, and any other name does nothing. 认购
        // and 签约 open SubscribeActivity only when the state flag is set.
        if ("认购".equals(phase.getName())){
            if(phase.isState()){
                intent.putExtra("title", "认购");
                startActivity(intent);
            }
        } else if ("签约".equals(phase.getName())) {
            if(phase.isState()) {
                intent.putExtra("title", "签约");
                startActivity(intent);
            }
        } else if ("小订".equals(phase.getName())){//小订
            if(phase.isState()) {
                // The title passed for the 小订 phase is 诚意认购, not the phase name.
                intent.putExtra("title", "诚意认购");
                startActivity(intent);
            }else{
                // With the flag unset, 小订, 选房 and 排卡 open NewChooseHouseActivity instead, each
                // with its own class code and title.
                Intent intent3 = new Intent(activity, NewChooseHouseActivity.class);
                intent3.putExtra("saleOpporunity", saleOppo);
                intent3.putExtra("classCode", "BookingVoucher");
                intent3.putExtra("titleName", "诚意认购");
                startActivity(intent3);
            }
        } else if ("选房".equals(phase.getName())){
            if(phase.isState()){
                intent.putExtra("title", "选房");
                startActivity(intent);
            }else{
                Intent intent3 = new Intent(activity, NewChooseHouseActivity.class);
                intent3.putExtra("saleOpporunity", saleOppo);
                intent3.putExtra("classCode", "ChooseHouse");
                intent3.putExtra("titleName", "选房");
                startActivity(intent3);
            }
        } else if ("排卡".equals(phase.getName())){
            if(phase.isState()) {
                // The 排卡 phase is titled 排号 on both of the screens it can open.
                intent.putExtra("title", "排号");
                startActivity(intent);
            }else{
                Intent intent3 = new Intent(activity, NewChooseHouseActivity.class);
                intent3.putExtra("saleOpporunity", saleOppo);
                intent3.putExtra("classCode", "RowNumber");
                intent3.putExtra("titleName", "排号");
                startActivity(intent3);
            }
        }
    }

}
