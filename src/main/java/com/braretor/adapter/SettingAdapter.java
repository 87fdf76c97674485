/*
 * Shows a settings list in which each entry is either a group header or a selectable item. One row
 * layout serves both kinds. getView reuses rows through a holder in the view tag, and setLayout
 * shows only the sub-layout that fits the entry. Item icons come from itemIcons by list position,
 * not from the entry, so the list order must match that array. Taps on items report their position
 * to the listener.
 */
package com.braretor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jetmobile.jetmobile_lib.R;
import com.jetmobile.jetmobile_lib.model.SettingModel;

import java.util.List;

public class SettingAdapter extends ArrayAdapter<SettingModel> {
	private LayoutInflater inflater;
	private List<SettingModel> items;
	private OnSettingAdapterSelectedListener listener;
	private int layoutResId;
	/**
	 * Indexed by row position, where 0 means no icon; there are 19 entries, so a non-group row at
	 * position 19 or later throws ArrayIndexOutOfBoundsException.
	 */
	private final int[] itemIcons = new int[] { 0, R.drawable.btn_user_normal,
			com.braretor.game_true_color.R.drawable.btn_color_normal, R.drawable.btn_highscore_normal,
			R.drawable.btn_hint_on_off, R.drawable.btn_settings_on_off, 0,
			R.drawable.btn_android_normal, R.drawable.btn_android_normal, 0,
			R.drawable.btn_android_on_off, R.drawable.btn_android_on_off,
			R.drawable.btn_star_normal, R.drawable.btn_mail_normal,
			R.drawable.btn_share_normal, R.drawable.btn_request_normal,
			R.drawable.btn_heart_normal, R.drawable.btn_info_normal,
			R.drawable.btn_leave_normal};

	/**
	 * The same list goes to the superclass and into items, so counts and rows come from one list.
	 */
	public SettingAdapter(Context context, int layoutResourceId,
			List<SettingModel> objects, OnSettingAdapterSelectedListener listener) {
		super(context, layoutResourceId, objects);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.layoutResId = layoutResourceId;
		this.items = objects;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public SettingModel getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		/**
		 * The ViewHolder pattern speeds up listview performance by
		 * reference to the ViewHolder class,where each instance of them
		 * represents one row.
		 */
		final ViewHolder viewHolder;
		/** checks whether to inflate the row layout or reuse the recycled one **/
		if (v == null) {
			// Inflated with a null parent; the list view attaches the returned row.
			v = inflater.inflate(layoutResId, null);
			viewHolder = new ViewHolder();

			// Both the group and data sub-layouts are found for every new row because a recycled
			// row may later show either kind.
			viewHolder.dataLayout = (LinearLayout) v
					.findViewById(R.id.item_settings_layout_data);
			viewHolder.groupLayout = (LinearLayout) v
					.findViewById(R.id.item_settings_layout_group);
			viewHolder.contentView = (TextView) v
					.findViewById(R.id.item_settings_content);
			viewHolder.imageView = (TextView) v
					.findViewById(R.id.item_settings_image);
			viewHolder.groupView = (TextView) v
					.findViewById(R.id.item_settings_group);
			/** sets the view objects **/
			v.setTag(viewHolder);
		} else {
			/** gets the holder stored on the recycled row **/
			viewHolder = (ViewHolder) v.getTag();
		}
		/** fills the row from the setting entry **/
		if (items.size() > 0) {
			SettingModel dataTmp = items.get(position);
			// Group rows get a click handler that only clears the header's background, so taps on
			// a header never reach the listener.
			if (dataTmp.isGroup()) {
				viewHolder.groupLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						viewHolder.groupLayout.setBackgroundResource(0);
					}

				});
				viewHolder.groupView.setText(dataTmp.getmContent());
				// Flag 0 hides the data part and shows the header, undoing the state a recycled
				// item row may still have.
				viewHolder.setLayout(0);
			} else {
				// A zero entry skips the call and leaves whatever background the view already has.
				if (itemIcons[position] != 0) {
					viewHolder.imageView
							.setBackgroundResource(itemIcons[position]);
				}
				viewHolder.contentView.setText(dataTmp.getmContent());
				viewHolder.dataLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The position counts group rows too, so the first item after a header at
						// position 0 reports 1.
						listener.onSettingAdapterSelected(position);
					}
				});
				viewHolder.setLayout(1);
			}
		}
		return v;
	}

	/**
	 * Implemented by the owner of the list to act on a tapped item's position.
	 */
	public interface OnSettingAdapterSelectedListener {
		public void onSettingAdapterSelected(int pos);
	}
	/** Holds the views of one settings row **/
	public class ViewHolder {
		private TextView groupView;
		private LinearLayout groupLayout;
		private TextView contentView, imageView;
		private LinearLayout dataLayout;

		/**
		 * Flag 0 shows only the group header; any other value shows only the data part.
		 */
		public void setLayout(int flag) {
			if (flag == 0) {
				dataLayout.setVisibility(View.GONE);
				groupLayout.setVisibility(View.VISIBLE);
			} else {
				dataLayout.setVisibility(View.VISIBLE);
				groupLayout.setVisibility(View.GONE);
			}
		}
	}
}
