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
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Routes {

    /** An answer: status, content type, body and extra headers. */
    record Reply(int status, String type, String body, Map<String, String> headers) {
        static Reply json(int status, JsonElement body) {
            return new Reply(status, "application/json; charset=utf-8", body.toString(), Map.of());
        }
    }

    /** A part of a multipart body: its headers and its value, each byte of it one Latin-1 char. */
    record Part(String head, String value) {
        /** The value read as UTF-8 text. */
        String text() {
            return new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        }

        /** The header parameter (filename) or header (Content-Type) [pattern] finds, or [fallback]. */
        String find(String pattern, String fallback) {
            Matcher matcher = Pattern.compile(pattern).matcher(head);
            return matcher.find() ? matcher.group(1) : fallback;
        }
    }

    /** The parts of the call's multipart body by their names. */
    private static Map<String, Part> parts(Call c) {
        String type = c.request().header("Content-Type");
        if (type == null || !type.contains("boundary=")) throw new Store.Refusal(400, "multipart body expected");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
        Map<String, Part> parts = new java.util.LinkedHashMap<>();
        for (String part : new String(c.request().bytes(), StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, split));
            if (name.find()) parts.put(name.group(1), new Part(part.substring(0, split), part.substring(split + 4).replaceAll("\r\n$", "")));
        }
        return parts;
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
        route("POST", "/api/v3/resource/qr", false, this::resourceQr);
        route("GET", "/api/v2/workorders/view/([^/]+)", false, this::workOrdersV2);
        route("POST", "/api/v3/qanda/template/execute", false, this::executeTemplate);
        route("POST", "/api/v2/integ/pdf/create", false, this::createPdf);
        route("GET", "/api/v3/modules/data/summary", false, this::summary);
        route("GET", "/api/v3/modules/([^/]+)/(\\d+)", false, this::summary);
        route("POST", "/api/v3/modules/data/create", false, this::create);
        route("POST", "/api/v3/modules/([^/]+)", false, this::create);
        route("PATCH", "/api/v3/modules/data/patch", false, this::update);
        route("PATCH", "/api/v3/modules/([^/]+)/(\\d+)", false, this::update);
        route("DELETE", "/api/v3/modules/data/delete", false, this::delete);
        route("DELETE", "/api/v3/modules/([^/]+)/(\\d+)", false, this::delete);
        route("GET", "/api/attachment", false, this::attachments);
        route("POST", "/api/attachment/add", false, this::addAttachment);
        route("POST", "/api/v3/deliveries/parse", false, this::parseLabel);
        route("GET", "/api/v3/dashboard/list", false, this::dashboards);
        route("GET", "/api/v2/connectedApps/viewWidget", false, this::connectedAppWidget);
        route("GET", "/api/v2/module/data/list", false, this::moduleDataListV2);
        route("GET", "/api/v2/servicePortalHome", false, this::portalHome);
        route("POST", "/api/v3/floorplan/getFacilityDetails", false, this::floorPlanDetails);
        route("GET", "/api/v2/servicecataloggroup/list", false, this::catalogGroups);
        route("GET", "/api/v2/servicecatalog/list", false, this::catalogServices);
        route("GET", "/api/v2/servicecatalog/detail", false, this::catalogService);
        route("GET", "/api/v2/tasks/parent/(\\d+)", false, this::tasksOf);
        route("POST", "/api/v2/tasks/updatestatus", false, this::updateTaskStatus);
        route("POST", "/api/v2/tasks/updateAllTask", false, this::updateTasks);
        route("POST", "/api/v2/tasks/closeAllTask", false, this::closeAllTasks);
        route("GET", "/api/v2/(workorderItems|workorderTools|workorderLabour|workorderService)List/parent/(\\d+)", false, this::costLines);
        route("POST", "/api/v2/(workorderItems|workorderTools|workorderLabour|workorderService)/addOrUpdate", false, this::updateCostLines);
        route("POST", "/api/v2/(workorderItems|workorderTools|workorderLabour|workorderService)/delete", false, this::deleteCostLines);
        route("GET", "/api/v2/storeRoom/view/([^/]+)", false, this::storeRooms);
        route("GET", "/api/v2/(item|tool)/view/([^/]+)", false, this::inventoryStock);
        route("GET", "/api/v2/forms", false, this::forms);
        route("GET", "/api/v2/forms/([^/]+)", false, this::form);
        route("POST", "/api/v2/form/rule/executeFormActionRules", false, this::formRules);
        route("GET", "/api/v3/picklist/([^/]+)", false, this::pickList);
        route("GET", "/api/v3/summary/fields/([^/]+)", false, this::summaryFields);
        route("GET", "/api/v2/customPage/summaryFieldWidget", false, this::summaryFieldWidget);
        route("POST", "/api/v2/statetransition/getAvailableState", false, this::availableStates);
        route("POST", "/api/v2/custombutton/getAvailableButtons", false, this::customButtons);
        route("GET", "/api/v3/usernotification/update/seen", false, this::notificationsSeen);
        route("GET", "/api/v2/getSite", false, this::sites);
        route("GET", "/api/v2/basespaces/(\\d+)", false, this::baseSpace);
        route("GET", "/api/v2/assets/(\\d+)", false, (c, m) -> ok("result", obj("asset", store.get("asset", Long.parseLong(m.group(1))))));
        route("GET", "/api/v2/getOrgs", false, (c, m) -> ok("result", obj("Orgs", store.seed.get("orgs").deepCopy())));
        route("GET", "/api/v3/fields/sortable/([^/]+)", false, this::sortableFields);
        route("GET", "/api/v2/filter/advanced/fields/([^/]+)", false, (c, m) -> ok("result", obj("fields", Store.array(searchFields(m.group(1))))));
        route("GET", "/api/v2/filter/advanced/operators", false, this::filterOperators);
        route("POST", "/api/v2/modules/rules/replacePlaceHolders", false, this::replacePlaceHolders);
        route("GET", "/files/(\\d+)/(preview|download)", false, this::attachmentFile);
        route("GET", "/files/(?:preview|download)/(\\d+)", false, this::attachmentFile);
        route("GET", "/api/setup/allPortalUsers", false, this::portalUsers);
        route("GET", "/api/v2/workorders/activity", false, this::workOrderActivity);
        route("GET", "/api/v2/pages/relatedTabDetails", false, this::relatedTabDetails);
        route("POST", "/api/v3/modules/([^/]+)/(associate|dissociate)", false, this::linkRecords);
        route("GET", "/api/note/get", false, this::notes);
        route("POST", "/api/note/add", false, this::addNote);
        route("POST", "/api/v2/notes/updateSharing", false, this::updateNoteSharing);
        route("GET", "/api/v3/approval/([^/]+)/view/([^/]+)", false, this::approvalList);
        route("POST", "/api/v2/approval/approvalDetails", false, this::approvalDetails);
        route("POST", "/api/v2/approval/availableTransitions", false, this::approvalTransitions);
        route("PATCH", "/api/v3/action/([^/]+)/(\\d+)/approval", false, this::update);
        route("POST", "/api/integ/changepassword", false, this::changePassword);
        route("POST", "/api/settings/users/avatar/delete", false, this::removeAvatar);
        route("POST", "/api/settings/users/avatar/upload", false, this::uploadAvatar);
        route("GET", "/api/settings/users/avatar/(\\d+)", false, this::avatar);
        route("GET", "/api/v3/workOrderPlansCost/cost", false, this::plannedCost);
        route("GET", "/api/v3/workOrderPlannedItems/reserve", false, this::reservationSummary);
        route("PATCH", "/api/v3/modules/data/bulkpatch", false, this::bulkPatch);
        route("POST", "/api/v3/modules/data/bulkCreate", false, this::bulkCreate);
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

    /** The application of the user's portal (seed "applications" by id), else the seed's default application. */
    private JsonObject application(JsonObject user) {
        for (JsonElement a : store.seed.getAsJsonArray("applications")) {
            if (a.getAsJsonObject().get("id").equals(user.get("portalId"))) return a.getAsJsonObject();
        }
        return store.seed.getAsJsonObject("application");
    }

    /** The application with its layouts, tab modules filled in from the store; null for a role it isn't given to. */
    private Reply applicationDetails(Call c, Matcher m) {
        JsonObject app = application(currentUser(c)).deepCopy();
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

    /** Checks the current password against the signed-in user's stored one, then stores the new one. */
    private Reply changePassword(Call c, Matcher m) {
        JsonObject body = c.body();
        if (!currentUser(c).get("password").getAsString().equals(body.get("currentPassword").getAsString())) {
            return error(400, "Current password is incorrect");
        }
        store.update("users", c.session().userId(), obj("password", body.get("newPassword")), c.session().userId());
        return ok("result", obj("status", true));
    }

    private Reply removeAvatar(Call c, Matcher m) {
        store.update("users", c.session().userId(), obj("avatarUrl", ""), c.session().userId());
        if (store.seed.has("avatars")) store.seed.getAsJsonObject("avatars").remove(String.valueOf(c.session().userId()));
        return ok("result", obj("status", true));
    }

    /** The multipart "file" part becomes the signed-in user's picture, served at the avatarUrl the user now has. */
    private Reply uploadAvatar(Call c, Matcher m) {
        Part file = parts(c).get("file");
        if (file == null) throw new Store.Refusal(400, "file is required");
        long user = c.session().userId();
        JsonObject picture = obj("contentType", file.find("(?i)Content-Type:\\s*(\\S+)", "application/octet-stream"));
        // Latin-1 chars, one a byte: the picture is served back as sent.
        picture.addProperty("content", file.value());
        if (!store.seed.has("avatars")) store.seed.add("avatars", new JsonObject());
        store.seed.getAsJsonObject("avatars").add(String.valueOf(user), picture);
        String url = "/api/settings/users/avatar/" + user + "?v=" + System.currentTimeMillis();
        store.update("users", user, obj("avatarUrl", url), user);
        return ok("result", obj("avatarUrl", url));
    }

    /** A user's uploaded picture, as it was sent. */
    private Reply avatar(Call c, Matcher m) {
        JsonElement picture = store.seed.has("avatars") ? store.seed.getAsJsonObject("avatars").get(m.group(1)) : null;
        if (picture == null) throw new Store.Refusal(404, "No picture for user " + m.group(1));
        return new Reply(200, picture.getAsJsonObject().get("contentType").getAsString(), picture.getAsJsonObject().get("content").getAsString(), Map.of());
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

    /**
     * The asset or space whose qrVal is the scanned qrValue, as data.resource (with its resourceTypeEnum), and
     * data.fields: the lookup fields of the query's moduleName that point at that kind of resource.
     */
    private Reply resourceQr(Call c, Matcher m) {
        String qr = c.param("qrValue"), module = c.param("moduleName");
        if (qr == null || qr.isEmpty()) throw new Store.Refusal(400, "qrValue is required");
        for (String type : List.of("asset", "space")) {
            if (!store.hasModule(type)) continue;
            for (JsonObject r : store.all(type)) {
                if (!qr.equals(Store.text(r.get("qrVal")))) continue;
                JsonObject resource = store.withPrimaryValue(type, r);
                resource.addProperty("resourceTypeEnum", type.toUpperCase());
                JsonArray fields = new JsonArray();
                if (module != null && !module.isEmpty()) {
                    for (JsonElement f : store.module(module).getAsJsonArray("fields")) {
                        JsonObject field = f.getAsJsonObject();
                        String lookup = Store.text(field.get("lookupModule"));
                        if (!type.equals(lookup) && !"resource".equals(lookup)) continue;
                        JsonObject out = obj("fieldId", field.get("id"));
                        out.add("name", field.get("name"));
                        out.add("displayName", field.get("displayName"));
                        out.addProperty("dataTypeEnum", field.get("dataType").getAsString());
                        out.addProperty("disabled", false);
                        out.add("moduleId", store.module(type).get("moduleId"));
                        fields.add(out);
                    }
                }
                JsonObject data = obj("resource", resource);
                data.add("fields", fields);
                return Reply.json(200, obj("data", data));
            }
        }
        throw new Store.Refusal(404, "No asset or space has the QR value " + qr);
    }

    private Reply list(Call c, String module, String view) {
        // unseen=true (the inbox badge): only the notifications not seen yet.
        String filters = "true".equals(c.param("unseen")) ? "{\"isSeen\":{\"operatorId\":15,\"value\":[\"false\"]}}" : c.param("filters");
        String site = c.request().header("x-current-site");
        JsonObject given = filters == null || filters.isBlank() ? null : object(filters, "filters");
        // A work order's surveys: workOrderId, and the app's own criteria (clientCriteria) met by the records kept.
        if (c.param("workOrderId") != null) {
            given = given == null ? new JsonObject() : given;
            given.add("workOrder", object("{\"operatorId\":36,\"value\":[\"" + number(c.param("workOrderId"), -1) + "\"]}", "workOrderId"));
        }
        if (c.param("clientCriteria") != null) {
            JsonObject criteria = object(c.param("clientCriteria"), "clientCriteria");
            JsonArray ids = new JsonArray();
            store.all(module).stream().filter(r -> store.meets(r, criteria)).forEach(r -> ids.add(r.get("id").getAsString()));
            given = given == null ? new JsonObject() : given;
            given.add("id", obj("operatorId", 36));
            given.getAsJsonObject("id").add("value", ids);
        }
        given = excludingLinked(c, given);
        Store.Query q = new Store.Query(view,
                given,
                "true".equals(c.param("includeParentFilter")), c.param("search"), c.param("orderBy"), c.param("orderType"),
                (int) number(c.param("page"), 1), (int) number(c.param("perPage"), 50), site == null ? -1 : number(site, -1));
        Store.Page page = store.list(module, q);
        // Every record the server hands out names its org and module.
        for (JsonObject rec : page.records()) {
            if (!rec.has("orgId")) rec.add("orgId", store.seed.getAsJsonObject("org").get("orgId"));
            if (!rec.has("moduleId")) rec.add("moduleId", store.module(module).get("moduleId"));
        }
        JsonObject pagination = obj("totalCount", page.total());
        pagination.addProperty("page", number(c.param("page"), 1));
        pagination.addProperty("perPage", number(c.param("perPage"), 50));
        JsonObject meta = obj("pagination", pagination);
        meta.add("supplements", store.supplements(module, page.records()));
        JsonObject reply = v3(module, Store.array(page.records()));
        reply.add("meta", meta);
        return Reply.json(200, reply);
    }

    /** The sites the user can switch to (result.site), by name, searched on the name and paged. */
    private Reply sites(Call c, Matcher m) {
        Store.Page page = store.list("site", new Store.Query(null, null, false, c.param("search"), "name", "asc",
                (int) number(c.param("page"), 1), (int) number(c.param("perPage"), 50), -1));
        return ok("result", obj("site", Store.array(page.records())));
    }

    /** The inbox was opened: every notification not seen yet is marked seen; answers how many changed. */
    private Reply notificationsSeen(Call c, Matcher m) {
        int changed = 0;
        for (JsonObject n : store.all("usernotification")) {
            if (n.get("isSeen").getAsBoolean()) continue;
            store.update("usernotification", n.get("id").getAsLong(), obj("isSeen", true), c.session().userId());
            changed++;
        }
        return ok("result", obj("updated", changed));
    }

    /** The v2 work order list of a view (module "workorder"): result.workorders, or with count=true result.workorderscount. */
    private Reply workOrdersV2(Call c, Matcher m) {
        String filters = c.param("filters");
        Store.Query q = new Store.Query(m.group(1), filters == null || filters.isBlank() ? null : object(filters, "filters"),
                "true".equals(c.param("includeParentFilter")), c.param("search"), c.param("orderBy"), c.param("orderType"),
                (int) number(c.param("page"), 1), (int) number(c.param("perPage"), 50), -1);
        Store.Page page = store.list("workorder", q);
        if ("true".equals(c.param("count"))) return ok("result", obj("workorderscount", page.total()));
        return ok("result", obj("workorders", Store.array(page.records())));
    }

    /**
     * Runs an inspection/induction template (query moduleName, id): one new <x>Response record per resource of
     * body.resources (else one for the template's own resource), each pointing at the template as its parent.
     */
    private Reply executeTemplate(Call c, Matcher m) {
        String module = c.param("moduleName");
        if (module == null || !module.endsWith("Template")) throw new Store.Refusal(400, "moduleName must name a template module");
        JsonObject tpl = store.get(module, number(c.param("id"), -1));
        if (!tpl.has("status") || !tpl.get("status").getAsBoolean()) throw new Store.Refusal(400, tpl.get("name").getAsString() + " is not active");
        String target = module.replace("Template", "Response");
        JsonObject parent = obj("id", tpl.get("id"));
        for (String key : List.of("name", "status", "totalPages", "pages")) if (tpl.has(key)) parent.add(key, tpl.get(key));
        JsonObject body = c.body();
        List<JsonElement> resources = new ArrayList<>();
        if (body.has("resources") && body.get("resources").isJsonArray()) body.getAsJsonArray("resources").forEach(resources::add);
        else resources.add(tpl.has("resource") ? tpl.get("resource") : JsonNull.INSTANCE);
        JsonArray created = new JsonArray();
        for (JsonElement resource : resources) {
            JsonObject data = obj("name", tpl.get("name"));
            data.add("parent", parent);
            if (tpl.has("siteId")) data.add("siteId", tpl.get("siteId"));
            if (!resource.isJsonNull()) data.add("resource", resource);
            data.addProperty("responseStatus", 2);
            data.add("moduleState", obj("displayName", "Scheduled"));
            created.add(store.create(target, data, c.session().userId()));
        }
        return Reply.json(200, v3(target, created));
    }

    /** Renders body.url (a quote's print page, ?quotationId=<id>) as a PDF: result.fileUrl names the quote's file. */
    private Reply createPdf(Call c, Matcher m) {
        JsonElement url = c.body().get("url");
        Matcher q = url == null ? null : Pattern.compile("[?&]quotationId=(\\d+)").matcher(url.getAsString());
        if (q == null || !q.find()) throw new Store.Refusal(400, "url must name the quotationId to print");
        JsonObject quote = store.get("quote", Long.parseLong(q.group(1)));
        String prefix = c.appType().isEmpty() ? "" : "/" + c.appType();
        JsonObject result = obj("fileUrl", baseUrl + prefix + "/api/v2/files/download/quote-" + quote.get("id").getAsString());
        result.addProperty("fileName", "Quote-" + quote.get("localId").getAsString() + ".pdf");
        return ok("result", result);
    }

    private Reply summary(Call c, Matcher m) {
        String module = c.module(m);
        JsonObject rec = store.get(module, m.groupCount() > 1 ? Long.parseLong(m.group(2)) : number(c.param("id"), -1));
        // Every record the server hands out names its org and module.
        if (!rec.has("orgId")) rec.add("orgId", store.seed.getAsJsonObject("org").get("orgId"));
        if (!rec.has("moduleId")) rec.add("moduleId", store.module(module).get("moduleId"));
        if (module.equals("facility") && c.param("startTime") != null) {
            // A facility's free slots between startTime and endTime, and the price of one.
            rec.add("slots", facilitySlots(rec, number(c.param("startTime"), 0), number(c.param("endTime"), 0)));
            rec.addProperty("pricePerSlot", slotPrice(rec));
        }
        if (module.equals("workorder")) {
            // A work order's task counts, from its tasks.
            List<JsonObject> tasks = store.all("task").stream().filter(t -> t.get("parentTicketId").equals(rec.get("id"))).toList();
            rec.addProperty("noOfTasks", tasks.size());
            rec.addProperty("noOfClosedTasks", tasks.stream().filter(t -> t.getAsJsonObject("status").get("type").getAsString().equals("CLOSED")).count());
        }
        JsonObject reply = v3(module, rec);
        reply.add("meta", obj("supplements", store.supplements(module, List.of(rec))));
        return Reply.json(200, reply);
    }

    /**
     * The facility's slots that start and end within [from, to]: each weekday availability (org time zone) cut into
     * slotDuration pieces, less those a booking not cancelled holds. A slot's id is its start time.
     */
    private JsonArray facilitySlots(JsonObject facility, long from, long to) {
        java.time.ZoneId zone = java.time.ZoneId.of(store.seed.getAsJsonObject("org").get("timezone").getAsString());
        long duration = facility.get("slotDuration").getAsLong() * 1000;
        List<Long> booked = new ArrayList<>();
        for (JsonObject b : store.all("facilitybooking")) {
            if (b.get("facility").getAsJsonObject().get("id").getAsLong() != facility.get("id").getAsLong()
                    || (b.has("cancelled") && b.get("cancelled").getAsBoolean())) continue;
            b.getAsJsonArray("slotList").forEach(s -> booked.add(s.getAsJsonObject().getAsJsonObject("slot").get("slotStartTime").getAsLong()));
        }
        JsonArray slots = new JsonArray();
        for (java.time.LocalDate day = java.time.Instant.ofEpochMilli(from).atZone(zone).toLocalDate();
             !day.atStartOfDay(zone).toInstant().isAfter(java.time.Instant.ofEpochMilli(to)); day = day.plusDays(1)) {
            for (JsonElement a : facility.getAsJsonArray("weekDayAvailabilities")) {
                JsonObject availability = a.getAsJsonObject();
                if (!availability.get("dayOfWeekEnum").getAsString().equals(day.getDayOfWeek().name())) continue;
                long open = day.atTime(java.time.LocalTime.parse(availability.get("startTime").getAsString())).atZone(zone).toInstant().toEpochMilli();
                long close = day.atTime(java.time.LocalTime.parse(availability.get("endTime").getAsString())).atZone(zone).toInstant().toEpochMilli();
                for (long start = open; start + duration <= close; start += duration) {
                    if (start < from || start + duration > to || booked.contains(start)) continue;
                    JsonObject slot = obj("id", start);
                    slot.addProperty("slotStartTime", start);
                    slot.addProperty("slotEndTime", start + duration);
                    if (availability.has("slotCostString")) slot.add("slotCostString", availability.get("slotCostString"));
                    slots.add(slot);
                }
            }
        }
        return slots;
    }

    /** The cost of one slot: the availabilities' slot cost for a chargeable facility, else 0. */
    private static double slotPrice(JsonObject facility) {
        if (!facility.has("isChargeable") || !facility.get("isChargeable").getAsBoolean()) return 0;
        for (JsonElement a : facility.getAsJsonArray("weekDayAvailabilities")) {
            if (a.getAsJsonObject().has("slotCostString")) return Double.parseDouble(a.getAsJsonObject().get("slotCostString").getAsString());
        }
        return 0;
    }

    /** A booking's slotList [{slot: {id}}]: each must be a free slot of its facility, and gets its times and cost. */
    private void bookSlots(JsonObject booking) {
        if (!booking.has("facility") || !booking.has("slotList") || !booking.get("slotList").isJsonArray()) {
            throw new Store.Refusal(400, "facility and slotList are required");
        }
        JsonObject facility = store.get("facility", Store.text(booking.get("facility")) == null ? -1 : Long.parseLong(Store.text(booking.get("facility"))));
        long duration = facility.get("slotDuration").getAsLong() * 1000;
        JsonArray slots = new JsonArray();
        for (JsonElement s : booking.getAsJsonArray("slotList")) {
            long start = s.getAsJsonObject().getAsJsonObject("slot").get("id").getAsLong();
            JsonArray free = facilitySlots(facility, start, start + duration);
            if (free.size() != 1) throw new Store.Refusal(400, "The slot at " + start + " is not free at " + facility.get("name").getAsString());
            slots.add(obj("slot", free.get(0)));
        }
        booking.add("slotList", slots);
        booking.addProperty("bookingAmount", slotPrice(facility) * slots.size());
        booking.addProperty("cancelled", false);
    }

    /** A connected app's widget by its id, with the app it belongs to. */
    private Reply connectedAppWidget(Call c, Matcher m) {
        long widgetId = number(c.param("widgetId"), -1);
        for (JsonElement a : store.seed.getAsJsonArray("connectedApps")) {
            JsonObject app = a.getAsJsonObject().deepCopy();
            JsonArray widgets = app.remove("widgets").getAsJsonArray();
            for (JsonElement w : widgets) {
                if (w.getAsJsonObject().get("id").getAsLong() != widgetId) continue;
                JsonObject result = obj("connectedApp", app);
                result.add("connectedAppWidget", w.deepCopy());
                return ok("result", result);
            }
        }
        return error(404, "No connected app widget " + widgetId);
    }

    /** The v2 module data list: one page of a module's view, as result.<module>. */
    private Reply moduleDataListV2(Call c, Matcher m) {
        String module = c.module(m);
        Store.Query q = new Store.Query(c.param("viewName"), null, false, c.param("search"), null, null,
                (int) number(c.param("page"), 1), (int) number(c.param("perPage"), 50), -1);
        return ok("result", obj(module, Store.array(store.list(module, q).records())));
    }

    /** The portal home; with fetchOnlyDesk, the floor (with its building and floor plan) of the user's desk. */
    private Reply portalHome(Call c, Matcher m) {
        JsonObject result = new JsonObject();
        for (JsonElement p : store.seed.getAsJsonArray("floorPlans")) {
            JsonObject plan = p.getAsJsonObject();
            for (JsonElement d : plan.getAsJsonArray("desks")) {
                if (d.getAsJsonObject().get("employee").getAsLong() != c.session().userId()) continue;
                JsonObject floor = plan.getAsJsonObject("floor").deepCopy();
                floor.add("indoorfloorplan", obj("id", plan.get("id")));
                result.add("floor", floor);
                result.add("desk", d.deepCopy());
            }
        }
        return ok("result", result);
    }

    /** A floor plan's lockers, parking stalls, zones and markers, by floorId and indoorFloorPlanId. */
    private Reply floorPlanDetails(Call c, Matcher m) {
        JsonObject body = c.body();
        if (!body.has("floorId")) throw new Store.Refusal(400, "floorId is required");
        for (JsonElement p : store.seed.getAsJsonArray("floorPlans")) {
            JsonObject plan = p.getAsJsonObject();
            if (plan.getAsJsonObject("floor").get("id").getAsLong() != body.get("floorId").getAsLong()) continue;
            if (body.has("indoorFloorPlanId") && body.get("indoorFloorPlanId").getAsLong() != plan.get("id").getAsLong()) continue;
            JsonObject result = new JsonObject();
            for (String key : new String[]{"lockers", "parkingstall", "zones", "markers"}) result.add(key, plan.get(key).deepCopy());
            return ok("result", result);
        }
        return error(404, "No floor plan for floor " + body.get("floorId"));
    }

    /** Service catalog groups, one page of them. */
    private Reply catalogGroups(Call c, Matcher m) {
        return ok("result", obj("serviceCatalogGroups", page(c, store.seed.getAsJsonArray("serviceCatalogGroups"))));
    }

    /** The services of a catalog group (groupId 0 or none: every group), one page of them, without their module. */
    private Reply catalogServices(Call c, Matcher m) {
        long groupId = number(c.param("groupId"), 0);
        JsonArray services = new JsonArray();
        for (JsonElement e : store.seed.getAsJsonArray("serviceCatalogs")) {
            JsonObject service = e.getAsJsonObject();
            if (groupId > 0 && service.get("groupId").getAsLong() != groupId) continue;
            JsonObject listed = service.deepCopy();
            listed.remove("module");
            services.add(listed);
        }
        return ok("result", obj("serviceCatalogs", page(c, services)));
    }

    /** One service with the module its form creates a record in. */
    private Reply catalogService(Call c, Matcher m) {
        long id = number(c.param("id"), -1);
        for (JsonElement e : store.seed.getAsJsonArray("serviceCatalogs")) {
            JsonObject service = e.getAsJsonObject().deepCopy();
            if (service.get("id").getAsLong() != id) continue;
            service.add("module", store.moduleInfo(service.get("module").getAsString()));
            return ok("result", obj("serviceCatalog", service));
        }
        return error(404, "No service catalog " + id);
    }

    /** The page (page, perPage from the query; 1 and 50 when absent) of a list. */
    private static JsonArray page(Call c, JsonArray all) {
        int perPage = (int) number(c.param("perPage"), 50), from = ((int) number(c.param("page"), 1) - 1) * perPage;
        JsonArray out = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(all.size(), from + perPage); i++) out.add(all.get(i).deepCopy());
        return out;
    }

    /** The dashboard folders of an app, each with its dashboards kept by onlyMobile / onlyPublished. */
    private Reply dashboards(Call c, Matcher m) {
        long appId = number(c.param("appId"), -1);
        boolean onlyMobile = "true".equals(c.param("onlyMobile")), onlyPublished = "true".equals(c.param("onlyPublished"));
        JsonArray folders = new JsonArray();
        for (JsonElement f : store.seed.getAsJsonArray("dashboardFolders")) {
            JsonObject folder = f.getAsJsonObject().deepCopy();
            if (folder.remove("appId").getAsLong() != appId) continue;
            JsonArray kept = new JsonArray();
            for (JsonElement d : folder.getAsJsonArray("dashboards")) {
                JsonObject board = d.getAsJsonObject();
                if (onlyMobile && !board.get("mobileEnabled").getAsBoolean()) continue;
                if (onlyPublished && !board.get("published").getAsBoolean()) continue;
                kept.add(board);
            }
            folder.add("dashboards", kept);
            folders.add(folder);
        }
        JsonObject reply = obj("code", 0);
        reply.add("data", obj("dashboardFolders", folders));
        return Reply.json(200, reply);
    }

    /** The files attached to a record: the seed's "attachments" of that attachment module and record id. */
    private Reply attachments(Call c, Matcher m) {
        String module = c.param("module");
        long recordId = number(c.param("recordId"), -1);
        if (module == null || recordId < 0) throw new Store.Refusal(400, "module and recordId are required");
        JsonArray found = new JsonArray();
        JsonArray all = store.seed.has("attachments") ? store.seed.getAsJsonArray("attachments") : new JsonArray();
        for (JsonElement a : all) {
            JsonObject file = a.getAsJsonObject();
            if (module.equalsIgnoreCase(file.get("module").getAsString()) && file.get("parentId").getAsLong() == recordId) {
                JsonObject shown = file.deepCopy();
                shown.remove("content");
                found.add(shown);
            }
        }
        JsonObject reply = obj("responseCode", 0);
        reply.add("attachments", found);
        return Reply.json(200, reply);
    }

    /** The content of an uploaded file (by fileId), as it was sent; a file whose content was never sent is not found. */
    private Reply attachmentFile(Call c, Matcher m) {
        long fileId = Long.parseLong(m.group(1));
        JsonArray all = store.seed.has("attachments") ? store.seed.getAsJsonArray("attachments") : new JsonArray();
        for (JsonElement a : all) {
            JsonObject file = a.getAsJsonObject();
            if (file.has("fileId") && file.get("fileId").getAsLong() == fileId && file.has("content")) {
                return new Reply(200, file.get("contentType").getAsString(), file.get("content").getAsString(), Map.of());
            }
        }
        throw new Store.Refusal(404, "No content kept for file " + fileId);
    }

    /**
     * A file uploaded to a record (multipart: module, recordId, attachment, optional attachmentType): kept in the
     * seed's "attachments" with the next id, so the record's attachment list shows it.
     */
    private Reply addAttachment(Call c, Matcher m) {
        Map<String, Part> parts = parts(c);
        JsonObject file = new JsonObject();
        String module = parts.containsKey("module") ? parts.get("module").text() : null;
        String recordId = parts.containsKey("recordId") ? parts.get("recordId").text() : null;
        if (parts.containsKey("attachmentType")) file.addProperty("type", number(parts.get("attachmentType").text(), 0));
        Part attachment = parts.get("attachment");
        if (attachment != null) {
            file.addProperty("fileName", attachment.find("filename=\"([^\"]*)\"", "file"));
            file.addProperty("contentType", attachment.find("(?i)Content-Type:\\s*(\\S+)", "application/octet-stream"));
            file.addProperty("fileSize", attachment.text().getBytes(StandardCharsets.UTF_8).length);
            file.addProperty("content", attachment.text());
        }
        if (module == null || recordId == null || !file.has("fileName")) {
            throw new Store.Refusal(400, "module, recordId and attachment are required");
        }
        if (!store.seed.has("attachments")) store.seed.add("attachments", new JsonArray());
        JsonArray all = store.seed.getAsJsonArray("attachments");
        long id = 0;
        for (JsonElement a : all) id = Math.max(id, a.getAsJsonObject().get("id").getAsLong());
        file.addProperty("id", id + 1);
        file.addProperty("fileId", id + 1);
        file.addProperty("previewUrl", "/files/" + (id + 1) + "/preview");
        file.addProperty("downloadUrl", "/files/" + (id + 1) + "/download");
        file.addProperty("module", module);
        file.addProperty("parentId", number(recordId, -1));
        file.addProperty("createdTime", System.currentTimeMillis());
        all.add(file);
        JsonObject reply = obj("responseCode", 0);
        JsonObject shown = file.deepCopy();
        shown.remove("content");
        reply.add("attachments", Store.array(List.of(shown)));
        return Reply.json(200, reply);
    }

    /**
     * A delivery label's photo (multipart: file, moduleName): the 2D code printed on the label is read (zxing) and
     * its "Label: value" lines are put on the module's fields of that display name, a lookup field's value as the
     * record of its lookup module with that name ({id, name}), as data. A photo without a readable code is refused.
     */
    private Reply parseLabel(Call c, Matcher m) throws Exception {
        Map<String, Part> parts = parts(c);
        String module = parts.containsKey("moduleName") ? parts.get("moduleName").text() : null;
        byte[] photo = parts.containsKey("file") ? parts.get("file").value().getBytes(StandardCharsets.ISO_8859_1) : null;
        if (module == null || photo == null) throw new Store.Refusal(400, "file and moduleName are required");
        java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(photo));
        if (image == null) throw new Store.Refusal(400, "file is not an image");
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        String text;
        try {
            text = new com.google.zxing.MultiFormatReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                    new com.google.zxing.RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
        } catch (com.google.zxing.NotFoundException e) {
            throw new Store.Refusal(422, "No label found on the photo");
        }
        JsonObject data = new JsonObject();
        for (String line : text.split("\\R")) {
            int colon = line.indexOf(':');
            if (colon < 0) continue;
            String label = line.substring(0, colon).trim(), value = line.substring(colon + 1).trim();
            for (JsonElement f : store.module(module).getAsJsonArray("fields")) {
                JsonObject field = f.getAsJsonObject();
                if (!field.get("displayName").getAsString().equalsIgnoreCase(label)) continue;
                if (!field.has("lookupModule")) {
                    data.addProperty(field.get("name").getAsString(), value);
                    continue;
                }
                store.all(field.get("lookupModule").getAsString()).stream().filter(r -> value.equalsIgnoreCase(Store.text(r.get("name")))).findFirst()
                        .ifPresent(r -> data.add(field.get("name").getAsString(), Store.ref(r.get("id").getAsLong())));
                if (data.has(field.get("name").getAsString())) data.getAsJsonObject(field.get("name").getAsString()).addProperty("name", value);
            }
        }
        return ok("data", data);
    }

    private Reply create(Call c, Matcher m) {
        String module = c.module(m);
        JsonObject data = data(c.body(), module);
        if (module.equals("emailConversationThreading")) {
            // A reply or note of a service request's thread: sent by the signed-in user, in the thread's module.
            JsonObject user = currentUser(c);
            JsonObject from = obj("userName", Store.text(user.get("email")).split("@")[0]);
            from.add("name", user.get("name"));
            from.add("email", user.get("email"));
            data.add("fromUser", from);
            data.add("from", user.get("email"));
            data.add("moduleId", store.module(module).get("moduleId"));
        }
        if (module.equals("facilitybooking")) bookSlots(data);
        JsonElement relations = data.remove("relations");
        JsonObject created = store.create(module, data, c.session().userId());
        if (relations != null && relations.isJsonObject()) createSubFormRows(module, created.get("id").getAsLong(), relations.getAsJsonObject(), c.session().userId());
        return Reply.json(200, v3(module, created));
    }

    /**
     * A new record's sub-form rows, relations {<subModule>: [{data: [rows], fieldId}]}: each row a record of the sub-module
     * whose lookup field to the parent's module (fieldId's, else the first such) points at the new record.
     */
    private void createSubFormRows(String module, long parent, JsonObject relations, long userId) {
        for (Map.Entry<String, JsonElement> relation : relations.entrySet()) {
            for (JsonElement entry : relation.getValue().getAsJsonArray()) {
                long fieldId = entry.getAsJsonObject().has("fieldId") ? entry.getAsJsonObject().get("fieldId").getAsLong() : -1;
                String link = null;
                for (JsonElement f : store.module(relation.getKey()).getAsJsonArray("fields")) {
                    JsonObject field = f.getAsJsonObject();
                    if (link == null && module.equals(Store.text(field.get("lookupModule"))) && (fieldId <= 0 || field.get("id").getAsLong() == fieldId)) link = field.get("name").getAsString();
                }
                if (link == null) throw new Store.Refusal(400, relation.getKey() + " has no lookup field to " + module);
                for (JsonElement row : entry.getAsJsonObject().getAsJsonArray("data")) {
                    JsonObject values = row.getAsJsonObject().deepCopy();
                    values.add(link, Store.ref(parent));
                    store.create(relation.getKey(), values, userId);
                }
            }
        }
    }

    private Reply update(Call c, Matcher m) {
        String module = c.module(m);
        JsonObject body = c.body();
        long id = m.groupCount() > 1 ? Long.parseLong(m.group(2)) : body.has("id") ? body.get("id").getAsLong() : -1;
        JsonObject data = data(body, module);
        JsonElement params = body.get("params");
        if (params != null && params.isJsonObject() && params.getAsJsonObject().has("cancelBooking")
                && params.getAsJsonObject().get("cancelBooking").getAsBoolean()) {
            // A facility booking's cancel: the booking stays, marked cancelled.
            if (store.get(module, id).has("cancelled") && store.get(module, id).get("cancelled").getAsBoolean()) {
                throw new Store.Refusal(400, "Booking is already cancelled");
            }
            data.addProperty("cancelled", true);
        }
        if (body.has("stateTransitionId")) data.add("moduleState", transition(module, id, body.get("stateTransitionId").getAsLong()));
        if (body.has("customButtonId")) customButton(module, body.get("customButtonId").getAsLong()).getAsJsonObject("fieldUpdates").entrySet().forEach(e -> data.add(e.getKey(), e.getValue()));
        if (body.has("approvalTransitionId")) approval(module, id, body.get("approvalTransitionId").getAsLong(), c.session().userId()).entrySet().forEach(e -> data.add(e.getKey(), e.getValue()));
        if (data.has("safetyPlan")) setSafetyPlan(module, id, data, params, c.session().userId());
        return Reply.json(200, v3(module, store.update(module, id, data, c.session().userId())));
    }

    // ---- approvals (a module's seed "approvalFlow": rule, approvers, statuses, transitions; a record's
    // approvalStatus and approvalActions: approver index -> the user who approved)

    private JsonObject approvalFlow(String module) {
        JsonObject def = store.module(module);
        if (!def.has("approvalFlow")) throw new Store.Refusal(400, "Module '" + module + "' has no approval process");
        return def.getAsJsonObject("approvalFlow");
    }

    private boolean pending(JsonObject flow, JsonObject rec) {
        return rec.has("approvalStatus") && Store.text(rec.get("approvalStatus")).equals(Store.text(flow.getAsJsonObject("statuses").get("requested")));
    }

    /** The approver slots of the record the user holds (a USER of that id, or a ROLE of the user's role) and hasn't acted on yet. */
    private List<Integer> openSlots(JsonObject flow, JsonObject rec, long userId) {
        JsonObject user = store.get("users", userId), acted = rec.has("approvalActions") ? rec.getAsJsonObject("approvalActions") : new JsonObject();
        List<Integer> out = new ArrayList<>();
        JsonArray approvers = flow.getAsJsonArray("approvers");
        for (int i = 0; i < approvers.size(); i++) {
            JsonObject a = approvers.get(i).getAsJsonObject();
            boolean mine = a.get("type").getAsString().equals("USER") ? a.get("user").getAsLong() == userId
                    : a.get("type").getAsString().equals("ROLE") && a.get("role").getAsLong() == user.getAsJsonObject("role").get("roleId").getAsLong();
            if (mine && !acted.has(String.valueOf(i))) out.add(i);
        }
        return out;
    }

    /** The records of the module waiting for the user's approval (view "pendingapproval"), filtered, searched, sorted and paged as lists are. */
    private Reply approvalList(Call c, Matcher m) {
        String module = m.group(1), filters = c.param("filters");
        if (!m.group(2).equals("pendingapproval")) throw new Store.Refusal(404, "No approval view '" + m.group(2) + "'");
        JsonObject flow = approvalFlow(module);
        Store.Query q = new Store.Query(null, filters == null || filters.isBlank() ? null : object(filters, "filters"), false,
                c.param("search"), c.param("orderBy"), c.param("orderType"), 1, Integer.MAX_VALUE, -1);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject r : store.list(module, q).records()) if (pending(flow, r) && !openSlots(flow, r, c.session().userId()).isEmpty()) hits.add(r);
        int perPage = (int) number(c.param("perPage"), 50), from = Math.min(hits.size(), ((int) number(c.param("page"), 1) - 1) * perPage);
        List<JsonObject> page = new ArrayList<>(hits.subList(Math.max(from, 0), Math.min(hits.size(), from + perPage)));
        for (JsonObject rec : page) {
            if (!rec.has("orgId")) rec.add("orgId", store.seed.getAsJsonObject("org").get("orgId"));
            if (!rec.has("moduleId")) rec.add("moduleId", store.module(module).get("moduleId"));
        }
        JsonObject pagination = obj("totalCount", hits.size());
        pagination.addProperty("page", number(c.param("page"), 1));
        pagination.addProperty("perPage", perPage);
        JsonObject meta = obj("pagination", pagination);
        meta.add("supplements", store.supplements(module, page));
        JsonObject reply = v3(module, Store.array(page));
        reply.add("meta", meta);
        return Reply.json(200, reply);
    }

    /** Body {id, moduleName}: the record's approval rule (configJson names the fields shown) and its approvers, who acted, who may act. */
    private Reply approvalDetails(Call c, Matcher m) {
        JsonObject body = c.body(), flow = approvalFlow(c.module(m));
        JsonObject rec = store.get(c.module(m), body.has("id") ? body.get("id").getAsLong() : -1);
        JsonObject rule = obj("name", flow.get("name"));
        rule.addProperty("configJson", obj("fields", flow.get("fields")).toString());
        rule.add("allApprovalRequired", flow.get("allApprovalRequired"));
        rule.add("approvalOrder", flow.get("approvalOrder"));
        JsonObject acted = rec.has("approvalActions") ? rec.getAsJsonObject("approvalActions") : new JsonObject();
        List<Integer> mine = pending(flow, rec) ? openSlots(flow, rec, c.session().userId()) : List.of();
        JsonArray list = new JsonArray();
        JsonArray approvers = flow.getAsJsonArray("approvers");
        for (int i = 0; i < approvers.size(); i++) {
            JsonObject a = approvers.get(i).getAsJsonObject(), value;
            if (a.get("type").getAsString().equals("USER")) {
                JsonObject user = store.get("users", a.get("user").getAsLong());
                value = obj("id", user.get("id"));
                value.add("name", user.get("name"));
                value.add("email", user.get("email"));
                value.add("roleId", user.getAsJsonObject("role").get("roleId"));
            } else {
                value = obj("id", a.get("role"));
                value.add("roleId", a.get("role"));
                value.add("name", a.get("name"));
            }
            JsonObject entry = obj("type", a.get("type"));
            entry.add("value", value);
            if (acted.has(String.valueOf(i))) entry.add("actionBy", Store.ref(acted.get(String.valueOf(i)).getAsLong()));
            entry.addProperty("hasPermissionToApprove", mine.contains(i));
            list.add(entry);
        }
        JsonObject result = obj("approvalRule", rule);
        result.add("approvalList", list);
        JsonObject reply = obj("responseCode", 0);
        reply.add("result", result);
        return Reply.json(200, reply);
    }

    /** Body {id, moduleName}: the approval transitions (approve, reject) the user may take on the record; none once it isn't pending for them. */
    private Reply approvalTransitions(Call c, Matcher m) {
        JsonObject body = c.body(), flow = approvalFlow(c.module(m));
        JsonObject rec = store.get(c.module(m), body.has("id") ? body.get("id").getAsLong() : -1);
        JsonArray states = new JsonArray();
        if (pending(flow, rec) && !openSlots(flow, rec, c.session().userId()).isEmpty()) {
            for (JsonElement t : flow.getAsJsonArray("transitions")) {
                JsonObject state = t.getAsJsonObject().deepCopy();
                state.add("module", store.moduleInfo(c.module(m)));
                states.add(state);
            }
        }
        JsonObject reply = obj("responseCode", 0);
        reply.add("result", obj("states", states));
        return Reply.json(200, reply);
    }

    /**
     * The record's changes an approval transition makes: reject (button type 2) rejects it; approve marks the user's slots acted
     * and approves it when any approver suffices or all have acted. Refused when it isn't pending or the user isn't a pending approver.
     */
    private JsonObject approval(String module, long id, long transitionId, long userId) {
        JsonObject flow = approvalFlow(module), rec = store.get(module, id), statuses = flow.getAsJsonObject("statuses");
        if (!pending(flow, rec)) throw new Store.Refusal(400, "Record " + id + " is not waiting for approval");
        JsonObject transition = null;
        for (JsonElement t : flow.getAsJsonArray("transitions")) if (t.getAsJsonObject().get("id").getAsLong() == transitionId) transition = t.getAsJsonObject();
        if (transition == null) throw new Store.Refusal(404, "No approval transition " + transitionId + " in " + module);
        List<Integer> mine = openSlots(flow, rec, userId);
        if (mine.isEmpty()) throw new Store.Refusal(403, "You are not a pending approver of record " + id);
        JsonObject acted = rec.has("approvalActions") ? rec.getAsJsonObject("approvalActions") : new JsonObject(), out = new JsonObject();
        if (transition.get("buttonType").getAsInt() == 2) {
            out.add("approvalStatus", statuses.get("rejected").deepCopy());
        } else {
            mine.forEach(i -> acted.addProperty(String.valueOf(i), userId));
            boolean done = !flow.get("allApprovalRequired").getAsBoolean() || acted.size() == flow.getAsJsonArray("approvers").size();
            out.add("approvalStatus", statuses.get(done ? "approved" : "requested").deepCopy());
        }
        out.add("approvalActions", acted);
        return out;
    }

    /** The fields a record's summary lists: the module's fields but its main one, in seed order. */
    private Reply summaryFields(Call c, Matcher m) {
        String module = m.group(1);
        store.get(module, number(c.param("id"), -1));
        JsonArray fields = new JsonArray();
        int sequence = 0;
        for (JsonElement f : store.module(module).getAsJsonArray("fields")) {
            JsonObject def = f.getAsJsonObject();
            if (def.has("mainField") && def.get("mainField").getAsBoolean()) continue;
            JsonObject field = obj("id", def.get("id"));
            field.add("fieldId", def.get("id"));
            field.add("name", def.get("name"));
            field.add("displayName", def.get("displayName"));
            field.add("displayTypeEnum", def.get("displayType"));
            field.add("dataTypeEnum", def.get("dataType"));
            if (def.has("lookupModule")) field.add("lookupModuleName", def.get("lookupModule"));
            // The module field itself, whose data type tells how the value shows.
            JsonObject moduleField = obj("id", def.get("id"));
            moduleField.add("name", def.get("name"));
            moduleField.add("displayName", def.get("displayName"));
            moduleField.add("dataTypeEnum", def.get("dataType"));
            if (def.has("lookupModule") && store.hasModule(def.get("lookupModule").getAsString())) moduleField.add("lookupModule", store.moduleInfo(def.get("lookupModule").getAsString()));
            field.add("field", moduleField);
            field.addProperty("sequenceNumber", ++sequence);
            fields.add(field);
        }
        JsonObject reply = obj("code", 0);
        reply.add("data", obj("fields", fields));
        return Reply.json(200, reply);
    }

    /**
     * A record's summary widget (query moduleName, id) as result.summaryFieldWidget: the module's fields but its main
     * one, in seed order, in two groups, "Details" (the record's own values) and "Links" (its lookups), each field with
     * its module field (dataTypeEnum, displayType, lookupModule, enum values as {index, value}).
     */
    private Reply summaryFieldWidget(Call c, Matcher m) {
        String module = c.module(m);
        store.get(module, number(c.param("id"), -1));
        JsonArray details = new JsonArray(), links = new JsonArray();
        for (JsonElement f : store.module(module).getAsJsonArray("fields")) {
            JsonObject def = f.getAsJsonObject();
            if (def.has("mainField") && def.get("mainField").getAsBoolean()) continue;
            JsonObject field = obj("id", def.get("id"));
            for (String key : List.of("name", "displayName")) field.add(key, def.get(key));
            field.add("dataTypeEnum", def.get("dataType"));
            field.add("displayType", def.get("displayType"));
            if (def.has("lookupModule") && store.hasModule(def.get("lookupModule").getAsString())) field.add("lookupModule", store.moduleInfo(def.get("lookupModule").getAsString()));
            JsonArray values = new JsonArray();
            if (def.has("enumMap")) for (Map.Entry<String, JsonElement> e : def.getAsJsonObject("enumMap").entrySet()) {
                JsonObject value = obj("index", Integer.parseInt(e.getKey()));
                value.add("value", e.getValue());
                values.add(value);
            }
            field.add("values", values);
            JsonArray group = def.get("dataType").getAsString().endsWith("LOOKUP") ? links : details;
            JsonObject widgetField = obj("id", def.get("id"));
            widgetField.add("fieldId", def.get("id"));
            for (String key : List.of("name", "displayName")) widgetField.add(key, def.get(key));
            widgetField.add("field", field);
            widgetField.addProperty("rowIndex", group.size() + 1);
            widgetField.addProperty("colIndex", 1);
            widgetField.addProperty("secondLevelLookup", false);
            group.add(widgetField);
        }
        JsonArray groups = new JsonArray();
        for (JsonArray group : List.of(details, links)) {
            if (group.isEmpty()) continue;
            JsonObject g = obj("id", groups.size() + 1);
            g.addProperty("displayName", group == details ? "Details" : "Links");
            g.addProperty("sequenceNumber", groups.size() + 1);
            g.add("fields", group);
            groups.add(g);
        }
        return ok("result", obj("summaryFieldWidget", obj("groups", groups)));
    }

    /** The transitions of the module's "stateFlow" that start from the record's current state. */
    private Reply availableStates(Call c, Matcher m) {
        String module = c.module(m);
        long state = stateOf(module, number(c.param("id"), -1));
        JsonArray states = new JsonArray();
        for (JsonElement t : stateFlow(module).getAsJsonArray("transitions")) {
            if (t.getAsJsonObject().get("fromStateId").getAsLong() == state) states.add(t.deepCopy());
        }
        return ok("result", obj("states", states));
    }

    /** The state a transition moves the record to, {id, primaryValue}; refused when it doesn't start from its state. */
    private JsonObject transition(String module, long id, long transitionId) {
        long state = stateOf(module, id);
        for (JsonElement t : stateFlow(module).getAsJsonArray("transitions")) {
            JsonObject tr = t.getAsJsonObject();
            if (tr.get("id").getAsLong() != transitionId) continue;
            if (tr.get("fromStateId").getAsLong() != state) throw new Store.Refusal(400, "Transition " + transitionId + " is not available in this state");
            long to = tr.get("toStateId").getAsLong();
            JsonObject target = obj("id", to);
            target.add("primaryValue", store.get("ticketstatus", to).get("displayName"));
            return target;
        }
        throw new Store.Refusal(404, "No transition " + transitionId + " in " + module);
    }

    /** The module's custom buttons of the asked position, for a record of it (body: moduleName, id, positionType). */
    private Reply customButtons(Call c, Matcher m) {
        JsonObject body = c.body();
        String module = c.module(m);
        store.get(module, body.has("id") ? body.get("id").getAsLong() : -1);
        JsonArray buttons = new JsonArray();
        JsonObject def = store.module(module);
        if (def.has("customButtons")) {
            for (JsonElement b : def.getAsJsonArray("customButtons")) {
                if (!body.has("positionType") || b.getAsJsonObject().get("positionType").getAsLong() == body.get("positionType").getAsLong()) {
                    JsonObject button = b.getAsJsonObject().deepCopy();
                    button.remove("fieldUpdates");
                    buttons.add(button);
                }
            }
        }
        return ok("result", obj("workflowRuleList", buttons));
    }

    private JsonObject customButton(String module, long id) {
        JsonObject def = store.module(module);
        if (def.has("customButtons")) {
            for (JsonElement b : def.getAsJsonArray("customButtons")) {
                if (b.getAsJsonObject().get("id").getAsLong() == id) return b.getAsJsonObject();
            }
        }
        throw new Store.Refusal(404, "No custom button " + id + " in " + module);
    }

    /** Body moduleName, recordId, formattedString: each ${field} of the string replaced by the record's value, as result.replacedString. */
    private Reply replacePlaceHolders(Call c, Matcher m) {
        JsonObject body = c.body();
        JsonObject record = store.get(c.module(m), body.get("recordId").getAsLong());
        Matcher holder = Pattern.compile("\\$\\{([^}]+)}").matcher(body.get("formattedString").getAsString());
        StringBuilder out = new StringBuilder();
        while (holder.find()) {
            String value = java.util.Objects.toString(Store.text(record.get(holder.group(1))), "");
            String quoted = new com.google.gson.JsonPrimitive(value).toString();
            holder.appendReplacement(out, Matcher.quoteReplacement(quoted.substring(1, quoted.length() - 1)));
        }
        holder.appendTail(out);
        return ok("result", obj("replacedString", out.toString()));
    }

    /** The module's fields a list can be sorted by (not lookups or long text), as data.fields. */
    private Reply sortableFields(Call c, Matcher m) {
        JsonArray fields = new JsonArray();
        for (JsonObject f : searchFields(m.group(1))) {
            String type = f.get("dataType").getAsString();
            if (!type.equals("LOOKUP") && !type.equals("BIG_STRING")) fields.add(f);
        }
        JsonObject reply = obj("code", 0);
        reply.add("data", obj("fields", fields));
        return Reply.json(200, reply);
    }

    /** The operators of each data type (seed "filterOperators": type to operator ids, the first the default), named as in "operators". */
    private Reply filterOperators(Call c, Matcher m) {
        JsonObject operators = new JsonObject();
        for (Map.Entry<String, JsonElement> e : store.seed.getAsJsonObject("filterOperators").entrySet()) {
            JsonArray list = new JsonArray();
            for (JsonElement id : e.getValue().getAsJsonArray()) {
                String name = store.seed.getAsJsonObject("operators").get(id.getAsString()).getAsString();
                JsonObject op = obj("operatorId", id);
                op.addProperty("displayName", name);
                op.addProperty("valueNeeded", !name.endsWith("empty"));
                op.addProperty("isDefault", list.isEmpty());
                list.add(op);
            }
            operators.add(e.getKey(), list);
        }
        return ok("result", obj("operators", operators));
    }

    /** The module's fields as the search screens read them: fieldId, name, displayName, dataType, lookupModule. */
    private List<JsonObject> searchFields(String module) {
        List<JsonObject> fields = new ArrayList<>();
        for (JsonElement f : store.module(module).getAsJsonArray("fields")) {
            JsonObject def = f.getAsJsonObject();
            JsonObject field = obj("id", def.get("id"));
            field.add("fieldId", def.get("id"));
            field.add("name", def.get("name"));
            field.add("displayName", def.get("displayName"));
            field.add("dataType", def.get("dataType"));
            field.add("dataTypeString", def.get("dataType"));
            if (def.has("lookupModule")) {
                String lookup = def.get("lookupModule").getAsString();
                JsonObject target = obj("name", lookup);
                if (store.hasModule(lookup)) {
                    target.add("moduleId", store.module(lookup).get("moduleId"));
                    target.add("displayName", store.module(lookup).get("displayName"));
                }
                field.add("lookupModule", target);
            }
            fields.add(field);
        }
        return fields;
    }

    private JsonObject stateFlow(String module) {
        JsonObject def = store.module(module);
        if (!def.has("stateFlow")) throw new Store.Refusal(400, "Module '" + module + "' has no state flow");
        return def.getAsJsonObject("stateFlow");
    }

    private long stateOf(String module, long id) {
        JsonElement state = store.get(module, id).get("moduleState");
        return state == null || !state.isJsonObject() ? -1 : state.getAsJsonObject().get("id").getAsLong();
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

    // ---- forms (seed "forms": module -> forms, "formRules": rules by form, trigger and field)

    private JsonArray formsOf(String module) {
        store.module(module);
        JsonObject forms = store.seed.getAsJsonObject("forms");
        return forms.has(module) ? forms.getAsJsonArray(module) : new JsonArray();
    }

    /** The module's forms, as result.forms. */
    private Reply forms(Call c, Matcher m) {
        return ok("result", obj("forms", formsOf(c.module(m))));
    }

    /** One form of the module, by formId or formName, as result.form. */
    private Reply form(Call c, Matcher m) {
        String module = c.module(m), name = c.param("formName");
        long id = number(c.param("formId"), -1);
        for (JsonElement f : formsOf(module)) {
            JsonObject form = f.getAsJsonObject();
            if (form.get("id").getAsLong() == id || (name != null && name.equals(form.get("name").getAsString()))) {
                return ok("result", obj("form", form));
            }
        }
        throw new Store.Refusal(404, "No form " + (name != null ? name : id) + " in " + module);
    }

    /** A lookup's choices: the module's records (filters, search, paging as in lists) as data.pickList of {value, label}. */
    private Reply pickList(Call c, Matcher m) {
        String module = m.group(1), filters = c.param("filters");
        Store.Query q = new Store.Query(null, filters == null || filters.isBlank() ? null : object(filters, "filters"),
                "true".equals(c.param("includeParentFilter")), c.param("search"), null, "asc",
                (int) number(c.param("page"), 1), (int) number(c.param("perPage"), 50), -1);
        JsonArray pickList = new JsonArray();
        for (JsonObject rec : store.list(module, q).records()) {
            JsonObject item = obj("value", rec.get("id").getAsLong());
            JsonElement label = store.withPrimaryValue(module, rec).get("primaryValue");
            item.addProperty("label", label == null || label.isJsonNull() ? "" : label.getAsString());
            pickList.add(item);
        }
        return ok("data", obj("pickList", pickList));
    }

    /** The actions of the rules of the body's form for its trigger (and, on a field trigger, its field). */
    private Reply formRules(Call c, Matcher m) {
        JsonObject body = c.body();
        long formId = body.has("formId") ? body.get("formId").getAsLong() : -1;
        int trigger = body.has("triggerType") ? body.get("triggerType").getAsInt() : -1;
        long fieldId = body.has("formFieldId") ? body.get("formFieldId").getAsLong() : -1;
        JsonArray actions = new JsonArray();
        for (JsonElement r : store.seed.getAsJsonArray("formRules")) {
            JsonObject rule = r.getAsJsonObject();
            if (rule.get("formId").getAsLong() == formId && rule.get("triggerType").getAsInt() == trigger
                    && (!rule.has("formFieldId") || rule.get("formFieldId").getAsLong() == fieldId)) {
                rule.getAsJsonArray("actions").forEach(a -> actions.add(a.deepCopy()));
            }
        }
        return ok("result", obj("formRuleResultJSON", actions));
    }

    /** Every user of the organisation's portals: {users: [{ouid, name, email}]}. */
    private Reply portalUsers(Call c, Matcher m) {
        JsonArray users = new JsonArray();
        for (JsonObject u : store.all("users")) {
            JsonObject user = obj("ouid", u.get("ouid"));
            user.add("name", u.get("name"));
            user.add("email", u.get("email"));
            users.add(user);
        }
        JsonObject reply = obj("responseCode", 0);
        reply.add("users", users);
        return Reply.json(200, reply);
    }

    /**
     * A work order's history, newest first: its creation, its seeded "activities" and a comment entry (type 9,
     * info.Comment) for each of its notes; each {type, message, info, doneBy: {ouid}, sysModifiedTime}.
     */
    private Reply workOrderActivity(Call c, Matcher m) {
        long id = number(c.param("workOrderId"), -1);
        JsonObject wo = store.get("workorder", id);
        List<JsonObject> entries = new ArrayList<>();
        JsonObject created = obj("type", 1);
        created.addProperty("message", "Created the work order");
        created.add("info", new JsonObject());
        created.add("doneBy", wo.has("sysCreatedBy") ? obj("ouid", wo.getAsJsonObject("sysCreatedBy").get("id")) : obj("ouid", 0));
        created.add("sysModifiedTime", wo.get("createdTime"));
        entries.add(created);
        if (store.seed.has("activities")) {
            for (JsonElement e : store.seed.getAsJsonArray("activities")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("module").getAsString().equals("workorder") && a.get("parentId").getAsLong() == id) entries.add(a.deepCopy());
            }
        }
        for (JsonElement e : allNotes()) {
            JsonObject note = e.getAsJsonObject();
            if (!note.get("module").getAsString().equals("ticketnotes") || note.get("parentId").getAsLong() != id) continue;
            JsonObject added = obj("type", 9);
            added.addProperty("message", "Added a comment ");
            added.add("info", obj("Comment", note.get("body")));
            added.add("doneBy", obj("ouid", note.get("createdBy")));
            added.add("sysModifiedTime", note.get("createdTime"));
            entries.add(added);
        }
        entries.sort((a, b) -> Long.compare(b.get("sysModifiedTime").getAsLong(), a.get("sysModifiedTime").getAsLong()));
        return ok("result", obj("activity", Store.array(entries)));
    }

    // ---- related records: the seed's "relationships" and the modules whose lookup fields point to a module

    private List<JsonObject> relationshipsFrom(String module) {
        List<JsonObject> out = new ArrayList<>();
        if (store.seed.has("relationships")) {
            for (JsonElement e : store.seed.getAsJsonArray("relationships")) {
                if (e.getAsJsonObject().get("fromModuleName").getAsString().equals(module)) out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** {relationshipMeta: the module's relationships, relatedListMeta: [{field, module}] of every lookup field to it}. */
    private Reply relatedTabDetails(Call c, Matcher m) {
        String module = c.param("moduleName");
        if (module == null) throw new Store.Refusal(400, "moduleName is required");
        store.get(module, number(c.param("id"), -1));
        JsonArray relationships = new JsonArray();
        for (JsonObject r : relationshipsFrom(module)) {
            JsonObject out = r.deepCopy();
            out.add("toModule", store.moduleInfo(r.get("toModuleName").getAsString()));
            out.add("toModuleId", store.module(r.get("toModuleName").getAsString()).get("moduleId"));
            out.add("fromModuleId", store.module(module).get("moduleId"));
            relationships.add(out);
        }
        JsonArray related = new JsonArray();
        for (Map.Entry<String, JsonElement> def : store.seed.getAsJsonObject("modules").entrySet()) {
            for (JsonElement f : def.getValue().getAsJsonObject().getAsJsonArray("fields")) {
                JsonObject field = f.getAsJsonObject();
                if (!field.has("lookupModule") || !field.get("lookupModule").getAsString().equals(module)) continue;
                JsonObject entry = obj("field", obj("id", field.get("id")));
                entry.getAsJsonObject("field").add("name", field.get("name"));
                entry.getAsJsonObject("field").add("displayName", field.get("displayName"));
                entry.add("module", store.moduleInfo(def.getKey()));
                related.add(entry);
            }
        }
        JsonObject result = obj("relationshipMeta", relationships);
        result.add("relatedListMeta", related);
        return ok("result", result);
    }

    /**
     * Query parentId, relationName (the relationship's forward link name); body {data: {<toModule>: [ids]}}:
     * associate adds the parent to each record's reverse link field, dissociate removes it.
     */
    private Reply linkRecords(Call c, Matcher m) {
        String module = m.group(1);
        long parent = number(c.param("parentId"), -1);
        store.get(module, parent);
        JsonObject relation = relationshipsFrom(module).stream()
                .filter(r -> r.get("forwardRelationLinkName").getAsString().equals(c.param("relationName"))).findFirst()
                .orElseThrow(() -> new Store.Refusal(400, "No relationship " + c.param("relationName") + " of " + module));
        String to = relation.get("toModuleName").getAsString(), link = relation.get("reverseRelationLinkName").getAsString();
        JsonElement ids = c.body().has("data") ? c.body().getAsJsonObject("data").get(to) : null;
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().isEmpty()) throw new Store.Refusal(400, "data." + to + " must list the records");
        JsonArray updated = new JsonArray();
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject rec = store.get(to, id.getAsLong());
            JsonArray links = new JsonArray();
            if (rec.has(link) && rec.get(link).isJsonArray()) {
                for (JsonElement l : rec.getAsJsonArray(link)) if (!Store.text(l).equals(String.valueOf(parent))) links.add(l);
            }
            if (m.group(2).equals("associate")) links.add(Store.ref(parent));
            updated.add(store.update(to, id.getAsLong(), obj(link, links), c.session().userId()));
        }
        return ok("result", obj(to, updated));
    }

    // ---- notes (comments) of a record: the seed's "notes", keyed by notes module and parentId

    private JsonArray allNotes() {
        if (!store.seed.has("notes")) store.seed.add("notes", new JsonArray());
        return store.seed.getAsJsonArray("notes");
    }

    /** The record's notes, oldest first, each with its author ({name}) and whether the signed-in user wrote it. */
    private Reply notes(Call c, Matcher m) {
        String module = c.param("module");
        long parent = number(c.param("parentId"), -1);
        JsonArray found = new JsonArray();
        for (JsonElement e : allNotes()) {
            JsonObject note = e.getAsJsonObject();
            if (!note.get("module").getAsString().equals(module) || note.get("parentId").getAsLong() != parent) continue;
            JsonObject out = note.deepCopy();
            long author = note.get("createdBy").getAsLong();
            out.add("createdBy", obj("name", store.get("users", author).get("name")));
            out.getAsJsonObject("createdBy").addProperty("id", author);
            out.addProperty("editAvailable", author == c.session().userId());
            found.add(out);
        }
        return Reply.json(200, found);
    }

    /** Body {module, note: {body, parentId, commentSharing}, parentModuleName}: a new note by the signed-in user. */
    private Reply addNote(Call c, Matcher m) {
        JsonObject body = c.body();
        JsonObject note = body.has("note") ? body.getAsJsonObject("note") : new JsonObject();
        if (!body.has("module") || !note.has("parentId")) throw new Store.Refusal(400, "module and note.parentId are required");
        if (!note.has("body") || note.get("body").getAsString().trim().isEmpty()) throw new Store.Refusal(400, "Comment is empty");
        if (body.has("parentModuleName")) store.get(body.get("parentModuleName").getAsString(), note.get("parentId").getAsLong());
        long id = 0;
        for (JsonElement e : allNotes()) id = Math.max(id, e.getAsJsonObject().get("id").getAsLong());
        JsonObject saved = obj("id", id + 1);
        saved.add("module", body.get("module"));
        saved.add("parentId", note.get("parentId"));
        saved.add("body", note.get("body"));
        saved.add("commentSharing", note.has("commentSharing") ? note.get("commentSharing") : new JsonArray());
        saved.addProperty("createdBy", c.session().userId());
        saved.addProperty("createdTime", System.currentTimeMillis());
        allNotes().add(saved);
        return ok("note", saved);
    }

    /** Body {noteId, note: {commentSharing}}: the portal apps the note is shared with; only its author may change them. */
    private Reply updateNoteSharing(Call c, Matcher m) {
        JsonObject body = c.body();
        long id = body.has("noteId") ? body.get("noteId").getAsLong() : -1;
        for (JsonElement e : allNotes()) {
            JsonObject note = e.getAsJsonObject();
            if (note.get("id").getAsLong() != id) continue;
            if (note.get("createdBy").getAsLong() != c.session().userId()) throw new Store.Refusal(403, "Only the author can change sharing");
            note.add("commentSharing", body.getAsJsonObject("note").get("commentSharing"));
            return ok("note", note);
        }
        throw new Store.Refusal(404, "No note " + id);
    }

    // ---- work-order tasks (modules "tasksection" and "task", joined to the work order by parentTicketId)

    /** {sections: {id: section}, tasks: {sectionId: [task]}} of one work order; sectionId -1 holds unsectioned tasks. */
    private Reply tasksOf(Call c, Matcher m) {
        long parent = Long.parseLong(m.group(1));
        store.get("workorder", parent);
        JsonObject sections = new JsonObject();
        for (JsonObject s : store.all("tasksection")) {
            if (s.get("parentTicketId").getAsLong() == parent) sections.add(s.get("id").getAsString(), s);
        }
        JsonObject tasks = new JsonObject();
        for (JsonObject t : store.all("task")) {
            if (t.get("parentTicketId").getAsLong() != parent) continue;
            String section = t.has("sectionId") ? t.get("sectionId").getAsString() : "-1";
            if (!tasks.has(section)) tasks.add(section, new JsonArray());
            tasks.getAsJsonArray(section).add(t);
        }
        JsonObject result = obj("sections", sections);
        result.add("tasks", tasks);
        return ok("result", result);
    }

    /** A space by id as result.basespace; for an asset's id, result.asset, with the space it stands in. */
    private Reply baseSpace(Call c, Matcher m) {
        long id = Long.parseLong(m.group(1));
        boolean space = store.all("space").stream().anyMatch(s -> s.get("id").getAsLong() == id);
        JsonObject result = new JsonObject();
        result.add("basespace", space ? store.get("space", id) : JsonNull.INSTANCE);
        result.add("asset", space ? JsonNull.INSTANCE : store.get("asset", id));
        return ok("result", result);
    }

    /** Body {id: [task ids], task: {status: {id, type}}}: gives each task that status. */
    private Reply updateTaskStatus(Call c, Matcher m) {
        JsonObject body = c.body();
        if (!body.has("id") || !body.has("task")) throw new Store.Refusal(400, "id and task are required");
        JsonObject change = obj("status", body.getAsJsonObject("task").get("status"));
        JsonArray updated = new JsonArray();
        body.getAsJsonArray("id").forEach(id -> updated.add(store.update("task", id.getAsLong(), change, c.session().userId())));
        return ok("result", obj("tasks", updated));
    }

    /**
     * Body {taskContextList: [{id, inputValue, inputTime?, remarks, additionalInfo?, ...}]}: stores each task's input.
     * A meter reading below the task's last reading is refused as result.taskErrors [{message, mode 1}] unless
     * additionalInfo.isMeterReset is set; then it becomes the last reading.
     */
    private Reply updateTasks(Call c, Matcher m) {
        JsonObject body = c.body();
        if (!body.has("taskContextList")) throw new Store.Refusal(400, "taskContextList is required");
        JsonArray updated = new JsonArray();
        for (JsonElement e : body.getAsJsonArray("taskContextList")) {
            JsonObject ctx = e.getAsJsonObject().deepCopy();
            long id = ctx.remove("id").getAsLong();
            JsonObject task = store.get("task", id);
            JsonElement reset = ctx.has("additionalInfo") ? ctx.remove("additionalInfo").getAsJsonObject().get("isMeterReset") : null;
            if (task.has("lastReading") && ctx.has("inputValue") && !ctx.get("inputValue").isJsonNull()
                    && (reset == null || !reset.getAsBoolean())) {
                double value = Double.parseDouble(ctx.get("inputValue").getAsString());
                if (value < task.get("lastReading").getAsDouble()) {
                    JsonObject error = obj("mode", 1);
                    error.addProperty("message", "Reading " + ctx.get("inputValue").getAsString()
                            + " is less than the last reading " + task.get("lastReading").getAsString());
                    JsonArray errors = new JsonArray();
                    errors.add(error);
                    return ok("result", obj("taskErrors", errors));
                }
            }
            if (task.has("lastReading") && ctx.has("inputValue") && !ctx.get("inputValue").isJsonNull()) ctx.add("lastReading", ctx.get("inputValue"));
            ctx.entrySet().removeIf(v -> v.getValue().isJsonNull() && !v.getKey().equals("inputValue"));
            updated.add(store.update("task", id, ctx, c.session().userId()));
        }
        return ok("result", obj("tasks", updated));
    }

    /**
     * Body {taskIdList, parentTicketId}: closes the listed tasks of that work order. A task of another work
     * order, or one that needs remarks it lacks, refuses the whole request with responseCode 1 and a message.
     */
    private Reply closeAllTasks(Call c, Matcher m) {
        JsonObject body = c.body();
        long parent = body.has("parentTicketId") ? body.get("parentTicketId").getAsLong() : -1;
        List<JsonObject> tasks = new ArrayList<>();
        for (JsonElement id : body.has("taskIdList") ? body.getAsJsonArray("taskIdList") : new JsonArray()) {
            JsonObject t = store.get("task", id.getAsLong());
            String problem = t.get("parentTicketId").getAsLong() != parent ? "is not a task of work order " + parent
                    : t.has("remarksRequired") && t.get("remarksRequired").getAsBoolean()
                      && (!t.has("remarks") || t.get("remarks").getAsString().isEmpty()) ? "needs remarks" : null;
            if (problem != null) {
                JsonObject reply = obj("responseCode", 1);
                reply.addProperty("message", "Task '" + t.get("subject").getAsString() + "' " + problem);
                return Reply.json(200, reply);
            }
            tasks.add(t);
        }
        JsonObject closed = obj("status", obj("id", 2));
        closed.getAsJsonObject("status").addProperty("type", "CLOSED");
        JsonArray updated = new JsonArray();
        tasks.forEach(t -> updated.add(store.update("task", t.get("id").getAsLong(), closed, c.session().userId())));
        return ok("result", obj("tasks", updated));
    }

    // ---- work-order cost lines (items, tools, labour, services: modules of those names, joined by parentId)

    /** The key each cost list is answered under, as the work-order tabs read it. */
    private static String costListKey(String module) {
        return switch (module) {
            case "workorderItems" -> "workorderItem";
            case "workorderService" -> "workorderServices";
            default -> module;
        };
    }

    private Reply costLines(Call c, Matcher m) {
        long parent = Long.parseLong(m.group(2));
        store.get("workorder", parent);
        JsonArray lines = new JsonArray();
        store.all(m.group(1)).stream().filter(r -> r.get("parentId").getAsLong() == parent).forEach(lines::add);
        return ok("result", obj(costListKey(m.group(1)), lines));
    }

    /** Body {<module>: [{id, parentId, quantity, startTime?, endTime?}]}: new quantities (and times); the cost follows the line's unit rate. */
    private Reply updateCostLines(Call c, Matcher m) {
        String module = m.group(1);
        JsonElement list = c.body().get(module);
        if (list == null || !list.isJsonArray()) throw new Store.Refusal(400, module + " must list the lines");
        JsonArray updated = new JsonArray();
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject line = e.getAsJsonObject();
            if (!line.has("id")) {
                updated.add(addCostLine(module, line, c.session().userId()));
                continue;
            }
            JsonObject old = store.get(module, line.get("id").getAsLong());
            double quantity = line.get("quantity").getAsDouble();
            if (quantity <= 0) throw new Store.Refusal(400, "Quantity must be more than 0");
            double oldQuantity = old.has("quantity") ? old.get("quantity").getAsDouble() : 0;
            JsonObject change = obj("quantity", quantity);
            if (oldQuantity > 0 && old.has("cost")) change.addProperty("cost", old.get("cost").getAsDouble() / oldQuantity * quantity);
            for (String k : List.of("startTime", "endTime")) if (line.has(k)) change.add(k, line.get(k));
            updated.add(store.update(module, old.get("id").getAsLong(), change, c.session().userId()));
        }
        return ok("result", obj(module, updated));
    }

    /**
     * A new line taken from a store room's stock, {parentId, item|tool: {id}, quantity}: the stock goes down by the
     * quantity, and the line costs the stock's unit price times it.
     */
    private JsonObject addCostLine(String module, JsonObject line, long userId) {
        String kind = module.equals("workorderItems") ? "item" : "tool";
        long parent = line.get("parentId").getAsLong();
        store.get("workorder", parent);
        if (!line.has(kind) || !line.has("quantity")) throw new Store.Refusal(400, kind + " and quantity are required");
        JsonObject stock = store.get(kind, line.getAsJsonObject(kind).get("id").getAsLong());
        double quantity = line.get("quantity").getAsDouble(), inStock = stock.get("quantity").getAsDouble();
        if (quantity <= 0 || quantity > inStock) throw new Store.Refusal(400, "Quantity must be more than 0 and at most " + inStock);
        store.update(kind, stock.get("id").getAsLong(), obj("quantity", inStock - quantity), userId);
        JsonObject data = obj("parentId", parent);
        data.add(kind, Store.ref(stock.get("id").getAsLong()));
        data.add(kind + "Type", stock.get(kind + "Type"));
        data.addProperty("quantity", quantity);
        data.addProperty("cost", stock.get("unitPrice").getAsDouble() * quantity);
        return store.create(module, data, userId);
    }

    /** The store rooms of a site (siteId), by name, as result.storeRooms. */
    private Reply storeRooms(Call c, Matcher m) {
        Store.Page page = store.list("storeRoom", new Store.Query(null, null, false, null, "name", "asc",
                (int) number(c.param("page"), 1), (int) number(c.param("perPage"), 50), number(c.param("siteId"), -1)));
        return ok("result", obj("storeRooms", Store.array(page.records())));
    }

    /** Items (or tools) in stock: filters (store room), searchQuery on the type's name, paged, as result.items (tools). */
    private Reply inventoryStock(Call c, Matcher m) {
        String kind = m.group(1), filters = c.param("filters"), search = c.param("searchQuery");
        Store.Query q = new Store.Query(null, filters == null || filters.isBlank() ? null : object(filters, "filters"),
                true, null, "id", "asc", 1, Integer.MAX_VALUE, -1);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject stock : store.list(kind, q).records()) {
            String name = stock.getAsJsonObject(kind + "Type").get("name").getAsString();
            if (stock.get("quantity").getAsDouble() <= 0) continue;
            if (search == null || search.isEmpty() || name.toLowerCase().contains(search.toLowerCase())) hits.add(stock);
        }
        int perPage = (int) number(c.param("perPage"), 50), from = Math.max(0, ((int) number(c.param("page"), 1) - 1) * perPage);
        return ok("result", obj(kind + "s", Store.array(hits.subList(Math.min(from, hits.size()), Math.min(from + perPage, hits.size())))));
    }

    /** Body {parentId, <module>Ids: [...]}: removes those lines of the work order; a line taken from stock puts its quantity back. */
    private Reply deleteCostLines(Call c, Matcher m) {
        String module = m.group(1), kind = module.equals("workorderItems") ? "item" : "tool";
        JsonObject body = c.body();
        long parent = body.has("parentId") ? body.get("parentId").getAsLong() : -1;
        List<Long> ids = new ArrayList<>();
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement id : body.has(module + "Ids") ? body.getAsJsonArray(module + "Ids") : new JsonArray()) {
            JsonObject line = store.get(module, id.getAsLong());
            if (line.get("parentId").getAsLong() != parent) {
                throw new Store.Refusal(400, module + " " + id + " is not on work order " + parent);
            }
            ids.add(id.getAsLong());
            lines.add(line);
        }
        if (ids.isEmpty()) throw new Store.Refusal(400, module + "Ids is required");
        // The stock is put back before the lines go, so whoever sees a line gone sees its stock back.
        for (JsonObject line : lines) {
            if (!line.has(kind) || !line.get(kind).isJsonObject()) continue;
            JsonObject stock = store.get(kind, line.getAsJsonObject(kind).get("id").getAsLong());
            store.update(kind, stock.get("id").getAsLong(), obj("quantity", stock.get("quantity").getAsDouble() + line.get("quantity").getAsDouble()), c.session().userId());
        }
        store.delete(module, ids);
        return ok("result", obj(module + "Ids", body.get(module + "Ids")));
    }

    // ---- helpers

    /** The record values of a create/patch body: body.data, or body.data.<module>, else the body itself. */
    private static JsonObject data(JsonObject body, String module) {
        JsonObject data = body.has("data") && body.get("data").isJsonObject() ? body.getAsJsonObject("data") : body.deepCopy();
        if (data.has(module) && data.get(module).isJsonObject()) return data.getAsJsonObject(module);
        data.remove("moduleName");
        return data;
    }

    // ---- work order plans (planned items, tools, labour), reservations, safety plans

    /** The planned costs of a work order (workOrderId): labour, items, tools and services, each the sum of its plan lines. */
    private Reply plannedCost(Call c, Matcher m) {
        long wo = number(c.param("workOrderId"), -1);
        store.get("workorder", wo);
        JsonObject data = obj("plannedLabourCost", planSum("workorderLabourPlan", "parent", wo, "totalPrice"));
        data.addProperty("plannedItemsCost", planSum("workOrderPlannedItems", "workOrder", wo, "totalCost"));
        data.addProperty("plannedToolsCost", planSum("workOrderPlannedTools", "workOrder", wo, "totalCost"));
        data.addProperty("plannedServicesCost", planSum("workOrderPlannedServices", "workOrder", wo, "totalCost"));
        return Reply.json(200, obj("data", data));
    }

    private double planSum(String module, String parentField, long parent, String costField) {
        if (!store.hasModule(module)) return 0;
        return store.all(module).stream().filter(r -> String.valueOf(parent).equals(Store.text(r.get(parentField))))
                .mapToDouble(r -> r.has(costField) ? r.get(costField).getAsDouble() : 0).sum();
    }

    /** The planned items recordIds[0], recordIds[1]... as the reservation summary shows them (see reservable). */
    private Reply reservationSummary(Call c, Matcher m) {
        JsonArray lines = new JsonArray();
        c.request().params().forEach((name, values) -> {
            if (name.startsWith("recordIds[")) values.forEach(id -> lines.add(reservable(store.get("workOrderPlannedItems", number(id, -1)))));
        });
        return Reply.json(200, obj("data", obj("workOrderPlannedItems", lines)));
    }

    /**
     * A planned item with its item type and storeroom (with primaryValue), its reservation type's label
     * (reservationTypeEnum), the quantity its storeroom has free (stock of that item type there less what other
     * lines reserved) and errorType "Error Note" when it is already reserved or the free quantity is too little.
     */
    private JsonObject reservable(JsonObject line) {
        JsonObject out = line.deepCopy();
        out.add("orgId", store.seed.getAsJsonObject("org").get("orgId"));
        out.add("moduleId", store.module("workOrderPlannedItems").get("moduleId"));
        if (line.has("itemType")) out.add("itemType", store.withPrimaryValue("itemTypes", store.get("itemTypes", line.getAsJsonObject("itemType").get("id").getAsLong())));
        if (line.has("storeRoom")) out.add("storeRoom", store.withPrimaryValue("storeRoom", store.get("storeRoom", line.getAsJsonObject("storeRoom").get("id").getAsLong())));
        JsonElement label = store.field("workOrderPlannedItems", "reservationType").getAsJsonObject("enumMap").get(Objects.toString(Store.text(line.get("reservationType"))));
        if (label != null) out.add("reservationTypeEnum", label);
        String type = Store.text(line.get("itemType")), room = Store.text(line.get("storeRoom"));
        double free = store.all("item").stream().filter(s -> Objects.equals(type, Store.text(s.get("itemType"))) && Objects.equals(room, Store.text(s.get("storeRoom"))))
                .mapToDouble(s -> s.get("quantity").getAsDouble()).sum()
                - store.all("workOrderPlannedItems").stream().filter(p -> p.get("id").getAsLong() != line.get("id").getAsLong() && p.has("isReserved") && p.get("isReserved").getAsBoolean()
                        && Objects.equals(type, Store.text(p.get("itemType"))) && Objects.equals(room, Store.text(p.get("storeRoom"))))
                .mapToDouble(p -> p.get("quantity").getAsDouble()).sum();
        out.addProperty("availableQuantity", Math.max(free, 0));
        boolean reserved = line.has("isReserved") && line.get("isReserved").getAsBoolean();
        if (reserved || room == null || line.get("quantity").getAsDouble() > free) out.addProperty("errorType", "Error Note");
        return out;
    }

    /**
     * Body {moduleName, params, data: {<module>: [{id, values...}]}}: updates every record or, when one is refused,
     * none. params.reserve (planned items) reserves them: each must be reservable (see reservable).
     */
    private Reply bulkPatch(Call c, Matcher m) {
        String module = c.module(m);
        JsonObject body = c.body();
        JsonElement list = data(body, module).get(module);
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().isEmpty()) throw new Store.Refusal(400, "data." + module + " must list the records");
        boolean reserve = body.has("params") && body.get("params").isJsonObject() && body.getAsJsonObject("params").has("reserve")
                && body.getAsJsonObject("params").get("reserve").getAsBoolean();
        if (reserve && !module.equals("workOrderPlannedItems")) throw new Store.Refusal(400, "Only planned items can be reserved");
        List<JsonObject> changes = new ArrayList<>();
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject change = e.getAsJsonObject().deepCopy();
            JsonObject line = store.get(module, change.get("id").getAsLong());
            if (reserve) {
                if (reservable(line).has("errorType")) throw new Store.Refusal(400, store.withPrimaryValue("itemTypes", store.get("itemTypes",
                        line.getAsJsonObject("itemType").get("id").getAsLong())).get("primaryValue").getAsString() + " cannot be reserved");
                change.addProperty("isReserved", true);
            }
            changes.add(change);
        }
        JsonArray updated = new JsonArray();
        for (JsonObject change : changes) updated.add(store.update(module, change.get("id").getAsLong(), change, c.session().userId()));
        return Reply.json(200, v3(module, updated));
    }

    /** Body {moduleName, data: {<module>: [records]}}: creates them all; answers the created records. */
    private Reply bulkCreate(Call c, Matcher m) {
        String module = c.module(m);
        JsonElement list = data(c.body(), module).get(module);
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().isEmpty()) throw new Store.Refusal(400, "data." + module + " must list the records");
        JsonArray created = new JsonArray();
        for (JsonElement e : list.getAsJsonArray()) created.add(store.create(module, e.getAsJsonObject(), c.session().userId()));
        return Reply.json(200, v3(module, created));
    }

    /**
     * A work order's safety plan set (data.safetyPlan): id -1 takes it off; another id must be a safety plan, and with
     * params.addSafetyPlanHazardPrecaution its hazards (with their precautions) become the work order's, but for those
     * it has already.
     */
    private void setSafetyPlan(String module, long id, JsonObject data, JsonElement params, long userId) {
        store.get(module, id);
        long plan = data.get("safetyPlan").isJsonObject() ? data.getAsJsonObject("safetyPlan").get("id").getAsLong() : -1;
        if (plan == -1) {
            data.add("safetyPlan", JsonNull.INSTANCE);
            return;
        }
        store.get("safetyPlan", plan);
        if (params == null || !params.isJsonObject() || !params.getAsJsonObject().has("addSafetyPlanHazardPrecaution")
                || !params.getAsJsonObject().get("addSafetyPlanHazardPrecaution").getAsBoolean()) return;
        String wo = String.valueOf(id);
        for (JsonObject ph : store.all("safetyPlanHazard")) {
            if (!String.valueOf(plan).equals(Store.text(ph.get("safetyPlan")))) continue;
            String hazard = Store.text(ph.get("hazard"));
            if (store.all("workorderHazard").stream().anyMatch(h -> wo.equals(Store.text(h.get("workorder"))) && hazard.equals(Store.text(h.get("hazard"))))) continue;
            JsonObject link = obj("workorder", Store.ref(id));
            link.add("hazard", ph.get("hazard"));
            JsonObject created = store.create("workorderHazard", link, userId);
            for (JsonObject hp : store.all("hazardPrecaution")) {
                if (!hazard.equals(Store.text(hp.get("hazard")))) continue;
                JsonObject p = obj("workorder", Store.ref(id));
                p.add("workorderHazard", Store.ref(created.get("id").getAsLong()));
                p.add("precaution", hp.get("precaution"));
                store.create("workorderHazardPrecaution", p, userId);
            }
        }
    }

    /**
     * A lookup's exclusions as one more filter on id: excludeAvailableHazards=<work order> leaves out the hazards that
     * work order has, excludeAvailableWorkOrderHazardPrecautions=<work order hazard> the precautions that hazard has.
     */
    private JsonObject excludingLinked(Call c, JsonObject filters) {
        String wo = c.param("excludeAvailableHazards"), hazard = c.param("excludeAvailableWorkOrderHazardPrecautions");
        if (wo == null && hazard == null) return filters;
        JsonArray linked = new JsonArray();
        if (wo != null) {
            store.all("workorderHazard").stream().filter(r -> wo.equals(Store.text(r.get("workorder")))).forEach(r -> linked.add(Store.text(r.get("hazard"))));
        } else {
            store.all("workorderHazardPrecaution").stream().filter(r -> hazard.equals(Store.text(r.get("workorderHazard")))).forEach(r -> linked.add(Store.text(r.get("precaution"))));
        }
        JsonObject out = filters == null ? new JsonObject() : filters;
        out.add("id", obj("operatorId", 37));
        out.getAsJsonObject("id").add("value", linked);
        return out;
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
