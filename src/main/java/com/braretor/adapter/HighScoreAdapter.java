/*
 * Shows high score entries as list rows and reuses recycled rows through a holder stored as each
 * row's tag. The constructor loads the level and language name arrays once. getView then uses an
 * entry's operation and level values as indexes into those arrays, prints the one-based rank and
 * the localized score label, and wires the row's menu button to the listener with that row's
 * position.
 */
package com.braretor.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jetmobile.jetmobile_lib.R;
import com.jetmobile.jetmobile_lib.model.HighScoreModel;

import java.util.List;

public class HighScoreAdapter extends ArrayAdapter<HighScoreModel> {

	private LayoutInflater inflater;
	private List<HighScoreModel> items;
	private onHighScoreAdapterListener listener;
	private Resources resources;
	/**
	 * Read by index in getView, so an entry whose operation or level is negative or not less than
	 * the array length throws ArrayIndexOutOfBoundsException.
	 */
	private String[] levelNames, languageNames;
	private int layoutResId;

	/**
	 * The same list goes to the superclass and into items, so getCount and getView read one list;
	 * resource is the row layout inflated for each new row.
	 */
	public HighScoreAdapter(Context context, int resource, List<HighScoreModel> list, onHighScoreAdapterListener listener) {
		super(context, resource, list);
		resources = context.getResources();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.layoutResId = resource;
		this.items = list;
		this.listener = listener;
		levelNames = resources.getStringArray(R.array.array_level_name);
		languageNames = resources.getStringArray(R.array.array_language);
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public HighScoreModel getItem(int position) {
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
		final ViewHolder holder;
		/** checks whether to inflate the row layout or reuse the recycled one **/
		if (v == null) {
			// Inflated with a null parent, so the row is not attached here; the list view attaches
			// the returned view itself.
			v = inflater.inflate(layoutResId, null);
			holder = new ViewHolder();

			// Row view ids come from the app's own resource class, while the name arrays and score
			// string come from the library's.
			holder.numberView = (TextView) v.findViewById(com.braretor.game_true_color.R.id.item_highscore_tv_number);
			holder.nameView = (TextView) v.findViewById(com.braretor.game_true_color.R.id.item_highscore_tv_name);
			holder.languageView = (TextView) v.findViewById(com.braretor.game_true_color.R.id.item_highscore_tv_language);
			holder.levelView = (TextView) v.findViewById(com.braretor.game_true_color.R.id.item_highscore_tv_level);
			holder.scoreView = (TextView) v.findViewById(com.braretor.game_true_color.R.id.item_highscore_tv_score);
			holder.menuButton = (ImageView) v.findViewById(com.braretor.game_true_color.R.id.item_highscore_btn_menu);
			/** sets the view objects **/
			v.setTag(holder);
		} else {
			/** gets the holder stored on the recycled row **/
			holder = (ViewHolder) v.getTag();
		}
		/** fills the row from the high score entry **/
		if (items.size() > 0) {
			// The guard above means an empty list returns the row as inflated or recycled, without
			// filling it.
			HighScoreModel data = items.get(position);
			// Rank is position plus one, so the first row shows 1 and the tenth shows 10.
			holder.numberView.setText(String.valueOf(position + 1));
			holder.nameView.setText(data.getName());
			holder.languageView.setText(languageNames[data.getOperation()]);
			holder.levelView.setText(levelNames[data.getLevel()]);
			holder.scoreView.setText(resources.getString(R.string.score) + ": " + data.getScore());
			// A new listener is set on every bind so a recycled button reports its current
			// position rather than that of the row it last showed.
			holder.menuButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					/** passes the menu button and row position to the listener **/
					listener.onHighScoreMenuClick(holder.menuButton, position);
				}
			});
		}
		return v;
	}

	/**
	 * Receives the tapped menu button view and the zero-based row position.
	 */
	public interface onHighScoreAdapterListener {
		public void onHighScoreMenuClick(View view, int pos);
	}

	/**
	 * Keeps the six row views found once at inflation so recycled rows skip findViewById.
	 */
	public class ViewHolder {
		TextView numberView, nameView, languageView, levelView, scoreView;
		ImageView menuButton;
	}
}
