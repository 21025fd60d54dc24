/*
 * Holds a distance in kilometres with a text description, serializable so it can be stored inside
 * a Match.
 */
package app.pritetia.info.dt;

import java.io.Serializable;

public class CityDistance implements Serializable {
    private static final long serialVersionUID = -4678429353104140601L;

    /**
     * Stays at -1.0 when the no-argument constructor is used and setKm is never called.
     */
    private Double km = -1.0;
    private String descr = null;

    public CityDistance() {
    }

    public CityDistance(Double km, String descr) {
        this.km = km;
        this.descr = descr;
    }

    public Double getKm() {
        return km;
    }

    public void setKm(Double km) {
        this.km = km;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }
}
