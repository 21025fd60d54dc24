/*
 * Robolectric tests of MatchDetail. show starts the activity with a Match in the "match" extra,
 * and the assertions read the rendered views. The first test builds a match by hand with a result,
 * weather, a zero city distance and a single 1X2 prediction. The second takes the postponed match
 * from the Serie A data on the fixtures server and checks that placeholders appear and every
 * prediction panel is hidden.
 */
package app.pritetia.info;

import static app.pritetia.info.Fixtures.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import app.pritetia.info.dt.CityDistance;
import app.pritetia.info.dt.Event;
import app.pritetia.info.dt.Match;
import app.pritetia.info.dt.Prediction;
import app.pritetia.info.dt.Weather;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MatchDetailTest {

	private static MatchDetail show(Match match) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchDetail.class).putExtra("match", match);
		return Robolectric.buildActivity(MatchDetail.class, intent).setup().get();
	}

	/**
	 * The cast assumes the view's background is a plain ColorDrawable, so the returned int is its
	 * ARGB color.
	 */
	private static int background(MatchDetail a, int id) {
		return ((ColorDrawable) a.findViewById(id).getBackground()).getColor();
	}

	@Test
	public void showsResultWeatherDerbyAnd1X2AndHidesPanelsWithoutData() {
		Match match = new Match(101, "Inter", "Milan", "2026-12-05 17:00:00");
		match.setFt_home_goals(2);
		match.setFt_away_goals(1);
		// The assertions show that only "Sunny " is displayed, with the bracketed part of the
		// description dropped.
		match.setWeather(new Weather("8.5C", "Sunny [sun]", "/media/meteo/sun.png"));
		match.setCity_distance(new CityDistance(0.0, "Milano"));
		Prediction p = new Prediction("1X2", 0);
		// Going by the colour checks below, the second number is the shown odd and the third is
		// the one it is compared with. Here 1.80 against 1.95 means the odd went down.
		p.events.put("1", new Event("1", 1.80f, 1.95f, 52.5f, true));
		p.events.put("X", new Event("X", 3.60f, 3.40f, 27.5f, false));
		p.events.put("2", new Event("2", 4.20f, 4.20f, 20.0f, false));
		// Only a prediction under key 0 is set, which is why the under/over and goal/no-goal
		// panels are expected to be hidden.
		match.predictions.put(0, p);
		match.final_prediction = "1";

		MatchDetail a = show(match);

		View v = a.getWindow().getDecorView();
		assertEquals("Inter vs Milan", a.getTitle());
		assertEquals("Inter vs Milan", text(v, R.id.match_name));
		assertEquals("2 - 1", text(v, R.id.match_result));
		assertEquals("Sunny ", text(v, R.id.weather_descr));
		// The 8.5C temperature is expected with a comma decimal separator and a degree sign.
		assertEquals("8,5\u00B0", text(v, R.id.avg_temp));
		assertNotNull(((ImageView) a.findViewById(R.id.weather_icon)).getDrawable());
		// A distance of 0.0 is rendered with a derby marker.
		assertEquals("0.0 km [derby]", text(v, R.id.city_distance));
		assertEquals("52.50% 27.50% 20.00%", text(v, R.id.final_prediction_1) + " " + text(v, R.id.final_prediction_x) + " " + text(v, R.id.final_prediction_2));
		assertEquals("1.80 3.60 4.20", text(v, R.id.final_prediction_1_odd) + " " + text(v, R.id.final_prediction_x_odd) + " " + text(v, R.id.final_prediction_2_odd));
		// the odd of 1 went down, X's up, 2's stayed
		assertEquals(0xffccffcc, background(a, R.id.final_prediction_1_odd));
		// X rose from 3.40 to 3.60 and gets red, while 2 stayed at 4.20 and gets grey on the next
		// line.
		assertEquals(0xffffcccc, background(a, R.id.final_prediction_x_odd));
		assertEquals(0xffeeeeee, background(a, R.id.final_prediction_2_odd));
		assertEquals("1", text(v, R.id.final_prediction_value));
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_final_time_prediction).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.layout_final_time_underover).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.layout_final_time_goalnogoal).getVisibility());
	}

	@Test
	public void postponedMatchWithoutDataShowsPlaceholdersAndHidesEveryPanel() throws Exception {
		Fixtures.serve();
		Match postponed = null;
		// If more than one match is postponed, the last one in the list is the one kept.
		for (Match m : new PriteTiaAPI().getMatches("it", "SA")) {
			if (m.isPostponed()) postponed = m;
		}

		MatchDetail a = show(postponed);

		View v = a.getWindow().getDecorView();
		assertEquals("Torino vs Juventus", text(v, R.id.match_name));
		assertEquals("Postponed", text(v, R.id.match_result));
		assertEquals("n/a", text(v, R.id.weather_descr));
		// Without distance data the field shows only a dash between spaces.
		assertEquals(" - ", text(v, R.id.city_distance));
		for (int id : new int[] {R.id.layout_final_time_prediction, R.id.layout_final_time_underover, R.id.layout_final_time_goalnogoal, R.id.layout_final_prediction}) {
			assertEquals(View.GONE, a.findViewById(id).getVisibility());
		}
	}
}
