/*
 * Handles a tap on a tag row, whose label tag holds its index in the adapter's tags. Tags with
 * stream size 3 get a delete confirmation dialog. Others have their active state toggled in the
 * database and in memory, with a cap of ten active groups when turning one on, and the list is
 * then redrawn.
 */
package ir.melvono.chi24;

import android.app.AlertDialog;
import android.view.View;

class RowClickListener implements View.OnClickListener {
	final TagAdapter adapter;

	RowClickListener(TagAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The row index set by TagAdapter.getView; the confirm listener receives it.
		int pos = Integer.valueOf(v.getTag().toString());
		System.out.println("Click HERE TO Item !");
		System.out.println("ITEM CLICKED WHITH NUMBER : " + v.getTag().toString()
				+ " AND TYPE :"
				+ adapter.tags.get(Integer.valueOf(v.getTag().toString()))
						.getStreamSize());
		if (adapter.tags.get(Integer.valueOf(v.getTag().toString()))
				.getStreamSize() == 3) {
			// The negative button gets a CancelDeleteListener and the positive one a
			// ConfirmDeleteListener holding pos. This branch neither opens nor closes the
			// database.
			AlertDialog alertDialog = new AlertDialog.Builder(adapter.context)
					.create();
			alertDialog.setTitle("حذف");
			alertDialog.setMessage("آیا از حذف این مورد اطمینان دارید ؟");
			alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "خیر",
					new CancelDeleteListener(this));
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "اطمینان دارم",
					new ConfirmDeleteListener(this, pos));

			alertDialog.show();
		} else {
			// Opened before the count check and closed after both branches, so countActiveGroups
			// and setGroupActive share one open connection.
			adapter.database.open();
			if (adapter.tags.get(Integer.valueOf(v.getTag().toString()))
					.getActive() == 0) {
				// If active group count >= 10 : show alert message
				if (adapter.database.countActiveGroups() >= 10) {
					// At ten or more active groups the row stays inactive and only an error dialog
					// is shown. With 9 active a tenth can be added, but with 10 an eleventh is
					// refused.
					AlertDialog alertDialog = new AlertDialog.Builder(
							adapter.context).create();
					alertDialog.setTitle("خطا");
					alertDialog.setMessage("شما نمی توانید بیش از ۱۰ منبع را انتخاب کنید");
					alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "قبول",
							new LimitDismissListener(this));

					alertDialog.show();

				} else {
					// Writes the new state with the tag's id and stream size, then mirrors it on
					// the in-memory tag so the icon changes without a reload.
					adapter.database
							.setGroupActive(
									1,
									adapter.tags.get(
											Integer.valueOf(v.getTag()
													.toString())).getId(),
									adapter.tags.get(
											Integer.valueOf(v.getTag()
													.toString()))
											.getStreamSize());
					adapter.tags.get(Integer.valueOf(v.getTag().toString()))
					.setActive(1);
				}
			} else {
				// Turning a group off has no limit.
				adapter.database
						.setGroupActive(
								0,
								adapter.tags.get(
										Integer.valueOf(v.getTag().toString()))
										.getId(),
								adapter.tags.get(
										Integer.valueOf(v.getTag().toString()))
										.getStreamSize());
				adapter.tags.get(Integer.valueOf(v.getTag().toString()))
						.setActive(0);
				
			}
			adapter.database.close();
			// Redraws the rows so each icon matches its tag's active flag.
			adapter.notifyDataSetChanged();
		}

	}
}
