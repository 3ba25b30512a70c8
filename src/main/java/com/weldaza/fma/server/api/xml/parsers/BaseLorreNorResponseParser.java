package com.weldaza.fma.server.api.xml.parsers;

import com.weldaza.fma.model.BaseLorreNorResponse;

import org.xmlpull.v1.XmlPullParser;

import app.xml.parsers.BaseXmlParser;

public abstract class BaseLorreNorResponseParser<T extends BaseLorreNorResponse> extends BaseXmlParser<T> {

    @Override
    public T parse(XmlPullParser parser) throws Exception {
        // Throws unless the parser sits on the expected root start tag.
        parser.require(XmlPullParser.START_TAG, null, getRootElementName());

        T response = createResponse();
        // nextTag skips whitespace and stops at the root's end tag. It throws if it meets
        // non-whitespace text between child elements.
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();
            switch (name) {
                case "Status":
                    response.setStatus(readText(parser));
                    break;
                case "ErrorCode":
                    response.setErrorCode(readText(parser));
                    break;
                case "Message":
                    response.setMessage(readText(parser));
                    break;
                case "ResultCount":
                    // Missing or non-numeric counts become 0.
                    response.setResultCount(parseIntOr(readText(parser), 0));
                    break;
                case "TotalPageCount":
                    response.setTotalPageCount(parseIntOr(readText(parser), 0));
                    break;
                case "CurrentPageIndex":
                    response.setCurrentPageIndex(parseIntOr(readText(parser), 0));
                    break;
                case "XMLDetail":
                    response.setXmlDetail(readText(parser));
                    break;

                default:
                    // A subclass that returns true must have consumed the element through its end
                    // tag. On false the element is skipped here, so nextTag stays aligned with
                    // sibling elements.
                    if (!parseUnknownElement(name, response, parser)) {
                        // If we don't know how to handle the element, skip to the next one
                        skipElement(parser);
                    }
                    break;

            }
        }

        // After the loop the parser must be on the root's end tag, so the caller continues after
        // this element.
        parser.require(XmlPullParser.END_TAG, null, getRootElementName());

        return response;
    }

    /**
     * The expected, root element name in the XML that the parser expects to parse. See the XML response for an example
     * of the root element.
     *
     */
    public abstract String getRootElementName();

    /**
     * Creates a new {@link BaseLorreNorResponse} for this parser to complete
     *
     * @return new {@link BaseLorreNorResponse} object
     */
    protected abstract T createResponse();

    /**
     * The base parser calls this for every element XML element it doesn't know how to process. This allows a parser to
     * custom parse this in a child implementation.
     *
     * @param elementName the name of the element
     * @param response the response object
     * @param parser XML parser
     * @return true if successfully parsed, false otherwise
     */
    protected abstract boolean parseUnknownElement(String elementName, T response, XmlPullParser parser)
            throws Exception;
}
