/*
 * Shows a full-screen customer list that slides in from the bottom and slides out before it
 * closes. onCreate inflates the layout, titles it and sizes the window to the screen minus the
 * status bar. showCustomers shows the dialog, attaches an adapter over the given items, and on a
 * row tap reports that item to the caller and dismisses. The overridden show and dismiss both
 * animate contentView, so they rely on onCreate having run, which the first show triggers.
 */
package com.ellelix.collaboration.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.api.InputCallback;
import app.api.OnCheckedListener;

import com.ellelix.airport.R;
import com.ellelix.collaboration.adapter.CustomerCheckAdapter;
import com.ellelix.collaboration.bean.CustomerCheckBean;
import com.ellelix.collaboration.utils.SlideAnimationUtils;
import com.ellelix.collaboration.utils.StatusBarUtils;

import java.util.List;

public class CustomerSelectDialog extends Dialog {
    private Context context;
    private ListView listView;
    private View contentView;
    public CustomerSelectDialog(Context context) {
        // Uses the full_dialog style when no theme is given.
        this(context, R.style.full_dialog);
    }

    public CustomerSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void dismiss() {
        Animation out = SlideAnimationUtils.loadSlideOut(getContext(),
                Gravity.BOTTOM);
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Calls Dialog.dismiss directly, because calling this class's dismiss here would
                // start another slide-out instead of closing.
                CustomerSelectDialog.super.dismiss();
            }
        });
        contentView.startAnimation(out);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = LayoutInflater.from(context).inflate(R.layout.lv_saleoppodetail, null);
        setContentView(contentView);
        TextView textView = (TextView) contentView.findViewById(R.id.popTitle);
        textView.setText("客户列表:");
        listView = (ListView) contentView.findViewById(R.id.oppoLv);
        applyFullScreenSize(context);
    }

    @Override
    public void show() {
        super.show();
        Animation in = SlideAnimationUtils.loadSlideIn(getContext(),
                Gravity.BOTTOM);
        contentView.startAnimation(in);
    }

    private void applyFullScreenSize(Context context) {
        // Neither back nor an outside tap closes this dialog, so in this code picking an item is
        // the way out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth();
        // Height leaves room for the status bar. For example, a 1920-pixel display with a 72-pixel
        // status bar gives 1848.
        p.height = d.getHeight() - StatusBarUtils.getStatusBarHeight(context);
        getWindow().setAttributes(p);
    }

    public void showCustomers(OnCheckedListener listener, List<CustomerCheckBean.ResultBean> items, InputCallback callback) {
        // show must come first because it triggers onCreate, which creates listView before the
        // adapter is set on it.
        show();
        CustomerCheckAdapter adapter = new CustomerCheckAdapter(context, items, callback);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same items list the adapter was built from, so the tapped
                // row maps straight to its bean.
                listener.onChecked(items.get(position));
                dismiss();
            }
        });
    }

}
