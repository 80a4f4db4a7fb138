/*
 * Lists image entries by their rename or, failing that, their original name, and opens an image
 * when its name is tapped. In deletable mode, tapping an entry's delete icon removes it from the
 * adapter's own item list. Each listener reads its bean from a keyed tag on the tapped view,
 * because the view fields point at the row bound last.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.api.InputCallback;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.utils.FileUtils;

import java.util.List;

public class RecyclerImageAdapter2 extends ListAdapterBase<RecyclerImageBean> {

    public static RecyclerImageBean currentImage;
    public static InputCallback itemListener;
    public static List imageList;

    private View deleteIcon;
    private View nameView;

    public boolean deletable = false;

    public RecyclerImageAdapter2(Context context, List<RecyclerImageBean> data) {
        super(context, data, R.layout.listview_photoitem);
    }

    @Override
    public void convert(CommonViewHolder holder, RecyclerImageBean bean) {
        // An empty or null rename falls back to the image name.
        holder.setText2(R.id.photoitem_name, TextUtils.isEmpty(bean.getRename()) ? bean.getImgName() : bean.getRename());

        deleteIcon = holder.findView(R.id.deleteIv);
        nameView = holder.findView(R.id.photoitem_name);

        deleteIcon.setTag(R.id.deleteIv, bean);
        nameView.setTag(R.id.photoitem_name, bean);
        deleteIcon.setVisibility(deletable ? View.VISIBLE : View.GONE);
        if(deletable) {
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecyclerImageBean image3 = (RecyclerImageBean) v.getTag(R.id.deleteIv);
                    // Removal only touches the in-memory list, after which the whole list is
                    // redrawn.
                    items.remove(image3);
                    notifyDataSetChanged();
                }
            });
        }
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecyclerImageBean image3 = (RecyclerImageBean) v.getTag(R.id.photoitem_name);
                FileUtils.openImageBean(image3, context);
            }
        });

    }

    /**
     * Affects only rows bound afterwards, because no redraw is triggered here.
     */
    public void setDeletable(boolean deletable){
        this.deletable = deletable;
    }

}
