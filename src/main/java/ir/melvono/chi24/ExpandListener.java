/*
 * Toggles a group's view between full and reduced height on click. The clicked view's tag holds
 * the group index, and the group's type records the state: 1 for full, 0 for reduced.
 */
package ir.melvono.chi24;

import android.view.View;
import android.widget.LinearLayout.LayoutParams;

class ExpandListener implements View.OnClickListener {
	final TagsActivity activity;
	int position;
	// each row's listener keeps its own row's full height
	int height;

	ExpandListener(TagsActivity activity) {
		this.activity = activity;
		position = -1;
	}

	@Override
	public void onClick(View v) {
		position = Integer.valueOf(v.getTag().toString());
		LayoutParams l = null;

		if (activity.groups.get(position).getType() == 1) {
			height = activity.groupViews.get(position)
					.getMeasuredHeight();
			// Shrinks to 290/353 of the measured height. Multiplying first keeps precision: 353 px
			// becomes 290, and 700 px becomes 575 after rounding down.
			int newSizeByHeight = height * 290 / 353;
			l = new LayoutParams(LayoutParams.WRAP_CONTENT, newSizeByHeight);
			activity.groups.get(position).setType(0);

		} else {
			// Restores the height saved by this listener's last shrink, so a shrink must come
			// before a restore.
			l = new LayoutParams(LayoutParams.WRAP_CONTENT,
					height);
			activity.groups.get(position).setType(1);

		}

		activity.groupViews.get(position).setLayoutParams(l);
	}

}
