/*
 * Asks for confirmation before a tag in ManageTag is deleted. It shows a dialog whose confirm and
 * decline buttons hand off to TagDeleteConfirmListener and TagDeleteCancelListener.
 */
package ir.melvono.chi24;

import android.content.DialogInterface;
import android.view.View;

import org.holoeverywhere.app.AlertDialog;

class TagDeleteListener implements View.OnClickListener {
	final ManageTag manageTag;

	TagDeleteListener(ManageTag manageTag) {
		this.manageTag = manageTag;
	}

	@Override
	public void onClick(View v) {
		AlertDialog alertDialog = new AlertDialog.Builder(manageTag).create();
		alertDialog.setTitle("برچسب");
		alertDialog.setMessage("آیا از حذف این برچسب اطمینان دارید ؟");

		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "اطمینان دارم",
				new TagDeleteConfirmListener(this));
		alertDialog.setButton2("خیر", new TagDeleteCancelListener(this));
		alertDialog.show();
	}

}
