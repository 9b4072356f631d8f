package ads2

// AppLovin MAX internals (mediation service, fullscreen ad impl, signal collection) moved verbatim out of
// DelegatingRunnable: no job reaches them. This file is not compiled (pom exclusion list, "Library internals").

import android.app.Activity
import android.view.ViewGroup
import com.applovin.impl.j4_2
import com.applovin.impl.mediation.MaxAdapterParametersImpl
import com.applovin.impl.mediation.MediationServiceImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.u4_2
import com.applovin.mediation.adapter.MaxSignalProvider
import com.applovin.mediation.adapter.parameters.MaxAdapterSignalCollectionParameters

// branches of run()

            1-> MediationServiceImpl.a(
               receiver as MediationServiceImpl,
                first as j4_2?,
                second as com.applovin.impl.mediation.g_2?,
                third as MaxAdapterParametersImpl?,
                fourth as u4_2?,
                fifth as Activity?)
            2-> MaxFullscreenAdImpl.d(
                receiver  as MaxFullscreenAdImpl,
                first as String?,
                second as String?,
                third as Activity?,
                fourth as ViewGroup?,
                fifth as androidx.lifecycle.n_2?
                )
            else -> com.applovin.impl.mediation.g_2.m(
                receiver  as com.applovin.impl.mediation.g_2,
                first  as MaxSignalProvider?,
                second  as MaxAdapterSignalCollectionParameters?,
                third as Activity?,
                fourth as u4_2?,
                fifth  as j4_2?
            )
                
