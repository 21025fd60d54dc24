/*
 * Fetches XML from a remote football-data endpoint over HTTP and turns it into model lists for the
 * app: leagues grouped by country, and matches with scores, predictions, weather and distance.
 * Each fetch opens its own DefaultHttpClient, parses the whole response with a DOM parser, and
 * shuts the client's connection manager down in a finally block. The only shared state is the base
 * URL fixed at construction. getMatches calls getTZ first so the server returns times in the
 * device's current UTC offset. Parser and I/O failures reach callers as APISoccerExcept with a
 * short message.
 */
package app.pritetia.info;

import android.util.Log;

import app.pritetia.info.dt.CityDistance;
import app.pritetia.info.dt.CountryLeague;
import app.pritetia.info.dt.Event;
import app.pritetia.info.dt.League;
import app.pritetia.info.dt.Match;
import app.pritetia.info.dt.Prediction;
import app.pritetia.info.dt.Weather;
import app.pritetia.info.except.APISoccerExcept;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.joda.time.DateTime;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class PriteTiaAPI {
	
	/**
	 * Set once in the constructor and prefixed to every request path.
	 */
	private final String baseUrl;
	 
	/**
	 * Constructor
	 */
	public PriteTiaAPI(){
		// A pritetia.baseUrl system property, when set, replaces the built-in default endpoint.
		baseUrl = System.getProperty("pritetia.baseUrl", "http://www.fixtures-hub.example/api/v1.2");
	}
	
	/**
	 * Get the list of leagues
	 * @return ArrayList<CountryLeague>
	 * @throws APISoccerExcept
	 */
	public ArrayList<CountryLeague> getCountryLeague() throws APISoccerExcept {
		// The result is flat: one CountryLeague per league element, each carrying its country's
		// name, code and flag, so a country with three leagues yields three entries in document
		// order.
		ArrayList<CountryLeague> result = new ArrayList<CountryLeague>();
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpResponse httpResponse = httpclient.execute(new HttpGet(baseUrl+"/leagues.php"));
			InputStream inputstream = httpResponse.getEntity().getContent();
			if(inputstream != null){	        		            
	 		    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
	 		    DocumentBuilder dBuilder;
	 		    try {
	 		    	dBuilder = dbFactory.newDocumentBuilder();
	 		    	Document doc = dBuilder.parse(inputstream);
	 		    	// Children of the root are countries; getChildNodes also returns whitespace
	 		    	// text nodes, which the instanceof checks below skip.
	 		    	NodeList nList = doc.getDocumentElement().getChildNodes();
	 		    	// process every country
	 		    	for (int k = 0; k < nList.getLength(); k++) {
	 		    		Node nNode = nList.item(k);
	 		    		if(nNode instanceof Element){
	 		    			// The name, code and flags attributes must all exist: getNamedItem
	 		    			// returns null for a missing one and the getNodeValue call then
	 		    			// throws.
	 		    			String country_name = nNode.getAttributes().getNamedItem("name").getNodeValue();
	 		    			String country_code = nNode.getAttributes().getNamedItem("code").getNodeValue();
	 		    			String country_flag = nNode.getAttributes().getNamedItem("flags").getNodeValue();
	 		    			// process every League
	 		    			NodeList leagues = nNode.getChildNodes();
	 		    			for(int i=0; i<leagues.getLength(); i++){
	 		    				Node lNode = leagues.item(i);
	 		    				if(!(lNode instanceof Element)) continue;
	 		    				// A new CountryLeague is built for each league, so entries never
	 		    				// share one object.
	 		    				CountryLeague cl = new CountryLeague(country_name, country_code, country_flag);
	 		    				League league = new League();
	 		    				league.setName(lNode.getAttributes().getNamedItem("name").getNodeValue());
	 		    				league.setCode(lNode.getAttributes().getNamedItem("code").getNodeValue());
	 		    				league.setLogo(lNode.getAttributes().getNamedItem("logo").getNodeValue());
	 		    				cl.setLeague(league);
	 		    				result.add(cl);
	 		    			}
	 		    		}
	 		    	}
	 		    } catch (SAXException e) {
					// Malformed XML reaches callers as APISoccerExcept rather than SAXException.
					throw new APISoccerExcept("SAX error");
		    	} catch (ParserConfigurationException e) {
		    		throw new APISoccerExcept("Error parsing xml");
		    	} finally {
		    		// Closing runs whether parsing succeeded or threw; an IOException from close
		    		// is caught by the outer handler.
		    		inputstream.close();
		    	}
			} else {
				// Unlike getMatches, a missing body here is an error rather than an empty list.
				throw new APISoccerExcept("Error reading leagues api");
			}			
			
		} catch (IOException e) {
			throw new APISoccerExcept("Error connecting to API");
		} finally {
			// Runs on every exit path, including the exceptions thrown above, releasing the
			// client's connections.
			httpclient.getConnectionManager().shutdown();
		}
		return result;
	 }
	
	/**
	 * Formats the default zone's current UTC offset as a signed hours:minutes string for the
	 * timezone query parameter, for example +5:30, -3:00 or +0:00.
	 */
	public String getTZ(){
		String result="";
		
		// Taking the offset at the current instant includes any daylight saving shift; the next
		// line turns milliseconds into seconds.
		int offsetInMillis = TimeZone.getDefault().getOffset(new DateTime().getMillis());
		offsetInMillis = offsetInMillis / 1000;
		Log.d("pritetia", "tz: " + offsetInMillis);
		int h = offsetInMillis/3600;
		// Java integer division truncates toward zero, so h and m share the sign of the offset:
		// -19800 s gives h = -5 and m = -30.
		int m = (offsetInMillis-h*3600)/60;
		
        if(h>0){
        	result = "+" + h + ":" +  String.format("%02d", m);
        }else if (h == 0) {
			// With h at 0 the sign can only come from m, so -1800 s becomes -0:30; a zero offset
			// is written +0:00.
			if (m == 0)
				result = "+0:00";
            else
            	result = (Math.signum(m)<0? "-" : "+") + "0:" +  String.format("%02d", Math.abs(m));
		} else {
			// h already carries the minus sign, so only the absolute minutes are appended: -5 and
			// -30 give -5:30.
			result = h + ":" + String.format("%02d", Math.abs(m));
		}
		
		return result;
	}
	
	/**
	 * Fetches one league's matches, with scores, predictions and their events, weather and
	 * distance, with times requested in the device's offset.
	 */
	public ArrayList<Match> getMatches(String nation, String league) throws APISoccerExcept {
		String tz = getTZ();
		String tz_query = "";
		try {
			// Encoding turns +5:30 into %2B5%3A30, since a bare plus in a query reads as a space;
			// if UTF-8 were unsupported the parameter is left out entirely.
			tz_query = "&timezone=" + URLEncoder.encode(tz,"utf-8");
		} catch (UnsupportedEncodingException e) {
		}
		Log.d("pritetia", "tz_query: "+tz_query);
		ArrayList<Match> matches = new ArrayList<Match>();
		HttpClient httpclient = new DefaultHttpClient();
		try {
			String complet_url = baseUrl+"/matches.php?nation="+nation+"&league="+ league+tz_query;
			HttpResponse httpResponse = httpclient.execute(new HttpGet(complet_url));
			Log.d("pritetia", "complet_url: "+complet_url);
			InputStream inputstream = httpResponse.getEntity().getContent();
			// A null body yields an empty list here, with no exception.
			if(inputstream != null){	        		            
	 		    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
	 		    DocumentBuilder dBuilder;
	 		    try {
	 		    	dBuilder = dbFactory.newDocumentBuilder();
	 		    	Document doc = dBuilder.parse(inputstream);
	 		    	// Match elements are found at any depth in the document, not only directly
	 		    	// under the root.
	 		    	NodeList nNodes = doc.getElementsByTagName("match");
	 		    	for (int i = 0; i < nNodes.getLength(); i++) {
	 		    		Node nNode = nNodes.item(i);
	 		    		if(nNode instanceof Element){
	 		    			// Match (matchid, hometeam, awayteam, datetime)
	 		    			NamedNodeMap attrs = nNode.getAttributes(); 
	 		    			// matchid must parse as an integer and all four attributes must be
	 		    			// present, otherwise building this match throws.
	 		    			Match m = new Match(Integer.valueOf(attrs.getNamedItem("matchid").getNodeValue()),
	 		    					attrs.getNamedItem("home_team").getNodeValue(), 
	 		    					attrs.getNamedItem("away_team").getNodeValue(), 
	 		    					attrs.getNamedItem("datetime").getNodeValue());

	 		    			// Goals are optional and only set when the attribute exists; otherwise
	 		    			// the Match keeps whatever value it started with.
	 		    			if(attrs.getNamedItem("ft_home_goals")!=null) {
	 		    				String ft_home_goals = attrs.getNamedItem("ft_home_goals").getNodeValue();
	 		    				if(ft_home_goals!=null) m.setFt_home_goals(Integer.valueOf(ft_home_goals));
	 		    			}
	 		    			if(attrs.getNamedItem("ft_away_goals")!=null) {
	 		    				String ft_away_goals = attrs.getNamedItem("ft_away_goals").getNodeValue();
	 		    				if(ft_away_goals!=null) m.setFt_away_goals(Integer.valueOf(ft_away_goals));
	 		    			}
	 		    			// Only the exact, case-sensitive value true marks the match postponed;
	 		    			// the attribute is read under the name posponed.
	 		    			if(attrs.getNamedItem("posponed")!=null && attrs.getNamedItem("posponed").getNodeValue().compareTo("true")==0){
	 		    				   m.setPostponed(true);
	 		    			}
	 		    			// get the children
	 		    			NodeList match_children = nNode.getChildNodes(); 
	 		    			if(match_children!=null && match_children.getLength()>0){
	 		    				for (int mc=0; mc<match_children.getLength(); mc++){
	 		    					Node node_mc = match_children.item(mc);
	 		    					String nodename = node_mc.getNodeName();
	 		    					// Child names are compared ignoring case; text nodes are named
	 		    					// #text and fall through all three branches.
	 		    					if (nodename.equalsIgnoreCase("predictions")){
	 		    						// get the final prediction
	 		    						String fpred=((Element) node_mc).getAttribute("name");
	 		    						if(fpred.length()>0) m.final_prediction = fpred;
	 		    						String won=((Element) node_mc).getAttribute("won");
	 		    						if(won.length()>0) m.setPredictionWon(Boolean.parseBoolean(won));
	 		    						// get predictions list
	 		    						NodeList predictions_list = node_mc.getChildNodes();
	 		    						for (int j=0; j<predictions_list.getLength(); j++){
	 		    							Node node_prediction = predictions_list.item(j);	 		    						
		 		    						if(node_prediction instanceof Element){	 		    							
		 		    							NamedNodeMap pred_attrs = node_prediction.getAttributes();	
		 		    							String prediction_name="";
		 		    							if(pred_attrs.getNamedItem("name")!=null) prediction_name = pred_attrs.getNamedItem("name").getNodeValue();
		 		    							// A prediction without a code is stored under 0, and
		 		    							// one without a name gets an empty name.
		 		    							String prediction_code_txt = "0";
		 		    							if(pred_attrs.getNamedItem("code")!=null) prediction_code_txt = pred_attrs.getNamedItem("code").getNodeValue();
		 		    							Integer prediction_code = Integer.valueOf(prediction_code_txt);
		 		    							Prediction p = new Prediction(prediction_name,prediction_code);
		 		    							// Insert the prediction
		 		    							m.predictions.put(prediction_code, p);
			 		    						NodeList events_list = node_prediction.getChildNodes();
			 		    						if(events_list!=null){
			 		    							for(int k = 0; k< events_list.getLength(); k++){
			 		    								Node node_event = events_list.item(k);
			 		    								if(node_event instanceof Element){
			 		    									NamedNodeMap events_attrs = node_event.getAttributes();
			 		    									// name and percentage are required; odd and
			 		    									// first_odd default to -1 and won to false when
			 		    									// absent, and Boolean.valueOf yields true only for
			 		    									// the text true in any case.
			 		    									String event_name = events_attrs.getNamedItem("name").getNodeValue();
			 		    									Float odd = -1f;
			 		    									Float first_odd = -1f;
			 		    									Boolean ewon = false;
			 		    									if(events_attrs.getNamedItem("odd")!=null) odd = Float.valueOf(events_attrs.getNamedItem("odd").getNodeValue());
			 		    									if(events_attrs.getNamedItem("first_odd")!=null) first_odd = Float.valueOf(events_attrs.getNamedItem("first_odd").getNodeValue());
			 		    									if(events_attrs.getNamedItem("won")!=null) ewon = Boolean.valueOf(events_attrs.getNamedItem("won").getNodeValue());
			 		    									Float percentage = Float.valueOf(events_attrs.getNamedItem("percentage").getNodeValue());
			 		    									// Insert the event
			 		    									p.events.put(event_name, new Event(event_name,odd,first_odd,percentage,ewon));
			 		    								}
			 		    							}
			 		    						}
		 		    							
		 		    						}
	 		    						}
	 		    					}else if (nodename.equalsIgnoreCase("weather")){
	 		    						// Weather values stay strings; absent attributes arrive as
	 		    						// empty strings.
	 		    						String avg_temperature = ((Element)node_mc).getAttribute("avg_temperature");
	 		    						String description = ((Element)node_mc).getAttribute("description");
	 		    						String image = ((Element)node_mc).getAttribute("image");
	 		    						Weather w = new Weather(avg_temperature,description,image);
	 		    						m.setWeather(w);
	 		    					}else if (nodename.equalsIgnoreCase("distance")){
	 		    						String descr = ((Element)node_mc).getAttribute("description");
	 		    						String km = ((Element)node_mc).getAttribute("km");
	 		    						// A non-empty km is parsed as a double, such as 12.5; an
	 		    						// empty one stores a default CityDistance rather than
	 		    						// leaving the distance unset.
	 		    						if(km!=null && km.length()>0){
	 		    							CityDistance cd = new CityDistance(Double.valueOf(km),descr);
	 		    							m.setCity_distance(cd);
	 		    						} else {
	 		    							m.setCity_distance(new CityDistance());
	 		    						}
	 		    					}	 		    					
	 		    				}
	 		    			}

	 		    			// Insert match in the array
	 		    			matches.add(m);
	 		    		}
	 		    	}
	 		    	
	 		    } catch (SAXException e) {
					throw new APISoccerExcept("SAX error");
		    	} catch (ParserConfigurationException e) {
		    		throw new APISoccerExcept("Error parsing xml");
		    	} finally {
		    		inputstream.close();
		    	}
			}
			
		} catch (IOException e) {
			// Failures while requesting, reading or closing the stream all map to this one
			// message.
			throw new APISoccerExcept("Error connecting to API");
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		return matches;
	}
}
