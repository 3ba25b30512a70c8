package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.ViewModel

/** One promo group's thumbnail on the home tab's "What's hot" card. */
class WhatsHotThumbnailViewModel : ViewModel()
