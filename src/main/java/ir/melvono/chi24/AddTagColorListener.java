/*
 * Click handler for AddTag's colour swatches: it finds the clicked view's id in VIEWS and paints
 * AddTag's colorView with the colour at the same index in COLORS.
 */
package ir.melvono.chi24;

import android.view.View;

public class AddTagColorListener implements View.OnClickListener {
	// each swatch view and the colour it picks, as TagColorListener does for ManageTag
	static final int[] VIEWS = { R.id.view_blue, R.id.viwe_green, R.id.view_Magenta,
			R.id.view_Orange, R.id.View_Purple, R.id.View_Red, R.id.View_Silver,
			R.id.View_White, R.id.View_Yellow, R.id.View_Black };
	static final int[] COLORS = { R.color.tag_Blue, R.color.tag_Green, R.color.tag_Magenta,
			R.color.tag_Orange, R.color.tag_Purple, R.color.tag_Red, R.color.tag_Silver,
			R.color.tag_White, R.color.tag_Yellow, R.color.tag_Black };
	final AddTag addTag;

	public AddTagColorListener(AddTag addTag) {
		this.addTag = addTag;
	}

	@Override
	public void onClick(View v) {
		// VIEWS and COLORS are parallel arrays, so index 0 pairs R.id.view_blue with
		// R.color.tag_Blue; a view id not in VIEWS leaves both the colour and the tag unchanged.
		for (int i = 0; i < VIEWS.length; i++) {
			if (v.getId() == VIEWS[i]) {
				addTag.colorView.setBackgroundColor(addTag.getResources().getColor(
						COLORS[i]));
				// The tag holds the R.color resource id, not the resolved colour value.
				addTag.colorView.setTag(COLORS[i]);
			}
		}
	}

}
