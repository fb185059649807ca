/*
 * Robolectric tests of the staff suggestion form. Each test opens the form with an id that picks
 * its kind, types text and submits it against the backend. It then checks the title, the
 * remaining-character counter, the toast, whether the form closes and, after a success, that the
 * staff home shows the text as its latest question. The reply is handled on a network thread
 * inside SuggestSubmitCallback. So a test that submits waits both for its toast and for no thread
 * to be left in that callback.
 */
package com.tallevia.airport.mskymf.activity.staffcenter.staffragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import app.staff.home.StaffHomeFragment;
import app.staff.home.SuggestSubmitCallback;

import com.tallevia.airport.mskymf.activity.staffcenter.StaffCenterActivity;
import com.tallevia.airport.mskymf.activity.staffcenter.StaffLoginTest;
import com.tallevia.baiyun.airportairline.R;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class StaffVoiceSuggestTest {

    /**
     * Starts the form with type 0 and the given id; the tests expect ids 0, 1 and 2 to give limits
     * of 1000, 500 and 400 characters.
     */
    static StaffVoiceSuggest open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StaffVoiceSuggest.class).putExtra("type", 0).putExtra("id", id);
        return Robolectric.buildActivity(StaffVoiceSuggest.class, intent).setup().get();
    }

    /** The reply's callback has returned: no thread is held in it. */
    static boolean callbackReturned() {
        // Scans every live thread's stack and is true only when no frame belongs to
        // SuggestSubmitCallback, so a test neither moves on nor ends while the reply is still
        // being handled.
        return Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .noneMatch(f -> f.getClassName().equals(SuggestSubmitCallback.class.getName()));
    }

    @Test
    public void aComplaintIsSubmittedAndBecomesTheHomesLatestQuestion() throws Exception {
        StaffLoginTest.signIn("wangfang", "wf2468");
        StaffVoiceSuggest suggest = open(1);
        assertEquals("我要吐槽", suggest.titleView.getText().toString());
        assertEquals("还可以输入500个字", suggest.countView.getText().toString());
        // The nanoTime suffix makes the text unique, so the home check cannot match a question
        // left by an earlier run.
        String text = "食堂午餐窗口太少，排队要二十分钟 " + System.nanoTime();
        suggest.inputView.setText(" " + text + " ");
        // The field holds the text with a space on each side, yet the counter is expected to count
        // the trimmed text only: a 30-character text gives a field of 32 and a counter of 470.
        assertEquals("还可以输入" + (500 - text.length()) + "个字", suggest.countView.getText().toString());

        suggest.findViewById(R.id.staff_voice_suggest_submit).performClick();
        TestSupport.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()) && suggest.isFinishing());
        TestSupport.waitFor(StaffVoiceSuggestTest::callbackReturned);

        // The home fragment fills its latest question asynchronously, hence the wait before its
        // text is read.
        Intent home = new Intent(RuntimeEnvironment.getApplication(), StaffCenterActivity.class).putExtra("staff", 1);
        StaffHomeFragment fragment = (StaffHomeFragment) Robolectric.buildActivity(StaffCenterActivity.class, home)
                .setup().get().homeFragment;
        TestSupport.waitFor(() -> text.equals(fragment.voiceAskText.getText().toString()));
        assertEquals("吐槽", fragment.consultTipText.getText().toString());
    }

    @Test
    public void withoutASessionTheSubmitFailsAndTheFormStaysForARetry() throws Exception {
        TestSupport.awaitBackend();
        StaffVoiceSuggest suggest = open(2);
        suggest.inputView.setText("请问年假怎么申请？");
        suggest.submitButton.performClick();
        TestSupport.waitFor(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(suggest.isFinishing());
        // The failed submit leaves submitted at 0 and keeps the typed text in content, so the form
        // can be sent again.
        assertEquals(0, suggest.submitted);
        assertEquals("请问年假怎么申请？", suggest.content);
        TestSupport.waitFor(StaffVoiceSuggestTest::callbackReturned);

        // a network error: the callback returns and the toast shows on the UI thread
        Thread network = new Thread(() -> new SuggestSubmitCallback(suggest).onFailure(null, new IOException()));
        network.start();
        network.join(5000);
        assertFalse(network.isAlive());
        // Clears the earlier failure toast so the wait below can only be met by the toast this
        // onFailure posts.
        ShadowToast.reset();
        TestSupport.waitFor(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void eachKindHasItsOwnLengthLimit() {
        StaffVoiceSuggest consult = open(2);
        assertEquals("我要咨询", consult.titleView.getText().toString());
        // Types 450 copies of one character; the kind-2 field is expected to keep 400 and show 0
        // left.
        consult.inputView.setText(new String(new char[450]).replace('\0', '问'));
        assertEquals(400, consult.inputView.getText().length());
        assertEquals("还可以输入0个字", consult.countView.getText().toString());
        assertEquals("还可以输入1000个字", open(0).countView.getText().toString());
    }
}
