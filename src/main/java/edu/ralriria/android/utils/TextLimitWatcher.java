package edu.ralriria.android.utils;

import android.text.Editable;
import android.widget.EditText;

import edu.ralriria.android.listener.SimpleTextWatcher;

/**
 * Keeps an EditText at most maxLength characters long: what is typed or pasted beyond it is cut
 * from the inserted text, not from the end. After each change {@link #onTextLength} reports the
 * length and how many characters may still be entered.
 */
public class TextLimitWatcher extends SimpleTextWatcher {

    private final EditText edit;
    private final int maxLength;
    private int insertEnd;

    public TextLimitWatcher(EditText edit, int maxLength) {
        this.edit = edit;
        this.maxLength = maxLength;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Marks where the text just typed or pasted ends, so a cut can fall inside it.
        insertEnd = start + count;
    }

    @Override
    public void afterTextChanged(Editable s) {
        int excess = s.length() - maxLength;
        if (excess > 0) {
            // The deletion calls this watcher again, which reports the trimmed length.
            int end = Math.max(insertEnd, excess);
            s.delete(end - excess, end);
            edit.setSelection(end - excess);
            return;
        }
        onTextLength(s.length(), maxLength - s.length());
    }

    /**
     * @param length     current length, at most maxLength
     * @param editLength characters that may still be entered
     */
    protected void onTextLength(int length, int editLength) {
    }
}
