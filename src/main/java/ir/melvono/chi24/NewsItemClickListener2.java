/*
 * Handles taps on a news list item: it finds the tapped view's group in the activity's groups,
 * saves the position on the activity, and opens NewsActivity with the article id and its group's
 * context.
 */
package ir.melvono.chi24;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class NewsItemClickListener2 implements AdapterView.OnItemClickListener {

    final MainActivity activity;

    NewsItemClickListener2(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        try {
            // If no group id matches the tag, idx stays 0 and the first group is used.
            int idx = 0;
            for (int i = 0; i < activity.groups.size(); i++) {
                // The view tag must hold the group id as text; a non-numeric tag throws
                // NumberFormatException, which the outer catch swallows, so nothing opens.
                if (activity.groups.get(i).getId() == Integer.valueOf(view.getTag()
                        .toString())) {
                    idx = i;
                    break;
                }

            }
            // These fields keep the tapped group and position on the activity.
            activity.pendingOffset = activity.groups.get(idx).getId();
            activity.pendingIndex = idx;
            activity.pendingSelection = position;
            System.out.println("News ID :"
                    + activity.articleLists.get(idx).get(position).getId());

            Intent i = new Intent(activity, NewsActivity.class);
            i.putExtra("ID", activity.articleLists.get(idx).get(position)
                    .getId());
            i.putExtra("GroupID", Integer.valueOf(view.getTag().toString()));
            i.putExtra("pos", position);
            i.putExtra("GroupType", activity.groups.get(idx).getStreamSize());
            // Limit is the number of articles already loaded for this group.
            i.putExtra("Limit", activity.articleLists.get(idx).size());
            i.putExtra("NotIN", activity.tagFilter);
            activity.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
