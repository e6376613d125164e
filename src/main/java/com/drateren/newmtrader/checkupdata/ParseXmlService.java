/*
 * Parses an XML stream and returns a flat map from each direct child element of the root to that
 * element's trimmed text content.
 */
package com.drateren.newmtrader.checkupdata;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the update description, e.g.
 * &lt;update&gt;&lt;version&gt;9&lt;/version&gt;&lt;name&gt;app.apk&lt;/name&gt;&lt;url&gt;...&lt;/url&gt;&lt;message&gt;...&lt;/message&gt;&lt;forceupdate&gt;0&lt;/forceupdate&gt;&lt;/update&gt;,
 * into a map from each child element's name to its text.
 */
public class ParseXmlService {

    public HashMap<String, String> parseXml(InputStream inStream) throws Exception {
        HashMap<String, String> hashMap = new HashMap<>();
        // Malformed XML, or a stream that cannot be read, makes parse throw, and the exception
        // passes to the caller.
        DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        Document document = builder.parse(inStream);
        Element root = document.getDocumentElement();
        NodeList children = root.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            // Whitespace text, comments and other non-element nodes between the children are
            // skipped.
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                // If a name appears twice, the later element replaces the earlier one. A child
                // with nested elements contributes all of its descendant text joined together.
                hashMap.put(child.getNodeName(), child.getTextContent().trim());
            }
        }
        return hashMap;
    }
}
