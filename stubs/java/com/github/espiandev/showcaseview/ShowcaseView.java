// Stand-in for ShowcaseView: a dimmed overlay over the activity's content with a title and a text, removed on a tap (no showcase circle is drawn).
package com.github.espiandev.showcaseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ShowcaseView extends FrameLayout implements View.OnClickListener {
	public static class ConfigOptions {
		public boolean hideOnClickOutside = false;
	}

	private final boolean hideOnTapAnywhere;

	ShowcaseView(Context context, String title, String text, ConfigOptions options) {
		super(context);
		hideOnTapAnywhere = options != null && options.hideOnClickOutside;
		setBackgroundColor(0xCC000000);
		// clickable so the overlay takes every tap, not the views beneath
		setClickable(true);
		setOnClickListener(this);

		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setPadding(24, 24, 24, 24);
		panel.setOnClickListener(this);
		TextView titleView = new TextView(context);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(22);
		titleView.setText(title);
		TextView textView = new TextView(context);
		textView.setTextColor(Color.WHITE);
		textView.setText(text);
		panel.addView(titleView);
		panel.addView(textView);
		addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	/**
	 * The viewId argument is ignored, so nothing is highlighted. The real
	 * ShowcaseView.insertShowcaseView points its showcase at the view with that id in the
	 * activity.
	 */
	public static ShowcaseView insertShowcaseView(int viewId, Activity activity, String title, String text,
			ConfigOptions options) {
		ShowcaseView sv = new ShowcaseView(activity, title, text, options);
		ViewGroup content = (ViewGroup) activity.getWindow().getDecorView()
				.findViewById(android.R.id.content);
		content.addView(sv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return sv;
	}

	@Override
	public void onClick(View v) {
		if (v != this || hideOnTapAnywhere) {
			ViewGroup parent = (ViewGroup) getParent();
			if (parent != null)
				parent.removeView(this);
		}
	}
}
