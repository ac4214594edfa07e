/*
 * Shows a form for creating a tag, with a title field, ten color swatches, a color preview, and
 * cancel and create buttons. Each swatch and button gets its own listener built around this
 * activity, so the listeners can reach the package-visible fields below. The preview starts out
 * blue.
 */
package ir.melvono.chi24;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.actionbarsherlock.app.SherlockActivity;

import ir.melvono.chi24.database.NewsDao;

public class AddTag extends SherlockActivity {
	/**
	 * Preview of the chosen color; its view tag holds the color's resource id, not the resolved
	 * color value.
	 */
	View colorView;
	View blackView;
	View yellowView;
	View whiteView;
	View silverView;
	View redView;
	View purpleView;
	View orangeView;
	View magentaView;
	View greenView;
	View blueView;
	EditText titleEdit;
	Button cancelButton;
	Button createButton;
	NewsDao db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_tag);
		// The DAO is only built here; this class never opens it.
		db = new NewsDao(getBaseContext());
		titleEdit = (EditText) findViewById(R.id.edt_tagTitle);
		cancelButton = (Button) findViewById(R.id.Btn_Cancel);
		createButton = (Button) findViewById(R.id.Btn_Create);
		colorView = findViewById(R.id.tag_color);

		blackView = findViewById(R.id.View_Black);
		yellowView = findViewById(R.id.View_Yellow);
		whiteView = findViewById(R.id.View_White);
		silverView = findViewById(R.id.View_Silver);
		redView = findViewById(R.id.View_Red);
		purpleView = findViewById(R.id.View_Purple);
		orangeView = findViewById(R.id.view_Orange);
		magentaView = findViewById(R.id.view_Magenta);
		greenView = findViewById(R.id.viwe_green);
		blueView = findViewById(R.id.view_blue);

		// A separate listener instance per swatch, each handed the activity it works on.
		blackView.setOnClickListener(new AddTagColorListener(this));
		yellowView.setOnClickListener(new AddTagColorListener(this));
		whiteView.setOnClickListener(new AddTagColorListener(this));
		silverView.setOnClickListener(new AddTagColorListener(this));
		redView.setOnClickListener(new AddTagColorListener(this));
		purpleView.setOnClickListener(new AddTagColorListener(this));
		orangeView.setOnClickListener(new AddTagColorListener(this));
		magentaView.setOnClickListener(new AddTagColorListener(this));
		greenView.setOnClickListener(new AddTagColorListener(this));
		blueView.setOnClickListener(new AddTagColorListener(this));
		cancelButton.setOnClickListener(new AddTagCloseListener(this));
		createButton.setOnClickListener(new AddTagCreateListener(this));
		// Background and tag are set from the same resource, so changing the default color means
		// changing both lines.
		colorView
				.setBackgroundColor(getResources().getColor(R.color.tag_Blue));
		colorView.setTag(Integer.valueOf(R.color.tag_Blue));
	}

}
