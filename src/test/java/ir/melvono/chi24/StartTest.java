package ir.melvono.chi24;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startShowsShippedRows() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		LinearLayout parent = (LinearLayout) activity.findViewById(R.id.parent2);
		assertEquals(3, parent.getChildCount());
		assertEquals("سیاسی", ((TextView) parent.getChildAt(0).findViewById(R.id.txt_newsgroup_title)).getText().toString());
	}
}
