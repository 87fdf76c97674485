/*
 * Builds a popup of tappable rows. Each addActionItem turns an ActionItem into a TextView with its
 * icon on the left and appends it to the LinearLayout that is the popup's content. A tap reports
 * the row's position and action id to the listener, then dismisses the popup. The listener must be
 * set before the popup is shown, and show places the popup below the anchor.
 */
package com.jetmobile.jetmobile_lib.quickaction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A popup menu of ActionItems shown below an anchor; a tapped item is reported, then the popup
 * closes. Orientation 1 lists the items vertically, anything else horizontally.
 */
public class QuickAction extends PopupWindow {

	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}

	private final Context context;
	private final LinearLayout list;
	private final int padding;
	private OnActionItemClickListener listener;

	public QuickAction(Context context, int orientation) {
		super(context);
		this.context = context;
		// 8 dp converted to pixels; at density 2 this is 16 px, giving 64 px icons.
		padding = (int) (8 * context.getResources().getDisplayMetrics().density);
		list = new LinearLayout(context);
		list.setOrientation(orientation == 1 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
		setContentView(list);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// Being focusable and touchable outside lets a tap outside the popup close it.
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0xEE222222));
	}

	public void addActionItem(final ActionItem item) {
		// The child count before adding is the new row's position, so the first item is 0 and
		// positions follow insertion order.
		final int pos = list.getChildCount();
		Drawable icon = item.getIcon();
		// Sizes the caller's drawable in place, because setCompoundDrawables uses the bounds
		// already set on the drawable.
		icon.setBounds(0, 0, 4 * padding, 4 * padding);
		TextView view = new TextView(context);
		view.setCompoundDrawables(icon, null, null, null);
		view.setCompoundDrawablePadding(padding);
		view.setPadding(padding, padding, padding, padding);
		view.setGravity(Gravity.CENTER_VERTICAL);
		view.setTextColor(Color.WHITE);
		view.setText(item.getTitle());
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onItemClick(QuickAction.this, pos, item.getActionId());
				// The listener runs before dismiss, so it still sees the popup open.
				dismiss();
			}
		});
		list.addView(view);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		this.listener = listener;
	}

	public void show(View anchor) {
		showAsDropDown(anchor);
	}
}
