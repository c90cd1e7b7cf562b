/*
 * Copies the top_city string array from resources into the add-city activity's topCities list.
 */
package app.ad.listener.activity

import com.juzhang.exactly.weather.R
import com.altevik.weather.view.activity.EWAddCityActivity

fun loadTopCities(activity: EWAddCityActivity) {
    activity.topCities = activity.resources.getStringArray(R.array.top_city).toMutableList() as ArrayList<String>
}
