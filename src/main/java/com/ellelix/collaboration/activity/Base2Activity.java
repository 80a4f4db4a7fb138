/*
 * Adds layout inflation, Butter Knife view binding and template hooks to BaseActivity. onCreate
 * sets getLayoutId as the content view, binds views, registers with BaseApplication, then runs
 * initView and afterInitView, whose exceptions are only logged; other failures finish the
 * activity. The unbinder is released in onDestroy, so subclasses must use bound views before
 * calling super.onDestroy.
 */
package com.ellelix.collaboration.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ellelix.airport.R;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.utils.LanguageConverter;

/**
 * Activity基类
 *
 */

public abstract class Base2Activity extends BaseActivity {
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(getLayoutId());
            unbinder = ButterKnife.bind(this);
            BaseApplication.addActivity(this);
            try {
                initView();
                afterInitView();
            } catch (Exception e) {
                e.printStackTrace();
            }


                // Runs after initView, so a title set there also passes through
                // LanguageConverter.toTraditional.
                TextView tv = ((TextView) findViewById(R.id.title_Text));
                if(tv != null){
                    tv.setText(LanguageConverter.toTraditional(tv.getText()+""));
                }

        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        BaseApplication.activitys.remove(this);
    }

    @Override
    protected void onDestroy() {
        // unbinder stays null when onCreate failed before binding.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    protected abstract void afterInitView();

    protected abstract int getLayoutId();

    @Override
    public abstract Handler bindHandler();

    protected abstract void initView();

}
