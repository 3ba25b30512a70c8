package com.weldaza.fma.core.data.remote.model

/** The home-modules API's body: the home screen's modules in their order. */
class HomeModulesResponse(val modules: List<HomeModuleData>?)
