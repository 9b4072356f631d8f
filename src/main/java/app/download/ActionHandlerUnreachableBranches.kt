// kinds of ActionHandler that no code constructs (no caller in the tree), kept verbatim out of the build: 2, 5, 7, 9 (BackgroundItem, RowItem, ItemSoundModel and ItemZipperModel handle their clicks inline)
package app.download

import app.ui.items.BackgroundItem
import app.ui.items.ItemSoundModel
import app.ui.items.ItemZipperModel
import app.ui.items.RowItem
            2 -> action(target as BackgroundItem)
            5 -> action(target as RowItem)
            7 -> action(target as ItemSoundModel)
            9 -> action(target as ItemZipperModel)
    fun action(item: BackgroundItem) {
        val data = item.model
        // Locked items run only for premium users. Otherwise onReward runs, and if it is null
        // nothing happens.
        val canUseNow = !data.isLock || AppPreferences.isPremium
        if (!canUseNow) item.onReward?.invoke(data) else item.onClick.invoke(data.id)
    }

    fun action(item: RowItem) {
        val data = item.model
        val canUseNow = !data.isLock || AppPreferences.isPremium
        if (!canUseNow) item.onReward?.invoke(data) else item.onClick.invoke(data.id)
    }

    fun action(item: ItemSoundModel) {
        val data = item.model
        val canUseNow = !data.isLock || AppPreferences.isPremium
        if (!canUseNow) item.onReward?.invoke(data) else item.onClick.invoke(data.id)
    }

    fun action(item: ItemZipperModel) {
        val data = item.model
        val canUseNow = !data.isLock || AppPreferences.isPremium
        if (!canUseNow) item.onReward?.invoke(data) else item.onClick.invoke(data.id)
    }

