package app.weather.ui.click

import android.view.View

/**
 * Row click of the city list; a row click does nothing beyond the row's own delete button.
 */
class ItemClickListener private constructor() : View.OnClickListener {
    companion object {
        val instance = ItemClickListener()
    }

    override fun onClick(v: View) {}
}
