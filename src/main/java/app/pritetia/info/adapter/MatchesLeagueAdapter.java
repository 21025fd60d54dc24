/*
 * Adapter that renders a mixed list of matches and divider rows, where a Match flagged is_divider
 * stands for a heading rather than a game. Divider rows show the match time, with the date as well
 * when is_divider_day is set. Match rows show both teams, the full-time score and the final
 * prediction, coloured by its outcome when that outcome is known.
 */
package app.pritetia.info.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.pritetia.info.R;
import app.pritetia.info.dt.Match;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class MatchesLeagueAdapter extends ArrayAdapter<Match> {
	private Context context;
	private ArrayList<Match> values;
	private DateTimeFormatter fmt = DateTimeFormat.forPattern("HH:mm");

	public MatchesLeagueAdapter(Context context, int textViewResourceId, ArrayList<Match> elements) {
		super(context, textViewResourceId, elements);
		this.context = context;
		values = elements;
	}
	
	 @Override
	 public View getView(int position, View convertView, ViewGroup parent) {
		 	LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    View rowView;
		    // Each row type inflates its own layout, chosen from the two divider flags; the
		    // pattern dd MMM yy @ HH:mm prints day, short month name, two-digit year and time.
		    if(values.get(position).is_divider && values.get(position).is_divider_day){ // Divider with day (for popular leagues)
		    	rowView = inflater.inflate(R.layout.element_divider, parent, false);
		    	TextView divider_name = (TextView) rowView.findViewById(R.id.divider_name);
		    	DateTimeFormatter fmt_divider = DateTimeFormat.forPattern("dd MMM yy @ HH:mm");
		    	DateTime dt = values.get(position).getTimeMatch();
		    	divider_name.setText(fmt_divider.print(dt));
		    	
		    } else if(values.get(position).is_divider && !values.get(position).is_divider_day){ // Only hour divider (for non popular leagues)
		    	rowView = inflater.inflate(R.layout.element_divider_hour, parent, false);
		    	TextView divider_name = (TextView) rowView.findViewById(R.id.divider_name);
		    	DateTimeFormatter fmt_divider = DateTimeFormat.forPattern("HH:mm");
		    	DateTime dt = values.get(position).getTimeMatch();
		    	divider_name.setText(fmt_divider.print(dt));
		    	
		    }else { // Match
			    rowView = inflater.inflate(R.layout.match_element, parent, false);
		        TextView home_team = (TextView) rowView.findViewById(R.id.home_team);
		        TextView away_team = (TextView) rowView.findViewById(R.id.away_team);
		        home_team.setText(values.get(position).getHomeTeam());
		        away_team.setText(values.get(position).getAwayTeam());
		
		        // Score & predictions
		        TextView ft_home_goals = (TextView) rowView.findViewById(R.id.ft_home_goals);
		        TextView ft_away_goals = (TextView) rowView.findViewById(R.id.ft_away_goals);
		        TextView pred = (TextView) rowView.findViewById(R.id.preditction);
		        // A negative goal count leaves that score view empty.
		        int ft_hg = values.get(position).getFt_home_goals();
		        if(ft_hg>=0) ft_home_goals.setText(Integer.toString(ft_hg));
		        int ft_ag = values.get(position).getFt_away_goals();
		        if(ft_ag>=0) ft_away_goals.setText(Integer.toString(ft_ag));
		        
		        String final_prediction = values.get(position).final_prediction;
		        if (final_prediction!=null) {
		        	pred.setText(final_prediction);
		        	Boolean won = values.get(position).final_prediction_won;
		        	// Bold and colour are applied only when the won flag is marked valid: dark
		        	// green for a won prediction, dark red for a lost one.
		        	if(values.get(position).final_prediction_won_valid){
		        		pred.setTypeface(null, Typeface.BOLD);
		        		if(won) pred.setTextColor(Color.rgb(0, 100, 0)); else pred.setTextColor(Color.rgb(100, 0, 0));
		        	}
		        }else {
		        	// The prediction text is cleared explicitly when the match has no final
		        	// prediction.
		        	pred.setText("");
		        }
		            
		    }
	        return rowView;
	  }
}
