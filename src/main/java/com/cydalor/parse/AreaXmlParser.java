package com.cydalor.parse;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

/**
 * Parses china.xml into an AreaRepository through ZoneXmlHandler.
 */
public final class AreaXmlParser {

	public static void parse(InputStream input, AreaRepository areas) throws IOException {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// ZoneXmlHandler matches on local names.
			factory.setNamespaceAware(true);
			factory.newSAXParser().parse(input, new ZoneXmlHandler(areas));
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		} finally {
			input.close();
		}
	}
}
