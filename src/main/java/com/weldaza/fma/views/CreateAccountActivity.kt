/*
 * Shows the account creation screen: it inflates the view binding, sets the toolbar title from
 * resources and makes back navigation close the activity.
 */
package com.weldaza.fma.views

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import binding.CreateAccountBinding
import com.weldaza.bsma.R
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.fma.feature.common.navigation.setBackNavigation

class CreateAccountActivity : BmaAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = CreateAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val toolbar: Toolbar = binding.toolbarLayout.toolbar
        toolbar.setTitle(getString(R.string.create_account))
        // The back action only finishes this activity.
        setBackNavigation(toolbar) {
            finish()
        }
    }
}
