/*
 * Click handler shared by ManageTag's color swatches. The clicked view's id selects a color
 * resource, which is painted on colorView and also stored as that view's tag, so the chosen color
 * can be read back later.
 */
package ir.melvono.chi24;

import android.view.View;

public class TagColorListener implements View.OnClickListener {
	final ManageTag manageTag;
	public TagColorListener(ManageTag manageTag) {
		this.manageTag = manageTag;
	}
	@Override
	public void onClick(View v) {

		// Ids not listed here fall through and leave colorView's color and tag unchanged.
		switch (v.getId()) {
		case R.id.view_blue:
			// getColor resolves the resource id to the actual color int used for drawing.
			manageTag.colorView.setBackgroundColor(manageTag.getResources().getColor(
					R.color.tag_Blue));
			// The tag holds the resource id, not the resolved color. TagDeleteConfirmListener
			// reads it back with toString, so it gets the id's number as text.
			manageTag.colorView.setTag(R.color.tag_Blue);
			break;
		// Every case repeats the same two steps, so adding a color needs a new swatch id and a
		// matching color resource.
		case R.id.viwe_green:
			manageTag.colorView.setBackgroundColor(manageTag.getResources().getColor(
					R.color.tag_Green));
			manageTag.colorView.setTag(R.color.tag_Green);
			break;
		case R.id.view_Magenta:
			manageTag.colorView.setBackgroundColor(manageTag.getResources().getColor(
					R.color.tag_Magenta));
			manageTag.colorView.setTag(R.color.tag_Magenta);
			break;
		case R.id.view_Orange:
			manageTag.colorView.setBackgroundColor(manageTag.getResources().getColor(
					R.color.tag_Orange));
			manageTag.colorView.setTag(R.color.tag_Orange);
			break;
		case R.id.View_Purple:
			manageTag.colorView.setBackgroundColor(manageTag.getResources().getColor(
					R.color.tag_Purple));
			manageTag.colorView.setTag(R.color.tag_Purple);
			break;
		case R.id.View_Red:
			manageTag.colorView.setBackgroundColor(manageTag.getResources().getColor(
					R.color.tag_Red));
			manageTag.colorView.setTag(R.color.tag_Red);
			break;
		case R.id.View_Silver:
			manageTag.colorView.setBackgroundColor(manageTag.getResources().getColor(
					R.color.tag_Silver));
			manageTag.colorView.setTag(R.color.tag_Silver);
			break;
		case R.id.View_White:
			manageTag.colorView.setBackgroundColor(manageTag.getResources().getColor(
					R.color.tag_White));
			manageTag.colorView.setTag(R.color.tag_White);
			break;
		case R.id.View_Yellow:
			manageTag.colorView.setBackgroundColor(manageTag.getResources().getColor(
					R.color.tag_Yellow));
			manageTag.colorView.setTag(R.color.tag_Yellow);
			break;
		case R.id.View_Black:
			manageTag.colorView.setBackgroundColor(manageTag.getResources().getColor(
					R.color.tag_Black));
			manageTag.colorView.setTag(R.color.tag_Black);
			break;
		}
	}

}
