package com.weldaza.fma.feature.familyaccounts.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.bsma.R
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.fma.feature.common.navigation.setNavigationClickListener
import com.weldaza.fma.feature.common.view.setOnClickAction
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The family member picker (the checkout's "who are you buying for?"): lists the signed-in user and his related users,
 * the selected one marked; the one tapped becomes the selected user and the screen closes once he is. The intent
 * carries the title ("title_res_id") and the region the choice is tracked under ("region").
 */
class UserSelectionActivity : BmaAppCompatActivity() {

    private val userViewModel: UserViewModel by viewModel()

    private val adapter = UserAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_user_selection)
        val toolbar = ActivityCompat.requireViewById<Toolbar>(this, R.id.toolbar)
        // With no "title_res_id" extra, the default title is used. The extra must be a string
        // resource id, since setTitle(Int) looks it up.
        toolbar.setTitle(intent.getIntExtra("title_res_id", R.string.who_are_you_buying_for))
        toolbar.setNavigationClickListener { finish() }
        ActivityCompat.requireViewById<RecyclerView>(this, R.id.userList).apply {
            layoutManager = LinearLayoutManager(this@UserSelectionActivity)
            adapter = this@UserSelectionActivity.adapter
        }
        // Each emission replaces the whole list. ListAdapter diffs it against the last one with
        // UserIdentityStateDiffCallback.
        userViewModel.getAllUsersLiveDataValue().observe(this) { users -> adapter.submitList(users) }
    }

    private fun select(user: UserIdentityState) {
        // the selection runs here rather than in the view model's scope, which ends with this screen
        lifecycleScope.launch {
            // "region" is null when the intent lacks it. The closure runs in this launch's scope,
            // so its suspending work completes before finish.
            UserViewModelSelectUserClosure(user.userId, userViewModel, intent.getStringExtra("region"))(this)
            // finish runs only after the selection returns. If the screen is destroyed first,
            // lifecycleScope cancels the job and finish is never reached.
            finish()
        }
    }

    private inner class UserAdapter : ListAdapter<UserIdentityState, UserViewHolder>(UserIdentityStateDiffCallback()) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            UserViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_user_item, parent, false))

        override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
            holder.bind(getItem(position))
        }
    }

    private inner class UserViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(user: UserIdentityState) {
            // Views are looked up on every bind. requireViewById throws if view_user_item lacks
            // any of these ids.
            user.loadProfileImage(ViewCompat.requireViewById<ImageView>(itemView, R.id.userImage))
            ViewCompat.requireViewById<TextView>(itemView, R.id.userName).text = user.fullName
            ViewCompat.requireViewById<RadioButton>(itemView, R.id.userSelected).isChecked = user.isSelected
            // The listener is set on every bind, so a recycled row selects the user it now shows.
            itemView.setOnClickAction { select(user) }
        }
    }
}
