/*
 * Robolectric tests of MatchesLeagueActivity. open passes the nation "it" and a League as extras.
 * The first test fixes the time zone, serves the fixtures, and checks that divider rows and match
 * rows alternate, how predictions are styled and what a tapped match launches. The second test
 * fails the load and checks the fallback title and the toast.
 */
package app.pritetia.info;

import static app.pritetia.info.Fixtures.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import app.pritetia.info.dt.League;
import app.pritetia.info.dt.Match;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MatchesLeagueActivityTest {

	private static MatchesLeagueActivity open(String name, String code) {
		League league = new League();
		league.setName(name);
		league.setCode(code);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchesLeagueActivity.class)
				.putExtra("nation", "it").putExtra("league", league);
		return Robolectric.buildActivity(MatchesLeagueActivity.class, intent).setup().get();
	}

	@Test
	public void listsDividersAndMatchesInOrderAndOpensTheTappedMatch() throws Exception {
		// +5:30: the data's UTC kick-offs move by a half hour, the last one to the next day
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
		// Joda keeps its own default zone apart from java.util.TimeZone, so both are set to make
		// every kick-off render in +5:30.
		DateTimeZone.setDefault(DateTimeZone.forID("Asia/Kolkata"));
		Fixtures.serve();
		MatchesLeagueActivity a = open("Serie A", "SA");
		ListFragment list = (ListFragment) a.getSupportFragmentManager().findFragmentById(R.id.LeagueFragmentList);
		Fixtures.await(() -> list.getListAdapter() != null);

		assertEquals("Serie A", a.getTitle());
		ListAdapter adapter = list.getListAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list.getListView());
			rows.add(row.findViewById(R.id.divider_name) != null ? text(row, R.id.divider_name)
					: text(row, R.id.home_team) + " " + text(row, R.id.away_team) + " " + text(row, R.id.ft_home_goals)
					+ "-" + text(row, R.id.ft_away_goals) + " " + text(row, R.id.preditction));
		}
		// Going by these rows, a date-and-time divider starts a new day and a time-only divider a
		// new kick-off within that day. Atalanta's 01:15 on the 7th is 19:45 UTC on the 6th.
		// Torino's postponed match shows no goals and no prediction.
		assertEquals(Arrays.asList("05 Dec 26 @ 17:00", "Inter Milan 2-1 1", "19:30", "Roma Napoli 0-2 1",
				"Torino Juventus - ", "Genoa Sampdoria - X", "07 Dec 26 @ 01:15", "Atalanta Bologna 1-1 X"), rows);

		// Row 1 is Inter 2-1 with tip 1, a correct tip. Row 3 is Roma 0-2 with tip 1, a wrong one.
		// Row 5 is Genoa with no result yet.
		TextView won = (TextView) adapter.getView(1, null, list.getListView()).findViewById(R.id.preditction);
		TextView lost = (TextView) adapter.getView(3, null, list.getListView()).findViewById(R.id.preditction);
		TextView open = (TextView) adapter.getView(5, null, list.getListView()).findViewById(R.id.preditction);
		assertEquals(Typeface.BOLD, won.getTypeface().getStyle());
		assertEquals(Color.rgb(0, 100, 0), won.getCurrentTextColor());
		assertEquals(Color.rgb(100, 0, 0), lost.getCurrentTextColor());
		// A null typeface means no bold styling was applied to a match that is still open.
		assertNull(open.getTypeface());

		// Row 1 is the Inter match, so its id, 101, must come through in the "match" extra.
		list.getListView().performItemClick(null, 1, 1);
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(MatchDetail.class.getName(), started.getComponent().getClassName());
		assertEquals(Integer.valueOf(101), ((Match) started.getSerializableExtra("match")).getMatchid());
	}

	@Test
	public void showsMatchesTitleAndErrorToastWithoutServer() throws Exception {
		Fixtures.noServer();
		// An empty league name makes the title fall back to the R.string.matches text.
		MatchesLeagueActivity a = open("", "SA");
		Fixtures.await(() -> ShadowToast.getLatestToast() != null);

		assertEquals(a.getText(R.string.matches), a.getTitle());
		assertEquals("I can't read loaded data!", ShadowToast.getTextOfLatestToast());
	}
}
