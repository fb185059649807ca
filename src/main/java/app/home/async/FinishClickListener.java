/*
 * Dialog button handler that finishes the fragment's host activity whichever button was pressed,
 * since "which" is never read.
 */
package app.home.async;

import android.content.DialogInterface;

import com.tallevia.airport.mskymf.activity.home.HomeFragment;

public class FinishClickListener implements DialogInterface.OnClickListener {

    public final HomeFragment fragment;

    public FinishClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.getActivity().finish();
    }
}
