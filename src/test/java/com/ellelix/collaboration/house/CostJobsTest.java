package com.ellelix.collaboration.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.cost.CostActivity;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.adapter.CostAdapter;
import com.ellelix.collaboration.adapter.TagAdapter2;
import com.ellelix.collaboration.bean.CostHomeInfoBean;
import com.ellelix.collaboration.bean.KeyValueBean;

import com.github.mikephil.charting.charts.BarChart;

import org.junit.Test;

public class CostJobsTest extends HouseAppTest {

    private static RecyclerView filled(View root) {
        RecyclerView list = (RecyclerView) root.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** The list under root once a row it lays out shows the text. */
    private static RecyclerView showing(View root, String text) {
        RecyclerView list = filled(root);
        waitUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            return findText(list, text) != null;
        });
        return list;
    }

    @Test
    public void costOverviewDrillsDownToContractsAndCosts() {
        openMain();
        View cost = openModule("成本").getView();
        // the project's subjects with their amounts (in 万): 土建's contract and cost
        tapRecyclerRow(showing(cost, "土建\t\t503.0万"), 0);
        // the subject's contracts (with their chart), then its costs; each opens its record
        CostActivity subject = follow(main, CostActivity.class);
        View contracts = ((Fragment) subject.getSupportFragmentManager().getFragments().get(0)).getView();
        RecyclerView contractRows = showing(contracts, "土建施工合同");
        // HT-001 as 动态成本 reads it: 5000000 signed, 20000 + 10000 of changes
        showing(contracts, "合同金额（签约+变更）:\t5030000（5000000 + 30000）");
        assertEquals(1, contractRows.getAdapter().getItemCount());
        waitUntil(() -> ((BarChart) contracts.findViewById(R.id.barChart)).getData() != null);
        tapRecyclerRow(contractRows, 0);
        waitForText(follow(subject, SubscribeActivity.class).getWindow().getDecorView(), "土建施工合同");
        subject.findViewById(R.id.costRbt).performClick();
        idle();
        View costs = ((Fragment) subject.getSupportFragmentManager().getFragments().get(1)).getView();
        RecyclerView costRows = showing(costs, "费用金额：30000");
        assertEquals(1, costRows.getAdapter().getItemCount());
        tapRecyclerRow(costRows, 0);
        waitForText(follow(subject, SubscribeActivity.class).getWindow().getDecorView(), "临时水电费");
    }

    /** The type 费用 shows the subjects of the costs only. */
    @Test
    public void typeChoiceShowsItsSubjects() {
        openMain();
        View cost = openModule("成本").getView();
        RecyclerView subjects = filled(cost);
        RecyclerView types = (RecyclerView) cost.findViewById(R.id.saleTagRecycler);
        types.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        types.layout(0, 0, 1080, 400);
        types.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tagView).performClick();
        waitUntil(() -> {
            java.util.List<String> names = new java.util.ArrayList<>();
            for (CostHomeInfoBean.SubjectListBean s : ((CostAdapter) subjects.getAdapter()).getData()) names.add(s.getName() + s.getTypename());
            return names.equals(java.util.Arrays.asList("营销费用费用", "土建费用")) || names.equals(java.util.Arrays.asList("土建费用", "营销费用费用"));
        });
        // a cost's amount is its subject's cost (as the subject's cost list sums it)
        showing(cost, "营销费用\t\t8.0万");
    }

    /** The company switch 切换 is drawn on its picture in 首页's colour. */
    @Test
    public void companySwitchReadsAsHomes() {
        openMain();
        int home = ((TextView) openModule("首页").getView().findViewById(R.id.title_left)).getCurrentTextColor();
        assertEquals(home, ((TextView) openModule("成本").getView().findViewById(R.id.title_left)).getCurrentTextColor());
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
