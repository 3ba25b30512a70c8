package com.weldaza.fma.feature.authentication.presentation.mapper

import app.model.Province2

/** A province of a country, as the account forms name it (the regions' Province2). */
typealias ProvinceEntity = Province2
