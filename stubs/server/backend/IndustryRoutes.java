package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stands in for the industry/keyword endpoints and the identity check: industries with their
 * letters, each industry's keyword library and hot keywords (seed industry.json), the account's
 * chosen industry and keywords, keywords applied for and awaiting review, the keyword modify count,
 * ID-card recognition and face comparison. The limits come from the account's user record:
 * keyword_sum caps the keywords (direct plus awaiting review), modify_sum the changes after the
 * first save ("-1" unlimited).
 * <p>
 * Per account (account.data): "industryId", "myKeywords" (List of {id, keyword, status}),
 * "keywordModifyUsed" (Integer), "applyKeywords" (List of {keyword, status, keywordId, industryid}),
 * "idCard" ({name, id, signissueDate, loseefficacyDate[, faceScore]}).
 * Recognition is not rebuilt: a card a test registered for the account is read back, otherwise
 * fixed-format fields are derived from the account.
 */
public class IndustryRoutes {

    /** Industries in seed order (equal letters adjacent): {id, industry_id, name, lettersort}. */
    private final JSONArray industries = new JSONArray();
    /** Keyword library per industry_id: {id, keyword}; hot words are flagged "hot". */
    private final Map<String, List<JSONObject>> library = new ConcurrentHashMap<>();
    private final AtomicInteger keywordIds = new AtomicInteger();

    IndustryRoutes() {
        JSONObject seed = Backend.seed("industry.json");
        for (Object o : seed.getJSONArray("industries")) {
            JSONObject seedIndustry = (JSONObject) o;
            JSONObject industry = new JSONObject(true);
            for (String key : new String[]{"id", "industry_id", "name", "lettersort"}) {
                industry.put(key, seedIndustry.getString(key));
            }
            industries.add(industry);
            List<JSONObject> words = new CopyOnWriteArrayList<>();
            List<String> hot = seedIndustry.getJSONArray("hot").toJavaList(String.class);
            for (String keyword : seedIndustry.getJSONArray("keywords").toJavaList(String.class)) {
                JSONObject word = word(keywordIds.incrementAndGet(), keyword);
                word.put("hot", hot.contains(keyword));
                words.add(word);
            }
            library.put(industry.getString("industry_id"), words);
        }
    }

    static void register(Backend b) {
        IndustryRoutes s = new IndustryRoutes();
        b.keep(s);
        b.route("api.example", "/keyWord/getIndustryList", r -> Backend.result("0", "ok", "", s.industries));
        b.route("api.example", "/accSet/industryVersion", r -> Backend.result(null, "ok", "", s.industries));
        b.route("api.example", "/keyWord/getKeyWordListByIndustryId", s::keywords);
        b.route("api.example", "/keyWord/getHotKeyWordListByIndustryId", s::hotKeywords);
        b.route("api.example", "/keyWord/getKeyWordPageListByIndustryId", s::keywordPage);
        b.route("main.example", "/public/ssocompany/saveIndustryId.action", s::saveIndustryId);
        b.route("main.example", "/public/leads/savemykeyword.action", s::saveMyKeywords);
        b.route("main.example", "/public/leads/getmykeywordApp.action", s::myKeywords);
        b.route("api.example", "/keyWord/applyKeyword", s::applyKeyword);
        b.route("api.example", "/keyWord/getApplyKeyword", s::appliedKeywords);
        b.route("api.example", "/auth/identityDiscern", s::identityDiscern);
        b.route("api.example", "/auth/faceNuclearBody", s::faceNuclearBody);
    }

    /** Registers the ID card recognition reads for the account; put "faceScore" in it for another face score. */
    public JSONObject registerIdCard(Account a, String name, String id, String signissueDate, String loseefficacyDate) {
        JSONObject card = new JSONObject(true);
        card.put("name", name);
        card.put("id", id);
        card.put("signissueDate", signissueDate);
        card.put("loseefficacyDate", loseefficacyDate);
        a.data.put("idCard", card);
        return card;
    }

    /** Ends the review of a keyword the account applied for: passed ("1") joins its industry's library, else "2". */
    public synchronized void review(Account a, String keyword, boolean pass) {
        for (JSONObject applied : applied(a)) {
            if (keyword.equals(applied.getString("keyword"))) {
                applied.put("status", pass ? "1" : "2");
                List<JSONObject> words = library.get(applied.getString("industryid"));
                if (pass && words != null && find(words, keyword) == null) {
                    words.add(word(keywordIds.incrementAndGet(), keyword));
                }
            }
        }
    }

    /** The name of the industry with this industry_id, or "" when there is none. */
    String name(String industryId) {
        for (Object o : industries) {
            if (((JSONObject) o).getString("industry_id").equals(industryId)) {
                return ((JSONObject) o).getString("name");
            }
        }
        return "";
    }

    // The industry's products.
    private Object keywords(Request r) {
        List<JSONObject> words = library.get(String.valueOf(r.param("industryId")));
        if (words == null) {
            return Backend.result("1", "error", "行业不存在", null);
        }
        return Backend.result("0", "ok", "", plain(words));
    }

    // Hot keywords of the given industry, or of the signed-in account's industry when none is given.
    private Object hotKeywords(Request r) {
        String industryId = r.param("industryId");
        if (blank(industryId) && r.account() != null) {
            industryId = (String) r.account().data.get("industryId");
        }
        if (blank(industryId)) {
            return Backend.result("0", "ok", "", new JSONArray());
        }
        List<JSONObject> words = library.get(industryId);
        if (words == null) {
            return Backend.result("1", "error", "行业不存在", null);
        }
        JSONArray hot = new JSONArray();
        for (JSONObject word : words) {
            if (word.getBooleanValue("hot")) {
                hot.add(word(word.getIntValue("id"), word.getString("keyword")));
            }
        }
        return Backend.result("0", "ok", "", hot);
    }

    // A page of the library, optionally only the keywords containing "keyword".
    private Object keywordPage(Request r) {
        List<JSONObject> words = library.get(String.valueOf(r.param("industryId")));
        if (words == null) {
            JSONObject answer = Backend.result("1", null, "行业不存在", null);
            answer.put("list", new JSONArray());
            return answer;
        }
        String keyword = r.param("keyword");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject word : words) {
            if (blank(keyword) || word.getString("keyword").contains(keyword.trim())) {
                found.add(word);
            }
        }
        int pageNum = Math.max(1, number(r.param("pageNum"), 1));
        int pageSize = Math.max(1, number(r.param("pageSize"), 45));
        int from = Math.min(found.size(), (pageNum - 1) * pageSize);
        JSONObject answer = Backend.result("0", null, null, null);
        answer.put("list", plain(found.subList(from, Math.min(found.size(), from + pageSize))));
        return answer;
    }

    private Object saveIndustryId(Request r) {
        Account a = r.account();
        if (a == null) {
            return Backend.result("1", "error", "请先登录", null);
        }
        String industryId = r.param("industryId");
        if (blank(industryId) || !library.containsKey(industryId)) {
            return Backend.result("1", "error", "行业不存在", null);
        }
        a.data.put("industryId", industryId);
        a.user.put("industry", industryId);
        return Backend.result("0", "ok", "保存成功", null);
    }

    // Replaces the account's keywords; every save after the first that changes them is a modification.
    private synchronized Object saveMyKeywords(Request r) {
        Account a = r.account();
        if (a == null) {
            return Backend.result("1", "error", "请先登录", null);
        }
        Set<String> sent = new LinkedHashSet<>();
        for (Object o : JSON.parseArray(String.valueOf(r.param("mykeyword")))) {
            String keyword = ((JSONObject) o).getString("keyword");
            if (!blank(keyword)) {
                sent.add(keyword.trim());
            }
        }
        int keywordSum = number(a.user.getString("keyword_sum"), 0);
        if (sent.size() > keywordSum) {
            return Backend.result("1", "error", "关键词数量超过上限（" + keywordSum + "个）", null);
        }
        List<JSONObject> saved = mine(a);
        Set<String> before = new LinkedHashSet<>();
        for (JSONObject word : saved) {
            before.add(word.getString("keyword"));
        }
        if (a.data.containsKey("myKeywords") && !before.equals(sent)) {
            if (modifyCount(a) == 0) {
                return Backend.result("1", "error", "修改次数已达上限", null);
            }
            a.data.put("keywordModifyUsed", (Integer) a.data.getOrDefault("keywordModifyUsed", 0) + 1);
        }
        List<JSONObject> words = library.get(String.valueOf(a.data.get("industryId")));
        List<JSONObject> now = new CopyOnWriteArrayList<>();
        for (String keyword : sent) {
            JSONObject known = words == null ? null : find(words, keyword);
            JSONObject word = word(known != null ? known.getIntValue("id") : keywordIds.incrementAndGet(), keyword);
            word.put("status", "1");
            now.add(word);
        }
        a.data.put("myKeywords", now);
        return Backend.result("0", "OK", "保存成功", null);
    }

    // Home reads it too.
    private Object myKeywords(Request r) {
        Account a = r.account();
        if (a == null) {
            return Backend.result("1", "error", "请先登录", null);
        }
        JSONObject answer = new JSONObject(true);
        Object industryId = a.data.get("industryId");
        answer.put("industry_id", industryId == null ? "" : industryId);
        JSONArray list = new JSONArray();
        list.addAll(mine(a));
        answer.put("list", list);
        answer.put("keywordModifyCount", modifyCount(a));
        return answer;
    }

    // The keywords sent are the account's applications from now on; new ones await review.
    private synchronized Object applyKeyword(Request r) {
        Account a = r.account();
        if (a == null) {
            return Backend.result("1", null, "请先登录", null);
        }
        String industryId = r.param("industryid");
        if (blank(industryId) || !library.containsKey(industryId)) {
            return Backend.result("1", null, "请先选择行业", null);
        }
        List<JSONObject> before = applied(a);
        List<JSONObject> now = new CopyOnWriteArrayList<>();
        int pending = 0;
        for (Object o : JSON.parseArray(String.valueOf(r.param("mykeyword")))) {
            String keyword = ((JSONObject) o).getString("keyword");
            if (blank(keyword) || find(now, keyword.trim()) != null) {
                continue;
            }
            JSONObject applied = find(before, keyword.trim());
            if (applied == null) {
                applied = new JSONObject(true);
                applied.put("keyword", keyword.trim());
                applied.put("status", "0");
                applied.put("keywordId", keywordIds.incrementAndGet());
                applied.put("industryid", industryId);
            }
            pending += "0".equals(applied.getString("status")) ? 1 : 0;
            now.add(applied);
        }
        int keywordSum = number(a.user.getString("keyword_sum"), 0);
        if (mine(a).size() + pending > keywordSum) {
            return Backend.result("1", null, "关键词数量超过上限（" + keywordSum + "个）", null);
        }
        a.data.put("applyKeywords", now);
        return Backend.result("0", null, "提交成功，请等待审核", null);
    }

    private Object appliedKeywords(Request r) {
        Account a = r.account();
        if (a == null) {
            return Backend.result("1", null, "请先登录", null);
        }
        JSONArray data = new JSONArray();
        for (JSONObject applied : applied(a)) {
            JSONObject row = new JSONObject(true);
            row.put("keyword", applied.getString("keyword"));
            row.put("status", applied.getString("status"));
            row.put("keywordId", applied.getIntValue("keywordId"));
            data.add(row);
        }
        return Backend.result("0", null, "", data);
    }

    // Both sides must hold an image; the front gives name and number, the back the validity.
    private Object identityDiscern(Request r) {
        JSONObject body = r.json();
        Account a = account(r, body);
        if (a == null) {
            return Backend.result("1", null, "用户不存在", null);
        }
        if (image(body.getString("identityFront")) == null) {
            return Backend.result("1", null, "身份证人像面未识别，请重新上传", null);
        }
        JSONObject card = (JSONObject) a.data.get("idCard");
        if (card == null) {
            card = derivedCard(a);
        }
        if (blank(card.getString("name")) || blank(card.getString("id"))) {
            return Backend.result("1", null, "身份证人像面未识别，请重新上传", null);
        }
        a.data.put("idCard", card);
        JSONObject answer = Backend.result("0", null, "识别成功", null);
        answer.put("name", card.getString("name"));
        answer.put("id", card.getString("id"));
        if (image(body.getString("identityBack")) != null) {
            answer.put("signissueDate", card.getString("signissueDate"));
            answer.put("loseefficacyDate", card.getString("loseefficacyDate"));
        }
        return answer;
    }

    // No face is compared: name and number must be the card's recognised for the account and the
    // face image not empty; the card's face score (90 unless a test set one) passes from 80, which
    // certifies the account and keeps the card's name and number in its company details.
    private Object faceNuclearBody(Request r) throws Exception {
        JSONObject body = r.json();
        Account a = account(r, body);
        JSONObject card = a == null ? null : (JSONObject) a.data.get("idCard");
        String name = body.getString("name") == null ? null : URLDecoder.decode(body.getString("name"), "UTF-8");
        if (card == null) {
            return Backend.result(1, null, "请先上传身份证", null);
        }
        if (!card.getString("name").equals(name) || !card.getString("id").equals(body.getString("identityCode"))) {
            return Backend.result(1, null, "姓名与身份证号不一致", null);
        }
        if (image(body.getString("facepicurl")) == null) {
            return Backend.result(1, null, "未检测到人脸", null);
        }
        int score = card.containsKey("faceScore") ? card.getIntValue("faceScore") : 90;
        if (score >= 80) {
            a.user.put("faceStatus", "0");
            MineRoutes.company(a).put("name", card.getString("name"));
            MineRoutes.company(a).put("identity", card.getString("id"));
        }
        JSONObject answer = Backend.result(0, null, score >= 80 ? "认证成功" : "人脸比对不通过", null);
        answer.put("score", String.valueOf(score));
        return answer;
    }

    /** The modify count myKeywords answers: -1 unlimited, else what modify_sum leaves, plus the first save (not a change) until it is made. */
    private int modifyCount(Account a) {
        int modifySum = number(a.user.getString("modify_sum"), 0);
        if (modifySum == -1) {
            return -1;
        }
        if (!a.data.containsKey("myKeywords")) {
            return modifySum + 1;
        }
        return Math.max(0, modifySum - (Integer) a.data.getOrDefault("keywordModifyUsed", 0));
    }

    /** A card read from the account: its contact (or user) name, a number in the ID-card format, ten years' validity from a year ago. */
    private static JSONObject derivedCard(Account a) {
        String name = blank(a.user.getString("contacts")) ? a.userName : a.user.getString("contacts");
        String base = "110101" + "19900101" + String.format("%03d", Math.abs(a.ssoid.hashCode()) % 1000);
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (base.charAt(i) - '0') * weights[i];
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.YEAR, -1);
        String sign = format.format(day.getTime());
        day.add(Calendar.YEAR, 10);
        JSONObject card = new JSONObject(true);
        card.put("name", name);
        card.put("id", base + "10X98765432".charAt(sum % 11));
        card.put("signissueDate", sign);
        card.put("loseefficacyDate", format.format(day.getTime()));
        return card;
    }

    private static Account account(Request r, JSONObject body) {
        String ssoid = body == null ? null : body.getString("ssoid");
        Account a = r.backend.find(each -> each.ssoid.equals(ssoid));
        return a != null ? a : r.account();
    }

    /** The bytes of a base64 image (newlines allowed), or null when there are none. */
    private static byte[] image(String base64) {
        if (blank(base64)) {
            return null;
        }
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(base64);
            return bytes.length == 0 ? null : bytes;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static List<JSONObject> mine(Account a) {
        return (List<JSONObject>) a.data.getOrDefault("myKeywords", new ArrayList<JSONObject>());
    }

    @SuppressWarnings("unchecked")
    private static List<JSONObject> applied(Account a) {
        return (List<JSONObject>) a.data.getOrDefault("applyKeywords", new ArrayList<JSONObject>());
    }

    private static JSONArray plain(List<JSONObject> words) {
        JSONArray list = new JSONArray();
        for (JSONObject word : words) {
            list.add(word(word.getIntValue("id"), word.getString("keyword")));
        }
        return list;
    }

    private static JSONObject find(List<JSONObject> words, String keyword) {
        for (JSONObject word : words) {
            if (keyword.equals(word.getString("keyword"))) {
                return word;
            }
        }
        return null;
    }

    private static JSONObject word(int id, String keyword) {
        JSONObject word = new JSONObject(true);
        word.put("id", id);
        word.put("keyword", keyword);
        return word;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }
}
