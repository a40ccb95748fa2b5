package com.belrito.base.activity

/**
 * The address list of the checkout: select, add, edit and delete addresses.
 */
open class CommonChooseAdressActivity : BelritoBaseActivity()
