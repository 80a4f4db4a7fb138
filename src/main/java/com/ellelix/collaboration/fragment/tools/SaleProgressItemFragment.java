/*
 * Lists the items of one SaleProgressBean in listView through a SaleProgressAdapter;
 * SaleProgressContainerFragment passes the bean under "item".
 */
package com.ellelix.collaboration.fragment.tools;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.adapter.SaleProgressAdapter;
import com.ellelix.collaboration.bean.SaleProgressInfoBean;
import com.ellelix.collaboration.fragment.Base2Fragment;

public class SaleProgressItemFragment extends Base2Fragment {
    ListView listView;
    private Context contextHolder;

    private SaleProgressInfoBean.SaleProgressBean progressItem;

    @Override
    public Handler getHandler() {
        // No handler, since this fragment makes no requests.
        return null;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        // Kept for initViews, which builds the adapter with it.
        contextHolder = getActivity();
        return inflater.inflate(R.layout.fragment_sale_progress_item,null);
    }

    @Override
    protected void initViews(View v) {
        progressItem = (SaleProgressInfoBean.SaleProgressBean) this.getArguments().getSerializable("item");
        // Without an item, the list has no adapter and shows nothing.
        if (progressItem != null){
            listView.setAdapter(new SaleProgressAdapter(contextHolder, progressItem.getItems()));
        }
    }

    @Override
    public void loadData() {

    }
}
