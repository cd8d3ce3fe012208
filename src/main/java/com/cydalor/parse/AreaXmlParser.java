package com.cydalor.parse;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * Parses china.xml into an AreaRepository through ZoneXmlHandler.
 */
public final class AreaXmlParser {

	/**
	 * The stream is always closed, whether parsing succeeds or fails. Parser setup and SAX errors
	 * reach the caller as IOException, with the cause kept.
	 */
	public static void parse(InputStream input, AreaRepository areas) throws IOException {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// ZoneXmlHandler matches on local names.
			factory.setNamespaceAware(true);
			factory.newSAXParser().parse(input, new ZoneXmlHandler(areas));
		} catch (ParserConfigurationException | SAXException e) {
			throw new IOException(e);
		} finally {
			input.close();
		}
	}
}
