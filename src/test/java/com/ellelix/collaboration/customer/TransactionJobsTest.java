/*
 * Tests TranscationFragment's menu of seven entries and the screens they open: the row-number list
 * in ReserveActivity, the voucher lists in BookVourcherActivity, and the NewChooseHouseActivity
 * form that creates or edits a row number. Rows are read by creating and binding view holders,
 * then compared with the server store's records. drag and longPressRow supply touch input. A row
 * number added to the store is removed in a finally block while holding the store's lock. Saves
 * are detected by counting RowNumber records before and after, or by the form finishing.
 */
package com.ellelix.collaboration.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.tools.CustomerChooseActivity;
import com.ellelix.collaboration.activity.transcation.BookVourcherActivity;
import com.ellelix.collaboration.activity.transcation.NewChooseHouseActivity;
import com.ellelix.collaboration.activity.transcation.ReserveActivity;
import com.ellelix.collaboration.adapter.PhoneContactAdapter;
import com.ellelix.collaboration.fragment.TranscationFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Transactions (交易, menu 20): the permitted transaction lists and the transaction form. */
public class TransactionJobsTest extends CustomerTest {

    @Before
    public void logIn() {
        loginAsTest();
    }

    private static void waitForItems(RecyclerView list) {
        // The adapter is checked for null first, because each list attaches it only after its data
        // arrives.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void rowNumberAndBookingListsShowTheirVouchers() {
        FragmentActivity host = host(new TranscationFragment());
        RecyclerView menu = host.findViewById(R.id.listRecycler);
        // The menu must offer exactly seven entries; row 0 opens the row-number list and row 2 the
        // bookings.
        assertEquals(7, menu.getAdapter().getItemCount());
        clickRow(menu, 0);
        ReserveActivity rows = openNext(host, ReserveActivity.class);
        RecyclerView list = rows.findViewById(R.id.listRecycler);
        waitForItems(list);
        // a row number is titled by its opportunity's customer
        java.util.Set<String> customers = new java.util.HashSet<>();
        for (com.google.gson.JsonObject c : server.store().list("Customer")) customers.add(c.get("name").getAsString());
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each holder is created with its position's own view type, so rows of different types
            // bind correctly.
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(row, i);
            String title = ((android.widget.TextView) row.itemView.findViewById(R.id.itemTv1)).getText().toString();
            // Every row's title must be the name of some customer in the store, and the title is
            // the failure message.
            assertTrue(title, customers.contains(title));
        }
        clickRow(menu, 2);
        BookVourcherActivity bookings = openNext(host, BookVourcherActivity.class);
        waitForItems(bookings.findViewById(R.id.listRecycler));
    }

    /** Entries 2 to 6 open their own screens, each listing its own bills titled by their rooms. */
    @Test
    public void eachEntryListsItsOwnBills() {
        FragmentActivity host = host(new TranscationFragment());
        RecyclerView menu = host.findViewById(R.id.listRecycler);
        // Each pair holds an entry's screen title and the store class of its records; entry i sits
        // at menu row i + 1.
        String[][] entries = {{"选房管理", "ChooseHouse"}, {"诚意认购", "BookingVoucher"}, {"房屋认购", "SubscribeVoucher"}, {"房屋签约", "SaleContract"}, {"保留管理", "SaleRoomReserve"}};
        for (int i = 0; i < 5; i++) {
            clickRow(menu, i + 1);
            // the entry's name, and the screen it opens (选房's is 选房管理, 保留's 保留管理)
            assertTrue(entries[i][0].startsWith(((TextView) menu.findViewHolderForAdapterPosition(i + 1).itemView.findViewById(R.id.itemTv)).getText().toString()));
            Intent next = nextStartedActivity(host);
            assertEquals(entries[i][0], next.getStringExtra("title"));
            // i % 4 is 0 only for i = 0 and i = 4 (选房管理 and 保留管理), which open ReserveActivity; i =
            // 1 to 3 open BookVourcherActivity.
            RecyclerView list = (i % 4 != 0 ? open(BookVourcherActivity.class, next) : open(ReserveActivity.class, next)).findViewById(R.id.listRecycler);
            waitForItems(list);
            java.util.List<String> shown = new java.util.ArrayList<>(), bills = new java.util.ArrayList<>();
            for (int j = 0; j < list.getAdapter().getItemCount(); j++) {
                RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(j));
                list.getAdapter().bindViewHolder(row, j);
                // Each row is reduced to "room date", built from itemTv1 and itemTv6.
                shown.add(((TextView) row.itemView.findViewById(R.id.itemTv1)).getText() + " " + ((TextView) row.itemView.findViewById(R.id.itemTv6)).getText());
            }
            for (com.google.gson.JsonObject o : server.store().list(entries[i][1])) bills.add(o.getAsJsonObject("room").get("name").getAsString() + " " + o.get("date").getAsString());
            // Both lists are sorted, so the screen's order does not matter; only the same bills
            // are required.
            java.util.Collections.sort(shown);
            java.util.Collections.sort(bills);
            assertEquals(entries[i][0], bills, shown);
        }
    }

    /** 排号 reloads when pulled down with a finger at its top, and is at its last page when pulled up at its end. */
    @Test
    public void rowNumberListIsPulledWithAFinger() {
        FragmentActivity host = host(new TranscationFragment());
        clickRow(host.findViewById(R.id.listRecycler), 0);
        ReserveActivity rows = openNext(host, ReserveActivity.class);
        RecyclerView list = rows.findViewById(R.id.listRecycler);
        waitForItems(list);
        int before = settled();
        drag(rows, list, 100);
        // A pull down of 100 at the top must make exactly one new request.
        assertEquals(before + 1, settled());
        drag(rows, list, -100);
        // A pull up at the end must only report the last page.
        waitForToast("已经是最后一页了");
    }

    /** A deleted 排号 leaves its list, not the row long-pressed while the delete's reply was on its way. */
    @Test
    public void deletedRowNumberIsTheRowRemoved() {
        // RN9 is a copy of RN1 added under the store's lock, so the list holds two rows and the
        // wrong one could be deleted.
        com.google.gson.JsonObject copy = server.store().find("RN1").deepCopy();
        copy.addProperty("oid", "RN9");
        synchronized (server.store()) {
            server.store().list("RowNumber").add(copy);
        }
        try {
            FragmentActivity host = host(new TranscationFragment());
            clickRow(host.findViewById(R.id.listRecycler), 0);
            RecyclerView list = openNext(host, ReserveActivity.class).findViewById(R.id.listRecycler);
            java.util.List<com.ellelix.collaboration.bean.ContractInfoBean.ContractBean> rows = ((PhoneContactAdapter) list.getAdapter()).getData();
            // Needs RN9 and at least one other row, so the test can long-press a second row during
            // the delete.
            waitUntil(() -> rows.stream().anyMatch(r -> "RN9".equals(r.getOid())) && rows.size() > 1);
            int copied = 0;
            while (!"RN9".equals(rows.get(copied).getOid())) copied++;
            // The other row is position 1 when RN9 is first, and position 0 otherwise.
            com.ellelix.collaboration.bean.ContractInfoBean.ContractBean other = rows.get(copied == 0 ? 1 : 0);
            longPressRow(list, copied);
            // R.id.right in the long-press pop-up is the delete entry, which asks for confirmation
            // next.
            click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.right));
            // the stand-in holds its reply while the store is held
            synchronized (server.store()) {
                click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_sure));
                longPressRow(list, rows.indexOf(other));
            }
            waitForToast("删除成功！");
            // After the reply, the other row must remain and RN9 must be gone, even though the
            // other row was pressed last.
            assertTrue(rows.contains(other));
            assertTrue(rows.stream().noneMatch(r -> "RN9".equals(r.getOid())));
        } finally {
            synchronized (server.store()) {
                server.store().list("RowNumber").remove(copy);
            }
        }
    }

    private static void longPressRow(RecyclerView list, int position) {
        // Measures 1080 px wide and at most 4000 px high, then lays out at a height of at least 1
        // px, so holders exist for the rows that fit. A row beyond that height has no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, Math.max(list.getMeasuredHeight(), 1));
        list.findViewHolderForAdapterPosition(position).itemView.performLongClick();
    }

    @Test
    public void newRowNumberNeedsACustomer() {
        FragmentActivity host = host(new TranscationFragment());
        clickRow(host.findViewById(R.id.listRecycler), 0);
        ReserveActivity rows = openNext(host, ReserveActivity.class);
        click(rows.findViewById(R.id.addIv));
        NewChooseHouseActivity form = openNext(rows, NewChooseHouseActivity.class);
        // The form is ready once either its container has children or its field list has an
        // adapter.
        waitUntil(() -> ((android.view.ViewGroup) form.findViewById(R.id.containerLinear)).getChildCount() > 0
                || ((RecyclerView) form.findViewById(R.id.listRecycler)).getAdapter() != null);
        int before = count("RowNumber");
        // Save is tapped until the empty-customer toast appears, because the form may ignore taps
        // before it is ready.
        waitUntil(() -> {
            click(form.findViewById(R.id.title_rightlinear));
            return "客户不可为空！".equals(lastToast());
        });
        // The rejected save must leave the RowNumber count unchanged.
        assertEquals(before, count("RowNumber"));
    }

    @Test
    public void editedRowNumberIsSaved() {
        // Opens the form directly to modify RN1, using the same extras that the list would pass.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), NewChooseHouseActivity.class)
                .putExtra("classCode", "RowNumber").putExtra("titleName", "排号")
                .putExtra("oprStatus", "修改").putExtra("oid", "RN1");
        NewChooseHouseActivity form = open(NewChooseHouseActivity.class, edit);
        waitUntil(() -> ((RecyclerView) form.findViewById(R.id.listRecycler)).getAdapter() != null
                && ((RecyclerView) form.findViewById(R.id.listRecycler)).getAdapter().getItemCount() > 0);
        click(form.findViewById(R.id.title_rightlinear));
        // A successful save ends with the form finishing.
        waitUntil(form::isFinishing);
    }

    @Test
    public void newRowNumberIsSavedForThePickedCustomer() {
        FragmentActivity host = host(new TranscationFragment());
        clickRow(host.findViewById(R.id.listRecycler), 0);
        ReserveActivity rows = openNext(host, ReserveActivity.class);
        click(rows.findViewById(R.id.addIv));
        NewChooseHouseActivity form = openNext(rows, NewChooseHouseActivity.class);
        RecyclerView fields = form.findViewById(R.id.listRecycler);
        // The customer field is found by the form key customer$$customer$$name.
        String customer = "customer$$customer$$name";
        waitUntil(() -> fields.getAdapter() != null && formRow(fields, customer) != null);
        click(formRow(fields, customer));
        Intent pick = nextStartedActivity(form);
        CustomerChooseActivity chooser = open(CustomerChooseActivity.class, pick);
        // the chooser lists nothing until a search (or a pull, or a filter) asks for the customers
        ((EditText) chooser.findViewById(R.id.searchEt)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView customers = chooser.findViewById(R.id.customerLv);
        waitForSomeRows(customers, 1);
        // Clicking a row's itemLinear picks that one customer and sets the chooser's result.
        click(customers.getAdapter().getView(0, null, customers).findViewById(R.id.itemLinear));
        shadowOf(form).receiveResult(pick, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // the picked customer's details rebind the rows as they land: tap the date row as it is laid out now
        shadowOf(Looper.getMainLooper()).idle();
        formRow(fields, "date").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        int before = count("RowNumber");
        click(form.findViewById(R.id.title_rightlinear));
        // Waits for either a new record or a toast containing 不可空; the assert then fails with that
        // toast if a required field was empty.
        waitUntil(() -> count("RowNumber") == before + 1 || (lastToast() != null && lastToast().contains("不可空")));
        assertEquals(lastToast(), before + 1, count("RowNumber"));
        // listed first, with its queue number and fee (the form's 排号 fields)
        RecyclerView list = open(ReserveActivity.class, rows.getIntent()).findViewById(R.id.listRecycler);
        waitForItems(list);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        String number = ((android.widget.TextView) row.itemView.findViewById(R.id.itemTv4)).getText().toString();
        // The queue number must read 实际排号: followed by digits, and the fee must be 20000.
        assertTrue(number, number.matches("实际排号:\\d+"));
        assertEquals("20000", ((android.widget.TextView) row.itemView.findViewById(R.id.itemTv5)).getText().toString());
    }
}
