/*
 * Opens Group_Setting for the group whose position in MainActivity.groups is stored as the clicked
 * view's tag, passing that group's id as "GroupID".
 */
package ir.melvono.chi24;

import android.content.Intent;
import android.view.View;

class MenuClickListener implements View.OnClickListener {
	final MainActivity activity;

	MenuClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, Group_Setting.class);
		// The tag's text is parsed as an integer index, so a non-numeric tag throws
		// NumberFormatException.
		intent.putExtra("GroupID", activity.groups.get(Integer.valueOf(v.getTag().toString())).getId());
		activity.startActivity(intent);
	}
}
