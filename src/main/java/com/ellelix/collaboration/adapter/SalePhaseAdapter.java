/*
 * Draws a vertical stage timeline in which each row has a name, a connector above, a circle and a
 * connector below. A reached row (isState true) is drawn blue and the others gray. Each connector
 * then turns gray if the neighbouring row on that side is unreached, so a line is blue only when
 * both stages it joins are reached. The first row hides its top connector and the last row hides
 * its bottom one.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.SalePhaseBean;
import com.ellelix.collaboration.weight.CircleView;

import java.util.List;

public class SalePhaseAdapter extends ListAdapterBase<SalePhaseBean>{
    /**
     * Holds only the views of the row being bound; convert reassigns them on every call.
     */
    private TextView phaseNameView,topImgView,bottomImgView;
    private CircleView centerCircle;

    public SalePhaseAdapter(Context context, List<SalePhaseBean> data) {
        super(context, data, R.layout.salephase);
    }



    @Override
    public void convert(CommonViewHolder holder,SalePhaseBean item) {
        phaseNameView= (TextView) holder.findView(R.id.phaseName);
        topImgView= (TextView) holder.findView(R.id.topImg);
        centerCircle= (CircleView) holder.findView(R.id.centerImg);
        bottomImgView= (TextView) holder.findView(R.id.bottomImg);
        // A null item leaves the row's views unchanged.
        if(item!=null){
            phaseNameView.setText(item.getName());
            //状态
            if(item.isState()){
                phaseNameView.setTextColor(context.getResources().getColor(R.color.blue));
                topImgView.setBackgroundColor(context.getResources().getColor(R.color.blue));
                bottomImgView.setBackgroundColor(context.getResources().getColor(R.color.blue));
                centerCircle.setColorId(R.color.blue);
            }else{
                phaseNameView.setTextColor(context.getResources().getColor(R.color.blacktv2));
                topImgView.setBackgroundColor(context.getResources().getColor(R.color.bg2));
                bottomImgView.setBackgroundColor(context.getResources().getColor(R.color.bg2));
                centerCircle.setColorId(R.color.bg2);
            }
            if (holder.getPosition() == 0) {//顶部
                topImgView.setVisibility(View.INVISIBLE);
            }else{
                topImgView.setVisibility(View.VISIBLE);
            }
            if(holder.getPosition() == items.size() - 1){//底部
                bottomImgView.setVisibility(View.INVISIBLE);
            }else{
                bottomImgView.setVisibility(View.VISIBLE);
            }

            // These checks run after the colour block so they override it. With states true, true,
            // false: row 0 keeps a blue bottom; row 1 keeps a blue top but its bottom turns gray
            // because row 2 is unreached; row 2 is already gray.
            if((holder.getPosition() <= items.size() - 2) && (items.get(holder.getPosition() + 1).isState() == false)){
                bottomImgView.setBackgroundColor(context.getResources().getColor(R.color.bg2));
            }
            if((holder.getPosition() >=1) && (items.get(holder.getPosition() -1).isState()== false)){
                topImgView.setBackgroundColor(context.getResources().getColor(R.color.bg2));
            }

        }


    }

}
