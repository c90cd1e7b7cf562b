package app.weather.core.config

object WeatherIconMapper {
    /**
     * Groups QWeather icon codes into the weather tab's effect types: 1 clear, 2 cloudy, 3 overcast,
     * fog, haze or sand, 40 light rain, 4 rain, 42 heavy rain, 5 thunder, 6 snow, 61 heavy snow,
     * 0 anything else (hot, cold, unknown).
     */
    fun getIconType(code: Int): Int = when (code) {
        100, 150 -> 1
        101, 102, 103, 151, 152, 153 -> 2
        104, 154, in 500..515 -> 3
        300, 305, 309, 350 -> 40
        306, 313, 314, 399 -> 4
        301, 307, 308, in 310..312, in 315..318, 351 -> 42
        302, 303, 304 -> 5
        400, 401, in 404..408, 456, 457, 499 -> 6
        402, 403, 409, 410 -> 61
        else -> 0
    }
}
