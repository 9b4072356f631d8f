// Stand-in for AppLovin MAX's fullscreen ad activity (only its type is checked).
package com.applovin.adview

import android.app.Activity

class AppLovinFullscreenActivity : Activity()
