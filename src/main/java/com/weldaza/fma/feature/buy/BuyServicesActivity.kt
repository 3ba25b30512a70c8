package com.weldaza.fma.feature.buy

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.weldaza.bsma.R
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity

/**
 * Shows the pricing options one can buy (the POS services screen) for what the intent's extras name: a class
 * (`posServicesFragment_ARG_CLASS`) or a service category (`posServicesFragment_ARG_CATEGORY`), with the analytics
 * region (`posServicesFragment_ARG_REGION`). A finished checkout closes it with result 555.
 */
class BuyServicesActivity : BmaAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_buy_services)
        // Only on first creation: after recreation the nav host restores its own graph and back
        // stack, and setting the graph again would reset them to the start destination.
        if (savedInstanceState == null) {
            val host = supportFragmentManager.findFragmentById(R.id.buyServicesHostFragment) as NavHostFragment
            // The intent's extras become the start destination's arguments.
            host.navController.setGraph(R.navigation.buy_services_nav, intent.extras)
        }
    }
}
