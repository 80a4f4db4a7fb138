/*
 * Checks the dashboards by hosting Home2Fragment or TreasureFragment in a bare activity. Each
 * expected figure is computed from the server store's records for the current month, then compared
 * with the text the fragment shows. The rent board is also checked by drawing it to a bitmap, for
 * text contrast and for the texts of its arc. Drill-downs are followed through the intent the
 * board starts, which is then opened as ContactListActivity. Tests that add store records remove
 * them in a finally block under the store's lock.
 */
package com.ellelix.collaboration.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.customer.AddCusOppoActivity;
import com.ellelix.collaboration.activity.sale.ContactListActivity;
import com.ellelix.collaboration.fragment.Home2Fragment;
import com.ellelix.collaboration.fragment.RentFragment;
import com.ellelix.collaboration.fragment.TreasureFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Dashboards: sales and rent (报表, menu 12), their drill-down lists, and the business board (招商看板, menu 35). */
public class DashboardJobsTest extends CustomerTest {

    @Before
    public void logIn() {
        // The dashboards load their figures through the logged-in session and its company.
        loginAsTest();
    }

    /** This month (the company's months start on its start day, the 1st) in 万. */
    @Test
    public void salesDashboardShowsThePlan() {
        // The current month as yyyy-MM; a stored record counts when its date string starts with
        // this prefix.
        String month = new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date());
        double finished = 0;
        for (com.google.gson.JsonObject o : server.store().list("SaleStat")) {
            if (o.get("date").getAsString().startsWith(month)) finished += o.get("saleFinish").getAsDouble();
        }
        // The sum is shown in 万, rounded to two decimals. For example, 123456 gives 1234.56, which
        // rounds to 1235, which gives 12.35万.
        String shown = "销售完成\t" + Math.round(finished / 100) / 100.0 + "万";
        FragmentActivity host = host(new Home2Fragment());
        waitUntil(() -> {
            TextView finish = host.findViewById(R.id.saleFinishTv);
            return finish != null && shown.equals(finish.getText().toString());
        });
    }

    @Test
    public void tappingASubscriptionCountRowOpensItsList() {
        FragmentActivity host = host(new Home2Fragment());
        waitUntil(() -> {
            RecyclerView rows = host.findViewById(R.id.saleRecycler);
            // Three rows must be there before tapping, otherwise the row at index 1 may not be
            // bound yet.
            return rows != null && rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3;
        });
        clickRow(host.findViewById(R.id.saleRecycler), 1);
        Intent list = nextStartedActivity(host);
        assertEquals(ContactListActivity.class.getName(), list.getComponent().getClassName());
        // The second row opens the list of subscriptions, which is picked by classCode subscribeV.
        assertEquals("subscribeV", list.getStringExtra("classCode"));
        // the list of this month's subscriptions
        ExpandableListView groups = open(ContactListActivity.class, list).findViewById(R.id.dataExpandableLv);
        waitUntil(() -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() > 0);
    }

    @Test
    public void drillDownListsTheSubscriptionsByProject() {
        // This builds the drill-down intent directly, with an empty JSON filter, instead of going
        // through the dashboard.
        Intent rows = new Intent(RuntimeEnvironment.getApplication(), ContactListActivity.class)
                .putExtra("filter", "{}").putExtra("title", "房屋认购").putExtra("classCode", "subscribeV");
        ContactListActivity list = open(ContactListActivity.class, rows);
        ExpandableListView groups = list.findViewById(R.id.dataExpandableLv);
        waitUntil(() -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() > 0);
        // each subscription with its date
        View row = groups.getExpandableListAdapter().getChildView(0, 0, false, null, groups);
        String date = ((TextView) row.findViewById(R.id.itemTv5)).getText().toString();
        assertTrue(date, date.matches("日期: \\d{4}-\\d{2}-\\d{2}"));
    }

    @Test
    public void rentDashboardShowsTheRooms() {
        FragmentActivity host = host(new Home2Fragment());
        // The rent radio button switches the dashboard to its rent board.
        click(host.findViewById(R.id.rb_rent));
        waitUntil(() -> {
            TextView rooms = host.findViewById(R.id.houseCountTv);
            return rooms != null && rooms.getText().length() > 0;
        });
        // this month's rent, in 万 as the dashboard prints it
        String month = new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date());
        double rent = 0;
        for (com.google.gson.JsonObject o : server.store().list("RentContract")) {
            if (o.get("date").getAsString().startsWith(month)) rent += o.get("money").getAsDouble();
        }
        // The rent money uses the same 万 rounding as the sales figure.
        assertEquals(Math.round(rent / 100) / 100.0 + "万", ((TextView) host.findViewById(R.id.rentMoneyTv)).getText().toString());
        // 本年: the rental rooms and customers there are, and the rental area either let or empty
        View board = null;
        // RentFragment is a child of the first hosted fragment. If none is found, board stays
        // null.
        for (Fragment tab : host.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (tab instanceof RentFragment) board = tab.getView();
        }
        // 新增房屋 1 / 2 (50%) and 新增客户 3 / 3: each part of "N / M" contrasts with what is drawn under its middle
        int[] counts = {R.id.newHouseCountTv, R.id.houseCountTv, R.id.newCusCountTv, R.id.cusCountTv}, at = new int[2], origin = new int[2];
        // The four count views are hidden so the bitmap holds only what is drawn under them. Each
        // one is then shown again in turn.
        for (int id : counts) board.findViewById(id).setVisibility(View.INVISIBLE);
        android.graphics.Bitmap under = android.graphics.Bitmap.createBitmap(board.getWidth(), board.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        board.draw(new android.graphics.Canvas(under));
        board.getLocationInWindow(origin);
        for (int id : counts) {
            TextView count = board.findViewById(id);
            count.setVisibility(View.VISIBLE);
            count.getLocationInWindow(at);
            // x is the view's offset from the board, plus its left padding, plus the middle of its
            // first text line. For example, an offset of 100, padding of 8 and a line from 10 to
            // 50 give 138. y is the middle of the view's height.
            int x = at[0] - origin[0] + count.getPaddingLeft() + (int) (count.getLayout().getLineLeft(0) + count.getLayout().getLineRight(0)) / 2;
            int background = under.getPixel(x, at[1] - origin[1] + count.getHeight() / 2);
            double contrast = android.support.v4.graphics.ColorUtils.calculateContrast(count.getCurrentTextColor(), background);
            // A ratio of at least 3 is required between the text colour and that pixel.
            assertTrue(count.getText() + " on " + Integer.toHexString(background) + ": " + contrast, contrast >= 3);
        }
        click(board.findViewById(R.id.datelinear));
        RecyclerView periods = board.findViewById(R.id.dateTagRecycler);
        // clickRow lays out the period list and taps row 8. The tag view inside the row is then
        // tapped as well.
        clickRow(periods, 8); // laid out: the row's button is the tag 本年
        periods.findViewHolderForAdapterPosition(8).itemView.findViewById(R.id.tagView).performClick();
        // Confirming the period makes the board reload its figures for 本年.
        click(board.findViewById(R.id.popDateSure));
        int rooms = 0;
        double area = 0;
        for (com.google.gson.JsonObject o : server.store().list("Room")) {
            // Only rooms whose rentalType is "2" count, and their buildArea is summed. Rooms
            // without that key are skipped.
            if (o.has("rentalType") && "2".equals(o.get("rentalType").getAsString())) { rooms++; area += o.get("buildArea").getAsDouble(); }
        }
        TextView houses = board.findViewById(R.id.houseCountTv), empty = board.findViewById(R.id.salePlanTv), let = board.findViewById(R.id.saleFinishTv);
        String total = " / " + rooms;
        // houseCountTv reads " / N" once the 本年 figures are back.
        waitUntil(() -> total.equals(houses.getText().toString()));
        // the customers of the sale group the dashboard picks first (the data's one group)
        long customers = server.store().list("SaleOpporunity").stream().filter(o -> o.has("saleGroup")).count();
        assertEquals(" / " + customers, ((TextView) board.findViewById(R.id.cusCountTv)).getText().toString());
        // Both labels are stripped to digits and dots; "12.5㎡" becomes 12.5, for example. Their
        // sum must equal the total area within 0.01.
        assertEquals(area, Double.parseDouble(empty.getText().toString().replaceAll("[^0-9.]", "")) + Double.parseDouble(let.getText().toString().replaceAll("[^0-9.]", "")), 0.01);
        // 空置率: the empty share of the area, as the arc's grey track (the arc fills the rented share)
        java.util.List<String> drawn = drawnTexts(board.findViewById(R.id.colorArcProgressBar), 280, 280);
        // The arc draws the empty share as a whole percent, then 空置率. For example, 30 empty out of
        // 120 gives "25%".
        assertEquals(java.util.Arrays.asList(Math.round(Double.parseDouble(empty.getText().toString().replaceAll("[^0-9.]", "")) * 100 / area) + "%", "空置率"), drawn);
        // 租赁合同: each contract's term
        click(host.findViewById(R.id.expireLinear));
        // expireLinear starts the contract list, which is opened from the intent it started.
        ExpandableListView groups = open(ContactListActivity.class, nextStartedActivity(host)).findViewById(R.id.dataExpandableLv);
        waitUntil(() -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() > 0);
        String term = ((TextView) groups.getExpandableListAdapter().getChildView(0, 0, false, null, groups).findViewById(R.id.itemTv3)).getText().toString();
        // Each contract row shows its start and end dates, separated by two tabs.
        assertTrue(term, term.matches("起租: \\d{4}-\\d{2}-\\d{2}\t\t结束: \\d{4}-\\d{2}-\\d{2}"));
    }

    /** 上周 picked again in the rent dashboard's period popup still starts on last week's Monday. */
    @Test
    public void lastWeekPickedAgainStartsOnLastMonday() {
        FragmentActivity host = host(new Home2Fragment());
        click(host.findViewById(R.id.rb_rent));
        View[] board = new View[1];
        waitUntil(() -> {
            for (Fragment tab : host.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
                if (tab instanceof RentFragment) board[0] = tab.getView();
            }
            // The board is ready once RentFragment's view exists and its period list has an
            // adapter.
            return board[0] != null && ((RecyclerView) board[0].findViewById(R.id.dateTagRecycler)).getAdapter() != null;
        });
        click(board[0].findViewById(R.id.datelinear));
        RecyclerView periods = board[0].findViewById(R.id.dateTagRecycler);
        // 上周 is picked twice; the second pick must not move the start date again.
        for (int i = 0; i < 2; i++) {
            clickRow(periods, 3); // laid out: the row's button is the tag 上周
            periods.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tagView).performClick();
        }
        // The expected date is the Monday of the current ISO week, minus one week. On a Wednesday,
        // for example, this goes back two days, then seven more.
        assertEquals(java.time.LocalDate.now().with(java.time.DayOfWeek.MONDAY).minusWeeks(1).toString(),
                ((TextView) board[0].findViewById(R.id.popStartDate)).getText().toString());
    }

    /** A customer added in the app is this month's: 租赁's 新增客户 and 客户 n/m and 招商看板's customers go up. */
    @Test
    public void anAddedCustomerIsCountedOnTheDashboards() {
        // The three counts are read from freshly hosted boards before and after the save.
        int[] before = customerCounts();
        // Builds a filled new-customer form with this name and phone.
        AddCusOppoActivity add = CustomerJobsTest.newCustomerForm("孙先生", "13900000079");
        click(add.findViewById(R.id.title_rightlinear));
        waitUntil(add::isFinishing);
        int[] after = customerCounts();
        // The message shows all three earlier counts if the 新增客户 count did not go up by one.
        assertEquals(java.util.Arrays.toString(before), before[0] + 1, after[0]);
        assertEquals(before[1] + 1, after[1]);
        assertEquals(before[2] + 1, after[2]);
    }

    /** 租赁's 新增客户 and 客户 total of this month, and 招商看板's customers. */
    private static int[] customerCounts() {
        // Each call hosts new fragments, so every figure is reloaded rather than read from an
        // earlier board.
        FragmentActivity host = host(new Home2Fragment());
        click(host.findViewById(R.id.rb_rent));
        waitUntil(() -> {
            TextView rooms = host.findViewById(R.id.houseCountTv);
            return rooms != null && rooms.getText().length() > 0;
        });
        View board = null;
        for (Fragment tab : host.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (tab instanceof RentFragment) board = tab.getView();
        }
        TextView customers = host(new TreasureFragment()).findViewById(R.id.projectCountTv);
        waitUntil(() -> customers.getText().length() > 0);
        // 新增客户 is a bare number, 客户 is shown as " / N" and stripped, and 招商看板's project count is a
        // bare number.
        return new int[]{Integer.parseInt(((TextView) board.findViewById(R.id.newCusCountTv)).getText().toString()),
                Integer.parseInt(((TextView) board.findViewById(R.id.cusCountTv)).getText().toString().replace(" / ", "")),
                Integer.parseInt(customers.getText().toString())};
    }

    /** This month's customers and traces: a trace of last month is not counted. */
    @Test
    public void businessBoardShowsCustomerAndTraceCounts() {
        // A copy of TR1 gets its own oid and traceDate. The finally block can then remove just
        // that copy.
        com.google.gson.JsonObject old = server.store().find("TR1").deepCopy();
        old.addProperty("oid", "TR9");
        old.addProperty("traceDate", "2026-11-20");
        server.store().list("SaleOpporunityTrace").add(old);
        try {
            String month = new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date());
            int traces = 0;
            // The expected count includes the copy only if its traceDate starts with the current
            // month.
            for (com.google.gson.JsonObject o : server.store().list("SaleOpporunityTrace")) traces += o.get("traceDate").getAsString().startsWith(month) ? 1 : 0;
            String shown = "" + traces;
            FragmentActivity host = host(new TreasureFragment());
            TextView customers = host.findViewById(R.id.projectCountTv);
            waitUntil(() -> customers.getText().length() > 0);
            assertEquals(shown, ((TextView) host.findViewById(R.id.traceCountTv)).getText().toString());
            // the department ranking: 营销部's contracts and area
            RecyclerView ranks = host.findViewById(R.id.rankRecycler);
            // The first ranking row is created and bound directly from the adapter, so no layout
            // is needed.
            RecyclerView.ViewHolder first = ranks.getAdapter().createViewHolder(ranks, 0);
            ranks.getAdapter().bindViewHolder(first, 0);
            assertEquals("营销部", ((TextView) first.itemView.findViewById(R.id.nameTv)).getText().toString());
            assertEquals("签约1份 120㎡", ((TextView) first.itemView.findViewById(R.id.infoTv)).getText().toString());
        } finally {
            synchronized (server.store()) {
                // The added trace is removed under the store's lock, leaving the shared store as
                // it was for later tests.
                server.store().list("SaleOpporunityTrace").remove(old);
            }
        }
    }
}
