package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Stands in for the parking cloud server that the app reaches through network.ApiClient: plain Java,
 * in memory, started on the loopback address by tests and the start example. It dispatches on the
 * method named in the signed request and works on what it was sent and what earlier calls stored.
 * Answers are model.BaseResponse (result 0 = done with data, result 1 = refused with errorcode
 * 0 message / 1 key invalid / 2 sign in again); data is 3DES-encrypted (TripleDesCrypto's scheme)
 * with the session key, or with fixedKey for the public calls the app decrypts with a fixed value
 * (where 3DES refuses that key, with a 24-byte key of its own, as a real server holds).
 * Sign-in ("login") hands its session key out unencrypted: no shared key exists before it.
 * Lots, carousel, activities, coupons, point offers, month cards, versions and the lot sensor
 * (leave) are fed by the admin calls below; recharge orders stay unpaid until markPaid.
 */
public class ParkCloudServer {
    private static final Set<String> PUBLIC = new HashSet<>(Arrays.asList("getPinCode", "login",
            "getCarouselList", "versionCheck", "getParkpotList", "getParkpotListByGps", "getParkpotFreeCountList"));
    /** Key of the public answers; the app's fixed values for them are all shorter than 3DES takes. */
    public String fixedKey = "YOUR_3DES_KEY";
    /** The server's own 24-byte key: data that 3DES can't encrypt under the app's key goes out under it. */
    private static final String OWN_KEY = "ParkCloudServerOwnKey24b";
    /** Test clock shift in milliseconds (parking time). */
    public long clockOffset;

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    private int nextId = 1;
    private final Map<String, String> pins = new HashMap<>();
    private final Map<Integer, String[]> sessions = new HashMap<>(); // id -> {mobile, key}
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String> plateOwner = new HashMap<>();
    private final List<Map<String, Object>> lots = new ArrayList<>();
    private final List<Business> businesses = new ArrayList<>();
    private final Map<String, List<Map<String, Object>>> carousels = new HashMap<>();
    private final List<Map<String, Object>> activities = new ArrayList<>();
    private final List<Map<String, Object>> discounts = new ArrayList<>();
    private final List<Map<String, Object>> integralDiscounts = new ArrayList<>();
    private final Map<String, Map<String, Object>> orders = new HashMap<>();
    private Map<String, Object> version;
    private String lastOrder;
    private byte[] apk;

    static class Account {
        String mobile, regtime, lastSign;
        int id, balance, points, signinday, messagepush = 1, sms = 1;
        String preferentialpay = "0";
        final List<Map<String, Object>> vehicles = new ArrayList<>(), coupons = new ArrayList<>(),
                trans = new ArrayList<>(), scores = new ArrayList<>(), suggests = new ArrayList<>(), vips = new ArrayList<>();
        final Set<Object> joined = new HashSet<>();
        final Set<String> hidden = new HashSet<>();
    }

    static class Business {
        String uuid, mobile, hpzl, hphm, parklotnum;
        Map<String, Object> lot;
        long in, out;
        boolean paid;
        int fee;
    }

    static class Reply {
        int result, errorcode;
        String description, data;
    }

    // ---- lifecycle ----

    public synchronized ParkCloudServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/api", this::handleApi);
        http.createContext("/getDownloadUrl", ex -> send(ex, "text/plain; charset=utf-8",
                (version == null ? "" : (String) version.get("url")).getBytes(StandardCharsets.UTF_8)));
        http.createContext("/apk/", ex -> {
            if (apk == null) { ex.sendResponseHeaders(404, -1); ex.close(); } else send(ex, "application/octet-stream", apk);
        });
        http.start();
        return this;
    }

    public void stop() { http.stop(0); }

    public int port() { return http.getAddress().getPort(); }

    public String url() { return "http://" + http.getAddress().getHostString() + ":" + port() + "/"; }

    // ---- admin and test calls ----

    /** The PIN code last sent by SMS to this phone number. */
    public synchronized String pinSentTo(String mobile) { return pins.get(mobile); }

    /** Test only: the number (lsh) of the last recharge order. */
    public synchronized String lastOrder() { return lastOrder; }

    /** Test only: the payment of a recharge order arrived. */
    public synchronized boolean markPaid(String lsh) {
        Map<String, Object> o = orders.get(lsh);
        if (o == null || Boolean.TRUE.equals(o.get("paid"))) return false;
        o.put("paid", true);
        Account a = accounts.get(o.get("mobile"));
        int fee = (Integer) o.get("fee");
        a.balance += fee;
        addTrans(a, lsh, (String) o.get("paymode"), "2", "账户充值", fee);
        return true;
    }

    public synchronized void addParkpot(String id, String name, String address, double lat, double lng,
                                        String type, int total, int feePerHour) {
        Map<String, Object> l = new LinkedHashMap<>();
        l.put("parkpotid", id); l.put("parkpotname", name); l.put("address", address);
        l.put("baidula", String.valueOf(lat)); l.put("baidulo", String.valueOf(lng)); l.put("parkpottype", type);
        l.put("totalparklotcount", total); l.put("freecount", total); l.put("feePerHour", feePerHour);
        l.put("description", name + " " + feePerHour / 100.0 + "元/小时");
        lots.add(l);
    }

    public synchronized void addCarousel(String module, String img, String url) {
        List<Map<String, Object>> list = carousels.computeIfAbsent(module, k -> new ArrayList<>());
        list.add(map("carouselid", nextId++, "img", img, "url", url));
    }

    /** A coupon offer of the voucher centre (and of activities); type "0" money (amount in fen), "1" hours, "2" free. */
    public synchronized int addDiscount(String title, int amount, String kind, String type) {
        int id = nextId++;
        discounts.add(map("discountid", id, "title", title, "discountamount", amount, "discountkind", kind,
                "discounttype", type, "discountinfo", title, "fullcutamount", 0, "activitydate", "1", "startdatestr", day(0), "enddatestr", day(30)));
        return id;
    }

    public synchronized int addIntegralDiscount(String title, int amount, int score) {
        int id = nextId++;
        integralDiscounts.add(map("discountid", id, "title", title, "discountamount", amount, "score", score,
                "discounttype", "1", "discountinfo", title, "enddatestr", day(30), "activitydate", "1",
                "discountkind", "0", "fullcutamount", 0));
        return id;
    }

    /** An activity handing out the given voucher-centre coupons to whoever joins. */
    public synchronized int addActivity(String name, String info, int... discountIds) {
        int id = nextId++;
        List<Map<String, Object>> list = new ArrayList<>();
        for (int d : discountIds) list.add(find(discounts, "discountid", d));
        activities.add(map("activityid", id, "activityname", name, "activityinfo", info, "activityimg", "",
                "headimg", "", "activitydate", "1", "startdate", day(0), "enddate", day(30), "startdatestr", day(0), "enddatestr", day(30), "list", list));
        return id;
    }

    public synchronized void addMonthCard(String mobile, String hpzl, String hphm, String parkpotid, int month, int fee) {
        Account a = account(mobile);
        a.vips.add(map("vipid", nextId++, "hpzl", hpzl, "hphm", hphm, "parkpotid", parkpotid,
                "parkpotname", find(lots, "parkpotid", parkpotid).get("parkpotname"), "month", month, "vipfee", fee,
                "vipstartdate", day(0), "vipenddate", day(30 * month), "viptimetype", 1));
    }

    public synchronized void publishVersion(String ver, byte[] file) {
        apk = file;
        version = map("version", ver, "perversion", ver, "filesize", file.length / 1024, "url", url() + "apk/" + ver + ".apk");
    }

    /** The lot sensor: the car leaves; the fee is due, and paid from the wallet when auto-pay is on. */
    public synchronized int leave(String hphm) {
        for (Business b : businesses) {
            if (b.hphm.equals(hphm) && b.out == 0) {
                b.out = now();
                b.fee = fee(b);
                b.lot.put("freecount", (Integer) b.lot.get("freecount") + 1);
                Account a = accounts.get(b.mobile);
                Map<String, Object> v = vehicle(a, b.hpzl, hphm);
                if (v != null && "1".equals(v.get("isautopay")) && !b.paid && a.balance >= b.fee) payFromWallet(a, b);
                return b.fee;
            }
        }
        return -1;
    }

    // ---- the API ----

    private void handleApi(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] file = null;
        String text;
        if (type != null && type.startsWith("multipart/")) {
            Map<String, byte[]> parts = multipart(body, type.substring(type.indexOf("boundary=") + 9));
            text = new String(parts.get("data"), StandardCharsets.UTF_8);
            file = parts.get("file");
        } else {
            text = new String(body, StandardCharsets.UTF_8);
        }
        Reply r;
        synchronized (this) {
            r = dispatch(text, file);
        }
        send(ex, "application/json; charset=utf-8", gson.toJson(r).getBytes(StandardCharsets.UTF_8));
    }

    private Reply dispatch(String text, byte[] file) {
        Map<String, Object> req = gson.fromJson(text, new TypeToken<Map<String, Object>>() {}.getType());
        int sid = ((Number) req.get("sessionid")).intValue();
        String method = (String) req.get("method");
        String data = (String) req.get("data");
        Map<String, String> p = gson.fromJson(data, new TypeToken<Map<String, String>>() {}.getType());
        String[] s = sessions.get(sid);
        if (s != null && !md5(sid + method + data + s[1]).equals(req.get("sign"))) return fail(1, "密钥无效");
        if (s == null && !PUBLIC.contains(method)) return fail(2, "登录已失效，请重新登录");
        Account a = s == null ? null : accounts.get(s[0]);
        String key = s == null ? null : s[1];
        switch (method) {
            case "getPinCode": {
                if (empty(p.get("mobilenum"))) return fail(0, "请输入手机号码");
                pins.put(p.get("mobilenum"), String.format("%06d", random.nextInt(1000000)));
                return ok(null, null, "验证码已发送");
            }
            case "login": {
                String mobile = p.get("mobilenum");
                String pin = pins.get(mobile);
                if (pin == null || !pin.equals(p.get("pincode"))) return fail(0, "验证码错误");
                pins.remove(mobile);
                account(mobile);
                int id = nextId++;
                StringBuilder k = new StringBuilder();
                String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
                for (int i = 0; i < 24; i++) k.append(chars.charAt(random.nextInt(chars.length())));
                sessions.put(id, new String[]{mobile, k.toString()});
                Reply r = ok(null, null, "登录成功");
                r.data = gson.toJson(map("sessionid", id, "sessionkey", k.toString(), "servertime",
                        stamp(now()), "referral_state", "", "referral_errorinfo", ""));
                return r;
            }
            case "logout":
                sessions.remove(sid);
                return ok(null, null, "已退出登录");
            case "signIn": {
                String today = day(0);
                if (today.equals(a.lastSign)) return fail(0, "今日已签到");
                a.signinday = day(-1).equals(a.lastSign) ? a.signinday + 1 : 1;
                a.lastSign = today;
                int score = Math.min(a.signinday, 7);
                addScore(a, score, "签到");
                return ok(map("score", score, "signinday", a.signinday), key, "签到成功");
            }
            case "getAccountInfo":
                return ok(user(a), key, "");
            case "settingSwitch":
                a.messagepush = Integer.parseInt(p.get("messagepush"));
                a.sms = Integer.parseInt(p.get("sms"));
                a.preferentialpay = p.get("preferentialpay");
                return ok(user(a), key, "设置成功");
            case "bindVehicle": {
                if (empty(p.get("hphm"))) return fail(0, "请输入车牌号码");
                String owner = plateOwner.get(p.get("hpzl") + p.get("hphm"));
                if (owner != null) return ok(map("code", 0, "reasoncode", owner.equals(a.mobile) ? "0" : "1",
                        "authenticatedstate", ""), key, "");
                plateOwner.put(p.get("hpzl") + p.get("hphm"), a.mobile);
                a.vehicles.add(map("hpzl", p.get("hpzl"), "hphm", p.get("hphm"), "uuid", "V" + nextId++,
                        "authenticatedstate", "0", "isautopay", "0")); // isautopay 1 on, 0 off
                return ok(map("code", 1, "reasoncode", "", "authenticatedstate", "0"), key, "绑定成功");
            }
            case "unBindVehicle": {
                Map<String, Object> v = vehicle(a, p.get("hpzl"), p.get("hphm"));
                if (v == null) return fail(0, "未绑定该车辆");
                a.vehicles.remove(v);
                plateOwner.remove(p.get("hpzl") + p.get("hphm"));
                return ok(vehicleList(a), key, "解绑成功");
            }
            case "getVehicleList": case "getVehicleList1": case "getVehicleListForVip":
                return ok(vehicleList(a), key, "");
            case "settingAutoPaySwitch": {
                Map<String, Object> v = vehicle(a, p.get("hpzl"), p.get("hphm"));
                if (v == null) return fail(0, "未绑定该车辆");
                v.put("isautopay", p.get("autopay"));
                return ok(vehicleList(a), key, "设置成功");
            }
            case "getPinByCz": {
                String owner = plateOwner.get(p.get("hpzl") + p.get("hphm"));
                pins.put(owner == null ? a.mobile : owner, String.format("%04d", random.nextInt(10000))); // the app takes 4 digits
                pins.put("cz:" + p.get("hpzl") + p.get("hphm"), pins.get(owner == null ? a.mobile : owner));
                return ok(null, null, "验证码已发送至车主手机");
            }
            case "authenticationVehicleManual": case "authenticationVehicleAuto": {
                Map<String, Object> v = vehicle(a, p.get("hpzl"), p.get("hphm"));
                if (v == null && !"2".equals(p.get("vtype"))) return fail(0, "未绑定该车辆");
                if (method.endsWith("Auto")) {
                    if (file == null || !md5(file).equals(p.get("imageHash"))) return fail(0, "图片上传失败");
                    v.put("authenticatedstate", "2");
                } else if ("2".equals(p.get("vtype"))) {
                    String pin = pins.get("cz:" + p.get("hpzl") + p.get("hphm"));
                    if (pin == null || !pin.equals(p.get("pin"))) return fail(0, "验证码错误");
                    if (v == null) { // appeal: the owner's code moves the plate to this account
                        String key2 = p.get("hpzl") + p.get("hphm");
                        Account old = accounts.get(plateOwner.get(key2));
                        if (old != null) old.vehicles.remove(vehicle(old, p.get("hpzl"), p.get("hphm")));
                        plateOwner.put(key2, a.mobile);
                        a.vehicles.add(v = map("hpzl", p.get("hpzl"), "hphm", p.get("hphm"), "uuid", "V" + nextId++, "isautopay", "0"));
                    }
                    v.put("authenticatedstate", "1");
                } else {
                    if (empty(p.get("xm")) || empty(p.get("clsbdh"))) return fail(0, "请填写车主姓名和车架号");
                    v.put("authenticatedstate", "2");
                }
                return ok(map("code", 1, "reasoncode", "", "authenticatedstate", v.get("authenticatedstate")), key, "已提交认证");
            }
            case "getParkpotList":
                return ok(list(lots), fixedKey, "");
            case "getParkpotList1": {
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> l : lots)
                    if (((String) l.get("parkpotname")).contains(p.get("keyword")) || ((String) l.get("address")).contains(p.get("keyword")))
                        found.add(map("parkpotid", l.get("parkpotid"), "parkpotname", l.get("parkpotname"), "address", l.get("address")));
                return ok(list(found), key, "");
            }
            case "getParkpotListByGps": {
                double lat = Double.parseDouble(p.get("latitude")), lng = Double.parseDouble(p.get("longitude"));
                List<Map<String, Object>> near = new ArrayList<>();
                for (Map<String, Object> l : lots) {
                    int d = (int) distance(lat, lng, Double.parseDouble((String) l.get("baidula")), Double.parseDouble((String) l.get("baidulo")));
                    if (d <= Integer.parseInt(p.get("distance")) && (empty(p.get("parkpottype")) || p.get("parkpottype").equals(l.get("parkpottype")))) {
                        Map<String, Object> m = new LinkedHashMap<>(l);
                        m.put("distance", d);
                        near.add(m);
                    }
                }
                near.sort((x, y) -> (Integer) x.get("distance") - (Integer) y.get("distance"));
                return ok(list(near), fixedKey, "");
            }
            case "getParkpotFreeCountList": {
                List<Map<String, Object>> counts = new ArrayList<>();
                for (Map<String, Object> l : lots)
                    if (empty(p.get("parkpotid")) || p.get("parkpotid").equals(l.get("parkpotid")))
                        counts.add(map("parkpotid", l.get("parkpotid"), "freecount", l.get("freecount"), "uploadtime", stamp(now())));
                return ok(list(counts), fixedKey, "");
            }
            case "toPark": {
                Map<String, Object> v = vehicle(a, p.get("hpzl"), p.get("hphm"));
                Map<String, Object> lot = null;
                for (Map<String, Object> l : lots) if (p.get("parklotnum").startsWith((String) l.get("parkpotid"))) lot = l;
                if (v == null || lot == null) return ok(map("state", "0", "errormsg", v == null ? "未绑定该车辆" : "泊位号不存在"), key, "");
                if (parked(p.get("hphm")) != null || (Integer) lot.get("freecount") == 0)
                    return ok(map("state", "0", "errormsg", "车辆已在停车中或无空余泊位"), key, "");
                Business b = new Business();
                b.uuid = "B" + nextId++; b.mobile = a.mobile; b.hpzl = p.get("hpzl"); b.hphm = p.get("hphm");
                b.parklotnum = p.get("parklotnum"); b.lot = lot; b.in = now();
                businesses.add(b);
                lot.put("freecount", (Integer) lot.get("freecount") - 1);
                return ok(map("state", "1", "errormsg", ""), key, "停车成功");
            }
            case "getParkpotBusinessFee": {
                Business b = business(a, p.get("uuid"));
                if (b == null) return fail(0, "没有该停车记录");
                int total = b.out == 0 ? fee(b) : b.fee;
                // payment and paypreferential: what was paid already, in money and in coupons
                return ok(map("paymenttotal", total, "paypreferential", 0, "payment", b.paid ? total : 0), key, "");
            }
            case "getParkInfoByHphm": {
                Business b = parked(p.get("hphm"));
                Map<String, Object> v = vehicle(a, p.get("hpzl"), p.get("hphm"));
                return ok(vehicleInfo(v != null ? v : map("hpzl", p.get("hpzl"), "hphm", p.get("hphm"), "uuid", "",
                        "authenticatedstate", "0", "isautopay", "0"), b), key, "");
            }
            case "getBusinessList": case "getBusinessListByHphm": {
                List<Map<String, Object>> recs = new ArrayList<>();
                for (Business b : businesses) {
                    boolean mine = method.endsWith("Hphm") ? b.hphm.equals(p.get("hphm")) : b.mobile.equals(a.mobile);
                    boolean unpaid = !b.paid; // type 1: left owing; others: paid
                    if (mine && b.out != 0 && !a.hidden.contains(b.uuid) && ("1".equals(p.get("type")) == unpaid)) recs.add(record(b));
                }
                return ok(page(recs, p), key, "");
            }
            case "deleteParkRecord": {
                Business b = business(a, p.get("uuid"));
                if (b == null || !b.paid) return fail(0, "该记录不能删除");
                a.hidden.add(b.uuid);
                return ok(null, null, "删除成功");
            }
            case "getMyHphmList": {
                List<Map<String, Object>> plates = new ArrayList<>();
                Set<String> seen = new HashSet<>();
                for (Business b : businesses)
                    if (b.mobile.equals(a.mobile) && seen.add(b.hpzl + b.hphm)) plates.add(map("hpzl", b.hpzl, "hphm", b.hphm));
                return ok(list(plates), key, "");
            }
            case "getTransList":
                return ok(page(a.trans, p), key, "");
            case "getScroeTransList":
                return ok(page(a.scores, p), key, "");
            case "toRecharge": {
                int fee = Integer.parseInt(p.get("totalfee"));
                if (fee <= 0) return fail(0, "充值金额有误");
                String lsh = "R" + System.currentTimeMillis() + nextId++;
                lastOrder = lsh;
                orders.put(lsh, map("mobile", a.mobile, "fee", fee, "paymode", p.get("paymode"), "paid", false));
                return ok(map("lsh", lsh, "prepayid", "P" + lsh, "noncestr", Long.toHexString(random.nextLong()),
                        "timestamp", String.valueOf(now() / 1000), "sign", md5(lsh + fee)), key, "");
            }
            case "balanceRefund": {
                if (a.balance <= 0) return fail(0, "账户余额为0，无需退款");
                addTrans(a, "T" + nextId++, "1", "4", "余额退款", -a.balance);
                a.balance = 0;
                return ok(user(a), key, "退款申请已受理");
            }
            case "toPay": { // from the wallet: list holds the records paid (model.PayParkInfoItem)
                List<Map<String, Object>> items = gson.fromJson(p.get("list"), new TypeToken<List<Map<String, Object>>>() {}.getType());
                List<Business> paying = new ArrayList<>();
                int sum = 0;
                for (Map<String, Object> item : items) {
                    Business b = business(a, (String) item.get("uuid"));
                    if (b == null || b.paid || paying.contains(b)) return fail(0, "该停车记录无需支付");
                    if (b.out == 0) b.fee = fee(b); // still parked: the fee so far
                    paying.add(b);
                    sum += b.fee;
                }
                if (a.balance < sum) return fail(0, "余额不足，请选择其他支付方式");
                for (Business b : paying) payFromWallet(a, b);
                return ok(null, null, "支付成功");
            }
            case "getCouponList": {
                List<Map<String, Object>> cs = new ArrayList<>();
                for (Map<String, Object> c : a.coupons) if (c.get("couponstate").equals(p.get("couponstate"))) cs.add(c);
                return ok(page(cs, p), key, "");
            }
            case "getDiscountList": {
                List<Map<String, Object>> ds = new ArrayList<>();
                for (Map<String, Object> d : discounts) {
                    Map<String, Object> m = new LinkedHashMap<>(d);
                    m.put("discountstate", day(0).compareTo((String) d.get("enddatestr")) > 0 ? "2" : "1"); // 1 open, 2 ended
                    ds.add(m);
                }
                return ok(page(ds, p), key, "");
            }
            case "lyDiscount": {
                Map<String, Object> d = find(discounts, "discountid", Integer.parseInt(p.get("discountid")));
                if (d == null || !a.joined.add("d" + d.get("discountid"))) return fail(0, "已领取过该优惠券");
                addCoupon(a, d);
                return ok(null, null, "领取成功");
            }
            case "getIntegralDiscountList":
                return ok(page(integralDiscounts, p), key, "");
            case "exchangeIntegralDiscount": {
                Map<String, Object> d = find(integralDiscounts, "discountid", Integer.parseInt(p.get("discountid")));
                if (d == null) return fail(0, "兑换项不存在");
                int score = (Integer) d.get("score");
                if (a.points < score) return fail(0, "积分不足");
                addScore(a, -score, "兑换" + d.get("title"));
                addCoupon(a, d);
                return ok(user(a), key, "兑换成功");
            }
            case "getMyParkpotVipList": {
                List<Map<String, Object>> vs = new ArrayList<>();
                String today = day(0);
                for (Map<String, Object> v : a.vips) {
                    String st = today.compareTo((String) v.get("vipenddate")) > 0 ? "2" : today.compareTo((String) v.get("vipstartdate")) < 0 ? "1" : "0";
                    if (st.equals(p.get("vipstate"))) vs.add(v);
                }
                return ok(page(vs, p), key, "");
            }
            case "getCarouselList": {
                List<Map<String, Object>> cs = carousels.getOrDefault(p.get("mmodule"), new ArrayList<>());
                Map<String, Object> m = list(cs);
                m.put("carousel_list", cs);
                return ok(m, fixedKey, "");
            }
            case "getActivityNow": {
                if (activities.isEmpty()) return ok(map("activityid", 0), key, ""); // no current activity
                Map<String, Object> act = new LinkedHashMap<>(activities.get(activities.size() - 1));
                act.put("is_join", a.joined.contains(act.get("activityid")) ? "1" : "0");
                return ok(act, key, "");
            }
            case "getActivityInfo": case "lyActivity": {
                Map<String, Object> act = find(activities, "activityid", Integer.parseInt(p.get("activityid")));
                if (act == null) return fail(0, "活动不存在");
                if (method.equals("lyActivity")) {
                    if (!a.joined.add(act.get("activityid"))) return fail(0, "您已参加过该活动");
                    for (Object d : (List<?>) act.get("list")) addCoupon(a, (Map<String, Object>) d);
                    return ok(null, null, "参加成功");
                }
                Map<String, Object> m = new LinkedHashMap<>(act);
                m.put("is_join", a.joined.contains(act.get("activityid")) ? "1" : "0");
                return ok(m, key, "");
            }
            case "uploadSuggest": {
                if (empty(p.get("content"))) return fail(0, "请输入内容");
                a.suggests.add(0, map("pid", nextId++, "content", p.get("content"), "inserttimestr", stamp(now()),
                        "suggeststate", "0", "reply", "", "replytimestr", "", "imglist", new ArrayList<>()));
                return ok(null, null, "提交成功");
            }
            case "getSuggestList":
                return ok(page(a.suggests, p), key, "");
            case "versionCheck":
                if (version == null) return fail(0, "当前已是最新版本");
                return ok(version, fixedKey, "");
            default:
                return fail(0, "未知的请求：" + method);
        }
    }

    // ---- helpers ----

    private Account account(String mobile) {
        return accounts.computeIfAbsent(mobile, m -> {
            Account a = new Account();
            a.mobile = m; a.id = nextId++; a.regtime = stamp(now());
            return a;
        });
    }

    private Map<String, Object> user(Account a) {
        int unused = 0;
        for (Map<String, Object> c : a.coupons) if ("0".equals(c.get("couponstate"))) unused++;
        return map("accountid", a.id, "mobilenum", a.mobile, "nickname", a.mobile, "regtime", a.regtime, "sysbalance", a.balance,
                "points", a.points, "couponnum", unused, "is_sign", day(0).equals(a.lastSign) ? "1" : "0",
                "messagepush", a.messagepush, "sms", a.sms, "preferentialpay", a.preferentialpay);
    }

    private Map<String, Object> vehicle(Account a, String hpzl, String hphm) {
        for (Map<String, Object> v : a.vehicles) if (v.get("hphm").equals(hphm) && v.get("hpzl").equals(hpzl)) return v;
        return null;
    }

    private Map<String, Object> vehicleList(Account a) {
        List<Map<String, Object>> list = new ArrayList<>();
        int unpaid = 0;
        for (Map<String, Object> v : a.vehicles) list.add(vehicleInfo(v, parked((String) v.get("hphm"))));
        for (Business b : businesses) if (b.mobile.equals(a.mobile) && b.out != 0 && !b.paid) unpaid++;
        Map<String, Object> m = list(list);
        m.put("repaycount_warn", unpaid);
        return m;
    }

    private Map<String, Object> vehicleInfo(Map<String, Object> v, Business b) {
        Map<String, Object> m = new LinkedHashMap<>(v);
        m.put("parkstate", b == null ? "0" : "1");
        if (b != null) {
            int fee = fee(b);
            m.put("uuid", b.uuid);
            m.put("parkname", b.lot.get("parkpotname")); m.put("parkpointid", b.lot.get("parkpotid"));
            m.put("parklotnum", b.parklotnum); m.put("parktimestr", stamp(b.in));
            m.put("hodingsecond", (int) ((now() - b.in) / 1000));
            m.put("paymenttotal", fee); m.put("payment", 0); m.put("paypreferential", 0);
            // timed billing (fee asked of the server), an ordinary car, the day rate
            m.put("businesstype", "2"); m.put("parkbusinesstype", "11"); m.put("ratetype", "1");
        }
        return m;
    }

    private Map<String, Object> record(Business b) {
        return map("uuid", b.uuid, "hphm", b.hphm, "hpzl", b.hpzl, "parkname", b.lot.get("parkpotname"),
                "parktimestr", stamp(b.in), "leavetimestr", b.out == 0 ? "" : stamp(b.out),
                "businessstate", b.paid ? "1" : "0", // leave: 21 free, 24 paid, 25 owing
                "leavebusinesstype", b.out == 0 ? "" : b.fee == 0 ? "21" : b.paid ? "24" : "25", "paymenttotal", b.out == 0 ? fee(b) : b.fee,
                "payment", b.paid ? b.fee : 0, "paypreferential", 0); // payment: paid already
    }

    private Business parked(String hphm) {
        for (Business b : businesses) if (b.hphm.equals(hphm) && b.out == 0) return b;
        return null;
    }

    private Business business(Account a, String uuid) {
        for (Business b : businesses) if (b.uuid.equals(uuid) && b.mobile.equals(a.mobile)) return b;
        return null;
    }

    /** Started hours times the lot's hourly fee (fen). */
    private int fee(Business b) {
        long minutes = ((b.out == 0 ? now() : b.out) - b.in) / 60000;
        return (int) ((minutes + 59) / 60) * (Integer) b.lot.get("feePerHour");
    }

    /** paymode 1 wallet, 2 WeChat, 3 Alipay, 4 YWT; transtype 1 spent, 2 recharge, 3 refund in, 4 refund out. */
    private void addTrans(Account a, String lsh, String paymode, String type, String detail, int money) {
        long t = now();
        a.trans.add(0, map("transid", nextId++, "lsh", lsh, "paymode", paymode, "transtype", type, "transdetail", detail,
                "transmoney", money, "transdate", new SimpleDateFormat("yyyyMMdd").format(new Date(t)),
                "transtime", new SimpleDateFormat("HHmmss").format(new Date(t))));
    }

    private void addScore(Account a, int score, String detail) {
        a.points += score;
        a.scores.add(0, map("score", score, "transdetail", detail, "transtype", score > 0 ? "2" : "1",
                "transdate", day(0), "transtime", stamp(now()), "transtimestr", stamp(now())));
    }

    private void addCoupon(Account a, Map<String, Object> d) {
        a.coupons.add(map("couponid", nextId++, "title", d.get("title"), "amount", d.get("discountamount"),
                "couponinfo", d.get("discountinfo"), "discountkind", d.get("discountkind"), "discounttype", d.get("discounttype"),
                "exceedamount", d.get("fullcutamount"), "parkpotid", "",
                "couponstate", "0", "startdate", day(0).replace("-", ""), "enddate", day(30).replace("-", ""), "enddatestr", day(30), "days", 30));
    }

    /** A parking fee taken from the wallet, with its bill line. */
    private void payFromWallet(Account a, Business b) {
        a.balance -= b.fee;
        b.paid = true;
        addTrans(a, b.uuid, "1", "1", b.lot.get("parkpotname") + " " + b.hphm, -b.fee);
    }

    private Reply ok(Object data, String key, String description) {
        Reply r = new Reply();
        r.description = description;
        if (data != null) {
            String json = gson.toJson(data);
            r.data = encrypt(json, key);
            if (r.data == null) r.data = encrypt(json, OWN_KEY); // 3DES refuses the app's key: the app can't read it
        }
        return r;
    }

    private Reply fail(int errorcode, String description) {
        Reply r = new Reply();
        r.result = 1;
        r.errorcode = errorcode;
        r.description = description;
        return r;
    }

    /** TripleDesCrypto's scheme; null where 3DES refuses the key (under 24 bytes). */
    static String encrypt(String plain, String key) {
        try {
            Cipher c = Cipher.getInstance("desede/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("desede").generateSecret(new DESedeKeySpec(key.getBytes())),
                    new IvParameterSpec("01234567".getBytes()));
            return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    static String md5(String s) { return md5(s.getBytes()); }

    static String md5(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("md5").digest(b)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180, dLat = (lat2 - lat1) * r, dLng = (lng2 - lng1) * r;
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    private static Map<String, Object> list(List<Map<String, Object>> items) {
        return map("list", items, "totalcount", items.size());
    }

    private static Map<String, Object> page(List<Map<String, Object>> items, Map<String, String> p) {
        int num = Math.max(1, Integer.parseInt(p.getOrDefault("pagenum", "1")));
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("pagesize", "10")));
        int from = Math.min(items.size(), (num - 1) * size);
        return map("list", new ArrayList<>(items.subList(from, Math.min(items.size(), from + size))), "pagenum", num,
                "totalcount", items.size(), "totalpages", (items.size() + size - 1) / size);
    }

    private static Map<String, Object> find(List<Map<String, Object>> items, String field, Object value) {
        for (Map<String, Object> m : items) if (value.equals(m.get(field))) return m;
        return null;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static boolean empty(String s) { return s == null || s.trim().isEmpty(); }

    private long now() { return System.currentTimeMillis() + clockOffset; }

    private String day(int offset) { return new SimpleDateFormat("yyyy-MM-dd").format(new Date(now() + offset * 86400000L)); }

    private static String stamp(long t) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t)); }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** The parts of a multipart/form-data body by their form name. */
    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        String latin = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : latin.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) continue;
            String n = part.substring(name + 6, part.indexOf('"', name + 6));
            String content = part.substring(head + 4, part.length() - 2);
            parts.put(n, content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
