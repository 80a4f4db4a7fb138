/*
 * Hosts one toilet-management fragment inside fragmentContainer. The fragment is chosen from the
 * code of the MenuBean passed as the "menu" intent extra. The known codes map to the report,
 * repair and material fragments, and any other code falls back to ChargebacksFragment.
 */
package com.ellelix.collaboration.washing.activity;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.washing.fragment.ChargebacksFragment;
import com.ellelix.collaboration.washing.fragment.MaterielFragment;
import com.ellelix.collaboration.washing.fragment.RepairFragment;
import com.ellelix.collaboration.washing.fragment.WashFixFragment;
import com.zhy.autolayout.AutoFrameLayout;

public class ToiletManagerActivity extends Base2Activity {

    private MenuBean menu = null;
    AutoFrameLayout fragmentContainer;
    private FragmentManager fragmentManager = null;
    private Fragment fragment = null;

    @Override
    protected void initView() {
        fragmentManager = getSupportFragmentManager();
        menu = (MenuBean) getIntent().getSerializableExtra("menu");
        // The intent must carry a "menu" extra; the codes are compared with the constant first, so
        // a null code takes the fallback branch.
        if ("CloudToiletReport".equals(menu.getCode())) {
            fragment = new WashFixFragment();
        } else if ("CloudToiletRepair".equals(menu.getCode())) {
            fragment = new RepairFragment();
        } else if ("CloudToiletMaterial".equals(menu.getCode())) {
            fragment = new MaterielFragment();
        } else {
            fragment = new ChargebacksFragment();
        }
        // replace rather than add keeps a single fragment in the container.
        fragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
    }

    @Override
    protected void afterInitView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_toilet_manager;
    }

    /**
     * Returns null because this screen starts no request that reports back through a handler.
     */
    @Override
    public Handler bindHandler() {
        return null;
    }
}
