/*
 * Shows a transaction-management screen: it hides both title-bar side areas, sets the title, and
 * fills a vertical list with up to seven menu entries read from a map loaded through ObjectStore.
 * An entry is kept only if its code is present in that map, and it becomes a small map of struId,
 * name and icon resource. Tapping a row reads its struId and opens either BookVourcherActivity or
 * ReserveActivity, passing the struId and a fixed title. The view fields used in initViews are
 * assigned by the generated view binder, so they must be bound before initViews runs.
 */
package com.ellelix.collaboration.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.transcation.BookVourcherActivity;
import com.ellelix.collaboration.activity.transcation.ReserveActivity;
import com.ellelix.collaboration.adapter.TransactionAdapter;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.utils.ObjectStore;
import com.ellelix.collaboration.weight.recycler.RecyclerItemListener;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TranscationFragment extends Base2Fragment {

    // Bound by TranscationFragment$$ViewBinder
    AutoLinearLayout titleLeftlinear;
    AutoLinearLayout titleRightlinear;
    TextView titleText;
    RecyclerView listRecycler;

    /**
     * Menu entries keyed by code strings; a code missing from this map simply produces no row.
     */
    private HashMap<String, MenuBean> menuMap;
    /**
     * currentMenu and item are scratch fields, reused for each entry built in initViews.
     */
    private MenuBean currentMenu;
    private TransactionAdapter adapter;
    /**
     * The same list is handed to the adapter and read by the click listener at the tapped
     * position. Its order therefore sets both the display order and which entry a tap resolves to.
     */
    private List<Map> items = new ArrayList<>();
    private Map item = null;

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_transcation, null);
    }


    @Override
    protected void initViews(View view) {
        titleLeftlinear.setVisibility(View.INVISIBLE);
        titleRightlinear.setVisibility(View.INVISIBLE);
        titleText.setText("交易管理");
        // The cast is unchecked: the stored object is taken to be a map from code to MenuBean.
        menuMap = (HashMap<String, MenuBean>) ObjectStore.loadObject("i.rim");
        // Entries are appended in code order 1001 through 1007, so absent codes leave no gap. For
        // example, if only 1002 and 1005 exist, items holds two rows, at positions 0 and 1.
        currentMenu = menuMap.get("0082100I1001");
        if (currentMenu != null) {
            // A fresh map is needed for each entry because each one is kept in items. Reusing one
            // instance would make every row show the last entry.
            item = new HashMap();
            item.put("struId", currentMenu.getStruId());
            item.put("name", currentMenu.getName());
            item.put("icon", R.mipmap.ico_rownumber);
            items.add(item);
        }

        currentMenu = menuMap.get("0082100I1002");
        if (currentMenu != null) {
            item = new HashMap();
            item.put("struId", currentMenu.getStruId());
            item.put("name", currentMenu.getName());
            item.put("icon", R.mipmap.ico_choosehouse);
            items.add(item);
        }
        currentMenu = menuMap.get("0082100I1003");
        if (currentMenu != null) {
            item = new HashMap();
            item.put("struId", currentMenu.getStruId());
            item.put("name", currentMenu.getName());
            item.put("icon", R.mipmap.ico_booking);
            items.add(item);
        }

        currentMenu = menuMap.get("0082100I1004");
        if (currentMenu != null) {
            item = new HashMap();
            item.put("struId", currentMenu.getStruId());
            item.put("name", currentMenu.getName());
            item.put("icon", R.mipmap.ico_subscribe);
            items.add(item);
        }

        currentMenu = menuMap.get("0082100I1005");
        if (currentMenu != null) {
            item = new HashMap();
            item.put("struId", currentMenu.getStruId());
            item.put("name", currentMenu.getName());
            item.put("icon", R.mipmap.ico_contract);
            items.add(item);
        }

        currentMenu = menuMap.get("0082100I1006");
        if (currentMenu != null) {
            item = new HashMap();
            item.put("struId", currentMenu.getStruId());
            item.put("name", currentMenu.getName());
            item.put("icon", R.mipmap.ico_retain);
            items.add(item);
        }

        currentMenu = menuMap.get("0082100I1007");
        if (currentMenu != null) {
            item = new HashMap();
            item.put("struId", currentMenu.getStruId());
            item.put("name", currentMenu.getName());
            item.put("icon", R.mipmap.ico_discount);
            items.add(item);
        }
        // Vertical and not reversed, so rows run top to bottom in items order.
        listRecycler.setLayoutManager(new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new TransactionAdapter(this.getActivity(), items);
        adapter.setOnItemClickListener(new RecyclerItemListener.ItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder viewHolder, int position) {
                // Branches compare the stored struId rather than the position, so the mapping
                // stays right when some entries were skipped. Codes 1003, 1004, 1005 and 1007 open
                // BookVourcherActivity, and 1001, 1002 and 1006 open ReserveActivity. A struId
                // matching none of these does nothing.
                Map item = items.get(position);
                if ("0082100I1003".equals(item.get("struId"))) {
                    Intent intent = new Intent(getContext(), BookVourcherActivity.class);
                    // Concatenating with an empty string turns the stored value into a String
                    // extra, giving "null" if the entry has no struId.
                    intent.putExtra("struId", "" + item.get("struId"));
                    intent.putExtra("title", "诚意认购");
                    startActivity(intent);
                } else if ("0082100I1004".equals(item.get("struId"))) {
                    Intent intent = new Intent(getContext(), BookVourcherActivity.class);
                    intent.putExtra("struId", "" + item.get("struId"));
                    intent.putExtra("title", "房屋认购");
                    startActivity(intent);
                } else if ("0082100I1005".equals(item.get("struId"))) {
                    Intent intent = new Intent(getContext(), BookVourcherActivity.class);
                    intent.putExtra("struId", "" + item.get("struId"));
                    intent.putExtra("title", "房屋签约");
                    startActivity(intent);
                } else if ("0082100I1006".equals(item.get("struId"))) {
                    Intent intent = new Intent(getContext(), ReserveActivity.class);
                    intent.putExtra("struId", "" + item.get("struId"));
                    intent.putExtra("title", "保留管理");
                    startActivity(intent);
                } else if ("0082100I1002".equals(item.get("struId"))) {
                    Intent intent = new Intent(getContext(), ReserveActivity.class);
                    intent.putExtra("struId", "" + item.get("struId"));
                    intent.putExtra("title", "选房管理");
                    startActivity(intent);
                } else if ("0082100I1001".equals(item.get("struId"))) {
                    Intent intent = new Intent(getContext(), ReserveActivity.class);
                    intent.putExtra("struId", "" + item.get("struId"));
                    intent.putExtra("title", "排号管理");
                    startActivity(intent);
                } else if ("0082100I1007".equals(item.get("struId"))) {
                    Intent intent = new Intent(getContext(), BookVourcherActivity.class);
                    intent.putExtra("struId", "" + item.get("struId"));
                    intent.putExtra("title", "折扣申请");
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder viewHolder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        listRecycler.setAdapter(adapter);
    }

    @Override
    public Handler getHandler() {
        // No handler is supplied to the base class.
        return null;
    }

    @Override
    public void loadData() {
    }

}
