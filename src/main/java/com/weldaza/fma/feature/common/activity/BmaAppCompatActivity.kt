package com.weldaza.fma.feature.common.activity

import androidx.appcompat.app.AppCompatActivity

/** The base of the app's activities. */
open class BmaAppCompatActivity : AppCompatActivity()
