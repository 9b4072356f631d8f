/*
 * Puts a duration into an analytics parameter builder's "value" as whole seconds, so it can be
 * passed as a builder callback.
 */
package ads2

import com.google.firebase.analytics.ParametersBuilder
import kotlin.time.Duration
import kotlin.time.DurationUnit

class AdDurationParams(val duration: Duration) : (ParametersBuilder) -> Unit {
    override fun invoke(builder: ParametersBuilder) {
        builder.param("value", duration.toLong(DurationUnit.SECONDS))
    }

}
