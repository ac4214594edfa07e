/*
 * Reacts to a tag chosen in ManageTag's spinner by loading it for editing. Each tag is a Comment
 * whose text holds a color resource id as a decimal string and whose author holds the title.
 */
package ir.melvono.chi24;

import android.view.View;
import android.widget.AdapterView;

import ir.melvono.chi24.Classes.Comment;

class ManageTagSpinnerListener implements AdapterView.OnItemSelectedListener {
final ManageTag manageTag;
	ManageTagSpinnerListener(ManageTag manageTag) {
		this.manageTag = manageTag;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Parsing throws if the text is not a decimal number; nothing here catches that.
		manageTag.colorView.setBackgroundColor(manageTag.getResources().getColor(Integer.parseInt(((Comment) manageTag.tags.get(position)).getText())));
		manageTag.titleEdit.setText(((Comment) manageTag.tags.get(position)).getAuthor());
		// The raw id string goes on colorView so TagSaveListener can read the chosen color back
		// when saving.
		manageTag.colorView.setTag(((Comment) manageTag.tags.get(position)).getText());
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
