/*
 * Shows a title passed in the arguments and hosts a JobFragment in fragmentContainer. createView
 * reads "title" before inflating; initViews, run once the view fields are bound, hides the left
 * title area, shows the title and places a new JobFragment built with the same title. loadData
 * does nothing and getHandler returns null.
 */
package com.ellelix.collaboration.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.fragment.user.JobFragment;

public class TaskFragment extends Base2Fragment {

    LinearLayout titleLeftlinear;
    TextView titleText;
    TextView titleRight;
    LinearLayout titleRightlinear;
    FrameLayout fragmentContainer;
    private String title;
    private FragmentManager childFragmentManager;

    @Override
    public View createView(LayoutInflater inflater) {
        Bundle arguments = getArguments();
        // The fragment must be created with an arguments Bundle; a missing "title" entry leaves
        // title null.
        title = arguments.getString("title");
        return inflater.inflate(R.layout.fragment_task, null);
    }

    @Override
    protected void initViews(View view) {
        titleLeftlinear.setVisibility(View.GONE);
        titleText.setText(title);
        childFragmentManager = getChildFragmentManager();
        JobFragment jobFragment = new JobFragment(title);
        // replace removes whatever the container already holds, so the container ends with one
        // JobFragment.
        childFragmentManager.beginTransaction().replace(R.id.fragmentContainer,jobFragment).commit();
    }

    @Override
    public void loadData() {

    }

    @Override
    public Handler getHandler() {
        return null;
    }

}
