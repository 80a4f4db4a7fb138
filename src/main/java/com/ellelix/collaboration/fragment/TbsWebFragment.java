/*
 * Displays a document file in a TbsReaderView from the Tencent TBS SDK, with an optional
 * confirmation checkbox. onCreateView reads "filePath" and "checkRemark" from the arguments. A
 * non-empty remark shows the checkbox, and each change of its state is reported to the listener
 * held by the DocumentOpener singleton. The reader view is put at the front of the root layout
 * before DocumentOpener opens the file into it. onDestroyView stops the reader.
 */
package com.ellelix.collaboration.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.ellelix.airport.R;
import com.ellelix.collaboration.utils.DocumentOpener;
import com.tencent.smtt.sdk.TbsReaderView;

public class TbsWebFragment extends Fragment implements TbsReaderView.ReaderCallback{
	TbsReaderView readerView = null;
	ViewGroup rootLayout = null;
	CheckBox checkBox = null;
	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		View view = layoutInflater.inflate(R.layout.activity_tbs_web,null);
		rootLayout = (ViewGroup)view.findViewById(R.id.root);
		try {
			String filePath = getArguments().getString("filePath");
			checkBox = (CheckBox)view.findViewById(com.ellelix.airport.R.id.checkbox);
			String checkRemark = getArguments().getString("checkRemark");
			if (!TextUtils.isEmpty(checkRemark)) {
				checkBox.setText(checkRemark);
				checkBox.setVisibility(View.VISIBLE);
				checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// Both checking and unchecking are reported; once checked, the box is
						// hidden, so it cannot be unchecked again from this screen.
						DocumentOpener.getInstance().getListener().onResult(isChecked);
						if (isChecked) {
							checkBox.setVisibility(View.GONE);
						}
					}
				});
			}
			readerView = new TbsReaderView(getContext(),this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
			// The suffix test is case-sensitive: "deck.PPT" gets no weight, while "deck.ppt" gets
			// weight 1.
			if (filePath.endsWith(".pptx") || filePath.endsWith(".ppt")) {
				params.weight = 1;
			}
			// Index 0 places the reader ahead of any children the root layout already has.
			rootLayout.addView(readerView,0, params);
			DocumentOpener.getInstance().openDocument(filePath,readerView);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}

	@Override
	public void onCallBackAction(Integer integer, Object o, Object o1) {

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		readerView.onStop();
	}

}
