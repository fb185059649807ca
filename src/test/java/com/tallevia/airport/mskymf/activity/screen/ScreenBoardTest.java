/*
 * Checks the flight board tab of MainActivity: departures and arrivals for two terminals, status
 * colours, the status filter chosen in SelectListActivity, and the details screen a row opens.
 * openBoard builds MainActivity on tab 1 and waits until the first list has rows and its loading
 * dialog is closed, so every test starts from the first terminal's departures. The helpers read
 * cells from freshly built row views, run the picker by hand and feed its result back to
 * MainActivity, and open a row to read the flightNo from the JSON given to the details screen.
 * Several tests check that taps on a filtered list reach the right source row.
 */
package com.tallevia.airport.mskymf.activity.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevia.airport.mskymf.activity.MainActivity;
import com.tallevia.airport.mskymf.activity.flight.FlightActivity;
import com.tallevia.airport.mskymf.activity.flight.flightDeatailsActivity;
import com.tallevia.airport.mskymf.activity.util.SelectListActivity;
import com.tallevia.baiyun.airportairline.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestSupport;

/** The flight board tab (MainActivity tab 1) against the stand-in's flight table. */
@RunWith(RobolectricTestRunner.class)
public class ScreenBoardTest {
    MainActivity main;
    ScreenFragment board;

    @Before
    public void openBoard() throws Exception {
        TestSupport.awaitBackend();
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("goFragment", 1)).setup().get();
        board = (ScreenFragment) main.screenFragment;
        // A list with rows and a closed dialog marks the first load as finished; every cell read
        // below relies on this.
        TestSupport.waitFor(() -> board.listView.getAdapter() != null && board.listView.getAdapter().getCount() > 0
                && !board.progressDialog.isShowing());
    }

    /** The text of one cell of the row at position of the board's list. */
    String cell(int position, int id) {
        ListView list = board.listView;
        // getView with a null convertView inflates a new row, so the text does not depend on which
        // rows the ListView has laid out.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    void awaitLoaded() throws Exception {
        // Used after a direction or terminal switch. A list that is already held shows without the
        // dialog and passes at once.
        TestSupport.waitFor(() -> !board.progressDialog.isShowing() && board.listView.getAdapter() != null);
    }

    /** Opens the status picker from screen_radio, taps status there and hands its result back. */
    void filter(String status) throws Exception {
        board.rootView.findViewById(R.id.screen_radio).performClick();
        // The click only records the started intent; the picker is built from it by hand because
        // Robolectric does not run started activities.
        Intent request = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectListActivity.class.getName(), request.getComponent().getClassName());
        SelectListActivity picker = Robolectric.buildActivity(SelectListActivity.class, request).setup().get();
        TestSupport.waitFor(() -> picker.gridView.getChildCount() > 0);
        GridView grid = picker.gridView;
        assertEquals(SelectListActivity.FLIGHT_STATUS.length, grid.getAdapter().getCount());
        // The tap position is the status's index in FLIGHT_STATUS, and the label check confirms
        // that the grid lists the statuses in that order.
        int position = java.util.Arrays.asList(SelectListActivity.FLIGHT_STATUS).indexOf(status);
        assertEquals(status, ((TextView) grid.getChildAt(position).findViewById(R.id.select_item_tv)).getText().toString());
        grid.performItemClick(grid.getChildAt(position), position, position);
        assertTrue(picker.isFinishing());
        // Robolectric does not route the picker's result back on its own, so its result code and
        // intent are delivered to MainActivity here, which is what applies the filter.
        shadowOf(main).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    String openRow(int position) throws Exception {
        // The click passes only a position and no view, and the flightNo comes from the json
        // extra, so under a filter it shows which source row the tap was mapped to.
        board.listView.performItemClick(null, position, position);
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(flightDeatailsActivity.class.getName(), details.getComponent().getClassName());
        assertTrue(details.getBooleanExtra("ifVisible", false));
        return new JSONObject(details.getStringExtra("json")).getString("flightNo");
    }

    @Test
    public void startShowsTheT1DeparturesWithColouredStatus() {
        // The dialog was shown during the first load, even though openBoard waited for it to
        // close.
        assertTrue(ShadowDialog.getShownDialogs().contains(board.progressDialog));
        assertEquals(4, board.listView.getAdapter().getCount());
        assertEquals("HU7810", cell(1, R.id.screen_tv_flightNo));
        assertEquals("12:20", cell(1, R.id.screen_tv_setoffTimePlan));
        assertEquals("西安", cell(1, R.id.screen_tv_dstCityZh));
        assertEquals("C01-C04", cell(1, R.id.screen_tv_checkInCounter));
        // Check-in time joins the opening and closing times with 至 and a line break: 09:20 and
        // 11:35 give "09:20至\n11:35".
        assertEquals("09:20至\n11:35", cell(1, R.id.screen_tv_CheckInTime));
        ListView list = board.listView;
        TextView status = list.getAdapter().getView(1, null, list).findViewById(R.id.screen_tv_flightStatusCn);
        assertEquals("延误", status.getText().toString());
        // Row 1, which is delayed, is red; row 2, in another status, is orange.
        assertEquals(main.getResources().getColor(R.color.red), status.getCurrentTextColor());
        status = list.getAdapter().getView(2, null, list).findViewById(R.id.screen_tv_flightStatusCn);
        assertEquals(main.getResources().getColor(R.color.orange), status.getCurrentTextColor());
    }

    @Test
    public void arriveShowsTheArrivalsLoadedOnceAndDepartGoesBack() throws Exception {
        board.rootView.findViewById(R.id.sreen_ll_arrive).performClick();
        awaitLoaded();
        // On arrivals the fourth header reads 出口 and the counter and check-in views hold the
        // arrival values; row 2, which lacks both, shows "-".
        assertEquals("出口", board.tab4Text.getText().toString());
        assertEquals(3, board.listView.getAdapter().getCount());
        assertEquals("CA1315", cell(0, R.id.screen_tv_flightNo));
        assertEquals("北京", cell(0, R.id.screen_tv_dstCityZh));
        assertEquals("10:20", cell(0, R.id.screen_tv_setoffTimePlan));
        assertEquals("10:12", cell(0, R.id.screen_tv_CheckInTime));
        assertEquals("E1,W1", cell(0, R.id.screen_tv_checkInCounter));
        assertEquals("-", cell(2, R.id.screen_tv_checkInCounter));
        assertEquals("-", cell(2, R.id.screen_tv_CheckInTime));

        // Departures come back with no wait, and a second arrive shows its three rows without the
        // dialog, so each list is fetched once and then kept.
        board.rootView.findViewById(R.id.sreen_ll_depart).performClick();
        assertEquals("值机柜台", board.tab4Text.getText().toString());
        assertEquals("MU5302", cell(0, R.id.screen_tv_flightNo));
        board.rootView.findViewById(R.id.sreen_ll_arrive).performClick();
        assertFalse(board.progressDialog.isShowing());
        assertEquals(3, board.listView.getAdapter().getCount());
    }

    @Test
    public void spinnerSwitchesTheTerminalForTheDirection() throws Exception {
        // With animate false the selection changes the terminal; terminalIndex follows through the
        // selection callback, so the test waits for it. The direction stays when the terminal
        // changes: back on terminal 0, arrivals show with CA1315 first.
        board.screenSpinner.setSelection(1, false);
        TestSupport.waitFor(() -> board.terminalIndex == 1);
        awaitLoaded();
        assertEquals(4, board.listView.getAdapter().getCount());
        assertEquals("CZ3101", cell(0, R.id.screen_tv_flightNo));
        board.rootView.findViewById(R.id.sreen_ll_arrive).performClick();
        awaitLoaded();
        assertEquals("CZ3102", cell(0, R.id.screen_tv_flightNo));
        assertEquals("E3", cell(0, R.id.screen_tv_checkInCounter));
        board.screenSpinner.setSelection(0, false);
        TestSupport.waitFor(() -> board.terminalIndex == 0);
        awaitLoaded();
        assertEquals("CA1315", cell(0, R.id.screen_tv_flightNo));
    }

    @Test
    public void statusFilterKeepsItsRowsOrTellsThereAreNone() throws Exception {
        // One delayed row is kept. A status with no rows shows the none-found toast and brings the
        // full four rows back.
        filter("延误");
        assertEquals(1, board.listView.getAdapter().getCount());
        assertEquals("HU7810", cell(0, R.id.screen_tv_flightNo));
        filter("滑回");
        assertEquals("暂无所选状态的航班的信息", ShadowToast.getTextOfLatestToast());
        assertEquals(4, board.listView.getAdapter().getCount());
    }

    @Test
    public void searchOpensAndRowsOpenTheirDetailsAlsoWhileFiltered() throws Exception {
        board.rootView.findViewById(R.id.sreen_iv_flight).performClick();
        assertEquals(FlightActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Unfiltered, position 2 opens ZH9802; under 登机, the single row at position 0 opens
        // CA1352, the source row it maps to.
        assertEquals("ZH9802", openRow(2));
        filter("登机");
        assertEquals("CA1352", openRow(0));
    }

    // The rules under the jobs: the filter's position map, and what drops a filter.

    @Test
    public void anArrivalsFilterMapsTapsToTheSourceRow() throws Exception {
        board.rootView.findViewById(R.id.sreen_ll_arrive).performClick();
        awaitLoaded();
        // On arrivals, filtered row 0 maps to HU7809, the delayed arrival.
        filter("延误");
        assertEquals(1, board.listView.getAdapter().getCount());
        assertEquals("HU7809", openRow(0));
    }

    @Test
    public void aT2FilterWithNoRowsRestoresTheListAndItsTaps() throws Exception {
        board.screenSpinner.setSelection(1, false);
        TestSupport.waitFor(() -> board.terminalIndex == 1);
        awaitLoaded();
        // After an empty filter on terminal 1, taps on the restored list map straight again: row 1
        // opens CZ3401.
        filter("到达");
        assertEquals("暂无所选状态的航班的信息", ShadowToast.getTextOfLatestToast());
        assertEquals(4, board.listView.getAdapter().getCount());
        assertEquals("CZ3401", openRow(1));
    }

    @Test
    public void aFilterKeepsMoreThanAHundredRows() throws Exception {
        // 100 copies of the delayed row 1 make 101 delayed rows, and all 101 survive the filter.
        for (int i = 0; i < 100; i++) {
            board.t1DepartFlights.add(board.t1DepartFlights.get(1));
        }
        board.t1DepartAdapter.notifyDataSetChanged();
        filter("延误");
        assertEquals(101, board.listView.getAdapter().getCount());
    }

    @Test
    public void aDirectionSwitchDropsTheFilter() throws Exception {
        // After filtering, leaving for arrivals and coming back shows all four departures with
        // unmapped taps, so switching direction cleared the filter.
        filter("延误");
        board.rootView.findViewById(R.id.sreen_ll_arrive).performClick();
        awaitLoaded();
        board.rootView.findViewById(R.id.sreen_ll_depart).performClick();
        assertEquals(4, board.listView.getAdapter().getCount());
        assertEquals("ZH9802", openRow(2));
    }
}
