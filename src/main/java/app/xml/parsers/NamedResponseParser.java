/*
 * Lets one class serve any response whose result element is known only by name. The name passed to
 * the constructor is returned as the root element name, and a bare BaseLorreNorResponse is filled;
 * each distinct result name needs its own instance.
 */
package app.xml.parsers;

import com.weldaza.fma.model.BaseLorreNorResponse;
import com.weldaza.fma.server.api.xml.parsers.BaseLorreNorResponseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Response parser that only knows its result element name and parses no further elements.
 */
@SuppressWarnings("WeakerAccess")
public class NamedResponseParser extends BaseLorreNorResponseParser<BaseLorreNorResponse> {
    private final String resultName;

    public NamedResponseParser(String resultName) {
        this.resultName = resultName;
    }

    @Override
    protected BaseLorreNorResponse createResponse() {
        return new BaseLorreNorResponse();
    }

    @Override
    public String getRootElementName() {
        return resultName;
    }

    @Override
    protected boolean parseUnknownElement(String name, BaseLorreNorResponse response,
                                          XmlPullParser parser) throws Exception {
        // Always false: no child name is handled here, and the parser is not moved.
        return false;
    }
}
