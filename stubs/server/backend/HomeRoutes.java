/*
 * Seeds its public leads, companies and banner from home.json once, in the constructor, turning
 * each lead's daysAgo into a pubdatems timestamp and a yyyy-MM-dd pubdate relative to the moment
 * the instance is built; register builds that one instance and binds the paths to its handlers.
 * The lead lists go through filter, sort and page, and then shown, which copies each lead and
 * masks its mobile unless the caller already owns a lead with that oid. A claim checks login,
 * memberType and the target, then counts the day's claims for its source against the user's quota
 * field while locked on the account's claims list, and adds an own lead numbered one past the
 * highest id. All per-account state lives in lists in Account.data, created on first use by list.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Part of the stand-in backend (see Backend), which stands in for the app's servers.
 * The home area's endpoints: the banner (its images all one placeholder picture), the public leads (recommended and subscribed lists with
 * paging, the lead search), claiming a lead or a company into the account's own leads, the
 * virtual number calls, the downstream companies and their detail, the search keyword history
 * and the follow-up push. Public leads and companies come from home.json.
 * <p>
 * Per account it keeps, in {@link Account#data}: "myLeads" (the own leads, kept by the clues
 * routes; a claim adds one), "claims" (what was claimed on which day, for the daily quotas), "telX",
 * "keywordHistory" and "followUps"; a call placed through the virtual number goes to the mine
 * routes' call records and uses up call minutes.
 * It reads "myKeywords" (the account's product keywords, kept by the industry routes) when the
 * subscribed list asks for all of them.
 */
public class HomeRoutes {

    static final String MY_LEADS = "myLeads";
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final String LEVELS = "SABCDEF";
    /** Claim source (0 subscribed list, 2 lead search, 3 company) to its daily quota. */
    private static final Map<String, String> SOURCES = new HashMap<>();

    static {
        SOURCES.put("0", "yun_sum");
        SOURCES.put("2", "take_sum");
        SOURCES.put("3", "qiye_sum");
    }

    public final JSONArray banner;
    public final List<JSONObject> leads = new ArrayList<>();
    public final List<JSONObject> companies = new ArrayList<>();
    private final Backend backend;

    HomeRoutes(Backend backend) {
        this.backend = backend;
        JSONObject seed = Backend.seed("home.json");
        banner = seed.getJSONArray("banner");
        long now = System.currentTimeMillis();
        for (Object o : seed.getJSONArray("leads")) {
            JSONObject lead = (JSONObject) o;
            lead.put("pubdatems", now - lead.getIntValue("daysAgo") * DAY);
            lead.put("pubdate", format(lead.getLongValue("pubdatems")));
            leads.add(lead);
        }
        for (Object o : seed.getJSONArray("companies")) {
            companies.add((JSONObject) o);
        }
    }

    static void register(Backend b) {
        HomeRoutes home = new HomeRoutes(b);
        b.keep(home);
        b.route("api.example", "/appconfig/getbanner", r -> Backend.result("0", "ok", "", home.banner));
        // The banner's images: one placeholder picture for each.
        b.route("portal.example", "/images/*", r -> Files.readAllBytes(Paths.get("stubs/server/backend/banner.png")));
        b.route("main.example", "/leads/hcleadssearch.action", home::cloudLeads);
        b.route("main.example", "/take/public/leadsSearch.action", home::searchLeads);
        b.route("main.example", "/public/leads/getContactInfoApp.action", home::claim);
        b.route("api.example", "/call/getTelX", home::telX);
        b.route("api.example", "/call/bindNumberGx", home::bindCall);
        b.route("api.example", "/call/saveCallPhone", HomeRoutes::saveCallPhone);
        b.route("search.example", "/hcnes/complist.html", home::companyList);
        b.route("wsdetail.b2b.example", "/youkerApp/single/*", home::companyDetail);
        b.route("api.example", "/keyWord/getKeywordHistory", r -> history(r, null));
        b.route("api.example", "/keyWord/saveKeywordHistory", r -> history(r, r.param("keyword")));
        b.route("api.example", "/keyWord/deleteKeywordHistory", r -> history(r, ""));
        b.route("api.example", "/jpush/pushFollowUp", HomeRoutes::pushFollowUp);
    }

    // ---- public leads ----

    /** The recommended and subscribed lists, with filters, sort and pageBean. */
    private Object cloudLeads(Request r) {
        Account a = r.account();
        List<String> words = new ArrayList<>();
        if (!empty(r.param("keyword"))) {
            words.add(r.param("keyword"));
        } else if ("1".equals(r.param("allKwd"))) {
            words.addAll(keywords(a));
        }
        String levels = empty(r.param("sourceLevel")) ? null : r.param("sourceLevel");
        long from = empty(r.param("s_startdate")) ? 0 : parse(r.param("s_startdate"));
        long to = empty(r.param("s_enddate")) ? Long.MAX_VALUE : parse(r.param("s_enddate")) + DAY - 1;
        List<JSONObject> found = filter(words, r.param("perferarea"), levels, from, to, false);
        sort(found, "1".equals(r.param("allres")));
        int pageSize = number(r.param("pageSize"), 10);
        int page = Math.max(1, number(r.param("page"), 1));
        int pages = (found.size() + pageSize - 1) / pageSize;
        JSONObject pageBean = new JSONObject(true);
        pageBean.put("count", found.size());
        pageBean.put("pages", pages);
        pageBean.put("totalPage", pages);
        pageBean.put("page", page);
        pageBean.put("pageSize", pageSize);
        pageBean.put("startNo", (page - 1) * pageSize + 1);
        pageBean.put("endNo", Math.min(page * pageSize, found.size()));
        pageBean.put("prePageNo", Math.max(1, page - 1));
        pageBean.put("nextPageNo", Math.min(Math.max(pages, 1), page + 1));
        pageBean.put("actionType", 0);
        JSONArray data = new JSONArray();
        for (JSONObject lead : page(found, page, pageSize)) {
            JSONObject row = shown(a, lead);
            row.remove("daysAgo");
            data.add(row);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("ret", "ok");
        answer.put("keyword", r.param("keyword"));
        answer.put("pageBean", pageBean);
        answer.put("data", data);
        return answer;
    }

    /** The lead search (捞线索), matched on product, buyer and number. */
    private Object searchLeads(Request r) {
        Account a = r.account();
        List<String> words = new ArrayList<>();
        if (!empty(r.param("keyword"))) {
            words.add(r.param("keyword"));
        }
        String level = r.param("sourceLevel");
        String levels = "1".equals(level) ? "S,A,B" : "2".equals(level) ? "S,A,B,C" : null;
        int[] days = {3, 15, 90};
        int pubdate = number(r.param("pubdate"), -1);
        long from = pubdate >= 0 && pubdate < days.length ? today() - days[pubdate] * DAY : 0;
        List<JSONObject> found = filter(words, r.param("address"), levels, from, Long.MAX_VALUE, true);
        sort(found, "1".equals(r.param("sourceLevelDesc")));
        JSONArray data = new JSONArray();
        for (JSONObject lead : page(found, Math.max(1, number(r.param("page"), 1)), number(r.param("pageSize"), 10))) {
            JSONObject shown = shown(a, lead);
            JSONObject row = new JSONObject(true);
            for (String key : new String[]{"keyword", "pubdate", "mobile", "oid", "num", "sourceLevel", "isView", "leadsid", "leadsStatus"}) {
                row.put(key, shown.get(key));
            }
            row.put("name", shown.get("buyername"));
            data.add(row);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("result", "ok");
        answer.put("data", data);
        return answer;
    }

    private List<JSONObject> filter(List<String> words, String area, String levels, long from, long to, boolean buyerToo) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject lead : leads) {
            boolean match = words.isEmpty();
            for (String word : words) {
                match |= lead.getString("keyword").contains(word) || word.contains(lead.getString("keyword"))
                        || buyerToo && (lead.getString("buyername").contains(word) || lead.getString("mobile").equals(word));
            }
            long at = lead.getLongValue("pubdatems");
            if (match && (empty(area) || place(lead.getString("perferarea")).contains(place(area)))
                    && (levels == null || levels.contains(lead.getString("sourceLevel"))) && at >= from && at <= to) {
                found.add(lead);
            }
        }
        return found;
    }

    /** Newest first, or by level (S best) when byLevel. */
    private static void sort(List<JSONObject> found, boolean byLevel) {
        Comparator<JSONObject> newest = (x, y) -> Long.compare(y.getLongValue("pubdatems"), x.getLongValue("pubdatems"));
        Comparator<JSONObject> level = Comparator.comparingInt(x -> LEVELS.indexOf(x.getString("sourceLevel")));
        Collections.sort(found, byLevel ? level.thenComparing(newest) : newest);
    }

    /** A public lead as this account sees it: the number masked until claimed, and its own lead. */
    private JSONObject shown(Account a, JSONObject lead) {
        JSONObject row = (JSONObject) lead.clone();
        JSONObject own = ownLead(a, lead.getString("oid"));
        row.put("isView", own == null ? "0" : "1");
        row.put("leadsid", own == null ? "" : own.getString("id"));
        row.put("leadsStatus", own == null ? "" : own.getString("status"));
        row.put("mobile", own == null ? mask(lead.getString("mobile")) : lead.getString("mobile"));
        row.put("lookover_num", lead.getIntValue("lookover_num") + claimedBy(lead.getString("oid")));
        return row;
    }

    // ---- claiming ----

    /** A non-member gets "nopermission"; a member spends the source's daily quota. */
    private Object claim(Request r) {
        Account a = r.account();
        JSONObject answer = new JSONObject(true);
        String oid = r.param("oid");
        String source = SOURCES.containsKey(r.param("source")) ? r.param("source") : "0";
        if (a == null) {
            return claimAnswer(answer, "nologin", "请先登录", "0", "", 0);
        }
        String memberType = a.user.getString("memberType");
        if (empty(memberType) || "0".equals(memberType)) {
            return claimAnswer(answer, "nopermission", "当前版本无使用权限！", "0", "", 0);
        }
        JSONObject target = find("3".equals(source) ? companies : leads, "3".equals(source) ? "id" : "oid", oid);
        if (target == null) {
            return claimAnswer(answer, "fail", "线索不存在", "-1", "", 0);
        }
        String mobile = "3".equals(source) ? target.getString("linkmp") : target.getString("mobile");
        JSONObject own = ownLead(a, oid);
        if (own != null) {
            return claimAnswer(answer, "ok", "", "-1", mobile, own.getIntValue("id"));
        }
        String day = format(System.currentTimeMillis());
        List<Object> claims = list(a, "claims");
        int used = 0;
        synchronized (claims) {
            for (Object o : claims) {
                JSONObject c = (JSONObject) o;
                used += day.equals(c.getString("day")) && source.equals(c.getString("source")) ? 1 : 0;
            }
            int quota = number(a.user.getString(SOURCES.get(source)), 0);
            if (used >= quota) {
                return claimAnswer(answer, "fail", "今日查看次数已用尽", "0", "", 0);
            }
            JSONObject c = new JSONObject();
            c.put("oid", oid);
            c.put("source", source);
            c.put("day", day);
            claims.add(c);
            own = addOwnLead(a, target, source);
            r.backend.log("claim " + oid + " (source " + source + ") -> lead " + own.getIntValue("id") + " for " + a.ssoid);
            return claimAnswer(answer, "ok", "", String.valueOf(quota - used - 1), mobile, own.getIntValue("id"));
        }
    }

    private static JSONObject claimAnswer(JSONObject answer, String ret, String message, String surplus, String mobile, int leadId) {
        answer.put("ret", ret);
        answer.put("message", message);
        answer.put("surplusCount", surplus);
        answer.put("mobile", mobile);
        answer.put("leadId", leadId);
        return answer;
    }

    /** A new own lead, stored as the clues routes keep them (status and source as codes). */
    private static JSONObject addOwnLead(Account a, JSONObject target, String source) {
        boolean company = "3".equals(source);
        List<Object> mine = list(a, MY_LEADS);
        synchronized (mine) {
            int id = 0;
            for (Object o : mine) {
                id = Math.max(id, ((JSONObject) o).getIntValue("id"));
            }
            JSONObject lead = new JSONObject(true);
            for (String key : new String[]{"telephone", "email", "areaId", "areaName", "purchaseNum", "remark", "address",
                    "purchaseAddress", "businessScope", "companySize", "mainProducts", "website", "companyName"}) {
                lead.put(key, "");
            }
            long now = System.currentTimeMillis();
            lead.put("id", id + 1);
            lead.put("oid", target.getString(company ? "id" : "oid"));
            lead.put("title", target.getString(company ? "mainpro" : "keyword"));
            lead.put("contactMan", target.getString(company ? "linkman" : "buyername"));
            lead.put("mobile", target.getString(company ? "linkmp" : "mobile"));
            if (company) {
                lead.put("companyName", target.getString("companyname"));
                lead.put("email", target.getString("email"));
                lead.put("areaName", target.getString("areaname"));
                lead.put("address", target.getString("proname") + target.getString("cityname"));
                lead.put("businessScope", target.getString("introduce"));
                lead.put("companySize", target.getString("leaguer"));
                lead.put("mainProducts", target.getString("mainpro"));
            } else {
                lead.put("purchaseNum", target.getString("num") + target.getString("unit"));
                lead.put("remark", target.getString("application"));
                lead.put("purchaseAddress", target.getString("perferarea"));
            }
            lead.put("status", "0");
            lead.put("source", source);
            lead.put("leadsLevel", 0);
            lead.put("createddate", now);
            lead.put("pubdate", now);
            lead.put("tilldate", 0L);
            lead.put("registerDate", company ? parse(target.getString("pubdate")) : 0L);
            lead.put("manager", a.userName == null ? a.phone : a.userName);
            lead.put("username", a.userName == null ? a.phone : a.userName);
            mine.add(lead);
            return lead;
        }
    }

    private static JSONObject ownLead(Account a, String oid) {
        if (a == null || oid == null) {
            return null;
        }
        for (Object o : list(a, MY_LEADS)) {
            if (oid.equals(((JSONObject) o).getString("oid"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private int claimedBy(String oid) {
        int n = 0;
        for (Account a : backend.accounts()) {
            n += ownLead(a, oid) == null ? 0 : 1;
        }
        return n;
    }

    // ---- the virtual number ----

    private Object telX(Request r) {
        Account a = r.account();
        if (a == null) {
            return Backend.result("1", "nologin", "请先登录", null);
        }
        JSONObject data = new JSONObject();
        data.put("telX", telXOf(a));
        return Backend.result("0", "ok", "", data);
    }

    private static String telXOf(Account a) {
        return (String) a.data.computeIfAbsent("telX", k -> "170" + String.format("%08d", Long.parseLong(a.ssoid) % 100000000L));
    }

    /** Binds A and B to the account's X number; the placed call is recorded and uses a minute. */
    private Object bindCall(Request r) {
        Account a = r.account();
        if (a == null) {
            return Backend.result("1", "nologin", "请先登录", null);
        }
        JSONObject data = new JSONObject();
        float minutes = a.user.getFloatValue("call_point");
        boolean ok = !empty(r.param("telA")) && !empty(r.param("telB")) && telXOf(a).equals(r.param("telX")) && minutes >= 1;
        data.put("oper", ok ? "1" : "0");
        if (ok) {
            MineRoutes.recordCall(a, empty(r.param("type")) ? "1" : r.param("type"), r.param("linkName"), r.param("telB"), 1);
            r.backend.log("call " + r.param("telA") + " -> " + r.param("telX") + " -> " + r.param("telB"));
        }
        return Backend.result("0", "ok", "", data);
    }

    private static Object saveCallPhone(Request r) {
        Account a = r.account();
        if (a == null || empty(r.param("newPhone"))) {
            return Backend.result("1", "fail", a == null ? "请先登录" : "号码不能为空", null);
        }
        a.user.put("callPhone", r.param("newPhone"));
        return Backend.result("0", "ok", "", null);
    }

    // ---- downstream companies ----

    /** k = business mode code, z = member type ("4" paid members), a = area, kwd = text or "中国:省:市". */
    private Object companyList(Request r) {
        String kind = r.param("k");
        String member = r.param("z");
        String area = r.param("a");
        String kwd = r.param("kwd");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject c : companies) {
            String place = place(c.getString("proname") + c.getString("cityname"));
            boolean match = (empty(kind) || kind.equals(c.getString("kindCode")))
                    && (empty(member) || c.getIntValue("memtypeid") >= number(member, 0))
                    && (empty(area) || place.contains(place(area)));
            if (match && !empty(kwd)) {
                if (kwd.startsWith("中国:")) {
                    String[] parts = kwd.split(":");
                    match = place.startsWith(place(parts.length > 1 ? parts[1] : ""))
                            && place.endsWith(place(parts.length > 2 ? parts[2] : ""));
                } else {
                    match = c.getString("companyname").contains(kwd) || c.getString("mainpro").contains(kwd);
                }
            }
            if (match) {
                found.add(c);
            }
        }
        int psize = number(r.param("psize"), 10);
        int pnum = Math.max(1, number(r.param("pnum"), 1));
        int pageCount = (found.size() + psize - 1) / psize;
        JSONArray records = new JSONArray();
        for (JSONObject c : page(found, pnum, psize)) {
            JSONObject row = new JSONObject(true);
            for (String key : new String[]{"id", "companyname", "linkmp", "linkman", "mmtage", "memtypeid", "proname", "cityname", "kind", "mainpro", "areaname"}) {
                row.put(key, c.get(key));
            }
            records.add(row);
        }
        JSONArray pnumArray = new JSONArray();
        for (int i = 1; i <= pageCount; i++) {
            pnumArray.add(String.valueOf(i));
        }
        JSONObject answer = new JSONObject(true);
        answer.put("pageCount", pageCount);
        answer.put("recordCount", found.size());
        answer.put("pageSize", psize);
        answer.put("currentPage", pnum);
        answer.put("rcode", 0);
        answer.put("pnumArray", pnumArray);
        answer.put("recordList", records);
        return answer;
    }

    /** One company as a flat object (an unknown id answers an empty one). */
    private Object companyDetail(Request r) {
        JSONObject c = find(companies, "id", r.path.substring(r.path.lastIndexOf('/') + 1));
        JSONObject answer = new JSONObject(true);
        if (c != null) {
            String[][] keys = {{"name", "companyname"}, {"contactor", "linkman"}, {"duty", "duty"}, {"mp", "linkmp"},
                    {"email", "email"}, {"memberTypeId", "memtypeid"}, {"mmtAges", "mmtage"}, {"provinceName", "proname"},
                    {"cityName", "cityname"}, {"leaguer", "leaguer"}, {"areaName", "areaname"}, {"pubdate", "pubdate"},
                    {"mainPro4SEO", "mainpro"}, {"introduce", "introduce"}, {"kind", "kind"}};
            for (String[] key : keys) {
                answer.put(key[0], c.getString(key[1]));
            }
        }
        return answer;
    }

    // ---- the account's own things ----

    /** keyword is null to read, "" to delete all, else a search to remember (newest first). */
    private static Object history(Request r, String keyword) {
        Account a = r.account();
        if (a == null) {
            return Backend.result("1", null, "请先登录", null);
        }
        List<Object> history = list(a, "keywordHistory");
        synchronized (history) {
            if ("".equals(keyword)) {
                history.clear();
            } else if (keyword != null) {
                history.remove(keyword);
                history.add(0, keyword);
                while (history.size() > 20) {
                    history.remove(history.size() - 1);
                }
            }
            return Backend.result("0", null, null, new JSONArray(new ArrayList<>(history)));
        }
    }

    /** E21a: a follow-up reminder to push at sendTime; kept, as nothing is pushed here. */
    private static Object pushFollowUp(Request r) {
        Account a = r.account();
        if (a == null || empty(r.param("sendTime")) || empty(r.param("recevierList"))) {
            return Backend.result("1", "fail", a == null ? "请先登录" : "参数错误", null);
        }
        list(a, "followUps").add(new JSONObject(new HashMap<String, Object>(r.params())));
        r.backend.log("follow-up push at " + r.param("sendTime") + " to " + r.param("recevierList") + ": " + r.param("title"));
        return Backend.result("0", "ok", "", null);
    }

    // ---- helpers ----

    @SuppressWarnings("unchecked")
    static List<Object> list(Account a, String key) {
        return (List<Object>) a.data.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>());
    }

    /** The account's product keywords ("myKeywords", kept by the industry routes as {keyword} objects). */
    private static List<String> keywords(Account a) {
        List<String> words = new ArrayList<>();
        Object kept = a == null ? null : a.data.get("myKeywords");
        if (kept instanceof List) {
            for (Object o : (List<?>) kept) {
                String word = o instanceof Map ? String.valueOf(((Map<?, ?>) o).get("keyword")) : String.valueOf(o);
                if (!empty(word)) {
                    words.add(word);
                }
            }
        }
        return words;
    }

    private static JSONObject find(List<JSONObject> rows, String key, String value) {
        for (JSONObject row : rows) {
            if (row.getString(key).equals(value)) {
                return row;
            }
        }
        return null;
    }

    private static <T> List<T> page(List<T> rows, int page, int size) {
        int from = Math.min(rows.size(), (page - 1) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    /** "广东省深圳市" and "广东深圳" alike: a place without 省/市 and spaces. */
    private static String place(String name) {
        return name == null ? "" : name.replaceAll("[省市\\s]", "");
    }

    private static String mask(String mobile) {
        return mobile == null || mobile.length() < 7 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return otherwise;
        }
    }

    private static String format(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    private static long parse(String day) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    private static long today() {
        return parse(format(System.currentTimeMillis()));
    }
}
