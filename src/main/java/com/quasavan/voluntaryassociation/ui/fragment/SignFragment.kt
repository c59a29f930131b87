package com.quasavan.voluntaryassociation.ui.fragment

/**
 * Distinct request codes (658 and 659) so activity results can be told apart.
 */
const val FILE_CHOOSER_CAMERA: Int = 0x292

const val EXTERNAL_STORAGE: Int = 0x293
