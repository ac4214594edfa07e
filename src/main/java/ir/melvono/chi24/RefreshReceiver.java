/*
 * Refills one row of MainActivity when a refresh broadcast arrives. It loads news for the group
 * given in the extras, filtered by the activity's tag filter, and swaps them into the row the
 * activity marked as pending.
 */
package ir.melvono.chi24;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

class RefreshReceiver extends BroadcastReceiver {
	final MainActivity activity;

	RefreshReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			final Bundle extras = intent.getExtras();
			if (extras != null) {
				activity.db.open();
				final List loaded = activity.db.loadNews(
						extras.getInt("GroupID"), extras.getInt("GroupType"),
						extras.getInt("GroupLimit"), activity.tagFilter);
				activity.db.close();
				// The row comes from activity.pendingIndex, not from GroupID, so the activity must
				// set it before broadcasting; a missing extra reads as 0.
				activity.articleLists.get(activity.pendingIndex).clear();
				activity.articleLists.get(activity.pendingIndex).addAll(loaded);
				activity.adapters.get(activity.pendingIndex)
						.notifyDataSetChanged();
				activity.listViews.get(activity.pendingIndex).setSelection(
						activity.lastSelection);
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

}
