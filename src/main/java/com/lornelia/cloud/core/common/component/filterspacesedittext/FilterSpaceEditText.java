/*
 * Installs one shared whitespace-dropping InputFilter on every instance: each constructor re-sets
 * the inherited filters through the overridden setFilters. That override puts the filter in front
 * of any list set later and leaves a list that already has it unchanged.
 */
package com.lornelia.cloud.core.common.component.filterspacesedittext;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An input field that takes no spaces (passwords, codes): typed or pasted whitespace is dropped.
 * Filters set later from code keep this one in front.
 */
public class FilterSpaceEditText extends AppCompatEditText {

    private static final InputFilter NO_SPACE_FILTER = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The first pass only looks for whitespace, so input without any returns null, which
            // tells the framework to take the source unchanged, spans included.
            boolean hasSpace = false;
            for (int i = start; i < end; i++) {
                if (Character.isWhitespace(source.charAt(i))) {
                    hasSpace = true;
                    break;
                }
            }
            if (!hasSpace) {
                return null;
            }
            // Otherwise the source is rebuilt without its whitespace chars, e.g. a pasted "ab c"
            // is inserted as "abc"; the result is a plain String, so the source's spans are not
            // kept.
            StringBuilder kept = new StringBuilder(end - start);
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (!Character.isWhitespace(c)) {
                    kept.append(c);
                }
            }
            return kept.toString();
        }
    };

    public FilterSpaceEditText(Context context) {
        super(context);
        // Re-setting the filters the view already has (for example a length limit from the layout)
        // makes the override add the no-space filter in front of them.
        setFilters(getFilters());
    }

    public FilterSpaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(getFilters());
    }

    public FilterSpaceEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFilters(getFilters());
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        // A null array counts as empty, so the field ends up with the no-space filter alone.
        InputFilter[] given = filters == null ? new InputFilter[0] : filters;
        for (InputFilter filter : given) {
            // If the filter is already anywhere in the list, the list is kept as given, so
            // repeated calls such as setFilters(getFilters()) never add it twice.
            if (filter == NO_SPACE_FILTER) {
                super.setFilters(given);
                return;
            }
        }
        // Example: a given [lengthFilter] becomes [noSpace, lengthFilter], so whitespace is
        // dropped before the other filters see the text.
        InputFilter[] all = new InputFilter[given.length + 1];
        all[0] = NO_SPACE_FILTER;
        System.arraycopy(given, 0, all, 1, given.length);
        super.setFilters(all);
    }
}
