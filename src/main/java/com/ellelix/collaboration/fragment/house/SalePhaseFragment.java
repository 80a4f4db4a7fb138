/*
 * Shows the sale phases of one room in a list and opens a follow-up screen when a phase is tapped.
 * createView reads the "room" and "rentalType" arguments before the layout exists. initViews then
 * wraps salePhases in the adapter, and loadData requests the phases for that room. The reply
 * reaches resultHandler, which refills salePhases in place so the adapter, holding the same list,
 * shows the new rows. onResume reloads only while AppUiUtils.sharedFlagE is set, clearing it first
 * so each setting of the flag gives one reload.
 */
package com.ellelix.collaboration.fragment.house;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.activity.transcation.NewChooseHouseActivity;
import com.ellelix.collaboration.adapter.SalePhaseAdapter;
import com.ellelix.collaboration.bean.PhaseInfoBean;
import com.ellelix.collaboration.bean.RoomBean;
import com.ellelix.collaboration.bean.SalePhaseBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SalePhaseFragment extends Base2Fragment implements AdapterView.OnItemClickListener {
    ListView phaseLv;
    private Context context;
    private RoomBean room;
    private String rentalType = null;
    private PhaseInfoBean phaseInfo = new PhaseInfoBean();
    private List<SalePhaseBean> salePhases = new ArrayList<>();
    private SalePhaseAdapter adapter;

    @Override
    public void loadData() {
        JSONArray params = new JSONArray();
        JSONObject object = new JSONObject();
        JsonHelper.putString(object, "room", room.getOid());
        // equals is called on the literal, so a null rentalType is allowed: "租赁" sends "2" and any
        // other value, null included, sends "1".
        JsonHelper.putString(object, "rentalType","租赁".equals(rentalType)?"2":"1");
        params.put(object);

        // The reply object reaches resultHandler as msg.obj.
        ServiceRequests.invokeServiceWithFlag(context, "getRoomPhase", params, phaseInfo, resultHandler, true);
    }

    private MessageHandler resultHandler = new MessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            AppUiUtils.showToastRes(R.string.internet_error, context);
        }

        @Override
        public void handleSuccess(Message msg) {
            // Any other reply type, or null, is ignored.
            if (msg.obj instanceof PhaseInfoBean) {
                phaseInfo = (PhaseInfoBean) msg.obj;
                // A null result keeps the current rows unchanged.
                if (phaseInfo.getResult() != null) {
                    salePhases.clear();
                    salePhases.addAll(phaseInfo.getResult());
                    adapter.notifyDataSetChanged();
                }


            }
        }
    };

    @Override
    protected void initViews(View mView) {
        // Relies on context having been set in createView and on phaseLv already being bound.
        adapter = new SalePhaseAdapter(context, salePhases);
        phaseLv.setAdapter(adapter);
        phaseLv.setOnItemClickListener(this);
    }

    @Override
    public Handler getHandler() {
        return resultHandler;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        context = getActivity();
        // loadData calls room.getOid(), so this argument is required.
        room = (RoomBean) getArguments().getSerializable("room");
        rentalType = getArguments().getString("rentalType");
        return inflater.inflate(R.layout.fragment_sale_phase, null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes salePhases directly, with no header offset.
        SalePhaseBean saleRoomPhase = salePhases.get(position);
        // This intent is used only for phases whose state is true.
        Intent intent = new Intent(context, SubscribeActivity.class);
        intent.putExtra("room", room);
        intent.putExtra("type", "房屋销售阶段");
        // For "认购" and "签约", a phase whose state is false does nothing. For "小订", "选房" and "保留", a
        // false state opens NewChooseHouseActivity with a classCode instead. For example, "选房"
        // with state false sends classCode "ChooseHouse" and titleName "选房". A name matching no
        // branch opens nothing.
        if ("认购".equals(saleRoomPhase.getName()) && saleRoomPhase.isState()) {
            intent.putExtra("title", "认购");
            startActivity(intent);
        } else if ("签约".equals(saleRoomPhase.getName()) && saleRoomPhase.isState()) {
            intent.putExtra("title", "签约");
            startActivity(intent);
        } else if ("小订".equals(saleRoomPhase.getName())) {
            if (saleRoomPhase.isState()) {
                intent.putExtra("title", "诚意认购");
                startActivity(intent);
            } else {
                Intent buildIntent = new Intent(context, NewChooseHouseActivity.class);
                buildIntent.putExtra("room", room);
                buildIntent.putExtra("classCode", "BookingVoucher");
                buildIntent.putExtra("titleName", "诚意认购");
                startActivity(buildIntent);
            }
        } else if ("选房".equals(saleRoomPhase.getName())) {
            if (saleRoomPhase.isState()) {
                intent.putExtra("title", "选房");
                startActivity(intent);
            } else {
                Intent buildIntent = new Intent(context, NewChooseHouseActivity.class);
                buildIntent.putExtra("room", room);
                buildIntent.putExtra("classCode", "ChooseHouse");
                buildIntent.putExtra("titleName", "选房");
                startActivity(buildIntent);
            }
        } else if ("保留".equals(saleRoomPhase.getName())) {
            if (saleRoomPhase.isState()) {
                intent.putExtra("title", "房屋保留");
                startActivity(intent);
            } else {
                Intent buildIntent = new Intent(context, NewChooseHouseActivity.class);
                buildIntent.putExtra("room", room);
                buildIntent.putExtra("classCode", "SaleRoomReserve");
                buildIntent.putExtra("titleName", "保留");
                startActivity(buildIntent);
            }
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Any exception from loadData is printed and swallowed, so resuming never fails here.
        try {
            if (AppUiUtils.sharedFlagE) {
                AppUiUtils.sharedFlagE = false;
                loadData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
