/*
 * Part of the replacement of the app's backend for runs and tests (stubs/server, see StubServer): the
 * router. Each route computes its answer from the request and the Store, in the shapes the app's
 * parsers read. Paths are those of cyvalixCore/util/UrlBuilder.kt and the workers, with or without the
 * "/<portalAppType>" prefix; every /api route but logout needs the bearer token of a session the
 * sign-in stand-in handed out (else 401). The licence features endpoint always refuses.
 */
package com.cyvalix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Routes {

    /** An answer: status, content type, body and extra headers. */
    record Reply(int status, String type, String body, Map<String, String> headers) {
        static Reply json(int status, JsonElement body) {
            return new Reply(status, "application/json; charset=utf-8", body.toString(), Map.of());
        }
    }

    /** A request as a route sees it: the path without the app prefix, the prefix, the session. */
    record Call(StubServer.Request request, String path, String appType, Store.Session session) {
        String param(String name) {
            return request.param(name);
        }

        JsonObject body() {
            String b = request.body();
            return b == null || b.isBlank() ? new JsonObject() : object(b, "Body");
        }

        /** The module a /modules route works on: from the path, else the body, else the query. */
        String module(Matcher m) {
            String name = m.groupCount() > 0 && m.group(1) != null ? m.group(1)
                    : body().has("moduleName") ? body().get("moduleName").getAsString() : param("moduleName");
            if (name == null) throw new Store.Refusal(400, "moduleName is required");
            return name;
        }
    }

    private interface Handler {
        Reply run(Call call, Matcher match) throws Exception;
    }

    private record Route(String method, Pattern pattern, boolean open, Handler handler) {}

    /** AESEncryption's key in the app (AES-128, CBC, PKCS5 padding, 16-byte IV before the cipher text). */
    private static final byte[] LOGIN_KEY = "CyvalixLoginKey1".getBytes(StandardCharsets.UTF_8);
    private static final Pattern APP_PREFIX = Pattern.compile("^/([^/]+)(/api/.*)$");
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Store store;
    private final String baseUrl;
    private final List<Route> routes = new ArrayList<>();

    Routes(Store store, String baseUrl) {
        this.store = store;
        this.baseUrl = baseUrl;
        route("GET", "/auth/mobile/([^/]+)/login", true, this::login);
        route("POST", "/api/v2/integ/logout", true, this::logout);
        route("GET", "/api/v2/application/details", false, this::applicationDetails);
        route("GET", "/api/v2/fetchAccount", false, this::account);
        route("GET", "/api/v2/features", false, (c, m) -> error(402, "No feature licence for this organisation"));
        route("GET", "/api/v2/getReadingFieldUnits", false, (c, m) -> ok("result", store.seed.get("readingUnits")));
        route("GET", "/api/v2/portals/getLicensedPortals", false, this::portals);
        route("POST", "/api/setup/addmobilesetting", false, this::addMobileSetting);
        route("GET", "/api/v2/isSessionActive", false, (c, m) -> ok("result", obj("active", true)));
        route("GET", "/api/v2/views/viewList", false, this::views);
        route("GET", "/api/module/meta", false, this::meta);
        route("GET", "/api/v3/modules/data/list", false, (c, m) -> list(c, c.module(m), c.param("viewName")));
        route("GET", "/api/v3/modules/([^/]+)/view/([^/]+)", false, (c, m) -> list(c, m.group(1), m.group(2)));
        route("GET", "/api/v3/modules/data/summary", false, this::summary);
        route("GET", "/api/v3/modules/([^/]+)/(\\d+)", false, this::summary);
        route("POST", "/api/v3/modules/data/create", false, this::create);
        route("POST", "/api/v3/modules/([^/]+)", false, this::create);
        route("PATCH", "/api/v3/modules/data/patch", false, this::update);
        route("PATCH", "/api/v3/modules/([^/]+)/(\\d+)", false, this::update);
        route("DELETE", "/api/v3/modules/data/delete", false, this::delete);
        route("DELETE", "/api/v3/modules/([^/]+)/(\\d+)", false, this::delete);
    }

    private void route(String method, String path, boolean open, Handler handler) {
        routes.add(new Route(method, Pattern.compile("^" + path + "$"), open, handler));
    }

    Reply answer(StubServer.Request request) {
        String path = request.path(), appType = "";
        Matcher prefix = APP_PREFIX.matcher(path);
        if (prefix.matches() && !prefix.group(1).equals("api")) {
            appType = prefix.group(1);
            path = prefix.group(2);
        }
        String auth = request.header("Authorization");
        Store.Session session = auth == null ? null : store.session(auth.substring(auth.trim().lastIndexOf(' ') + 1).trim());
        String proxy = request.header("X-Proxy-Token");
        if (session != null && proxy != null && !proxy.equals(session.proxyToken())) session = null;
        Call call = new Call(request, path, appType, session);
        try {
            for (Route r : routes) {
                Matcher m = r.pattern().matcher(path);
                if (!r.method().equals(request.method()) || !m.matches()) continue;
                if (!r.open() && session == null) return error(401, "Unauthorized");
                return r.handler().run(call, m);
            }
            return error(404, "No route for " + request.method() + " " + request.path());
        } catch (Store.Refusal e) {
            return error(e.status, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            return error(500, String.valueOf(e));
        }
    }

    // ---- sign-in stand-in

    /** The deep link a sign-in hands back: "<scheme>://login?token=<AES token of {token, domain, baseUrl, proxyToken}>". */
    String loginLink(String username) throws Exception {
        Store.Session s = store.signIn(username);
        JsonObject plain = new JsonObject();
        plain.addProperty("token", s.token());
        plain.addProperty("domain", store.seed.getAsJsonObject("org").get("domain").getAsString());
        plain.addProperty("baseUrl", baseUrl);
        plain.addProperty("proxyToken", s.proxyToken());
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(LOGIN_KEY, "AES"), new IvParameterSpec(iv));
        byte[] sealed = cipher.doFinal(plain.toString().getBytes(StandardCharsets.UTF_8));
        byte[] token = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, token, 0, iv.length);
        System.arraycopy(sealed, 0, token, iv.length, sealed.length);
        return store.seed.getAsJsonObject("signIn").get("scheme").getAsString() + "://login?token="
                + Base64.getUrlEncoder().withoutPadding().encodeToString(token);
    }

    private Reply login(Call c, Matcher m) throws Exception {
        if (!m.group(1).equals(store.seed.getAsJsonObject("signIn").get("appType").getAsString())) {
            return error(404, "No sign-in for app '" + m.group(1) + "'");
        }
        String link = loginLink(c.param("username"));
        return new Reply(302, "text/html; charset=utf-8", "<a href=\"" + link + "\">Continue</a>", Map.of("Location", link));
    }

    private Reply logout(Call c, Matcher m) {
        if (c.session() != null) store.signOut(c.session().token());
        JsonObject body = c.body();
        boolean dropped = body.has("mobileInstanceId") && store.removeMobileSetting(body.get("mobileInstanceId").getAsString());
        return ok("result", obj("mobileSettingRemoved", dropped));
    }

    // ---- start-up

    private JsonObject currentUser(Call c) {
        return store.get("users", c.session().userId());
    }

    /** The application with its layouts, tab modules filled in from the store; null for a role it isn't given to. */
    private Reply applicationDetails(Call c, Matcher m) {
        JsonObject app = store.seed.getAsJsonObject("application").deepCopy();
        if (!c.appType().isEmpty() && !c.appType().equals(app.get("linkName").getAsString())) {
            return error(404, "No application '" + c.appType() + "'");
        }
        JsonObject role = currentUser(c).getAsJsonObject("role");
        JsonElement roleIds = app.remove("roleIds");
        boolean granted = roleIds == null || roleIds.getAsJsonArray().contains(role.get("roleId"));
        for (JsonElement layout : app.getAsJsonArray("layouts")) {
            for (JsonElement group : layout.getAsJsonObject().getAsJsonArray("webTabGroupList")) {
                for (JsonElement t : group.getAsJsonObject().getAsJsonArray("webTabs")) {
                    JsonObject tab = t.getAsJsonObject();
                    JsonArray modules = new JsonArray();
                    tab.getAsJsonArray("modules").forEach(name -> modules.add(store.moduleInfo(name.getAsString())));
                    tab.add("modules", modules);
                    if (!tab.has("permission")) tab.add("permission", store.seed.get("tabActions").deepCopy());
                }
            }
        }
        JsonObject result = new JsonObject();
        result.add("application", granted ? app : JsonNull.INSTANCE);
        JsonObject userRole = obj("id", role.get("roleId"));
        userRole.add("name", role.get("name"));
        result.add("currentUserRole", userRole);
        return ok("result", result);
    }

    private Reply account(Call c, Matcher m) {
        JsonObject org = store.seed.getAsJsonObject("org").deepCopy();
        JsonObject data = obj("users", Store.array(store.all("users")));
        data.add("ticketStatus", Store.array(store.all("ticketstatus")));
        data.add("currencyInfo", obj("currencyCode", org.get("currencyCode")));
        JsonObject account = obj("org", org);
        account.add("user", currentUser(c));
        account.add("timezone", org.get("timezone"));
        account.add("data", data);
        return ok("result", obj("account", account));
    }

    private Reply portals(Call c, Matcher m) {
        return ok("result", obj("portals", store.seed.get("portals").deepCopy()));
    }

    private Reply addMobileSetting(Call c, Matcher m) {
        JsonElement setting = c.body().get("userMobileSetting");
        if (setting == null || !setting.isJsonObject()) throw new Store.Refusal(400, "userMobileSetting is required");
        return ok("result", obj("userMobileSetting", store.saveMobileSetting(setting.getAsJsonObject())));
    }

    // ---- module meta, views and records

    private Reply views(Call c, Matcher m) {
        JsonArray groups = new JsonArray();
        for (JsonElement g : store.module(c.module(m)).getAsJsonArray("viewGroups")) {
            JsonObject group = g.getAsJsonObject().deepCopy();
            group.getAsJsonArray("views").forEach(v -> v.getAsJsonObject().add("groupId", group.get("id")));
            groups.add(group);
        }
        return ok("result", obj("views", groups));
    }

    /** The module's meta, its fields in the app's shape (dataTypeEnum, displayType, lookupModule objects). */
    private Reply meta(Call c, Matcher m) {
        String name = c.module(m);
        JsonObject def = store.module(name);
        JsonObject meta = store.moduleInfo(name);
        meta.add("moduleSetting", def.has("moduleSetting") ? def.get("moduleSetting") : new JsonObject());
        JsonArray fields = new JsonArray();
        for (JsonElement f : def.getAsJsonArray("fields")) {
            JsonObject field = f.getAsJsonObject().deepCopy();
            String dataType = field.remove("dataType").getAsString();
            String displayType = field.remove("displayType").getAsString();
            JsonElement lookup = field.remove("lookupModule");
            JsonObject dataTypeEnum = obj("_name", dataType);
            dataTypeEnum.addProperty("typeAsInt", indexIn("dataTypes", dataType));
            dataTypeEnum.addProperty("typeAsString", camel(dataType));
            field.add("dataTypeEnum", dataTypeEnum);
            field.add("displayType", obj("_name", displayType));
            field.addProperty("displayTypeInt", indexIn("displayTypes", displayType));
            field.add("lookupModule", lookup == null ? JsonNull.INSTANCE
                    : store.hasModule(lookup.getAsString()) ? store.moduleInfo(lookup.getAsString()) : obj("name", lookup));
            if (!field.has("mainField")) field.addProperty("mainField", false);
            if (!field.has("default")) field.addProperty("default", !def.get("custom").getAsBoolean());
            field.add("moduleId", def.get("moduleId"));
            fields.add(field);
        }
        meta.add("fields", fields);
        return ok("meta", meta);
    }

    private Reply list(Call c, String module, String view) {
        String filters = c.param("filters");
        String site = c.request().header("x-current-site");
        Store.Query q = new Store.Query(view,
                filters == null || filters.isBlank() ? null : object(filters, "filters"),
                "true".equals(c.param("includeParentFilter")), c.param("search"), c.param("orderBy"), c.param("orderType"),
                (int) number(c.param("page"), 1), (int) number(c.param("perPage"), 50), site == null ? -1 : number(site, -1));
        Store.Page page = store.list(module, q);
        JsonObject pagination = obj("totalCount", page.total());
        pagination.addProperty("page", number(c.param("page"), 1));
        pagination.addProperty("perPage", number(c.param("perPage"), 50));
        JsonObject meta = obj("pagination", pagination);
        meta.add("supplements", store.supplements(module, page.records()));
        JsonObject reply = v3(module, Store.array(page.records()));
        reply.add("meta", meta);
        return Reply.json(200, reply);
    }

    private Reply summary(Call c, Matcher m) {
        String module = c.module(m);
        JsonObject rec = store.get(module, m.groupCount() > 1 ? Long.parseLong(m.group(2)) : number(c.param("id"), -1));
        JsonObject reply = v3(module, rec);
        reply.add("meta", obj("supplements", store.supplements(module, List.of(rec))));
        return Reply.json(200, reply);
    }

    private Reply create(Call c, Matcher m) {
        String module = c.module(m);
        return Reply.json(200, v3(module, store.create(module, data(c.body(), module), c.session().userId())));
    }

    private Reply update(Call c, Matcher m) {
        String module = c.module(m);
        JsonObject body = c.body();
        long id = m.groupCount() > 1 ? Long.parseLong(m.group(2)) : body.has("id") ? body.get("id").getAsLong() : -1;
        return Reply.json(200, v3(module, store.update(module, id, data(body, module), c.session().userId())));
    }

    /** Deletes the ids of body.data.<module> (or the one in the path). */
    private Reply delete(Call c, Matcher m) {
        String module = c.module(m);
        List<Long> ids = new ArrayList<>();
        if (m.groupCount() > 1) {
            ids.add(Long.parseLong(m.group(2)));
        } else {
            JsonElement list = data(c.body(), module).get(module);
            if (list == null || !list.isJsonArray()) throw new Store.Refusal(400, "data." + module + " must list the ids");
            list.getAsJsonArray().forEach(id -> ids.add(id.getAsLong()));
        }
        JsonArray deleted = new JsonArray();
        store.delete(module, ids).forEach(deleted::add);
        return Reply.json(200, v3(module, deleted));
    }

    // ---- helpers

    /** The record values of a create/patch body: body.data, or body.data.<module>, else the body itself. */
    private static JsonObject data(JsonObject body, String module) {
        JsonObject data = body.has("data") && body.get("data").isJsonObject() ? body.getAsJsonObject("data") : body.deepCopy();
        if (data.has(module) && data.get(module).isJsonObject()) return data.getAsJsonObject(module);
        data.remove("moduleName");
        return data;
    }

    private static JsonObject v3(String module, JsonElement data) {
        JsonObject reply = obj("code", 0);
        reply.addProperty("message", "success");
        reply.add("data", obj(module, data));
        return reply;
    }

    private static Reply ok(String key, JsonElement value) {
        JsonObject reply = obj("responseCode", 0);
        reply.addProperty("message", "success");
        reply.add(key, value.deepCopy());
        return Reply.json(200, reply);
    }

    private static Reply error(int status, String message) {
        JsonObject reply = obj("responseCode", status);
        reply.addProperty("message", message);
        return Reply.json(status, reply);
    }

    private static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof JsonElement e) o.add(key, e);
        else if (value instanceof Number n) o.addProperty(key, n);
        else if (value instanceof Boolean b) o.addProperty(key, b);
        else o.addProperty(key, String.valueOf(value));
        return o;
    }

    static JsonObject object(String text, String what) {
        try {
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Store.Refusal(400, what + " is not a JSON object");
        }
    }

    /** A type's number: its position (from 1) in the seed's list of such types. */
    private int indexIn(String list, String name) {
        JsonArray names = store.seed.getAsJsonArray(list);
        for (int i = 0; i < names.size(); i++) if (names.get(i).getAsString().equals(name)) return i + 1;
        throw new IllegalStateException("Seed has no " + list + " entry " + name);
    }

    /** DATE_TIME -> DateTime, the form the app compares typeAsString with. */
    private static String camel(String name) {
        StringBuilder out = new StringBuilder();
        for (String part : name.toLowerCase().split("_")) {
            if (!part.isEmpty()) out.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return out.toString();
    }

    private static long number(String text, long fallback) {
        try {
            return text == null ? fallback : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            throw new Store.Refusal(400, "Not a number: " + text);
        }
    }
}
