package app.bridge

import app.fragment.AdSession
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

/** Kind 3: an AdMob reward goes on the session ([owner]) and to its listeners. */
class CallbackDispatcher(val owner: Any?, val kind: Int) : OnUserEarnedRewardListener {
    override fun onUserEarnedReward(reward: RewardItem) {
        val session = owner as AdSession
        session.reward = reward
        session.listener.onAdRewarded(session)
    }
}
