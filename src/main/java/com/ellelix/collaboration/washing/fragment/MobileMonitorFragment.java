/*
 * Shows the mobile-monitoring menu. initViews picks this module's MenuBean entries from a map that
 * ObjectStore keeps under "i.rim", pairs each menu code with an icon, and lists the entries in a
 * single-column grid. Tapping the plan entry opens MobileMonitorActivity, and tapping any other
 * entry opens MobileMonitoringExecuteListActivity. The right-hand title button, bound to
 * onViewClicked, starts a QR scan whose JSON result opens SubscribeActivity. menuBeans is both the
 * adapter's data and the list that the click handler indexes by position.
 */
package com.ellelix.collaboration.washing.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellelix.collaboration.utils.ScanHelper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.utils.DensityUtils;
import com.ellelix.collaboration.utils.ObjectStore;
import com.ellelix.collaboration.utils.QrScanHelper;
import com.ellelix.collaboration.washing.activity.MobileMonitorActivity;
import com.ellelix.collaboration.washing.activity.MobileMonitoringExecuteListActivity;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.recycler.RecyclerItemListener;
import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobileMonitorFragment extends Base2Fragment {
    AutoLinearLayout titleLeftlinear;
    TextView titleText;
    View titleLine;
    RecyclerView menuRecycler;
    TextView titleRight;
    AutoLinearLayout titleRightlinear;

    private List<MenuBean> menuBeans = new ArrayList<>();
    // 菜单编码对应的图标
    private Map<String,Integer> iconByCode = new HashMap<>();

    /**
     * menuCodes and menuIcons are parallel arrays, so entry i of one pairs with entry i of the
     * other and both must keep the same length.
     */
    private String[] menuCodes = new String[] {"CloudMonitoringPlan","CloudMonitoringExecute"};
    private int[] menuIcons = new int[] {R.mipmap.mobilebuild01,R.mipmap.icon_monitorexecute};

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_mobile_build, null);
    }

    @Override
    protected void initViews(View rootView) {
        titleLeftlinear.setVisibility(View.INVISIBLE);
        // The stored map is keyed by menu number, not by menu code, and when nothing is stored the
        // menu stays empty.
        HashMap<String, MenuBean> map = (HashMap<String, MenuBean>) ObjectStore.loadObject("i.rim");
        titleText.setText("移动监察");
        if(map!=null) {
            map.keySet();
            // 按编号取出本模块的菜单
            for (int i = 1; i <= menuCodes.length; i++) {
                MenuBean bean = map.get("00820000000" + i);
                if(bean!=null) {
                    menuBeans.add(bean);
                }
            }
        }
        ViewGroup.LayoutParams layoutParams = titleRight.getLayoutParams();
        // Sets the right title view to 22dp wide, converted to pixels for the current screen
        // density, before the scan icon is set as its background.
        layoutParams.width = DensityUtils.dpToPx(getContext(),22.0F);
        titleRight.setLayoutParams(layoutParams);
        titleRight.setBackgroundResource(R.mipmap.icon_scan);

        //设置菜单对应的图标
        for(int i=0;i<menuCodes.length;i++) {
            iconByCode.put(menuCodes[i],menuIcons[i]);
        }

        menuRecycler.setLayoutManager(new GridLayoutManager(getContext(),1));
        BaseRecyclerAdapter<MenuBean> adapter = new BaseRecyclerAdapter<MenuBean>(getContext(),R.layout.layout_menu_item_big,menuBeans) {
            @Override
            protected void convert(CommonViewHolder holder, MenuBean item, int position) {
                holder.setText(R.id.nameTv,item.getName());
                // A menu whose code has no icon entry keeps the layout's default image.
                if(iconByCode.get(item.getCode())!=null) {
                    holder.setImageResource(R.id.iconIv, iconByCode.get(item.getCode()));
                }
            }
        };
        menuRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerItemListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position can index menuBeans directly because this is the list the adapter was
                // built from.
                MenuBean bean = menuBeans.get(position);
                // Only the plan menu opens its own screen, with no extras. Every other menu is
                // passed to the execute list screen as the "menu" extra.
                if("CloudMonitoringPlan".equals(bean.getCode())){
                    Intent mainPage = new Intent(getContext(), MobileMonitorActivity.class);
                    startActivity(mainPage);
                }else {
                    Intent intent = new Intent(getContext(), MobileMonitoringExecuteListActivity.class);
                    intent.putExtra("menu",bean);
                    startActivity(intent);
                }

            }
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

        });
    }

    @Override
    public void loadData() {

    }

    /**
     * The view binder registers this as the click handler for the right-hand title button.
     */
    public void onViewClicked() {
        QrScanHelper.scanQrCode(getContext(), new ScanHelper.ScanResultListener() {
            @Override
            public void onScanResult(String content) {
                InitDataBean.ClassBean bean;
                try {
                    // Scan text that is not valid JSON for ClassBean throws here, and the scan is
                    // then dropped without any message.
                    bean = new Gson().fromJson(content, InitDataBean.ClassBean.class);
                } catch (JsonParseException e) {
                    return;
                }
                Intent intent = new Intent(getContext(), SubscribeActivity.class);
                intent.putExtra("classBean",bean);
                startActivity(intent);
            }
        });
    }

    @Override
    public Handler getHandler() {
        return null;
    }
}
