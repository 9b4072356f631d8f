/*
 * Two-stage callback: kind 0 installs a kind 1 instance as the AdVisitor's onShown hook, and kind
 * 1 preloads the owner's next ad.
 */
package ads2

import app.fragment.AdVisitor
import app.logging.AdLog

class AdPreloadAction(
	val owner: AdReloadInterceptor,
	val kind: Int,
) : (Any?) -> Unit {
	override fun invoke(arg: Any?) {
		when (kind) {
			0 -> {
				val callback = arg as AdVisitor
				callback.onShown = AdPreloadAction(owner, 1)
			}
			else -> {
				val adType = owner.placement.adType.value
				
				// Banner and empty ad types are never preloaded.
				if (!adType.isBanner && !adType.isEmpty) {
					AdLog.info("Load sẵn preload ad mới cho ${owner.placement}", owner.log)
					
					owner.load()
				}
			}
		}
	}
	
}
