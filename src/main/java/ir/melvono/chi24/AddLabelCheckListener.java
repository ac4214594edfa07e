/*
 * Applies a check-box toggle to all label groups at once: each group in the adapter is set active
 * (1) or inactive (0). Every tag then gets its group's name and active flag copied again, and the
 * list is redrawn.
 */
package ir.melvono.chi24;

import android.widget.CompoundButton;

class AddLabelCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
	final AddLabel label;

	AddLabelCheckListener(AddLabel label) {
		this.label = label;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int cGroup = 0;
		int v = 0;
		if (isChecked)
			v = 1;
		else
			v = 0;
		for (int t = 0; t < label.adapter.groups.size(); t++) {
			label.adapter.groups.get(t).setActive(v);
		}
		// Tags must be ordered by group id, because each change of id moves to the next group. For
		// example, ids 5,5,7 map to groups 0,0,1.
		String lastID = label.adapter.tags.get(0).getExteraGroupId();
		for (int position = 0; position < label.adapter.tags.size(); position++) {
			if (!(label.adapter.tags.get(position).getExteraGroupId()
					.equals(lastID))) {
				lastID = label.adapter.tags.get(position).getExteraGroupId();
				cGroup++;
			}
			// TagAdapter.getHeaderView reads these copies back through getImage and getOrderId.
			label.adapter.tags.get(position).setImage(
					label.adapter.groups.get(cGroup).getName());
			label.adapter.tags.get(position).setOrderId(
					label.adapter.groups.get(cGroup).getActive());
		}
		label.adapter.notifyDataSetChanged();
	}
}
