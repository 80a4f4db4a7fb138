/*
 * Builds one tag view per BaseVO for a FlowLayout and shows the entity's name. In editable mode
 * the delete icon shows, and tapping the text removes that entity from the tags list and asks the
 * layout to redraw with notifyDataChanged. getView reads editable each time it builds a view, so a
 * change only shows once the views are built again.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.weight.FlowAdapter;
import com.ellelix.collaboration.weight.FlowLayout;

import java.util.List;

public class TagAdapter extends FlowAdapter<BaseVO>{
    private Context context;
    private boolean editable;
    /**
     * The same list object given to the FlowAdapter constructor, so removals from it change what
     * the adapter holds.
     */
    private List<BaseVO>tags;
    public TagAdapter(List<BaseVO>tags, Context context) {
        super(tags);
        this.context=context;
        this.tags=tags;
    }
    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public View getView(FlowLayout parent, int position, BaseVO data) {
        View view= LayoutInflater.from(this.context).inflate(R.layout.layout_tagitem,parent,false);
        TextView textView=(TextView)view.findViewById(R.id.tv);
        // Keyed by R.id.tv so that the click handler, which reads the tag under the view's own id,
        // finds the entity again.
        textView.setTag(R.id.tv,data);
        View deleteView=view.findViewById(R.id.del);
        // When not editable the delete icon is hidden, the text is disabled and no click listener
        // is set.
        if(this.editable){
            deleteView.setVisibility(View.VISIBLE);
            textView.setEnabled(true);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseVO entity=(BaseVO)v.getTag(v.getId());
                    // Removes by equality, so if the list holds an equal entity earlier, that one
                    // is removed instead.
                    tags.remove(entity);
                    TagAdapter.this.notifyDataChanged();
                }
            });
        }else{
            deleteView.setVisibility(View.GONE);
            textView.setEnabled(false);
        }
        textView.setText(data.getName());
        // The root view also carries the entity, under the default tag.
        view.setTag(data);
        return view;
    }
}
