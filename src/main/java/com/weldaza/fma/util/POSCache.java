/*
 * Holds point-of-sale checkout state (payment methods, payment configuration, consumption map,
 * cart and the selected payment method) and round-trips most of it through an Android Bundle.
 * saveToBundle writes each piece under its own key, and the Bundle constructor reads them back;
 * fromBundleWithKey first pulls the nested bundle stored under a caller-chosen key. getCart may
 * return the cart from an injected repository instead of the local field.
 */
package com.weldaza.fma.util;

import android.os.Bundle;

import com.weldaza.fma.core.flags.DevelopmentFlags;
import com.weldaza.fma.feature.checkout.interfaces.CartActions;
import com.mindbodyonline.android.api.sales.model.payments.PaymentConfiguration;
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod;
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart;

import app.checkout.state.CartResult;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class POSCache {
    /**
     * Keys are prefixed with the simple class name, "POSCache.", so they stay distinct from other
     * entries in the same Bundle.
     */
    private static final String paymentMethodsStateKey = POSCache.class.getSimpleName() + ".SAVED_INSTANCE_STATE_ALL_PAYMENT_METHODS";
    private static final String paymentConfigurationStateKey = POSCache.class.getSimpleName() + ".SAVED_INSTANCE_STATE_PAYMENT_CONFIGURATION";
    private static final String consumptionMapStateKey = POSCache.class.getSimpleName() + ".SAVED_INSTANCE_STATE_CONSUMPTION_MAP";
    private static final String cartStateKey = POSCache.class.getSimpleName() + ".SAVED_INSTANCE_STATE_CART";
    /**
     * Key under which the whole cache bundle is nested; fromBundle reads from it.
     */
    public static final String posCacheStateKey = POSCache.class.getSimpleName() + ".SAVED_INSTANCE_STATE_POS_CACHE";

    private ArrayList<PaymentMethod> paymentMethods;
    private Cart cart;
    /**
     * Resolved through Koin only when getValue is first called, not when the cache is built.
     */
    private final Lazy<CartActions> cartRepository = KoinJavaComponent.inject(CartActions.class);
    private ConsumptionMap consumptionMap;
    private PaymentConfiguration paymentConfiguration;
    /**
     * saveToBundle never writes this field, so the selection is null after a restore.
     */
    private PaymentMethod selectedPaymentMethod;

    public POSCache(){}

    public POSCache(Bundle savedInstanceState) {
        // A null bundle leaves every field null, the same as the no-argument constructor.
        if (savedInstanceState != null) {
            // A ConsumptionMap is built even when the bundle lacks this key.
            consumptionMap = new ConsumptionMap(savedInstanceState.getBundle(consumptionMapStateKey));
            paymentConfiguration = json.JsonUtils.fromJson(savedInstanceState.getString(paymentConfigurationStateKey), PaymentConfiguration.class);
            List<PaymentMethod> paymentMethodList = (List<PaymentMethod>) savedInstanceState.getSerializable(paymentMethodsStateKey);
            if (paymentMethodList != null) {
                // The restored list is copied into a new ArrayList.
                paymentMethods = new ArrayList<>(paymentMethodList);
            }
            // Re-attaches the restored methods so the configuration and the cache share the same
            // list.
            if(paymentMethods != null && paymentConfiguration != null)
                paymentConfiguration.setPaymentMethods(paymentMethods);
            cart = json.JsonUtils.fromJson(savedInstanceState.getString(cartStateKey), Cart.class);
        }
    }

    /**
     * Restores a POSCache from the given bundle, or creates an empty one.
     *
     * @return the restored or new POSCache
     */
    public static POSCache fromBundle(Bundle b) {
        return fromBundleWithKey(posCacheStateKey, b);
    }

    public static POSCache fromBundleWithKey(String key, Bundle b){
        // A missing key makes getBundle return null, which still produces a cache with all fields
        // null; only a null b leaves cache null for the check below.
        POSCache cache = null;
        if (b != null) {
            cache =  new POSCache(b.getBundle(key));
        }

        if(cache == null){
            cache = new POSCache();
        }

        return cache;
    }

    /**
     * Expects paymentMethods and paymentConfiguration to be set. Duplicates, judged by contains,
     * are rejected and return false; otherwise the method is appended and the list is pushed back
     * into the configuration.
     */
    public boolean addPaymentMethod(PaymentMethod paymentMethod) {
        boolean success = false;
        if (!paymentMethods.contains(paymentMethod)) {
            success = paymentMethods.add(paymentMethod);
            paymentConfiguration.setPaymentMethods(paymentMethods);
        }
        return success;
    }

    public ArrayList<PaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }

    public Cart getCart() {
        // The repository's cart wins only when the flag is on and the first element of its cart
        // state is a CartResponse; in every other case the local field is returned.
        if (DevelopmentFlags.CART_REPOSITORY.isEnabled() &&
                cartRepository.getValue() != null &&
                cartRepository.getValue().getCartState().getValue() != null &&
                cartRepository.getValue().getCartState().getValue().getFirst() != null) {
            CartResult cartResult = cartRepository.getValue().getCartState().getValue().getFirst();
            if (cartResult instanceof CartResult.CartResponse) {
                return ((CartResult.CartResponse) cartResult).getCart();
            }
        }
        return cart;
    }

    public ConsumptionMap getConsumptionMap() {
        return consumptionMap;
    }

    public PaymentConfiguration getPaymentConfiguration() {
        return paymentConfiguration;
    }

    public PaymentMethod getSelectedPaymentMethod(){
        return selectedPaymentMethod;
    }

    public String getSelectedPaymentType(){
        // Returns "" rather than null when no method is selected.
        return selectedPaymentMethod == null ? "" : selectedPaymentMethod.getType();
    }

    public Bundle saveToBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(paymentMethodsStateKey, paymentMethods);
        bundle.putString(paymentConfigurationStateKey, json.JsonUtils.toJson(paymentConfiguration));

        // The consumption map is left out when null, so the key is simply absent from the saved
        // bundle.
        if (consumptionMap != null) {
            bundle.putBundle(consumptionMapStateKey, consumptionMap.toBundle());
        }

        // Saves the local cart field, not the repository cart that getCart may return.
        bundle.putString(cartStateKey, json.JsonUtils.toJson(cart));
        return bundle;
    }

    public void setPaymentMethods(ArrayList<PaymentMethod> paymentMethods) {
        // Unlike addPaymentMethod, this setter does not update the payment configuration's list.
        this.paymentMethods = paymentMethods;
    }

    public void setCart(Cart cart) {
        this.cart = cart;
    }

    public void setConsumptionMap(ConsumptionMap consumptionMap) {
        this.consumptionMap = consumptionMap;
    }

    public void setPaymentConfiguration(PaymentConfiguration paymentConfiguration) {
        this.paymentConfiguration = paymentConfiguration;
    }

    public void setSelectedPaymentMethod(PaymentMethod selectedPaymentMethod){
        this.selectedPaymentMethod = selectedPaymentMethod;
    }
}
