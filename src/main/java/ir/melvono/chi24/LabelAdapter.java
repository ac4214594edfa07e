package ir.melvono.chi24;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ir.melvono.chi24.Classes.NewsGroup;

// the catalogue as TagAdapter lists it; a label starts with nothing chosen and its taps only choose (no database write)
public class LabelAdapter extends TagAdapter implements View.OnClickListener {

	/**
	 * Every group and tag starts inactive and every tag's order is reset to 0. Only these
	 * in-memory objects change.
	 */
	public LabelAdapter(Context context) {
		super(context);
		for (NewsGroup group : groups)
			group.setActive(0);
		for (NewsGroup tag : tags) {
			tag.setActive(0);
			tag.setOrderId(0);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = super.getView(position, convertView, parent);
		((ItemHolder) v.getTag()).label.setOnClickListener(this);
		return v;
	}

	@Override
	public void onClick(View v) {
		// The label view's tag holds the tag's position in tags, as text.
		NewsGroup tag = tags.get(Integer.valueOf(v.getTag().toString()));
		// A 0 becomes 1 and any other value becomes 0.
		tag.setActive(tag.getActive() == 0 ? 1 : 0);
		notifyDataSetChanged();
	}
}
