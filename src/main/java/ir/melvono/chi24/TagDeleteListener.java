package ir.melvono.chi24;

import android.content.DialogInterface;
import android.view.View;

import org.holoeverywhere.app.a;
import org.holoeverywhere.app.b;

class TagDeleteListener implements View.OnClickListener {
	final ManageTag manageTag;

	TagDeleteListener(ManageTag manageTag) {
		this.manageTag = manageTag;
	}

	@Override
	public void onClick(View v) {
		a alertDialog = new b(manageTag).a();
		alertDialog.setTitle("برچسب");
		alertDialog.a("آیا از حذف این برچسب اطمینان دارید ؟");

		alertDialog.a(DialogInterface.BUTTON_POSITIVE, "اطمینان دارم",
				new TagDeleteConfirmListener(this));
		alertDialog.a("خیر", new TagDeleteCancelListener(this));
		alertDialog.show();
	}

}
