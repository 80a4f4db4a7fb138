/*
 * Builds the construction-check menu as a single-column list and routes menu taps and QR scans to
 * other activities. initViews loads a stored map of MenuBean from ObjectStore, keeps the entries
 * whose keys match a numbered pattern, pairs menu codes with icons, and binds the adapter. Item
 * clicks branch on the menu code. The right title icon starts a QR scan whose text is parsed as a
 * ClassBean and opened in SubscribeActivity. loadData is empty and getHandler returns null, so
 * this fragment sends no requests of its own.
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
import com.google.gson.JsonSyntaxException;
import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.utils.DensityUtils;
import com.ellelix.collaboration.utils.ObjectStore;
import com.ellelix.collaboration.utils.QrScanHelper;
import com.ellelix.collaboration.washing.activity.MobileBuildCheckListActivity;
import com.ellelix.collaboration.washing.activity.MobileBuildListActivity;
import com.ellelix.collaboration.washing.activity.OnlineTrainActivity;
import com.ellelix.collaboration.washing.activity.TrainStaffActivity;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.recycler.RecyclerItemListener;
import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobileBuildFragment extends Base2Fragment {
    AutoLinearLayout titleLeftlinear;
    TextView titleText;
    View titleLine;
    RecyclerView menuRecycler;
    TextView titleRight;
    AutoLinearLayout titleRightlinear;
    /**
     * The menu entries in display order. They are filled in initViews and read by both the adapter
     * and the click listener.
     */
    private List<MenuBean> menus = new ArrayList<>();

    /**
     * Maps a menu code to its icon, and is filled in initViews from codes and iconIds.
     */
    private Map<String, Integer> iconMap = new HashMap<>();

    /**
     * codes and iconIds pair by index, so both arrays must keep the same length and order. An
     * extra code without an icon would throw ArrayIndexOutOfBoundsException in the fill loop.
     */
    private String[] codes = {"CloudBuildCheckPlan", "CloudBuildCheckBill", "CloudBuildCheckPhone",
            "CloudBuildCheckStaffQuery", "CloudBuildOnlineTrain"};
    private int[] iconIds = {R.mipmap.mobilebuild01, R.mipmap.mobilebuild02, R.mipmap.mobilebuild03,
            R.mipmap.mobilebuild04, R.mipmap.mobilebuild05};

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_mobile_build, null);
    }

    @Override
    protected void initViews(View rootView) {
        titleLeftlinear.setVisibility(View.INVISIBLE);
        // If nothing is stored, map is null and the menu stays empty.
        Map<String, MenuBean> map = (HashMap<String, MenuBean>) ObjectStore.loadObject("i.rim");
        titleText.setText("施工检查");
        if (map != null) {
            map.keySet();
            // Each key is the fixed prefix with i appended. For example, i=1 gives 008230011001
            // and i=10 gives 0082300110010. Missing keys are skipped, so display order follows i.
            for (int i = 1; i <= 10; i++) {
                MenuBean menu = map.get("008230011" + "00" + i);
                if (menu != null) {
                    menus.add(menu);
                }
            }
        }
        //设置扫描图标
        ViewGroup.LayoutParams params = titleRight.getLayoutParams();
        // Narrows the right title view to 22dp, converted to pixels for the screen density, so it
        // shows the scan icon as its background.
        params.width = DensityUtils.dp2px(getContext(), 22);
        titleRight.setLayoutParams(params);
        titleRight.setBackgroundResource(R.mipmap.icon_scan);

        for (int i = 0; i < codes.length; i++) {
            iconMap.put(codes[i], iconIds[i]);
        }
        // A span count of 1 gives a single column.
        menuRecycler.setLayoutManager(new GridLayoutManager(getContext(), 1));
        RecyclerItemListener adapter = new BaseRecyclerAdapter<MenuBean>(getContext(), R.layout.layout_menu_item_big, menus) {
            @Override
            protected void convert(CommonViewHolder holder, MenuBean menuBean, int pos) {
                holder.setText(R.id.nameTv, menuBean.getName());
                // A code with no icon entry leaves the image view as it is.
                if (iconMap.get(menuBean.getCode()) != null) {
                    holder.setImageResource(R.id.iconIv, iconMap.get(menuBean.getCode()));
                }
            }
        };
        menuRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerItemListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Three codes open fixed screens with no extras. Any other code, such as
                // CloudBuildCheckBill or CloudBuildCheckPhone, opens the check list with the
                // tapped MenuBean passed as menu.
                MenuBean menuBean = menus.get(position);
                if ("CloudBuildCheckPlan".equals(menuBean.getCode())) {
                    Intent intent = new Intent(getContext(), MobileBuildListActivity.class);
                    startActivity(intent);
                } else if ("CloudBuildCheckStaffQuery".equals(menuBean.getCode())) {
                    Intent intent = new Intent(getContext(), TrainStaffActivity.class);
                    startActivity(intent);
                } else if ("CloudBuildOnlineTrain".equals(menuBean.getCode())) {
                    Intent i=new Intent(getContext(), OnlineTrainActivity.class);
                    startActivity(i);
                } else {
                    Intent intent = new Intent(getContext(), MobileBuildCheckListActivity.class);
                    intent.putExtra("menu", menuBean);
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public Handler getHandler() {
        // No handler is supplied because this fragment issues no requests.
        return null;
    }


    public void onViewClicked() {
        // Called by the view binder when the right title area is tapped.
        QrScanHelper.scanQrCode(getContext(), new ScanHelper.ScanResultListener() {
            @Override
            public void onScanResult(String result) {
                Gson gson = new Gson();
                // The scanned text must be JSON matching ClassBean; any other text is ignored.
                InitDataBean.ClassBean classBean;
                try {
                    classBean = gson.fromJson(result, InitDataBean.ClassBean.class);
                } catch (JsonSyntaxException e) {
                    return;
                }
                // The parsed ClassBean is passed under the same classBean key that
                // MaterielFragment uses to open SubscribeActivity.
                Intent intent=new Intent(getContext(), SubscribeActivity.class);
                intent.putExtra("classBean",classBean);
                startActivity(intent);
            }
        });
    }
}
