/*
 * Hosts the update flow in a container built in code and installs the navigation host once.
 */
package com.android.haki.update

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import com.example.app.R

/** The update screen: a nav host (updateNavHost) whose one destination is [HakiAppUpdateMainFragment]. */
class HakiAppUpdateActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FragmentContainerView(this).apply { id = R.id.updateNavHost })
        // On recreation the fragment manager restores the existing host, so adding it again would
        // stack a second one.
        if (savedInstanceState == null) {
            val host = NavHostFragment.create(R.navigation.haki_app_update)
            // commitNow applies the transaction before onCreate returns, and as primary navigation
            // fragment the host receives back presses.
            supportFragmentManager.beginTransaction()
                .replace(R.id.updateNavHost, host)
                .setPrimaryNavigationFragment(host)
                .commitNow()
        }
    }
}
