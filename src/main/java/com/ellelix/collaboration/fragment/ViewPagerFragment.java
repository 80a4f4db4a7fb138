package com.ellelix.collaboration.fragment;

import android.support.v4.app.Fragment;

/**
 * A ViewPager page told each time it is shown to or hidden from the user once its view exists,
 * so it can load its data then.
 */
public class ViewPagerFragment extends Fragment {

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() != null) {
            setUserVisible(isVisibleToUser);
        }
    }

    protected void setUserVisible(boolean isVisibleToUser) {
    }
}
