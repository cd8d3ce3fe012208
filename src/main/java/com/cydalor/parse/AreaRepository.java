package com.cydalor.parse;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the provinces parsed from china.xml, in file order.
 */
public final class AreaRepository {

	/**
	 * Created once, when the class loads. Every caller shares this one instance.
	 */
	private static final AreaRepository instance = new AreaRepository();

	private final List<State> states = new ArrayList<State>();

	private AreaRepository() {
	}

	public static AreaRepository getInstance() {
		return instance;
	}

	/**
	 * This returns the live list, not a copy. Clearing it or adding to it changes what every
	 * reader sees, which is how the tests reset it.
	 */
	public final List<State> getStates() {
		return this.states;
	}

	public final void addState(State state) {
		this.states.add(state);
	}
}
