package com.ellelix.collaboration.customer;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.FragmentActivity;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.sale.ContactListActivity;
import com.ellelix.collaboration.fragment.Home2Fragment;
import com.ellelix.collaboration.fragment.TreasureFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Dashboards: sales and rent (报表, menu 12), their drill-down lists, and the business board (招商看板, menu 35). */
public class DashboardJobsTest extends CustomerTest {

    @Before
    public void logIn() {
        loginAsTest();
    }

    @Test
    public void salesDashboardShowsThePlan() {
        FragmentActivity host = host(new Home2Fragment());
        waitUntil(() -> {
            TextView plan = host.findViewById(R.id.salePlanTv);
            return plan != null && plan.getText().toString().startsWith("销售计划");
        });
    }

    @Test
    public void tappingASubscriptionCountRowOpensItsList() {
        FragmentActivity host = host(new Home2Fragment());
        waitUntil(() -> {
            RecyclerView rows = host.findViewById(R.id.saleRecycler);
            return rows != null && rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3;
        });
        clickRow(host.findViewById(R.id.saleRecycler), 1);
        Intent list = nextStartedActivity(host);
        assertEquals(ContactListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("subscribeV", list.getStringExtra("classCode"));
    }

    @Test
    public void drillDownListsTheSubscriptionsByProject() {
        Intent rows = new Intent(RuntimeEnvironment.getApplication(), ContactListActivity.class)
                .putExtra("filter", "{}").putExtra("title", "房屋认购").putExtra("classCode", "subscribeV");
        ContactListActivity list = open(ContactListActivity.class, rows);
        ExpandableListView groups = list.findViewById(R.id.dataExpandableLv);
        waitUntil(() -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() > 0);
    }

    @Test
    public void rentDashboardShowsTheRooms() {
        FragmentActivity host = host(new Home2Fragment());
        click(host.findViewById(R.id.rb_rent));
        waitUntil(() -> {
            TextView rooms = host.findViewById(R.id.houseCountTv);
            return rooms != null && rooms.getText().length() > 0;
        });
    }

    @Test
    public void businessBoardShowsCustomerAndTraceCounts() {
        FragmentActivity host = host(new TreasureFragment());
        TextView customers = host.findViewById(R.id.projectCountTv);
        waitUntil(() -> customers.getText().length() > 0);
    }
}
