/*
 * Builds the home screen: a title bar that shows the current company, a pager of six DataFragment
 * pages, and a radio group of period tabs kept in step with the pager. Companies come from the
 * application-wide list, or from the object store when that list is null, and they fill the
 * company popup that the title's left button opens. Picking a company in that popup saves its id
 * and name to preferences and passes the bean to MainActivity. Whenever the tab changes, and on
 * each resume, the current index is written to preferences under "tabIndex".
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
import android.widget.TextView;

import app.api.ItemClickListener;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.adapter.PagesAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.fragment.home.DataFragment;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.ObjectStore;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.weight.LazyViewPager;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener, ItemClickListener,RadioGroup.OnCheckedChangeListener {

    private View rootView;

    private Context context;
    private View titleLeftLinear,titleRightLinear;
    private TextView titleLeft,titleText;
    private List<CompanyBean> companies;
    private LazyViewPager viewPager;
    private RadioGroup radioGroup;
    private DataFragment dataFragment;
    private Bundle bundle;

    private List<Fragment> fragments=new ArrayList<>();
    /**
     * Index of the selected page and tab, from 0 to 5. Both change listeners and onResume write it
     * to preferences.
     */
    private int currentTab=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context=getActivity();
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        companies=new ArrayList<>();
        companies.clear();
        // The stored "c.rim" object is used only when the application-wide company list is null.
        companies.addAll(BaseApplication.companys==null?(ArrayList) ObjectStore.loadObject("c.rim"):BaseApplication.companys);
        initViews();
        return rootView;
    }

    private void initViews(){
        titleLeftLinear=rootView.findViewById(R.id.title_leftlinear);
        titleLeftLinear.setOnClickListener(this);
        titleRightLinear=rootView.findViewById(R.id.title_rightlinear);
        titleRightLinear.setVisibility(View.GONE);
        titleLeft=(TextView)rootView.findViewById(R.id.title_left);
        titleLeft.setBackgroundResource(R.mipmap.topbtn_menu);
        titleText=(TextView)rootView.findViewById(R.id.title_Text);
        // The saved company name is shown only when at least one company is loaded; otherwise the
        // default title text is used.
        if(companies !=null&&companies.size()>0){
            String companyName=PrefUtils.get(context,"companyName","首页");
            LogUtil.logWarn("公司的名称:",companyName);
            titleText.setText(companyName);
        }else{
            titleText.setText("首页");
        }


        radioGroup=(RadioGroup)rootView.findViewById(R.id.home_radiogroup);
        radioGroup.setOnCheckedChangeListener(this);

        viewPager=(LazyViewPager)rootView.findViewById(R.id.home_viewpager);
        fragments.clear();
        // Six pages, one per tab. Each DataFragment gets its position as the "index" argument, so
        // page i and tab i share the same number.
        for(int i=0;i<6;i++){
            dataFragment=new DataFragment();
            bundle=new Bundle();
            bundle.putInt("index",i);
            dataFragment.setArguments(bundle);
            fragments.add(dataFragment);
        }
        // Uses the child fragment manager because the pages are nested inside this fragment.
        viewPager.setAdapter(new PagesAdapter(getChildFragmentManager(), fragments));
        viewPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Maps the page position to its radio button. If checking a button changes the
                // selection, onCheckedChanged fires as well, selects the same page again and
                // writes the same index.
                switch (i){
                    case 0:
                        radioGroup.check(R.id.home_rb_thisyear);
                        currentTab=0;
                        break;
                    case 1:
                        radioGroup.check(R.id.home_rb_lastyear);
                        currentTab=1;
                        break;
                    case 2:
                        radioGroup.check(R.id.home_rb_thisquarter);
                        currentTab=2;
                        break;
                    case 3:
                        radioGroup.check(R.id.home_rb_lastquarter);
                        currentTab=3;
                        break;
                    case 4:
                        radioGroup.check(R.id.home_rb_thismonth);
                        currentTab=4;
                        break;
                    case 5:
                        radioGroup.check(R.id.home_rb_lastmonth);
                        currentTab=5;
                        break;
                }
                PrefUtils.put(context,"tabIndex",currentTab);
            }
        });
        // Selects the first tab. When this changes the checked button, onCheckedChanged shows page
        // 0 and stores tabIndex 0.
        radioGroup.check(R.id.home_rb_thisyear);

    }

    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_leftlinear:
			// The popup is anchored at the title line and uses this fragment as its item listener,
			// so a pick arrives in onMyItemClick.
			AppUiUtils.showMenuPopup(context, rootView.findViewById(R.id.titleLine), this, companies);
			break;

		default:
			break;
		}

	}
    @Override
    public void onMyItemClick(AdapterView<?> parent, View view, int position,
                              long id) {
        // The clicked row's tag must hold a CompanyBean. Its id and name are saved before
        // MainActivity rebuilds the view, so initViews shows this name as the title next time. The
        // context must be a MainActivity.
        CompanyBean companyBean= (CompanyBean) view.getTag();
        PrefUtils.put(context,"companyId",companyBean.getOid());
        PrefUtils.put(context,"companyName",companyBean.getName());
        ((MainActivity)context).resetView(companyBean,"首页");
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The reverse of the page listener. For example, checking the last-month button moves the
        // pager to page 5 and stores 5.
        switch (checkedId){
            case R.id.home_rb_thisyear:
                viewPager.setCurrentItem(0);
                currentTab=0;
                break;
            case R.id.home_rb_lastyear:
                viewPager.setCurrentItem(1);
                currentTab=1;
                break;
            case R.id.home_rb_thisquarter:
                viewPager.setCurrentItem(2);
                currentTab=2;
                break;
            case R.id.home_rb_lastquarter:
                viewPager.setCurrentItem(3);
                currentTab=3;
                break;
            case R.id.home_rb_thismonth:
                viewPager.setCurrentItem(4);
                currentTab=4;
                break;
            case R.id.home_rb_lastmonth:
                viewPager.setCurrentItem(5);
                currentTab=5;
                break;
        }
        PrefUtils.put(context,"tabIndex",currentTab);
    }

    @Override
    public void onResume() {
        // Writes the current index again on resume, so the stored value matches this fragment's
        // tab when it returns to view.
        PrefUtils.put(context,"tabIndex",currentTab);
        super.onResume();
    }

    @Override
    public Handler getHandler() {
        // Gives no message handler; nothing in this fragment starts a request that replies through
        // one.
        return null;
    }
}
