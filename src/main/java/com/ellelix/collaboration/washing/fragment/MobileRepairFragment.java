/*
 * Shows the mobile-repair menu with unread badges. initViews takes up to five MenuBean entries
 * from the map stored under "i.rim", keeps the dispatch, fix and monitor menus in fields, and
 * lists every entry in a two-column grid. Each onResume calls loadCounts, and the service reply
 * reaches countCallback, which writes the counts onto the kept menus and redraws only those rows.
 * The badges therefore need initViews to have filled those fields and the adapter before a reply
 * arrives. Tapping the report menu opens MobileRepairActivity, and tapping any other menu opens
 * MobileRepairListActivity with that menu.
 */
package com.ellelix.collaboration.washing.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.CountMapBean;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.ObjectStore;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.washing.activity.MobileRepairActivity;
import com.ellelix.collaboration.washing.activity.MobileRepairListActivity;
import com.ellelix.collaboration.weight.MsgView;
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

public class MobileRepairFragment extends Base2Fragment {

    AutoLinearLayout titleLeftlinear;
    TextView titleText;
    View titleLine;
    RecyclerView menuRecycler;
    /**
     * These are kept separately so countCallback can update their counts without searching
     * menuBeans by code. Each stays null if its menu is not in the stored map.
     */
    private MenuBean dispatchMenu;
    private MenuBean fixMenu;
    private MenuBean monitorMenu;

    private List<MenuBean> menuBeans = new ArrayList<>();
    // 菜单编码对应的图标
    private Map<String,Integer> iconByCode = new HashMap<>();

    /**
     * This array is parallel to menuIcons by index, and its length also sets how many numbered
     * keys initViews tries.
     */
    private String[] menuCodes = new String[] {"CloudMobileRepairReport","CloudMobileRepairDispatch","CloudMobileRepairFix","CloudMobileRepairMonitor","CloudMobileRepairAnalysis"};
    private int[] menuIcons = new int[] {R.mipmap.mobilerapir01,R.mipmap.mobilerapir02,R.mipmap.mobilerapir03,R.mipmap.mobilerapir04,R.mipmap.mobilerapir05};
    private BaseRecyclerAdapter adapter = null;


    @Override
    public void onResume() {
        super.onResume();
        loadCounts();
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_mobile_repair, null);
    }
    /**
     * Sends a single empty JSON object as the argument list, that is [{}]. The reply goes to
     * countCallback, and resultBean gives the expected result type.
     */
    public void loadCounts(){
        JSONArray args = new JSONArray();
        JSONObject obj = new JSONObject();
        args.put(obj);
        CountMapBean resultBean = new CountMapBean();
        ServiceRequests.invokeService(getContext(),"getMobileRepairCounts",args,resultBean,countCallback);
    }

    @Override
    protected void initViews(View rootView) {
        titleLeftlinear.setVisibility(View.INVISIBLE);
        HashMap<String, MenuBean> map = (HashMap<String, MenuBean>) ObjectStore.loadObject("i.rim");
        titleText.setText("移动报修");
        if(map!=null) {
            map.keySet();
            // 按编号取出本模块的菜单
            for (int i = 1; i <= menuCodes.length; i++) {
                    // With five codes the keys run from "008220011001" to "008220011005", and keys
                    // that are absent are skipped.
                    MenuBean bean = map.get("00822001100" + i);
                    if (bean != null) {
                        menuBeans.add(bean);
                        // Matching uses the bean's own code, so a numbered entry carrying any
                        // other code is listed but never gets a badge count.
                        if ("CloudMobileRepairDispatch".equals(bean.getCode())) {
                            dispatchMenu = bean;
                        } else if ("CloudMobileRepairFix".equals(bean.getCode())) {
                            fixMenu = bean;
                        } else if ("CloudMobileRepairMonitor".equals(bean.getCode())) {
                            monitorMenu = bean;
                        }
                    }

            }
        }

        //设置菜单对应的图标
        for(int i=0;i<menuCodes.length;i++) {
            iconByCode.put(menuCodes[i],menuIcons[i]);
        }

        menuRecycler.setLayoutManager(new GridLayoutManager(getContext(),2));
        adapter = new BaseRecyclerAdapter<MenuBean>(getContext(),R.layout.layout_menu_item_big,menuBeans) {
            @Override
            protected void convert(CommonViewHolder holder, MenuBean item, int position) {
                // For example, an unread count of 3 becomes the text "  3  ", with two spaces on
                // each side. At zero the badge is INVISIBLE rather than gone, so it keeps its
                // space in the row.
                String carCountStr = item.getUnReadCount()+"";
                MsgView carCount = (MsgView) holder.getView(R.id.msgView);
                carCount.setVisibility(item.getUnReadCount()>0?View.VISIBLE:View.INVISIBLE);
                carCount.setMsgBackground(context.getResources().getColor(R.color.msgred), 18);
                carCount.setText("  "+carCountStr+"  ");
                holder.setText(R.id.nameTv,item.getName());
                if(iconByCode.get(item.getCode())!=null) {
                    holder.setImageResource(R.id.iconIv, iconByCode.get(item.getCode()));
                }
            }
        };
        menuRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerItemListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                MenuBean bean = menuBeans.get(position);
                // The report menu opens the registration screen with a fixed title and class code
                // instead of passing the menu bean.
                if("CloudMobileRepairReport".equals(bean.getCode())){
                    Intent mainPage = new Intent(getContext(), MobileRepairActivity.class);
                    mainPage.putExtra("title","报修");
                    mainPage.putExtra("classCode","PresentationRepairRegister");
                    startActivity(mainPage);
                }else {
                    Intent intent = new Intent(getContext(), MobileRepairListActivity.class);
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


    /**
     * 汇总查询
     */
    public MessageHandler countCallback = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            Object obj = msg.obj;
            // A reply of any other type is ignored, which leaves the earlier badge values in
            // place.
            if(CountMapBean.class.isInstance(obj)) {
                CountMapBean.ResultBean counts = ((CountMapBean) obj).getResult();
                if (counts != null) {
                    if(dispatchMenu!=null){
                        dispatchMenu.setUnReadCount(counts.getDispatch());
                        adapter.notifyItemChanged(menuBeans.indexOf(dispatchMenu));
                    }
                    if(fixMenu!=null){
                        fixMenu.setUnReadCount(counts.getHandle());
                        adapter.notifyItemChanged(menuBeans.indexOf(fixMenu));
                    }
                    if(monitorMenu!=null){
                        monitorMenu.setUnReadCount(counts.getMonitor());
                        adapter.notifyItemChanged(menuBeans.indexOf(monitorMenu));
                    }
                }
            }
        }

        @Override
        public void onNetworkError(Message msg) {

        }

    };

    @Override
    public Handler getHandler() {
        return null;
    }

    @Override
    public void loadData() {

    }

}
