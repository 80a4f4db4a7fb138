/*
 * Shows the read-only details of one distribution record, passed as the "bean" intent extra:
 * customer, old and new project, group and salesman, plus the distributor and the date. If the
 * extra is missing, only the title is set. The screen sends no requests, so bindHandler returns
 * null, and the title-bar tap closes it.
 */
package com.ellelix.collaboration.activity.customer;

import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.bean.DistrictListBean;


public class DistrictDetailActivity extends Base2Activity {


    LinearLayout titleLeftlinear;
    TextView titleText;
    TextView customerTv;
    TextView oldProject;
    TextView oldGroup;
    TextView oldsale;
    TextView newProject;
    TextView newGroup;
    TextView newsale;
    TextView districtPeople;
    TextView districtDate;

    @Override
    protected void initView() {
        titleText.setText("分配详情");
        // The record is read here rather than in getLayoutId; every label below depends on it
        // being non-null.
        districtBean = (DistrictListBean.DistrictBean) getIntent().getSerializableExtra("bean");

        if (districtBean != null) {
            customerTv.setText(districtBean.getSaleOpporunity());
            oldProject.setText(districtBean.getOldProject());
            oldGroup.setText(districtBean.getOldSaleGroup());
            oldsale.setText(districtBean.getOldSalesMan());
            newProject.setText(districtBean.getNewProject());
            newGroup.setText(districtBean.getNewSaleGroup());
            // The new-salesman label shows the record's unionSales value.
            newsale.setText(districtBean.getUnionSales());
            // The distributor's name follows a label and a tab in the same text view.
            districtPeople.setText("分配人:\t" + districtBean.getDistributePeople());
            districtDate.setText(districtBean.getDistributeDate());
        }
    }

    @Override
    public Handler bindHandler() {
        return null;
    }

    private DistrictListBean.DistrictBean districtBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_district_detail;
    }

    @Override
    protected void afterInitView() {

    }


    /**
     * Called by the view binder when the left title bar is tapped.
     */
    public void onClick() {
        finish();
    }
}
