/*
 * Refreshes one group's news list when a broadcast arrives. News are loaded for the group id, type
 * and limit in the intent's extras, filtered by the activity's filterText. They replace the list
 * at pendingGroup, its adapter is notified, and the view scrolls to lastSelection.
 */
package ir.melvono.chi24;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

class NewsReceiver extends BroadcastReceiver {
	final TagsActivity activity;

	NewsReceiver(TagsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			final Bundle extras = intent.getExtras();
			// Broadcasts without extras are ignored; any other failure is printed and skipped.
			if (extras != null) {
				activity.database.open();
				final List loaded = activity.database.loadNews(
						extras.getInt("GroupID"), extras.getInt("GroupType"),
						extras.getInt("GroupLimit"), activity.filterText);
				activity.database.close();
				// The existing list is cleared and refilled rather than replaced by loaded.
				activity.newsByGroup.get(activity.pendingGroup).clear();
				activity.newsByGroup.get(activity.pendingGroup).addAll(loaded);
				activity.adapters.get(activity.pendingGroup)
						.notifyDataSetChanged();
				activity.twoWayViews.get(activity.pendingGroup).setSelection(
						activity.lastSelection);
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

}
