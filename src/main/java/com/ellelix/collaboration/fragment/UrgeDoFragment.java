/*
 * Hosts a two-page pager of list fragments, one for division status 1 and one for status 2, kept
 * in step with a two-button radio group, plus a title-bar company menu. onCreateView copies the
 * global company list, clears the page list and calls initViews. initViews builds the pages, wires
 * the adapter and both listeners, then checks the first button. Swiping checks the matching
 * button, and checking a button moves the pager. Picking a company stores its id and name and asks
 * the host MainActivity to rebuild.
 */
package com.ellelix.collaboration.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import app.api.ItemClickListener;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.adapter.PagesAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.fragment.urge.JobListFragment;
import com.ellelix.collaboration.fragment.urge.NewUrgeListFragment;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.weight.LazyViewPager;

import java.util.ArrayList;
import java.util.List;

public class UrgeDoFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, ItemClickListener {
    private Bundle args;
    private List<CompanyBean> companyList = new ArrayList();
    private Context context;
    private Fragment currentFragment;
    private List<Fragment> fragmentList = new ArrayList();
    private RadioGroup radioGroup;
    private View rootView;
    private View titleLeftView;
    private LazyViewPager viewPager;

    private void initViews() {
        this.titleLeftView = this.rootView.findViewById(R.id.titleLeftLinear);
        this.titleLeftView.setOnClickListener(this);
        this.radioGroup = (RadioGroup) this.rootView.findViewById(R.id.urgedo_rg);
        this.radioGroup.setOnCheckedChangeListener(this);
        this.viewPager = (LazyViewPager) this.rootView.findViewById(R.id.fragment_urge_viewpager);
        // Builds exactly two pages: i=1 becomes page 0 and i=2 becomes page 1, each with its own
        // Bundle carrying i as divisionStatus, so page index is always divisionStatus minus one.
        for (int i = 1; i <= 2; i++) {
            // Older server API versions use the legacy job list page
            if (PrefUtils.getInt(this.context, "apiversion", 1) <= 6) {
                this.currentFragment = new JobListFragment();
            } else {
                this.currentFragment = new NewUrgeListFragment();
            }
            this.args = new Bundle();
            this.args.putInt("divisionStatus", i);
            this.currentFragment.setArguments(this.args);
            this.fragmentList.add(this.currentFragment);
        }
        this.viewPager.setAdapter(new PagesAdapter(getChildFragmentManager(), this.fragmentList));
        this.viewPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            @Override // com.ellelix.collaboration.weight.LazyViewPager.OnPageChangeListener
            public void onPageSelected(int position) {
                // Page 0 maps to the first button and page 1 to the second, matching the order the
                // pages were added above.
                if (position == 0) {
                    UrgeDoFragment.this.radioGroup.check(R.id.urgedo_js);
                }
                if (position == 1) {
                    UrgeDoFragment.this.radioGroup.check(R.id.urgedo_yf);
                }
            }
        });
        // Must follow setAdapter: checking the first button fires onCheckedChanged, which moves
        // the pager to page 0 and aligns the initial page with the selected button.
        this.radioGroup.check(R.id.urgedo_js);
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId != R.id.urgedo_js) {
            if (checkedId == R.id.urgedo_yf) {
                this.viewPager.setCurrentItem(1);
            }
        } else {
            this.viewPager.setCurrentItem(0);
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (v.getId() == R.id.titleLeftLinear) {
            // The popup is anchored to the title line, shows this fragment's copy of the company
            // list and reports the choice back through onMyItemClick.
            AppUiUtils.showMenuPopup(this.context, this.rootView.findViewById(R.id.titleLine), this, this.companyList);
        }
    }

    @Override // com.ellelix.collaboration.fragment.BaseFragment
    public Handler getHandler() {
        return null;
    }

    @Override // android.support.v4.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.context = getActivity();
        // Both lists are cleared before refilling because a fragment instance can outlive its
        // view; otherwise a recreated view would append two more pages and repeat companies.
        this.companyList.clear();
        this.companyList.addAll(BaseApplication.companys);
        this.fragmentList.clear();
        this.rootView = inflater.inflate(R.layout.fragment_urge_do, container, false);
        initViews();
        return this.rootView;
    }

    @Override // app.api.ItemClickListener
    public void onMyItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The clicked row's tag must hold a CompanyBean, and the host activity must be a
        // MainActivity, or the casts fail.
        CompanyBean selectedBean = (CompanyBean) v.getTag();
        PrefUtils.putString(this.context, "companyId", selectedBean.getOid());
        PrefUtils.putString(this.context, "companyName", selectedBean.getName());
        ((MainActivity) this.context).resetView(selectedBean, "催办");
    }
}
