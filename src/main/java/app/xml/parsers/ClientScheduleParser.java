package app.xml.parsers;

/**
 * Parses a GetClientScheduleResult into the same visits response as ClientVisitsParser, including
 * its removal of duplicates; only the root element name differs.
 */
public class ClientScheduleParser extends ClientVisitsParser {

    private static final ClientScheduleParser INSTANCE2 = new ClientScheduleParser();

    public static ClientScheduleParser instance() {
        return INSTANCE2;
    }

    @Override
    public String getRootElementName() {
        return "GetClientScheduleResult";
    }
}
