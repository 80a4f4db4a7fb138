/*
 * Shows a change-rate table with five header labels over twenty empty rows and opens
 * ProjectHtDetailActivity when a row is tapped. onCreateView binds the views and refills items,
 * then initView sets the headers and attaches the adapter and the click listener. The fragment
 * sends no request, and getHandler returns null.
 */
package com.ellelix.collaboration.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.home.ProjectHtDetailActivity;
import com.ellelix.collaboration.adapter.ChangeRateAdapter;
import com.ellelix.collaboration.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ChangeRateFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private Unbinder unbinder;
    private Context activity;
    private List<String> items = new ArrayList<>();

    /**
     * Package-private so the binder in this package can assign them; they are null after unbind.
     */
    TextView cbSubject;
    TextView cbGoal;
    TextView cbActual;
    TextView cbChangeRate;
    TextView cbDynamic;
    ListView ChangeRateList;


    /**
     * 初始化布局
     */
    private void initView() {
        cbSubject.setText("项目");
        cbGoal.setText("签约总额");
        cbActual.setText("设计变更");
        cbChangeRate.setText("现场签证");
        cbDynamic.setText("变更率");
        ChangeRateList.setAdapter(new ChangeRateAdapter(activity, items));
        ChangeRateList.setOnItemClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View viewRoot = inflater.inflate(R.layout.fragment_change_rate, container, false);
        unbinder = ButterKnife.bind(this, viewRoot);
        activity = getActivity();
        // Cleared first so a recreated view still gets exactly twenty rows instead of adding more.
        items.clear();
        for (int i = 0; i < 20; i++) {
            items.add("");
        }
        initView();
        return viewRoot;
    }

    @Override
    public void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Every row opens the same screen: position and id are ignored, and only the type extra is
        // passed.
        Intent intent = new Intent(activity, ProjectHtDetailActivity.class);
        intent.putExtra("type", "变更率");
        startActivity(intent);
    }

    @Override
    public Handler getHandler() {
        return null;
    }
}
