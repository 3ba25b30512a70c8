package com.weldaza.fma.feature.profile

import com.mindbodyonline.connect.utils.POSPaymentUtils
import java.math.BigDecimal

/** [amount] in the locale's currency, as the wallet shows balances and prices. */
fun formatCurrency(amount: BigDecimal): String = POSPaymentUtils.getCurrencyFormat().format(amount)
