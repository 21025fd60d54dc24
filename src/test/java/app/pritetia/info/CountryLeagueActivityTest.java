/*
 * Robolectric tests of CountryLeagueActivity against the local fixtures server, or against a port
 * where nothing listens. Each test builds the activity and then polls the main looper until the
 * background load has delivered a result. The first test checks the rows and the launch intent,
 * and the second checks the error toast.
 */
package app.pritetia.info;

import static app.pritetia.info.Fixtures.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;

import app.pritetia.info.dt.League;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CountryLeagueActivityTest {

	@Test
	public void listsEveryLeagueAndOpensTheTappedOne() throws Exception {
		Fixtures.serve();
		CountryLeagueActivity a = Robolectric.buildActivity(CountryLeagueActivity.class).setup().get();
		ListFragment list = (ListFragment) a.getSupportFragmentManager().findFragmentById(R.id.CountryLeagueFragmentList);
		// The adapter is set only in onPostExecute, so the test keeps idling the looper until the
		// adapter exists.
		Fixtures.await(() -> list.getListAdapter() != null);

		ListAdapter adapter = list.getListAdapter();
		// Each expected entry is a league name and its code joined by a space, in the order the
		// adapter lists them.
		String[] leagues = {"Serie A SA", "Serie B SB", "Premier League PL", "La Liga LL"};
		assertEquals(leagues.length, adapter.getCount());
		for (int i = 0; i < leagues.length; i++) {
			View row = adapter.getView(i, null, list.getListView());
			assertEquals(leagues[i], text(row, R.id.league_name) + " " + text(row, R.id.league_code));
			assertNotNull(((ImageView) row.findViewById(R.id.flag)).getDrawable());
		}

		// Position 2 is the third row, Premier League, so the next started intent must carry the
		// nation "en" and that league.
		list.getListView().performItemClick(null, 2, 2);
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(MatchesLeagueActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("en", started.getStringExtra("nation"));
		assertEquals("Premier League", ((League) started.getSerializableExtra("league")).getName());
	}

	@Test
	public void showsErrorToastWithoutServer() throws Exception {
		// Nothing listens on port 9, so the fetch fails, the task returns null and the toast
		// appears.
		Fixtures.noServer();
		Robolectric.buildActivity(CountryLeagueActivity.class).setup();
		Fixtures.await(() -> ShadowToast.getLatestToast() != null);

		assertEquals("I can't read loaded data!", ShadowToast.getTextOfLatestToast());
	}
}
