/*
 * Posted by HomeMessageHandler case 1 to the first title view's queue; it reads the fragment's
 * news list when it runs, not when it is posted.
 */
package app.staff.home;

/**
 * Shows the titles of the first five news items.
 */
public class HomeTitleUpdater implements Runnable {
    public final HomeMessageHandler handler;

    public HomeTitleUpdater(HomeMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // Titles are set in order and any exception ends the run. With three items, get(3) throws
        // IndexOutOfBoundsException, so views one to three are set and views four and five keep
        // their old text.
        try {
            StaffHomeFragment.getNewsText1(handler.host).setAdaptiveText(StaffHomeFragment.getNewsItems(handler.host).get(0).getTitle());
            StaffHomeFragment.getNewsText2(handler.host).setAdaptiveText(StaffHomeFragment.getNewsItems(handler.host).get(1).getTitle());
            StaffHomeFragment.getNewsText3(handler.host).setAdaptiveText(StaffHomeFragment.getNewsItems(handler.host).get(2).getTitle());
            StaffHomeFragment.getNewsText4(handler.host).setAdaptiveText(StaffHomeFragment.getNewsItems(handler.host).get(3).getTitle());
            StaffHomeFragment.getNewsText5(handler.host).setAdaptiveText(StaffHomeFragment.getNewsItems(handler.host).get(4).getTitle());
        } catch (Exception e) {
            // ignore
        }
    }
}
