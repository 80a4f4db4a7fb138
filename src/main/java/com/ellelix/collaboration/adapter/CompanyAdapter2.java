/*
 * Lists companies by name in a single text view per row and highlights one selected company. The
 * selected row gets a white background with blue text, and the others get the bg2 background with
 * blacktv3 text. Until a selection is set, no colours are applied at all.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.CompanyBean;

import java.util.List;

public class CompanyAdapter2 extends ListAdapterBase<CompanyBean>{
    private CompanyBean selectedCompany;

    public CompanyAdapter2(Context context, List<CompanyBean> list) {
        super(context, list, R.layout.stringlinear);
    }

    @Override
    public void convert(CommonViewHolder holder, CompanyBean item) {
        if (selectedCompany!=null){
            // The test is reference equality, so the selection must be the same object that is in
            // the list, not an equal copy.
            if (selectedCompany==item){
                holder.findView(R.id.itemTv).setBackgroundResource(R.color.white);
                holder.setTextColor2(R.id.itemTv, context.getResources().getColor(R.color.blue));
            }else{
                holder.findView(R.id.itemTv).setBackgroundResource(R.color.bg2);
                holder.setTextColor2(R.id.itemTv, context.getResources().getColor(R.color.blacktv3));
            }
        }
        holder.setText2(R.id.itemTv,item.getName());
    }
    /**
     * This only stores the selection; row colours change the next time rows are bound.
     */
    public void setSelectedCompany(CompanyBean selectedCompany) {
        this.selectedCompany = selectedCompany;
    }
}
