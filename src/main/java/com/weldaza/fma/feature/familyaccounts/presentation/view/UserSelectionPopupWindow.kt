/*
 * Shows the signed-in user and his related users in a drop-down list where a tap on a row only
 * marks a pending choice. The view model's selection changes only when the confirm button is
 * pressed, after which the popup closes. The pending choice is held in chosenUserId: each emitted
 * user list resets it to the user the view model marks selected, and each row reads it to check
 * its radio button. The list is observed for as long as the given lifecycle owner lives.
 */
package com.weldaza.fma.feature.familyaccounts.presentation.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.bsma.R
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.common.view.setOnClickAction
import com.weldaza.fma.feature.familyaccounts.presentation.UserIdentityState
import com.weldaza.fma.feature.familyaccounts.presentation.UserIdentityStateDiffCallback
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import com.weldaza.fma.feature.familyaccounts.presentation.loadProfileImage

/**
 * Drops down the signed-in user and his related users; the one chosen is selected when the confirm button is pressed.
 */
internal class UserSelectionPopupWindow(
    context: Context,
    inflater: LayoutInflater,
    lifecycleOwner: LifecycleOwner,
    private val userViewModel: UserViewModel,
    @StringRes confirmButtonTextResId: Int,
    private val screenName: String,
) : PopupWindow(context) {

    /**
     * Null until a list arrives, or when no listed user is marked selected; confirming then passes
     * null to the view model.
     */
    private var chosenUserId: IdentityUserId? = null

    private val adapter = UserAdapter()

    init {
        val view = inflater.inflate(R.layout.view_user_selection_popup, null)
        ViewCompat.requireViewById<RecyclerView>(view, R.id.userList).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@UserSelectionPopupWindow.adapter
        }
        ViewCompat.requireViewById<Button>(view, R.id.confirmButton).apply {
            setText(confirmButtonTextResId)
            setOnClickAction {
                userViewModel.selectUser(chosenUserId, screenName)
                dismiss()
            }
        }
        contentView = view
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A focusable popup takes key input, such as back, while it is shown.
        isFocusable = true

        // A new list overwrites a pending choice: if A is selected and B was tapped, a re-emitted
        // list sets the choice back to A.
        userViewModel.getAllUsersLiveDataValue().observe(lifecycleOwner) { users ->
            chosenUserId = users.firstOrNull { user -> user.isSelected }?.userId
            adapter.submitList(users)
        }
    }

    fun showAt(anchor: View) {
        showAsDropDown(anchor)
    }

    private fun choose(userId: IdentityUserId) {
        chosenUserId = userId
        // Every row is rebound because the radio state comes from chosenUserId rather than from
        // the items, so list diffing sees nothing to redraw.
        adapter.notifyItemRangeChanged(0, adapter.itemCount)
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
            user.loadProfileImage(ViewCompat.requireViewById<ImageView>(itemView, R.id.userImage))
            ViewCompat.requireViewById<TextView>(itemView, R.id.userName).text = user.fullName
            // Checked by the pending choice, not by isSelected, so the mark moves on a tap before
            // anything is confirmed.
            ViewCompat.requireViewById<RadioButton>(itemView, R.id.userSelected).isChecked = user.userId == chosenUserId
            itemView.setOnClickAction { choose(user.userId) }
        }
    }
}
