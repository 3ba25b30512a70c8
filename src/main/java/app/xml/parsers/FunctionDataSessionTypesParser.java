/*
 * Reuses SessionTypesParser's list handling for a FunctionDataXmlResult whose Results child holds
 * row-shaped session types. It overrides the root name, the list element name and the item parser,
 * and the inherited parseUnknownElement calls the last two.
 */
package app.xml.parsers;

import com.weldaza.fma.model.SessionType;

public class FunctionDataSessionTypesParser  extends SessionTypesParser {

    private static final FunctionDataSessionTypesParser INSTANCE3 = new FunctionDataSessionTypesParser();

    public static FunctionDataSessionTypesParser instance() {
        return INSTANCE3;
    }

    @Override
    public String getRootElementName() {
        return "FunctionDataXmlResult";
    }

    @Override
    protected String listElementName() {
        return "Results";
    }

    @Override
    protected ListParser<SessionType> listParser() {
        return RowSessionTypeParser.getListParser();
    }
}
