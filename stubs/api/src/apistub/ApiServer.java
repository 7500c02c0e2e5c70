/*
 * Stand-in for the app's HTTP API (constants/ApiUrls.java: http://203.0.113.10/app/v1/...), which is
 * not available. A small HTTP server on 127.0.0.1 that serves the 18 endpoints from the data set in
 * data.json (same package), answering in the envelope BaseRequest parses:
 * {"status":1,"info":"ok","data":{...}}; status 0 with a message for errors (missing or bad
 * parameter, unknown id). Parameters come from the query string or a POST form body (urlencoded or
 * multipart). Likes, replies, nicknames, device ids and read marks are kept in memory per server.
 * Image URLs point at the server itself (Host header): GET /img/<name>.png gives a solid-colour PNG
 * (160x120, or WxH when the name ends in _WxH). Times are milliseconds since the epoch. A devid is a
 * user id: devices get 1001 and up, the data set's commenters are 1-6. A deleted or unknown article
 * answers status 0 with data {layoutType, viewCount: 1} (what FeedDetailFragment checks); an unknown
 * home answers status 0 with an empty summary and charge, which NHDetailBean.toEntity dereferences.
 *
 * Start: ApiServer.start(port) (idempotent per port; 0 picks a free port), stop(), getBaseUrl();
 * or `java -cp <classes>:gson.jar apistub.ApiServer <port>`.
 *
 * Response beans MISSING from the app, with the JSON fields this server sends (names follow the
 * getters the callers use; what a field means is given where the getter name does not say it):
 *
 * com.ralnolor.home.feed.model.bean
 *   FeedChannelItemBean (element of FeedChannelBean.cats): id int, name String
 *   FeedItemBean (element of FeedsBean.article): feedId long (article id), key String (headline),
 *       time long, count int (comments), images List<String> (URLs), tags List<String>
 *   HotTopicItemBean (element of FeedsBean.hot): size long (article id), url String (topic title),
 *       title String (subtitle), cover String (URL)
 *   FeedDetailBean: layoutType long (article id), subtitle String (headline), title String (channel
 *       name), publishTime long, readCount int, shareCount int (comments), commentCount int (likes),
 *       likeCount int (1 = liked by devid), viewCount int (1 = deleted or unknown article),
 *       summary String (share URL), contents List<part>;
 *       part = {type String "txt"|"pic"|"mix", imageUrl String (HTML text, absent for "pic"),
 *       videoUrl String (picture URL, absent for "txt"), author {name String (picture URL),
 *       width int, height int} (absent for "txt")}
 *   FeedCommentsResponseBean: pageIndex int (total comments), commentList List<CommentBean> (hot,
 *       page 1 only), relatedList List<CommentBean> (latest first, the requested page)
 *   CommentSingleBean (CommentBean.comment / .quote): user {key String (nickname), value String
 *       (avatar URL)}, title String (comment text)
 *   LikeResponseBean: tagId int (like count after the call)
 *   LikedListResponseBean: totalCount int, comments List<CommentBean> (likes received; comment =
 *       the liker, quote = the liked comment)
 *   MsgReplyListBean: totalCount int, likers List<CommentBean> (replies received; quote = the
 *       user's own comment)
 * com.ralnolor.home.model.bean
 *   BannerItemBean (element of FeedsBean.banner): id long (article id), title String, image String
 *   NotifyItemBean (element of NotifyResponseBean.list): content String, timestamp long
 * com.ralnolor.home.account.model.bean
 *   MessageNewInfoResponseBean: reply int, like int, notify int (unread counts)
 *   ModifyNickResponseBean: nickname String
 *   UserInfoResponseBean: nickname String, portrait String (URL)
 * com.ralnolor.home.nursinghome.model.bean
 *   NHItemBean: rating long (home id), name String, address String, phone String (price text),
 *       tags List<String> (picture URLs, [0] = cover)
 *   NHDetailSummaryBean (-> Introduction): rating long, name String, address String,
 *       tags List<String>, price String (price text; toNursingHome() puts it in NursingHome.phone),
 *       phone String (contact line "联系电话: ..."; Introduction.getPhone, shown as the IntroEntity
 *       description), items List<{title String (icon URL), description String (label)}>,
 *       options List<{label String, value String}>, alternatives List<{label String, value String}>
 *   NHDetailChargeBean (-> Remark): text String
 *   NHDetailEnvBean (-> EnvironmentEntity): name String, count int, photos List<String> (URLs)
 *   NHFilterConditionBean (-> Facility): size {min int, max int, value int} (yuan per month),
 *       department {name String, schedule List<{day String, value int}>} (areas),
 *       doctor {name String, schedule List<{day String, value int}>} (kinds); value 0 = 不限
 *   RecommendNHListBean (-> SearchResult): homes List<NHItemBean>, total int
 *   SearchNHListBean (-> NursingHomePage): homes List<NHItemBean>, total int
 */
package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class ApiServer implements HttpHandler {
    private static final Map<Integer, ApiServer> RUNNING = new HashMap<Integer, ApiServer>();
    private static final Gson GSON = new Gson();
    private static final String UTF8 = "UTF-8";
    private static final Pattern IMG = Pattern.compile("/img/([A-Za-z0-9-]{1,64})(?:_(\\d{1,4})x(\\d{1,4}))?\\.png");

    private final HttpServer server;
    private final ExecutorService executor;
    private final Data data;
    private final long start = System.currentTimeMillis() / 60000 * 60000;
    private final Map<String, Integer> devices = new HashMap<String, Integer>();
    private final Map<Integer, Long> registered = new HashMap<Integer, Long>();
    private final Map<Integer, String> nicknames = new HashMap<Integer, String>();
    private final Map<Integer, long[]> seen = new HashMap<Integer, long[]>();
    private final Map<Integer, Integer> reads = new HashMap<Integer, Integer>();
    private final List<Comment> comments = new ArrayList<Comment>();
    private final List<Like> likes = new ArrayList<Like>();
    private final Map<String, byte[]> pngs = new HashMap<String, byte[]>();
    private String base;

    public static synchronized ApiServer start(int port) throws IOException {
        ApiServer s = port == 0 ? null : RUNNING.get(port);
        if (s == null) {
            s = new ApiServer(port);
            RUNNING.put(s.getPort(), s);
        }
        return s;
    }

    public static void main(String[] args) throws IOException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in listening on " + s.getBaseUrl());
    }

    private ApiServer(int port) throws IOException {
        InputStream in = ApiServer.class.getResourceAsStream("data.json");
        try {
            data = GSON.fromJson(new InputStreamReader(in, UTF8), Data.class);
        } finally {
            in.close();
        }
        for (Seed c : data.comments) {
            addComment(c.aid, c.uid, c.quote, c.text, ago(start, c.ago)).base = c.likes;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        synchronized (ApiServer.class) {
            RUNNING.remove(getPort());
        }
        server.stop(0);
        executor.shutdown();
    }

    // ---- HTTP ----

    @Override
    public void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            String path = ex.getRequestURI().getPath();
            Matcher img = IMG.matcher(path);
            if (img.matches()) {
                type = "image/png";
                body = png(img.group(1), img.group(2) == null ? 160 : Integer.parseInt(img.group(2)),
                        img.group(3) == null ? 120 : Integer.parseInt(img.group(3)));
            } else {
                Map<String, String> p = params(ex);
                String host = ex.getRequestHeaders().getFirst("Host");
                JsonObject out;
                synchronized (this) {
                    base = "http://" + (host == null ? "127.0.0.1:" + getPort() : host);
                    try {
                        JsonObject d = answer(path, p);
                        out = d == null ? null : envelope(1, "ok", d);
                    } catch (ApiError e) {
                        out = envelope(0, e.getMessage(), e.data);
                    }
                }
                if (out == null) {
                    code = 404;
                    out = envelope(0, "接口不存在: " + path, new JsonObject());
                }
                body = GSON.toJson(out).getBytes(UTF8);
            }
        } catch (Exception e) {
            code = 500;
            body = GSON.toJson(envelope(0, "服务器错误: " + e, new JsonObject())).getBytes(UTF8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<String, String>();
        form(ex.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        String body = buf.toString(UTF8);
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher m = Pattern.compile("multipart/form-data.*boundary=\"?([^\";]+)").matcher(ct == null ? "" : ct);
        if (!m.find()) {
            form(body, p);
            return p;
        }
        for (String part : body.split(Pattern.quote("--" + m.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(split < 0 ? "" : part.substring(0, split));
            if (name.find()) {
                String v = part.substring(split + 4);
                p.put(name.group(1), v.endsWith("\r\n") ? v.substring(0, v.length() - 2) : v);
            }
        }
        return p;
    }

    private static void form(String s, Map<String, String> p) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), UTF8), URLDecoder.decode(pair.substring(eq + 1), UTF8));
            }
        }
    }

    private byte[] png(String name, int w, int h) throws IOException {
        String key = name + "_" + w + "x" + h;
        synchronized (pngs) {
            byte[] b = pngs.get(key);
            if (b == null) {
                BufferedImage image = new BufferedImage(Math.max(1, Math.min(w, 1600)), Math.max(1, Math.min(h, 1600)), BufferedImage.TYPE_INT_RGB);
                int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
                for (int y = 0; y < image.getHeight(); y++) {
                    for (int x = 0; x < image.getWidth(); x++) {
                        image.setRGB(x, y, rgb);
                    }
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(image, "png", out);
                b = out.toByteArray();
                pngs.put(key, b);
            }
            return b;
        }
    }

    // ---- endpoints ----

    private JsonObject answer(String path, Map<String, String> p) {
        String[] at = path.split("/");
        if (at.length != 5 || !"app".equals(at[1]) || !"v1".equals(at[2])) {
            return null;
        }
        String name = at[3] + "/" + at[4];
        if ("news/getRecommendCats.htm".equals(name)) {
            List<JsonObject> cats = new ArrayList<JsonObject>();
            for (Named c : data.channels) {
                cats.add(o("id", c.id, "name", c.name));
            }
            return o("cats", cats);
        } else if ("news/getNewsByCid.htm".equals(name)) {
            return newsPage(p);
        } else if ("news/getNewsDetailsById.htm".equals(name)) {
            return newsDetail(p);
        } else if ("info/comments.htm".equals(name)) {
            News n = article(p);
            List<Comment> all = commentsOf(n.id);
            List<Comment> hot = new ArrayList<Comment>();
            for (Comment c : all) {
                if (likeCount(c.aid, c.rid) >= 2) {
                    hot.add(c);
                }
            }
            Collections.sort(hot, (a, b) -> likeCount(b.aid, b.rid) - likeCount(a.aid, a.rid));
            long viewer = viewer(p);
            return o("pageIndex", all.size(),
                    "commentList", beans(hot.subList(0, num(p, "page", 1) <= 1 ? Math.min(3, hot.size()) : 0), viewer),
                    "relatedList", beans(page(all, p), viewer));
        } else if ("info/like.htm".equals(name)) {
            int uid = (int) reqNum(p, "devid");
            News n = article(p);
            int rid = (int) num(p, "rid", 0);
            if (rid > 0 && (comment(rid) == null || comment(rid).aid != n.id)) {
                throw new ApiError("评论不存在", null);
            }
            if (liked(n.id, rid, uid)) {
                throw new ApiError("您已经赞过了", o("tagId", likeCount(n.id, rid)));
            }
            likes.add(new Like(n.id, rid, uid, System.currentTimeMillis()));
            return o("tagId", likeCount(n.id, rid));
        } else if ("info/reply.htm".equals(name)) {
            int uid = (int) reqNum(p, "devid");
            News n = article(p);
            String msg = req(p, "msg");
            int rid = (int) num(p, "rid", 0);
            if (rid > 0 && (comment(rid) == null || comment(rid).aid != n.id)) {
                throw new ApiError("评论不存在", null);
            }
            if (msg.length() > 500) {
                throw new ApiError("评论不能超过500字", null);
            }
            return bean(addComment(n.id, uid, rid, msg, System.currentTimeMillis()), uid);
        } else if ("info/newinfo.htm".equals(name)) {
            int uid = (int) reqNum(p, "devid");
            long[] s = seen(uid);
            return o("reply", newer(repliesTo(uid), s[0]), "like", newer(likesTo(uid), s[1]), "notify", newer(notices(uid), s[2]));
        } else if ("user/nickname.htm".equals(name)) {
            int uid = (int) reqNum(p, "devid");
            String nick = req(p, "nickname");
            if (nick.length() > 16) {
                throw new ApiError("昵称不能超过16个字", null);
            }
            nicknames.put(uid, nick);
            return o("nickname", nick);
        } else if ("user/info.htm".equals(name)) {
            int uid = (int) reqNum(p, "devid");
            return o("nickname", userName(uid), "portrait", img("avatar-" + uid + "_96x96"));
        } else if ("user/comments.htm".equals(name)) {
            int uid = (int) reqNum(p, "devid");
            List<Comment> all = repliesTo(uid);
            markSeen(uid, 0, p);
            return o("totalCount", all.size(), "likers", beans(page(all, p), uid));
        } else if ("user/liked.htm".equals(name)) {
            int uid = (int) reqNum(p, "devid");
            List<Like> all = likesTo(uid);
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (Like l : page(all, p)) {
                Comment c = comment(l.rid);
                JsonObject row = bean(c, uid);
                row.addProperty("lid", l.uid);
                row.addProperty("timeInfo", String.valueOf(l.time));
                row.add("quote", row.get("comment"));
                row.add("comment", o("user", author(l.uid), "title", data.likeText));
                rows.add(row);
            }
            markSeen(uid, 1, p);
            return o("totalCount", all.size(), "comments", rows);
        } else if ("device/service.htm".equals(name)) {
            req(p, "v"); // a device registers with the app version it runs
            return o("devid", register(req(p, "info")));
        } else if ("device/notify.htm".equals(name)) {
            int uid = (int) reqNum(p, "devid");
            List<Notice> all = notices(uid);
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (Notice n : page(all, p)) {
                list.add(o("content", n.text, "timestamp", n.time));
            }
            markSeen(uid, 2, p);
            return o("total", all.size(), "count", list.size(), "list", list);
        } else if ("resthome/getRecommendRestHome.htm".equals(name)) {
            return o("homes", homeItems(page(data.homes, p)), "total", data.homes.size());
        } else if ("resthome/getHotRestHome.htm".equals(name)) {
            List<JsonObject> ranking = new ArrayList<JsonObject>();
            for (final Named r : data.ranks) {
                List<Home> sorted = new ArrayList<Home>(data.homes);
                Collections.sort(sorted, (a, b) -> "price".equals(r.code) ? a.priceMin - b.priceMin
                        : "beds".equals(r.code) ? b.beds - a.beds : Double.compare(b.score, a.score));
                ranking.add(o("cat", r.name, "list", homeItems(page(sorted, p))));
            }
            return o("ranking", ranking);
        } else if ("resthome/getFilterConditions.htm".equals(name)) {
            return conditions(req(p, "city"));
        } else if ("resthome/getRestHomeByConditions.htm".equals(name)) {
            return search(p);
        } else if ("resthome/getRestHomeDetailsById.htm".equals(name)) {
            return homeDetail(p);
        }
        return null;
    }

    private JsonObject newsPage(Map<String, String> p) {
        int cid = (int) reqNum(p, "cid");
        Named channel = find(data.channels, cid);
        if (channel == null) {
            throw new ApiError("频道不存在", null);
        }
        String pull = p.containsKey("pull") ? p.get("pull") : "down";
        if (!pull.matches("down|up|init|cache")) {
            throw new ApiError("参数错误: pull", null);
        }
        long ts = num(p, "ts", 0);
        int size = (int) Math.max(1, Math.min(100, num(p, "size", 20)));
        List<JsonObject> items = new ArrayList<JsonObject>();
        int total = 0;
        for (News n : data.news) { // data order is newest first
            long t = ago(start, n.ago);
            if ((cid == 1 || n.cid == cid) && (ts <= 0 || ("up".equals(pull) ? t < ts : t > ts))) {
                total++;
                if (items.size() < size) {
                    items.add(o("feedId", n.id, "key", n.title, "time", t, "count", commentsOf(n.id).size(),
                            "images", pictures(n), "tags", tags(n)));
                }
            }
        }
        List<JsonObject> banners = new ArrayList<JsonObject>();
        for (Link b : data.banners) {
            if (b.cid == cid) {
                banners.add(o("id", b.id, "title", b.title != null ? b.title : find(data.news, b.id).title,
                        "image", img("banner-" + b.cid + "-" + b.id + "_720x300")));
            }
        }
        List<JsonObject> hot = new ArrayList<JsonObject>();
        for (Link t : data.topics) {
            if (t.cid == cid) {
                hot.add(o("size", t.id, "url", t.title, "title", t.subtitle, "cover", img("topic-" + t.id + "_240x160")));
            }
        }
        return o("cid", cid, "cat", channel.name, "article", items, "banner", banners, "hot", hot,
                "total", total, "count", items.size());
    }

    private JsonObject newsDetail(Map<String, String> p) {
        long aid = reqNum(p, "aid");
        News n = find(data.news, aid);
        if (n == null || n.deleted) {
            throw new ApiError("此文章不存在", o("layoutType", aid, "viewCount", 1));
        }
        reads.merge(n.id, 1, Integer::sum);
        List<Part> parts = data.contents.get(String.valueOf(n.id));
        if (parts == null) {
            parts = new ArrayList<Part>();
            parts.add(new Part("txt", "<p>" + n.title + "</p><p>" + find(data.channels, n.cid).name + "频道为您整理，详情请关注后续报道。</p>", null));
            if (n.pics > 0) {
                parts.add(new Part("pic", null, "news" + n.id + "-1_640x400"));
            }
        }
        List<JsonObject> contents = new ArrayList<JsonObject>();
        for (Part part : parts) {
            JsonObject size = null;
            if (part.image != null) {
                Matcher m = IMG.matcher("/img/" + part.image + ".png");
                m.matches();
                size = o("name", img(part.image), "width", m.group(2) == null ? 160 : Integer.parseInt(m.group(2)),
                        "height", m.group(3) == null ? 120 : Integer.parseInt(m.group(3)));
            }
            contents.add(o("type", part.type, "imageUrl", part.text, "videoUrl", part.image == null ? null : img(part.image),
                    "author", size));
        }
        return o("layoutType", n.id, "subtitle", n.title, "title", find(data.channels, n.cid).name,
                "publishTime", ago(start, n.ago), "readCount", n.read + reads.get(n.id),
                "shareCount", commentsOf(n.id).size(), "commentCount", likeCount(n.id, 0),
                "likeCount", liked(n.id, 0, viewer(p)) ? 1 : 0, "viewCount", 0,
                "summary", base + "/app/v1/news/getNewsDetailsById.htm?aid=" + n.id, "contents", contents);
    }

    private JsonObject conditions(String city) {
        Named c = null;
        for (Named each : data.cities) {
            c = city.equalsIgnoreCase(each.code) ? each : c;
        }
        if (c == null) {
            throw new ApiError("暂不支持该城市: " + city, null);
        }
        int min = Integer.MAX_VALUE;
        int max = 0;
        List<JsonObject> areas = new ArrayList<JsonObject>();
        areas.add(o("day", "不限", "value", 0));
        for (Named d : data.districts) {
            if (d.code.equals(c.code)) {
                areas.add(o("day", d.name, "value", d.id));
                for (Home h : data.homes) {
                    if (h.district == d.id) {
                        min = Math.min(min, h.priceMin);
                        max = Math.max(max, h.priceMax);
                    }
                }
            }
        }
        List<JsonObject> kinds = new ArrayList<JsonObject>();
        kinds.add(o("day", "不限", "value", 0));
        for (Named t : data.types) {
            kinds.add(o("day", t.name, "value", t.id));
        }
        return o("size", o("min", max == 0 ? 0 : min, "max", max, "value", max),
                "department", o("name", "区域", "schedule", areas), "doctor", o("name", "机构类型", "schedule", kinds));
    }

    private JsonObject search(Map<String, String> p) {
        long low = 0;
        long high = 0;
        String price = p.containsKey("price") ? p.get("price").trim() : "";
        if (!price.isEmpty()) {
            Matcher m = Pattern.compile("(\\d{1,9})?~(\\d{1,9})?").matcher(price);
            if (!m.matches()) {
                throw new ApiError("参数错误: price", null);
            }
            low = m.group(1) == null ? 0 : Long.parseLong(m.group(1));
            high = m.group(2) == null ? 0 : Long.parseLong(m.group(2));
        }
        long loc = code(p, "loc");
        long opt = code(p, "opt");
        String city = p.get("city");
        List<Home> found = new ArrayList<Home>();
        for (Home h : data.homes) {
            if (h.priceMax >= low && (high <= 0 || h.priceMin <= high) && (loc == 0 || h.district == loc)
                    && (opt == 0 || h.type == opt) && (city == null || city.isEmpty()
                    || city.equalsIgnoreCase(find(data.districts, h.district).code))) {
                found.add(h);
            }
        }
        return o("homes", homeItems(page(found, p)), "total", found.size());
    }

    private JsonObject homeDetail(Map<String, String> p) {
        long id = reqNum(p, "id");
        Home h = find(data.homes, id);
        if (h == null) {
            throw new ApiError("养老院不存在", o("summary", o("rating", id, "name", "", "phone", ""),
                    "charge", o("text", ""), "environment", new ArrayList<Object>(), "related", new ArrayList<Object>()));
        }
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (int f : h.features) {
            items.add(o("title", img("icon-" + f + "_64x64"), "description", data.features.get(f)));
        }
        Named district = find(data.districts, h.district);
        List<JsonObject> options = new ArrayList<JsonObject>();
        options.add(o("label", "床位数", "value", h.beds + "张"));
        options.add(o("label", "机构性质", "value", find(data.types, h.type).name));
        options.add(o("label", "成立时间", "value", h.since + "年"));
        options.add(o("label", "所在区域", "value", district.name));
        options.add(o("label", "评分", "value", String.valueOf(h.score)));
        StringBuilder service = new StringBuilder();
        for (int f : h.features) {
            service.append(service.length() > 0 ? "、" : "").append(data.features.get(f));
        }
        List<JsonObject> alternatives = new ArrayList<JsonObject>();
        alternatives.add(o("label", "机构简介", "value", h.intro));
        alternatives.add(o("label", "服务特色", "value", service.toString()));
        alternatives.add(o("label", "入住须知", "value", data.notice));
        List<JsonObject> env = new ArrayList<JsonObject>();
        for (int k = 0; k < data.envCategories.size() && k < h.env.size(); k++) {
            List<String> photos = new ArrayList<String>();
            for (int i = 1; i <= h.env.get(k); i++) {
                photos.add(img("nh" + h.id + "-" + k + "-" + i + "_640x480"));
            }
            if (!photos.isEmpty()) {
                env.add(o("name", data.envCategories.get(k), "count", photos.size(), "photos", photos));
            }
        }
        List<Home> related = new ArrayList<Home>();
        for (int same = 1; same >= 0; same--) { // same district first, then the rest of the city
            for (Home other : data.homes) {
                Named d = find(data.districts, other.district);
                if (other != h && d.code.equals(district.code) && (other.district == h.district) == (same == 1) && related.size() < 3) {
                    related.add(other);
                }
            }
        }
        String bed = h.priceMin * 2 / 5 + "-" + h.priceMax * 2 / 5 + "元/月";
        String charge = "床位费：" + bed + "\n护理费：" + bed + "（按护理等级）\n伙食费：" + h.priceMin / 5 + "-" + h.priceMax / 5
                + "元/月\n合计：" + price(h) + "\n押金：" + h.priceMax + "元，退住时退还";
        return o("summary", o("rating", h.id, "name", h.name, "address", address(h), "tags", homePictures(h),
                        "price", price(h), "phone", "联系电话: " + h.phone, "items", items, "options", options,
                        "alternatives", alternatives),
                "charge", o("text", charge), "environment", env, "related", homeItems(related));
    }

    // ---- state and helpers ----

    private int register(String info) {
        Integer id = devices.get(info);
        if (id == null) {
            id = 1001 + devices.size();
            devices.put(info, id);
            long now = System.currentTimeMillis();
            registered.put(id, now);
            Seed in = data.inbox; // each new device starts with one comment that others answered and liked
            Comment mine = addComment(in.aid, id, 0, in.text, ago(now, in.ago));
            for (Seed r : in.replies) {
                addComment(in.aid, r.uid, mine.rid, r.text, ago(now, r.ago));
            }
            for (Seed l : in.liked) {
                likes.add(new Like(in.aid, mine.rid, l.uid, ago(now, l.ago)));
            }
        }
        return id;
    }

    private Comment addComment(int aid, int uid, int quote, String text, long time) {
        Comment c = new Comment();
        c.rid = comments.size() + 1;
        c.aid = aid;
        c.uid = uid;
        c.quote = quote;
        c.text = text;
        c.time = time;
        comments.add(c);
        return c;
    }

    private Comment comment(int rid) {
        return rid >= 1 && rid <= comments.size() ? comments.get(rid - 1) : null;
    }

    private List<Comment> commentsOf(int aid) {
        List<Comment> list = new ArrayList<Comment>();
        for (Comment c : comments) {
            if (c.aid == aid) {
                list.add(c);
            }
        }
        return newestFirst(list);
    }

    private List<Comment> repliesTo(int uid) {
        List<Comment> list = new ArrayList<Comment>();
        for (Comment c : comments) {
            if (c.quote > 0 && comment(c.quote).uid == uid && c.uid != uid) {
                list.add(c);
            }
        }
        return newestFirst(list);
    }

    private List<Like> likesTo(int uid) {
        List<Like> list = new ArrayList<Like>();
        for (Like l : likes) {
            if (l.rid > 0 && comment(l.rid).uid == uid && l.uid != uid) {
                list.add(l);
            }
        }
        return newestFirst(list);
    }

    private List<Notice> notices(int uid) {
        List<Notice> list = new ArrayList<Notice>();
        for (Seed s : data.notices) {
            list.add(new Notice(s.text, ago(start, s.ago)));
        }
        if (registered.containsKey(uid)) {
            list.add(new Notice(String.format(data.welcome, uid), registered.get(uid)));
        }
        return newestFirst(list);
    }

    private static <T extends Timed> List<T> newestFirst(List<T> list) {
        Collections.sort(list, (a, b) -> Long.compare(b.time, a.time));
        return list;
    }

    private static int newer(List<? extends Timed> list, long since) {
        int n = 0;
        for (Timed t : list) {
            n += t.time > since ? 1 : 0;
        }
        return n;
    }

    private long[] seen(int uid) {
        return seen.computeIfAbsent(uid, k -> new long[3]);
    }

    private void markSeen(int uid, int kind, Map<String, String> p) {
        if (num(p, "page", 1) <= 1) {
            seen(uid)[kind] = System.currentTimeMillis();
        }
    }

    private int likeCount(int aid, int rid) {
        int n = rid > 0 ? comment(rid).base : find(data.news, aid).likes;
        for (Like l : likes) {
            n += l.aid == aid && l.rid == rid ? 1 : 0;
        }
        return n;
    }

    private boolean liked(int aid, int rid, long uid) {
        for (Like l : likes) {
            if (l.aid == aid && l.rid == rid && l.uid == uid) {
                return true;
            }
        }
        return false;
    }

    private JsonObject bean(Comment c, long viewer) {
        Comment q = comment(c.quote);
        return o("lid", c.uid, "rid", c.rid, "likeNum", likeCount(c.aid, c.rid), "timeInfo", String.valueOf(c.time),
                "aid", c.aid, "liked", liked(c.aid, c.rid, viewer) ? 1 : 0, "title", find(data.news, c.aid).title,
                "comment", o("user", author(c.uid), "title", c.text),
                "quote", q == null ? null : o("user", author(q.uid), "title", q.text));
    }

    private List<JsonObject> beans(List<Comment> list, long viewer) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (Comment c : list) {
            out.add(bean(c, viewer));
        }
        return out;
    }

    private JsonObject author(int uid) {
        return o("key", userName(uid), "value", img("avatar-" + uid + "_96x96"));
    }

    private String userName(int uid) {
        Named u = find(data.users, uid);
        return u != null ? u.name : nicknames.containsKey(uid) ? nicknames.get(uid) : "游客" + uid;
    }

    private News article(Map<String, String> p) {
        News n = find(data.news, reqNum(p, "aid"));
        if (n == null || n.deleted) {
            throw new ApiError("文章不存在", null);
        }
        return n;
    }

    private List<String> pictures(News n) {
        List<String> list = new ArrayList<String>();
        for (int k = 1; k <= n.pics; k++) {
            list.add(img("news" + n.id + "-" + k + (n.pics == 1 ? "_320x200" : "_212x160")));
        }
        return list;
    }

    private List<String> tags(News n) {
        List<String> list = new ArrayList<String>();
        list.add(find(data.channels, n.cid).name);
        if (n.tags != null) {
            list.addAll(n.tags);
        }
        return list;
    }

    private List<JsonObject> homeItems(List<Home> homes) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (Home h : homes) {
            list.add(o("rating", h.id, "name", h.name, "address", address(h), "phone", price(h), "tags", homePictures(h)));
        }
        return list;
    }

    private List<String> homePictures(Home h) {
        List<String> list = new ArrayList<String>();
        list.add(img("nh" + h.id + "-cover_640x400"));
        for (int k = 0; k < h.env.size(); k++) {
            if (h.env.get(k) > 0) {
                list.add(img("nh" + h.id + "-" + k + "-1_640x480"));
            }
        }
        return list;
    }

    private String address(Home h) {
        Named d = find(data.districts, h.district);
        return find(data.cities, d.code).name + d.name + h.address;
    }

    private static String price(Home h) {
        return h.priceMin + "-" + h.priceMax + "元/月";
    }

    private String img(String name) {
        return base + "/img/" + name + ".png";
    }

    private static long ago(long from, int minutes) {
        return from - minutes * 60000L;
    }

    private static <T extends Named> T find(List<T> list, Object key) {
        for (T t : list) {
            if (key instanceof String ? key.equals(t.code) : t.id == ((Number) key).longValue()) {
                return t;
            }
        }
        return null;
    }

    private static <T> List<T> page(List<T> all, Map<String, String> p) {
        long size = Math.max(1, Math.min(100, num(p, "size", 20)));
        long from = Math.min(all.size(), (Math.max(1, num(p, "page", 1)) - 1) * size);
        return all.subList((int) from, (int) Math.min(all.size(), from + size));
    }

    private static String req(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty()) {
            throw new ApiError("缺少参数: " + key, null);
        }
        return v.trim();
    }

    private static long reqNum(Map<String, String> p, String key) {
        req(p, key);
        return num(p, key, 0);
    }

    private static long num(Map<String, String> p, String key, long def) {
        String v = p.get(key);
        try {
            return v == null || v.trim().isEmpty() ? def : Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiError("参数错误: " + key, null);
        }
    }

    /** A filter code: empty, "0" or "null" means any. */
    private static long code(Map<String, String> p, String key) {
        return "null".equals(p.get(key)) ? 0 : num(p, key, 0);
    }

    /** The asking device for liked flags; optional, and a devid that is not a number counts as none. */
    private static long viewer(Map<String, String> p) {
        try {
            return Long.parseLong(p.containsKey("devid") ? p.get("devid").trim() : "0");
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject envelope(int status, String info, JsonObject data) {
        return o("status", status, "info", info, "data", data == null ? new JsonObject() : data);
    }

    /** Builds a JSON object from key, value pairs; null values are left out. */
    private static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
            }
        }
        return o;
    }

    private static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final JsonObject data;

        ApiError(String info, JsonObject data) {
            super(info);
            this.data = data;
        }
    }

    // ---- data set (data.json) and kept state ----

    /** Channels, users, cities (code), districts (id, code = city), kinds and ranks (code = order). */
    static class Named {
        int id;
        String code, name;
    }

    static final class News extends Named {
        int cid, ago, pics, likes, read;
        String title;
        List<String> tags;
        boolean deleted;
    }

    static final class Home extends Named {
        int district, type, priceMin, priceMax, beds, since;
        double score;
        String address, phone, intro;
        List<Integer> features, env;
    }

    static final class Link {
        int cid, id;
        String title, subtitle;
    }

    static final class Part {
        String type, text, image;

        Part() {
        }

        Part(String type, String text, String image) {
            this.type = type;
            this.text = text;
            this.image = image;
        }
    }

    static final class Seed {
        int aid, uid, ago, likes, quote;
        String text;
        List<Seed> replies, liked;
    }

    static final class Data {
        List<Named> channels, users, cities, districts, types, ranks;
        List<News> news;
        List<Link> banners, topics;
        Map<String, List<Part>> contents;
        List<Seed> comments, notices;
        Seed inbox;
        String welcome, likeText, notice;
        List<String> features, envCategories;
        List<Home> homes;
    }

    static class Timed {
        long time;
    }

    static final class Comment extends Timed {
        int rid, aid, uid, quote, base;
        String text;
    }

    static final class Like extends Timed {
        final int aid, rid, uid;

        Like(int aid, int rid, int uid, long time) {
            this.aid = aid;
            this.rid = rid;
            this.uid = uid;
            this.time = time;
        }
    }

    static final class Notice extends Timed {
        final String text;

        Notice(String text, long time) {
            this.text = text;
            this.time = time;
        }
    }
}
