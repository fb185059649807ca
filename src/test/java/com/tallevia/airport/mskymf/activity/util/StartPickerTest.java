/*
 * Robolectric tests of SelectListActivity, the grid picker. It is opened from the flight board's
 * filter button, from the amenities screen, or directly with ifgone set. A tap on an item finishes
 * it with RESULT_OK and the item's label under gvString, while its back button finishes it with
 * RESULT_CANCELED and no data. The picker is built from the intent its caller started, so what the
 * caller put there decides the list and the number of columns.
 */
package com.tallevia.airport.mskymf.activity.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.tallevia.airport.mskymf.activity.MainActivity;
import com.tallevia.airport.mskymf.activity.amenities.AmenitiesActivity;
import com.tallevia.baiyun.airportairline.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.TestSupport;

/** The filter picker: flight statuses for the board, service categories for the amenities. */
@RunWith(RobolectricTestRunner.class)
public class StartPickerTest {
    /**
     * The application context, used for the preferences and for the intents.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.awaitBackend();
        // commit writes synchronously, unlike apply, so the values are stored before any activity
        // of the test starts; the image list holds one entry and ends with a comma.
        context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putInt("pianoVer", 1)
                .putString("imgUrl", "https://www.service.example/image/banner-spring.png,").commit();
    }

    /**
     * Reads a label by child index, which equals the adapter position only while the grid's first
     * item is at the top.
     */
    private static String label(GridView grid, int position) {
        return ((TextView) grid.getChildAt(position).findViewById(R.id.select_item_tv)).getText().toString();
    }

    @Test
    public void boardPickerReturnsTheTappedFlightStatus() {
        // goFragment 1 is expected to open the flight board, whose filter button starts the
        // picker.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)
                .putExtra("goFragment", 1)).setup().get();
        main.findViewById(R.id.screen_radio).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        SelectListActivity picker = Robolectric.buildActivity(SelectListActivity.class, opened).setup().get();
        GridView grid = (GridView) picker.findViewById(R.id.select_gv);
        // The status list has 15 entries, positions 0 to 14.
        assertEquals(15, grid.getAdapter().getCount());
        assertEquals("筛选", ((TextView) picker.findViewById(R.id.tab_name)).getText().toString());

        // performItemClick takes the child view, the position and the row id; position 8 is
        // expected to be 延误, and the tapped label to turn home_text_1.
        grid.performItemClick(grid.getChildAt(8), 8, 8);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("延误", shadowOf(picker).getResultIntent().getStringExtra("gvString"));
        assertEquals(context.getColor(R.color.home_text_1),
                ((TextView) grid.getChildAt(8).findViewById(R.id.select_item_tv)).getCurrentTextColor());
    }

    @Test
    public void amenitiesPickerShowsServiceCategoriesInTwoColumns() {
        AmenitiesActivity amenities = Robolectric.buildActivity(AmenitiesActivity.class).setup().get();
        amenities.findViewById(R.id.amenities_screen).performClick();
        // Built from the intent the amenities screen started, which gives 7 service categories in
        // 2 columns.
        SelectListActivity picker = Robolectric.buildActivity(SelectListActivity.class,
                shadowOf(amenities).getNextStartedActivity()).setup().get();
        GridView grid = (GridView) picker.findViewById(R.id.select_gv);
        assertEquals(7, grid.getAdapter().getCount());
        assertEquals(2, grid.getNumColumns());
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        assertEquals("问询处", shadowOf(picker).getResultIntent().getStringExtra("gvString"));
        // The result intent names AmenitiesActivity as its component.
        assertEquals(AmenitiesActivity.class.getName(), shadowOf(picker).getResultIntent().getComponent().getClassName());
    }

    @Test
    public void aScrolledGridReturnsTheTappedStatus() {
        SelectListActivity picker = Robolectric.buildActivity(SelectListActivity.class,
                new Intent(context, SelectListActivity.class).putExtra("ifgone", true)).setup().get();
        GridView grid = (GridView) picker.findViewById(R.id.select_gv);
        // A 150 px grid with item 14 selected must scroll; idling the main looper runs the layout,
        // after which the first visible position is past 0.
        grid.getLayoutParams().height = 150;
        grid.requestLayout();
        grid.setSelection(14);
        shadowOf(picker.getMainLooper()).idle();
        assertTrue(grid.getFirstVisiblePosition() > 0);
        // Once scrolled, position 14 is the last child but not child 14: with item 10 first
        // visible it is child 4, so the expected 过站登机 shows the picker going by position.
        grid.performItemClick(grid.getChildAt(grid.getChildCount() - 1), 14, 14);
        assertEquals("过站登机", shadowOf(picker).getResultIntent().getStringExtra("gvString"));
    }

    @Test
    public void backReturnsNothing() {
        SelectListActivity picker = Robolectric.buildActivity(SelectListActivity.class,
                new Intent(context, SelectListActivity.class).putExtra("ifgone", true)).setup().get();
        // Unscrolled, child 0 is position 0, which for the status list is 备降.
        assertEquals("备降", label((GridView) picker.findViewById(R.id.select_gv), 0));
        picker.findViewById(R.id.tab_goback).performClick();
        assertTrue(picker.isFinishing());
        // Back finishes with RESULT_CANCELED and leaves no result intent.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        assertNull(shadowOf(picker).getResultIntent());
    }
}
