package com.weldaza.fma.feature.video.domain.interactor.error

/** The studio's videos are behind a paywall the user has not passed. */
class VideoPaywallError : Exception()
