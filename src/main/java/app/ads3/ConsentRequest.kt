package app.ads3

import android.app.Activity
import app.fragment.AdRequest2

/** An ad show that waits for consent: the activity to show on, and the request it fills in. */
interface ConsentRequest {
    fun currentActivity(): Activity?
    fun onRequest(request: AdRequest2)
}
