package com.weldaza.fma.feature.home.presentation

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import com.weldaza.fma.core.compose.theme.BmaTheme
import com.weldaza.fma.feature.home.presentation.composables.PromoItem
import com.weldaza.fma.feature.home.presentation.composables.PromoPager
import com.weldaza.fma.feature.home.presentation.viewmodel.PromosPagerViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The promo stories, opened from a "What's hot" thumbnail on the group it shows: the studio's promo groups page by
 * page, each group's promos one after the other; paging past the first or the last closes them.
 */
class PromosPagerActivity : ComponentActivity() {

    private val viewModel: PromosPagerViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no extras, an empty bundle is parsed instead of null.
        val args = PromosPagerActivityArgs.fromBundle(intent.extras ?: Bundle())
        // Loaded only on first creation, since the view model's groups outlive a recreation and
        // loading again is not needed.
        if (savedInstanceState == null) viewModel.load(args.promoGroup)
        // The screen closes whenever the groups become empty, as there is nothing left to page.
        viewModel.promoGroups.observe(this) { if (it.isEmpty()) finish() }
        setContent {
            BmaTheme {
                val promoGroups by viewModel.promoGroups.observeAsState()
                // observeAsState starts at null, so nothing is drawn until the first value
                // arrives.
                promoGroups?.let { groups ->
                    PromoPager(
                        region = args.region,
                        promoGroups = groups,
                        initialPage = viewModel.initialPage,
                        onClose = ::finish,
                    ) { promos, state, onExpandedChange ->
                        PromoItem(args.region, promos, state, onExpandedChange)
                    }
                }
            }
        }
    }
}
