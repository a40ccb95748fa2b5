package com.belrito.base.util

/**
 * Marks a class as one of the app's screens (an activity).
 */
@Target(AnnotationTarget.CLASS)
annotation class ActivityFunction
