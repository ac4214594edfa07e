package ir.melvono.chi24;

import android.view.View;

import ir.melvono.chi24.Classes.Comment;

import org.holoeverywhere.app.a;
import org.holoeverywhere.app.b;

class AddTagCreateListener implements View.OnClickListener {
	final AddTag addTag;

	AddTagCreateListener(AddTag addTag) {
		this.addTag = addTag;
	}

	@Override
	public void onClick(View v) {
		a alertDialog = new b(addTag).a();
		alertDialog.setTitle("تگ");
		if (addTag.titleEdit.getText().toString().trim().length() > 2) {
			Comment tag = new Comment();
			tag.setAuthor(addTag.titleEdit.getText().toString().trim());
			tag.setText(addTag.colorView.getTag().toString());
			addTag.db.open();
			addTag.db.saveTag(tag);
			addTag.db.close();
			addTag.finish();
		} else {
			alertDialog.a("عنوان تگ باید بیش از ۲ کاراکتر باشد");
			alertDialog.show();
		}
	}

}
