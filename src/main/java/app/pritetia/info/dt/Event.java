/*
 * Holds one named event of a Prediction with its odd, first odd, percentage and won flag as public
 * fields, all filled by the single constructor.
 */
package app.pritetia.info.dt;

import java.io.Serializable;

public class Event implements Serializable {
    private static final long serialVersionUID = 5388990106214434819L;

    public String name = null;

    public Float
            odd = 0.0f,
            first_odd = 0.0f,
            percentage = 0.0f;

    public Boolean won = false;

    public Event(String name, Float odd, Float first_odd, Float percentage,
                 Boolean won) {
        this.name = name;
        this.odd = odd;
        this.first_odd = first_odd;
        this.percentage = percentage;
        this.won = won;
    }

}
