/*
 * Opens NewsActivity for a tapped news row. The row's group is found from the row's tag, and the
 * group and position are recorded on the activity so the list can be refreshed later. The news id,
 * group id, group stream size, list size and filter text are passed as extras.
 */
package ir.melvono.chi24;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class NewsItemClickListener implements AdapterView.OnItemClickListener {
	final TagsActivity activity;

	NewsItemClickListener(TagsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Any failure, such as a non-numeric tag or a bad index, is printed and the tap is
		// ignored.
		try {
			int pos = 0;
			// Compares the tag's group id with each group's id; if none matches, pos stays 0 and
			// the first group is used.
			for (int t = 0; t < activity.groups.size(); t++) {
				if (activity.groups.get(t).getId() == Integer.valueOf(view
						.getTag().toString())) {
					pos = t;
					break;
				}
			}

			// NewsReceiver later reloads newsByGroup at pendingGroup from these values.
			activity.pendingPosition = activity.groups.get(pos).getId();
			activity.pendingGroup = pos;
			activity.pendingSelection = position;
			System.out.println("News ID :"
					+ activity.newsByGroup.get(pos).get(position).getId());
			Intent myInt = new Intent(activity, NewsActivity.class);
			myInt.putExtra("ID", activity.newsByGroup.get(pos).get(position)
					.getId());
			myInt.putExtra("TagID", activity.groups.get(pos).getId());
			myInt.putExtra("pos", position);
			myInt.putExtra("GroupType", activity.groups.get(pos)
					.getStreamSize());

			// Limit carries how many items the group's list currently holds.
			myInt.putExtra("Limit", activity.newsByGroup.get(pos).size());
			myInt.putExtra("NotIN", activity.filterText);
			activity.startActivity(myInt);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
