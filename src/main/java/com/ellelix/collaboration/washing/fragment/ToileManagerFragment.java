/*
 * Shows a two-column grid of toilet management menus, taken from a stored menu map and given icons
 * by menu code. initViews loads the map, keeps up to five entries in a fixed key order, fills
 * iconMap by pairing menuCodes with menuIcons, and attaches the adapter. Tapping the inspection
 * entry opens ReviewActivity with inspector details read from preferences. Tapping any other entry
 * opens ToiletManagerActivity with that menu.
 */
package com.ellelix.collaboration.washing.fragment;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.utils.DeviceUtils;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.ObjectStore;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.washing.activity.ToiletManagerActivity;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.recycler.RecyclerItemListener;
import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;
import com.telecom.airport.inspect.ReviewActivity;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description: 智慧卫生间
 */

public class ToileManagerFragment extends Base2Fragment {
    AutoLinearLayout titleLeftlinear;
    TextView titleText;
    View titleLine;
    RecyclerView menuRecycler;

    TextView titleRight;
    AutoLinearLayout titleRightlinear;

    /**
     * Menus in display order; the click listener looks up the tapped menu by its position in this
     * list.
     */
    private List<MenuBean> menus =new ArrayList<>();

    private Map<String,Integer> iconMap =new HashMap<>();
    /**
     * menuCodes and menuIcons are paired by index, so both arrays must keep the same length and
     * order.
     */
    private String[] menuCodes={"CloudToiletReport","CloudToiletRepair","CloudToiletMaterial","CloudToiletInspection","CloudToiletWithdrawing"};
    private int[] menuIcons ={R.mipmap.mobilebuild01, R.mipmap.mobilebuild02,R.mipmap.toilet_wl,R.mipmap.toilet_xj,R.mipmap.toilet_kk};
    @Override
    public Handler getHandler() {
        // This screen makes no requests, so it supplies no handler.
        return null;
    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.fragment_toile_manager, null);
    }

    @Override
    protected void initViews(View view) {
        // The back area is hidden on this screen.
        titleLeftlinear.setVisibility(View.INVISIBLE);
        HashMap<String, MenuBean> menuMap = (HashMap<String, MenuBean>) ObjectStore.loadObject("i.rim");
        titleText.setText("智慧卫生间");
        // Without a stored map, menus stays empty and the grid shows no items.
        if(menuMap!=null) {
            menuMap.keySet();
            // Keys are built by appending 1 to 5, so i = 1 gives "008240011001". Missing keys are
            // skipped, so fewer than five menus may appear, always in this key order.
            for(int i=1;i<=5;i++){
                MenuBean menuBean = menuMap.get("00824001100"+i);
                if(menuBean!=null){
                    menus.add(menuBean);
                }
            }
        }

        for (int i=0;i<menuCodes.length;i++) {
            iconMap.put(menuCodes[i],menuIcons[i]);
        }
        menuRecycler.setLayoutManager(new GridLayoutManager(getContext(),2));
        BaseRecyclerAdapter<MenuBean> adapter = new BaseRecyclerAdapter<MenuBean>(getContext(), R.layout.layout_menu_item_big, menus) {
            @Override
            protected void convert(CommonViewHolder holder, MenuBean menuBean, int i) {
                holder.setText(R.id.nameTv, menuBean.getName());
                // A code with no mapped icon keeps the image that the item layout already has.
                if (iconMap.get(menuBean.getCode()) != null) {
                    holder.setImageResource(R.id.iconIv, iconMap.get(menuBean.getCode()));
                }
            }
        };
        menuRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerItemListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                MenuBean menuBean = menus.get(i);
                if ("CloudToiletInspection".equals(menuBean.getCode())) {
                    Intent data = new Intent(getContext(), ReviewActivity.class);
                    // The default covers a missing key, and the isEmpty checks below also catch a
                    // stored empty string, so the phone extra is never empty.
                    String staffphone = PrefUtils.getString(getContext(), "staffphone", "00000000000");
                    data.putExtra("inspector_username",PrefUtils.getString(getContext(), "staffname", ""));
                    data.putExtra("inspector_account",PrefUtils.getString(getContext(), "loginUserCode", ""));
                    data.putExtra("inspector_phone",TextUtils.isEmpty(staffphone)?"00000000000":staffphone);
                    // Tablets get landscape and other devices get portrait, passed as an
                    // ActivityInfo orientation constant.
                    data.putExtra("orientation",DeviceUtils.isTablet(getContext())?ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    LogUtil.logWarn("infos","inspector_username:"+PrefUtils.getString(getContext(), "staffname", "")
                            +"  inspector_account:"+PrefUtils.getString(getContext(), "loginUserCode", "")
                            +"  inspector_phone:"+(TextUtils.isEmpty(staffphone)?"00000000000":staffphone));
                    startActivity(data);
                }else{
                    Intent intent = new Intent(getContext(), ToiletManagerActivity.class);
                    intent.putExtra("menu",menuBean);
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                return false;
            }
        });


    }

    @Override
    public void loadData() {

    }
}
