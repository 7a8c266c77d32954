/*
 * Turns an XML document into an org.json JSONObject. An element becomes a key of its parent holding its
 * trimmed text, or an object of its attributes and child elements when it has any. A repeated element, and an
 * element whose path is in forceListPaths (such as "/PaymentResponse/subMerchantList/subMerchant"), becomes an
 * array.
 */
package app.payment.util;

import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class XmlJsonConverter {

    public JSONObject jsonObject = new JSONObject();

    public XmlJsonConverter(Builder builder) throws XmlPullParserException, IOException, JSONException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(builder.xml));
        parser.nextTag();
        read(parser, jsonObject, "", builder.forceListPaths);
    }

    // Reads the element the parser stands on, up to its end tag, into parent under the element's name.
    private static void read(XmlPullParser parser, JSONObject parent, String parentPath, List<String> forceListPaths)
            throws XmlPullParserException, IOException, JSONException {
        String name = parser.getName();
        String path = parentPath + "/" + name;
        JSONObject element = new JSONObject();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            element.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        StringBuilder text = new StringBuilder();
        for (int event = parser.next(); event != XmlPullParser.END_TAG; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                read(parser, element, path, forceListPaths);
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        Object value = element.length() > 0 ? element : text.toString().trim();
        if (forceListPaths.contains(path)) {
            if (!parent.has(name)) {
                parent.put(name, new JSONArray());
            }
            parent.getJSONArray(name).put(value);
        } else {
            parent.accumulate(name, value);
        }
    }

    public static final class Builder {
        public final String xml;
        public final List<String> forceListPaths = new ArrayList<>();

        public Builder(String xml) {
            this.xml = xml;
        }
    }
}
