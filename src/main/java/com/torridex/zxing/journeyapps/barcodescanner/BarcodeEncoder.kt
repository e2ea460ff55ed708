package com.torridex.zxing.journeyapps.barcodescanner

/**
 * The app's name for the QR/barcode bitmap encoder; zxing-android-embedded's encoder does the work.
 */
typealias BarcodeEncoder = com.journeyapps.barcodescanner.BarcodeEncoder
