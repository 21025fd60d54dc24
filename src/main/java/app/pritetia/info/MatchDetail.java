/*
 * Shows one match in detail, using the Match passed in the launching Intent under the "match"
 * extra. onCreate sets the title and header rows: result, kick-off time, weather and distance
 * between the two cities. It then calls four loaders, one per panel: 1X2, under/over, goal/no goal
 * and final prediction. Each loader fills its panel, or hides it when its data is missing, so no
 * panel depends on another. The three odds panels read predictions at indices 0, 1 and 2 and share
 * printPercentage, printOdd and drawOdd. drawOdd colours each odd against its first odd.
 */
package app.pritetia.info;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.pritetia.info.dt.CityDistance;
import app.pritetia.info.dt.Event;
import app.pritetia.info.dt.Match;
import app.pritetia.info.dt.Prediction;
import app.pritetia.info.dt.Weather;

import java.util.Locale;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class MatchDetail extends ActionBarActivity {

	/**
	 * Header views, looked up once in onCreate after setContentView.
	 */
	private TextView txt_match_name;
	private TextView txt_match_result;
	private TextView txt_match_time;
	private TextView txt_weather_descr;
	private TextView txt_avg_temp;
	private TextView txt_city_distance;
	private ImageView img_weather;
	
	//final time predictions
	private TextView txt_final_prediction_1_perc;
	/**
	 * Assigned only when the 1X2 prediction has all of the "1", "X" and "2" events; otherwise they
	 * stay null and their panel is hidden.
	 */
	private TextView txt_final_prediction_x_perc;
	private TextView txt_final_prediction_2_perc;
	private TextView txt_final_prediction_1_odd;
	private TextView txt_final_prediction_x_odd;
	private TextView txt_final_prediction_2_odd;

	//1° under/over
	private TextView txt_final_under;
	private TextView txt_final_under_odd;
	private TextView txt_final_over;
	private TextView txt_final_over_odd;
	
	//goalnogoal
	private TextView txt_final_goal;
	private TextView txt_final_goal_odd;
	private TextView txt_final_nogoal;
	private TextView txt_final_nogoal_odd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//per sostituire l'anim di default
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		
		//muovo il pulsante speciale da sinistra in alto
		getSupportActionBar().setDisplayUseLogoEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		//metto il logo dell'app al posto del pulsante up/back
		getSupportActionBar().setLogo(R.drawable.ic_launcher);
		
		setContentView(R.layout.match_detail);
		// The "match" key must be the same one MatchFragmentList uses with putExtra.
		Match match = (Match) getIntent().getExtras().getSerializable("match");
		if (match != null) {
			String title = match.getHomeTeam() + " vs " + match.getAwayTeam();
			this.setTitle(title);
		} else {  
			this.setTitle(R.string.match_detail);
		}
		
		txt_match_name 		= (TextView) this.findViewById(R.id.match_name);
		txt_match_result 	= (TextView) this.findViewById(R.id.match_result);
		txt_match_time 		= (TextView) this.findViewById(R.id.match_time);
		txt_weather_descr 	= (TextView) this.findViewById(R.id.weather_descr);
		txt_avg_temp 		= (TextView) this.findViewById(R.id.avg_temp);
		txt_city_distance 	= (TextView) this.findViewById(R.id.city_distance);
		img_weather 		= (ImageView) this.findViewById(R.id.weather_icon);
		
		txt_match_name.setText(match.getHomeTeam() + " vs " + match.getAwayTeam());
		
		// Postponed takes precedence over any goal values; negative goals mean no result yet, and
		// then the whole result row is hidden.
		if (match.isPostponed()) {
			txt_match_result.setText("Postponed");
		} else if (match.getFt_home_goals() >= 0 && match.getFt_away_goals() >= 0) {
			txt_match_result.setText(match.getFt_home_goals() + " - " + match.getFt_away_goals());
		} else {
			TableRow row = (TableRow) this.findViewById(R.id.row_final_result);
			row.setVisibility(View.GONE);
		}
		
		// Prints the kick-off as day, abbreviated month, "@" and 24-hour time, for example "05 Mar
		// @ 20:45"; the month name follows the default locale.
		DateTimeFormatter fmt = DateTimeFormat.forPattern("dd MMM @ HH:mm");
		txt_match_time.setText(fmt.print(match.getTimeMatch()));
		
		//se il meteo c'è
		Weather w = match.getWeather();
		if (w != null) {
			String wdescr = w.getDescription();
			if (wdescr != null) {
				txt_weather_descr.setText(wdescr);
			} else {
				txt_weather_descr.setText("n/a");
			}
			
			String avg_temp = match.getWeather().getAvg_temperature();
			// An empty temperature string is treated like null and shows a blank field.
			if (avg_temp != null && avg_temp.length() > 0) {
				txt_avg_temp.setText(avg_temp);
			} else {
				txt_avg_temp.setText("");
			}
			
			int weather_res = getResources().getIdentifier(match.getWeather().getImage(), "drawable", this.getPackageName());
			if (weather_res >= 0) {
				img_weather.setImageResource(weather_res);
			}
		} else {
			txt_weather_descr.setText("n/a");
			txt_avg_temp.setText("");
		}
		
		//indico la distanza dalle due città
		CityDistance citydistance = match.getCity_distance();
		// A negative distance counts as unknown and shows " - ". Examples: 0.0 gives "0.0 km
		// [derby]", 32.5 gives "32.5 km [derby?]", and 120.0 gives just "120.0 km".
		if (citydistance != null && citydistance.getKm() >= 0) {
			Double d = citydistance.getKm();
			String str = d + " km";
			
			if (d == 0.0) {
				str += " [derby]";
			} else if (d > 0.0 && d <= 50.0) {
				str += " [derby?]";
			}
			
			txt_city_distance.setText(str);
		} else {
			txt_city_distance.setText(" - ");
		}
		
		load_final_time_predictions(match);
		load_final_time_underover(match);
		load_final_time_go_nogoal(match);
		load_final_prediction(match);
	}
	
	/**
	 * Index 0 of predictions holds the 1X2 market, keyed by "1", "X" and "2". The panel is shown
	 * only when all three events exist.
	 */
	private void load_final_time_predictions(final Match match) {
		//recupero la predizione
		Prediction p = match.predictions.get(0);
		if (p != null) {
			Event one = p.events.get("1");
			Event x = p.events.get("X");
			Event two = p.events.get("2");
			
			if (one != null && x != null && two != null) {
				txt_final_prediction_1_perc = (TextView) this.findViewById(R.id.final_prediction_1);
				txt_final_prediction_x_perc = (TextView) this.findViewById(R.id.final_prediction_x);
				txt_final_prediction_2_perc = (TextView) this.findViewById(R.id.final_prediction_2);
				
				printPercentage(one, txt_final_prediction_1_perc);
				printPercentage(x, txt_final_prediction_x_perc);
				printPercentage(two, txt_final_prediction_2_perc);
				
				txt_final_prediction_1_odd = (TextView) this.findViewById(R.id.final_prediction_1_odd);
				txt_final_prediction_x_odd = (TextView) this.findViewById(R.id.final_prediction_x_odd);
				txt_final_prediction_2_odd = (TextView) this.findViewById(R.id.final_prediction_2_odd);
				
				printOdd(one.odd, txt_final_prediction_1_odd);
				printOdd(x.odd, txt_final_prediction_x_odd);
				printOdd(two.odd, txt_final_prediction_2_odd);
			
				//colorazione
				this.drawOdd(one, this.txt_final_prediction_1_odd);
				this.drawOdd(x, this.txt_final_prediction_x_odd);
				this.drawOdd(two, this.txt_final_prediction_2_odd);
			} else {
				LinearLayout l = (LinearLayout) findViewById(R.id.layout_final_time_prediction);
				this.disablePanel(l);
			}
		} else {
			LinearLayout l = (LinearLayout) findViewById(R.id.layout_final_time_prediction);
			this.disablePanel(l);
		}
	}
	
	/**
	 * Index 1 holds the under/over market, keyed by "Under" and "Over". Both must exist or the
	 * panel is hidden.
	 */
	private void load_final_time_underover(final Match match) {
		//recupero la predizione
		Prediction p = match.predictions.get(1);
		if (p != null) {
			Event under = p.events.get("Under");
			Event over = p.events.get("Over");
			
			if (under != null && over != null) {
				txt_final_under = (TextView) this.findViewById(R.id.final_under);
				txt_final_over 	= (TextView) this.findViewById(R.id.final_over);
				
				printPercentage(under, txt_final_under);
				printPercentage(over, txt_final_over);
			
				txt_final_under_odd = (TextView) this.findViewById(R.id.final_under_odd);
				txt_final_over_odd 	= (TextView) this.findViewById(R.id.final_over_odd);
				
				printOdd(under.odd, txt_final_under_odd);
				printOdd(over.odd, txt_final_over_odd);
		
				this.drawOdd(under, txt_final_under_odd);
				this.drawOdd(over, txt_final_over_odd);
			} else {
				//se manca almeno quota/percentuale di uno disattivo il panel
				LinearLayout l = (LinearLayout) findViewById(R.id.layout_final_time_underover);
				this.disablePanel(l);
			}
		} else {
			LinearLayout l = (LinearLayout) findViewById(R.id.layout_final_time_underover);
			this.disablePanel(l);
		}
	}
	
	/**
	 * Index 2 holds the goal/no goal market, keyed by "Goal" and "No Goal". Both must exist or the
	 * panel is hidden.
	 */
	private void load_final_time_go_nogoal(final Match match) {
		//recupero la predizione
		Prediction p = match.predictions.get(2);
		if (p != null) {
			Event goal = p.events.get("Goal");
			Event nogoal = p.events.get("No Goal");
			
			if (goal != null && nogoal != null) {
		
				txt_final_goal = (TextView) this.findViewById(R.id.final_time_goal);
				txt_final_nogoal = (TextView) this.findViewById(R.id.final_time_nogoal);
				
				printPercentage(goal, txt_final_goal);
				printPercentage(nogoal, txt_final_nogoal);
				
				txt_final_goal_odd = (TextView) this.findViewById(R.id.final_time_goal_odd);
				txt_final_nogoal_odd = (TextView) this.findViewById(R.id.final_time_nogoal_odd);
				
				printOdd(goal.odd, txt_final_goal_odd);
				printOdd(nogoal.odd, txt_final_nogoal_odd);
			
				this.drawOdd(goal, txt_final_goal_odd);
				this.drawOdd(nogoal, txt_final_nogoal_odd);
			} else {
				LinearLayout l = (LinearLayout) findViewById(R.id.layout_final_time_goalnogoal);
				this.disablePanel(l);
			}
		} else {
			LinearLayout l = (LinearLayout) findViewById(R.id.layout_final_time_goalnogoal);
			this.disablePanel(l);
		}
	}
	
	/**
	 * A null or empty final_prediction string hides the panel; otherwise the text is shown as it
	 * is.
	 */
	private void load_final_prediction(final Match match) {
		//se la predizione è disponibile
		if (match.final_prediction != null && match.final_prediction.length() > 0) {
			TextView txt_final = (TextView) this.findViewById(R.id.final_prediction_value);
			txt_final.setText(match.final_prediction);
		} else {
			LinearLayout l = (LinearLayout) findViewById(R.id.layout_final_prediction);
			this.disablePanel(l);
		}
	}
	
	/**
	 * Compares the current odd with the first odd and colours the view. A lower odd than at first
	 * gives green (for example first 2.10, now 1.90), a higher one gives red, and an equal one
	 * gives grey. Returns false only when the odd is unchanged.
	 */
	private boolean drawOdd(final Event e, final TextView v) {
		boolean tag_changed = true;
		if (e.first_odd > e.odd) {
			//verdino (quota sotto la prima)
			v.setBackgroundColor(Color.parseColor("#ccffcc"));
		} else if (e.first_odd < e.odd) {
			//rosso (quota superiore alla prima)
			v.setBackgroundColor(Color.parseColor("#ffcccc"));
		} else {
			//quota invariata
			v.setBackgroundColor(Color.parseColor("#eeeeee"));
			tag_changed = false;
		}
		
		return tag_changed;
	}
	
	/**
	 * A negative odd marks an odd that is not available and prints "-"; any other value gets two
	 * decimals, so 1.5 prints "1.50".
	 */
	private void printOdd(Float v, TextView t) {
		if (v < 0) {
			t.setText("-");
		} else {
			t.setText(this.printQuota(v));
		}
	}
	
	/**
	 * Appends "%" to the two-decimal value, so 45.5 prints "45.50%".
	 */
	private void printPercentage(Event e, TextView t) {
		t.setText(this.printPercentage(e.percentage) + "%");
	}
	
	/**
	 * GONE, not INVISIBLE, so the hidden panel also gives up its space in the layout.
	 */
	private void disablePanel(LinearLayout l) {
		l.setVisibility(View.GONE);
	}
	
	private String printPercentage(Float f) {
		// Uses the default locale, so the decimal separator follows the device, for example
		// "45,50" under an Italian locale.
		return String.format(Locale.getDefault(),"%.2f", f);
	}
	
	private String printQuota(Float f) {
		return String.format(Locale.getDefault(),"%.2f", f);
	}
}
