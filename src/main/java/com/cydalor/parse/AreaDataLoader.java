package com.cydalor.parse;

import java.io.IOException;
import java.io.InputStream;

/**
 * Fills AreaRepository from china.xml, read from the class path, when it holds no province yet.
 */
public final class AreaDataLoader {

	/**
	 * Synchronized, so the empty check and the parse run as one step. Two callers cannot both see
	 * an empty repository and parse the file twice.
	 */
	public static synchronized void loadData() {
		AreaRepository areas = AreaRepository.getInstance();
		if (!areas.getStates().isEmpty())
			return;
		// A missing resource gives null. The repository then stays empty, and the next call tries
		// again.
		InputStream input = AreaDataLoader.class.getResourceAsStream("/assets/china.xml");
		try {
			if (input != null)
				AreaXmlParser.parse(input, areas);
		} catch (IOException e) {
			// Only printed. The caller gets no sign that loading failed.
			e.printStackTrace();
		}
	}
}
