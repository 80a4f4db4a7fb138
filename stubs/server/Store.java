package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's store: users, sessions, value objects by class code, form definitions and uploaded files,
 * loaded at start from the JSON files in stubs/server/data and changed by the requests.
 */
public class Store {
    /** users.json: users, company/menu data and login settings. */
    final JsonObject users;
    /** forms.json: form definitions by class code (createVO, modifyVO, showInformation, findListByCond). */
    final JsonObject forms;
    /** codes.json: how each computed service code reads the store. */
    final JsonObject codes;
    /** Query scheme name to class code, where the name is not the class code plus a Query/_app suffix. */
    final JsonObject schemes;
    /**
     * How replies show some classes: "flat" reference fields a detail gives as names, "rowRefs" those a list row
     * keeps as objects, "rowCounts" fields a row counts from related objects ({from, by, conds, via}; "addInfo.x": x of its addInfo); "lists" of related objects
     * ({from, by}) a detail carries in addInfo; "rows": such lists on each list row; "names" and "as": status names and
     * other field names a row gives (see {@link #row}); "split": list fields that a save may send as oids joined by ",";
     * "start": per class, the fields a saved new object starts with (Services.start); "mine": per class, row fields
     * telling the user's own objects from others' ({field: [owner field, own value, other value]}); "first": per class,
     * fields of its first related object ({from, by, fields}) a row gives in addInfo. (objects.json also
     * holds "defaults": per class, the fields every object of
     * it starts with.)
     */
    final JsonObject hints;
    /** Text fields that a plain condition matches by containment (searches by title, name...), from hints "like" (key, or Type.key). */
    static final java.util.Set<String> LIKE = new java.util.HashSet<>();
    /**
     * Per class, how a condition key the app sends reads the store (hints "conds"): as another field ("a|b": either),
     * "-" (no filter), or by its value, the conditions that value stands for (a value not listed: no filter; "$staff": the user's staff).
     */
    JsonObject condHints = new JsonObject();
    /** The staff of the user whose request is being answered: a condition that hints "conds" give as "$staff". */
    String staff;
    final Map<String, List<JsonObject>> objects = new LinkedHashMap<>();
    final Map<String, JsonObject> drafts = new HashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, JsonObject> uploads = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String[]> resets = new java.util.LinkedHashMap<>();
    private long seq = 1000;

    Store() throws IOException {
        users = load("users.json").getAsJsonObject();
        forms = load("forms.json").getAsJsonObject();
        codes = load("codes.json").getAsJsonObject();
        // compact rows in the data files: a menu is [name, code, struId] ([name, struId]: its code is the struId), a
        // form field [path, label, {options}]; a form "like" another takes its fields
        JsonArray menus = new JsonArray();
        for (JsonElement m : users.getAsJsonArray("menus")) {
            JsonArray a = m.getAsJsonArray();
            JsonObject o = new JsonObject();
            o.add("name", a.get(0));
            o.add("code", a.get(1));
            o.add("struId", a.get(a.size() - 1));
            o.addProperty("order", menus.size() + 1);
            menus.add(o);
        }
        users.add("menus", menus);
        for (Map.Entry<String, JsonElement> def : forms.entrySet()) {
            JsonObject d = def.getValue().getAsJsonObject();
            if (d.has("like")) d.add("fields", forms.getAsJsonObject(d.get("like").getAsString()).get("fields"));
            if (!d.has("fields") || d.getAsJsonArray("fields").get(0).isJsonObject()) continue;
            JsonArray fields = new JsonArray();
            for (JsonElement f : def.getValue().getAsJsonObject().getAsJsonArray("fields")) {
                JsonArray a = f.getAsJsonArray();
                JsonObject o = a.size() > 2 ? a.get(2).getAsJsonObject().deepCopy() : new JsonObject();
                o.add("path", a.get(0));
                o.add("label", a.get(1));
                fields.add(o);
            }
            def.getValue().getAsJsonObject().add("fields", fields);
        }
        JsonObject data = load("objects.json").getAsJsonObject();
        schemes = data.remove("schemes").getAsJsonObject();
        hints = data.remove("hints").getAsJsonObject();
        for (JsonElement k : hints.getAsJsonArray("like")) LIKE.add(k.getAsString());
        if (hints.has("conds")) condHints = hints.getAsJsonObject("conds");
        JsonObject defaults = data.remove("defaults").getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            List<JsonObject> list = list(e.getKey());
            JsonObject d = defaults.has(e.getKey()) ? defaults.getAsJsonObject(e.getKey()) : new JsonObject();
            for (JsonObject o : rows(e.getValue())) {
                for (Map.Entry<String, JsonElement> f : d.entrySet()) if (!o.has(f.getKey())) o.add(f.getKey(), f.getValue().deepCopy());
                list.add(o);
            }
        }
        for (List<JsonObject> l : objects.values()) for (JsonObject o : l) resolve(o);
    }

    /** A class's objects in the data file: a list of objects, or {cols:[names], rows:[[values]]} (null: no value). */
    private static List<JsonObject> rows(JsonElement data) {
        List<JsonObject> out = new ArrayList<>();
        if (data.isJsonArray()) {
            for (JsonElement o : data.getAsJsonArray()) out.add(o.getAsJsonObject());
            return out;
        }
        JsonArray cols = data.getAsJsonObject().getAsJsonArray("cols");
        for (JsonElement row : data.getAsJsonObject().getAsJsonArray("rows")) {
            JsonObject o = new JsonObject();
            for (int i = 0; i < cols.size(); i++) {
                if (!row.getAsJsonArray().get(i).isJsonNull()) o.add(cols.get(i).getAsString(), row.getAsJsonArray().get(i));
            }
            out.add(o);
        }
        return out;
    }

    /**
     * Turns oid strings and {oid} references of a VO (and lists of them) into references to stored objects, carrying
     * the target's plain fields (so that list rows can give them as ref$$prop).
     */
    synchronized void resolve(JsonObject o) {
        for (Map.Entry<String, JsonElement> e : new ArrayList<>(o.entrySet())) {
            String k = e.getKey();
            if (k.equals("addInfo") || k.toLowerCase().endsWith("oid") || k.contains("$$")) continue;
            if (e.getValue().isJsonArray()) {
                JsonArray a = new JsonArray();
                for (JsonElement x : e.getValue().getAsJsonArray()) a.add(resolved(x));
                o.add(k, a);
            } else o.add(k, resolved(e.getValue()));
        }
    }

    private JsonElement resolved(JsonElement v) {
        String oid = v.isJsonObject() && v.getAsJsonObject().size() <= 2 ? str(v.getAsJsonObject(), "oid")
                : v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() ? v.getAsString() : null;
        JsonObject target = oid == null || oid.isEmpty() ? null : find(oid);
        if (target == null) return v;
        JsonObject r = new JsonObject();
        r.addProperty("oid", oid);
        for (Map.Entry<String, JsonElement> e : target.entrySet()) if (e.getValue().isJsonPrimitive()) r.add(e.getKey(), e.getValue());
        return r;
    }

    static JsonElement load(String name) throws IOException {
        try (InputStream in = open("/server/data/" + name)) {
            if (in == null) throw new IOException("missing data file " + name);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
    }

    /** A data resource from the class path, else from stubs/server/data relative to the working directory. */
    static InputStream open(String resource) throws IOException {
        InputStream in = StandInServer.class.getResourceAsStream(resource);
        if (in != null) return in;
        File f = new File("stubs" + resource);
        return f.isFile() ? new FileInputStream(f) : null;
    }

    /** The verification code last sent to this user (what the SMS would carry), or null. */
    public synchronized String verificationCode(String user) {
        String code = null;
        for (String[] r : resets.values()) if (r[0].equals(user)) code = r[1];
        return code;
    }

    /** The stored objects of a class code or query scheme (live list). */
    public synchronized List<JsonObject> list(String typeOrScheme) {
        return objects.computeIfAbsent(typeOf(typeOrScheme), k -> new ArrayList<>());
    }

    String typeOf(String scheme) {
        if (scheme == null) return "";
        if (schemes.has(scheme)) return schemes.get(scheme).getAsString();
        String t = scheme.replaceAll("(_app|_App)$", "").replaceAll("(Query|QueryScheme)$", "");
        return t.isEmpty() ? scheme : Character.toUpperCase(t.charAt(0)) + t.substring(1);
    }

    synchronized String newOid() {
        return "OID" + (++seq);
    }

    /** The stored object of this type with this oid; null if none. */
    synchronized JsonObject find(String type, String oid) {
        for (JsonObject o : list(type)) if (oid != null && oid.equals(str(o, "oid"))) return o;
        return null;
    }

    /** The stored object with this oid, whatever its type; null if none. */
    public synchronized JsonObject find(String oid) {
        for (List<JsonObject> l : objects.values()) for (JsonObject o : l) if (oid != null && oid.equals(str(o, "oid"))) return o;
        return null;
    }

    synchronized String typeOfObject(JsonObject o) {
        for (Map.Entry<String, List<JsonObject>> e : objects.entrySet()) for (JsonObject x : e.getValue()) if (x == o) return e.getKey();
        return null;
    }

    /** Objects of the type (a scheme may name several: "A,B") that match every condition. */
    public synchronized List<JsonObject> query(String type, JsonObject conds) {
        List<JsonObject> out = new ArrayList<>();
        for (String t : typeOf(type).split(",")) {
            JsonObject c = conds(t, conds);
            for (JsonObject o : list(t)) if (matches(o, c, t)) out.add(o);
        }
        return out;
    }

    /**
     * The conditions as the class's fields read them (hints "conds"); a key that no object of the class holds is no
     * condition of its queries (as a query scheme ignores parameters it does not have).
     */
    JsonObject conds(String type, JsonObject given) {
        if (given == null) return null;
        JsonObject map = condHints.has(type) ? condHints.getAsJsonObject(type) : new JsonObject();
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> c : given.entrySet()) {
            JsonElement to = map.get(c.getKey());
            if (to == null) {
                if (c.getKey().equals("keyword") || held(list(type), c.getKey())) out.add(c.getKey(), c.getValue());
            } else if (to.isJsonObject()) {
                String v = c.getValue().isJsonPrimitive() ? c.getValue().getAsString() : null;
                if (v != null && to.getAsJsonObject().has(v)) for (Map.Entry<String, JsonElement> e : to.getAsJsonObject().getAsJsonObject(v).entrySet()) out.add(e.getKey(), new JsonPrimitive("$staff").equals(e.getValue()) ? new JsonPrimitive(String.valueOf(staff)) : e.getValue());
            } else if (!to.getAsString().equals("-")) out.add(to.getAsString(), c.getValue());
        }
        return out;
    }

    synchronized boolean remove(String type, String oid) {
        for (Iterator<JsonObject> it = list(type).iterator(); it.hasNext(); ) {
            if (oid.equals(str(it.next(), "oid"))) { it.remove(); return true; }
        }
        return false;
    }

    /** Whether an object of the list holds the field a condition key names (read as {@link #matches} reads it). */
    private static boolean held(List<JsonObject> all, String key) {
        key = key.replaceAll("_(LIKE|GTE|LTE|GT|LT)$", "");
        for (String k : key.split("\\|")) {
            if (k.equals("readed")) return true;
            for (JsonObject o : all) {
                if (get(o, k) != null || o.has(k + "$$oid") || k.endsWith("Oid") && k.length() > 3 && get(o, k.substring(0, k.length() - 3)) != null) return true;
            }
        }
        return false;
    }

    /**
     * Condition matching: "key" equality (on the value, on a reference's oid or name, or on key$$oid; containment for
     * the {@link #LIKE} keys), key_LIKE,
     * key_GTE/key_LTE (numbers, else text such as dates), "a||b" and "a,b" alternatives, {"oid":..} references, dotted paths,
     * and "keyword" against every text field; booleans also match "1"/"0", and a missing "readed" is false. A key
     * "xOid" the object does not hold is read as the reference x, "a|b" as either field. Empty values, "all" and
     * "全部" are ignored; a condition on a field the object does not hold does not match.
     */
    static boolean matches(JsonObject o, JsonObject conds) {
        return matches(o, conds, null);
    }

    /** {@link #matches(JsonObject, JsonObject)} for an object of this class (its LIKE keys "Type.key"). */
    static boolean matches(JsonObject o, JsonObject conds, String type) {
        if (conds == null) return true;
        for (Map.Entry<String, JsonElement> c : conds.entrySet()) {
            String key = c.getKey();
            JsonElement v = c.getValue();
            if (v == null || v.isJsonNull() || v.isJsonArray()) continue;
            String want = v.isJsonObject() ? str(v.getAsJsonObject(), "oid") : v.getAsString();
            if (want == null || want.isEmpty() || "all".equals(want) || "全部".equals(want)) continue;
            if (key.equals("keyword")) {
                if (!o.toString().contains(want)) return false;
                continue;
            }
            String op = LIKE.contains(key) || LIKE.contains(type + "." + key) ? "_LIKE" : "";
            for (String s : new String[]{"_LIKE", "_GTE", "_LTE", "_GT", "_LT"}) {
                if (key.endsWith(s)) { op = s; key = key.substring(0, key.length() - s.length()); break; }
            }
            boolean hit = false;
            for (String k : key.split("\\|")) {
                JsonElement have = k.equals("readed") && !o.has(k) ? new JsonPrimitive(false) : get(o, k), flat = o.get(k + "$$oid");
                if (have == null && flat == null && k.endsWith("Oid") && k.length() > 3) have = get(o, k.substring(0, k.length() - 3));
                hit |= have != null && test(have, op, want) || flat != null && test(flat, op, want);
            }
            if (!hit) return false;
        }
        return true;
    }

    private static boolean test(JsonElement have, String op, String want) {
        if (have.isJsonArray()) {
            for (JsonElement e : have.getAsJsonArray()) if (test(e, op, want)) return true;
            return false;
        }
        List<String> values = new ArrayList<>();
        if (have.isJsonObject()) {
            values.add(str(have.getAsJsonObject(), "oid"));
            values.add(str(have.getAsJsonObject(), "name"));
        } else if (!have.isJsonNull()) {
            values.add(have.getAsString());
            if (have.getAsJsonPrimitive().isBoolean()) values.add(have.getAsBoolean() ? "1" : "0");
        }
        for (String h : values) {
            if (h == null) continue;
            switch (op) {
                case "_LIKE": if (h.contains(want)) return true; break;
                case "_GTE": if (compare(h, want) >= 0) return true; break;
                case "_LTE": if (compare(h, want) <= 0) return true; break;
                case "_GT": if (compare(h, want) > 0) return true; break;
                case "_LT": if (compare(h, want) < 0) return true; break;
                default:
                    // "a||b" and a status list "1,2" are alternatives (a value holding the comma matches as a whole)
                    if (want.equals(h)) return true;
                    for (String alt : want.split("\\|\\||,")) if (alt.equals(h) || h.startsWith(alt + " ")) return true;
            }
        }
        return false;
    }

    static int compare(String a, String b) {
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            // a date condition "2026-03-01" covers every time of that day
            if (a.length() > b.length() && a.startsWith(b)) return 0;
            return a.compareTo(b);
        }
    }

    /** A field by name or dotted path; "a$$b" is read from a.b when not stored flat. */
    static JsonElement get(JsonObject o, String path) {
        if (o.has(path)) return o.get(path);
        String[] parts = path.contains(".") ? path.split("\\.") : path.split("\\$\\$");
        if (parts.length < 2) return null;
        JsonElement cur = o;
        for (String p : parts) {
            if (cur == null || !cur.isJsonObject()) return null;
            cur = cur.getAsJsonObject().get(p);
        }
        return cur;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : get(o, key);
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) return str(e.getAsJsonObject(), "oid");
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String key) {
        try {
            String s = str(o, key);
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A reference: an object holding an oid and only plain values. */
    public static boolean isRef(JsonElement e) {
        if (e == null || !e.isJsonObject() || !e.getAsJsonObject().has("oid")) return false;
        for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) if (f.getValue().isJsonArray() || f.getValue().isJsonObject()) return false;
        return true;
    }

    static String name(JsonElement ref) {
        JsonObject o = ref.getAsJsonObject();
        return o.has("name") && !o.get("name").isJsonNull() ? o.get("name").getAsString() : str(o, "oid");
    }

    /**
     * A list row: each reference {oid,name,..} (but those hints "rowRefs" keep) becomes its name (parent: its oid), with
     * its properties given flat as ref$$prop (those of the references it holds as ref$$ref2$$prop) and its oid as refOid; a
     * list of references whose name is not a plural (…s, …List, …Line) becomes their names joined by ","
     * (left out when empty); a status field of hints "names" ({field: [keyField, {key: name}]}) gives its name, and its
     * key under keyField; a field of hints "as" ({name: field}) is also given under the name its screens read; hints "texts"
     * ({field: [[format, fields...], ...]}) give a field the row does not hold as a text of its other fields; addInfo
     * carries readed and the full object as valueObject.
     */
    JsonObject row(JsonObject o) {
        JsonObject r = o.deepCopy();
        String type = typeOfObject(o);
        JsonArray keep = type != null && hints.getAsJsonObject("rowRefs").has(type) ? hints.getAsJsonObject("rowRefs").getAsJsonArray(type) : new JsonArray();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            if (keep.contains(new JsonPrimitive(e.getKey()))) continue;
            if (isRef(v)) {
                r.addProperty(e.getKey(), e.getKey().equals("parent") ? str(v.getAsJsonObject(), "oid") : name(v));
                for (Map.Entry<String, JsonElement> f : v.getAsJsonObject().entrySet()) r.add(e.getKey() + "$$" + f.getKey(), f.getValue());
                if (!r.has(e.getKey() + "Oid")) r.add(e.getKey() + "Oid", v.getAsJsonObject().get("oid"));
                // and the references of the object it names as ref$$ref2$$prop (a voucher's customer$$customer$$name: the name of its opportunity's customer)
                JsonObject target = find(str(v.getAsJsonObject(), "oid"));
                if (target != null) for (Map.Entry<String, JsonElement> t : target.entrySet()) if (isRef(t.getValue())) for (Map.Entry<String, JsonElement> f : t.getValue().getAsJsonObject().entrySet()) r.add(e.getKey() + "$$" + t.getKey() + "$$" + f.getKey(), f.getValue());
            } else if (v.isJsonArray() && !e.getKey().matches(".*(s|List|Line)")) {
                List<String> names = new ArrayList<>();
                for (JsonElement x : v.getAsJsonArray()) {
                    if (isRef(x)) names.add(name(x));
                }
                if (names.size() < v.getAsJsonArray().size()) continue;
                if (names.isEmpty()) r.remove(e.getKey());
                else r.addProperty(e.getKey(), String.join(",", names));
            }
        }
        JsonObject counted = new JsonObject();
        if (type != null && hints.getAsJsonObject("rowCounts").has(type)) {
            for (Map.Entry<String, JsonElement> e : hints.getAsJsonObject("rowCounts").getAsJsonObject(type).entrySet()) {
                JsonObject h = e.getValue().getAsJsonObject(), c = h.has("conds") ? h.getAsJsonObject("conds").deepCopy() : new JsonObject();
                // "via" {from, by}: counted over the objects of that class whose "by" is this one (a line's remarks, on its feedbacks)
                List<String> of = new ArrayList<>();
                if (h.has("via")) {
                    JsonObject v = new JsonObject();
                    v.addProperty(str(h, "via.by"), str(o, "oid"));
                    for (JsonObject x : query(str(h, "via.from"), v)) of.add(str(x, "oid"));
                } else of.add(str(o, "oid"));
                int n = 0;
                for (String oid : of) {
                    c.addProperty(str(h, "by"), oid);
                    n += query(str(h, "from"), c).size();
                }
                if (e.getKey().startsWith("addInfo.")) counted.addProperty(e.getKey().substring(8), n);
                else r.addProperty(e.getKey(), n);
            }
        }
        JsonObject names = type == null ? null : hints.getAsJsonObject("names").getAsJsonObject(type);
        if (names != null) {
            for (Map.Entry<String, JsonElement> e : names.entrySet()) {
                String key = str(o, e.getKey());
                if (key == null) continue;
                r.addProperty(e.getValue().getAsJsonArray().get(0).getAsString(), key);
                if (named(type, e.getKey(), key) != null) r.addProperty(e.getKey(), named(type, e.getKey(), key));
            }
        }
        JsonObject as = type == null ? null : hints.getAsJsonObject("as").getAsJsonObject(type);
        if (as != null) for (Map.Entry<String, JsonElement> e : as.entrySet()) if (r.has(e.getValue().getAsString()) && !r.has(e.getKey())) r.add(e.getKey(), r.get(e.getValue().getAsString()));
        JsonObject texts = type == null || !hints.has("texts") ? null : hints.getAsJsonObject("texts").getAsJsonObject(type);
        if (texts != null) for (Map.Entry<String, JsonElement> e : texts.entrySet()) {
            // a text made of the row's fields: the first of [format, fields...] whose fields the row holds
            for (JsonElement alt : e.getValue().getAsJsonArray()) {
                JsonArray f = alt.getAsJsonArray();
                Object[] values = new Object[f.size() - 1];
                for (int i = 1; i < f.size(); i++) values[i - 1] = str(r, f.get(i).getAsString());
                if (r.has(e.getKey()) || java.util.Arrays.asList(values).contains(null) || java.util.Arrays.asList(values).contains("")) continue;
                r.addProperty(e.getKey(), String.format(f.get(0).getAsString(), values));
            }
        }
        JsonObject addInfo = o.has("addInfo") && o.get("addInfo").isJsonObject() ? o.getAsJsonObject("addInfo").deepCopy() : new JsonObject();
        if (!addInfo.has("readed")) addInfo.addProperty("readed", o.has("readed") && o.get("readed").getAsBoolean());
        for (Map.Entry<String, JsonElement> e : counted.entrySet()) addInfo.add(e.getKey(), e.getValue());
        JsonObject first = type == null || !hints.has("first") ? null : hints.getAsJsonObject("first").getAsJsonObject(type);
        if (first != null) {
            // fields of the first related object (hints "first" {from, by, fields}): a report's first photo
            JsonObject c = new JsonObject();
            c.addProperty(str(first, "by"), str(o, "oid"));
            List<JsonObject> l = query(str(first, "from"), c);
            if (!l.isEmpty()) for (JsonElement f : first.getAsJsonArray("fields")) if (l.get(0).has(f.getAsString())) addInfo.add(f.getAsString(), l.get(0).get(f.getAsString()));
        }
        JsonObject vo = o.deepCopy();
        vo.remove("addInfo");
        if (!addInfo.has("valueObject")) addInfo.add("valueObject", vo);
        r.add("addInfo", addInfo);
        return r;
    }

    /** The name hints "names" give a status key of a type's field; null if none. */
    String named(String type, String field, String key) {
        JsonObject names = hints.getAsJsonObject("names").getAsJsonObject(type);
        JsonObject byKey = names == null || !names.has(field) ? null : names.getAsJsonArray(field).get(1).getAsJsonObject();
        return byKey != null && byKey.has(key) ? byKey.get(key).getAsString() : null;
    }

    /** A detail value object: references stay objects; addInfo as in {@link #row}. */
    static JsonObject detail(JsonObject o) {
        JsonObject r = o.deepCopy();
        JsonObject addInfo = o.has("addInfo") && o.get("addInfo").isJsonObject() ? o.getAsJsonObject("addInfo").deepCopy() : new JsonObject();
        if (!addInfo.has("readed")) addInfo.addProperty("readed", o.has("readed") && o.get("readed").getAsBoolean());
        r.add("addInfo", addInfo);
        return r;
    }

    /** One 1-based page of rows: {dataList, page{currentPage,hasNext,nextPageNumber,totalNumber}}. */
    JsonObject page(List<JsonObject> rows, int page, int size) {
        if (page < 1) page = 1;
        if (size < 1) size = 10;
        JsonArray list = new JsonArray();
        long from = (long) (page - 1) * size;
        for (long i = from; i < Math.min(rows.size(), from + size); i++) list.add(row(rows.get((int) i)));
        boolean hasNext = from + size < rows.size();
        JsonObject p = new JsonObject();
        p.addProperty("currentPage", page);
        p.addProperty("hasNext", hasNext);
        p.addProperty("nextPageNumber", hasNext ? page + 1 : page);
        p.addProperty("totalNumber", rows.size());
        JsonObject r = new JsonObject();
        r.add("dataList", list);
        r.add("page", p);
        return r;
    }
}
