/*
 * Reads a ClientCreditCard element into a ClientCreditCard, storing the text of each known child
 * as is and skipping any other child.
 */
package app.xml.parsers;

import com.weldaza.fma.model.ClientCreditCard;

import org.xmlpull.v1.XmlPullParser;

public class ClientCreditCardParser extends BaseXmlParser<ClientCreditCard> {
    private static final ClientCreditCardParser instance = new ClientCreditCardParser();

    public static ClientCreditCardParser getInstance() {
        return instance;
    }

    @Override
    public ClientCreditCard parse(XmlPullParser parser) throws Exception {
        // The parser must be on a ClientCreditCard START_TAG; afterwards it sits on the matching
        // END_TAG.
        parser.require(XmlPullParser.START_TAG, null, "ClientCreditCard");
        ClientCreditCard creditCard = new ClientCreditCard();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            switch (parser.getName()) {
                case "CardType": creditCard.setCardType(readText(parser)); break;
                case "LastFour": creditCard.setLastFour(readText(parser)); break;
                // Expiry month and year stay strings: nothing is converted here, so an empty
                // element gives an empty string rather than null.
                case "ExpMonth": creditCard.setExpMonth(readText(parser)); break;
                case "ExpYear": creditCard.setExpYear(readText(parser)); break;
                case "CardHolder": creditCard.setCardHolder(readText(parser)); break;
                case "Address": creditCard.setAddress(readText(parser)); break;
                case "PostalCode": creditCard.setPostalCode(readText(parser)); break;
                // An unknown child is skipped whole, including any nested elements.
                default: skipElement(parser); break;
            }
        }
        parser.require(XmlPullParser.END_TAG, null, "ClientCreditCard");
        return creditCard;
    }
}
