/*
 * Activity for editing profile information; it only inflates activity_edit_profile, leaving the
 * behaviour to whatever that layout declares.
 */
package com.weldaza.fma.feature.profile

import android.os.Bundle
import com.weldaza.bsma.R
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity

/**
 * Entry point for editing profile information.
 */
class EditProfileActivity : BmaAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_edit_profile)
    }
}
