// Stands in for TextViewBindingAdapter of androidx.databinding:databinding-adapters (not served).
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {

    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        // This stub compares only characters, so a Spanned text with the same characters is
        // skipped even when its spans differ; the library sets it.
        if (text == null ? oldText.length() == 0 : TextUtils.equals(text, oldText)) {
            return;
        }
        view.setText(text);
    }
}
