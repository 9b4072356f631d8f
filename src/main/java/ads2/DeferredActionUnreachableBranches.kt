package ads2

// kinds of DeferredAction that no code constructs (no caller in the tree), kept verbatim out of the build.
// Kind 1: hands the request's tracking callback to AdTrackingInterceptor (no DeferredAction(1, ...) anywhere).
// Kind 5: a star tap; RatingDialog gives StarRatingAdapter its own onItemClick (no DeferredAction(5, ...)).

import app.dialog.StarRating
import app.dialog.StarRatingAdapter

// branches of invoke()

            1-> {
                val b=b as AdTrackingInterceptor
                val c=c as AdRequest2
                // The interceptor's placement is passed together with the callback carried by the
                // request.
                b.invokeCallback(b.config.placement, c.callback)
            }
            5 ->{
                val b= b as StarRatingAdapter
                val c=c as StarRating
                // Only the rating value is forwarded, not the StarRating itself.
                b.onItemClick.invoke(c.rating)
            }
