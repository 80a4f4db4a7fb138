/*
 * Two-pane picker with a left and a right list of BfpValueObject, in a dialog sized as fractions
 * of the screen. Tapping a left row records it in selectedLeft, reports it through the left
 * InputCallback and redraws the left list, so the chosen row gets a white background. Tapping a
 * right row likewise reports through the right callback. Both adapters are built over the dialog's
 * own leftItems and rightItems, which the setters clear and refill in place before notifying.
 * setLeftItems also empties the right pane.
 */
package com.ellelix.collaboration.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import app.api.InputCallback;

import com.ellelix.airport.R;
import com.ellelix.collaboration.adapter.ListAdapterBase;
import com.ellelix.collaboration.adapter.CommonViewHolder;
import com.ellelix.collaboration.bean.BfpValueObject;

import java.util.ArrayList;
import java.util.List;

public class TwoPaneDialog extends Dialog {
    /**
     * Defaults that the only constructor always overwrites.
     */
    double widthRatio =  2.0 / 3;
    double heightRatio = 0.8;
    ListView leftList;
    ListView rightList;
    private ListAdapterBase leftAdapter;
    private ListAdapterBase rightAdapter;
    private InputCallback leftListener;
    private InputCallback rightListener;
    private Context context;

    /**
     * width and height are fractions of the screen. For example, 0.5 and 0.8 on a 1080x1920
     * display give a 540x1536 dialog.
     */
    public TwoPaneDialog(Context context, double width, double height) {
        super(context);
        this.context = context;
        this.widthRatio = width;
        this.heightRatio = height;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_repair_dialog);
        applyDialogSize(context);

        leftList = (ListView) findViewById(R.id.leftLv);
        rightList = (ListView)findViewById(R.id.rightLv);

        leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Until a left listener is set, taps are ignored entirely, including the
                // selection.
                if (leftListener != null) {
                    selectedLeft = leftItems.get(position);
                    leftListener.onResult(position, selectedLeft);
                    // Rebinding every row lets convert recolour both the previously selected row
                    // and the new one.
                    leftAdapter.notifyDataSetChanged();
                }
            }
        });
        rightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (rightListener!= null) {
                    selectedRight = rightItems.get(position);
                    rightListener.onResult(position, selectedRight);
                    rightAdapter.notifyDataSetChanged();
                }
            }
        });

        // Built over leftItems itself, and the setters refill that same list and then notify this
        // adapter.
        leftAdapter = new ListAdapterBase<BfpValueObject>(context, leftItems, R.layout.dialog_morelist_item) {
            @Override
            public void convert(CommonViewHolder holder, BfpValueObject vo) {
                CheckBox checkBox = (CheckBox) holder.findView(R.id.dialog_morelist_item_box);
                checkBox.setFocusable(false);
                // The checkbox only displays text. Making it non-focusable and non-clickable lets
                // the tap reach the ListView's item click listener.
                checkBox.setClickable(false);
                // Clears the compound drawables around the text.
                checkBox.setCompoundDrawables(null,null,null,null);
                // Uses BfpValueObject equality: the selected row gets white and every other row
                // gets bg. Setting one of the two on each bind keeps recycled rows from showing a
                // stale colour.
                if(vo.equals(selectedLeft)){
                    checkBox.setBackgroundResource(R.color.white);
                }else{
                    checkBox.setBackgroundResource(R.color.bg);
                }
                checkBox.setText(vo.getName());
            }
        };
        leftList.setAdapter(leftAdapter);

        rightAdapter = new ListAdapterBase<BfpValueObject>(context, rightItems, R.layout.dialog_morelist_item) {
            @Override
            public void convert(CommonViewHolder holder, BfpValueObject vo) {
                CheckBox checkBox = (CheckBox) holder.findView(R.id.dialog_morelist_item_box);
                checkBox.setFocusable(false);
                checkBox.setClickable(false);
                checkBox.setCompoundDrawables(null,null,null,null);
                checkBox.setText(vo.getName());
            }
        };
        rightList.setAdapter(rightAdapter);
    }

    private void applyDialogSize(Context context) {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * widthRatio); // 宽度为屏幕宽度乘以widthRatio
        p.height = (int) (d.getHeight() * heightRatio); // 高度为屏幕高度乘以heightRatio
        getWindow().setAttributes(p);
    }

    /**
     * Set only by a row tap, and null until the first one.
     */
    private BfpValueObject selectedLeft = null;
    private BfpValueObject selectedRight = null;

    private List<BfpValueObject> leftItems = new ArrayList<BfpValueObject>();
    private List<BfpValueObject> rightItems = new ArrayList<BfpValueObject>();

    /**
     * Null just empties the list. Call this after the dialog has been created, because
     * rightAdapter is built in onCreate and is notified here without a null check.
     */
    public void setRightItems(List<BfpValueObject> dictionaries ) {
        rightItems.clear();
        if(dictionaries != null) rightItems.addAll(dictionaries);
        rightAdapter.notifyDataSetChanged();
    }

    public void setRightListener(InputCallback rightListener) {
        this.rightListener = rightListener;
    }

    /**
     * The adapter notifies are null-checked here, so this may be called before the dialog is
     * shown, and onCreate then binds whatever is in leftItems. The right pane is emptied so it
     * never shows items left over from an earlier left list.
     */
    public void setLeftItems(List<BfpValueObject> dictionaries) {
        leftItems.clear();
        if (dictionaries != null) leftItems.addAll(dictionaries);
        if (leftAdapter != null) leftAdapter.notifyDataSetChanged();
        rightItems.clear();
        if (rightAdapter != null) rightAdapter.notifyDataSetChanged();
    }

    public void setLeftListener(InputCallback leftListener) {
        this.leftListener = leftListener;
    }
}
