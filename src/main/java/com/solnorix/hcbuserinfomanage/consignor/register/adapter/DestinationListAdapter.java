/*
 * Lists destination entries held as id strings and shows each one as full place names from the
 * region service. An entry is either one place id or an origin and a destination id separated by a
 * comma, shown as origin->destination. When enabled, each row's delete button removes its entry
 * from the list the caller passed in and refreshes the rows.
 */
package com.solnorix.hcbuserinfomanage.consignor.register.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnorix.hcbuserinfomanage.R;
import com.solnorix.plugincommons.region.RegionServiceHolder;

import java.util.List;

public class DestinationListAdapter extends BaseAdapter {
	/**
	 * Kept by reference, so deletions made here change the caller's list too.
	 */
	private final List<String> mDestinationIds;
	private final Context mContext;
	
	//是否启用删除功能 默认启用
	private boolean mEnableDelete = true;
	
	public DestinationListAdapter(List<String> destinationIds,Context context) {
		mDestinationIds = destinationIds;
		mContext = context;
	}
	
	public DestinationListAdapter(List<String> destinationIds,Context context,boolean enableDelete) {
		mDestinationIds = destinationIds;
		mContext = context;
		mEnableDelete = enableDelete;
	}

	@Override
	public int getCount() {
		return mDestinationIds == null ? 0 : mDestinationIds.size();
	}

	@Override
	public Object getItem(int position) {
		return mDestinationIds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(mContext, R.layout.destination_list_item, null);
			holder.destination = (TextView) convertView.findViewById(R.id.destinationTextView);
			holder.delete = (ImageView) convertView.findViewById(R.id.deleteDestination);
			convertView.setTag(holder);
		}
		else {
			holder = (Holder) convertView.getTag();
		}
		String id = mDestinationIds.get(position);
		// For example, "12,34;" splits into "12" and "34;", and the semicolon is stripped so the
		// destination parses as 34. On a parse error the stack trace is printed and the row's text
		// is not set.
		String[] ids = id.split(",");
		if (ids.length > 1) {
			try {
				long originId = Long.parseLong(ids[0]);
				long destinationId = Long.parseLong(ids[1].replace(";", ""));
				holder.destination.setText(RegionServiceHolder.regionService.
						getFullPlaceName(originId).concat("->").
						concat(RegionServiceHolder.regionService.
								getFullPlaceName(destinationId)));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		else {
			// A single id without a comma is parsed directly, outside the try block.
			long placeId = Long.parseLong(id);
			holder.destination.setText(RegionServiceHolder.regionService.getFullPlaceName(placeId));
		}

		if (mEnableDelete) {
			holder.delete.setVisibility(View.VISIBLE);
		}else{
			holder.delete.setVisibility(View.GONE);
		}

		// Rebound on every bind so the captured position matches the row now shown. The listener
		// stays attached even when the button is hidden.
		holder.delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDestinationIds.remove(position);
				DestinationListAdapter.this.notifyDataSetChanged();
			}
		});
		return convertView;
	}
	
	static class Holder {
		public TextView destination;
		public ImageView delete;
	}

}
