/*
 * Stand-in for the app's API server: the PHP scripts under englishgetpredict/ and hamechifootball/
 * that api/Api.java calls. A small HTTP server on 127.0.0.1 (JDK HttpServer + Gson) answers every
 * Api method but flag_to_check_for_update.php, under both folders, reading requests as the app
 * sends them (form fields, JSON bodies, raw JSON text). Every reply is worked out from
 * stubs/apistub/data.json (leagues, teams, matches given as day offset + time, events, news,
 * texts, players already playing), the clock and what the app sent during this run: accounts,
 * predictions and coins live in memory only.
 *
 * The clock is the real time, or the epoch millis in the system property apistub.now, plus the millis
 * in apistub.offset (default 0). Kick-offs are fixed when the stand-in starts, relative to its GMT
 * date then.
 * Alone: mvn -q compile exec:java -Dexec.mainClass=apistub.ApiServer [-Dexec.args=PORT] (default 8080).
 */
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.Normalizer;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiServer {

    private static final ZoneId TEHRAN = ZoneId.of("Asia/Tehran");
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.US);
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm", Locale.US);
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm", Locale.US);
    private static final DateTimeFormatter SHORT_DATE_TIME = DateTimeFormatter.ofPattern("dd/MM/yy HH:mm", Locale.US);
    private static final Pattern PATH = Pattern.compile("/(?:englishgetpredict|hamechifootball)/(\\w+)\\.php");
    /** user_predict_code as the app sends it. */
    private static final int HOME_WIN = 10, DRAW = 1, AWAY_WIN = 20;
    /** Points as MyPredictsRecyclerAdapter scores a prediction: exact, goal difference, outcome, other. */
    private static final int EXACT = 10, DIFFERENCE = 8, OUTCOME = 5, OTHER = 1;
    private static final int FINISHED = Integer.MAX_VALUE;

    private final HttpServer server;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Function<Map<String, String>, Object>> endpoints = new HashMap<>();
    private final JsonObject data;
    private final int cost, grant, coinOffset, newsPageSize, award;
    /** Bonus coins for a finished prediction by tier: [1] other, [2] same outcome, [3] same difference, [4] exact. */
    private final int[] bonus = new int[5];
    private final long start;
    private final Map<String, League> leagues = new LinkedHashMap<>();
    private final Map<String, Match> matches = new LinkedHashMap<>();
    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private int nextUserId = 1;

    static final class League {
        String nameEn, name, logo, countryEn, country;
        int type, priority;
        List<String> teams = new ArrayList<>();
    }

    static final class Match {
        String id, home, away;
        League league;
        long kickoff;
        int[] score; // final score from the data, for matches without events
        List<Event> events = new ArrayList<>();
    }

    static final class Event {
        int minute;
        String type, team, player, assist;
    }

    static final class Account {
        int id, coins;
        String name, password = "", email = "", faveTeam = "";
        Map<String, Prediction> predictions = new LinkedHashMap<>();
    }

    static final class Prediction {
        int code, home, away;
        String score; // as the app sent it
        boolean bonusPaid;
    }

    /** One player's line in a ranking. */
    static final class Standing {
        Account account;
        int score, count, place;
    }

    /** A reply with another status than 200, e.g. a refused prediction. */
    static final class Reply {
        final int status;
        final Object body;

        Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    public static ApiServer start(int port) throws IOException {
        ApiServer apiServer = new ApiServer(port);
        apiServer.server.start();
        return apiServer;
    }

    public static void main(String[] args) throws Exception {
        ApiServer apiServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in listening on " + apiServer.baseUrl());
        Thread.currentThread().join();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private ApiServer(int port) throws IOException {
        data = new JsonParser().parse(readData()).getAsJsonObject();
        JsonObject config = data.getAsJsonObject("config");
        cost = config.get("cost").getAsInt();
        grant = config.get("grant").getAsInt();
        coinOffset = config.get("coin_offset").getAsInt();
        newsPageSize = config.get("news_page_size").getAsInt();
        award = config.get("award").getAsInt();
        for (int tier = 1; tier <= 4; tier++)
            bonus[tier] = config.get("bonous_" + tier).getAsInt();
        start = now() / 60000 * 60000;
        loadMatches();
        loadAccounts();
        registerEndpoints();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    // ---------------------------------------------------------------- data and clock

    static long now() {
        String fixed = System.getProperty("apistub.now");
        long now = fixed == null || fixed.trim().isEmpty() ? System.currentTimeMillis() : Long.parseLong(fixed.trim());
        return now + Long.getLong("apistub.offset", 0L);
    }

    private static String readData() throws IOException {
        File file = new File(System.getProperty("apistub.data", "stubs/apistub/data.json"));
        if (file.isFile())
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        try (InputStream in = ApiServer.class.getResourceAsStream("data.json")) {
            if (in == null)
                throw new FileNotFoundException(file.getPath());
            return read(in);
        }
    }

    private void loadMatches() {
        for (JsonElement element : data.getAsJsonArray("leagues")) {
            JsonObject o = element.getAsJsonObject();
            League league = new League();
            league.nameEn = o.get("name_en").getAsString();
            league.name = o.get("name").getAsString();
            league.logo = o.get("logo").getAsString();
            league.countryEn = o.get("country_en").getAsString();
            league.country = o.get("country").getAsString();
            league.type = o.get("table_type").getAsInt();
            league.priority = o.get("priority").getAsInt();
            if (o.has("teams"))
                for (JsonElement team : o.getAsJsonArray("teams"))
                    league.teams.add(team.getAsString());
            leagues.put(league.nameEn, league);
        }
        LocalDate startDay = gmtDay(start);
        JsonObject events = data.getAsJsonObject("events");
        for (JsonElement element : data.getAsJsonArray("matches")) {
            JsonObject o = element.getAsJsonObject();
            Match match = new Match();
            String dataId = o.get("id").getAsString();
            // The app keeps matches across days by id, so an id holds the day the data was placed on.
            match.id = startDay.toEpochDay() + dataId;
            match.league = leagues.get(o.get("league").getAsString());
            String[] teams = o.get("match").getAsString().split(" - ");
            match.home = teams[0];
            match.away = teams[1];
            long dayStart = startDay.plusDays(o.get("day").getAsInt()).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
            String time = o.get("time").getAsString();
            if (time.startsWith("now"))
                match.kickoff = Math.max(dayStart, Math.min(dayStart + (24 * 60 - 1) * 60000L, start + Long.parseLong(time.substring(3)) * 60000L));
            else
                match.kickoff = dayStart + LocalTime.parse(time).toSecondOfDay() * 1000L;
            if (o.has("score"))
                match.score = goals(o.get("score").getAsString());
            if (events.has(dataId))
                for (JsonElement e : events.getAsJsonArray(dataId)) {
                    JsonObject eo = e.getAsJsonObject();
                    Event event = new Event();
                    event.minute = eo.get("minute").getAsInt();
                    event.type = eo.get("type").getAsString();
                    event.team = eo.get("team").getAsString();
                    event.player = eo.get("player").getAsString();
                    event.assist = eo.has("assist") ? eo.get("assist").getAsString() : "";
                    match.events.add(event);
                }
            match.events.sort(Comparator.comparingInt(e -> e.minute));
            matches.put(match.id, match);
        }
    }

    private void loadAccounts() {
        for (JsonElement element : data.getAsJsonArray("accounts")) {
            JsonObject o = element.getAsJsonObject();
            Account account = new Account();
            account.id = o.get("id").getAsInt();
            account.name = o.get("name").getAsString();
            account.password = o.get("password").getAsString();
            account.email = o.get("email").getAsString();
            account.faveTeam = o.get("fave_team").getAsString();
            account.coins = o.get("coins").getAsInt();
            for (Map.Entry<String, JsonElement> p : o.getAsJsonObject("predictions").entrySet()) {
                int[] g = goals(p.getValue().getAsString());
                int code = g[0] > g[1] ? HOME_WIN : g[0] < g[1] ? AWAY_WIN : DRAW;
                account.predictions.put(gmtDay(start).toEpochDay() + p.getKey(), prediction(String.valueOf(code), g[1] + " - " + g[0]));
            }
            accounts.put(account.id, account);
            nextUserId = Math.max(nextUserId, account.id + 1);
        }
    }

    private static LocalDate gmtDay(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC).toLocalDate();
    }

    private static String format(DateTimeFormatter formatter, long millis, ZoneId zone) {
        return formatter.format(Instant.ofEpochMilli(millis).atZone(zone));
    }

    // ---------------------------------------------------------------- match clock

    /** Minutes played: 0 on the kick-off minute, 45-59 is half time, finished 105 minutes after. */
    private static long elapsed(Match match, long now) {
        return Math.floorDiv(now - match.kickoff, 60000L);
    }

    /** The minute the match clock shows: -1 before kick-off, 1-45, 45 at half time, 46-90, FINISHED. */
    private static int clockMinute(Match match, long now) {
        long e = elapsed(match, now);
        return e < 0 ? -1 : e < 45 ? (int) e + 1 : e < 60 ? 45 : e < 105 ? (int) e - 14 : FINISHED;
    }

    /** null before kick-off, else the minute as digits, "HT" or "FT". */
    private static String status(Match match, long now) {
        long e = elapsed(match, now);
        int minute = clockMinute(match, now);
        return minute < 0 ? null : minute == FINISHED ? "FT" : e >= 45 && e < 60 ? "HT" : String.valueOf(minute);
    }

    private static boolean finished(Match match, long now) {
        return clockMinute(match, now) == FINISHED;
    }

    /** Goals so far {home, away}: counted from the events, or the data's score once finished. */
    private static int[] score(Match match, long now) {
        int minute = clockMinute(match, now);
        if (match.events.isEmpty())
            return minute == FINISHED && match.score != null ? match.score : new int[]{0, 0};
        int[] goals = {0, 0};
        for (Event event : match.events)
            if (event.minute <= minute && event.type.equals("goal"))
                goals[event.team.equals("home") ? 0 : 1]++;
        return goals;
    }

    private static int[] goals(String score) {
        String[] parts = score.split("-");
        return new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())};
    }

    private List<Match> matchesOn(LocalDate day) {
        List<Match> list = new ArrayList<>();
        for (Match match : matches.values())
            if (gmtDay(match.kickoff).equals(day))
                list.add(match);
        list.sort(Comparator.comparingInt((Match m) -> m.league.priority).thenComparingLong(m -> m.kickoff));
        return list;
    }

    /** Finished matches of a team (any competition) that kicked off before the given time, newest first. */
    private List<Match> results(String team, long before, long now) {
        List<Match> list = new ArrayList<>();
        for (Match match : matches.values())
            if ((team == null || match.home.equals(team) || match.away.equals(team)) && match.kickoff < before && finished(match, now))
                list.add(match);
        list.sort(Comparator.comparingLong((Match m) -> m.kickoff).reversed());
        return list;
    }

    /** The league table from its finished matches: per team {played, won, drawn, lost, for, against, points}. */
    private List<Map.Entry<String, int[]>> table(League league, long now) {
        Map<String, int[]> rows = new LinkedHashMap<>();
        for (String team : league.teams)
            rows.put(team, new int[7]);
        for (Match match : results(null, Long.MAX_VALUE, now))
            if (match.league == league) {
                int[] s = score(match, now);
                addResult(rows.get(match.home), s[0], s[1]);
                addResult(rows.get(match.away), s[1], s[0]);
            }
        List<Map.Entry<String, int[]>> table = new ArrayList<>(rows.entrySet());
        table.sort((a, b) -> a.getValue()[6] != b.getValue()[6] ? b.getValue()[6] - a.getValue()[6]
                : diff(a.getValue()) != diff(b.getValue()) ? diff(b.getValue()) - diff(a.getValue())
                : a.getValue()[4] != b.getValue()[4] ? b.getValue()[4] - a.getValue()[4] : a.getKey().compareTo(b.getKey()));
        return table;
    }

    private static void addResult(int[] row, int scored, int conceded) {
        row[0]++;
        row[scored > conceded ? 1 : scored == conceded ? 2 : 3]++;
        row[4] += scored;
        row[5] += conceded;
        row[6] += scored > conceded ? 3 : scored == conceded ? 1 : 0;
    }

    private static int diff(int[] row) {
        return row[4] - row[5];
    }

    private static String signed(int n) {
        return n > 0 ? "+" + n : String.valueOf(n);
    }

    /** A team's record in its finished matches before a time: {played, won, drawn, lost, for, against, points}. */
    private int[] record(String team, long before, long now) {
        int[] row = new int[7];
        for (Match match : results(team, before, now)) {
            int[] s = score(match, now);
            boolean home = match.home.equals(team);
            addResult(row, home ? s[0] : s[1], home ? s[1] : s[0]);
        }
        return row;
    }

    /**
     * The forecast shown in the Predict lists: expected goals from both teams' earlier scoring and
     * conceding, then Poisson chances of home win, draw and away win, and the likeliest score, away
     * goals first as the app shows it.
     */
    private Object[] forecast(Match match, long now) {
        int[] home = record(match.home, match.kickoff, now), away = record(match.away, match.kickoff, now);
        double homeGoals = (rate(home, 4) + rate(away, 5)) / 2 * 1.1, awayGoals = (rate(away, 4) + rate(home, 5)) / 2 * 0.9;
        double homeWin = 0, draw = 0, best = -1;
        String likeliest = "";
        for (int h = 0; h <= 10; h++)
            for (int a = 0; a <= 10; a++) {
                double p = poisson(homeGoals, h) * poisson(awayGoals, a);
                if (h > a) homeWin += p;
                if (h == a) draw += p;
                if (p > best) {
                    best = p;
                    likeliest = a + " - " + h;
                }
            }
        int homePercent = (int) Math.round(homeWin * 100), drawPercent = (int) Math.round(draw * 100);
        return new Object[]{homePercent, drawPercent, 100 - homePercent - drawPercent, likeliest};
    }

    private static double rate(int[] record, int column) {
        return record[0] == 0 ? 1.3 : (double) record[column] / record[0];
    }

    private static double poisson(double mean, int k) {
        double p = Math.exp(-mean);
        for (int i = 1; i <= k; i++)
            p = p * mean / i;
        return p;
    }

    // ---------------------------------------------------------------- predictions, points, rankings

    /**
     * Reads "away - home" as the app writes it, with its winner code (10 home win, 20 away win,
     * 1 draw). null when they disagree or the text is no score.
     */
    private static Prediction prediction(String code, String score) {
        try {
            int c = Integer.parseInt(code.trim());
            int[] g = goals(score);
            Prediction p = new Prediction();
            p.code = c;
            p.score = score;
            p.away = g[0];
            p.home = g[1];
            if (c != (p.home > p.away ? HOME_WIN : p.home < p.away ? AWAY_WIN : DRAW))
                return null;
            return p;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static int points(Prediction p, int[] s) {
        if (p.home == s[0] && p.away == s[1]) return EXACT;
        if (p.home - p.away == s[0] - s[1]) return DIFFERENCE;
        if (Integer.signum(p.home - p.away) == Integer.signum(s[0] - s[1])) return OUTCOME;
        return OTHER;
    }

    /** type "day", "week" (Monday to Sunday), "month", or anything else for all time; GMT days. */
    private static boolean inPeriod(String type, long kickoff, LocalDate day) {
        LocalDate d = gmtDay(kickoff);
        switch (type) {
            case "day":
                return d.equals(day);
            case "week":
                return d.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).equals(day.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)));
            case "month":
                return YearMonth.from(d).equals(YearMonth.from(day));
            default:
                return true;
        }
    }

    /** Players with a prediction in the period, best first; equal points share a place. */
    private List<Standing> ranking(String type, LocalDate day, long now) {
        List<Standing> list = new ArrayList<>();
        for (Account account : accounts.values()) {
            Standing s = new Standing();
            s.account = account;
            for (Map.Entry<String, Prediction> p : account.predictions.entrySet()) {
                Match match = matches.get(p.getKey());
                if (match == null || !inPeriod(type, match.kickoff, day))
                    continue;
                s.count++;
                if (finished(match, now))
                    s.score += points(p.getValue(), score(match, now));
            }
            if (s.count > 0)
                list.add(s);
        }
        list.sort((a, b) -> a.score != b.score ? b.score - a.score : a.count != b.count ? b.count - a.count : a.account.name.compareTo(b.account.name));
        for (Standing s : list) {
            s.place = 1;
            for (Standing other : list)
                if (other.score > s.score)
                    s.place++;
        }
        return list;
    }

    private Account account(String id) {
        try {
            return accounts.get(Integer.valueOf(id == null ? "" : id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private Account byName(String name) {
        for (Account account : accounts.values())
            if (account.name.equalsIgnoreCase(name.trim()))
                return account;
        return null;
    }

    private static String flagKey(String team) {
        return Normalizer.normalize(team.replace(" ", "").toLowerCase(Locale.US), Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
    }

    private String fill(String text) {
        LocalDate today = gmtDay(now());
        LocalDate lastWeek = today.minusWeeks(1).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        DateTimeFormatter dayMonth = DateTimeFormatter.ofPattern("dd/MM", Locale.US);
        return text.replace("{cost}", String.valueOf(cost)).replace("{grant}", String.valueOf(grant))
                .replace("{exact}", String.valueOf(EXACT)).replace("{difference}", String.valueOf(DIFFERENCE))
                .replace("{outcome}", String.valueOf(OUTCOME)).replace("{other}", String.valueOf(OTHER))
                .replace("{last_week}", dayMonth.format(lastWeek) + " - " + dayMonth.format(lastWeek.plusDays(6)))
                .replace("{last_month}", DateTimeFormatter.ofPattern("MMMM yyyy", Locale.US).format(today.minusMonths(1)));
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object body;
        try {
            Matcher path = PATH.matcher(exchange.getRequestURI().getPath());
            Function<Map<String, String>, Object> endpoint = path.matches() ? endpoints.get(path.group(1)) : null;
            if (endpoint == null) {
                status = 404;
                body = map("error", "no such script");
            } else {
                body = endpoint.apply(params(exchange));
                if (body instanceof Reply) {
                    status = ((Reply) body).status;
                    body = ((Reply) body).body;
                }
            }
        } catch (RuntimeException e) {
            status = 400;
            body = map("error", String.valueOf(e));
        }
        byte[] out = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** Form fields, query fields and the members of a JSON object body, all as text. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null)
            form(query, params);
        String body = read(exchange.getRequestBody()).trim();
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(body).getAsJsonObject().entrySet())
                if (!e.getValue().isJsonNull())
                    params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        } else if (!body.isEmpty())
            form(body, params);
        return params;
    }

    private static void form(String text, Map<String, String> params) throws IOException {
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; )
            buffer.write(chunk, 0, n);
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2)
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    private static String text(Map<String, String> p, String key) {
        String value = p.get(key);
        return value == null ? "" : value.trim();
    }

    private static int number(Map<String, String> p, String key, int otherwise) {
        try {
            return Integer.parseInt(text(p, key));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    // ---------------------------------------------------------------- the scripts

    private void registerEndpoints() {
        endpoints.put("topListOfLeagues", p -> topList());
        endpoints.put("contentOfSelectedLeague", this::leagueContent);
        endpoints.put("result_time_json", p -> resultTimeJson());
        endpoints.put("getdetail_update", this::details);
        endpoints.put("take_whole_current_league_table", this::wholeTable);
        endpoints.put("livescore_forebet", p -> liveScoreDaily());
        endpoints.put("take_events", p -> events());
        endpoints.put("take_time_score_live", p -> map("time_scores", timeScores()));
        endpoints.put("take_time_score_lives", p -> map("live_score", timeScores(), "percentage", map("list_of_matchs_predicted", percentages())));
        endpoints.put("get_news_list", this::newsList);
        endpoints.put("getNewsContent", this::newsContent);
        endpoints.put("get_teams_list", p -> teams());
        endpoints.put("check_user_name", p -> map("flag_to_check", byName(text(p, "u_name")) != null));
        endpoints.put("get_new_user_id", p -> map("server_user_id", String.valueOf(nextUserId++)));
        endpoints.put("users_add_up_account", this::addOrUpdateAccount);
        endpoints.put("users_fetch_account", this::fetchAccount);
        endpoints.put("get_user_coin", this::userCoins);
        endpoints.put("set_user_coin", this::setUserCoins);
        endpoints.put("set_user_predict", this::predict);
        endpoints.put("getresult_of_match", this::resultOfMatch);
        endpoints.put("get_score_place", this::scorePlace);
        endpoints.put("get_top_scores", this::topScores);
        endpoints.put("best_msg", p -> bestMessage());
        endpoints.put("get_guid_text", p -> guide());
    }

    /** The league tabs: every league of the data in priority order, the day list (type 3) first. */
    private Object topList() {
        List<Object> list = new ArrayList<>();
        for (League league : leagues.values())
            list.add(map("leaguename_en", league.nameEn, "leaguename_complete", league.name, "league_link", league.nameEn,
                    "league_date", format(DATE, now(), TEHRAN), "league_logo", league.logo, "table_type", league.type,
                    "league_priority", league.priority, "league_country_complete", league.country, "league_country_en", league.countryEn));
        return map("new_saved_league_code", leagues.keySet().toString().hashCode() & 0xffff, "array_leagues_list_data", list);
    }

    /** A day list's matches (1 yesterday, 2 today, 3 tomorrow) or all of one league's matches. */
    private Object leagueContent(Map<String, String> p) {
        long now = now();
        League league = leagues.get(text(p, "league_name_en"));
        List<Match> list = new ArrayList<>();
        if (league != null && league.type == 3) {
            int day = number(p, "league_day_selected", 2);
            list = matchesOn(gmtDay(now).plusDays(day >= 1 && day <= 3 ? day - 2 : 0));
        } else if (league != null) {
            for (Match match : matches.values())
                if (match.league == league)
                    list.add(match);
            list.sort(Comparator.comparingLong(m -> m.kickoff));
        }
        List<Object> rows = new ArrayList<>();
        for (Match match : list) {
            String status = status(match, now);
            int[] s = score(match, now);
            Object[] forecast = forecast(match, now);
            rows.add(map("contectofleagues_match_id", match.id, "leaguename_en", match.league.nameEn, "league_name_en", match.league.nameEn,
                    "home_name", match.home, "away_name", match.away, "home_picname", flagKey(match.home), "away_picname", flagKey(match.away),
                    "date", format(DATE, match.kickoff, TEHRAN),
                    "match_time", "FT".equals(status) ? "FT" : format(TIME, match.kickoff, TEHRAN),
                    "result", status == null ? "" : s[0] + " - " + s[1],
                    "home_win_percent", String.valueOf(forecast[0]), "draw_percent", String.valueOf(forecast[1]),
                    "away_win_percent", String.valueOf(forecast[2]), "predict_result", forecast[3],
                    "link_detail", "match/" + match.id));
        }
        return map("array_data_table", rows);
    }

    /** Time and score of yesterday's, today's and tomorrow's matches for the Predict day lists. */
    private Object resultTimeJson() {
        long now = now();
        Map<String, Object> json = new LinkedHashMap<>();
        for (int day = -1; day <= 1; day++)
            for (Match match : matchesOn(gmtDay(now).plusDays(day))) {
                String status = status(match, now);
                int[] s = score(match, now);
                json.put(match.id, map("match_time", status == null ? format(TIME, match.kickoff, TEHRAN) : status,
                        "result", status == null ? "" : s[0] + " - " + s[1]));
            }
        return json;
    }

    /** A match's page: both teams' standings, head to head, last matches and a comparison, all before its kick-off. */
    private Object details(Map<String, String> p) {
        long now = now();
        String link = text(p, "selected_match_link");
        Match match = matches.get(link.substring(link.lastIndexOf('/') + 1));
        List<Object> places = new ArrayList<>(), h2h = new ArrayList<>(), homeLast = new ArrayList<>(), awayLast = new ArrayList<>(),
                homeAtHome = new ArrayList<>(), awayAway = new ArrayList<>();
        List<String> titles = new ArrayList<>(), homeStats = new ArrayList<>(), awayStats = new ArrayList<>();
        if (match != null) {
            if (match.league.type != 3 && match.league.type != 4) {
                List<Map.Entry<String, int[]>> table = table(match.league, now);
                for (int i = 0; i < table.size(); i++) {
                    int[] r = table.get(i).getValue();
                    if (table.get(i).getKey().equals(match.home) || table.get(i).getKey().equals(match.away))
                        places.add(map("place", String.valueOf(i + 1), "team_name", table.get(i).getKey(),
                                "numbers", r[6] + "_" + r[0] + "_" + r[1] + "_" + r[2] + "_" + r[3] + "_" + r[4] + "_" + r[5] + "_" + signed(diff(r))));
                }
            }
            for (Match m : results(match.home, match.kickoff, now)) {
                boolean other = m.home.equals(match.away) || m.away.equals(match.away);
                if (other && h2h.size() < 5) h2h.add(pastMatch(m, now));
                if (homeLast.size() < 5) homeLast.add(pastMatch(m, now));
                if (m.home.equals(match.home) && homeAtHome.size() < 5) homeAtHome.add(pastMatch(m, now));
            }
            for (Match m : results(match.away, match.kickoff, now)) {
                if (awayLast.size() < 5) awayLast.add(pastMatch(m, now));
                if (m.away.equals(match.away) && awayAway.size() < 5) awayAway.add(pastMatch(m, now));
            }
            int[] home = record(match.home, match.kickoff, now), away = record(match.away, match.kickoff, now);
            String[] names = {"Played", "Won", "Drawn", "Lost", "Goals for", "Goals against", "Points"};
            for (int i = 0; i < names.length; i++) {
                titles.add(names[i]);
                homeStats.add(String.valueOf(home[i]));
                awayStats.add(String.valueOf(away[i]));
            }
        }
        return map("place_of_both", places, "head_2_head", h2h, "lastmatchs_of_home", homeLast, "lastmatchs_of_away", awayLast,
                "home_matchs_home", homeAtHome, "away_matchs_away", awayAway,
                "overall_statistics", map("ov_titles", titles, "ov_home", homeStats, "ov_away", awayStats));
    }

    private Object pastMatch(Match match, long now) {
        int[] s = score(match, now);
        return map("home_name", match.home, "away_name", match.away, "result", s[0] + " - " + s[1],
                "date", format(SHORT_DATE_TIME, match.kickoff, TEHRAN));
    }

    /** A league's table now, from its finished matches; empty for the day list and cups. */
    private Object wholeTable(Map<String, String> p) {
        League league = leagues.get(text(p, "league_name_en"));
        List<Object> rows = new ArrayList<>();
        if (league != null && league.type != 3 && league.type != 4) {
            List<Map.Entry<String, int[]>> table = table(league, now());
            for (int i = 0; i < table.size(); i++) {
                int[] r = table.get(i).getValue();
                rows.add(map("place", String.valueOf(i + 1), "team_name", table.get(i).getKey(), "emtiaz", String.valueOf(r[6]),
                        "numbers", r[0] + "_" + r[1] + "_" + r[2] + "_" + r[3] + "_" + r[4] + "_" + r[5] + "_" + signed(diff(r))));
            }
        }
        return map("array_data_table", rows);
    }

    /** Before kick-off the Tehran date and time, then the minute, "HT" or "FT". */
    private static String liveTime(Match match, long now) {
        String status = status(match, now);
        return status == null ? format(DATE_TIME, match.kickoff, TEHRAN) : status;
    }

    private static String liveScore(Match match, long now) {
        int[] s = score(match, now);
        return status(match, now) == null ? "-" : s[0] + "-" + s[1];
    }

    /** Today's (GMT) matches by league for the Live and Game tabs; the version is the GMT day number. */
    private Object liveScoreDaily() {
        long now = now();
        LocalDate today = gmtDay(now);
        int lowest = 0;
        for (League league : leagues.values())
            lowest = Math.max(lowest, league.priority);
        Map<League, List<Object>> byLeague = new LinkedHashMap<>();
        for (Match match : matchesOn(today)) {
            if (!byLeague.containsKey(match.league))
                byLeague.put(match.league, new ArrayList<>());
            byLeague.get(match.league).add(map("match_date", format(DATE, match.kickoff, ZoneOffset.UTC), "time_of_match", liveTime(match, now),
                    "en_thome_name", match.home, "score_bord", liveScore(match, now), "en_taway_name", match.away, "match_id", match.id));
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<League, List<Object>> e : byLeague.entrySet())
            list.add(map("en_league_name", e.getKey().name, "league_periority", lowest + 1 - e.getKey().priority,
                    "league_img", e.getKey().countryEn, "league_logo", e.getKey().logo.replace(".jpg", ""), "array_of_matchs", e.getValue()));
        return map("live_table_version", String.valueOf(today.toEpochDay()), "date_to_update_datas", format(DATE, now, ZoneOffset.UTC),
                "new_data_available", "true", "array_livescores", list);
    }

    /** The events of today's matches up to the current minute, each with the score after it. */
    private Object events() {
        long now = now();
        Map<String, Object> byMatch = new LinkedHashMap<>();
        for (Match match : matchesOn(gmtDay(now))) {
            int minute = clockMinute(match, now), home = 0, away = 0;
            List<Object> list = new ArrayList<>();
            for (Event event : match.events) {
                if (event.minute > minute)
                    break;
                if (event.type.equals("goal")) {
                    if (event.team.equals("home")) home++;
                    else away++;
                }
                list.add(map("@attributes", map("assist", event.assist, "assistid", "", "extra_min", "", "attr_id", match.id + "-" + (list.size() + 1),
                        "minute", String.valueOf(event.minute), "player", event.player, "playerid", "", "result", "[" + home + "-" + away + "]",
                        "team", event.team, "type", event.type)));
            }
            if (!list.isEmpty())
                byMatch.put(match.id, list);
        }
        return map("events", byMatch);
    }

    private Map<String, Object> timeScores() {
        long now = now();
        Map<String, Object> scores = new LinkedHashMap<>();
        for (Match match : matchesOn(gmtDay(now)))
            scores.put(match.id, map("min", liveTime(match, now), "sc", liveScore(match, now)));
        return scores;
    }

    /** The crowd: for each predicted match, how many chose home win, draw and away win. */
    private List<Object> percentages() {
        Map<String, int[]> counts = new LinkedHashMap<>();
        for (Account account : accounts.values())
            for (Map.Entry<String, Prediction> p : account.predictions.entrySet()) {
                if (!counts.containsKey(p.getKey()))
                    counts.put(p.getKey(), new int[3]);
                int code = p.getValue().code;
                counts.get(p.getKey())[code == HOME_WIN ? 0 : code == DRAW ? 1 : 2]++;
            }
        List<Object> list = new ArrayList<>();
        int[] codes = {HOME_WIN, DRAW, AWAY_WIN};
        for (Map.Entry<String, int[]> e : counts.entrySet()) {
            int total = e.getValue()[0] + e.getValue()[1] + e.getValue()[2];
            for (int i = 0; i < 3; i++)
                list.add(map("match_id", e.getKey(), "user_predict_code", codes[i], "count", e.getValue()[i], "number_all_predict_a_match", total));
        }
        return list;
    }

    /** One page of news, newest first, older than last_news_id (0 = the newest page). */
    private Object newsList(Map<String, String> p) {
        int last = number(p, "last_news_id", 0);
        List<JsonObject> news = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("news"))
            if (last <= 0 || e.getAsJsonObject().get("id").getAsInt() < last)
                news.add(e.getAsJsonObject());
        news.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
        List<Object> page = new ArrayList<>();
        for (JsonObject n : news.subList(0, Math.min(newsPageSize, news.size())))
            page.add(map("n_id", n.get("id").getAsInt(), "n_img", "", "n_link", n.get("link").getAsString(), "n_title", n.get("title").getAsString(),
                    "figcaption", n.get("caption").getAsString(), "writer_title", n.get("writer").getAsString()));
        return map("list_of_news", page);
    }

    private Object newsContent(Map<String, String> p) {
        int id = number(p, "news_id", 0);
        for (JsonElement e : data.getAsJsonArray("news")) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("id").getAsInt() == id)
                return map("newsContent", map("headline", n.get("title").getAsString(), "subline", n.get("caption").getAsString(),
                        "news_text", n.get("text").getAsString(), "author_name", n.get("writer").getAsString(),
                        "date_pub", format(DATE_TIME, start - n.get("hours").getAsLong() * 3600000L, TEHRAN)));
        }
        return new Reply(404, map());
    }

    /** Every team of the data: the English list holds the flag names the app looks up (lower case, no spaces). */
    private Object teams() {
        Set<String> names = new LinkedHashSet<>();
        for (League league : leagues.values())
            names.addAll(league.teams);
        List<String> keys = new ArrayList<>();
        for (String name : names)
            keys.add(flagKey(name));
        return map("team_names_en", keys, "team_names_fa", new ArrayList<>(names));
    }

    private static Object result(boolean stored, int coins) {
        return map("result", map("store_result", stored, "num_of_coins", String.valueOf(coins)));
    }

    /**
     * new_or_update 0: create the account for a user id (with the starting grant) or change its
     * name, password and email; refused when another account has the name. 1: set the favourite team.
     */
    private Object addOrUpdateAccount(Map<String, String> p) {
        Account account = account(text(p, "user_id"));
        if ("1".equals(text(p, "new_or_update"))) {
            if (account == null)
                return result(false, 0);
            account.faveTeam = text(p, "fave_team");
            return result(true, account.coins);
        }
        String name = text(p, "u_name");
        Account owner = name.isEmpty() ? null : byName(name);
        int id = number(p, "user_id", -1);
        if (name.isEmpty() || id <= 0 || owner != null && owner.id != id)
            return result(false, account == null ? 0 : account.coins);
        if (account == null) {
            account = new Account();
            account.id = id;
            account.coins = grant;
            accounts.put(id, account);
            nextUserId = Math.max(nextUserId, id + 1);
        }
        account.name = name;
        if (!text(p, "u_password").isEmpty()) account.password = text(p, "u_password");
        if (!text(p, "u_phone_email").isEmpty()) account.email = text(p, "u_phone_email");
        if (!text(p, "fave_team").isEmpty()) account.faveTeam = text(p, "fave_team");
        return result(true, account.coins);
    }

    /** Log in by name and password, or by name and email; the account with its predictions. */
    private Object fetchAccount(Map<String, String> p) {
        String name = text(p, "u_name"), password = text(p, "u_password"), email = text(p, "u_phone_email");
        Account a = name.isEmpty() ? null : byName(name);
        if (a != null && !(!password.isEmpty() && password.equals(a.password) || !email.isEmpty() && email.equalsIgnoreCase(a.email)))
            a = null;
        List<Object> predictions = new ArrayList<>();
        if (a == null)
            return map("user_available", "false", "user_id", "", "u_name", "", "u_password", "", "u_phone_email", "", "u_score", "0",
                    "fave_team", "", "num_of_coins", "0", "list_of_predict", predictions);
        for (Map.Entry<String, Prediction> e : a.predictions.entrySet())
            predictions.add(map("match_id", e.getKey(), "user_predict_code", e.getValue().code, "user_predict_score", e.getValue().score));
        List<Standing> overall = ranking("", gmtDay(now()), now());
        int score = 0;
        for (Standing s : overall)
            if (s.account == a) score = s.score;
        return map("user_available", "true", "user_id", String.valueOf(a.id), "u_name", a.name, "u_password", a.password,
                "u_phone_email", a.email, "u_score", String.valueOf(score), "fave_team", a.faveTeam,
                "num_of_coins", String.valueOf(a.coins), "list_of_predict", predictions);
    }

    /**
     * The balance, which first gains once each finished prediction's bonus for its tier, and the
     * game's coin rules.
     */
    private Object userCoins(Map<String, String> p) {
        Account account = account(text(p, "user_id"));
        long now = now();
        if (account != null)
            for (Map.Entry<String, Prediction> e : account.predictions.entrySet()) {
                Match match = matches.get(e.getKey());
                if (!e.getValue().bonusPaid && match != null && finished(match, now)) {
                    int points = points(e.getValue(), score(match, now));
                    account.coins += bonus[points == EXACT ? 4 : points == DIFFERENCE ? 3 : points == OUTCOME ? 2 : 1];
                    e.getValue().bonusPaid = true;
                }
            }
        return map("num_of_coins", String.valueOf(account == null ? 0 : account.coins), "cost", String.valueOf(cost),
                "award", String.valueOf(award), "bonous_1", String.valueOf(bonus[1]), "bonous_2", String.valueOf(bonus[2]),
                "bonous_3", String.valueOf(bonus[3]), "bonous_4", String.valueOf(bonus[4]));
    }

    /** The app sends its balance plus the offset; the stand-in stores the balance. */
    private Object setUserCoins(Map<String, String> p) {
        Account account = account(text(p, "user_id"));
        int sent = number(p, "num_of_coins", -1), coins = sent - coinOffset;
        if (account == null || sent < 0 || coins < 0)
            return map("flag_to_check", false);
        account.coins = coins;
        return map("flag_to_check", true);
    }

    /**
     * Stores a prediction before kick-off. A first prediction of a match costs the cost and is
     * refused (402) below it; changing one is free. Whether it is new is the stand-in's own record,
     * not the app's new_or_update.
     */
    private Object predict(Map<String, String> p) {
        Account account = account(text(p, "user_id"));
        Match match = matches.get(text(p, "match_id"));
        Prediction prediction = prediction(text(p, "user_predict_code"), text(p, "user_predict_score"));
        int coins = account == null ? 0 : account.coins;
        if (account == null || match == null || prediction == null)
            return new Reply(400, result(false, coins));
        if (clockMinute(match, now()) >= 0)
            return new Reply(409, result(false, coins));
        boolean isNew = !account.predictions.containsKey(match.id);
        if (isNew && account.coins < cost)
            return new Reply(402, result(false, coins));
        if (isNew)
            account.coins -= cost;
        account.predictions.put(match.id, prediction);
        return result(true, account.coins);
    }

    /** A finished match's score, away goals first as My predictions reads it; "" until it is over. */
    private Object resultOfMatch(Map<String, String> p) {
        Match match = matches.get(text(p, "match_id"));
        long now = now();
        if (match == null || !finished(match, now))
            return map("score", "");
        int[] s = score(match, now);
        return map("score", s[1] + " - " + s[0]);
    }

    private Object scorePlace(Map<String, String> p) {
        Account account = account(text(p, "user_id"));
        long now = now();
        Map<String, Object> reply = new LinkedHashMap<>();
        String[] types = {"", "week", "month", "day"};
        String[] prefixes = {"user_", "user_week_", "user_month_", "user_day_"};
        for (int i = 0; i < types.length; i++) {
            Standing mine = null;
            for (Standing s : ranking(types[i], gmtDay(now), now))
                if (s.account == account) mine = s;
            reply.put(prefixes[i] + "score", String.valueOf(mine == null ? 0 : mine.score));
            reply.put(prefixes[i] + "place", mine == null ? "-" : String.valueOf(mine.place));
            reply.put(prefixes[i] + "number_predict", String.valueOf(mine == null ? 0 : mine.count));
        }
        return reply;
    }

    /** The best ten of the period (day, week, month or overall), and the caller's own line after them. */
    private Object topScores(Map<String, String> p) {
        Account account = account(text(p, "user_id"));
        List<Object> list = new ArrayList<>();
        List<Standing> ranking = ranking(text(p, "type_list"), gmtDay(now()), now());
        for (int i = 0; i < ranking.size(); i++) {
            Standing s = ranking.get(i);
            if (i < 10 || s.account == account)
                list.add(map("place", s.place, "number_of_predict", s.count, "score", s.score, "user_faveteam", s.account.faveTeam,
                        "user_name", s.account.name, "user_id", s.account.id, "user_pic", ""));
        }
        return map("list_of_best", list);
    }

    /** The announcement with last week's and last month's three best players. */
    private Object bestMessage() {
        long now = now();
        LocalDate today = gmtDay(now);
        Map<String, Object> reply = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("best_msg").entrySet())
            reply.put(e.getKey(), fill(e.getValue().getAsString()));
        List<Standing> week = ranking("week", today.minusWeeks(1), now), month = ranking("month", today.minusMonths(1), now);
        for (int i = 0; i < 3; i++) {
            reply.put("tv_w_winner" + (i + 1), i < week.size() ? winner(week.get(i)) : "");
            reply.put("tv_ym_winner" + (i + 1), i < month.size() ? winner(month.get(i)) : "");
        }
        reply.put("best_msg_available", String.valueOf(!week.isEmpty() || !month.isEmpty()));
        return reply;
    }

    private static String winner(Standing s) {
        return s.place + ". " + s.account.name + " (" + s.score + " points)";
    }

    private Object guide() {
        Map<String, Object> reply = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("guide").entrySet())
            reply.put(e.getKey(), fill(e.getValue().getAsString()));
        return reply;
    }
}
