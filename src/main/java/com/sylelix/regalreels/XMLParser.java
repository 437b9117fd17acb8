/*
 * Turns a feed into a DOM in two calls made in order: getXmlFromUrl fetches the text, then
 * getDomElement parses it. getValue then reads single fields from the parsed elements. Network and
 * parser errors pass to the caller unchanged.
 */
package com.sylelix.regalreels;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the game feed: fetches its text over HTTP and parses it into a DOM.
 */
public class XMLParser {

	public String getXmlFromUrl(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream(), "UTF-8"));
			StringBuilder xml = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				// readLine strips line ends, so one newline is added back after each line,
				// including the last.
				xml.append(line).append('\n');
			}
			reader.close();
			return xml.toString();
		} finally {
			// Runs even when reading throws, so the connection is released on every path.
			connection.disconnect();
		}
	}

	public Document getDomElement(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml)));
	}

	/**
	 * The text of the element's first child with the given tag, or "" when it has none.
	 */
	public String getValue(Element item, String tag) {
		NodeList nodes = item.getElementsByTagName(tag);
		if (nodes.getLength() == 0) {
			return "";
		}
		// getElementsByTagName searches all descendants, so a nested match counts if it comes
		// first in document order.
		return nodes.item(0).getTextContent();
	}
}
