/*
 * Puts the news just tagged by LoadGroupNewsTask at the front of that group's list, with the
 * earlier items after them. It then refreshes the group's adapter and scrolls its view.
 */
package ir.melvono.chi24;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

class MergeNewsListener implements android.content.DialogInterface.OnClickListener {
	final LoadGroupNewsTask task;

	MergeNewsListener(LoadGroupNewsTask task) {
		this.task = task;
	}

	public void onClick(DialogInterface dialog, int which) {
		// The old items are copied first, because the clear below would otherwise lose them.
		final List previousNews = new ArrayList();
		previousNews.addAll(task.activity.newsByGroup.get(task.position));

		task.activity.newsByGroup.get(task.position).clear();
		task.activity.newsByGroup.get(task.position).addAll(task.rows);
		task.activity.newsByGroup.get(task.position).addAll(previousNews);
		task.activity.adapters.get(task.position).notifyDataSetChanged();
		task.activity.twoWayViews.get(task.position).setSelection(15);

	}
}
