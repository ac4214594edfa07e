/*
 * Builds a saved label from the keyword field and the checked entries of the adapter's groups and
 * tags lists. It stores the label through the activity's db and then closes the screen.
 */
package ir.melvono.chi24;

import android.view.View;

import ir.melvono.chi24.Classes.NewsGroup;

class AddLabelSaveListener implements View.OnClickListener {

	final AddLabel addLabel;

	AddLabelSaveListener(AddLabel label) {
		addLabel = label;
	}

	@Override
	public void onClick(View v) {
		// selected groups as "key:2" (primary) and "key:1" (secondary), comma separated
		String _rules = "";
		for (int i = 0; i < addLabel.adapter.groups.size(); i++) {
			if (((NewsGroup) addLabel.adapter.groups.get(i)).getActive() == 1)
				_rules = _rules
						+ ","
						+ ((NewsGroup) addLabel.adapter.groups.get(i)).getId() + ":2";
		}
		for (int i = 0; i < addLabel.adapter.tags.size(); i++) {
			if (((NewsGroup) addLabel.adapter.tags.get(i)).getActive() == 1)
				_rules = _rules
						+ ","
						+ ((NewsGroup) addLabel.adapter.tags.get(i)).getId() + ":1";
		}
		// Drops the leading comma. With nothing checked the string stays empty, and the label is
		// saved with an empty title.
		if (_rules.length() > 1) {
			_rules = _rules.substring(1);
		}
		// The id -10, the extra group id "5000" and the stream size 3 are the same for every label
		// saved here.
		NewsGroup label = new NewsGroup(-10, addLabel.keywordInput.getText()
				.toString());
		label.setExteraGroupId("5000");
		label.setTitle(_rules);
		label.setActive(1);
		label.setStreamSize(3);
		addLabel.db.open();
		addLabel.db.saveGroup(label);
		addLabel.db.close();
		addLabel.finish();
	}

}
