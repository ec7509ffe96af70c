package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ctetin.expandabletextviewlibrary.app.LinkType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replacement for ctetin's ExpandableTextView (not served): a TextView that shows the content set
 * by setContent with every "@name" (up to the next space or "@") made clickable; a tap on one is
 * reported to the OnLinkClickListener as (MENTION_TYPE, "@name", null).
 */
public class ExpandableTextView extends TextView {

    private static final Pattern MENTION = Pattern.compile("@[^\\s@]+");

    public interface OnLinkClickListener {
        void onLinkClickListener(LinkType type, String content, String selfContent);
    }

    private OnLinkClickListener linkClickListener;

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLinkClickListener(OnLinkClickListener listener) {
        linkClickListener = listener;
    }

    /**
     * Shows the whole text with no fold or expand control, and web links stay plain text, unlike
     * the library's view, which collapses long content and also makes URLs clickable.
     */
    public void setContent(String content) {
        SpannableString text = new SpannableString(content == null ? "" : content);
        Matcher m = MENTION.matcher(text);
        while (m.find()) {
            final String mention = m.group();
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (linkClickListener != null) {
                        linkClickListener.onLinkClickListener(LinkType.MENTION_TYPE, mention, null);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);
                }
            }, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(text);
    }
}
