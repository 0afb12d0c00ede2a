/*
 * Applies text size and colour from a custom HTML tag while Html.fromHtml builds its Editable. On
 * the opening tag it clears the stored attributes, copies the new ones out of the parser by
 * reflection and records where the tag's text begins. On the closing tag it reads attributes again
 * and sets spans from that start up to the last "元" or the end of the text.
 */
package com.lornelia.cloud.wiget.view;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.xml.sax.XMLReader;

/**
 * <br> ClassName:   FontTagHandler
 *
 */

public class FontTagHandler implements Html.TagHandler {
    private final String tagName;
    /**
     * Output length when the tag last opened. A nested tag of the same name replaces it before the
     * outer tag closes.
     */
    private int spanStart = 0;
    /**
     * Values are cleared when a tag opens, so an attribute from an earlier tag does not carry
     * over.
     */
    final HashMap<String, String> attributes = new HashMap();

    public FontTagHandler(String tagName) {
        this.tagName = tagName;
    }

    public void applySpan(String tag, Editable output, XMLReader xmlReader) {
        int spanEnd = 0;
        // The span ends just before the last "元", or at the end of the text if there is none after
        // the start. For example, in "价格10元" with the start at 2, the span covers "10".
        if (output.toString().lastIndexOf("元") < this.spanStart) {
            spanEnd = output.length();
        } else {
            spanEnd = output.toString().lastIndexOf("元");
        }
        String color = this.attributes.get("color");
        String size = this.attributes.get("size");
        if (size != null) {
            // A size such as "14px" becomes "14", and a value without "px" is kept whole. It is
            // then parsed as an integer count of dp, so "14.5" throws NumberFormatException.
            size = size.split("px")[0];
        }

        if (!TextUtils.isEmpty(size)) {
            output.setSpan(new AbsoluteSizeSpan(DensityUtil.dp2px((float) Integer.parseInt(size))), this.spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(color)) {
            // Color.parseColor accepts forms like "#FF0000" or a named colour and throws
            // IllegalArgumentException for anything else.
            output.setSpan(new ForegroundColorSpan(Color.parseColor(color)), this.spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public void recordStart(String tag, Editable output, XMLReader xmlReader) {
        this.spanStart = output.length();
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equalsIgnoreCase(this.tagName)) {
            if (opening) {
                this.attributes.clear();
            }
            // This also runs on the closing tag, where it may add or overwrite entries, because
            // the map is cleared only on opening.
            this.readAttributes(xmlReader);
            if (opening) {
                this.recordStart(tag, output, xmlReader);
            } else {
                this.applySpan(tag, output, xmlReader);
            }
        }
    }

    private void readAttributes(XMLReader xmlReader) {
        // If any of these private fields is absent, the exception is caught and the map keeps
        // whatever entries it already held.
        try {
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            Object atts = attsField.get(element);
            Field dataField = atts.getClass().getDeclaredField("data");
            dataField.setAccessible(true);
            String[] data = (String[]) dataField.get(atts);
            Field lengthField = atts.getClass().getDeclaredField("length");
            lengthField.setAccessible(true);
            int len = (Integer) lengthField.get(atts);

            for (int i = 0; i < len; ++i) {
                // Each attribute takes five slots in the parser's array; offset 1 is used as the
                // name and offset 4 as the value.
                this.attributes.put(data[i * 5 + 1], data[i * 5 + 4]);
            }
        } catch (Exception e) {
        }

    }
}
