/*
 * Hosts one of several list fragments in R.id.fragmentContainer, chosen by the "code" intent
 * extra, under a title bar whose views the view binder assigns. initView hides the right title
 * area, picks the fragment, gives it a Bundle and commits a replace transaction. The left title
 * area closes the activity through onViewClicked. The network callbacks and afterInitView do
 * nothing.
 */
package com.ellelix.collaboration.activity.monthplan;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base3Activity;
import com.ellelix.collaboration.fragment.CustomerFragment;
import com.ellelix.collaboration.fragment.DepatmentMonthPlanFragment;
import com.ellelix.collaboration.fragment.SignInHistoryFragment;
import com.ellelix.collaboration.fragment.WorkContactBillFragment;
import com.ellelix.collaboration.fragment.message.SaleOpporunityMessageFragment;
import com.ellelix.collaboration.utils.PushNotificationHelper;
import com.zhy.autolayout.AutoLinearLayout;

public class EmptyFragmentActivity extends Base3Activity {

    AutoLinearLayout titleLeftlinear;
    TextView titleRight;
    AutoLinearLayout titleRightlinear;
    View titleLine;
    TextView titleLeft;
    TextView titleText;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_empty_fragment;
    }

    @Override
    protected void initView() {
        // type selects the fragment. conds is forwarded unchanged as the "conds" argument in every
        // branch except the sale opportunity one, which receives "type" instead.
        String type = getIntent().getStringExtra("code");
        String conds = getIntent().getStringExtra("conds");
        View titlelinear = findViewById(R.id.titlelinear);
        // Requires titleRightlinear to be bound already. INVISIBLE hides the area but keeps its
        // space in the title bar.
        titleRightlinear.setVisibility(View.INVISIBLE);
        if ("MessageCenterPlan".equals(type)) {
            Fragment fragment = new DepatmentMonthPlanFragment();
            Bundle bundle = new Bundle();
            bundle.putString("conds", conds);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
        } else if (PushNotificationHelper.pushMessageTypes.contains(type) || (type != null && type.endsWith("SaleOpporunityMsg"))) {
            titlelinear.setVisibility(View.VISIBLE);
            String title = getIntent().getStringExtra("title");
            titleText.setText(title);
            Fragment fragment = new SaleOpporunityMessageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
        }else if ("TreasureReprotCustomerFragment".equals(type)) {
            Fragment fragment = new CustomerFragment();
            Bundle bundle = new Bundle();
            bundle.putString("conds", conds);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
        }else if ("TreasureReprotWorkContactBillFragment".equals(type)) {

                Fragment fragment = new WorkContactBillFragment();
                Bundle bundle = new Bundle();
                bundle.putString("conds", conds);
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
        }else if ("EmployeeSignInManage".equals(type)) {
                Fragment fragment = new SignInHistoryFragment();
            Bundle bundle = new Bundle();
            bundle.putString("conds", conds);
            fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
        }
    }

    @Override
    protected void afterInitView() {

    }

    @Override
    public void onRequestSuccess(Message msg) {

    }

    @Override
    public void onRequestFail(Message msg) {

    }


    /**
     * Receives clicks from both title areas through the binder's listeners. Only the left area has
     * a case, which finishes the activity; clicks on the right area fall through.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
        }
    }

}
