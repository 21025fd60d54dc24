/*
 * Serializable holder for a league's name, code and logo, which lets it travel as an Intent extra.
 */
package app.pritetia.info.dt;

import java.io.Serializable;

public class League implements Serializable {
    /**
     * A fixed version id means serialized instances don't depend on an id computed from the class
     * shape.
     */
    private static final long serialVersionUID = 3164207961538250847L;

    private String name;
    private String code;
    private String logo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
