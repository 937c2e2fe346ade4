/*
 * Stand-in for the app's real backend (NetModule's host), which can't be had here: an in-memory HTTP server on
 * 127.0.0.1 (JDK httpserver + Gson) serving the endpoints of cn.ym.wisdom.data.api in the envelope the app reads,
 * {sysTime, code, msg, exMsg, data}: 0 success, -1 refused (msg says why), -2 token missing or unknown. It keeps state
 * across calls and computes each answer from what was sent. No SMS is sent (lastCode reads the code). Passwords come
 * RSA-encrypted with the real server's key, so they are opaque: register/reset store them, and a password login is
 * accepted for an account that has one (it can't be checked). What only operators do (createOrg, addCategory,
 * approveTopic, rejectTopic, nextStep, chooseBid, creditAmount, creditPending) are methods here, not endpoints.
 * Uploads are served back under files/, placeholder pictures under img/, the app's web pages under h5/.
 * Use: new StubServer().start(0) returns "http://127.0.0.1:PORT/"; the app takes -Dym.host=<host()> (no slash).
 * Command line: java -cp gson.jar:CLASSES stubs.StubServer [port]
 */
package stubs;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.*;
import java.math.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.*;
import java.time.format.*;
import java.util.*;
import java.util.function.*;
import java.util.stream.Collectors;

import static stubs.Model.*;

public class StubServer {

    // Settings the `open` answer and a few others are computed from; a test or the start may change them.
    public int adUrlType = 3, adSecond = 3;
    public String adUrl = "", adJumpType = "", adJumpTarget = "";
    public String latestVersion = "1.0.2.2", versionDescribe = "";
    public boolean forceUpdate = false, showAmount = true;
    public String ideaAward = "1.00", contactInfo = "", mainColor1 = "#FF7A45", mainColor2 = "#FFC069";
    /** When true (the command line), each SMS code made is printed. */
    public boolean printCodes = false;

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final int SHORT = 60;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;
    private String base = "";

    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>(); // mobile -> {code, type, userType}
    private final List<Org> orgs = new ArrayList<>();
    private final List<Category> categories = new ArrayList<>();
    private final List<Topic> topics = new ArrayList<>();
    private final Map<Integer, Idea> ideas = new HashMap<>();
    private final Map<Integer, Bid> bids = new HashMap<>();
    private final List<Attention> attentions = new ArrayList<>();
    private final Map<String, Set<String>> praises = new HashMap<>(); // "type|ref" -> user openIds
    private final List<Feedback> feedbacks = new ArrayList<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private int seq = 1000;

    // The request being served (requests are served one at a time).
    private String method;
    private String[] seg, args;
    private Map<String, String> query;
    private JsonObject json;
    private Account user;

    public static void main(String[] a) throws IOException {
        StubServer s = new StubServer();
        s.printCodes = true;
        System.out.println("stand-in backend: " + s.start(a.length > 0 ? Integer.parseInt(a[0]) : 0));
    }

    /** Starts on 127.0.0.1:port (0 = any free port) and returns the base URL "http://127.0.0.1:PORT/". */
    public synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return base;
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    /** The base without its trailing slash, the form the app's host setting (ym.host) takes. */
    public String host() {
        return base.substring(0, base.length() - 1);
    }

    // --- operators (no HTTP endpoint)

    /** Creates an org with its admin account (org login, type 2; the admin logs in by SMS code or resets a password). */
    public synchronized String createOrg(String name, String adminMobile, String adminName) {
        Org o = new Org();
        o.openId = "O" + (++seq);
        o.name = name;
        o.sno = "ORG" + seq;
        o.logo = base + "img/" + o.openId + ".png";
        orgs.add(o);
        Account a = newAccount(adminMobile, 2, adminName);
        a.org = o;
        a.orgTitle = "admin";
        return o.openId;
    }

    public synchronized int addCategory(String name) {
        Category c = new Category();
        c.id = categories.size() + 1;
        c.name = name;
        c.icon = base + "img/category" + c.id + ".png";
        categories.add(c);
        return c.id;
    }

    /** Review passed: the topic goes public in its category with its reward (deposit paid, agreement signed). */
    public synchronized void approveTopic(String openId, int categoryId, String rewardAmount) {
        Topic t = operatorTopic(openId, REVIEW);
        t.category = categories.stream().filter(c -> c.id == categoryId).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no category " + categoryId));
        t.rewardAmount = money(new BigDecimal(rewardAmount));
        t.checkTime = now();
        stage(t, IDEA_FIRST);
    }

    public synchronized void rejectTopic(String openId, String reason) {
        Topic t = operatorTopic(openId, REVIEW);
        t.rejectReason = reason;
        t.checkTime = now();
        stage(t, REJECTED);
    }

    /**
     * Moves a topic to its next step: idea collection -> refinement -> the org's choice; after the org chose an idea
     * the execution plan is published (text = the plan) and bidding opens; execution -> done (text = the result).
     * Review, the org's choice and the winning bid have their own calls.
     */
    public synchronized void nextStep(String openId, String text) {
        Topic t = topicOf(openId);
        switch (t.stage) {
            case IDEA_FIRST, IDEA -> stage(t, t.stage + 1);
            case PLAN -> {
                t.execPlan = text;
                stage(t, BID);
            }
            case EXEC -> {
                t.result = text;
                stage(t, DONE);
            }
            default -> throw new IllegalStateException(openId + " is at " + STAGE_CODES[t.stage]);
        }
    }

    /** Bidding ends: the bid of the user with this mobile wins, and execution starts. */
    public synchronized void chooseBid(String openId, String bidderMobile) {
        Topic t = operatorTopic(openId, BID);
        t.winner = t.bids.stream().filter(b -> b.user.mobile.equals(bidderMobile)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no bid of " + bidderMobile));
        stage(t, EXEC);
    }

    /** Credits an amount to a personal user (a credited record, ready to withdraw); returns the record id. */
    public synchronized String creditAmount(String mobile, String amount, String title) {
        return record(accountOf(mobile, 1), new BigDecimal(amount), "reward", "平台奖励", "", title, "1").id;
    }

    /** Pays the user's pending records (idea awards): they become credited. Returns how many. */
    public synchronized int creditPending(String mobile) {
        int n = 0;
        for (AmountRecord r : accountOf(mobile, 1).records) {
            if (r.status.equals("0")) {
                r.status = "1";
                n++;
            }
        }
        return n;
    }

    // --- read accessors

    /** The last SMS code made for this mobile (null if none is pending). */
    public synchronized String lastCode(String mobile) {
        String[] c = codes.get(mobile);
        return c == null ? null : c[0];
    }

    /** The account of this mobile and user type (1 personal, 2 org), or null. */
    public synchronized Account account(String mobile, int type) {
        return accounts.stream().filter(a -> a.mobile.equals(mobile) && a.type == type).findFirst().orElse(null);
    }

    /** The newest topic with this title, or null. */
    public synchronized Topic topicByTitle(String title) {
        for (int i = topics.size() - 1; i >= 0; i--) if (topics.get(i).title.equals(title)) return topics.get(i);
        return null;
    }

    public synchronized Feedback lastFeedback() {
        return feedbacks.isEmpty() ? null : feedbacks.get(feedbacks.size() - 1);
    }

    /** The bytes uploaded under this URL, or null. */
    public synchronized byte[] file(String url) {
        StoredFile f = files.get(url.substring(url.lastIndexOf('/') + 1));
        return f == null ? null : f.bytes;
    }

    // --- HTTP

    private static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static Refused refuse(String msg) {
        return new Refused(-1, msg);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes(), out;
        String path = ex.getRequestURI().getRawPath().substring(1), type = "application/json; charset=utf-8";
        int status = 200;
        try {
            if (ex.getRequestMethod().equals("GET") && path.matches("(files|img|h5)/.*")) {
                StoredFile f = resource(path);
                status = f == null ? 404 : 200;
                out = f == null ? new byte[0] : f.bytes;
                type = f == null ? type : f.contentType;
            } else {
                out = envelope(0, "", serve(ex, path, body));
            }
        } catch (Refused r) {
            out = envelope(r.code, r.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = envelope(-3, "服务器错误：" + e, null);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private byte[] envelope(int code, String msg, Object data) {
        Map<String, Object> m = m("sysTime", now(), "code", code, "msg", msg, "exMsg", "", "data", data);
        return gson.toJson(m).getBytes(StandardCharsets.UTF_8);
    }

    private Object serve(HttpExchange ex, String path, byte[] body) {
        method = ex.getRequestMethod();
        seg = path.split("/", -1);
        for (int i = 0; i < seg.length; i++) seg[i] = URLDecoder.decode(seg[i], StandardCharsets.UTF_8);
        query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) query.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        String contentType = Objects.toString(ex.getRequestHeaders().getFirst("Content-Type"), "");
        json = new JsonObject();
        if (body.length > 0 && contentType.contains("json")) {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) json = e.getAsJsonObject();
        }
        if (at("GET", "open")) return open(ex.getRequestHeaders().getFirst("v"));
        if (at("POST", "sms/send")) return sendSms();
        if (at("POST", "login")) return login();
        if (at("POST", "register/appUser")) return register();
        if (at("POST", "register/reSetPwd")) return resetPassword();

        user = tokens.get(Objects.toString(ex.getRequestHeaders().getFirst("Authorization"), ""));
        if (user == null) throw new Refused(-2, "登录已失效，请重新登录");
        List<String> s = Arrays.asList(seg);
        if (s.contains("pu") && user.type != 1 || s.contains("ou") && user.type != 2) throw refuse("无权访问");

        if (at("POST", "auth/upload")) return upload(contentType, body);
        if (at("POST", "app/feedback")) return feedback();
        // home
        if (at("GET", "home"))
            return m("banners", approved(t -> t.stage < DONE).stream().limit(5).map(this::banner).toList());
        if (at("GET", "pu/myTaskTopicList")) return page(approved(this::takesPart), this::task).get("records");
        if (at("GET", "home/casePage")) return page(approved(t -> t.stage == DONE), this::caseOf);
        if (at("GET", "taskTopicSquare")) return page(approved(t -> t.stage < DONE), this::task);
        if (at("GET", "home/caseSucDetail/*")) return caseDetail(visible(args[0]));
        if (at("GET", "orgHome") && user.org != null) return orgHome();
        if (at("GET", "home/pu/attention")) return page(attentionsOf(user), this::attention);
        if (at("PUT", "home/pu/attentionCancel/*")) return cancelAttention();
        // topics
        if (at("PUT", "home/pu/attention/*")) return toggleAttention(visible(args[0]));
        if (at("POST", "app/praise/praise")) return praise();
        if (at("GET", "app/topic/categorizeList"))
            return categories.stream().map(c -> m("id", c.id, "name", c.name, "icon", c.icon, "miniIcon", c.icon)).toList();
        if (at("GET", "app/topic/home")) return approved(t -> true).stream().map(this::homeTopic).toList();
        if (at("GET", "app/topic/list/search")) return search(q("searchTxt"));
        if (at("GET", "app/topic/list/*"))
            return approved(t -> args[0].isEmpty() || t.category != null && args[0].equals("" + t.category.id))
                    .stream().map(this::simpleTopic).toList();
        if (at("GET", "app/topic/detail/*")) return detail(visible(args[0]));
        if (at("GET", "ou/topic/*")) return draft(own(args[0]));
        if (at("GET", "app/topic/detail/execPlan/*")) return execPlan(visible(args[0]));
        if (at("GET", "app/topic/detail/idea/*")) return ideaPage(visible(args[0]));
        if (at("GET", "app/topic/detail/bid/*")) return page(newest(visible(args[0]).bids), this::bid);
        if (at("GET", "app/topic/detail/ideaFirstList/*")) return firstIdeas(visible(args[0])).stream()
                .map(i -> m("id", i.id, "context", i.context, "name", i.user.name, "head", i.user.head,
                        "imgs", i.imgs, "videos", List.of())).toList();
        if (at("GET", "app/topic/detail/ideaTow/*")) return selectedIdea(visible(args[0]));
        if (at("GET", "app/topic/ou/detail/ideaFirstSelectSubList/*"))
            return firstIdeas(own(args[0])).stream().map(i -> idea(i, Integer.MAX_VALUE)).toList();
        if (at("GET", "app/topic/ou/detail/*")) return orgDetail(own(args[0]));
        if (at("GET", "app/topic/detail/mybid/*")) return myBid(visible(args[0]));
        if (at("GET", "app/topic/detail/execHis/*")) return newest(visible(args[0]).execs).stream()
                .map(e -> m("id", e.id, "context", e.context, "created", time(e.created))).toList();
        if (at("POST", "ou/topic")) return saveTopic(null);
        if (at("PUT", "ou/topic")) return saveTopic(own(js("openId")));
        if (at("POST", "app/topic/pu/detail/ideaNew")) return addIdea();
        if (at("POST", "app/topic/pu/detail/bid")) return addBid();
        if (at("POST", "app/topic/pu/detail/execHis")) return addExec();
        if (at("POST", "app/topic/ou/detail/selectIdead/*")) return selectIdea();
        if (at("DELETE", "ou/topic/*")) return deleteTopic(own(args[0]));
        // mine
        if (at("GET", "app/my")) return my();
        if (at("PUT", "app/my/head")) return updateHead();
        if (at("PUT", "app/my")) return updateInfo();
        if (at("GET", "app/my/amountHis")) return page(newest(user.records).stream()
                .filter(r -> q("status").isEmpty() || r.status.equals(q("status")))
                .filter(r -> time(r.created).startsWith(q("month"))).toList(), this::amountRecord);
        if (at("GET", "app/my/amountHisTotle")) return money(sum(user.records, r -> true));
        if (at("GET", "app/my/amountHis/detail/*")) return amountRecord(user.records.stream()
                .filter(r -> r.id.equals(args[0])).findFirst().orElseThrow(() -> refuse("记录不存在")));
        if (at("GET", "app/my/amountWithdrawalHis")) return page(newest(user.withdrawals).stream()
                .filter(w -> time(w.created).startsWith(q("month"))).toList(), this::withdrawal);
        if (at("GET", "app/my/withdrawaTotle"))
            return money(user.withdrawals.stream().map(w -> w.amount).reduce(BigDecimal.ZERO, BigDecimal::add));
        if (at("GET", "app/my/amountWithdrawalHis/detail/*")) return withdrawalDetail();
        if (at("POST", "app/my/pu/amountWithdrawalHis")) return withdraw();
        if (at("GET", "app/my/pu/myAchievement")) return achievement();
        if (at("GET", "app/my/ou/staff")) return staff();
        if (at("POST", "app/my/ou/staff")) return addStaff();
        if (at("DELETE", "app/my/ou/staff/*")) return removeStaff();
        if (at("POST", "app/my/myCloseAccount")) return closeAccount();
        throw refuse("接口不存在：" + method + " " + path);
    }

    /** Matches the request against "path/with/*" (each * one segment, kept in args). */
    private boolean at(String m, String pattern) {
        String[] p = pattern.split("/", -1);
        if (!m.equals(method) || p.length != seg.length) return false;
        List<String> a = new ArrayList<>();
        for (int i = 0; i < p.length; i++) {
            if (p[i].equals("*")) a.add(seg[i]);
            else if (!p[i].equals(seg[i])) return false;
        }
        args = a.toArray(new String[0]);
        return true;
    }

    private String q(String name) {
        return query.getOrDefault(name, "");
    }

    private int qi(String name, int def) {
        try {
            return Integer.parseInt(q(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private String js(String name) {
        JsonElement e = json.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private int ji(String name) {
        JsonElement e = json.get(name);
        return e == null || e.isJsonNull() ? -1 : e.getAsInt();
    }

    private List<String> jl(String name) {
        List<String> l = new ArrayList<>();
        JsonElement e = json.get(name);
        if (e != null && e.isJsonArray()) for (JsonElement x : (JsonArray) e) {
            if (!x.isJsonNull() && !x.getAsString().isBlank()) l.add(x.getAsString());
        }
        return l;
    }

    // --- app, account

    private Object open(String appVersion) {
        boolean update = compareVersions(latestVersion, Objects.toString(appVersion, "")) > 0;
        return m("userAgreement", base + "h5/userAgreement", "privacyAgreement", base + "h5/privacyAgreement",
                "ad", m("urlType", adUrlType, "second", adSecond, "url", adUrl,
                        "jump", m("type", adJumpType, "target", adJumpTarget)),
                "appV", m("hasUpdate", update, "forceUpdate", update && forceUpdate, "describe", versionDescribe,
                        "latestVersion", latestVersion, "downloadUrl", base + "h5/download"),
                "showAmout", showAmount);
    }

    private Object sendSms() {
        String mobile = mobile(js("mobile")), type = js("type");
        int userType = ji("userType");
        if (userType != 1 && userType != 2) throw refuse("用户类型错误");
        Account a = account(mobile, userType);
        switch (type) {
            case "REGISTER" -> {
                if (userType != 1) throw refuse("仅个人用户可注册");
                if (a != null) throw refuse("该手机号已注册");
            }
            case "LOGIN", "RESETPASSWORD" -> {
                if (a == null) throw refuse("该手机号未注册");
            }
            default -> throw refuse("短信类型错误");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(mobile, new String[]{code, type, "" + userType});
        if (printCodes) System.out.println("SMS " + type + " code for " + mobile + ": " + code);
        return "验证码已发送";
    }

    /** Checks and uses up the SMS code; returns the user type it was sent for. */
    private int useCode(String mobile, String type, String rand) {
        String[] c = codes.get(mobile);
        if (c == null || !c[1].equals(type) || !c[0].equals(rand)) throw refuse("验证码错误");
        codes.remove(mobile);
        return Integer.parseInt(c[2]);
    }

    private Object login() {
        String mobile = js("username"), rand = js("rand");
        int userType = ji("userType");
        Account a = account(mobile, userType);
        if (!rand.isEmpty()) {
            if (a == null) throw refuse("该手机号未注册");
            if (useCode(mobile, "LOGIN", rand) != userType) throw refuse("验证码错误");
        } else if (js("password").isEmpty()) {
            throw refuse("请输入密码");
        } else if (a == null || a.password.isEmpty()) {
            throw refuse("手机号或密码错误");
        }
        return session(a);
    }

    private Object register() {
        String mobile = mobile(js("mobile")), pwd = js("password");
        if (account(mobile, 1) != null) throw refuse("该手机号已注册");
        if (pwd.isEmpty()) throw refuse("请输入密码");
        useCode(mobile, "REGISTER", js("rand"));
        Account a = newAccount(mobile, 1, "用户" + mobile.substring(mobile.length() - 4));
        a.password = pwd;
        return session(a);
    }

    private Object resetPassword() {
        String mobile = js("mobile"), pwd = js("pwd");
        if (pwd.isEmpty()) throw refuse("请输入新密码");
        Account a = account(mobile, useCode(mobile, "RESETPASSWORD", js("rand")));
        if (a == null) throw refuse("该手机号未注册");
        a.password = pwd;
        return "密码已重置";
    }

    private Object session(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a);
        return m("token", token, "mobile", a.mobile);
    }

    private Account newAccount(String mobile, int type, String name) {
        if (account(mobile(mobile), type) != null) throw refuse("该手机号已存在");
        Account a = new Account();
        a.openId = "U" + (++seq);
        a.mobile = mobile;
        a.type = type;
        a.name = name;
        a.head = base + "img/" + a.openId + ".png";
        accounts.add(a);
        return a;
    }

    private Object upload(String contentType, byte[] body) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + contentType.replaceAll(".*boundary=\"?([^\";]*).*", "$1");
        for (int at = all.indexOf(delim); at >= 0; ) {
            int headEnd = all.indexOf("\r\n\r\n", at), end = all.indexOf("\r\n" + delim, at + delim.length());
            if (headEnd < 0 || end < 0) break;
            String head = new String(body, at, headEnd - at, StandardCharsets.UTF_8);
            if (head.matches("(?is).*\\bname=\"file\".*")) {
                String name = head.replaceAll("(?is).*filename=\"([^\"]*)\".*|.*", "$1");
                String id = "F" + (++seq) + (name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase() : "");
                String type = URLConnection.guessContentTypeFromName(id);
                files.put(id, new StoredFile(Arrays.copyOfRange(body, headEnd + 4, end),
                        type == null ? "application/octet-stream" : type));
                return base + "files/" + id;
            }
            at = end + 2;
        }
        throw refuse("请选择文件");
    }

    private Object feedback() {
        if (js("msg").isBlank()) throw refuse("请填写反馈内容");
        Feedback f = new Feedback();
        f.user = user;
        f.msg = js("msg");
        f.imgs = jl("imgList");
        f.created = now();
        feedbacks.add(f);
        return "提交成功，感谢您的反馈";
    }

    // --- home, lists

    private Map<String, Object> banner(Topic t) {
        return m("cover", cover(t), "headList", heads(t), "introduction", t.introduction,
                "num", "" + participants(t).size(), "refOpenId", t.openId, "rewardAmount", t.rewardAmount,
                "showEndTime", "", "step", STAGE_CODES[t.stage], "stepName", STAGE_NAMES[t.stage], "title", t.title,
                "type", "topic");
    }

    private Map<String, Object> task(Topic t) {
        int status = t.stage == DONE ? 2 : t.stage == EXEC ? 1 : takesPart(t) ? 0 : -1;
        return m("cover", cover(t), "num", "" + participants(t).size(), "openId", t.openId, "title", t.title,
                "subTitle", t.introduction, "status", status);
    }

    private Map<String, Object> caseOf(Topic t) {
        return m("cover", cover(t), "introduction", t.introduction, "openId", t.openId,
                "rewardAmount", t.rewardAmount, "showTime", time(t.stageTime[DONE]), "title", t.title, "amount", t.caseAmount);
    }

    private Object caseDetail(Topic t) {
        if (t.stage != DONE) throw refuse("案例不存在");
        return m("title", t.title, "content", t.result, "amount", t.caseAmount, "rewardAmount", t.rewardAmount,
                "showTime", time(t.stageTime[DONE]), "h5Url", base + "h5/case/" + t.openId);
    }

    private Object orgHome() {
        List<Topic> own = newest(topics).stream().filter(t -> t.org == user.org).toList();
        return m("orgLogo", user.org.logo, "orgName", user.org.name,
                "amount", money(sum(own, t -> t.approved())), "rewardAmount", money(sum(own, t -> t.stage == DONE)),
                "msgNum", 0, "orgLevel", user.org.level, "topicNum", own.size(),
                "topicList", own.stream().map(t -> m("cover", cover(t), "created", time(t.created),
                        "introduction", t.introduction, "num", "" + participants(t).size(), "openId", t.openId,
                        "rewardAmount", t.rewardAmount, "step", STAGE_CODES[t.stage], "stepName", STAGE_NAMES[t.stage],
                        "stepColor", STAGE_COLORS[t.stage], "title", t.title, "headList", heads(t))).toList());
    }

    private Map<String, Object> homeTopic(Topic t) {
        return m("cover", cover(t), "openId", t.openId, "rewardAmount", t.rewardAmount,
                "step", STAGE_CODES[t.stage], "stepName", STAGE_NAMES[t.stage], "title", t.title);
    }

    private Map<String, Object> simpleTopic(Topic t) {
        return m("status", t.stage == DONE ? 1 : 0, "cover", cover(t), "created", time(t.created),
                "icon", t.category == null ? "" : t.category.icon, "title", t.title, "openId", t.openId);
    }

    private Object search(String text) {
        return approved(t -> t.title.contains(text) || t.introduction.contains(text)).stream()
                .map(this::simpleTopic).toList();
    }

    private List<Attention> attentionsOf(Account a) {
        return newest(attentions).stream().filter(x -> x.user == a).toList();
    }

    private Map<String, Object> attention(Attention a) {
        return m("cover", cover(a.topic), "created", time(a.created), "id", a.id, "refOpenId", a.topic.openId,
                "title", a.topic.title, "type", "topic");
    }

    private Object cancelAttention() {
        Attention a = attentionsOf(user).stream().filter(x -> ("" + x.id).equals(args[0])).findFirst()
                .orElseThrow(() -> refuse("未关注该需求"));
        attentions.remove(a);
        return "已取消关注";
    }

    private Object toggleAttention(Topic t) {
        Attention a = attentionsOf(user).stream().filter(x -> x.topic == t).findFirst().orElse(null);
        if (a != null) {
            attentions.remove(a);
            return 0;
        }
        a = new Attention();
        a.id = ++seq;
        a.user = user;
        a.topic = t;
        a.created = now();
        attentions.add(a);
        return 1;
    }

    private Object praise() {
        String type = js("type"), ref = js("refOpenId");
        boolean exists = switch (type) {
            case "topic" -> topics.stream().anyMatch(t -> t.openId.equals(ref) && t.approved());
            case "idea" -> ideas.containsKey(intOr(ref));
            case "bid" -> bids.containsKey(intOr(ref));
            default -> false;
        };
        if (!exists) throw refuse("点赞对象不存在");
        Set<String> users = praises.computeIfAbsent(type + "|" + ref, k -> new HashSet<>());
        if (users.remove(user.openId)) return 0;
        users.add(user.openId);
        return 1;
    }

    // --- topic detail (personal and org)

    private Object detail(Topic t) {
        Attention att = attentionsOf(user).stream().filter(x -> x.topic == t).findFirst().orElse(null);
        int stepNum = t.stage >= EXEC ? 5 : t.stage == BID ? 4 : 2;
        int tabNum = t.stage >= EXEC ? 4 : t.stage == BID ? 3 : 2;
        Map<String, Object> but = switch (t.stage) {
            case IDEA_FIRST -> m("butCode", "idea_first", "butName", "提交想法");
            case IDEA -> m("butCode", "idea", "butName", "细化想法");
            case CHOOSE -> m("butCode", "choose", "butName", "方案评选中");
            case PLAN -> m("butCode", "plan", "butName", "方案制定中");
            case BID -> bidOf(t, user) == null ? m("butCode", "bid", "butName", "我要投标")
                    : m("butCode", "bidEdit", "butName", "修改投标");
            case EXEC -> t.winner != null && t.winner.user == user ? m("butCode", "execHis", "butName", "执行跟进")
                    : m("butCode", "exec", "butName", "执行中");
            default -> null;
        };
        return m("attentionBut", user.type == 1 ? (att == null ? 0 : 1) : -1,
                "shortContext", shortText(t.context), "context", t.context,
                "showMoreContext", t.context.length() > SHORT ? 1 : 0, "cover", cover(t), "created", time(t.created),
                "hasTime", STAGE_NAMES[t.stage], "introduction", t.introduction, "openId", t.openId,
                "result", t.result, "rewardAmount", t.rewardAmount, "step", STAGE_CODES[t.stage],
                "stepName", STAGE_NAMES[t.stage], "stepNum", stepNum, "tabNum", tabNum, "title", t.title,
                "imgs", t.imgs, "videos", List.of(), "but", but, "mainColor1", mainColor1, "mainColor2", mainColor2);
    }

    private Object orgDetail(Topic t) {
        int s = t.stage;
        String contract = t.approved() ? base + "h5/agreement/" + t.openId : "";
        List<Object> steps = List.of(
                step("提交需求", t.submitTime > 0 ? t.submitTime : t.created, s == DRAFT ? 1 : s == REJECTED ? 2 : -1),
                step("平台审核", t.checkTime, t.approved() ? 3 : -1),
                step("想法征集", t.stageTime[IDEA_FIRST], -1),
                step("选择方案", t.stageTime[CHOOSE], s == CHOOSE ? 4 : s > CHOOSE ? 5 : -1),
                step("执行方案", t.stageTime[BID], s >= BID ? 6 : -1),
                step("项目完结", t.stageTime[DONE], -1));
        return m("openId", t.openId, "title", t.title, "introduction", t.introduction, "context", t.context,
                "shortContext", shortText(t.context), "showMoreContext", t.context.length() > SHORT ? 1 : 0,
                "cover", cover(t), "submitTime", time(t.submitTime), "checkTime", time(t.checkTime),
                "depositStatus", t.approved() ? 1 : -1, "depositAmount", t.rewardAmount,
                "agreementStatus", t.approved() ? 1 : -1, "agreementFileUrl", contract, "agreementFileImgUrl", contract,
                "orgTopicStepDtoList", steps, "amount", t.rewardAmount, "result", t.result, "imgs", t.imgs,
                "videos", List.of());
    }

    private Map<String, Object> step(String title, long time, int button) {
        return m("title", title, "date", time(time), "status", time > 0, "button", button);
    }

    private Object draft(Topic t) {
        boolean edit = t.stage == DRAFT || t.stage == REJECTED;
        List<Object> imgs = new ArrayList<>();
        for (int i = 0; i < t.imgs.size(); i++) imgs.add(m("id", i + 1, "fileUrl", t.imgs.get(i)));
        return m("openId", t.openId, "title", t.title, "introduction", t.introduction, "context", t.context,
                "step", STAGE_CODES[t.stage], "rejectReason", t.rejectReason, "showDelBut", edit,
                "showSaveBut", edit, "showSubmitBut", edit, "imgs", imgs);
    }

    private Object execPlan(Topic t) {
        if (t.execPlan.isEmpty()) throw refuse("执行方案尚未发布");
        return m("context", t.execPlan, "shortContext", shortText(t.execPlan),
                "showMoreContext", t.execPlan.length() > SHORT ? 1 : 0);
    }

    private List<Idea> firstIdeas(Topic t) {
        return newest(t.ideas).stream().filter(i -> i.parentId == 0).toList();
    }

    private Object ideaPage(Topic t) {
        int subs = qi("subListSize", 3);
        return page(firstIdeas(t), i -> idea(i, subs));
    }

    private Map<String, Object> idea(Idea i, int subLimit) {
        List<Idea> subs = i.topic.ideas.stream().filter(x -> x.parentId == i.id).toList();
        Set<String> praised = praises.getOrDefault("idea|" + i.id, Set.of());
        return m("id", i.id, "amount", i.award, "name", i.user.name, "head", i.user.head, "userOpenId", i.user.openId,
                "sex", i.user.sex, "selected", i.selected, "praised", praised.contains(user.openId),
                "praiseNum", praised.size(), "context", i.context, "created", time(i.created), "imgs", i.imgs,
                "videos", List.of(), "subList", subs.stream().limit(subLimit).map(x -> idea(x, 0)).toList(),
                "subSize", subs.size());
    }

    private Object selectedIdea(Topic t) {
        if (t.selectedIdea == null) throw refuse("尚未选择方案");
        return idea(t.selectedIdea, Integer.MAX_VALUE);
    }

    private Map<String, Object> bid(Bid b) {
        return m("id", b.id, "name", b.user.name, "head", b.user.head, "userOpenId", b.user.openId, "sex", b.user.sex,
                "selected", b.topic.winner == b, "myself", b.user == user, "context", b.context, "day", "" + b.day,
                "amount", "" + b.amount, "amountNumber", b.amount, "created", time(b.created), "imgs", b.imgs,
                "videos", List.of());
    }

    private Bid bidOf(Topic t, Account a) {
        return t.bids.stream().filter(b -> b.user == a).findFirst().orElse(null);
    }

    private Object myBid(Topic t) {
        Bid b = bidOf(t, user);
        return m("num", t.bids.size(), "my", b == null ? null : bid(b));
    }

    private Object saveTopic(Topic t) {
        int opt = ji("opt");
        if (opt != 0 && opt != 1) throw refuse("操作类型错误");
        if (js("title").isBlank() || js("introduction").isBlank() || js("context").isBlank())
            throw refuse("请填写问题、简介和内容");
        if (t == null) {
            t = new Topic();
            t.openId = "T" + (++seq);
            t.org = user.org;
            t.created = now();
            topics.add(t);
            stage(t, DRAFT);
        } else if (t.stage != DRAFT && t.stage != REJECTED) {
            throw refuse("当前状态不可编辑");
        }
        t.title = js("title");
        t.introduction = js("introduction");
        t.context = js("context");
        t.imgs = jl("imgs");
        if (opt == 1) {
            t.submitTime = now();
            t.checkTime = 0;
            t.rejectReason = "";
            stage(t, REVIEW);
        }
        return t.openId;
    }

    private Object deleteTopic(Topic t) {
        if (t.stage != DRAFT && t.stage != REJECTED) throw refuse("当前状态不可删除");
        topics.remove(t);
        return 1;
    }

    private Object addIdea() {
        Topic t = visible(js("topicOpenId"));
        int parent = Math.max(ji("parentId"), 0);
        if (parent == 0 ? t.stage != IDEA_FIRST : t.stage != IDEA) throw refuse("当前阶段不可提交想法");
        Idea p = ideas.get(parent);
        if (parent != 0 && (p == null || p.topic != t || p.parentId != 0)) throw refuse("请选择要细化的想法");
        if (js("context").isBlank()) throw refuse("请填写想法内容");
        Idea i = new Idea();
        i.id = ++seq;
        i.parentId = parent;
        i.topic = t;
        i.user = user;
        i.context = js("context");
        i.imgs = jl("imgs");
        i.created = now();
        i.award = money(new BigDecimal(ideaAward));
        t.ideas.add(i);
        ideas.put(i.id, i);
        record(user, new BigDecimal(ideaAward), "topic_idea", "想法奖励", t.openId, t.title, "0");
        return m("amount", i.award, "amountStr", "获得" + i.award + "元奖励");
    }

    private Object addBid() {
        Topic t = visible(js("topicOpenId"));
        if (t.stage != BID) throw refuse("当前阶段不可投标");
        int amount = ji("amount"), day = ji("day");
        if (amount < 1 || amount > 999_999_999) throw refuse("投标金额不正确");
        if (day < 1 || day > 999) throw refuse("执行周期不正确");
        if (js("context").isBlank()) throw refuse("请填写补充信息");
        Bid b = bidOf(t, user);
        if (b == null) {
            b = new Bid();
            b.id = ++seq;
            b.topic = t;
            b.user = user;
            t.bids.add(b);
            bids.put(b.id, b);
        }
        b.amount = amount;
        b.day = day;
        b.context = js("context");
        b.imgs = jl("imgs");
        b.created = now();
        return bid(b);
    }

    private Object addExec() {
        Topic t = visible(js("topicOpenId"));
        if (t.stage != EXEC || t.winner == null || t.winner.user != user) throw refuse("仅中标者可提交执行跟进");
        if (js("context").isBlank()) throw refuse("请填写执行内容");
        Exec e = new Exec();
        e.id = ++seq;
        e.user = user;
        e.context = js("context");
        e.created = now();
        t.execs.add(e);
        return m("id", e.id, "context", e.context, "created", time(e.created));
    }

    private Object selectIdea() {
        Idea i = ideas.get(intOr(args[0]));
        if (i == null || i.topic.org != user.org) throw refuse("方案不存在");
        if (i.topic.stage != CHOOSE) throw refuse("当前阶段不可选择方案");
        i.selected = true;
        i.topic.selectedIdea = i;
        stage(i.topic, PLAN);
        return "已选择方案";
    }

    // --- mine

    private Object my() {
        Account u = user;
        String age = "";
        if (!u.birth.isEmpty()) age = "" + Period.between(LocalDate.parse(u.birth), LocalDate.now()).getYears();
        Object org = u.org == null ? null : m("earnestMoney", money(sum(topics, t -> t.org == u.org && t.approved())),
                "level", "" + u.org.level, "logo", u.org.logo, "name", u.org.name, "orgTitle", title(u.orgTitle),
                "sno", u.org.sno, "orgAuthPath", "/h5/orgAuth/" + u.org.openId);
        return m("age", age, "birth", u.birth, "head", u.head, "mobile", u.mobile, "name", u.name,
                "receivedAmount", money(sum(u.records, r -> r.status.equals("1"))),
                "withdrawnAmount", money(sum(u.records, r -> r.status.equals("2"))),
                "totleAmount", money(sum(u.records, r -> true)), "sex", u.sex, "type", u.type, "org", org,
                "contactInfo", contactInfo);
    }

    private Object updateHead() {
        if (js("head").isBlank()) throw refuse("请上传头像");
        user.head = js("head");
        return 1;
    }

    private Object updateInfo() {
        String name = js("name"), birth = js("birth");
        int sex = ji("sex");
        if (name.isBlank() || name.length() > 20) throw refuse("昵称应为1-20个字");
        if (sex < 0 || sex > 2) throw refuse("性别不正确");
        try {
            if (LocalDate.parse(birth).isAfter(LocalDate.now())) throw refuse("生日不正确");
        } catch (DateTimeParseException e) {
            throw refuse("生日不正确");
        }
        user.name = name;
        user.birth = birth;
        user.sex = "" + sex;
        return 1;
    }

    private Map<String, Object> amountRecord(AmountRecord r) {
        return m("amount", money(r.amount), "created", time(r.created), "id", r.id, "sourceRef", r.sourceRef,
                "sourceRefTitle", r.sourceRefTitle, "sourceType", r.sourceType, "sourceTypeName", r.sourceTypeName,
                "status", r.status, "statusName", new String[]{"待到账", "已到账", "已提现"}[Integer.parseInt(r.status)],
                "withdrawalId", r.withdrawalId);
    }

    private AmountRecord record(Account a, BigDecimal amount, String type, String typeName, String ref,
                                String refTitle, String status) {
        AmountRecord r = new AmountRecord();
        r.id = "A" + (++seq);
        r.amount = amount;
        r.sourceType = type;
        r.sourceTypeName = typeName;
        r.sourceRef = ref;
        r.sourceRefTitle = refTitle;
        r.status = status;
        r.created = now();
        a.records.add(r);
        return r;
    }

    private Map<String, Object> withdrawal(Withdrawal w) {
        return m("amount", money(w.amount), "created", time(w.created), "id", w.id, "openId", user.openId,
                "status", "0", "type", w.type, "typeName", w.type.equals("wechat") ? "微信" : "支付宝",
                "userName", user.name);
    }

    private Object withdrawalDetail() {
        Withdrawal w = user.withdrawals.stream().filter(x -> x.id.equals(args[0])).findFirst()
                .orElseThrow(() -> refuse("提现记录不存在"));
        Map<String, Object> m = withdrawal(w);
        m.put("list", w.records.stream().map(this::amountRecord).toList());
        return m;
    }

    private Object withdraw() {
        List<String> ids = jl("ids");
        String type = js("type");
        if (ids.isEmpty()) throw refuse("请选择要提现的收益");
        if (!type.equals("wechat") && !type.equals("alipay")) throw refuse("请选择提现方式");
        Withdrawal w = new Withdrawal();
        for (String id : new LinkedHashSet<>(ids)) {
            w.records.add(user.records.stream().filter(r -> r.id.equals(id) && r.status.equals("1")).findFirst()
                    .orElseThrow(() -> refuse("所选收益不可提现")));
        }
        w.id = "W" + (++seq);
        w.type = type;
        w.created = now();
        w.amount = sum(w.records, r -> true);
        for (AmountRecord r : w.records) {
            r.status = "2";
            r.withdrawalId = w.id;
        }
        user.withdrawals.add(w);
        return "提现申请已提交";
    }

    private Object achievement() {
        long ideaNum = ideas.values().stream().filter(i -> i.user == user).count();
        long selectedIdeas = ideas.values().stream().filter(i -> i.user == user && i.selected).count();
        long bidNum = bids.values().stream().filter(b -> b.user == user).count();
        long won = bids.values().stream().filter(b -> b.user == user && b.topic.winner == b).count();
        List<Object> tops = accounts.stream().filter(a -> a.type == 1 && !a.records.isEmpty())
                .sorted(Comparator.comparing((Account a) -> sum(a.records, r -> true)).reversed()).limit(10)
                .map(a -> (Object) m("amount", money(sum(a.records, r -> true)), "head", a.head, "name", a.name,
                        "userOpenId", a.openId)).toList();
        return m("bidNum", bidNum, "bidSelectedNum", won, "ideaNum", ideaNum, "selectedIdeaNum", selectedIdeas,
                "totalAmount", money(sum(user.records, r -> true)), "tops", tops);
    }

    private List<Object> staff() {
        boolean admin = user.orgTitle.equals("admin");
        return accounts.stream().filter(a -> a.type == 2 && a.org == user.org)
                .map(a -> (Object) m("canEdit", admin && a != user, "mobile", a.mobile, "name", a.name,
                        "openId", a.openId, "orgTitle", title(a.orgTitle), "sex", a.sex)).toList();
    }

    private Object addStaff() {
        if (!user.orgTitle.equals("admin")) throw refuse("仅管理员可添加账号");
        String name = js("name"), title = js("orgTitle");
        int sex = ji("sex");
        if (name.isBlank() || name.length() > 20) throw refuse("姓名应为1-20个字");
        if (!title.equals("admin") && !title.equals("staff")) throw refuse("请选择角色");
        Account a = newAccount(js("mobile"), 2, name);
        a.org = user.org;
        a.orgTitle = title;
        a.sex = sex >= 0 && sex <= 2 ? "" + sex : "0";
        return staff();
    }

    private Object removeStaff() {
        Account a = accounts.stream().filter(x -> x.openId.equals(args[0]) && x.type == 2 && x.org == user.org)
                .findFirst().orElseThrow(() -> refuse("账号不存在"));
        if (!user.orgTitle.equals("admin") || a == user) throw refuse("无权删除该账号");
        remove(a);
        return staff();
    }

    private Object closeAccount() {
        remove(user);
        return 1;
    }

    private void remove(Account a) {
        accounts.remove(a);
        tokens.values().removeIf(x -> x == a);
        attentions.removeIf(x -> x.user == a);
    }

    // --- pages, pictures, files

    private StoredFile resource(String path) {
        String[] p = path.split("/");
        if (p[0].equals("files")) return files.get(p[p.length - 1]);
        if (p[0].equals("img")) return new StoredFile(png(p[p.length - 1]), "image/png");
        String id = p.length > 2 ? p[2] : "";
        Topic t = topics.stream().filter(x -> x.openId.equals(id)).findFirst().orElse(null);
        Org o = orgs.stream().filter(x -> x.openId.equals(id)).findFirst().orElse(null);
        String page = switch (p.length > 1 ? p[1] : "") {
            case "userAgreement" -> "用户服务协议";
            case "privacyAgreement" -> "隐私政策";
            case "download" -> "最新版本 " + latestVersion + "<p>" + versionDescribe;
            case "case" -> t != null && t.stage == DONE ? t.title + "<p>" + t.introduction + "<p>" + t.result : null;
            case "agreement" -> t != null && t.approved() ? "合同：" + t.title + "<p>" + t.org.name + "<p>奖励金额 "
                    + t.rewardAmount + " 元" : null;
            case "orgAuth" -> o != null ? "信息认证：" + o.name + "<p>" + o.sno : null;
            default -> null;
        };
        return page == null ? null : new StoredFile(("<html><meta charset=\"utf-8\"><body><h1>" + page + "</body></html>")
                .getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    /** A 64x64 placeholder picture in one colour taken from its name. */
    private static byte[] png(String name) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x808080 | (name.hashCode() & 0x7F7F7F);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // --- helpers

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** One page of rows: pageNum counts from 0, as the app sends it. */
    private <T> Map<String, Object> page(List<T> all, Function<T, Object> f) {
        int size = Math.max(qi("pageSize", 10), 1), num = Math.max(qi("pageNum", 0), 0);
        int from = (int) Math.min(all.size(), (long) num * size), to = Math.min(all.size(), from + size);
        return m("current", num, "pages", (all.size() + size - 1) / size, "size", size, "total", all.size(),
                "records", all.subList(from, to).stream().map(f).toList());
    }

    private static <T> List<T> newest(List<T> l) {
        List<T> r = new ArrayList<>(l);
        Collections.reverse(r);
        return r;
    }

    /** Approved topics (visible to personal users), newest first. */
    private List<Topic> approved(Predicate<Topic> p) {
        return newest(topics).stream().filter(t -> t.approved() && p.test(t)).collect(Collectors.toList());
    }

    private Topic topicOf(String openId) {
        return topics.stream().filter(t -> t.openId.equals(openId)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no topic " + openId));
    }

    private Topic operatorTopic(String openId, int stage) {
        Topic t = topicOf(openId);
        if (t.stage != stage) throw new IllegalStateException(openId + " is at " + STAGE_CODES[t.stage]);
        return t;
    }

    /** A topic the caller may see: approved, or its own org's. */
    private Topic visible(String openId) {
        return topics.stream().filter(t -> t.openId.equals(openId) && (t.approved() || t.org == user.org))
                .findFirst().orElseThrow(() -> refuse("需求不存在"));
    }

    private Topic own(String openId) {
        return topics.stream().filter(t -> t.openId.equals(openId) && t.org == user.org && user.org != null)
                .findFirst().orElseThrow(() -> refuse("需求不存在"));
    }

    private Account accountOf(String mobile, int type) {
        Account a = account(mobile, type);
        if (a == null) throw new IllegalArgumentException("no account " + mobile + "/" + type);
        return a;
    }

    private void stage(Topic t, int s) {
        t.stage = s;
        t.stageTime[s] = now();
    }

    private boolean takesPart(Topic t) {
        return participants(t).contains(user);
    }

    private List<Account> participants(Topic t) {
        Set<Account> s = new LinkedHashSet<>();
        t.ideas.forEach(i -> s.add(i.user));
        t.bids.forEach(b -> s.add(b.user));
        return new ArrayList<>(s);
    }

    private List<Object> heads(Topic t) {
        return participants(t).stream().limit(5)
                .map(a -> (Object) m("head", a.head, "name", a.name, "openId", a.openId)).toList();
    }

    private static String cover(Topic t) {
        return t.imgs.isEmpty() ? "" : t.imgs.get(0);
    }

    private static String shortText(String s) {
        return s.length() > SHORT ? s.substring(0, SHORT) + "…" : s;
    }

    private static String title(String orgTitle) {
        return orgTitle.equals("admin") ? "管理员" : "普通用户";
    }

    private static String mobile(String mobile) {
        if (!mobile.matches("1\\d{10}")) throw refuse("手机号格式不正确");
        return mobile;
    }

    private static int intOr(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static <T> BigDecimal sum(List<T> l, Predicate<T> p) {
        BigDecimal s = BigDecimal.ZERO;
        for (T x : l) {
            if (!p.test(x)) continue;
            if (x instanceof AmountRecord r) s = s.add(r.amount);
            else if (x instanceof Topic t && !t.rewardAmount.isEmpty()) s = s.add(new BigDecimal(t.rewardAmount));
        }
        return s;
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static String time(long millis) {
        return millis <= 0 ? "" : TIME.format(Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()));
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? intOr(x[i]) : 0, i < y.length ? intOr(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }
}
