/*
 * Holds one fixture: its teams, kick-off time, full-time score, optional weather and city
 * distance, and a map of predictions keyed by integer. A Match can also be a divider row built
 * from only a time, flagged by is_divider, with is_divider_day marking a day change. Kick-off
 * times given as text are parsed through convertDateTime, and setPredictionWon records an outcome
 * together with a flag that the outcome is known.
 */
package app.pritetia.info.dt;

import java.io.Serializable;
import java.util.HashMap;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class Match implements Serializable {
    private static final long serialVersionUID = 226159021039839396L;

    private Integer matchid;
    private String home_team;
    private String away_team;
    private DateTime matchdatetime;
    public String final_prediction = null;
    public boolean final_prediction_won = false;
    /**
     * Becomes true only through setPredictionWon, so a reader can tell a recorded outcome in
     * final_prediction_won from its default false.
     */
    public boolean final_prediction_won_valid = false;
    private CityDistance city_distance;
    private boolean postponed = false;
    private Weather weather;
    public HashMap<Integer, Prediction> predictions = new HashMap<Integer, Prediction>();

    /**
     * Both stay -1 when a constructor without scores is used, so a negative value means no
     * full-time result was supplied.
     */
    private Integer ft_home_goals = -1, ft_away_goals = -1;

    public boolean is_divider = false;
    public boolean is_divider_day = false;


    /**
     * Divider constructor: only the time and the day-change flag are set; matchid and the team
     * names stay null and both goal counts stay -1.
     */
    public Match(DateTime dtmatch, boolean day_change) {
        this.is_divider = true;
        this.is_divider_day = day_change;
        this.matchdatetime = dtmatch;
    }

    public Match(Integer matchid, String home_team, String away_team,
                 DateTime dtmatch, Integer ft_home_goals, Integer ft_away_goals) {
        this.matchid = matchid;
        this.home_team = home_team;
        this.away_team = away_team;
        this.matchdatetime = dtmatch;
        this.ft_home_goals = ft_home_goals;
        this.ft_away_goals = ft_away_goals;
    }

    public Match(Integer matchid, String home_team, String away_team,
                 String dtmatch, Integer ft_home_goals, Integer ft_away_goals) {
        this.matchid = matchid;
        this.home_team = home_team;
        this.away_team = away_team;
        this.matchdatetime = convertDateTime(dtmatch);
        this.ft_home_goals = ft_home_goals;
        this.ft_away_goals = ft_away_goals;
    }

    public Match(Integer matchid, String home_team, String away_team,
                 String dtmatch) {
        this.matchid = matchid;
        this.home_team = home_team;
        this.away_team = away_team;
        this.matchdatetime = convertDateTime(dtmatch);
    }

    /**
     * Parses text in the "yyyy-MM-dd HH:mm:ss" layout into a DateTime in the default zone;
     * Joda-Time throws IllegalArgumentException when the text does not match that layout.
     */
    private DateTime convertDateTime(String strInputDateTime) {

        DateTimeFormatter fmt = DateTimeFormat
                .forPattern("yyyy-MM-dd HH:mm:ss");
        return fmt.parseDateTime(strInputDateTime);
    }

    public Integer getMatchid() {
        return matchid;
    }

    public void setMatchid(Integer matchid) {
        this.matchid = matchid;
    }

    public String getHomeTeam() {
        return this.home_team;
    }

    public void setHomeTeam(String home_team) {
        this.home_team = home_team;
    }

    public String getAwayTeam() {
        return this.away_team;
    }

    public void setAwayTeam(String away_team) {
        this.away_team = away_team;
    }

    public DateTime getTimeMatch() {
        return this.matchdatetime;
    }

    public Integer getFt_home_goals() {
        return this.ft_home_goals;
    }

    public void setFt_home_goals(Integer ft_home_goals) {
        this.ft_home_goals = ft_home_goals;
    }

    public Integer getFt_away_goals() {
        return this.ft_away_goals;
    }

    public void setFt_away_goals(Integer ft_away_goals) {
        this.ft_away_goals = ft_away_goals;
    }

    public Weather getWeather() {
        return weather;
    }

    public void setWeather(Weather w) {
        this.weather = w;
    }

    /**
     * Sets the outcome and marks it valid together; writing final_prediction_won directly would
     * leave the valid flag false.
     */
    public void setPredictionWon(Boolean b) {
        this.final_prediction_won = b;
        this.final_prediction_won_valid = true;
    }

    public CityDistance getCity_distance() {
        return city_distance;
    }

    public void setCity_distance(CityDistance city_distance) {
        this.city_distance = city_distance;
    }

    public boolean isPostponed() {
        return postponed;
    }

    public void setPostponed(boolean postponed) {
        this.postponed = postponed;
    }
}
