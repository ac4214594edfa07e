/*
 * Handles the AddTag screen's create button. A title of at least three characters, once trimmed,
 * is saved as a new tag whose text is the color view's tag, and the screen closes; a shorter title
 * shows the dialog instead.
 */
package ir.melvono.chi24;

import android.view.View;

import ir.melvono.chi24.Classes.Comment;

import org.holoeverywhere.app.AlertDialog;

class AddTagCreateListener implements View.OnClickListener {
	final AddTag addTag;

	AddTagCreateListener(AddTag addTag) {
		this.addTag = addTag;
	}

	@Override
	public void onClick(View v) {
		AlertDialog alertDialog = new AlertDialog.Builder(addTag).create();
		alertDialog.setTitle("تگ");
		// Trimming comes first, so " ab " counts as 2 and is refused while "abc" passes.
		if (addTag.titleEdit.getText().toString().trim().length() > 2) {
			Comment tag = new Comment();
			tag.setAuthor(addTag.titleEdit.getText().toString().trim());
			tag.setText(addTag.colorView.getTag().toString());
			addTag.db.open();
			addTag.db.saveTag(tag);
			addTag.db.close();
			addTag.finish();
		} else {
			alertDialog.setMessage("عنوان تگ باید بیش از ۲ کاراکتر باشد");
			alertDialog.show();
		}
	}

}
