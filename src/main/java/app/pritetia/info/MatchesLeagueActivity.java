package app.pritetia.info;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.pritetia.info.adapter.MatchesLeagueAdapter;
import app.pritetia.info.dt.League;
import app.pritetia.info.dt.Match;
import app.pritetia.info.except.APISoccerExcept;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.Hours;

public class MatchesLeagueActivity extends ActionBarActivity {

	private MatchFragmentList c_frg_list;
	private TextView tx_league_name;
	private ImageView img_league;
	private MatchesLeagueActivity match_activity_ref = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.matches_league_list_view);
		
		League league = (League) getIntent().getExtras().getSerializable("league");
		String nation = (String) getIntent().getExtras().getSerializable("nation");
		
		//devo estrarre le partite di questa league
		if (league.getName().length() > 0) {
			setTitle(league.getName());
		} else {
			setTitle(getText(R.string.matches));
		}
		
		//muovo il pulsante speciale da sinistra in alto
		getSupportActionBar().setDisplayUseLogoEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		//metto il logo dell'app al posto del pulsante up/back
		getSupportActionBar().setLogo(R.drawable.ic_launcher);

		
		//recupero la listfragment
		c_frg_list = (MatchFragmentList) getSupportFragmentManager().findFragmentById(R.id.LeagueFragmentList);
		
		match_activity_ref = this;
		
		//provo a caricare le partite per questa league in questo stato
		new LoaderMatches().execute(new String[]{nation, league.getCode()});
	}
	
	/**
	 * Loads the matches of one nation and league off the main thread, then builds the list with
	 * separator rows between time groups.
	 */
	private class LoaderMatches extends AsyncTask<String, Void, ArrayList<Match>> {
		@Override
		protected ArrayList<Match> doInBackground(String ...p) {
			PriteTiaAPI seerapi = new PriteTiaAPI();
			ArrayList<Match> r = null;
			try {
				// An API error is only logged, so the result stays null and onPostExecute shows
				// the error toast.
				r = seerapi.getMatches(p[0], p[1]);
			} catch (APISoccerExcept e) {
				e.printStackTrace();
			}
			return r;
		}
		
		@Override
		protected void onPostExecute(ArrayList<Match> r) {
			Context context = getApplicationContext();
			if (r != null && match_activity_ref != null) {
				
				Log.d("pritetia", String.valueOf(r.size()));
				
				//inserisco la data se il match successivo sbora di almeno un'ora (o giorno)
				ArrayList<Match> final_r = new ArrayList<Match>();
				DateTime last_datetime = null;				
				for (Match m : r) {
					// The first match always gets a separator row showing its date.
					if (final_r.size() == 0) {
						//inserisco il match speciale data
						final_r.add(new Match(m.getTimeMatch(), true));
						last_datetime = m.getTimeMatch();
					} else {
						//calcolo le ore di differenza
						int hb = Hours.hoursBetween(last_datetime, m.getTimeMatch()).getHours();
						boolean is_same_day = last_datetime.withTimeAtStartOfDay().isEqual(m.getTimeMatch().withTimeAtStartOfDay());
						
						//inserisco match data se hanno 1 ora di differenza
						if (is_same_day && hb >= 1) {
							last_datetime = m.getTimeMatch();
							final_r.add(new Match(m.getTimeMatch(), false));
						} else if (!is_same_day) {
							last_datetime = m.getTimeMatch();
							final_r.add(new Match(m.getTimeMatch(), true));
						}
					}
					
					//metto il match
					final_r.add(m);
				}
				
				//costruisco l'apposito adapter per questo insieme di match
				MatchesLeagueAdapter adapter = new MatchesLeagueAdapter(match_activity_ref, R.layout.matches_league_list_view, final_r);
				// The adapter receives the list that includes the separator rows, not the raw API
				// result.
				c_frg_list.setListAdapter(adapter);
			} else {
				CharSequence text = "I can't read loaded data!";
				int duration = Toast.LENGTH_LONG;
				Toast toast = Toast.makeText(context, text, duration);
				toast.setGravity(Gravity.BOTTOM, 0, 0);
				toast.show();
			}
		}
	}
}
