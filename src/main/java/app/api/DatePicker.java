package app.api;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/** Watches one TextView and hands each finished edit, as text, to its listener together with the view. */
public class DatePicker implements TextWatcher {
    private TextView textView;
    private TextChangeListener listener;

    public DatePicker(TextView textView, TextChangeListener listener) {
        this.textView = textView;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        listener.onTextChanged(textView, s.toString());
    }

    public interface TextChangeListener {
        void onTextChanged(TextView view, String text);
    }
}
