/*
 * Checks the staff centre's bottom tabs. A signed-in staff member switches between the home,
 * search and my fragments, with the chosen tab's text turned #005941 and the others #999999. A
 * visitor who taps search is sent to the staff login and stays on home. The centre is opened
 * through StaffHomeTest.centre, after StaffLoginTest.signIn has saved a session for the staff
 * case.
 */
package com.tallevia.airport.mskymf.activity.staffcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;

import app.staff.home.StaffHomeFragment;
import app.staff.home.StaffHomeTest;
import app.staff.home.StaffInfoPresenter;
import app.staff.home.StaffSearchFragment;

import com.tallevia.baiyun.airportairline.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class StaffCenterTest {

    @Test
    public void theTabsSwitchFragmentsAndColoursAndTheDotShowsReplies() throws Exception {
        StaffLoginTest.signIn("wangfang", "wf2468");
        StaffCenterActivity centre = StaffHomeTest.centre(1);
        assertTrue(centre.homeFragment instanceof StaffHomeFragment && centre.homeFragment.isVisible());
        // For this signed-in user the dot becomes visible after the centre has loaded.
        TestSupport.waitFor(() -> centre.myNewIcon.getVisibility() == View.VISIBLE);

        centre.findViewById(R.id.staff_tabBar_search).performClick();
        // searchFragment is awaited until it is non-null and visible. Switching hides the previous
        // fragment rather than removing it, so home is still present but hidden.
        TestSupport.waitFor(() -> centre.searchFragment != null && centre.searchFragment.isVisible());
        assertTrue(centre.searchFragment instanceof StaffSearchFragment);
        assertTrue(centre.homeFragment.isHidden());
        assertEquals(Color.parseColor("#005941"), centre.searchText.getCurrentTextColor());
        assertEquals(Color.parseColor("#999999"), centre.homeText.getCurrentTextColor());

        centre.findViewById(R.id.staff_tabBar_my).performClick();
        TestSupport.waitFor(() -> centre.myFragment != null && centre.myFragment.isVisible());
        assertTrue(centre.myFragment instanceof StaffInfoPresenter);
        assertTrue(centre.searchFragment.isHidden());
        assertEquals(Color.parseColor("#005941"), centre.myText.getCurrentTextColor());
        // The my tab is tab 2; the visitor test below shows home as tab 0.
        assertEquals(2, centre.currentTab);
    }

    @Test
    public void aVisitorsSearchOpensTheLoginAndLeavesHomeShown() throws Exception {
        TestSupport.awaitBackend();
        StaffCenterActivity centre = StaffHomeTest.centre(0);
        // The visitor's search tap starts StaffLoginActivity and leaves the tab, both colours and
        // the hidden dot as they were.
        centre.findViewById(R.id.staff_tabBar_search).performClick();
        TestSupport.waitFor(() -> true);

        assertEquals(StaffLoginActivity.class.getName(),
                shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        assertTrue(centre.homeFragment.isVisible());
        assertEquals(0, centre.currentTab);
        assertEquals(Color.parseColor("#005941"), centre.homeText.getCurrentTextColor());
        assertEquals(Color.parseColor("#999999"), centre.searchText.getCurrentTextColor());
        assertFalse(centre.myNewIcon.getVisibility() == View.VISIBLE);
    }
}
