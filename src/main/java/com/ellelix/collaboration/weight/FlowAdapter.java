package com.ellelix.collaboration.weight;

import android.view.View;

import java.util.List;

/**
 * Gives the views of a TagFlowLayout, one per item of a list.
 */
public abstract class FlowAdapter<T> {
    private final List<T> datas;
    private TagFlowLayout layout;

    public FlowAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Makes the layout showing this adapter build its views again. */
    public void notifyDataChanged() {
        if (layout != null) {
            layout.changeAdapter();
        }
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }
}
