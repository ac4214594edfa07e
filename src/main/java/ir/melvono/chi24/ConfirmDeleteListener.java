/*
 * Deletes the group at a fixed list position: first the tag's database row by id, then the list
 * entry, then a refresh.
 */
package ir.melvono.chi24;

import android.content.DialogInterface;

class ConfirmDeleteListener implements android.content.DialogInterface.OnClickListener {
	final RowClickListener parent;
	private final int position;

	ConfirmDeleteListener(RowClickListener rowClickListener, int i) {
		parent = rowClickListener;
		this.position = i;
	}

	public void onClick(DialogInterface dialog, int which) {
		parent.adapter.database.open();
		parent.adapter.database
				.deleteGroup(String.valueOf(parent.adapter.tags.get(position)
						.getId()));
		parent.adapter.database.close();
		// This runs after the database delete because the id was read from this same position.
		parent.adapter.tags.remove(position);
		parent.adapter.notifyDataSetChanged();
	}
}
