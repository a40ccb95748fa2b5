package com.belrito.theme4.activity

/**
 * The home screen the start opens: the tab-bar home.
 */
class Theme4MainActivity : Theme4MainTabbarActivity()
