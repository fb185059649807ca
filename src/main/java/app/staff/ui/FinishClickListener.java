/*
 * Click listener that closes the StaffInfo screen by calling finish on it, whatever view was
 * clicked.
 */
package app.staff.ui;

import android.view.View;

import com.tallevia.airport.mskymf.activity.staffcenter.StaffInfo;

public class FinishClickListener implements View.OnClickListener {

    public final StaffInfo info;

    public FinishClickListener(StaffInfo info) {
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        info.finish();
    }
}
