package app.pritetia.info;

import android.content.Intent;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import app.pritetia.info.dt.CountryLeague;
import app.pritetia.info.dt.League;

/**
 * List of countries; tapping a row opens that country's league matches, or shows a toast when the
 * country carries no league.
 */
public class CountryLeagueFragmentList extends ListFragment {
	
	@Override
    public void onListItemClick(ListView l, View v, int position, long id) {
		CountryLeague e = (CountryLeague) this.getListAdapter().getItem(position);
		Log.d("pritetia", "pressed " + e.getCountryName() + "/" + e.getCountryCode());
		
		//controllo se c'è un league object altrimenti dal country lancio un errore
		League league = e.getLeague();
		// A country without a league object cannot be opened, so the user only gets a short error
		// toast instead of a new screen.
		if (e.getLeague() != null ) {
			// The application context is used for the intent; the extras "nation" and "league" are
			// the keys MatchesLeagueActivity reads back.
			Intent intent = new Intent(getActivity().getApplicationContext(), MatchesLeagueActivity.class);
			 
			//metto le intras (codice nazione)
			intent.putExtra("nation", e.getCountryCode());
			
			//metto la league
			intent.putExtra("league", league);
			 
		    //avvio l'activity per mostrare le partite della league
			startActivity(intent);
		}  else {
			//mostro un toast di errore
			CharSequence text = getActivity().getText(R.string.error_noleagues_country);
			int duration = Toast.LENGTH_SHORT;
			Toast toast = Toast.makeText(getActivity(), text, duration);
			toast.setGravity(Gravity.BOTTOM, 0, 0);
			toast.show();
		}
	}
}
