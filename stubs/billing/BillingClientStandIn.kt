/*
 * Stand-in for the app store's billing client. Every purchase answers unpaid (neither purchased
 * nor pending); only a test's own call may set another answer.
 */
package billing

import android.app.Activity

object BillingClientStandIn {
    private var purchased = false
    private var pending = false

    /** For tests only: the answer the next purchases get. */
    fun setAnswerForTest(isPurchased: Boolean, isPending: Boolean) {
        purchased = isPurchased
        pending = isPending
    }

    fun purchase(activity: Activity, productId: String, onResult: (purchased: Boolean, pending: Boolean) -> Unit) {
        onResult(purchased, pending)
    }
}
