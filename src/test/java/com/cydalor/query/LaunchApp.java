package com.cydalor.query;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric as the launcher would and prints what the main screen shows:
 * mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

	@Test
	public void start() throws Exception {
		// Runs the start screen until it finishes, then builds the MainActivity it asked for.
		MainActivity main = QueryAppTest.startApp();
		CityZoneSelectActivity select = QueryAppTest.openTab(main, "spec1", CityZoneSelectActivity.class);
		System.out.println("MainActivity tabs: " + QueryAppTest.tabTitle(main, "spec1") + " | "
				+ QueryAppTest.tabTitle(main, "spec2"));
		// provinceNames should hold one entry per loaded province: 31 from the bundled file.
		System.out.println("provinces offered on " + QueryAppTest.tabTitle(main, "spec1") + ": "
				+ select.provinceNames.length + " (" + String.join(" ", select.provinceNames) + ")");
	}
}
