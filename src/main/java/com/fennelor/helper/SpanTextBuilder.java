/*
 * Builds styled text in pieces. append moves segmentStart to the old end, so each setter that
 * follows covers only that newest piece, and create puts the whole text on the TextView. A setter
 * needs a non-empty piece before it, because the platform rejects zero-length exclusive spans.
 */
package com.fennelor.helper;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 富文本拼接：append一段文字，随后的set*作用于刚append的这一段；create把结果设置到TextView上
 */
public class SpanTextBuilder {

    private final TextView textView;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    /**
     * This is the offset where the last appended piece begins. Each setter spans from here to
     * builder.length().
     */
    private int segmentStart = 0;
    private boolean hasClickSpan = false;

    private SpanTextBuilder(TextView textView) {
        this.textView = textView;
    }

    public static SpanTextBuilder with(TextView textView) {
        return new SpanTextBuilder(textView);
    }

    public SpanTextBuilder append(CharSequence text) {
        segmentStart = builder.length();
        builder.append(text);
        return this;
    }

    public SpanTextBuilder setForegroundColor(int color) {
        // The span is exclusive at both ends, so text appended later does not take this color.
        builder.setSpan(new ForegroundColorSpan(color), segmentStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanTextBuilder setClickSpan(ClickableSpan clickSpan) {
        builder.setSpan(clickSpan, segmentStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hasClickSpan = true;
        return this;
    }

    public SpannableStringBuilder create() {
        if (textView != null) {
            // A TextView without a movement method does not pass taps to ClickableSpans, so the
            // link method is added only when needed and an existing method is kept.
            if (hasClickSpan && textView.getMovementMethod() == null) {
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
            textView.setText(builder);
        }
        return builder;
    }
}
