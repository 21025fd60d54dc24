/*
 * Shows the list of country leagues. onCreate sets the action bar logo, looks up the list fragment
 * declared in the layout and starts LoaderLeagues, which fetches the leagues through PriteTiaAPI
 * off the main thread. Back on the main thread, the task either gives that fragment an adapter
 * over the result or shows a toast. The fragment is looked up before the task starts because
 * onPostExecute writes to it.
 */
package app.pritetia.info;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.widget.Toast;

import app.pritetia.info.adapter.CountryLeagueAdapter;
import app.pritetia.info.dt.CountryLeague;
import app.pritetia.info.except.APISoccerExcept;

import java.util.ArrayList;

/**
 * Launcher: lists the leagues of every country.
 */
public class CountryLeagueActivity extends ActionBarActivity {

	private CountryLeagueFragmentList c_frg_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.country_league_list_view);

		getSupportActionBar().setDisplayUseLogoEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setLogo(R.drawable.ic_launcher);

		c_frg_list = (CountryLeagueFragmentList) getSupportFragmentManager().findFragmentById(R.id.CountryLeagueFragmentList);

		new LoaderLeagues().execute();
	}

	private class LoaderLeagues extends AsyncTask<Void, Void, ArrayList<CountryLeague>> {
		@Override
		protected ArrayList<CountryLeague> doInBackground(Void ...p) {
			try {
				return new PriteTiaAPI().getCountryLeague();
			} catch (APISoccerExcept e) {
				e.printStackTrace();
				// A null result is how a failed fetch reaches onPostExecute, which shows the error
				// toast instead of an adapter.
				return null;
			}
		}

		@Override
		protected void onPostExecute(ArrayList<CountryLeague> r) {
			if (r != null) {
				c_frg_list.setListAdapter(new CountryLeagueAdapter(CountryLeagueActivity.this, R.layout.countryleague_element, r));
			} else {
				Toast toast = Toast.makeText(getApplicationContext(), "I can't read loaded data!", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.BOTTOM, 0, 0);
				toast.show();
			}
		}
	}
}
