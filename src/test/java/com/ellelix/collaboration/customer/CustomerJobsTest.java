package com.ellelix.collaboration.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.customer.AddCusOppoActivity;
import com.ellelix.collaboration.activity.customer.AdjustLevelActivity;
import com.ellelix.collaboration.activity.customer.CusOppoDetailActivity;
import com.ellelix.collaboration.activity.customer.NewTraceActivity;
import com.ellelix.collaboration.activity.customer.TraceDetailActivity;
import com.ellelix.collaboration.fragment.CustomerFragment;
import com.ellelix.collaboration.weight.SlidingTabLayout;

import org.junit.Before;
import org.junit.Test;

/** Customers (客户, menu 13): the list, the customer detail and its tabs, traces and level changes. */
public class CustomerJobsTest extends CustomerTest {

    @Before
    public void logIn() {
        loginAsTest();
    }

    /** Searches the customer list for a name and opens the first row's detail, as a tap on the row does. */
    static CusOppoDetailActivity openCustomer(String name) {
        FragmentActivity host = host(new CustomerFragment());
        EditText keyword = host.findViewById(R.id.keywordEt);
        ListView list = host.findViewById(R.id.customerLv);
        waitForRows(list, 3);
        keyword.setText(name);
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForRows(list, 1);
        click(list.getAdapter().getView(0, null, list).findViewById(R.id.itemLinear));
        return openNext(host, CusOppoDetailActivity.class);
    }

    /** Selects a detail tab by its title, as a tap on the tab does. */
    static void selectTab(CusOppoDetailActivity detail, int position) {
        SlidingTabLayout tabs = detail.findViewById(R.id.tabLayout);
        tabs.setSelectTab(position);
    }

    @Test
    public void customerListShowsTheCompanysCustomersAndFindsByKeyword() {
        FragmentActivity host = host(new CustomerFragment());
        ListView list = host.findViewById(R.id.customerLv);
        waitForRows(list, 3);
        EditText keyword = host.findViewById(R.id.keywordEt);
        keyword.setText("李女士");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForRows(list, 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("李女士", ((TextView) row.findViewById(R.id.cusName)).getText().toString());
    }

    @Test
    public void customerDetailShowsTheOpportunitysTraces() {
        CusOppoDetailActivity detail = openCustomer("王先生");
        assertEquals("王先生", ((TextView) detail.findViewById(R.id.cusName)).getText().toString());
        waitForSomeRows((ListView) detail.findViewById(R.id.traceLv), 1);
    }

    @Test
    public void newTraceIsSavedForTheCustomer() {
        CusOppoDetailActivity detail = openCustomer("王先生");
        waitForSomeRows((ListView) detail.findViewById(R.id.traceLv), 1);
        click(detail.findViewById(R.id.addSaleOppo));
        NewTraceActivity trace = openNext(detail, NewTraceActivity.class);
        TextView type = trace.findViewById(R.id.traceTypeTv);
        waitUntil(() -> type.getText().length() > 0);
        ((EditText) trace.findViewById(R.id.traceContext)).setText("电话回访,约周末看房");
        int before = count("SaleOpporunityTrace");
        click(trace.findViewById(R.id.title_rightlinear));
        waitUntil(() -> count("SaleOpporunityTrace") == before + 1);
        waitUntil(trace::isFinishing);
    }

    @Test
    public void traceReplyIsSavedAndShown() {
        CusOppoDetailActivity detail = openCustomer("王先生");
        ListView traces = detail.findViewById(R.id.traceLv);
        waitForSomeRows(traces, 1);
        traces.performItemClick(null, 0, 0);
        TraceDetailActivity trace = openNext(detail, TraceDetailActivity.class);
        ListView replies = trace.findViewById(R.id.replyLv);
        waitUntil(() -> replies.getAdapter() != null);
        int before = count("SaleOpporunityTraceReply");
        ((EditText) trace.findViewById(R.id.contentEt)).setText("收到,周末跟进");
        click(trace.findViewById(R.id.sendTv));
        waitUntil(() -> count("SaleOpporunityTraceReply") == before + 1);
        waitUntil(() -> replies.getAdapter().getCount() > 0);
    }

    @Test
    public void levelAdjustmentIsSavedAndReturned() {
        CusOppoDetailActivity detail = openCustomer("李女士");
        click(detail.findViewById(R.id.levelLinear));
        Intent request = nextStartedActivity(detail);
        AdjustLevelActivity adjust = open(AdjustLevelActivity.class, request);
        waitUntil(() -> {
            click(adjust.findViewById(R.id.newLevelLineaer));
            return android.app.Dialog.class.isInstance(org.robolectric.shadows.ShadowDialog.getLatestDialog());
        });
        adjust.onMyItemClick(null, null, 0, 0);
        assertEquals("A", ((TextView) adjust.findViewById(R.id.newLevel)).getText().toString());
        ((EditText) adjust.findViewById(R.id.adjustRemark)).setText("来访两次");
        click(adjust.findViewById(R.id.title_rightlinear));
        waitUntil(adjust::isFinishing);
        assertEquals(200, shadowOf(adjust).getResultCode());
        assertTrue(shadowOf(adjust).getResultIntent().hasExtra("success"));
    }

    @Test
    public void newCustomerFormRefusesAnEmptyRequiredField() {
        FragmentActivity host = host(new CustomerFragment());
        click(host.findViewById(R.id.addIv));
        AddCusOppoActivity add = openNext(host, AddCusOppoActivity.class);
        waitUntil(() -> ((android.view.ViewGroup) add.findViewById(R.id.contentLinear)).getChildCount() > 0);
        int before = count("SaleOpporunity");
        click(add.findViewById(R.id.title_rightlinear));
        waitUntil(() -> lastToast() != null && lastToast().endsWith("字段不可空!"));
        assertEquals(before, count("SaleOpporunity"));
    }
}
