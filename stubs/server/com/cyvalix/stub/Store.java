/*
 * Part of the replacement of the app's backend for runs and tests (stubs/server, see StubServer): the
 * in-memory store. It is seeded from stubs/data/seed.json (org, sign-in settings, application with its
 * layouts, portals, reading units, filter operators, and modules with fields, views and records) and
 * holds the sessions. Its generic record operations (list with view criteria, filters, search, site,
 * sort and paging; get; create; update; delete; lookup supplements) are what the routes compute from.
 */
package com.cyvalix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

public final class Store {

    /** A signed-in user: the bearer token and proxy token the sign-in handed out. */
    public record Session(String token, String proxyToken, long userId) {}

    /** What a list asks for; null or 0 means "not given". */
    public record Query(String view, JsonObject filters, boolean parentFilter, String search,
                        String orderBy, String orderType, int page, int perPage, long siteId) {}

    public record Page(List<JsonObject> records, int total) {}

    /** A request the store refuses; the routes answer it with this status and message. */
    public static final class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    final JsonObject seed;
    private final Map<String, JsonObject> modules = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> records = new HashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final List<JsonObject> mobileSettings = new ArrayList<>();

    public Store(JsonObject seed) {
        this.seed = seed;
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("modules").entrySet()) {
            JsonObject def = e.getValue().getAsJsonObject().deepCopy();
            List<JsonObject> list = new ArrayList<>();
            JsonElement recs = def.remove("records");
            if (recs != null) recs.getAsJsonArray().forEach(r -> list.add(r.getAsJsonObject()));
            def.addProperty("name", e.getKey());
            modules.put(e.getKey(), def);
            records.put(e.getKey(), list);
        }
    }

    public static Store load(Path seedFile) throws IOException {
        return new Store(JsonParser.parseString(Files.readString(seedFile, StandardCharsets.UTF_8)).getAsJsonObject());
    }

    // ---- sessions and settings

    /** Signs in the user with this email (the seed's default user when null) and remembers the session. */
    public synchronized Session signIn(String email) {
        String wanted = email == null || email.isEmpty()
                ? seed.getAsJsonObject("signIn").get("defaultUser").getAsString() : email;
        JsonObject user = records.get("users").stream()
                .filter(u -> wanted.equalsIgnoreCase(text(u.get("email")))).findFirst()
                .orElseThrow(() -> new Refusal(404, "No user with email " + wanted));
        Session s = new Session(randomToken(), randomToken(), user.get("id").getAsLong());
        sessions.put(s.token(), s);
        return s;
    }

    public Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    public void signOut(String token) {
        if (token != null) sessions.remove(token);
    }

    /** Stores (or replaces, by mobileInstanceId) a device's push-notification setting and returns it. */
    public synchronized JsonObject saveMobileSetting(JsonObject setting) {
        String instance = text(setting.get("mobileInstanceId"));
        if (instance == null || instance.isEmpty()) throw new Refusal(400, "mobileInstanceId is required");
        mobileSettings.removeIf(m -> instance.equals(text(m.get("mobileInstanceId"))));
        JsonObject saved = setting.deepCopy();
        saved.addProperty("id", mobileSettings.stream().mapToLong(m -> m.get("id").getAsLong()).max().orElse(0) + 1);
        mobileSettings.add(saved);
        return saved.deepCopy();
    }

    /** Drops the push-notification setting of a device; true when there was one. */
    public synchronized boolean removeMobileSetting(String instance) {
        return mobileSettings.removeIf(m -> instance != null && instance.equals(text(m.get("mobileInstanceId"))));
    }

    // ---- modules

    /** The module's definition (moduleId, displayName, fields, viewGroups...), or a 404 refusal. */
    public JsonObject module(String name) {
        JsonObject def = name == null ? null : modules.get(name);
        if (def == null) throw new Refusal(404, "Module '" + name + "' not found");
        return def;
    }

    public boolean hasModule(String name) {
        return modules.containsKey(name);
    }

    /** The module as the app's Module model reads it: the definition without fields, views and defaults. */
    public JsonObject moduleInfo(String name) {
        JsonObject info = module(name).deepCopy();
        for (String key : List.of("fields", "viewGroups", "defaults", "moduleSetting")) info.remove(key);
        return info;
    }

    public JsonObject field(String module, String field) {
        for (JsonElement f : module(module).getAsJsonArray("fields")) {
            if (f.getAsJsonObject().get("name").getAsString().equals(field)) return f.getAsJsonObject();
        }
        return null;
    }

    private String primaryField(String module) {
        for (JsonElement f : module(module).getAsJsonArray("fields")) {
            JsonObject o = f.getAsJsonObject();
            if (o.has("mainField") && o.get("mainField").getAsBoolean()) return o.get("name").getAsString();
        }
        return "id";
    }

    private JsonObject view(String module, String name) {
        for (JsonElement g : module(module).getAsJsonArray("viewGroups")) {
            for (JsonElement v : g.getAsJsonObject().getAsJsonArray("views")) {
                if (v.getAsJsonObject().get("name").getAsString().equals(name)) return v.getAsJsonObject();
            }
        }
        // Every module has the system view "hidden-all": all its records, no criteria.
        if (name.equals("hidden-all")) return new JsonObject();
        throw new Refusal(404, "View '" + name + "' not found in module '" + module + "'");
    }

    // ---- records

    /** Every record of the module (copies), in store order. */
    public synchronized List<JsonObject> all(String module) {
        module(module);
        List<JsonObject> out = new ArrayList<>();
        records.get(module).forEach(r -> out.add(named(module, r)));
        return out;
    }

    public synchronized Page list(String module, Query q) {
        JsonObject view = q.view() == null || q.view().isEmpty() ? new JsonObject() : view(module, q.view());
        boolean viewCriteria = view.has("criteria") && (q.filters() == null || q.parentFilter());
        String primary = primaryField(module);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject r : records.get(module)) {
            if (viewCriteria && !matches(r, view.getAsJsonObject("criteria"))) continue;
            if (q.filters() != null && !matches(r, q.filters())) continue;
            if (q.search() != null && !q.search().isEmpty()
                    && !holds("contains", Objects.toString(text(r.get(primary)), ""), q.search())) continue;
            if (q.siteId() > 0 && r.has("siteId") && r.get("siteId").getAsLong() != q.siteId()) continue;
            hits.add(r);
        }
        String orderBy = q.orderBy() != null && !q.orderBy().isEmpty() ? q.orderBy()
                : view.has("orderBy") ? view.get("orderBy").getAsString() : "id";
        String orderType = q.orderType() != null && !q.orderType().isEmpty() ? q.orderType()
                : view.has("orderType") ? view.get("orderType").getAsString() : "desc";
        Comparator<JsonObject> order = Comparator.comparing((JsonObject r) -> text(r.get(orderBy)),
                Comparator.nullsLast(Store::compare));
        if (orderType.equalsIgnoreCase("desc")) order = order.reversed();
        hits.sort(order.thenComparing(r -> r.get("id").getAsLong()));
        int perPage = q.perPage() > 0 ? q.perPage() : 50;
        int from = Math.min(hits.size(), (Math.max(q.page(), 1) - 1) * perPage);
        List<JsonObject> page = new ArrayList<>();
        hits.subList(from, Math.min(hits.size(), from + perPage)).forEach(r -> page.add(named(module, r)));
        return new Page(page, hits.size());
    }

    public synchronized JsonObject get(String module, long id) {
        return named(module, find(module, id));
    }

    /** Adds a record: the module's defaults, then the given values, then id, localId and the system fields. */
    public synchronized JsonObject create(String module, JsonObject data, long userId) {
        JsonObject def = module(module);
        JsonObject rec = def.has("defaults") ? def.getAsJsonObject("defaults").deepCopy() : new JsonObject();
        put(module, rec, data);
        String primary = primaryField(module);
        if (!primary.equals("id") && (text(rec.get(primary)) == null || text(rec.get(primary)).isEmpty())) {
            throw new Refusal(400, field(module, primary).get("displayName").getAsString() + " is required");
        }
        List<JsonObject> list = records.get(module);
        long now = System.currentTimeMillis();
        rec.addProperty("id", list.stream().mapToLong(r -> r.get("id").getAsLong()).max().orElse(0) + 1);
        if (field(module, "localId") != null) {
            rec.addProperty("localId", list.stream().filter(r -> r.has("localId"))
                    .mapToLong(r -> r.get("localId").getAsLong()).max().orElse(0) + 1);
        }
        if (field(module, "createdTime") != null && !rec.has("createdTime")) rec.addProperty("createdTime", now);
        rec.addProperty("sysCreatedTime", now);
        rec.add("sysCreatedBy", ref(userId));
        rec.addProperty("sysModifiedTime", now);
        rec.add("sysModifiedBy", ref(userId));
        list.add(rec);
        return named(module, rec);
    }

    public synchronized JsonObject update(String module, long id, JsonObject data, long userId) {
        JsonObject rec = find(module, id);
        JsonObject changed = rec.deepCopy();
        put(module, changed, data);
        changed.addProperty("sysModifiedTime", System.currentTimeMillis());
        changed.add("sysModifiedBy", ref(userId));
        rec.entrySet().removeIf(e -> !changed.has(e.getKey()));
        changed.entrySet().forEach(e -> rec.add(e.getKey(), e.getValue()));
        return named(module, rec);
    }

    /** Deletes all the records or, when one of them is missing, none. */
    public synchronized List<Long> delete(String module, List<Long> ids) {
        ids.forEach(id -> find(module, id));
        records.get(module).removeIf(r -> ids.contains(r.get("id").getAsLong()));
        return ids;
    }

    /**
     * The lookup records the given records point at, as {lookupModule: {field: {id: record + primaryValue}}}, and
     * their resources as {resource: {resource: {id: asset or space + primaryValue, resourceTypeEnum}}}; the app
     * caches them per field and id to show lookup values.
     */
    public synchronized JsonObject supplements(String module, List<JsonObject> recs) {
        JsonObject out = new JsonObject();
        for (JsonElement f : module(module).getAsJsonArray("fields")) {
            JsonObject field = f.getAsJsonObject();
            String lookup = text(field.get("lookupModule"));
            if (lookup == null || !records.containsKey(lookup)) continue;
            String name = field.get("name").getAsString();
            JsonObject byId = new JsonObject();
            for (JsonObject r : recs) {
                for (String id : values(r.get(name))) {
                    withId(lookup, id).ifPresent(l -> byId.add(id, withPrimaryValue(lookup, l)));
                }
            }
            if (byId.size() == 0) continue;
            if (!out.has(lookup)) out.add(lookup, new JsonObject());
            out.getAsJsonObject(lookup).add(name, byId);
        }
        JsonObject resources = new JsonObject();
        for (JsonObject r : recs) {
            if (!(r.get("resource") instanceof JsonObject ref) || !ref.has("id")) continue;
            String id = ref.get("id").getAsString();
            resource(id).ifPresent(e -> {
                JsonObject res = withPrimaryValue(e.getKey(), e.getValue());
                res.addProperty("resourceTypeEnum", e.getKey().toUpperCase());
                resources.add(id, res);
            });
        }
        if (resources.size() > 0) {
            JsonObject byField = new JsonObject();
            byField.add("resource", resources);
            out.add("resource", byField);
        }
        return out;
    }

    /** The asset or space with the given id, with its module's name. */
    private Optional<Map.Entry<String, JsonObject>> resource(String id) {
        return Stream.of("asset", "space").filter(records::containsKey)
                .flatMap(type -> withId(type, id).map(r -> Map.entry(type, r)).stream()).findFirst();
    }

    public JsonObject withPrimaryValue(String module, JsonObject rec) {
        JsonObject copy = rec.deepCopy();
        copy.addProperty("primaryValue", text(rec.get(primaryField(module))));
        return copy;
    }

    /**
     * A copy of the record as replies carry it: each value of its lookup fields (one, or each of a multi-lookup's)
     * also names the looked-up record, by its main field and as primaryValue, where the value doesn't already.
     */
    private JsonObject named(String module, JsonObject rec) {
        JsonObject copy = rec.deepCopy();
        for (JsonElement f : module(module).getAsJsonArray("fields")) {
            String lookup = text(f.getAsJsonObject().get("lookupModule"));
            JsonElement value = copy.get(f.getAsJsonObject().get("name").getAsString());
            if (lookup == null || !records.containsKey(lookup) || value == null) continue;
            for (JsonElement v : value.isJsonArray() ? value.getAsJsonArray() : List.of(value)) {
                if (!v.isJsonObject() || !v.getAsJsonObject().has("id")) continue;
                JsonObject ref = v.getAsJsonObject();
                String primary = primaryField(lookup);
                withId(lookup, ref.get("id").getAsString()).ifPresent(l -> {
                    if (!ref.has(primary) && l.has(primary)) ref.add(primary, l.get(primary).deepCopy());
                    if (!ref.has("primaryValue")) ref.addProperty("primaryValue", text(l.get(primary)));
                });
            }
        }
        // A record's resource is an asset (resourceType 2) or a space (1): the value names it and its type.
        if (copy.get("resource") instanceof JsonObject ref && ref.has("id")) {
            resource(ref.get("id").getAsString()).ifPresent(e -> {
                String type = e.getKey();
                if (!ref.has("name")) ref.add("name", e.getValue().get("name").deepCopy());
                ref.addProperty("resourceType", type.equals("asset") ? 2 : 1);
                ref.addProperty("resourceTypeEnum", type.toUpperCase());
            });
        }
        return copy;
    }

    /** The record of the module whose id reads as the given text, if there is one. */
    private Optional<JsonObject> withId(String module, String id) {
        return records.get(module).stream().filter(r -> r.get("id").getAsString().equals(id)).findFirst();
    }

    private JsonObject find(String module, long id) {
        module(module);
        return records.get(module).stream().filter(r -> r.get("id").getAsLong() == id).findFirst()
                .orElseThrow(() -> new Refusal(404, "No " + module + " record " + id));
    }

    /**
     * Copies values into a record; a null value empties the field (it is left out, as one never set). Lookup values
     * (an id or {id}) become {id} and must exist, and a multi-lookup's (an array of those) an array of them; a
     * classification ({id, attributes: [{id, value}]}) becomes that classification's definition with those values.
     */
    private void put(String module, JsonObject rec, JsonObject data) {
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            if (e.getKey().equals("id")) continue;
            JsonObject field = field(module, e.getKey());
            String lookup = field == null ? null : text(field.get("lookupModule"));
            JsonElement value = e.getValue();
            if (value.isJsonNull()) {
                rec.remove(e.getKey());
                continue;
            }
            if (lookup != null && value.isJsonArray()) {
                JsonArray refs = new JsonArray();
                value.getAsJsonArray().forEach(v -> refs.add(lookupRef(e.getKey(), lookup, v)));
                value = refs;
            } else if (lookup != null) {
                value = lookupRef(e.getKey(), lookup, value);
            } else if (e.getKey().equals("classification") && value.isJsonObject()) {
                value = classification(value.getAsJsonObject());
            }
            rec.add(e.getKey(), value.deepCopy());
        }
    }

    /**
     * A record's classification as kept: the name and attribute definitions (name, fieldType, unit) of the
     * classification record of the given id, each attribute with the value given for it, none when not given or null.
     */
    private JsonObject classification(JsonObject given) {
        JsonObject def = withId("classification", given.get("id").getAsString())
                .orElseThrow(() -> new Refusal(400, "classification: no classification record " + given.get("id")));
        Map<String, JsonElement> values = new HashMap<>();
        if (given.has("attributes")) {
            given.getAsJsonArray("attributes").forEach(a -> values.put(a.getAsJsonObject().get("id").getAsString(), a.getAsJsonObject().get("value")));
        }
        JsonArray attributes = new JsonArray();
        for (JsonElement a : def.getAsJsonArray("attributes")) {
            JsonObject attribute = a.getAsJsonObject().deepCopy();
            JsonElement value = values.get(attribute.get("id").getAsString());
            if (value != null && !value.isJsonNull()) attribute.add("value", value);
            attributes.add(attribute);
        }
        JsonObject kept = ref(def.get("id").getAsLong());
        kept.add("name", def.get("name"));
        kept.add("attributes", attributes);
        return kept;
    }

    /** The lookup value (an id or {id}) of the field as {id}, refused when the lookup module has no such record. */
    private JsonObject lookupRef(String field, String lookup, JsonElement value) {
        long id = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsLong() : value.getAsLong();
        if (records.containsKey(lookup) && records.get(lookup).stream().noneMatch(r -> r.get("id").getAsLong() == id)) {
            throw new Refusal(400, field + ": no " + lookup + " record " + id);
        }
        return ref(id);
    }

    // ---- filters: {"field": {"operatorId": n, "value": ["..."]}}, operator ids mapped by the seed's "operators"

    private boolean matches(JsonObject rec, JsonObject filters) {
        for (Map.Entry<String, JsonElement> e : filters.entrySet()) {
            JsonObject cond = e.getValue().isJsonObject() ? e.getValue().getAsJsonObject() : new JsonObject();
            // Site -1 is the app's "no site" (all sites): no site filter.
            if (e.getKey().equals("siteId") && values(cond.get("value")).equals(List.of("-1"))) continue;
            JsonElement op = seed.getAsJsonObject("operators").get(Objects.toString(text(cond.get("operatorId"))));
            if (op == null) throw new Refusal(400, "Unsupported operator " + cond.get("operatorId") + " on " + e.getKey());
            if (!test(op.getAsString(), values(rec.get(e.getKey())), values(cond.get("value")))) return false;
        }
        return true;
    }

    /**
     * Whether the record meets criteria {conditions: {"1": {fieldName, operatorId, value}, ...}, pattern: "(1 or 2)"}:
     * the numbered conditions joined by the pattern's "and"/"or" ("and" first; brackets are not nested here).
     */
    public boolean meets(JsonObject rec, JsonObject criteria) {
        JsonObject conditions = criteria.getAsJsonObject("conditions");
        String pattern = criteria.has("pattern") ? criteria.get("pattern").getAsString() : String.join(" and ", conditions.keySet());
        for (String any : pattern.replaceAll("[()]", " ").split("(?i)\\bor\\b")) {
            boolean all = true;
            for (String n : any.split("(?i)\\band\\b")) {
                JsonObject cond = conditions.getAsJsonObject(n.trim());
                JsonObject one = new JsonObject();
                one.add(cond.get("fieldName").getAsString(), cond);
                all &= matches(rec, one);
            }
            if (all) return true;
        }
        return false;
    }

    private static boolean test(String op, List<String> have, List<String> want) {
        switch (op) {
            case "isnt": return !test("is", have, want);
            case "doesnt_contain": return !test("contains", have, want);
            case "ne": return !test("eq", have, want);
            case "not_empty": return !test("empty", have, want);
            case "empty": return have.stream().allMatch(String::isEmpty);
            case "upcoming": return have.stream().anyMatch(h -> compare(h, String.valueOf(System.currentTimeMillis())) > 0);
            default:
                for (String h : have) for (String w : want) if (holds(op, h, w)) return true;
                return false;
        }
    }

    private static boolean holds(String op, String have, String want) {
        String h = have.toLowerCase(), w = want.toLowerCase();
        switch (op) {
            case "is": return compare(have, want) == 0;
            case "contains": return h.contains(w);
            case "starts_with": return h.startsWith(w);
            case "ends_with": return h.endsWith(w);
            case "eq": return compare(have, want) == 0;
            case "lt": return compare(have, want) < 0;
            case "le": return compare(have, want) <= 0;
            case "gt": return compare(have, want) > 0;
            case "ge": return compare(have, want) >= 0;
            default: throw new Refusal(400, "Unsupported operator " + op);
        }
    }

    /** Numbers by value, other text ignoring case. */
    private static int compare(String a, String b) {
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareToIgnoreCase(b);
        }
    }

    /** A field's value(s) as text: a lookup gives its id, an array each element's; absent gives none. */
    private static List<String> values(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) out.addAll(values(x));
        } else {
            out.add(text(e));
        }
        return out;
    }

    static String text(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) return e.getAsJsonObject().has("id") ? e.getAsJsonObject().get("id").getAsString() : e.toString();
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject ref(long id) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        return o;
    }

    private static String randomToken() {
        byte[] bytes = new byte[24];
        RANDOM.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }
}
