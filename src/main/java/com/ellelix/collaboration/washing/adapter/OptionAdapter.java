/*
 * Shows option groups, each described by a map holding a "name", a "datas" list of key/value beans
 * and an optional comma-separated "checks" string. Each group gets its own single-choice list,
 * created once and cached by its map. The list of selected keys for each group is shared with that
 * group's adapter. getSelections therefore shows the user's live choices.
 */
package com.ellelix.collaboration.washing.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OptionAdapter extends BaseRecyclerAdapter<Map> {

    RecyclerView recyclerView = null;
    private boolean gridMode = true;
    /**
     * Column count for the grid layout; it must be set before rows are bound to take effect.
     */
    private int spanCount = 6;
    /**
     * Both maps are keyed by the group map itself, so selection state survives rebinding as long
     * as the same map object is reused.
     */
    private Map adapters = new HashMap();
    private Map selections = new HashMap();
    private boolean selectFirst = true;

    public OptionAdapter(Context context, List<Map> datas) {
        super(context, R.layout.layout_clean_item, datas);
    }

    public void setSpanCount(int count) {
        spanCount = count;
    }

    public Map getSelections() {
        return selections;
    }

    @Override
    protected void convert(CommonViewHolder holder, Map data, int position) {
        holder.setText(R.id.optionTv, data.get("name") + "");

        recyclerView = (RecyclerView) holder.getView(R.id.optionRecycler);

        if (gridMode) {
            recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        }
        List datas = (List) data.get("datas");

        // Only the first bind of a group creates its adapter; later binds reuse it and keep its
        // selection.
        SingleChoiceAdapter adapter = (SingleChoiceAdapter) adapters.get(data);
        if (adapter == null) {
            adapter = new SingleChoiceAdapter(context, datas);
            adapter.setKeepSelected(selectFirst);
            List<String> selectKeys = new ArrayList<>();
            String checks = (String) data.get("checks");
            // Preset "checks" become the initial selection and lock the group, so "a,b" starts
            // with keys a and b selected and read-only.
            if (!TextUtils.isEmpty(checks)) {
                Collections.addAll(selectKeys, checks.split(","));
                adapter.setEnabled(false);
            }else if(selectFirst&&datas!=null&&datas.size()>0){
                KeyValueBean kv = (KeyValueBean) datas.get(0);
                selectKeys.add(kv.getKey());
            }
            // The same list object goes into the adapter and into selections, so clicks in the
            // adapter update what getSelections returns.
            adapter.setSelectedKeys(selectKeys);
            selections.put(data, selectKeys);
            adapters.put(data, adapter);
        }

        recyclerView.setAdapter(adapter);
    }

}
