/*
 * Checks that BillingProcessor rejects a purchase whose signature does not verify against the
 * app's public key. A purchase JSON is signed with SHA1withRSA by a second, unrelated RSA key and
 * recorded in StandInStore. A processor is then created with the first key's public half in
 * Base64. After the main looper runs, isPurchased must be false and the handler must have received
 * exactly one error, BILLING_ERROR_INVALID_SIGNATURE.
 */
package com.torridex.billing.v4

import android.os.Looper
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.StandInStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.security.KeyPairGenerator
import java.security.Signature

@RunWith(RobolectricTestRunner::class)
class BillingProcessorTest {

    @Test
    fun purchaseSignedWithAnotherKeyIsNotOwned() {
        val appKey = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.genKeyPair()
        val forger = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.genKeyPair()
        val json = """{"productId":"cast","purchaseState":0,"purchaseToken":"t"}"""
        val signature = Signature.getInstance("SHA1withRSA").apply { initSign(forger.private); update(json.toByteArray()) }.sign()
        // clear drops any purchases recorded earlier, so the store holds only the forged one.
        StandInStore.clear()
        StandInStore.recordPurchase(json, Base64.encodeToString(signature, Base64.NO_WRAP))
        val errors = ArrayList<Int>()
        val processor = BillingProcessor(
            ApplicationProvider.getApplicationContext(),
            Base64.encodeToString(appKey.public.encoded, Base64.NO_WRAP),
            object : BillingProcessor.IBillingHandler {
                override fun onProductPurchased(productId: String, details: PurchaseInfo?) {}
                override fun onPurchaseHistoryRestored() {}
                override fun onBillingError(errorCode: Int, error: Throwable?) { errors.add(errorCode) }
                override fun onBillingInitialized() {}
            })
        // Idling lets work posted to the main looper run before the assertions.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(processor.isPurchased("cast"))
        assertEquals(listOf(Constants.BILLING_ERROR_INVALID_SIGNATURE), errors)
    }
}
