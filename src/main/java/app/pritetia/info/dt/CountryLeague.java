/*
 * Pairs a country's name, code and flag path with one League, which stays null until setLeague is
 * called after construction. Most getters return the stored values as they are, but the flag
 * getter trims its path into a short key.
 */
package app.pritetia.info.dt;

import java.io.Serializable;

public class CountryLeague implements Serializable
{
    private static final long serialVersionUID = 8618762934463049082L;

    private String country_name;
    private String country_code;
    private String country_flag;
    private League league;

    public CountryLeague(String name, String code, String flag) {
    	this.country_name = name;
    	this.country_code = code;
    	this.country_flag = flag;
    	this.league = null;
    }

    public void setLeague(League l) { this.league = l; }
    public League getLeague() { return this.league; }

    public String getCountryName() {
        return country_name;
    }

    public void setCountryName(String country_name) {
        this.country_name = country_name;
    }

    public String getCountryCode() {
        return country_code;
    }

    public void setCountryCode(String country_code) {
        this.country_code = country_code;
    }

    public String getCountryFlag() {
        // Removes the "/media/flag/" prefix and the ".gif" suffix from the stored path, so
        // "/media/flag/it.gif" gives "it"; the flag must be non-null here.
        return this.country_flag.replaceAll("/media/flag/", "").replaceAll(".gif", "");
    }

    public void setCountryFlag(String country_flag) {
        this.country_flag = country_flag;
    }

}
