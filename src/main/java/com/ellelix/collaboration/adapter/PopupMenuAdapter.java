/*
 * Fills a popup grid menu in which each cell shows a menu name, an icon-font glyph and an unread
 * badge. The menu name maps to a key through nameToKey, and that key maps to a code through
 * nameToCode. The code decides both whether the cell is the selected one, by comparing it with
 * selectedName, and which icon iconMap supplies, with R.string.iconOther as the fallback. getView
 * inflates a fresh cell on every call.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.weight.MsgView;

import java.util.List;
import java.util.Map;

public class PopupMenuAdapter extends BaseAdapter {

    private String selectedName="";
    private List<MenuBean> menus = null;
    private Context context = null;
    private Map<String, Integer> iconMap = null;
    /**
     * Reused across getView calls: it first holds the display name, then the looked-up code.
     */
    private String currentName = null;
    private Typeface typeface=null;

    private Map<String, String> nameToCode=null;
    private Map<String,String> nameToKey=null;

    /**
     * nameToCode and nameToKey are raw Maps assigned to typed fields, so their contents are not
     * type-checked here. getView expects String keys and values.
     */
    public PopupMenuAdapter(String selectedName, List<MenuBean> menus, Map<String, Integer> iconMap, Typeface typeface, Context context, Map nameToCode, Map nameToKey) {
        this.selectedName = selectedName;
        this.menus = menus;
        this.context = context;
        this.iconMap = iconMap;
        this.nameToKey = nameToKey;
        this.nameToCode = nameToCode;
        this.typeface = typeface;
    }

    @Override
    public int getCount() {
        if (menus != null) {
            return menus.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return menus.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = LayoutInflater.from(context).inflate(R.layout.popup_grid_item, null);
        TextView textView = (TextView) view.findViewById(R.id.otherMenuName);
        TextView image = (TextView) view.findViewById(R.id.otherMenuImage);
        // The icon is a text glyph, so it needs this typeface to render. setText below takes a
        // string resource id.
        image.setTypeface(typeface);
        MsgView circle= (MsgView) view.findViewById(R.id.circle);
        currentName = menus.get(i).getName();
        textView.setText(currentName);
        String enName = nameToKey.get(currentName);
        // A name missing from either map leaves the code null, so the cell is drawn unselected.
        currentName = nameToCode.get(enName);
        // The selected cell draws both icon and label in blue; every other cell uses two gray
        // shades.
        if(currentName != null&&currentName.equals(selectedName)){
            int iconId=R.string.iconOther;
            if(iconMap.get(currentName)!=null){
                iconId=iconMap.get(currentName);
            }
            image.setText(iconId);
            image.setTextColor(context.getResources().getColor(R.color.blue));//字体图标为蓝色
            textView.setTextColor(context.getResources().getColor(R.color.blue));//文字为蓝色
        }else{
            int iconId=R.string.iconOther;
            if(iconMap.get(currentName)!=null){
                iconId=iconMap.get(currentName);
            }
            image.setText(iconId);//设置字体图标
            image.setTextColor(context.getResources().getColor(R.color.graytv2));//字体图标为浅灰色
            textView.setTextColor(context.getResources().getColor(R.color.graytv));//文字为浅灰色
        }
        LogUtil.logWarn("消息数量"+menus.get(i).getUnReadCount(),"消息是否显示"+menus.get(i).isNewsMessage());
        // Logged just above, then the badge shows the unread count padded with two spaces on each
        // side. INVISIBLE keeps the badge's layout space when no message is flagged.
        if (menus.get(i).isNewsMessage()) {
            circle.setVisibility(View.VISIBLE);
            circle.setMsgBackground(context.getResources().getColor(R.color.msgred), 18);
            circle.setText("  "+menus.get(i).getUnReadCount()+"  ");
        }else {
            circle.setVisibility(View.INVISIBLE);
        }
        return view;
    }
}
