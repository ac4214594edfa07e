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
		for (int i = 0; i < addLabel.adapter.primaryGroups.size(); i++) {
			if (((NewsGroup) addLabel.adapter.primaryGroups.get(i)).getSelected() == 1)
				_rules = _rules
						+ ","
						+ ((NewsGroup) addLabel.adapter.primaryGroups.get(i)).getKey() + ":2";
		}
		for (int i = 0; i < addLabel.adapter.secondaryGroups.size(); i++) {
			if (((NewsGroup) addLabel.adapter.secondaryGroups.get(i)).getSelected() == 1)
				_rules = _rules
						+ ","
						+ ((NewsGroup) addLabel.adapter.secondaryGroups.get(i)).getKey() + ":1";
		}
		if (_rules.length() > 1) {
			_rules = _rules.substring(1);
		}
		NewsGroup label = new NewsGroup(-10, addLabel.keywordInput.getText()
				.toString());
		label.setLimit("5000");
		label.setRules(_rules);
		label.setSelected(1);
		label.setType(3);
		addLabel.db.open();
		addLabel.db.addGroup(label);
		addLabel.db.close();
		addLabel.finish();
	}

}
