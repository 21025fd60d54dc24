/*
 * Stores raw weather text and turns it into display strings on read: each getter rewrites the
 * stored value instead of returning it as set.
 */
package app.pritetia.info.dt;

import java.io.Serializable;

public class Weather implements Serializable {
    private static final long serialVersionUID = -6541162571986790768L;

    private String avg_temperature;
    private String description;
    private String image;

    public String getAvg_temperature() {
        // Swaps the decimal point for a comma, drops "C" and appends a degree sign, so "21.5C"
        // gives "21,5°".
        return avg_temperature.replace('.', ',').replace("C", "") + '\u00B0';
    }

    public void setAvg_temperature(String avg_temperature) {
        this.avg_temperature = avg_temperature;
    }

    public String getDescription() {
        // Returns the text before the first '['; the stored description must contain one.
        return description.substring(0, description.indexOf('['));
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return "w_" + image.replace("/media/meteo/", "").replace(".png", "");
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Weather(String avg_temperature, String description, String image) {
        this.avg_temperature = avg_temperature;
        this.description = description;
        this.image = image;
    }

}
