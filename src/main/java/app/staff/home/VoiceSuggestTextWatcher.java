/*
 * Only onTextChanged acts, and it reads the input view itself rather than the callback's
 * arguments.
 */
package app.staff.home;

import android.text.Editable;
import android.text.TextWatcher;

import com.tallevia.airport.mskymf.activity.staffcenter.staffragment.StaffVoiceSuggest;

/**
 * Updates the remaining character count while the suggestion is typed.
 */
public class VoiceSuggestTextWatcher implements TextWatcher {
    public final StaffVoiceSuggest activity;

    public VoiceSuggestTextWatcher(StaffVoiceSuggest activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        StaffVoiceSuggest.setContent(activity, StaffVoiceSuggest.getInputView(activity).getText().toString().trim());
        // The count uses the trimmed text, so leading and trailing spaces are free: with maxLength
        // 200, "  hi " gives content "hi" and 198 left. The count goes below zero once the trimmed
        // text is longer than maxLength.
        StaffVoiceSuggest.setWordCount(activity, StaffVoiceSuggest.getMaxLength(activity) - StaffVoiceSuggest.getContent(activity).length());
        StaffVoiceSuggest.getCountView(activity).setText("还可以输入" + StaffVoiceSuggest.getWordCount(activity) + "个字");
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
