/*
 * Parses the bundled asset quotationsecuritytime.xml into a map from each security element's first
 * attribute to a QuotationPeriodTimeRole. Each role holds that security's begin and end times for
 * the night, morning and afternoon periods. A pull-parser loop fills one role per security element
 * and stores it when the element closes.
 */
package com.ixterix.hxzt.util;

import android.content.Context;
import android.util.Xml;

import com.ixterix.hxzt.bean.QuotationPeriodTimeRole;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlUtil {

    /**
     * 解析行情xml文件
     *
     * @param context
     * @return Map
     */
    public static Map<String, QuotationPeriodTimeRole> parseQuotationTimeXml(Context context) {

        // Stays null if the asset cannot be opened; if parsing fails partway through, the entries
        // stored so far are returned.
        Map<String, QuotationPeriodTimeRole> map = null;
        InputStream in = null;
        try {
            in = context.getAssets().open("quotationsecuritytime.xml");
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            int eventType = parser.getEventType();
            String code = "";
            QuotationPeriodTimeRole obj = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName is null for events that are not tags, so tagName is compared only in the
                // START_TAG and END_TAG cases.
                String tagName = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        map = new HashMap<>();
                        break;
                    case XmlPullParser.START_TAG:
                        if (tagName.equals("security")) {
                            obj = new QuotationPeriodTimeRole();
                            // Attributes are read by position, not by name: the first one of
                            // security is the code, and for night, morning and afternoon the first
                            // is the begin time and the second the end time. Period tags must sit
                            // inside a security element, where obj is set.
                            code = parser.getAttributeValue(0);
                        } else if (tagName.equals("night")) {
                            obj.setTimeNightBegin(parser.getAttributeValue(0));
                            obj.setTimeNightEnd(parser.getAttributeValue(1));
                        } else if (tagName.equals("morning")) {
                            obj.setTimeMorningBegin(parser.getAttributeValue(0));
                            obj.setTimeMorningEnd(parser.getAttributeValue(1));
                        } else if (tagName.equals("afternoon")) {
                            obj.setTimeAfternoonBegin(parser.getAttributeValue(0));
                            obj.setTimeAfternoonEnd(parser.getAttributeValue(1));
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        if (tagName.equals("security")) {
                            if (obj != null) {
                                // A later security with the same code replaces the earlier one in
                                // the HashMap, and resetting obj gives each security its own
                                // object.
                                map.put(code, obj);
                                obj = null;
                            }
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not parsing succeeded, so the asset stream is closed on every path
            // once it has been opened.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return map;
    }
}
