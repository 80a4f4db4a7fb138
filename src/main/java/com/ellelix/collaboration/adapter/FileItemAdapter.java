/*
 * Binds each RecyclerImageBean into a layout_file_item row through the BaseRecyclerAdapter convert
 * hook and shows its image name. Every row shares one click listener, which reads the bean back
 * from the tapped view's tag and passes it, with the inherited context, to
 * FileUtils.openImageBean.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.utils.FileUtils;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;

import java.util.List;

/**
 * Lists file names. Tapping a name opens that item through FileUtils.
 */
public class FileItemAdapter extends BaseRecyclerAdapter<RecyclerImageBean> {

    public FileItemAdapter(Context context, List<RecyclerImageBean> list) {
        super(context, R.layout.layout_file_item,list);
    }

    @Override
    protected void convert(CommonViewHolder holder, RecyclerImageBean imageBean, int position) {
        final TextView textView = (TextView) holder.findView(R.id.fileNameTv);
        textView.setText(imageBean.getImgName());
        // The tag is keyed by the view id, so the shared listener can recover the bean. Rebinding
        // a recycled row replaces it with the current bean.
        textView.setTag(R.id.fileNameTv,imageBean);
        textView.setOnClickListener(itemClickListener);
    }
    /**
     * One listener instance serves all rows, because the bean comes from the tapped view rather
     * than from a captured position.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            FileUtils.openImageBean((RecyclerImageBean) view.getTag(R.id.fileNameTv), context);
        }
    };
}
