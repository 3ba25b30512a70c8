package com.weldaza.fma.feature.checkout.thirdparty

/** Shows a third party's payment UI (Stripe's payment sheet, Google Pay) for a checkout. */
interface ThirdPartyPresenter
