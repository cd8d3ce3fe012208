package com.cydalor.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.cydalor.parse.AreaRepository;
import com.cydalor.parse.State;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QueryAppTest {

	@Before
	public void emptyRepository() {
		// The repository is shared by the whole process, and AreaDataLoader parses only when it is
		// empty. Clearing it makes every test load china.xml afresh.
		AreaRepository.getInstance().getStates().clear();
	}

	/** Runs the main looper until the condition holds, while AsyncTasks work in the background. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		boolean met = condition.getAsBoolean();
		// 1000 rounds of 5 ms sleep give the condition about 5 seconds, plus looper time, before
		// "timed out".
		for (int i = 0; i < 1000 && !met; i++) {
			// idle runs tasks posted to the main looper, such as background results being
			// delivered. The sleep gives background threads time to progress.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
			met = condition.getAsBoolean();
		}
		assertTrue("timed out", met);
	}

	/** Starts the app as the launcher does and returns the MainActivity that the start screen opens. */
	static MainActivity startApp() throws InterruptedException {
		final CityZoneCodeQueryActivity start = Robolectric.setupActivity(CityZoneCodeQueryActivity.class);
		// The start screen finishes itself once its work is done. Only then has it started
		// MainActivity.
		waitFor(start::isFinishing);
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// Built from the captured intent, so any extras it carries reach MainActivity.
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	/** Robolectric's TabHost keeps the specs: the tab's activity is built from its spec's intent. */
	static <T extends Activity> T openTab(MainActivity main, String tag, Class<T> type) {
		// The tab's activity is not launched under Robolectric, so it is built here from the
		// spec's intent. The assert checks which activity the tag maps to.
		Intent intent = shadowOf(shadowOf(main.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static String tabTitle(MainActivity main, String tag) {
		return text(shadowOf(shadowOf(main.getTabHost()).getSpecByTag(tag)).getIndicatorAsView(), R.id.tab_textview_title);
	}

	static String text(android.view.View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static CityZoneCodeDetails openDetails(Activity from) throws InterruptedException {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(CityZoneCodeDetails.class.getName(), intent.getComponent().getClassName());
		final CityZoneCodeDetails details = Robolectric.buildActivity(CityZoneCodeDetails.class, intent).setup().get();
		// The details screen is ready once its progressDialog has been set back to null.
		waitFor(() -> details.progressDialog == null);
		return details;
	}

	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Lets work posted by the dialog's listeners run before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The index is 0-based in the list the row opens. The positive button confirms the checked
	 * item.
	 */
	static void pick(CityZoneSelectActivity select, int rowId, int index) {
		select.findViewById(rowId).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(index);
		click(dialog, DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void startLoadsTheProvincesAndShowsTheTwoTabs() throws Exception {
		MainActivity main = startApp();
		// The bundled china.xml holds 31 provinces.
		assertEquals(31, AreaRepository.getInstance().getStates().size());
		assertEquals("城市选择", tabTitle(main, "spec1"));
		assertEquals("城市输入", tabTitle(main, "spec2"));
		CityZoneSelectActivity select = openTab(main, "spec1", CityZoneSelectActivity.class);
		assertEquals(31, select.provinceNames.length);
	}

	@Test
	public void selectingProvinceAndCityShowsTheirCodes() throws Exception {
		MainActivity main = startApp();
		CityZoneSelectActivity select = openTab(main, "spec1", CityZoneSelectActivity.class);

		select.findViewById(R.id.query_button).performClick();
		assertEquals("请先选择省份", ShadowToast.getTextOfLatestToast());

		// Index 10 is 浙江. Choosing a province fills in its first city.
		pick(select, R.id.province_layout, 10);
		assertEquals("浙江", select.provinceEdit.getText().toString());
		assertEquals("杭州", select.countyEdit.getText().toString());
		// The arrow opens the same city list as the row. Index 1 is 宁波.
		pick(select, R.id.county_right_arrow, 1);
		assertEquals("宁波", select.countyEdit.getText().toString());
		select.findViewById(R.id.query_button).performClick();
		CityZoneCodeDetails details = openDetails(select);
		assertEquals("宁波", text(details, R.id.textview_query_city));
		assertEquals("0574", text(details, R.id.textview_query_zonecode));
		assertEquals("315000", text(details, R.id.textview_query_zipcode));

		// The edit fields open the same lists. Province 2's city 2 is 保定.
		pick(select, R.id.province_edit, 2);
		pick(select, R.id.county_edit, 2);
		select.findViewById(R.id.query_button).performClick();
		details = openDetails(select);
		assertEquals("保定", text(details, R.id.textview_query_city));
		assertEquals("0312", text(details, R.id.textview_query_zonecode));
		assertEquals("071000", text(details, R.id.textview_query_zipcode));
	}

	static void confirmCity(CityZoneSelectActivity select) {
		select.findViewById(R.id.county_layout).performClick();
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void aNewProvinceStartsFromItsFirstCityOrFromNone() throws Exception {
		MainActivity main = startApp();
		// Added after startApp on purpose. Adding it before would leave the repository non-empty,
		// and AdDataLoader's check would skip parsing china.xml. The new province has no cities
		// and lands at index 31, after the 31 loaded ones.
		AreaRepository.getInstance().addState(new State("钓鱼岛", "32"));
		CityZoneSelectActivity select = openTab(main, "spec1", CityZoneSelectActivity.class);
		pick(select, R.id.province_layout, 31);
		// A province with no cities leaves the city field empty.
		assertEquals("", select.countyEdit.getText().toString());
		// Confirming the city list with nothing checked still leaves no city.
		confirmCity(select);
		select.findViewById(R.id.query_button).performClick();
		assertEquals("请先选择城市", ShadowToast.getTextOfLatestToast());

		pick(select, R.id.province_layout, 10);
		// Index 2 of 浙江's cities is 温州.
		pick(select, R.id.county_layout, 2);
		assertEquals("温州", select.countyEdit.getText().toString());
		pick(select, R.id.province_layout, 2);
		// Changing province resets the city to that province's first one, even after a city was
		// picked. Confirming without a choice keeps it.
		confirmCity(select);
		assertEquals("石家庄", select.countyEdit.getText().toString());
		select.findViewById(R.id.query_button).performClick();
		assertEquals("0311", text(openDetails(select), R.id.textview_query_zonecode));
	}

	static CityZoneCodeDetails lookUp(CityZoneInputActivity input, String name) throws Exception {
		input.cityNameEdit.setText(name);
		input.findViewById(R.id.main_query_button).performClick();
		return openDetails(input);
	}

	@Test
	public void typedNameIsFoundExactlyOrByPrefixOrNotAtAll() throws Exception {
		MainActivity main = startApp();
		CityZoneInputActivity input = openTab(main, "spec2", CityZoneInputActivity.class);

		// A name of only spaces counts as empty. A toast shows and no screen opens.
		input.cityNameEdit.setText("  ");
		input.findViewById(R.id.main_query_button).performClick();
		assertEquals("请输入城市名称", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(input).getNextStartedActivity());

		CityZoneCodeDetails details = lookUp(input, "乌鲁木齐");
		assertEquals("0991", text(details, R.id.textview_query_zonecode));
		assertEquals("830000", text(details, R.id.textview_query_zipcode));

		// A typed name that starts with a stored city's name finds that city.
		details = lookUp(input, "石家庄市");
		assertEquals("石家庄", text(details, R.id.textview_query_city));
		assertEquals("0311", text(details, R.id.textview_query_zonecode));

		// An unknown name still opens details. It shows a blank city and a dialog that cannot be
		// cancelled; pressing OK closes details.
		details = lookUp(input, "纽约");
		AlertDialog notFound = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(notFound.isShowing());
		assertFalse(shadowOf(notFound).isCancelable());
		assertEquals("", text(details, R.id.textview_query_city));
		click(notFound, DialogInterface.BUTTON_POSITIVE);
		assertTrue(details.isFinishing());
	}

	@Test
	public void detailsCloseOnTitleBackAndOnBackKey() throws Exception {
		// The details screen is built straight from these extras, without the start screen. Only
		// closing is checked.
		Intent intent = new Intent().putExtra("QUERYWAY", "2").putExtra("QUERYNAME", "拉萨");
		CityZoneCodeDetails details = Robolectric.buildActivity(CityZoneCodeDetails.class, intent).setup().get();
		details.findViewById(R.id.title_back_button).performClick();
		assertTrue(details.isFinishing());

		details = Robolectric.buildActivity(CityZoneCodeDetails.class, intent).setup().get();
		// onKeyDown is called directly, with no real key dispatch.
		details.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(details.isFinishing());
	}

	@Test
	public void backOnMainAsksBeforeExitAndCancelKeepsTheApp() throws Exception {
		MainActivity main = startApp();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The exit question is the latest dialog shown. The negative button must leave
		// MainActivity running.
		AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNotNull(exit);
		assertTrue(exit.isShowing());
		click(exit, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(exit.isShowing());
		assertFalse(main.isFinishing());
	}
}
