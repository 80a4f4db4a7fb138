/*
 * Binds sales opportunity rows inside swipe layouts and routes taps by state. In pick mode a tap
 * returns the opportunity to the calling activity; with a selectListener set it goes to that
 * listener; otherwise it opens the opportunity detail screen. When swiping is enabled, a long
 * press toggles an edit mode in which every row shows a checkbox and checkedItems collects the
 * ticked opportunities for the hosting CustomerFragment's popup. Views carry their row's item in
 * tags keyed by view id, so the shared listeners can tell which recycled row was touched.
 */
package com.ellelix.collaboration.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.SimpleSwipeListener;
import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.customer.CusOppoDetailActivity;
import com.ellelix.collaboration.activity.customer.DistributeActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CustomerBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.bean.StaffBean;
import com.ellelix.collaboration.fragment.CustomerFragment;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.PhoneActions;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.weight.BorderTextView;

import app.api.OnCheckedListener;

import java.util.ArrayList;
import java.util.List;

public class SaleOppoAdapter extends ListAdapterBase<SaleOppoBean> implements View.OnClickListener {
    /**
     * swipeLayout, districtTv, checkBox, phaseTv, itemLayout, opportunityVo, customer and sales
     * are scratch fields for the row currently in convert and are overwritten on each bind.
     */
    private SwipeLayout swipeLayout;
    private OnCheckedListener selectListener;
    private boolean editMode;
    private TextView districtTv;
    private SaleOppoBean selectedBean;
    private CheckBox checkBox;
    /**
     * Opportunities ticked in edit mode. Membership uses the bean's equals, through contains and
     * remove.
     */
    private ArrayList<SaleOppoBean> checkedItems = new ArrayList<>();
    private CustomerFragment fragment;
    /**
     * The row currently swiped open, or null.
     */
    private SwipeLayout openedSwipe;
    private BorderTextView phaseTv;
    private View itemLayout;
    private SaleOppoBean.SaleOpporunityVO opportunityVo;
    private Activity activity;
    private CustomerBean customer;
    private StaffBean sales;
    private boolean swipeEnabled = false;
    private boolean pickMode = false;
    // keep at most one row swiped open at a time
    private final SimpleSwipeListener rowSwipeListener = new SimpleSwipeListener() {
        @Override
        public void onStartOpen(SwipeLayout layout) {
            // Starting to open a row first closes the one recorded as open, so opening B while A
            // is open snaps A shut.
            if (openedSwipe != null && openedSwipe.getOpenStatus() == SwipeLayout.Status.Open) {
                openedSwipe.close();
                openedSwipe = null;
            }
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            // Only a row that actually reached the Open state is recorded.
            openedSwipe = null;
            if (layout.getOpenStatus() == SwipeLayout.Status.Open) {
                openedSwipe = layout;
            }
        }
    };

    public SaleOppoAdapter(Activity context, List<SaleOppoBean> items) {
        super(context, items, R.layout.layout_saleopporunity_list);
        this.activity = context;
    }

    @Override
    public void onClick(View v) {
        // The district label opens the distribution screen for the opportunity read from its tag.
        if (R.id.districtTv == v.getId()) {
            selectedBean = (SaleOppoBean) v.getTag(R.id.districtTv);
            Intent intent = new Intent(context, DistributeActivity.class);
            intent.putExtra("saleOpporunity", selectedBean);
            context.startActivity(intent);
        }
        // The click arrives after the checkbox has toggled, so isChecked is the new state: ticking
        // adds the row's bean and unticking removes it.
        if (v instanceof CheckBox) {
            selectedBean = (SaleOppoBean) v.getTag(com.ellelix.airport.R.id.checkbox);
            checkBox = (CheckBox) v;
            if (selectedBean != null) {
                if (checkBox.isChecked()) {
                    checkedItems.add(selectedBean);
                } else {
                    checkedItems.remove(selectedBean);
                }
            }
        }
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    public void setPickMode(boolean pickMode) {
        this.pickMode = pickMode;
    }

    public ArrayList<SaleOppoBean> getDataList() {
        // Returns a new list, so callers can change it without touching the adapter's rows.
        return new ArrayList<>(items);
    }

    @Override
    public void convert(CommonViewHolder holder, final SaleOppoBean item) {

        // Every item must carry addInfo with a value object. The customer and sales taken from it
        // may be null, and then the item's own plain strings are used instead.
        opportunityVo = item.getAddInfo().getValueObject();

        customer = opportunityVo.getCustomer();

        sales = opportunityVo.getSales();

        holder.setText2(R.id.cusName, customer!= null?customer.getName():item.getCustomer());

        holder.setText2(R.id.saleName, sales != null ? sales.getName() : item.getSales());

        String project = "";

        if (opportunityVo.getProject() != null) {
            project = "<font color=\"#666666\">" + opportunityVo.getProject().getName() + "</font><br/>";
        }

        TextView contactTv = (TextView) holder.findView(R.id.contact);

        if (!TextUtils.isEmpty(item.getCustomer$$contact())) {
            contactTv.setVisibility(View.VISIBLE);
            contactTv.setText(item.getCustomer$$contact());
        } else {
            contactTv.setVisibility(View.GONE);
        }

        // fromHtml followed by toString keeps only the text. The label reads as the project name,
        // a line break, then the opportunity name. Without a project it is the name alone, and a
        // null name adds nothing.
        holder.setText2(R.id.oppoName, Html.fromHtml(project + (TextUtils.isEmpty(opportunityVo.getName()) ? "" : opportunityVo.getName())).toString());

        holder.setText2(R.id.phaseName, item.getOpporunityLevel());

        phaseTv = (BorderTextView) holder.findView(R.id.phaseName);
        // The colour is looked up in levelColors by the item's level and then unboxed, so every
        // level shown needs an entry.
        phaseTv.setBackgroundColor(BaseApplication.levelColors.get(item.getOpporunityLevel()));

        // The link phone is preferred, then the office phone; otherwise the field is empty.
        String phone = "";
        if (!TextUtils.isEmpty(item.getCustomer$$linkTel())) {
            phone = item.getCustomer$$linkTel();
        } else if (!TextUtils.isEmpty(item.getCustomer$$officeTel())) {
            phone = item.getCustomer$$officeTel();
        }
        holder.setText2(R.id.phone, phone);

        // Tagging the phone view with its item lets the single click path dial the tapped row's
        // customer, not whichever row was bound last.
        holder.findView(R.id.phone).setTag(R.id.phone, item);

        holder.findView(R.id.phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedBean = (SaleOppoBean) v.getTag(R.id.phone);
                if (selectedBean != null) {
                    PhoneActions.callCustomer(activity, selectedBean);
                }
            }
        });

        holder.setText2(R.id.date, item.getFirstDate());

        districtTv = (TextView) holder.findView(R.id.districtTv);
        districtTv.setTag(R.id.districtTv, item);
        districtTv.setOnClickListener(this);

        checkBox = (CheckBox) holder.findView(com.ellelix.airport.R.id.checkbox);

        swipeLayout = (SwipeLayout) holder.findView(R.id.swipelayout);
        swipeLayout.setTag(R.id.swipelayout, item);
        swipeLayout.setSwipeEnabled(swipeEnabled);

        itemLayout = holder.findView(R.id.itemLinear);
        itemLayout.setTag(R.id.itemLinear, item);
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaleOppoBean opporunity = (SaleOppoBean) v.getTag(R.id.itemLinear);
                // Pick mode takes precedence over a selectListener. The result goes back with code
                // 121 on the activity's own intent, and then the activity finishes.
                if (pickMode) {
                    // return the picked opportunity to the calling activity
                    Activity activity = (Activity) context;
                    Intent intent = activity.getIntent();
                    intent.putExtra("saleOpporunity", opporunity);
                    activity.setResult(121, intent);
                    activity.finish();
                } else if (selectListener == null) {
                    LogUtil.logWarn("saleOpporunity", opporunity.getName());
                    Intent intent = new Intent(context, CusOppoDetailActivity.class);
                    // The project's oid and name are stored in preferences before the detail
                    // screen opens, but only when the opportunity has a project.
                    if (opporunity.getAddInfo() != null && opporunity.getAddInfo().getValueObject() != null &&
                            opporunity.getAddInfo().getValueObject().getProject() != null) {
                        PrefUtils.putString(context, "projectoid", opporunity.getAddInfo().getValueObject().getProject().getOid());
                        PrefUtils.putString(context, "projectName", opporunity.getAddInfo().getValueObject().getProject().getName());
                    }
                    intent.putExtra("saleOpporunity", opporunity);
                    context.startActivity(intent);
                } else {
                    selectListener.onChecked(opporunity);
                }
            }
        });

        // The long-press listener is attached only when no selectListener is set at bind time.
        if (selectListener == null) {
            itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (swipeEnabled) {
                        // long press toggles the multi-select mode
                        if (fragment != null) {
                            // Leaving edit mode shows the add button again and dismisses the
                            // fragment's popup. Entering it hides the add button, shows the
                            // district control and opens the popup for this adapter. In both cases
                            // notifyDataSetChanged rebinds every row, so the checkboxes appear or
                            // disappear.
                            if (editMode) {
                                editMode = false;
                                notifyDataSetChanged();
                                fragment.addIv.setVisibility(View.VISIBLE);
                                fragment.popupWindow.dismiss();
                            } else {
                                editMode = true;
                                notifyDataSetChanged();
                                fragment.addIv.setVisibility(View.GONE);
                                fragment.district.setVisibility(View.VISIBLE);
                                fragment.showPopup(SaleOppoAdapter.this);
                            }
                        }
                        // Consuming the long press stops it from also counting as a click. With
                        // swiping disabled it is not consumed.
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }

        if (editMode) {

            // Edit mode disables swiping and restores each recycled checkbox from checkedItems, so
            // a row shows ticked only when its bean is in the list.
            swipeLayout.setSwipeEnabled(false);

            checkBox.setVisibility(View.VISIBLE);

            checkBox.setChecked(checkedItems.contains(item));

            checkBox.setTag(com.ellelix.airport.R.id.checkbox, item);

            checkBox.setOnClickListener(this);

        } else {
            swipeLayout.setSwipeEnabled(swipeEnabled);

            checkBox.setVisibility(View.GONE);
            // keep at most one row swiped open at a time
            swipeLayout.removeSwipeListener(rowSwipeListener);
            // Removing before adding keeps a recycled SwipeLayout from collecting duplicate copies
            // of the listener.
            swipeLayout.addSwipeListener(rowSwipeListener);
        }
    }

    public void setSelectListener(OnCheckedListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setFragment(CustomerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Takes effect only as each row is next bound.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public ArrayList<SaleOppoBean> getCheckedItems() {
        return checkedItems;
    }

    /**
     * Replaces the list reference, so from then on the adapter adds and removes ticks on the
     * caller's list.
     */
    public void setCheckedItems(ArrayList<SaleOppoBean> checkedItems) {
        this.checkedItems = checkedItems;
    }
}
