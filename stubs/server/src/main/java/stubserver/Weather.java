// Replacement server for the weather API (QWeather v7 forms): city lookup, now, 24 h, 7 d, air now and
// warnings for the cities in cities.json; times and dates are generated from the current clock.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nlf.calendar.Solar;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Locale;
import java.util.Map;

/**
 * Answers the weather routes from the city records passed in: a lookup matches by Chinese name
 * prefix, English prefix or nearest coordinates, and every other route first finds the city by
 * exact id. Forecast rows come from indexing each city's stored comma-separated strings with the
 * current Shanghai clock, so the hourly data repeats daily and the seven daily rows are the same
 * stored rows with today's dates. Replies are arrays of HTTP status and JSON body, with the API's
 * own code inside the body.
 */
final class Weather {
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    /**
     * Formats as yyyy-MM-ddTHH:mm followed by the zone offset, which is +08:00 for the Shanghai
     * zone.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mmXXX");
    private final JsonArray cities;

    Weather(JsonArray cities) {
        this.cities = cities;
    }

    /** The city nearest to a "lon,lat" position, as the API answers a lookup by coordinates. */
    private JsonObject nearest(String[] lonLat) {
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonElement e : cities) {
            JsonObject c = e.getAsJsonObject();
            double dLon = c.get("lon").getAsDouble() - Double.parseDouble(lonLat[0]);
            double dLat = c.get("lat").getAsDouble() - Double.parseDouble(lonLat[1]);
            if (dLon * dLon + dLat * dLat < bestDistance) {
                bestDistance = dLon * dLon + dLat * dLat;
                best = c;
            }
        }
        return best;
    }

    Object[] answer(String path, Map<String, String> q) {
        String location = q.getOrDefault("location", "").trim();
        if (path.equals("/v2/city/lookup")) {
            JsonArray found = new JsonArray();
            // Only a "lon,lat" pair of plain decimal numbers triggers the coordinate search;
            // anything else is matched as a name.
            JsonObject nearest = location.matches("-?[0-9.]+,-?[0-9.]+") ? nearest(location.split(",")) : null;
            for (JsonElement e : cities) {
                JsonObject c = e.getAsJsonObject();
                // An empty location matches no name, so it finds nothing unless it was a
                // coordinate pair; the English prefix match ignores case.
                if (c == nearest || !location.isEmpty() && (c.get("name").getAsString().startsWith(location)
                        || c.get("en").getAsString().toLowerCase(Locale.ROOT).startsWith(location.toLowerCase(Locale.ROOT)))) {
                    JsonObject hit = new JsonObject();
                    for (String f : new String[]{"id", "name", "adm1", "adm2", "country", "lat", "lon"}) hit.add(f, c.get(f));
                    found.add(hit);
                }
            }
            // A lookup with no match still gets HTTP 200, with "404" only in the body's code.
            return found.isEmpty() ? reply("404", null, null) : reply("200", "location", found);
        }
        JsonObject city = null;
        // An exact id match is required; if ids repeat, the last record wins.
        for (JsonElement e : cities) {
            if (e.getAsJsonObject().get("id").getAsString().equals(location)) city = e.getAsJsonObject();
        }
        if (city == null) return reply("404", null, null);
        ZonedDateTime now = ZonedDateTime.now(ZONE).truncatedTo(ChronoUnit.MINUTES);
        switch (path) {
            case "/v7/weather/now": {
                // The stored record is copied so adding obsTime does not change it for later
                // requests.
                JsonObject current = city.getAsJsonObject("now").deepCopy();
                // The observation time is rounded down to ten minutes, for example 14:37 gives
                // 14:30, while updateTime keeps 14:37.
                current.addProperty("obsTime", TIME.format(now.minusMinutes(now.getMinute() % 10)));
                Object[] r = reply("200", "now", current);
                ((JsonObject) r[1]).addProperty("updateTime", TIME.format(now));
                return r;
            }
            case "/v7/weather/24h": {
                JsonArray hourly = new JsonArray();
                // The 24 rows start at the next whole hour; each uses the stored entry for that
                // hour of day, so at 14:37 the first row is 15:00 with entry 15 and the last is
                // 14:00 the next day with entry 14.
                ZonedDateTime hour = now.truncatedTo(ChronoUnit.HOURS);
                for (int i = 1; i <= 24; i++) {
                    ZonedDateTime t = hour.plusHours(i);
                    // Each hourly entry is "temp,icon,text", and the list needs all 24 hours of
                    // the day, indexed 0 to 23.
                    String[] v = city.getAsJsonArray("hourly").get(t.getHour()).getAsString().split(",");
                    JsonObject h = new JsonObject();
                    h.addProperty("fxTime", TIME.format(t));
                    h.addProperty("temp", v[0]);
                    h.addProperty("icon", v[1]);
                    h.addProperty("text", v[2]);
                    hourly.add(h);
                }
                return reply("200", "hourly", hourly);
            }
            case "/v7/weather/7d": {
                JsonArray daily = new JsonArray();
                String[] sun = city.get("sun").getAsString().split(",");
                LocalTime sunrise = LocalTime.parse(sun[0]);
                LocalTime sunset = LocalTime.parse(sun[1]);
                for (int i = 0; i < 7; i++) {
                    LocalDate date = now.toLocalDate().plusDays(i);
                    // Each daily entry is "tempMax,tempMin,iconDay,textDay,iconNight,textNight",
                    // and at least seven are needed.
                    String[] v = city.getAsJsonArray("daily").get(i).getAsString().split(",");
                    // The lunar day runs from 1 to 30 and drives both the moon times and the phase
                    // name.
                    int lunarDay = Solar.fromYmd(date.getYear(), date.getMonthValue(), date.getDayOfMonth())
                            .getLunar().getDay();
                    JsonObject d = new JsonObject();
                    d.addProperty("fxDate", date.toString());
                    d.addProperty("sunrise", sun[0]);
                    d.addProperty("sunset", sun[1]);
                    // The moon rises and sets about 50 minutes later each lunar day, with the sun at new moon.
                    d.addProperty("moonrise", sunrise.plusMinutes(50L * (lunarDay - 1)).toString());
                    // LocalTime wraps past midnight, so a sunset of 18:00 on lunar day 15 gives
                    // 18:00 plus 700 minutes, which is 05:40.
                    d.addProperty("moonset", sunset.plusMinutes(50L * (lunarDay - 1)).toString());
                    d.addProperty("moonPhase", moonPhase(lunarDay));
                    d.addProperty("tempMax", v[0]);
                    d.addProperty("tempMin", v[1]);
                    d.addProperty("iconDay", v[2]);
                    d.addProperty("textDay", v[3]);
                    d.addProperty("iconNight", v[4]);
                    d.addProperty("textNight", v[5]);
                    daily.add(d);
                }
                return reply("200", "daily", daily);
            }
            case "/v7/air/now":
                // The stored air and warning values are returned without building new rows.
                return reply("200", "now", city.get("air"));
            case "/v7/warning/now":
                return reply("200", "warning", city.get("warning"));
            default:
                // Unlike every other reply, an unknown path with a known city gets HTTP 404 as
                // well as code 404.
                return new Object[]{404, Map.of("code", "404")};
        }
    }

    /**
     * Maps lunar days to names: 1 new moon, 2 to 6, 7 to 8, 9 to 14, 15 to 16, 17 to 21, 22 to 23,
     * and 24 onward each share a name.
     */
    private static String moonPhase(int lunarDay) {
        if (lunarDay == 1) return "新月";
        if (lunarDay <= 6) return "蛾眉月";
        if (lunarDay <= 8) return "上弦月";
        if (lunarDay <= 14) return "盈凸月";
        if (lunarDay <= 16) return "满月";
        if (lunarDay <= 21) return "亏凸月";
        if (lunarDay <= 23) return "下弦月";
        return "残月";
    }

    /**
     * Always HTTP 200, with the API code as a string in the body; the field is left out when it is
     * null.
     */
    private static Object[] reply(String code, String field, JsonElement value) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        if (field != null) body.add(field, value);
        return new Object[]{200, body};
    }
}
