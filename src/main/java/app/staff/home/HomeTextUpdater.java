/*
 * Posted by HomeMessageHandler case 2 onto the answer view's queue; the answer text is captured
 * when this runnable is built.
 */
package app.staff.home;

/**
 * Shows the answer text of the latest question.
 */
public class HomeTextUpdater implements Runnable {
    public final HomeMessageHandler handler;
    public final String text;

    public HomeTextUpdater(HomeMessageHandler handler, String text) {
        this.handler = handler;
        this.text = text;
    }

    @Override
    public void run() {
        StaffHomeFragment.getVoiceAnswerText(handler.host).setAdaptiveText(text);
    }
}
