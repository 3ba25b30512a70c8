/*
 * Reuses SessionTypeParser's reading for elements named Row: only the root name hook changes, and
 * its getListParser hides the inherited static one.
 */
package app.xml.parsers;

import com.weldaza.fma.model.SessionType;

public class RowSessionTypeParser extends SessionTypeParser {
    private static final RowSessionTypeParser rowInstance = new RowSessionTypeParser();

    public static ListParser<SessionType> getListParser() {
        return new ListParser<>(rowInstance);
    }

    @Override
    protected String getRootName() {
        return "Row";
    }
}
