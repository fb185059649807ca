package app.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

/**
 * The loading dialog that the screens show while a request runs: a spinner in a dialog themed by
 * the caller (R.style.LoadingProgressDialog).
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The spinner is built in code, so no layout file is involved. The theme passed in decides
        // how the dialog looks.
        setContentView(new ProgressBar(getContext()));
    }
}
