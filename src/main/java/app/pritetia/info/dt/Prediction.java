/*
 * Groups Event objects in a public map keyed by string, which callers fill after construction.
 */
package app.pritetia.info.dt;

import java.io.Serializable;
import java.util.HashMap;

public class Prediction implements Serializable {
    private static final long serialVersionUID = -1379906712474958247L;

    public HashMap<String, Event> events = new HashMap<String, Event>();
    public Prediction(String name, Integer code) {

    }

}
