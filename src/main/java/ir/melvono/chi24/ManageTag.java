/*
 * Loads every stored tag once and lists them in a spinner, then wires up the same title field,
 * color swatches and preview as tag creation, plus save, delete and cancel buttons. Each listener
 * gets this activity so it can read its package-visible fields. The loaded objects stay in tags in
 * the order they were added to the adapter, so a spinner position is also an index into tags.
 */
package ir.melvono.chi24;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.actionbarsherlock.app.SherlockActivity;

import ir.melvono.chi24.Classes.Comment;
import ir.melvono.chi24.database.NewsDao;

import java.util.ArrayList;
import java.util.List;

public class ManageTag extends SherlockActivity {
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
	Button deleteButton;
	Spinner tagSpinner;
	NewsDao db;
	ArrayAdapter spinnerAdapter;
	/**
	 * Starts as an empty list so it is never null before onCreate replaces it with the database
	 * result.
	 */
	List tags = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_tag);
		db = new NewsDao(getBaseContext());
		tagSpinner = (Spinner) findViewById(R.id.spn_tagTitle_tag);

		// Raw adapter using the platform's plain spinner rows; it starts empty and is filled from
		// tags below.
		spinnerAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item);
		spinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		tagSpinner.setAdapter(spinnerAdapter);

		// The DAO is opened only for this one read and closed again right away.
		db.open();
		tags = db.getAllTags();
		db.close();

		for (int i = 0; i < tags.size(); i++) {
			// Each element is cast to Comment, so any other type from getAllTags throws
			// ClassCastException here; its getAuthor() text becomes the spinner label.
			spinnerAdapter
					.add(((Comment) tags.get(i)).getAuthor());
		}

		tagSpinner
				.setOnItemSelectedListener(new ManageTagSpinnerListener(this));

		titleEdit = (EditText) findViewById(R.id.spn_tagTitle);
		cancelButton = (Button) findViewById(R.id.Btn_Cancel);
		createButton = (Button) findViewById(R.id.Btn_Create);
		deleteButton = (Button) findViewById(R.id.Btn_delete);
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

		blackView.setOnClickListener(new TagColorListener(this));
		yellowView.setOnClickListener(new TagColorListener(this));
		whiteView.setOnClickListener(new TagColorListener(this));
		silverView.setOnClickListener(new TagColorListener(this));
		redView.setOnClickListener(new TagColorListener(this));
		purpleView.setOnClickListener(new TagColorListener(this));
		orangeView.setOnClickListener(new TagColorListener(this));
		magentaView.setOnClickListener(new TagColorListener(this));
		greenView.setOnClickListener(new TagColorListener(this));
		blueView.setOnClickListener(new TagColorListener(this));

		cancelButton.setOnClickListener(new ManageTagCloseListener(this));
		createButton.setOnClickListener(new TagSaveListener(this));
		deleteButton.setOnClickListener(new TagDeleteListener(this));
	}
}
