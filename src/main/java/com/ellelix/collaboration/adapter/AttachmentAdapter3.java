/*
 * Shows attachment beans as list rows, each with the file name and a read marker. A tap goes to an
 * outside InputCallback when one is set, and otherwise to FileUtils.openAttachment. getView reuses
 * recycled rows through a holder kept in the row's plain tag. It also stores the row's bean under
 * keyed tags, so the click handler can recover the tapped bean later.
 */
package com.ellelix.collaboration.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.InputCallback;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.AttachmentBean;
import com.ellelix.collaboration.utils.FileUtils;

import java.util.List;

public class AttachmentAdapter3 extends BaseAdapter {

	private Context context = null;
	/**
	 * Overwritten on every getView call, so it holds whichever bean was bound last; the click
	 * handler reloads the tapped bean from the view tag before using it.
	 */
	private AttachmentBean selectedAttachment;
	private List<AttachmentBean> attachments;


	public InputCallback listener = null;


	public AttachmentAdapter3(List<AttachmentBean> data, Context context) {
		this.attachments = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		if (attachments != null) {
			return attachments.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return attachments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup group) {
		AttachmentHolder holder = null;
		if (convertView == null) {
			// Inflated with no parent, which is what the lint suppression covers; a recycled row
			// skips this and reuses its cached holder.
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_photoitem, null);
			holder = new AttachmentHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.photoitem_name);
			holder.readedView = (ImageView) convertView.findViewById(R.id.readedIv);
			convertView.setTag(holder);
		} else {
			holder = (AttachmentHolder) convertView.getTag();
		}


		selectedAttachment = attachments.get(position);
		convertView.setTag(R.layout.listview_photoitem, selectedAttachment);


		holder.nameView.setText(selectedAttachment.getFileName());
		holder.readedView.setVisibility(selectedAttachment.isReaded() ? View.VISIBLE : View.GONE);
		convertView.setTag(R.id.photoitem_name, selectedAttachment);

		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				selectedAttachment = (AttachmentBean) v.getTag(R.id.photoitem_name);

				if (listener != null){
					// An outside callback receives code 100 with the bean, and setting one
					// replaces the default open action.
					listener.onResult(100, selectedAttachment);
				} else{
					FileUtils.openAttachment(selectedAttachment, context);
				}

			}
		});

		return convertView;
	}

	public void setListener(InputCallback callback) {
		this.listener = callback;
	}

	private static final class AttachmentHolder {
		private TextView nameView;
		private ImageView readedView;
	}
}
