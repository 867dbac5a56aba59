/*
 * Shows one centered title per route. It picks the title from the route argument that
 * MainActivity's graph sets as each destination's default.
 */
package app.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evlemex.R

/** A native route of MainActivity: shows the route's title. */
class RouteFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val route = requireArguments().getString("route")
        return TextView(inflater.context).apply {
            gravity = Gravity.CENTER
            // ROUTES and TITLES are parallel lists: a route's index picks its title, so both must
            // keep the same order and length.
            setText(TITLES[ROUTES.indexOf(route)])
        }
    }

    companion object {
        val ROUTES = listOf("intro", "login", "register")
        private val TITLES = listOf(R.string.intro_title, R.string.login_title, R.string.register_title)
    }
}
