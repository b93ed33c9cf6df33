/*
 * Registers one handler per endpoint and keeps this single instance as area state, so one counter
 * gives unique ids to customers, contacts and records, while each lead id is one more than the
 * account's highest. Each handler throws when nobody is signed in or an id is not found, and
 * Backend answers that with a 500. Leads and customers are JSONObjects in per-account
 * CopyOnWriteArrayLists, filtered, sorted and paged per request; status 2 hides either one from
 * the lists. Converting a lead copies it, its contact and its records into a new customer.
 * Industry names are loaded once, by scanning every seed JSON file on first use.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stands in for the servers' my-leads and my-customers endpoints (main.example): the signed-in
 * account's own leads (account.data "myLeads"), its customers with their
 * contacts (account.data "customers") and the follow-up records of both, kept in memory. Strings
 * go out as "" never null, dates as epoch ms.
 */
public class CluesRoutes {

    static final String LEADS = "myLeads";
    static final String CUSTOMERS = "customers";
    private static final String HOST = "main.example";
    private static final String[] STATUS_LABELS = {"未联系", "已作废", "已删除", "已转化", "跟进中"};
    private static final String[] SOURCE_LABELS = {"云端线索", "自主添加", "搜索线索", "企业线索"};
    private static final String[] LEAD_TEXT = {"oid", "title", "companyName", "contactMan", "mobile", "telephone",
            "email", "areaId", "areaName", "purchaseNum", "remark", "address", "purchaseAddress", "businessScope",
            "companySize", "mainProducts", "website", "manager", "username"};
    private static final String[] CUSTOMER_TEXT = {"cusName", "cusLevel", "cusStatus", "source", "address", "areaId",
            "areaName", "businessScope", "companySize", "mainProducts", "webSite", "fax", "postcode", "comment",
            "createName", "upadateUserName", "principalName"};
    private static final String[] LINKMAN_TEXT = {"name", "position", "mobile", "telephone", "wxNum", "sex", "iskey",
            "deptname", "birthdayStr", "email", "comment", "source"};

    /** Ids of customers, contacts and follow-up records (unique in one backend). */
    private final AtomicInteger ids = new AtomicInteger();
    /** Industry names by industry_id, from the seed files that list industries. */
    private Map<String, String> industries;

    static void register(Backend b) {
        CluesRoutes c = new CluesRoutes();
        b.keep(c);
        b.route(HOST, "/public/myleads/myleads.action", c::myLeads);
        b.route(HOST, "/public/myleads/search.action", c::search);
        b.route(HOST, "/public/myleads/getMyLeadsDetail.action", c::leadDetail);
        b.route(HOST, "/public/myleads/newleads.action", c::saveLead);
        b.route(HOST, "/public/myleads/updatemyleads.action", c::leadStatus);
        b.route(HOST, "/public/myleads/evaluate.action", c::evaluate);
        b.route(HOST, "/public/leads/details/addRecord.action", c::addRecord);
        b.route(HOST, "/public/customer/details/addRecord.action", c::addRecord);
        b.route(HOST, "/public/customer/details/getCusList.action", c::customers);
        b.route(HOST, "/public/customer/customercreate/addCus.action", c::addCustomer);
        b.route(HOST, "/public/customer/customercreate/updateCus.action", c::updateCustomer);
        b.route(HOST, "/public/customer/details/getCusById.action", c::customerDetail);
        b.route(HOST, "/public/customer/customerInfo/deal.action", c::deal);
        b.route(HOST, "/public/customer/customerInfo/giveCus.action", c::giveUp);
        b.route(HOST, "/public/customer/details/addlink.action", c::saveLinkman);
        b.route(HOST, "/public/customer/details/editlink.action", c::saveLinkman);
    }

    // ---- state

    @SuppressWarnings("unchecked")
    public static List<JSONObject> leads(Account a) {
        return (List<JSONObject>) a.data.computeIfAbsent(LEADS, k -> new CopyOnWriteArrayList<JSONObject>());
    }

    @SuppressWarnings("unchecked")
    public static List<JSONObject> customers(Account a) {
        return (List<JSONObject>) a.data.computeIfAbsent(CUSTOMERS, k -> new CopyOnWriteArrayList<JSONObject>());
    }

    private static Account signedIn(Request r) {
        Account a = r.account();
        if (a == null) {
            throw new IllegalStateException("not signed in");
        }
        return a;
    }

    private static String name(Account a) {
        return a.userName == null || a.userName.isEmpty() ? a.phone : a.userName;
    }

    private static JSONObject ok() {
        return Backend.result(null, "ok", null, null);
    }

    private static String text(Object o) {
        return o == null ? "" : o.toString();
    }

    private static boolean blank(String s) {
        return s == null || s.isEmpty();
    }

    private static Set<String> codes(String list) {
        return blank(list) ? null : new HashSet<>(Arrays.asList(list.split(",")));
    }

    @SuppressWarnings("unchecked")
    private static List<JSONObject> list(JSONObject owner, String key) {
        JSONArray a = owner.getJSONArray(key);
        if (a == null) {
            a = new JSONArray(new CopyOnWriteArrayList<Object>());
            owner.put(key, a);
        }
        return (List<JSONObject>) (List<?>) a;
    }

    /** "yyyy-MM-dd[ HH:mm[:ss]]" as epoch ms; empty or unreadable gives 0. */
    static long millis(String date) {
        if (blank(date)) {
            return 0;
        }
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(f).parse(date).getTime();
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        return 0;
    }

    /** The name of an industry by its id: from any seed file that lists industry_id and name. */
    private synchronized String industry(String id) {
        if (industries == null) {
            industries = new ConcurrentHashMap<>();
            File[] seeds = new File("stubs/server/backend").listFiles((d, n) -> n.endsWith(".json"));
            for (File f : seeds == null ? new File[0] : seeds) {
                try {
                    collect(JSON.parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)));
                } catch (Exception ignored) {
                    // not a seed with industries
                }
            }
        }
        return blank(id) ? "" : text(industries.get(id));
    }

    private void collect(Object node) {
        if (node instanceof JSONObject) {
            JSONObject o = (JSONObject) node;
            if (o.get("industry_id") != null && o.get("name") != null) {
                industries.put(o.getString("industry_id"), o.getString("name"));
            }
            o.values().forEach(this::collect);
        } else if (node instanceof JSONArray) {
            ((JSONArray) node).forEach(this::collect);
        }
    }

    // ---- leads

    private static JSONObject findLead(Account a, String id) {
        for (JSONObject lead : leads(a)) {
            if (!blank(id) && (id.equals(text(lead.get("id"))) || id.equals(lead.getString("oid")))) {
                return lead;
            }
        }
        return null;
    }

    private static String status(JSONObject lead) {
        return blank(lead.getString("status")) ? "0" : lead.getString("status");
    }

    /** A lead still worked on whose last follow-up planned a next one. */
    private static boolean waiting(JSONObject lead) {
        String s = status(lead);
        if (!s.equals("0") && !s.equals("4")) {
            return false;
        }
        JSONObject last = null;
        for (JSONObject rec : list(lead, "recordList")) {
            if (last == null || rec.getLongValue("pubDate") >= last.getLongValue("pubDate")) {
                last = rec;
            }
        }
        return last != null && last.getLongValue("nextServiceDate") > 0;
    }

    private static String label(String[] labels, String code) {
        int i = code.length() == 1 ? code.charAt(0) - '0' : -1;
        return i >= 0 && i < labels.length ? labels[i] : "";
    }

    private Object myLeads(Request r) {
        Account a = signedIn(r);
        String statuses = r.param("status");
        boolean wait = "5".equals(statuses);
        Set<String> status = wait ? null : codes(statuses);
        Set<String> sources = codes(r.param("sourceList"));
        Set<String> levels = codes(r.param("LeadsLevelList"));
        String province = text(r.param("provinceName"));
        String city = text(r.param("cityName"));
        long from = millis(r.param("claimDateStart"));
        long to = blank(r.param("claimDateEnd")) ? Long.MAX_VALUE : millis(r.param("claimDateEnd")) + 24L * 3600 * 1000 - 1;
        String keyword = text(r.param("keyword"));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject lead : leads(a)) {
            String area = text(lead.get("address")) + " " + text(lead.get("purchaseAddress"));
            if (status(lead).equals("2") || (wait && !waiting(lead)) || (status != null && !status.contains(status(lead)))
                    || (sources != null && !sources.contains(text(lead.get("source"))))
                    || (levels != null && !levels.contains(String.valueOf(lead.getIntValue("leadsLevel"))))
                    || !area.contains(province) || !area.contains(city)
                    || lead.getLongValue("createddate") < from || lead.getLongValue("createddate") > to
                    || (!keyword.isEmpty() && !matches(lead, keyword, "title", "companyName", "contactMan", "mobile"))) {
                continue;
            }
            found.add(lead);
        }
        Comparator<JSONObject> byDate = Comparator.comparingLong((JSONObject l) -> l.getLongValue("createddate"))
                .thenComparingInt(l -> l.getIntValue("id"));
        found.sort("2".equals(r.param("orderType")) ? byDate : byDate.reversed());
        int size = Math.max(1, intParam(r, "pageSize", 10));
        int pages = (found.size() + size - 1) / size;
        int page = Math.max(1, intParam(r, "page", 1));
        JSONArray rows = new JSONArray();
        for (JSONObject lead : found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size))) {
            JSONObject row = project(lead, "id", "title", "companyName", "contactMan", "mobile", "areaName", "purchaseNum",
                    "remark", "address");
            row.put("leadsLevel", String.valueOf(lead.getIntValue("leadsLevel")));
            row.put("status", wait ? "待跟进" : label(STATUS_LABELS, status(lead)));
            row.put("source", label(SOURCE_LABELS, text(lead.get("source"))));
            rows.add(row);
        }
        JSONObject pageBean = new JSONObject(true);
        pageBean.put("page", page);
        pageBean.put("pages", pages);
        JSONObject answer = ok();
        answer.put("pageBean", pageBean);
        answer.put("list", rows);
        return answer;
    }

    private static boolean matches(JSONObject o, String keyword, String... keys) {
        for (String k : keys) {
            if (text(o.get(k)).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private static int intParam(Request r, String name, int dflt) {
        try {
            return Integer.parseInt(r.param(name));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** The keys given, strings as "" when missing, the id as a number. */
    private static JSONObject project(JSONObject from, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) {
            o.put(k, k.equals("id") ? (Object) from.getIntValue("id") : text(from.get(k)));
        }
        return o;
    }

    private Object search(Request r) {
        Account a = signedIn(r);
        String keyword = text(r.param("keyword"));
        JSONArray rows = new JSONArray();
        for (JSONObject lead : leads(a)) {
            if (!status(lead).equals("2") && matches(lead, keyword, "title", "companyName", "contactMan", "mobile")) {
                JSONObject row = project(lead, "id", "title", "companyName", "contactMan", "mobile");
                row.put("source", label(SOURCE_LABELS, text(lead.get("source"))));
                rows.add(row);
            }
        }
        JSONObject answer = ok();
        answer.put("list", rows);
        return answer;
    }

    private Object leadDetail(Request r) {
        JSONObject lead = findLead(signedIn(r), r.param("ids"));
        if (lead == null) {
            throw new IllegalArgumentException("no lead " + r.param("ids"));
        }
        JSONObject out = project(lead, LEAD_TEXT);
        out.put("id", lead.getIntValue("id"));
        out.put("status", status(lead));
        out.put("source", text(lead.get("source")));
        out.put("leadsLevel", lead.getIntValue("leadsLevel"));
        for (String k : new String[]{"registerDate", "createddate", "pubdate", "tilldate"}) {
            out.put(k, lead.getLongValue(k));
        }
        JSONObject answer = ok();
        answer.put("lead", out);
        answer.put("recordList", records(lead));
        return answer;
    }

    /** The owner's follow-up records, newest first. */
    private static List<JSONObject> records(JSONObject owner) {
        List<JSONObject> recs = new ArrayList<>(list(owner, "recordList"));
        recs.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("pubDate")).thenComparingInt(o -> o.getIntValue("id")).reversed());
        return recs;
    }

    /** newleads.action: a new lead when id is empty, else the fields sent replace the lead's. */
    private Object saveLead(Request r) {
        Account a = signedIn(r);
        Map<String, String> p = r.params();
        JSONObject lead;
        if (blank(p.get("id"))) {
            lead = new JSONObject(true);
            int max = 0;
            for (JSONObject l : leads(a)) {
                max = Math.max(max, l.getIntValue("id"));
            }
            for (String k : LEAD_TEXT) {
                lead.put(k, "");
            }
            long now = System.currentTimeMillis();
            lead.put("id", max + 1);
            lead.put("status", "0");
            lead.put("source", "1");
            lead.put("leadsLevel", 0);
            lead.put("createddate", now);
            lead.put("pubdate", now);
            lead.put("tilldate", 0L);
            lead.put("registerDate", 0L);
            lead.put("manager", name(a));
            lead.put("username", name(a));
            leads(a).add(lead);
        } else {
            lead = findLead(a, p.get("id"));
            if (lead == null) {
                throw new IllegalArgumentException("no lead " + p.get("id"));
            }
        }
        for (String k : new String[]{"companyName", "mainProducts", "companySize", "businessScope", "contactMan", "mobile",
                "title", "email", "telephone", "purchaseNum", "remark"}) {
            if (p.containsKey(k)) {
                lead.put(k, text(p.get(k)));
            }
        }
        if (p.containsKey("webSite")) {
            lead.put("website", p.get("webSite"));
        }
        if (p.containsKey("registerDate")) {
            lead.put("registerDate", millis(p.get("registerDate")));
        }
        if (p.containsKey("areaId")) {
            lead.put("areaId", p.get("areaId"));
            lead.put("areaName", industry(p.get("areaId")));
        }
        if (p.containsKey("provinceName") || p.containsKey("cityName")) {
            lead.put("address", text(p.get("provinceName")) + text(p.get("cityName")));
        }
        if (p.containsKey("purchaseProvince") || p.containsKey("purchaseCity")) {
            lead.put("purchaseAddress", text(p.get("purchaseProvince")) + text(p.get("purchaseCity")));
        }
        return ok();
    }

    /** updatemyleads.action: ids (lead ids or public-lead oids) to status 0 restore, 1 void, 2 delete, 3 convert, 4 following. */
    private Object leadStatus(Request r) {
        Account a = signedIn(r);
        String to = text(r.param("status"));
        for (String id : text(r.param("ids")).split(",")) {
            JSONObject lead = findLead(a, id);
            if (lead == null) {
                throw new IllegalArgumentException("no lead " + id);
            }
            String from = status(lead);
            switch (to) {
                case "0":
                    lead.put("status", blank(lead.getString("voidedFrom")) ? "0" : lead.getString("voidedFrom"));
                    lead.remove("voidedFrom");
                    break;
                case "1":
                    if (!from.equals("1")) {
                        lead.put("voidedFrom", from);
                    }
                    lead.put("status", "1");
                    break;
                case "2":
                    lead.put("status", "2");
                    break;
                case "3":
                    if (!from.equals("3")) {
                        lead.put("status", "3");
                        convert(a, lead);
                    }
                    break;
                case "4":
                    if (from.equals("0")) {
                        lead.put("status", "4");
                    }
                    break;
                default:
                    throw new IllegalArgumentException("status " + to);
            }
            lead.put("pubdate", System.currentTimeMillis());
        }
        return ok();
    }

    /** A converted lead becomes a customer with its contact person and its follow-up records. */
    private void convert(Account a, JSONObject lead) {
        long now = System.currentTimeMillis();
        JSONObject c = newCustomer(a, now);
        c.put("cusName", text(lead.get("companyName")));
        c.put("source", "7");
        for (String k : new String[]{"address", "areaId", "areaName", "businessScope", "companySize", "mainProducts"}) {
            c.put(k, text(lead.get(k)));
        }
        c.put("webSite", text(lead.get("website")));
        c.put("registerDate", lead.getLongValue("registerDate"));
        c.put("leadsId", lead.getIntValue("id"));
        JSONObject man = newLinkman(c);
        man.put("name", text(lead.get("contactMan")));
        man.put("mobile", text(lead.get("mobile")));
        man.put("telephone", text(lead.get("telephone")));
        man.put("email", text(lead.get("email")));
        man.put("iskey", "0");
        man.put("source", text(lead.get("source")));
        for (JSONObject rec : list(lead, "recordList")) {
            JSONObject copy = (JSONObject) rec.clone();
            copy.put("id", ids.incrementAndGet());
            copy.put("cusId", c.getIntValue("id"));
            list(c, "recordList").add(copy);
        }
        customers(a).add(c);
    }

    private Object evaluate(Request r) {
        JSONObject lead = findLead(signedIn(r), r.param("ids"));
        if (lead == null) {
            throw new IllegalArgumentException("no lead " + r.param("ids"));
        }
        lead.put("leadsLevel", intParam(r, "leadsLevel", 0));
        lead.put("complaint", text(r.param("complaint")));
        return ok();
    }

    /**
     * addRecord.action (leads and customers): ids naming a record of the account fills that record
     * in; otherwise a new record goes to the lead (leadsId) or the customer (cusId).
     */
    private Object addRecord(Request r) {
        Account a = signedIn(r);
        JSONObject rec = findRecord(a, r.param("ids"));
        JSONObject lead = null;
        if (rec == null) {
            JSONObject owner;
            rec = new JSONObject(true);
            rec.put("id", ids.incrementAndGet());
            if (!blank(r.param("leadsId"))) {
                owner = lead = findLead(a, r.param("leadsId"));
                if (owner != null) {
                    rec.put("leadsId", owner.getIntValue("id"));
                }
            } else {
                owner = findCustomer(a, r.param("cusId"));
                if (owner != null) {
                    rec.put("cusId", owner.getIntValue("id"));
                }
            }
            if (owner == null) {
                throw new IllegalArgumentException("no lead or customer for the record");
            }
            rec.put("companyId", "");
            rec.put("content", "");
            rec.put("serviceDate", 0L);
            rec.put("nextServiceDate", 0L);
            rec.put("pubDate", System.currentTimeMillis());
            rec.put("type", intParam(r, "type", 0));
            rec.put("isPhone", intParam(r, "isPhone", 0));
            rec.put("userName", name(a));
            rec.put("userid", a.ssoid);
            list(owner, "recordList").add(rec);
            owner.put(lead != null ? "pubdate" : "lastUpdateDate", System.currentTimeMillis());
        }
        if (r.params().containsKey("content")) {
            rec.put("content", text(r.param("content")));
        }
        if (r.params().containsKey("serviceDate")) {
            rec.put("serviceDate", millis(r.param("serviceDate")));
        }
        if (r.params().containsKey("nextServiceDate")) {
            rec.put("nextServiceDate", millis(r.param("nextServiceDate")));
        }
        if (lead != null && status(lead).equals("0")) {
            lead.put("status", "4");
        }
        return ok();
    }

    private static JSONObject findRecord(Account a, String id) {
        if (blank(id)) {
            return null;
        }
        List<JSONObject> owners = new ArrayList<>(leads(a));
        owners.addAll(customers(a));
        for (JSONObject owner : owners) {
            for (JSONObject rec : list(owner, "recordList")) {
                if (id.equals(text(rec.get("id")))) {
                    return rec;
                }
            }
        }
        return null;
    }

    // ---- customers

    private JSONObject newCustomer(Account a, long now) {
        JSONObject c = new JSONObject(true);
        c.put("id", ids.incrementAndGet());
        for (String k : CUSTOMER_TEXT) {
            c.put(k, "");
        }
        c.put("cusStatus", "1");
        c.put("registerDate", 0L);
        c.put("createDate", now);
        c.put("lastUpdateDate", now);
        c.put("createName", name(a));
        c.put("upadateUserName", name(a));
        c.put("principalName", name(a));
        list(c, "linkmanList");
        list(c, "recordList");
        return c;
    }

    private JSONObject newLinkman(JSONObject customer) {
        JSONObject man = new JSONObject(true);
        man.put("id", ids.incrementAndGet());
        for (String k : LINKMAN_TEXT) {
            man.put(k, "");
        }
        man.put("cusId", customer.getIntValue("id"));
        list(customer, "linkmanList").add(man);
        return man;
    }

    private static JSONObject findCustomer(Account a, String id) {
        for (JSONObject c : customers(a)) {
            if (!blank(id) && id.equals(text(c.get("id")))) {
                return c;
            }
        }
        return null;
    }

    private static JSONObject customer(Account a, String id) {
        JSONObject c = findCustomer(a, id);
        if (c == null) {
            throw new IllegalArgumentException("no customer " + id);
        }
        return c;
    }

    private Object customers(Request r) {
        Account a = signedIn(r);
        Set<String> levels = codes(r.param("cusLevel_list"));
        Set<String> statuses = codes(r.param("cusStatus_list"));
        Set<String> sources = codes(r.param("source_list"));
        long from = millis(r.param("createDateStartTime"));
        long to = blank(r.param("createDateEndTime")) ? Long.MAX_VALUE : millis(r.param("createDateEndTime")) + 24L * 3600 * 1000 - 1;
        String province = text(r.param("provinceName"));
        String city = text(r.param("cityName"));
        String keyword = r.param("keyword");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject c : customers(a)) {
            List<JSONObject> men = list(c, "linkmanList");
            String first = men.isEmpty() ? "" : text(men.get(0).get("name"));
            if (c.getString("cusStatus").equals("2") || (levels != null && !levels.contains(c.getString("cusLevel")))
                    || (statuses != null && !statuses.contains(c.getString("cusStatus")))
                    || (sources != null && !sources.contains(c.getString("source")))
                    || c.getLongValue("createDate") < from || c.getLongValue("createDate") > to
                    || !c.getString("address").contains(province) || !c.getString("address").contains(city)
                    || (keyword != null && !(matches(c, keyword, "cusName", "mainProducts") || first.contains(keyword)))) {
                continue;
            }
            found.add(c);
        }
        String sortKey = "2".equals(r.param("orderType")) ? "lastUpdateDate" : "createDate";
        found.sort(Comparator.comparingLong((JSONObject c) -> c.getLongValue(sortKey)).thenComparingInt(c -> c.getIntValue("id")).reversed());
        int size = Math.max(1, intParam(r, "pageSize", 10));
        int page = Math.max(1, intParam(r, "page", 1));
        if (keyword != null) {
            size = Math.max(1, found.size());
        }
        JSONArray rows = new JSONArray();
        for (JSONObject c : found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size))) {
            JSONObject row = project(c, "id", "cusName", "cusLevel", "address", "areaName", "mainProducts", "cusStatus");
            List<JSONObject> men = list(c, "linkmanList");
            row.put("linkNameStr", men.isEmpty() ? "" : text(men.get(0).get("name")));
            row.put("positionStr", men.isEmpty() ? "" : text(men.get(0).get("position")));
            rows.add(row);
        }
        JSONObject answer = ok();
        answer.put("list", rows);
        return answer;
    }

    /** addCus.action and updateCus.action share the fields; source stays as created. */
    private void customerFields(JSONObject c, Map<String, String> p, Account a) {
        for (String k : new String[]{"cusName", "cusLevel", "mainProducts", "fax", "postcode", "comment", "companySize",
                "businessScope", "webSite"}) {
            if (p.containsKey(k)) {
                c.put(k, text(p.get(k)));
            }
        }
        if (p.containsKey("areaId")) {
            c.put("areaId", p.get("areaId"));
            c.put("areaName", industry(p.get("areaId")));
        }
        if (p.containsKey("registerDate")) {
            c.put("registerDate", millis(p.get("registerDate")));
        }
        if (p.containsKey("address")) {
            c.put("address", text(p.get("address")));
        } else if (p.containsKey("provinceName") || p.containsKey("cityName")) {
            c.put("address", text(p.get("provinceName")) + text(p.get("cityName")));
        }
        c.put("lastUpdateDate", System.currentTimeMillis());
        c.put("upadateUserName", name(a));
    }

    private Object addCustomer(Request r) {
        Account a = signedIn(r);
        JSONObject c = newCustomer(a, System.currentTimeMillis());
        c.put("source", "1");
        customerFields(c, r.params(), a);
        customers(a).add(c);
        return ok();
    }

    private Object updateCustomer(Request r) {
        Account a = signedIn(r);
        customerFields(customer(a, r.param("id")), r.params(), a);
        return ok();
    }

    private Object customerDetail(Request r) {
        JSONObject c = customer(signedIn(r), r.param("cusId"));
        JSONObject out = project(c, CUSTOMER_TEXT);
        out.put("id", c.getIntValue("id"));
        for (String k : new String[]{"registerDate", "createDate", "lastUpdateDate"}) {
            out.put(k, c.getLongValue(k));
        }
        JSONObject answer = ok();
        answer.put("customer", out);
        answer.put("linkmanList", list(c, "linkmanList"));
        answer.put("recordList", records(c));
        return answer;
    }

    private Object deal(Request r) {
        Account a = signedIn(r);
        for (String id : text(r.param("cusIds")).split(",")) {
            JSONObject c = customer(a, id);
            c.put("cusStatus", "3");
            c.put("lastUpdateDate", System.currentTimeMillis());
        }
        return ok();
    }

    private Object giveUp(Request r) {
        Account a = signedIn(r);
        for (String id : text(r.param("cusIds")).split(",")) {
            JSONObject c = customer(a, id);
            c.put("cusStatus", "2");
            c.put("giveupReason", text(r.param("giveupReason")));
            c.put("lastUpdateDate", System.currentTimeMillis());
        }
        return ok();
    }

    /** addlink.action (cusId, key) adds a contact; editlink.action (id, iskey) changes one. */
    private Object saveLinkman(Request r) {
        Account a = signedIn(r);
        Map<String, String> p = r.params();
        JSONObject man = null;
        JSONObject owner = null;
        if (r.path.endsWith("addlink.action")) {
            owner = customer(a, p.get("cusId"));
            man = newLinkman(owner);
            man.put("source", "1");
            if (p.containsKey("key")) {
                man.put("iskey", p.get("key"));
            }
        } else {
            for (JSONObject c : customers(a)) {
                for (JSONObject m : list(c, "linkmanList")) {
                    if (text(m.get("id")).equals(p.get("id"))) {
                        man = m;
                        owner = c;
                    }
                }
            }
            if (man == null) {
                throw new IllegalArgumentException("no contact " + p.get("id"));
            }
            if (p.containsKey("iskey")) {
                man.put("iskey", p.get("iskey"));
            }
        }
        for (String k : new String[]{"name", "position", "mobile", "telephone", "wxNum", "sex", "deptname", "email", "comment"}) {
            if (p.containsKey(k)) {
                man.put(k, text(p.get(k)));
            }
        }
        if (p.containsKey("birthday")) {
            man.put("birthdayStr", p.get("birthday"));
        }
        owner.put("lastUpdateDate", System.currentTimeMillis());
        return ok();
    }
}
