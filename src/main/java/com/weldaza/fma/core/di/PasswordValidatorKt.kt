/*
 * Supplies a new PasswordValidator, built with no arguments, on each call.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.feature.auth.domain.service.PasswordValidator

fun providePasswordValidator(): PasswordValidator = PasswordValidator()
