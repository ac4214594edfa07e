/*
 * Writes the edited title and color of the tag selected in ManageTag's spinner to the database and
 * closes the screen, or shows a message when the title is too short.
 */
package ir.melvono.chi24;

import android.view.View;

import ir.melvono.chi24.Classes.Comment;

import org.holoeverywhere.app.AlertDialog;

class TagSaveListener implements View.OnClickListener {
	final ManageTag manageTag;

	TagSaveListener(ManageTag manageTag) {
		this.manageTag = manageTag;
	}

	@Override
	public void onClick(View v) {
		AlertDialog alertDialog = new AlertDialog.Builder(manageTag).create();
		alertDialog.setTitle("تگ");
		// The trimmed title must have at least 3 characters; "ab " trims to 2 and is refused.
		if (manageTag.titleEdit.getText().toString().trim().length() > 2) {
			Comment tag = new Comment();
			// The id is taken from the spinner's current position in tags, so the update rewrites
			// that tag; the color is the id string ManageTagSpinnerListener put on colorView.
			tag.setId(((Comment) manageTag.tags.get(manageTag.tagSpinner
					.getSelectedItemPosition())).getId());
			tag.setAuthor(manageTag.titleEdit.getText().toString().trim());
			tag.setText(manageTag.colorView.getTag().toString());
			manageTag.db.open();
			manageTag.db.updateTag(tag);
			manageTag.db.close();
			// Reached only on success, after the database is closed.
			manageTag.finish();
		} else {
			alertDialog.setMessage("عنوان تگ باید بیش از ۲ کاراکتر باشد");
			alertDialog.show();
		}
	}

}
