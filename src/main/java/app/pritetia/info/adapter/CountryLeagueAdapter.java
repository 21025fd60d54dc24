/*
 * Adapter that renders leagues in a list, one row per CountryLeague showing the country's flag and
 * the league's name and code.
 */
package app.pritetia.info.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.pritetia.info.R;
import app.pritetia.info.dt.CountryLeague;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class CountryLeagueAdapter extends ArrayAdapter<CountryLeague> {
	private Context context;
	private ArrayList<CountryLeague> values;

	public CountryLeagueAdapter(Context context, int textViewResourceId, ArrayList<CountryLeague> elements) {
		super(context, textViewResourceId, elements);
		this.context = context;
		values = elements;
	}
	
	 @Override
	 public View getView(int position, View convertView, ViewGroup parent) {
		 	LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    
		 	// A fresh row is inflated on every call rather than reusing convertView.
		 	View rowView = inflater.inflate(R.layout.countryleague_element, parent, false);
	        ImageView flag = (ImageView) rowView.findViewById(R.id.flag);
	        TextView league_name = (TextView) rowView.findViewById(R.id.league_name);
	        TextView league_code = (TextView) rowView.findViewById(R.id.league_code);
	        
	        // Look up the country flag drawable by its name
	        int flag_res = context.getResources().getIdentifier(values.get(position).getCountryFlag(), "drawable", context.getPackageName());
	        if(flag_res>=0) flag.setImageResource(flag_res);
	        
	        league_name.setText(values.get(position).getLeague().getName());
	        league_code.setText(values.get(position).getLeague().getCode());

	        return rowView;
	  }
	 
	 /**
	  * Reads a static int field named variableName from class c by reflection, such as a generated
	  * resource ID; any failure, including a missing field, prints the stack trace and returns -1.
	  */
	 public static int getResId(String variableName, Class<?> c) {
		    
		    try {
		        Field idField = c.getDeclaredField(variableName);
		        return idField.getInt(idField);
		    } catch (Exception e) {
		        e.printStackTrace();
		        return -1;
		    } 
	 }
	
}
