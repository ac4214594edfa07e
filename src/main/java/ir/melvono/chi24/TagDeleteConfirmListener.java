/*
 * Confirm handler that deletes the tag chosen in manageTag's spinner and then closes the screen.
 */
package ir.melvono.chi24;

import android.content.DialogInterface;

import ir.melvono.chi24.Classes.Comment;

class TagDeleteConfirmListener implements
		android.content.DialogInterface.OnClickListener {
	final TagDeleteListener owner;

	TagDeleteConfirmListener(TagDeleteListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The Comment takes the selected spinner entry's id, the trimmed title field as author and
		// colorView's tag as text.
		Comment tag = new Comment();
		tag.setId(((Comment) owner.manageTag.tags.get(
				owner.manageTag.tagSpinner.getSelectedItemPosition())).getId());
		tag.setAuthor(owner.manageTag.titleEdit.getText().toString().trim());
		tag.setText(owner.manageTag.colorView.getTag().toString());
		// The database stays open only for the single deleteTag call.
		owner.manageTag.db.open();
		owner.manageTag.db.deleteTag(tag);
		owner.manageTag.db.close();
		owner.manageTag.finish();
	}
}
