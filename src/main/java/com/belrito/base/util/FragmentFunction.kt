package com.belrito.base.util

/**
 * Marks a class as one of the app's screen parts (a fragment).
 */
@Target(AnnotationTarget.CLASS)
annotation class FragmentFunction
