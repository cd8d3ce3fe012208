package com.cydalor.parse;

/**
 * Entry point that the selection listeners touch before reading AreaRepository.
 */
public final class ParseManager {

	/**
	 * Holds no state. getInstance only returns this one object.
	 */
	private static final ParseManager instance = new ParseManager();

	private ParseManager() {
	}

	public static ParseManager getInstance() {
		return instance;
	}
}
