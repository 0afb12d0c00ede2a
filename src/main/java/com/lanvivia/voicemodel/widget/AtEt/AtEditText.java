package com.lanvivia.voicemodel.widget.AtEt;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Chat input that inserts "@name" mentions at the cursor and keeps, for each mentioned user id,
 * where its mention stands. A mention whose text is edited or deleted drops out of the list.
 */
public class AtEditText extends AppCompatEditText {

    private static final int AT_COLOR = Color.parseColor("#3781FF");

    private final Map<String, AtUser> userList = new LinkedHashMap<>();
    private final Map<String, MentionSpan> spans = new LinkedHashMap<>();

    public AtEditText(Context context) {
        super(context);
        init();
    }

    public AtEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AtEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                syncUsers(s);
            }
        });
    }

    /** Inserts "@" + text at the cursor as a coloured mention of uid. */
    public void addAtSpan(String uid, String text) {
        insertMention(uid, text, true);
    }

    /** Inserts "@" + text at the cursor as a mention of uid. */
    public void addAtUser(String uid, String text) {
        insertMention(uid, text, false);
    }

    private void insertMention(String uid, String text, boolean coloured) {
        if (uid == null || text == null) {
            return;
        }
        Editable editable = getText();
        if (editable == null) {
            return;
        }
        String name = text.trim();
        String insert = "@" + text.substring(text.indexOf(name));
        int start = Math.max(getSelectionStart(), 0);
        editable.insert(start, insert);
        int nameEnd = start + 1 + name.length();
        MentionSpan span = new MentionSpan(coloured ? AT_COLOR : getCurrentTextColor(), "@" + name);
        MentionSpan old = spans.remove(uid);
        if (old != null) {
            editable.removeSpan(old);
        }
        editable.setSpan(span, start, nameEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spans.put(uid, span);
        syncUsers(editable);
        setSelection(Math.min(start + insert.length(), editable.length()));
    }

    /** Re-reads each mention's place; a mention whose text no longer reads "@name" is dropped. */
    private void syncUsers(Editable editable) {
        userList.clear();
        if (editable == null) {
            spans.clear();
            return;
        }
        for (Map.Entry<String, MentionSpan> entry : new LinkedHashMap<>(spans).entrySet()) {
            MentionSpan span = entry.getValue();
            int start = editable.getSpanStart(span);
            int end = editable.getSpanEnd(span);
            if (start < 0 || end <= start || !span.text.equals(editable.subSequence(start, end).toString())) {
                if (start >= 0) {
                    editable.removeSpan(span);
                }
                spans.remove(entry.getKey());
                continue;
            }
            String name = span.text.substring(1);
            userList.put(entry.getKey(), new AtUser(entry.getKey(), name, start, end - 1));
        }
    }

    /** The users mentioned in the text now, keyed by user id. */
    public Map<String, AtUser> getUserList() {
        syncUsers(getText());
        return new LinkedHashMap<>(userList);
    }

    /** Clears the text and every mention. */
    public void reset() {
        spans.clear();
        userList.clear();
        setText("");
    }

    private static final class MentionSpan extends ForegroundColorSpan {
        final String text;

        MentionSpan(int color, String text) {
            super(color);
            this.text = text;
        }
    }
}
