// Replacement server for the app's backend: calendar month (pc_wnl), festivals, today in history and
// constellation fortunes, computed with cn.6tail:lunar and Debian's calendar data files.
package stubserver;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds the backend's calendar answers from the cn.6tail lunar library and the system's calendar
 * text files. month() gives one map per day, festivals() walks the coming year day by day,
 * history() filters the parsed file entries to today's MM/dd, and fortune() derives repeatable
 * pseudo-random scores. Each method returns plain lists and maps of strings that ReplacementServer
 * wraps in its envelope; only the parsed file entries are kept between calls.
 */
final class Almanac {
    /**
     * Valid consName values; fortune returns null for any sign not in this list.
     */
    private static final List<String> SIGNS = List.of("白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座");
    /**
     * Maps the type query value to the word used in the summary; an unknown type makes fortune
     * return null.
     */
    private static final Map<String, String> PERIODS = Map.of("today", "今日", "tomorrow", "明日", "week", "本周",
            "month", "本月", "year", "今年");
    /**
     * Order matters: index 0 to 3 become the love, work, money and health scores, and
     * AREAS.get(best or worst) names the area in the summary.
     */
    private static final List<String> AREAS = List.of("爱情", "事业", "财运", "健康");
    private static final List<String> COLORS = List.of("红色", "橙色", "黄色", "绿色", "青色", "蓝色", "紫色", "白色",
            "黑色", "金色", "银色", "粉色");
    /**
     * A calendar line that starts an entry: two-digit month, slash, two-digit day, whitespace,
     * then the event text.
     */
    private static final Pattern ENTRY = Pattern.compile("^(\\d\\d/\\d\\d)\\s+(.+)$");
    /**
     * A comma followed by a three- or four-digit number is read as the event's year and cut out of
     * the title.
     */
    private static final Pattern YEAR = Pattern.compile(",\\s*(\\d{3,4})\\b");
    private static final String[] CALENDARS = {"history", "birthday", "computer", "music"};
    /**
     * Parsed entries as {MM/dd, text}, filled once on first use by events() and shared by all
     * later history() calls.
     */
    private static List<String[]> events;

    private Almanac() {
    }

    /** One entry per day of the month: date, week day, lunar month and day, ganzhi and zodiac. */
    static List<Map<String, String>> month(int year, int month) {
        List<Map<String, String>> days = new ArrayList<>();
        // lengthOfMonth covers leap years, so February yields 28 or 29 maps; an invalid month
        // makes YearMonth.of throw, which the server turns into a 400.
        for (int d = 1; d <= YearMonth.of(year, month).lengthOfMonth(); d++) {
            Solar solar = Solar.fromYmd(year, month, d);
            Lunar lunar = solar.getLunar();
            Map<String, String> day = new LinkedHashMap<>();
            day.put("nian", String.valueOf(year));
            day.put("yue", String.valueOf(month));
            day.put("ri", String.valueOf(d));
            day.put("dddd", "星期" + solar.getWeekInChinese());
            day.put("nYueri", lunar.getMonthInChinese() + "月" + lunar.getDayInChinese());
            day.put("gzNian", lunar.getYearInGanZhi());
            day.put("gzYue", lunar.getMonthInGanZhi());
            day.put("gzRi", lunar.getDayInGanZhi());
            day.put("shengxiao", lunar.getYearShengXiao());
            days.add(day);
        }
        return days;
    }

    /** Solar and lunar festivals (and Qingming) from today through the next twelve months, by date. */
    static List<Map<String, String>> festivals() {
        List<Map<String, String>> list = new ArrayList<>();
        LocalDate today = LocalDate.now();
        // Covers today up to, but not including, the same day next year, so a festival falling on
        // today's date next year is left out.
        for (LocalDate d = today; d.isBefore(today.plusYears(1)); d = d.plusDays(1)) {
            Solar solar = Solar.fromYmd(d.getYear(), d.getMonthValue(), d.getDayOfMonth());
            Lunar lunar = solar.getLunar();
            List<String> names = new ArrayList<>(lunar.getFestivals());
            names.addAll(solar.getFestivals());
            // Qingming is a solar term rather than a listed festival, so it is added by name on
            // the day the term begins.
            if ("清明".equals(lunar.getJieQi())) names.add("清明节");
            for (String name : names) {
                // toYmd gives yyyy-MM-dd, so substring(5) keeps the MM-dd part for md.
                list.add(Map.of("md", solar.toYmd().substring(5), "ymd", solar.toYmd(), "name", name));
            }
        }
        return list;
    }

    /** Events on today's month and day from Debian's calendar files. */
    static List<Map<String, String>> history() {
        List<Map<String, String>> result = new ArrayList<>();
        String day = LocalDate.now().format(DateTimeFormatter.ofPattern("MM/dd"));
        for (String[] e : events()) {
            if (e[0].equals(day)) {
                Matcher m = YEAR.matcher(e[1]);
                String year = m.find() ? m.group(1) : "";
                // When a year matched, the title is the text with the comma and year removed;
                // otherwise the year is empty and the text stays whole.
                String title = year.isEmpty() ? e[1] : e[1].substring(0, m.start()) + e[1].substring(m.end());
                result.add(Map.of("year", year, "title", title));
            }
        }
        return result;
    }

    /**
     * Synchronized so concurrent first requests parse the files once; a file that cannot be read
     * is skipped with a printed stack trace and the rest still load, so the list may be empty but
     * never null after this returns.
     */
    private static synchronized List<String[]> events() {
        if (events == null) {
            events = new ArrayList<>();
            for (String name : CALENDARS) {
                String[] last = null;
                try {
                    Path file = Path.of("/usr/share/calendar/calendar." + name);
                    for (String line : new String(Files.readAllBytes(file), StandardCharsets.UTF_8).split("\n")) {
                        Matcher m = ENTRY.matcher(line);
                        if (m.matches()) {
                            last = new String[]{m.group(1), m.group(2).trim()};
                            events.add(last);
                        } else if (last != null && line.startsWith("\t")) {
                            last[1] = last[1] + " " + line.trim();
                        } else {
                            last = null;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return events;
    }

    /** Scores, colour, number and summary seeded by sign, type and the period's date; null for a bad sign/type. */
    static Map<String, String> fortune(String sign, String type) {
        String period = PERIODS.get(type);
        if (!SIGNS.contains(sign) || period == null) return null;
        LocalDate today = LocalDate.now();
        // The date string fixes the period: tomorrow's date, the Monday~Sunday span of the current
        // ISO week, yyyy-MM, the year, or today's date.
        String date = switch (type) {
            case "tomorrow" -> today.plusDays(1).toString();
            case "week" -> today.with(DayOfWeek.MONDAY) + "~" + today.with(DayOfWeek.SUNDAY);
            case "month" -> today.toString().substring(0, 7);
            case "year" -> String.valueOf(today.getYear());
            default -> today.toString();
        };
        // Seeding with the hash of sign, type and date gives the same scores for every request
        // within one period and new ones when the period changes.
        Random random = new Random((sign + type + date).hashCode());
        // nextInt(61) yields 0 to 60, so every score lies from 40 to 100.
        int all = 40 + random.nextInt(61);
        int[] scores = new int[AREAS.size()];
        int best = 0;
        int worst = 0;
        for (int i = 0; i < scores.length; i++) {
            scores[i] = 40 + random.nextInt(61);
            // Strict comparisons keep the first index on ties, so equal scores name the earlier
            // area as best or worst.
            if (scores[i] > scores[best]) best = i;
            if (scores[i] < scores[worst]) worst = i;
        }
        String color = COLORS.get(random.nextInt(COLORS.size()));
        // For example an overall score of 72 is below 85 but at least 70, so it reads 不错.
        String level = all >= 85 ? "极佳" : all >= 70 ? "不错" : all >= 55 ? "平稳" : "欠佳";
        Map<String, String> r = new LinkedHashMap<>();
        r.put("name", sign);
        r.put("date", date);
        r.put("all", String.valueOf(all));
        r.put("love", String.valueOf(scores[0]));
        r.put("work", String.valueOf(scores[1]));
        r.put("money", String.valueOf(scores[2]));
        r.put("health", String.valueOf(scores[3]));
        r.put("color", color);
        // nextInt(9) gives 0 to 8, so the lucky number is 1 to 9.
        r.put("number", String.valueOf(1 + random.nextInt(9)));
        r.put("summary", sign + period + "整体运势" + level + "，" + AREAS.get(best) + "方面最顺，"
                + AREAS.get(worst) + "方面需多留意，幸运色是" + color + "。");
        return r;
    }
}
