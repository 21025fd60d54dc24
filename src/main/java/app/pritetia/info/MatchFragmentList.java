/*
 * Opens the detail screen for a match in the list. When a row is tapped, the Match from the list
 * adapter at that position goes into an Intent extra, and MatchDetail is started.
 */
package app.pritetia.info;

import android.content.Intent;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import app.pritetia.info.dt.Match;

public class MatchFragmentList extends ListFragment {
	
	@Override
    public void onListItemClick(ListView l, View v, int position, long id) {
		Match e = (Match) this.getListAdapter().getItem(position);
		Log.d("pritetia", "pressed Match " + e.getMatchid());
		
		if (e != null ) {
			Intent intent = new Intent(getActivity().getApplicationContext(), MatchDetail.class);
			 
			// The key "match" must equal the one MatchDetail reads back with getSerializable.
			intent.putExtra("match", e);
			 
		    //avvio l'activity per mostrare il dettaglio del match
			startActivity(intent);
		}
	}
}
