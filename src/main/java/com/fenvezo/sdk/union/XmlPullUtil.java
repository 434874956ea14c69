package com.fenvezo.sdk.union;

import androidx.annotation.Nullable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Utility class for processing XmlPull events.
 */
public final class XmlPullUtil {

    /**
     * Checks if the current event in a XmlPullParser is of type XmlPullParser.END_TAG.
     *
     * @param xmlPullParser XmlPullParser
     * @return true if the current tag has type XmlPullParser.END_TAG.
     * @throws XmlPullParserException
     */
    public static boolean isEndTag(XmlPullParser xmlPullParser) throws XmlPullParserException {
        // Looks only at the current event and never advances the parser.
        return xmlPullParser.getEventType() == XmlPullParser.END_TAG;
    }

    /**
     * Checks if the current event in a XmlPullParser is of type {@link XmlPullParser#END_TAG} and
     * its name is the same as the given name.
     *
     * @param xmlPullParser XmlPullParser
     * @param name          Expected tag name.
     * @return true if the current tag has type {@link XmlPullParser#END_TAG} and its name is the
     * same as the given name.
     * @throws XmlPullParserException
     */
    public static boolean isEndTagNamed(XmlPullParser xmlPullParser, String name)
            throws XmlPullParserException {
        // getName() is evaluated only after the end-tag check, when the parser provides a tag
        // name.
        return isEndTag(xmlPullParser) && xmlPullParser.getName().equals(name);
    }

    /**
     * Checks if the current event in an XmlPullParser is a XmlPullParser.START_TAG.
     *
     * @param xmlPullParser XmlPullParser
     * @return true if the current tag is a XmlPullParser.START_TAG.
     * @throws XmlPullParserException
     */
    public static boolean isStartTag(XmlPullParser xmlPullParser) throws XmlPullParserException {
        return xmlPullParser.getEventType() == XmlPullParser.START_TAG;
    }

    /**
     * Checks if the current event in an XmlPullParser if of type {@link XmlPullParser#START_TAG}
     * and its name is the same as the given name.
     *
     * @param xmlPullParser XmlPullParser
     * @param name          The expected tag name.
     * @return true if the current tag is of type {@link XmlPullParser#START_TAG} and its name is the
     * same as the given name.
     * @throws XmlPullParserException
     */
    public static boolean isStartTagNamed(XmlPullParser xmlPullParser, String name)
            throws XmlPullParserException {
        // Same short-circuit as isEndTagNamed: the name is compared only for a start tag.
        return isStartTag(xmlPullParser) && xmlPullParser.getName().equals(name);
    }

    /**
     * Gets the value of an attribute with given name.
     *
     * @param xmlPullParser XmlPullParser
     * @param name          Name of the requested attribute.
     * @return The String value of the given attribute. Null if the attribute is not found.
     */
    @Nullable
    public static String getAttributeValue(XmlPullParser xmlPullParser, String name) {
        // Linear scan comparing names exactly. If an attribute name repeats, the first match wins.
        // A null name never matches, so the result is null.
        int attrCount = xmlPullParser.getAttributeCount();
        for (int i = 0; i < attrCount; ++i) {
            if (xmlPullParser.getAttributeName(i).equals(name)) {
                return xmlPullParser.getAttributeValue(i);
            }
        }
        return null;
    }

}
