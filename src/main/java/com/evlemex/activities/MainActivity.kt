/*
 * Builds the navigation graph in code from RouteFragment.ROUTES, starting at the route the
 * "launchScreen" extra names. It then collects three MainViewModel flows. The loading state
 * toggles the spinner view, a login event opens WebViewActivity and finishes, and a first-launch
 * event navigates to register.
 */
package com.evlemex.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import app.activities.BaseMainActivity
import app.activities.MainViewModel
import app.activities.NavigationListener
import app.ui.RouteFragment
import com.evlemex.R
import kotlinx.coroutines.launch

/**
 * The launcher: the native intro, login and register routes, and the hand-over to the web
 * screen once MainViewModel finds a session.
 */
class MainActivity : BaseMainActivity() {
    lateinit var navHostFragment: NavHostFragment
    lateinit var viewModel: MainViewModel
    var backPressedOnce = false

    companion object {
        /** Set when the web pages changed the app language. */
        @JvmField
        var languageChanged = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launch)

        navHostFragment = NavHostFragment()
        // commitNow attaches the host fragment synchronously, so its navController is usable on
        // the next line.
        supportFragmentManager.beginTransaction()
            .replace(R.id.navHostContainer, navHostFragment)
            .setPrimaryNavigationFragment(navHostFragment)
            .commitNow()
        // The web screen asks for a route through the "launchScreen" extra.
        val navController = navHostFragment.navController
        // With no extra, the graph starts at "intro".
        navController.graph = navController.createGraph(startDestination = intent.getStringExtra("launchScreen") ?: "intro") {
            for (route in RouteFragment.ROUTES) {
                // Each destination's "route" argument defaults to its own name, which
                // RouteFragment reads to choose its title.
                fragment<RouteFragment>(route) { argument("route") { defaultValue = route } }
            }
        }
        navController.addOnDestinationChangedListener(NavigationListener(this))

        // Obtained through the default factory, since AppComponent injects no fields into
        // MainActivity.
        viewModel = ViewModelProvider(this, defaultViewModelProviderFactory)[MainViewModel::class.java]
        val loading = findViewById<View>(R.id.loading)
        lifecycleScope.launch {
            // Each collector runs in lifecycleScope and stops when the activity is destroyed.
            viewModel.loadingState.collect { loading.visibility = if (it) View.VISIBLE else View.GONE }
        }
        lifecycleScope.launch {
            viewModel.loginEvents.collect {
                startActivity(Intent(this@MainActivity, WebViewActivity::class.java))
                // finish() removes the launcher, so pressing back on the web screen does not
                // return here.
                finish()
            }
        }
        // The first launch opens the register route.
        lifecycleScope.launch {
            viewModel.firstLaunchEvents.collect { navController.navigate("register") }
        }
    }
}
