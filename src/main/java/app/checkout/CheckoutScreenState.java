package app.checkout;

/**
 * The site (and location) a SOAP request is sent for.
 */
public interface CheckoutScreenState {

    /**
     * Both ids come as text, as the request carries them.
     */
    String getSiteId();

    String getLocationId();
}
