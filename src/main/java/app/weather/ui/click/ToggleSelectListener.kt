/*
 * Click handler that flips the given ImageView's selected state on every click, whichever view was
 * clicked.
 */
package app.weather.ui.click

import android.view.View
import android.widget.ImageView

class ToggleSelectListener(private val imageView: ImageView) : View.OnClickListener {

    override fun onClick(v: View) {
        imageView.isSelected = !imageView.isSelected
    }
}
