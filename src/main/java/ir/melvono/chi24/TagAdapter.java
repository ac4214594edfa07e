/*
 * Backs a sticky-header list of tags grouped under their groups. The constructor loads tags with
 * loadGroups(2) and groups with loadGroups(1) from NewsDao. It walks the tags in order, advancing
 * to the next group whenever the group id changes, and copies that group's name and active flag
 * into each tag; header views show these copies. Rows show each tag's name with an add or selected
 * icon, and taps are handed to RowClickListener.
 */
package ir.melvono.chi24;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import ir.melvono.chi24.Classes.NewsGroup;
import ir.melvono.chi24.database.NewsDao;

import java.util.List;

public class TagAdapter extends BaseAdapter implements SectionIndexer,
		com.emilsjolander.components.stickylistheaders.StickyListHeadersAdapter {
	/**
	 * Shared with RowClickListener, which opens and closes it around each change.
	 */
	NewsDao database;;
	/**
	 * One entry per header, in the order in which the tags' group ids first appear.
	 */
	public List<NewsGroup> groups;
	public List<NewsGroup> tags;

	Context context;

	public TagAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		database = new NewsDao(context);
		database.open();
		tags = database.loadGroups(2);

		groups = database.loadGroups(1);
		String lastID = "";
		// If the first tag cannot be read, the error is printed and construction goes on.
		try {
			lastID = tags.get(0).getExteraGroupId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		int currentGroup = 0;
		// tags are ordered by group; each new group id moves to the next group
		for (int position = 0; position < tags.size(); position++) {
			// For example, group ids 4,4,9 give groups 0,0,1, so groups needs one entry for each
			// distinct run of ids.
			if (!(tags.get(position).getExteraGroupId().equals(lastID))) {
				lastID = tags.get(position).getExteraGroupId();
				currentGroup++;
			}

			tags.get(position).setImage(groups.get(currentGroup).getName());
			tags.get(position).setOrderId(groups.get(currentGroup).getActive());
		}

		database.close();
	}

	private LayoutInflater inflater;
	private Character[] sectionLetters;
	private int[] sectionPositions;

	@Override
	public int getCount() {
		return tags.size();
	}

	@Override
	public Object getItem(int position) {
		return tags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getPositionForSection(int section) {
		// Clamps section into range: with 4 sections, 7 becomes 3 and -2 becomes 0.
		if (section >= sectionPositions.length) {
			section = sectionPositions.length - 1;
		} else if (section < 0) {
			section = 0;
		}
		return sectionPositions[section];
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the section before the first start greater than position. With starts 0,5,9,
		// position 6 gives 1 and position 12 gives 2.
		for (int i = 0; i < sectionPositions.length; i++) {
			if (position < sectionPositions[i]) {
				return i - 1;
			}
		}
		return sectionPositions.length - 1;
	}

	@Override
	public Object[] getSections() {
		return sectionLetters;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		if (convertView == null) {
			holder = new ItemHolder(this);
			convertView = inflater.inflate(R.layout.test_list_item_layout,
					parent, false);
			holder.label = (TextView) convertView.findViewById(R.id.text);
			holder.icon = (ImageView) convertView.findViewById(R.id.imageView1);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		// The position is rebound on every call, so recycled rows always carry their current index
		// for RowClickListener.
		holder.label.setTag(position);
		holder.label.setText(tags.get(position).getName());

		holder.label.setOnClickListener(new RowClickListener(this));

		// Active 0 shows the add icon, and any other value shows the selected icon.
		if (tags.get(position).getActive() == 0)
			holder.icon.setImageResource(R.drawable.ic_add);
		else
			holder.icon.setImageResource(R.drawable.boarding_selected);

		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// The group id string is parsed as a long, so consecutive tags with the same id share one
		// header; a non-numeric id throws.
		return Long.valueOf(tags.get(position).getExteraGroupId());
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderHolder holder;
		if (convertView == null) {
			holder = new HeaderHolder(this);
			convertView = this.inflater.inflate(R.layout.header, parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.text1);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.img_add_group);
			convertView.setTag(holder);
		} else {
			holder = (HeaderHolder) convertView.getTag();
		}
		// Failures are printed and the header is returned with whatever was set before them.
		try {
			// The header text is the group name copied into the tag's image field, padded with
			// newlines; an order id of 1 marks the group as selected.
			holder.title.setText("\n" + tags.get(position).getImage() + "\n");
			if (tags.get(position).getOrderId() == 1)
				holder.icon.setImageResource(R.drawable.boarding_selected);
			else
				holder.icon.setImageResource(R.drawable.ic_add);
			holder.title.setText("\n" + tags.get(position).getImage() + "\n");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
}
