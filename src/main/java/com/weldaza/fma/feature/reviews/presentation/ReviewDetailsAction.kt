package com.weldaza.fma.feature.reviews.presentation

import model.Rating

sealed class ReviewDetailsAction {

    object Dismiss : ReviewDetailsAction()
    object RequestLogin : ReviewDetailsAction()
    data class ReportAbuseSuccess(val rating: Rating) : ReviewDetailsAction()
    data class ReviewEdit(val rating: Rating) : ReviewDetailsAction()
    data class ReviewRefreshed(val rating: Rating) : ReviewDetailsAction()
    object DownVoteAction : ReviewDetailsAction()
    object UpVoteAction : ReviewDetailsAction()
}
