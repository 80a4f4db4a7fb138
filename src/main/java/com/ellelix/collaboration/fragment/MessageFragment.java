/*
 * Hosts the message screen under a company/project title. initViews makes the first company in
 * BaseApplication.saleCompanys the current one in preferences, clears the project, and places a
 * MsgContainerFragment in fragmentContainer. Tapping the title opens a company/project popup with
 * this fragment as listener, and each choice stores the project, retitles the bar and swaps in a
 * new MsgContainerFragment. context and childFragmentManager are set in createView and read by the
 * other methods, so those rely on createView having run first.
 */
package com.ellelix.collaboration.fragment;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.OnCheckedListener;

import com.ellelix.airport.R;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.fragment.message.MsgContainerFragment;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.PrefUtils;

import java.util.List;

public class MessageFragment extends Base2Fragment  implements OnCheckedListener {


    private View rootView = null;
    private FragmentManager childFragmentManager = null;
    private Fragment contentFragment = null;
    private List<CompanyBean> companies = null;
    private Context context = null;



    @Override
    public Handler getHandler() {
        return null;
    }

    @Override
    public void loadData() {

    }


    @Override
    public View createView(LayoutInflater inflater) {
        context = getActivity();
        childFragmentManager = getChildFragmentManager();
        rootView = inflater.inflate(R.layout.fragment_message, null);
        return rootView;
    }
    LinearLayout titlelinear;
    TextView title;
    @Override
    public void onChecked(Object o) {
        KeyValueBean keyValueBean = (KeyValueBean) o;

        // The chosen key and value become the current project; a key of "全部" titles the bar with
        // the stored company name, falling back to "客户".
        PrefUtils.putString(context, "projectoid", keyValueBean.getKey());
        PrefUtils.putString(context, "projectName", keyValueBean.getValue());
        LogUtil.logWarn("项目信息",keyValueBean.getKey()+"--"+keyValueBean.getValue());
        title.setText("全部".equals(keyValueBean.getKey())?PrefUtils.getString(context, "companyName", "客户"):keyValueBean.getValue());

        // A new container replaces the old one rather than updating it, so its content is built
        // again.
        contentFragment = new MsgContainerFragment();
        childFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, contentFragment)
                .commit();
    }

    public void onClick() {
        // Does nothing until the company list is available; the popup anchors on the titleLine
        // view.
        if(companies!=null)
            AppUiUtils.showCompanyProjectPopup(companies,context,rootView.findViewById(R.id.titleLine),true,this);

    }
    @Override
    protected void initViews(View v) {

        try {
            companies = BaseApplication.saleCompanys;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a non-empty list resets the selection; otherwise the stored company is kept and
        // shown in the title.
        if (companies != null &&companies.size()>0) {
            PrefUtils.putString(context, "companyId", companies.get(0).getOid());
            PrefUtils.putString(context, "companyName", companies.get(0).getName());
            PrefUtils.putString(context, "projectoid", "");
            PrefUtils.putString(context, "projectName", "");

        }
        title.setText(PrefUtils.getString(context, "companyName", ""));

        contentFragment = new MsgContainerFragment();

            childFragmentManager.beginTransaction()
                    .replace(R.id.fragmentContainer, contentFragment)
                    .commit();

    }
}
