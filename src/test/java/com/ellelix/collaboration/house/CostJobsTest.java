package com.ellelix.collaboration.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.cost.CostActivity;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.adapter.TagAdapter2;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.fragment.CostFragment;

import org.junit.Test;

public class CostJobsTest extends HouseAppTest {

    private static RecyclerView filled(View root) {
        RecyclerView list = (RecyclerView) root.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void costOverviewDrillsDownToContractsAndCosts() {
        openMain();
        Fragment cost = openModule("成本");
        assertTrue(cost instanceof CostFragment);
        // C1: the project's subjects with their amounts
        tapRecyclerRow(filled(cost.getView()), 0);
        // C2: the subject's contracts, then its costs; each opens its record
        CostActivity subject = follow(main, CostActivity.class);
        View contracts = ((Fragment) subject.getSupportFragmentManager().getFragments().get(0)).getView();
        tapRecyclerRow(filled(contracts), 0);
        waitForText(follow(subject, SubscribeActivity.class).getWindow().getDecorView(), "土建施工合同");
        subject.findViewById(R.id.costRbt).performClick();
        idle();
        View costs = ((Fragment) subject.getSupportFragmentManager().getFragments().get(1)).getView();
        tapRecyclerRow(filled(costs), 0);
        waitForText(follow(subject, SubscribeActivity.class).getWindow().getDecorView(), "广告费");
    }

    @Test
    public void projectChoiceHoldsTheCompanysCostProjects() {
        openMain();
        View cost = openModule("成本").getView();
        filled(cost);
        // of the company's two projects only the one open to the cost module (moduleCon "6") is offered
        RecyclerView projects = (RecyclerView) cost.findViewById(R.id.projectTagRecycler);
        assertEquals(1, projects.getAdapter().getItemCount());
        assertEquals("滨江花园", ((KeyValueBean) ((TagAdapter2) projects.getAdapter()).getItems().get(0)).getValue());
        EditText search = (EditText) cost.findViewById(R.id.searchProjectIv);
        search.setText("广场");
        assertEquals(0, projects.getAdapter().getItemCount());
        search.setText("");
        assertEquals(1, projects.getAdapter().getItemCount());
    }
}
