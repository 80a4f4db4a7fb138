package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import static server.Store.num;
import static server.Store.str;

/**
 * The service codes of the stand-in server's /ws/wadl/message/invoke endpoint: generic value-object handlers over
 * the store, the account and workflow codes, and the computed codes that codes.json describes (see {@link #spec}).
 */
class Services {
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList(
            "login", "sendVerificationCode", "checkVerificationCode", "resetPassword"));
    private final Store s;
    private final Random random = new Random();

    Services(Store store) {
        s = store;
    }

    static class Fail extends RuntimeException {
        Fail(String code, String msg) {
            super(code + ":" + msg);
        }
    }

    static JsonObject error(String code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("status", 0);
        JsonArray a = new JsonArray();
        a.add(code + ":" + msg);
        r.add("result", a);
        return r;
    }

    private JsonObject ok(String sid, JsonElement result) {
        JsonObject r = new JsonObject();
        r.addProperty("status", 1);
        if (sid != null) r.addProperty("sessionID", sid);
        r.addProperty("persistence", false);
        if (result != null) r.add("result", result);
        return r;
    }

    JsonObject invoke(JsonObject req) {
        String code = str(req, "serviceCode");
        String sid = str(req, "sessionID");
        JsonArray p = req.has("serviceParamList") && req.get("serviceParamList").isJsonArray()
                ? req.getAsJsonArray("serviceParamList") : new JsonArray();
        try {
            JsonObject user = null;
            if (!OPEN.contains(code)) {
                String u;
                synchronized (s) {
                    u = s.sessions.get(sid);
                }
                if (u == null) return error("SESSION_TIMEOUT", "session已失效,请重新登录");
                user = user(u);
            }
            synchronized (s) {
                s.staff = str(user, "staff");
                return call(code == null ? "" : code, p, req, sid, user);
            }
        } catch (Fail f) {
            String[] m = f.getMessage().split(":", 2);
            return error(m[0], m[1]);
        }
    }

    private JsonObject user(String code) {
        for (JsonElement u : s.users.getAsJsonArray("users")) if (code.equals(str(u.getAsJsonObject(), "code"))) return u.getAsJsonObject();
        return null;
    }

    private static String arg(JsonArray p, int i) {
        return p.size() > i && !p.get(i).isJsonNull() ? (p.get(i).isJsonPrimitive() ? p.get(i).getAsString() : p.get(i).toString()) : null;
    }

    private static int intArg(JsonArray p, int i, int def) {
        try {
            return Integer.parseInt(arg(p, i));
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static JsonObject obj(JsonArray p, int i) {
        return p.size() > i && p.get(i).isJsonObject() ? p.get(i).getAsJsonObject() : new JsonObject();
    }

    /** The oids a batch call names: an array under "oids" or under a key ending in "Oids" (feedbackOids, commentOids). */
    private static JsonArray oidList(JsonObject c) {
        for (Map.Entry<String, JsonElement> e : c.entrySet()) {
            if ((e.getKey().equals("oids") || e.getKey().endsWith("Oids")) && e.getValue().isJsonArray()) return e.getValue().getAsJsonArray();
        }
        return null;
    }

    private static JsonObject done(boolean success, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("success", success);
        r.addProperty("msg", msg);
        return r;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private JsonObject call(String code, JsonArray p, JsonObject req, String sid, JsonObject user) {
        switch (code) {
            case "login": return login(arg(p, 0), arg(p, 1));
            case "logout": s.sessions.remove(sid); return ok(null, new JsonPrimitive(true));
            case "getPermissionData": return ok(sid, companies(user));
            case "sendVerificationCode": return sendCode(arg(p, 0));
            case "checkVerificationCode": return checkCode(str(req, "oid"), arg(p, 0));
            case "resetPassword": return resetPassword(str(req, "oid"), arg(p, 0));
            case "updateUserPassword": {
                if (!user.get("password").getAsString().equals(arg(p, 0))) throw new Fail("PASSWORD", "原密码错误");
                if (arg(p, 1) == null || arg(p, 1).isEmpty()) throw new Fail("PASSWORD", "新密码不能为空");
                user.addProperty("password", arg(p, 1));
                return ok(sid, null);
            }
            // lists, pages and counts
            case "findDataListByCond": case "findListBySQLCond": case "findTranscationListData": {
                if ("FeedBackComment".equals(s.typeOf(arg(p, 0)))) return ok(sid, s.page(reviews(obj(p, 3)), intArg(p, 1, 1), intArg(p, 2, 10)));
                JsonObject c = obj(p, 3), lists = s.hints.getAsJsonObject("rows").getAsJsonObject(s.typeOf(arg(p, 0)));
                String kw = lists == null || str(c, "keyword") == null || str(c, "keyword").isEmpty() ? null : str(c, "keyword");
                List<JsonObject> found = s.query(arg(p, 0), c);
                // a plan line query for a push finds the line the pushed record (an urge, a feedback or the line) is about
                JsonObject pushed = s.find(str(c, "pushOid")), line = pushed != null && pushed.has("taskSingleOid") ? s.find(str(pushed, "taskSingleOid")) : pushed;
                if (line != null) found = new ArrayList<>(Arrays.asList(line));
                if ("SaleOpporunity".equals(s.typeOf(arg(p, 0))) && str(c, "type") != null) found.removeIf(o -> !reminds(o, str(c, "type")));
                if (kw != null) {
                    // the keyword also finds an object by the rows it lists (a training project by its papers' names)
                    JsonObject rest = c.deepCopy();
                    rest.remove("keyword");
                    for (JsonObject o : s.query(arg(p, 0), rest)) if (!found.contains(o) && related(new JsonObject(), str(o, "oid"), lists, false, kw) > 0) found.add(o);
                }
                JsonObject r = s.page(found, intArg(p, 1, 1), intArg(p, 2, 10));
                for (JsonElement row : r.getAsJsonArray("dataList")) {
                    // a group found by its contents (an InspectionClassify group) lists the contents holding the keyword
                    JsonElement contents = row.getAsJsonObject().get("contents");
                    String word = str(c, "keyword");
                    if (word != null && contents != null && contents.isJsonArray() && !String.valueOf(str(row.getAsJsonObject(), "name")).contains(word)) contents.getAsJsonArray().asList().removeIf(x -> !x.toString().contains(word));
                }
                if (lists != null) for (JsonElement row : r.getAsJsonArray("dataList")) {
                    String oid = str(row.getAsJsonObject(), "oid");
                    related(row.getAsJsonObject(), oid, lists, false, kw == null || s.find(oid).toString().contains(kw) ? null : kw);
                }
                for (JsonElement row : r.getAsJsonArray("dataList")) mine(row.getAsJsonObject(), s.find(str(row.getAsJsonObject(), "oid")), user);
                if ("EmployeeSignInVoucher".equals(s.typeOf(arg(p, 0)))) attendance(r, obj(p, 3));
                return ok(sid, r);
            }
            case "findCommentMsgDataList": {
                JsonObject c = obj(p, 3).deepCopy();
                if (c.has("oid")) c.add("parent", c.remove("oid"));
                return ok(sid, s.page(s.query(s.typeOf(arg(p, 0)) + "Comment", c), intArg(p, 1, 1), intArg(p, 2, 10)));
            }
            case "findListByCond": {
                JsonObject r = s.page(s.query(arg(p, 0), obj(p, 3)), intArg(p, 1, 1), intArg(p, 2, 10));
                for (JsonElement row : r.getAsJsonArray("dataList")) {
                    JsonObject o = s.find(str(row.getAsJsonObject(), "oid"));
                    row.getAsJsonObject().add("addInfo", form(arg(p, 0), o, false));
                }
                return ok(sid, r);
            }
            case "findDataListCountsByCond": return ok(sid, new JsonPrimitive(s.query(arg(p, 0), obj(p, 1)).size()));
            case "findUnReadedCountsByCond": return ok(sid, new JsonPrimitive(unread(arg(p, 0), obj(p, 1))));
            case "getMsgCount": return ok(sid, new JsonPrimitive(msgCount(obj(p, 0))));
            case "getMsgCountBycond": {
                // 销售提醒's tab counts: the opportunities of each kind (see reminds), and the subscriptions 签约提醒 lists
                JsonObject r = new JsonObject();
                for (String k : new String[]{"newCustomer", "todayVisit", "overDueFollowUp", "customerBirthday"}) {
                    r.addProperty(k, (int) s.query("SaleOpporunity", obj(p, 1)).stream().filter(o -> reminds(o, k)).count());
                }
                r.addProperty("signReminder", s.query("SubscribeVoucher", obj(p, 1)).size());
                JsonArray a = new JsonArray();
                a.add(r);
                return ok(sid, a);
            }
            // single objects and forms
            case "findValueObjectPageInfo": case "modifyValueObject": case "getDetailInfoByOid": {
                JsonObject o = s.find(arg(p, p.size() == 1 ? 0 : 1));
                if (o != null && p.size() == 1 && o.has("bizObject")) o = s.find(str(o, "bizObject"));
                if (o == null) throw new Fail("NOT_FOUND", "对象不存在");
                JsonObject r = code.equals("getDetailInfoByOid") ? s.row(o) : detail(s.typeOfObject(o), o);
                // the "flat" hint is for reading: an edit form gets its references whole
                if (code.equals("modifyValueObject")) for (Map.Entry<String, JsonElement> e : Store.detail(o).entrySet()) r.getAsJsonObject("valueObject").add(e.getKey(), e.getValue());
                mine(r.has("valueObject") ? r.getAsJsonObject("valueObject") : r, o, user);
                return ok(sid, r);
            }
            case "findValueObjectPageInfoByConds": {
                List<JsonObject> l = s.query(arg(p, 0), obj(p, 1));
                if (l.isEmpty()) throw new Fail("NOT_FOUND", "没有符合条件的数据");
                return ok(sid, detail(s.typeOf(arg(p, 0)), l.get(0)));
            }
            case "createValueObject": case "createVO": {
                String type = s.typeOf(arg(p, 0));
                JsonObject parts = s.forms.has(type) ? s.forms.getAsJsonObject(type).getAsJsonObject("parts") : null;
                if (parts != null) {
                    JsonObject r = new JsonObject();
                    for (Map.Entry<String, JsonElement> e : parts.entrySet()) {
                        String t = e.getValue().getAsString();
                        JsonObject part = obj(p, 1).has(t) ? obj(p, 1).getAsJsonObject(t).deepCopy() : new JsonObject();
                        part.addProperty("oid", s.newOid());
                        part.addProperty("oprStatus", 1);
                        part.addProperty("createTime", now());
                        s.resolve(part);
                        s.drafts.put(str(part, "oid"), part);
                        JsonObject vo = oids(part);
                        vo.add("addInfo", form(t, part, false));
                        r.add(e.getKey(), vo);
                    }
                    return ok(sid, r);
                }
                JsonObject o = obj(p, 1).deepCopy(), stored = s.find(type, str(o, "oid"));
                if (stored != null) o = stored.deepCopy();
                else o.addProperty("oid", s.newOid());
                o.addProperty("oprStatus", stored != null ? 2 : 1);
                if (!o.has("company")) o.add("company", staff(user).get("company"));
                o.addProperty("createTime", now());
                s.resolve(o);
                if (stored == null) s.drafts.put(str(o, "oid"), o);
                JsonObject values = s.forms.has(type) ? s.forms.getAsJsonObject(type).getAsJsonObject("values") : null;
                if (stored == null && values != null) {
                    // a new form's fields that a code computes ({code, bind}: 排号's queue numbers and fee), from the draft's fields bind names
                    JsonObject c = new JsonObject();
                    for (Map.Entry<String, JsonElement> b : values.getAsJsonObject("bind").entrySet()) c.addProperty(b.getKey(), str(o, b.getValue().getAsString()));
                    JsonArray args = new JsonArray();
                    args.add(c);
                    for (Map.Entry<String, JsonElement> e : spec(s.codes.getAsJsonObject(str(values, "code")), args).getAsJsonObject().entrySet()) if (!o.has(e.getKey())) o.add(e.getKey(), e.getValue());
                }
                JsonObject r = s.row(o), def = s.forms.getAsJsonObject(type), into = r;
                if (code.equals("createValueObject")) {
                    r = detail(type, o);
                    into = r.getAsJsonObject("valueObject").getAsJsonObject("addInfo");
                } else {
                    r.add("addInfo", form(type, o, false));
                    r.add("wfbiz", ref(str(o, "oid") + "_wf", null));
                }
                if (def != null && def.has("extras")) {
                    for (Map.Entry<String, JsonElement> e : def.getAsJsonObject("extras").entrySet()) {
                        JsonObject sp = e.getValue().getAsJsonObject(), c = new JsonObject();
                        if (sp.has("bind")) for (Map.Entry<String, JsonElement> b : sp.getAsJsonObject("bind").entrySet()) c.addProperty(b.getKey(), str(o, b.getValue().getAsString()));
                        JsonArray args = new JsonArray();
                        args.add(c);
                        into.add(e.getKey(), spec(sp, args));
                    }
                }
                return ok(sid, r);
            }
            case "modifyVO": case "showInformation": case "showInfoByConds": {
                JsonObject o;
                if (code.equals("showInfoByConds")) {
                    List<JsonObject> l = s.query(arg(p, 0), obj(p, 1));
                    o = l.isEmpty() ? null : l.get(0);
                } else o = s.find(arg(p, p.size() == 1 ? 0 : 1));
                if (o == null) throw new Fail("NOT_FOUND", "对象不存在");
                String type = s.typeOfObject(o);
                JsonObject parts = s.forms.has(s.typeOf(arg(p, 0))) ? s.forms.getAsJsonObject(s.typeOf(arg(p, 0))).getAsJsonObject("parts") : null;
                if (parts != null) {
                    JsonObject r = new JsonObject();
                    for (Map.Entry<String, JsonElement> e : parts.entrySet()) {
                        String t = e.getValue().getAsString();
                        JsonObject part = t.equals(type) ? o : o.has(e.getKey()) ? s.find(str(o, e.getKey())) : null;
                        if (part == null) {
                            JsonObject c = new JsonObject();
                            c.addProperty(Character.toLowerCase(type.charAt(0)) + type.substring(1), str(o, "oid"));
                            List<JsonObject> l = s.query(t, c);
                            part = l.isEmpty() ? new JsonObject() : l.get(0);
                        }
                        JsonObject vo = oids(part);
                        vo.addProperty("oprStatus", 2);
                        vo.add("addInfo", form(t, part, !code.equals("modifyVO")));
                        r.add(e.getKey(), vo);
                    }
                    return ok(sid, r);
                }
                if ("WfBizMail".equals(type) && o.has("bizObject")) {
                    o = s.find(str(o, "bizObject"));
                    type = s.typeOfObject(o);
                }
                JsonObject r = s.row(o);
                r.addProperty("oprStatus", 2);
                r.add("addInfo", form(type, o, !code.equals("modifyVO")));
                if ("SaleOpporunity".equals(type) && code.equals("showInformation")) {
                    // the opportunity screens (reassign, adjust level) read it as valueObject.addInfo.valueObject
                    JsonObject vo = new JsonObject(), addInfo = new JsonObject();
                    addInfo.add("valueObject", Store.detail(o));
                    vo.add("addInfo", addInfo);
                    r.add("valueObject", vo);
                }
                return ok(sid, r);
            }
            case "saveValueObject": case "saveVO": case "tempSaveValueObject": case "saveBySQL": {
                // a class that starts with a status (hints "start"): a temporary save keeps the bill a draft (status 1,
                // 保存), a save submits a draft (the start status)
                JsonObject vo = obj(p, 1), was = s.find(s.typeOf(arg(p, 0)), str(vo, "oid"));
                JsonObject start = s.hints.getAsJsonObject("start").getAsJsonObject(s.typeOf(arg(p, 0)));
                if (start != null && start.has("status") && code.equals("tempSaveValueObject")) vo.addProperty("status", "1");
                else if (start != null && start.has("status") && was != null && "1".equals(str(was, "status"))) vo.add("status", start.get("status"));
                return ok(sid, save(arg(p, 0), vo, user));
            }
            case "checkBeforeSave": {
                JsonObject vo = obj(p, 1), r = new JsonObject();
                for (JsonObject o : s.list(arg(p, 0))) {
                    if (vo.has("name") && str(o, "name").equals(str(vo, "name")) && !str(o, "oid").equals(str(vo, "oid"))) {
                        r.addProperty("checkLevel", "1");
                        r.addProperty("warnInfo", "已存在同名记录:" + str(vo, "name"));
                    }
                }
                return ok(sid, r);
            }
            case "removeValueObject": {
                boolean removed = s.remove(arg(p, 0), arg(p, 1)) || s.drafts.remove(arg(p, 1)) != null;
                return ok(sid, done(removed, removed ? "删除成功" : "对象不存在"));
            }
            case "deleteAll": {
                JsonArray ids = oidList(obj(p, 1));
                List<JsonObject> l = s.query(arg(p, 0), ids == null ? obj(p, 1) : new JsonObject());
                if (ids != null) l.removeIf(o -> !ids.contains(o.get("oid")));
                s.list(arg(p, 0)).removeAll(l);
                return ok(sid, done(true, "删除" + l.size() + "条"));
            }
            case "setReaded": case "setAllReaded": {
                JsonObject c = obj(p, 1);
                JsonArray ids = oidList(c);
                String oid = arg(p, 1);
                int n = 0;
                for (JsonObject o : s.list(arg(p, 0))) {
                    boolean hit = ids != null ? ids.contains(o.get("oid"))
                            : p.size() < 2 || p.get(1).isJsonObject() || oid.isEmpty() ? Store.matches(o, c) : oid.equals(str(o, "oid"));
                    if (hit) { o.addProperty("readed", true); n++; }
                }
                return ok(sid, done(n > 0, n > 0 ? "设置已读成功" : "对象不存在"));
            }
            case "setTopProperty": {
                JsonObject o = s.find(arg(p, 1));
                if (o == null) throw new Fail("NOT_FOUND", "对象不存在");
                o.addProperty("top", arg(p, 2));
                o.addProperty("topable", arg(p, 2)); // the flag a message row shows as pinned
                return ok(sid, done(true, arg(p, 2)));
            }
            case "setThumbComments": return ok(sid, thumbComment(arg(p, 0), arg(p, 1), obj(p, 2), user));
            case "uploadImg": {
                JsonObject o = s.find(arg(p, 2)), up = s.uploads.get(arg(p, 1));
                if (o == null || up == null || !up.has("path")) return ok(sid, done(false, "上传文件不存在"));
                String field = "Staff".equals(arg(p, 0)) ? "userPicture" : "customerPhoto";
                o.addProperty(field, str(up, "path"));
                JsonObject r = done(true, "上传成功");
                r.addProperty("newPath", str(up, "path"));
                return ok(sid, r);
            }
            case "settingInfo": return ok(sid, setting(p, user));
            case "trainPersonLogin": {
                JsonObject c = obj(p, 0), person = null;
                for (JsonObject o : s.list("TrainPerson")) if (str(o, "id") != null && str(o, "id").equals(str(c, "id"))) person = o;
                if (person == null) person = s.find(str(save("TrainPerson", c, user), "oid"));
                JsonObject r = done(true, str(person, "name"));
                // the trainee's training unit (东区, 西区): that of a construction project of the trainee's unit, else of an earlier training
                String company = null;
                for (JsonObject a : s.list("ConstructionProjectApp")) if (company == null && String.valueOf(str(c, "unitName")).equals(str(a, "constructionUnit"))) company = str(a, "trainCompany");
                for (JsonObject h : s.list("TrainHistory")) if (company == null && String.valueOf(str(c, "id")).equals(str(h, "identification"))) company = str(h, "company");
                r.addProperty("companyOid", company);
                return ok(sid, r);
            }
            case "getWorkLogCounts": return ok(sid, workLogCounts(obj(p, 0)));
            case "findProjectPlanTaskList":
                // the old API's 催办 pages ask for their tasks by divisionStatus (the plan lists by other conditions)
                if (obj(p, 2).has("divisionStatus")) return ok(sid, urgedTasks(obj(p, 2), intArg(p, 0, 1), intArg(p, 1, 10)));
                return ok(sid, spec(s.codes.getAsJsonObject(code), p));
            case "findQuerySchemeDataByCode": case "findProjectPlanTaskQueryScheme": {
                JsonObject r = new JsonObject();
                r.add("qsInitData", options(code.equals("findQuerySchemeDataByCode") ? arg(p, 0) : "ProjectPlanTaskQuery"));
                return ok(sid, r);
            }
            case "findQueryFilter": return ok(sid, filters(arg(p, 0), obj(p, 1)));
            case "customizedPrice": return ok(sid, "init".equals(arg(p, 0)) ? spec(s.codes.getAsJsonObject("customizedPriceInit"), p) : price(obj(p, 1)));
            case "findEncyclicInfo": case "findPlusSignInfo": return ok(sid, signers(code, arg(p, 0)));
            case "getQuestionNaire": case "initQuest": return ok(sid, answered(code, obj(p, 0), spec(s.codes.getAsJsonObject(code), p).getAsJsonArray()));
            case "bizMailAuditSubmit": case "bizMailRemove": case "bizMailPlusSign": case "bizMailEncyclic": case "bizMailAuditReply":
                return mail(code, p, sid, user);
            default:
                if (s.codes.has(code)) return ok(sid, spec(s.codes.getAsJsonObject(code), p));
                throw new Fail("UNKNOWN_SERVICE", "未知服务 " + code);
        }
    }

    // ---- accounts

    private JsonObject login(String name, String password) {
        JsonObject u = name == null ? null : user(name);
        if (u == null || !u.get("password").getAsString().equals(password)) throw new Fail("LOGIN", "用户名或密码错误");
        String sid = "S" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        s.sessions.put(sid, name);
        JsonObject r = s.users.getAsJsonObject("settings").deepCopy();
        for (Map.Entry<String, JsonElement> e : u.getAsJsonObject("login").entrySet()) r.add(e.getKey(), e.getValue());
        JsonObject shown = new JsonObject();
        for (String k : new String[]{"oid", "code", "name", "staff", "company"}) if (u.has(k)) shown.add(k, u.get(k));
        JsonObject staff = s.find(str(u, "staff"));
        if (staff != null) {
            shown.add("staff", staff);
            r.addProperty("userPicture", str(staff, "userPicture"));
            // the user's company is its staff's (LoginActivity applies that company's month start day)
            if (!shown.has("company")) shown.add("company", staff.get("company"));
        }
        r.add("user", shown);
        r.add("company", companies(u));
        return ok(sid, r);
    }

    private JsonObject staff(JsonObject user) {
        JsonObject st = user == null ? null : s.find(str(user, "staff"));
        return st == null ? new JsonObject() : st;
    }

    /** The user's companies, with their projects from the store and the menus the user may open. */
    private JsonArray companies(JsonObject user) {
        JsonArray out = new JsonArray();
        Set<String> allowed = new HashSet<>();
        for (JsonElement m : user.getAsJsonArray("menus")) allowed.add(m.getAsString());
        for (JsonObject c : s.list("Company")) {
            JsonObject cb = Store.detail(c);
            JsonArray projects = new JsonArray();
            JsonObject cond = new JsonObject();
            cond.addProperty("company", str(c, "oid"));
            for (JsonObject pr : s.query("Project", cond)) {
                JsonObject kv = new JsonObject();
                kv.addProperty("key", str(pr, "oid"));
                kv.addProperty("value", str(pr, "name"));
                for (String k : new String[]{"sale", "rent", "sporadic"}) kv.add(k, pr.has(k) ? pr.get(k) : new JsonPrimitive(false));
                if (pr.has("moduleCon")) kv.add("moduleCon", pr.get("moduleCon"));
                JsonArray projectSales = new JsonArray();
                for (JsonObject line : s.list("SaleGroupMemberLine")) {
                    if (!str(pr, "oid").equals(str(line, "project"))) continue;
                    JsonObject group = s.find(str(line, "parent")), staff = s.find(str(line, "staff"));
                    if (group == null || staff == null) continue;
                    JsonObject sale = ref(str(staff, "oid"), str(staff, "name"));
                    sale.add("projectStaff", ref(str(staff, "oid"), str(staff, "name")));
                    sale.add("parent", ref(str(group, "oid"), str(group, "name")));
                    projectSales.add(sale);
                }
                if (projectSales.size() > 0) kv.add("sales", projectSales);
                projects.add(kv);
            }
            cb.add("project", projects);
            cb.add("allProject", projects);
            JsonArray sales = new JsonArray();
            // The company's salesmen: members of its sale groups, each with its staff and its group (SalesBean.SalesVO).
            for (JsonObject line : s.list("SaleGroupMemberLine")) {
                JsonObject group = s.find(str(line, "parent")), staff = s.find(str(line, "staff"));
                if (group == null || staff == null || !str(c, "oid").equals(str(group, "company"))) continue;
                JsonObject sale = ref(str(staff, "oid"), str(staff, "name"));
                sale.add("projectStaff", ref(str(staff, "oid"), str(staff, "name")));
                sale.add("parent", ref(str(group, "oid"), str(group, "name")));
                sales.add(sale);
            }
            cb.add("sales", sales);
            JsonArray menus = new JsonArray();
            for (JsonElement m : s.users.getAsJsonArray("menus")) {
                String id = str(m.getAsJsonObject(), "struId");
                for (String a : allowed) if (id.startsWith(a)) { menus.add(m); break; }
            }
            cb.add("menus", menus);
            out.add(cb);
        }
        return out;
    }

    private JsonObject sendCode(String name) {
        JsonObject u = name == null ? null : user(name);
        if (u == null) throw new Fail("USER", "用户不存在");
        String oid = s.newOid(), code = String.format("%06d", random.nextInt(1000000));
        s.resets.put(oid, new String[]{name, code, "0"});
        System.out.println("stand-in server: verification code for " + name + " is " + code);
        JsonObject r = ok(null, new JsonPrimitive(true));
        r.addProperty("oid", oid);
        return r;
    }

    private JsonObject checkCode(String oid, String code) {
        String[] r = s.resets.get(oid);
        boolean good = r != null && r[1].equals(code);
        if (good) r[2] = "1";
        return yzm(good, oid);
    }

    private JsonObject resetPassword(String oid, String password) {
        String[] r = s.resets.get(oid);
        boolean good = r != null && "1".equals(r[2]) && password != null && !password.isEmpty();
        if (good) {
            user(r[0]).addProperty("password", password);
            s.resets.remove(oid);
        }
        return yzm(good, oid);
    }

    /** The SubmitYZMBean reply: {result:boolean, status, oid}. */
    private static JsonObject yzm(boolean good, String oid) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", good);
        reply.addProperty("status", good ? 1 : 0);
        reply.addProperty("oid", oid);
        return reply;
    }

    private JsonElement setting(JsonArray p, JsonObject user) {
        String op = arg(p, 0);
        JsonObject st = staff(user), c = obj(p, p.size() - 1);
        if ("modifyPushId".equals(op) || "modify".equals(op) || "PlanFollow".equals(op)) {
            JsonObject target = "PlanFollow".equals(op) ? s.find(str(c, "oid")) : st;
            if (target == null) throw new Fail("NOT_FOUND", "对象不存在");
            for (Map.Entry<String, JsonElement> e : c.entrySet()) if (!e.getKey().equals("oid") && !e.getKey().equals("staff")) target.add(e.getKey(), e.getValue());
            if ("PlanFollow".equals(op)) target.addProperty("follow", "1".equals(str(c, "status")));
            return done(true, op);
        }
        if ("company".equals(op)) {
            st.add("defaultCompany", c.get("company"));
            st.add("defaultProject", c.get("project"));
            return done(true, op);
        }
        JsonObject r = s.users.getAsJsonObject("settingInfo").deepCopy();
        JsonObject push = new JsonObject();
        String[] keys = {"pushable", "pushmsg", "pushnews", "pushnotice", "pushworkflower"};
        String[] names = {"pushable", "pushMsg", "pushNews", "pushNotice", "pushWorkFlower"};
        for (int i = 0; i < keys.length; i++) push.addProperty(names[i], st.has(keys[i]) ? str(st, keys[i]) : "1");
        r.add("pushSetting", push);
        return r;
    }

    // ---- value objects

    static JsonObject ref(String oid, String name) {
        JsonObject r = new JsonObject();
        r.addProperty("oid", oid);
        if (name != null) r.addProperty("name", name);
        return r;
    }

    /** A VO with its references given as their oids. */
    private static JsonObject oids(JsonObject o) {
        JsonObject r = o.deepCopy();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) if (Store.isRef(e.getValue())) r.add(e.getKey(), e.getValue().getAsJsonObject().get("oid"));
        return r;
    }

    /**
     * saveVO and friends: oprStatus 3 removes, else the VO (its draft, or the stored object) is checked, then updated
     * or added. A class whose form has "parts" (name: class) saves each part given under its class, in order, each
     * later part referring to the earlier ones by their names; one whose form has "perLine" (a list field) saves an
     * object per entry of that list, with the VO's other fields. A new object starts with the fields of {@link #start}.
     * A form's "moves" ({reference: {field: value or "$field"}}) set fields of the object the saved one refers to (its
     * status moves on).
     */
    private JsonObject save(String scheme, JsonObject vo, JsonObject user) {
        String type = s.typeOf(scheme), oid = str(vo, "oid");
        JsonObject parts = s.forms.has(type) ? s.forms.getAsJsonObject(type).getAsJsonObject("parts") : null;
        if (parts != null) {
            JsonObject r = done(true, "保存成功"), saved = new JsonObject();
            for (Map.Entry<String, JsonElement> e : parts.entrySet()) {
                JsonObject part = vo.has(e.getValue().getAsString()) ? vo.getAsJsonObject(e.getValue().getAsString()).deepCopy() : null;
                if (part == null) continue;
                for (Map.Entry<String, JsonElement> prev : saved.entrySet()) part.add(prev.getKey(), prev.getValue().getAsJsonObject().get("oid"));
                String partOid = str(save(e.getValue().getAsString(), part, user), "oid");
                saved.add(e.getKey(), oids(s.find(partOid)));
            }
            for (Map.Entry<String, JsonElement> e : saved.entrySet()) r.add(e.getKey(), e.getValue());
            return r;
        }
        JsonObject form = s.forms.getAsJsonObject(type);
        if (form != null && form.has("perLine") && vo.has(str(form, "perLine"))) {
            for (JsonElement line : vo.getAsJsonArray(str(form, "perLine"))) {
                JsonObject one = vo.deepCopy();
                one.remove(str(form, "perLine"));
                for (Map.Entry<String, JsonElement> e : line.getAsJsonObject().entrySet()) one.add(e.getKey(), e.getValue());
                save(scheme, one, user);
            }
            return done(true, "保存成功");
        }
        if ("3".equals(str(vo, "oprStatus"))) {
            JsonObject r = done(s.remove(type, oid), "删除成功");
            r.addProperty("oid", oid);
            return r;
        }
        JsonObject stored = s.find(type, oid);
        JsonObject o = stored != null ? stored.deepCopy() : oid != null && s.drafts.containsKey(oid) ? s.drafts.get(oid) : new JsonObject();
        if (!o.has("oid")) {
            o.addProperty("oid", oid == null ? s.newOid() : oid);
            o.addProperty("createTime", now());
        }
        for (Map.Entry<String, JsonElement> e : vo.entrySet()) {
            // a new object has no value for a field left empty (a reference left empty is no reference)
            if (stored == null && e.getValue().isJsonPrimitive() && e.getValue().getAsString().isEmpty()) continue;
            if (!e.getKey().equals("addInfo") && !attachments(str(o, "oid"), e.getKey(), e.getValue())) o.add(e.getKey(), e.getValue());
        }
        if (stored == null) start(type, o, user);
        JsonArray split = s.hints.getAsJsonObject("split").getAsJsonArray(type);
        if (split != null) for (JsonElement f : split) if (o.has(f.getAsString()) && o.get(f.getAsString()).isJsonPrimitive()) o.add(f.getAsString(), new com.google.gson.Gson().toJsonTree(str(o, f.getAsString()).split(",")));
        if (!o.has("gestor") && user != null) o.add("gestor", ref(str(user, "staff"), null));
        if (vo.has("addInfo") && vo.getAsJsonObject("addInfo").has("fileFields")) {
            for (JsonElement f : vo.getAsJsonObject("addInfo").getAsJsonArray("fileFields")) o.addProperty(f.getAsString(), files(str(o, f.getAsString())));
        }
        s.resolve(o);
        o.addProperty("oprStatus", 2);
        if (form != null) {
            for (JsonElement f : form.getAsJsonArray("fields")) {
                String v = str(o, str(f.getAsJsonObject(), "path").split("\\$\\$")[0]);
                if (f.getAsJsonObject().has("required") && (v == null || v.isEmpty())) throw new Fail("REQUIRED", str(f.getAsJsonObject(), "label") + "不能为空");
            }
        }
        if (stored != null) {
            for (String k : new ArrayList<>(stored.keySet())) stored.remove(k);
            for (Map.Entry<String, JsonElement> e : o.entrySet()) stored.add(e.getKey(), e.getValue());
        } else {
            s.drafts.remove(str(o, "oid"));
            s.list(type).add(0, o);
        }
        if (form != null && form.has("moves")) {
            for (Map.Entry<String, JsonElement> m : form.getAsJsonObject("moves").entrySet()) {
                JsonObject target = s.find(str(o, m.getKey()));
                if (target == null) continue;
                for (Map.Entry<String, JsonElement> e : m.getValue().getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue().getAsString().startsWith("$") ? o.get(e.getValue().getAsString().substring(1)) : e.getValue();
                    if (v != null) target.add(e.getKey(), v);
                }
            }
        }
        JsonObject r = done(true, "保存成功"), saved = withChildren(o, 1);
        // a value sent as a key (an oid, a status) comes back as sent, not as the object it names
        for (Map.Entry<String, JsonElement> e : vo.entrySet()) if (e.getValue().isJsonPrimitive() && saved.has(e.getKey()) && saved.get(e.getKey()).isJsonObject()) saved.add(e.getKey(), e.getValue());
        r.addProperty("oid", str(o, "oid"));
        r.addProperty("oprStatus", 2);
        r.add("valueObject", saved);
        return r;
    }

    /**
     * The fields a new object of the class starts with, where the app sends none (hints "start"): a value, "$staff"
     * (the user's staff), "$today", "@field.prop" (prop of the stored object that field names; "@a|b.prop": the
     * first of the fields that names one), text with "$seq" (a number: a voucher ID), or {field: {value: v}} (v by
     * another field's value). "@a.x@b.y" joins two such texts (a repair's name: its device's, then its fault's).
     * "@a.p|q" is p of the object, else its q (an urge's receiver: its line's responsible person, else its task's).
     */
    private void start(String type, JsonObject o, JsonObject user) {
        JsonObject fields = s.hints.has("start") ? s.hints.getAsJsonObject("start").getAsJsonObject(type) : null;
        if (fields == null) return;
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            if (o.has(e.getKey())) continue;
            if (e.getValue().isJsonObject()) {
                Map.Entry<String, JsonElement> by = e.getValue().getAsJsonObject().entrySet().iterator().next();
                JsonElement x = o.has(by.getKey()) ? by.getValue().getAsJsonObject().get(str(o, by.getKey())) : null;
                if (x != null) o.add(e.getKey(), x.deepCopy());
                continue;
            }
            String v = e.getValue().getAsString();
            if (v.equals("$staff")) o.addProperty(e.getKey(), str(user, "staff"));
            else if (v.equals("$today")) o.addProperty(e.getKey(), now().substring(0, 10));
            else if (v.startsWith("@")) {
                JsonElement x = null;
                for (String part : v.substring(1).split("@")) {
                    JsonObject from = null;
                    for (String f : part.substring(0, part.indexOf('.')).split("\\|")) if (from == null) from = s.find(str(o, f));
                    JsonElement y = null;
                    if (from != null) for (String f : part.substring(part.indexOf('.') + 1).split("\\|")) if (y == null) y = from.get(f);
                    x = x == null ? y : y == null ? x : new JsonPrimitive(x.getAsString() + y.getAsString());
                }
                if (x != null) o.add(e.getKey(), x.deepCopy());
            } else if (v.contains("$seq")) o.addProperty(e.getKey(), v.replace("$seq", s.newOid().substring(3)));
            else o.add(e.getKey(), e.getValue());
        }
    }

    /**
     * Stores a list of {addInfo{uploadKey}} entries as Attachment objects of the parent; false if it is no such list. A
     * list named after a stored class of lines (imageProgressEeportLine, withdrawingLine) holds the parent's lines of
     * that class: an upload is a new line with its file (imgName, imgFullName...), {oid, oprStatus 3} removes a line,
     * {oid, ...} changes it, and {...} without an oid is a new line (a deduction's items).
     */
    private boolean attachments(String parent, String key, JsonElement v) {
        if (!v.isJsonArray() || v.getAsJsonArray().size() == 0) return false;
        String lines = Character.toUpperCase(key.charAt(0)) + key.substring(1);
        if (!key.endsWith("Line") || !s.objects.containsKey(lines)) lines = null;
        for (JsonElement a : v.getAsJsonArray()) {
            boolean line = lines != null && a.isJsonObject() && (!a.getAsJsonObject().has("oid") || s.find(lines, str(a.getAsJsonObject(), "oid")) != null);
            if (!a.isJsonObject() || str(a.getAsJsonObject(), "addInfo.uploadKey") == null && !line) return false;
        }
        for (JsonElement a : v.getAsJsonArray()) {
            JsonObject up = s.uploads.get(str(a.getAsJsonObject(), "addInfo.uploadKey"));
            if (lines != null && up == null) {
                JsonObject line = s.find(lines, str(a.getAsJsonObject(), "oid"));
                if (line == null) {
                    line = a.getAsJsonObject().deepCopy();
                    line.addProperty("oid", s.newOid());
                    line.addProperty("parent", parent);
                    s.resolve(line);
                    s.list(lines).add(line);
                } else if ("3".equals(str(a.getAsJsonObject(), "oprStatus"))) s.remove(lines, str(line, "oid"));
                else for (Map.Entry<String, JsonElement> e : a.getAsJsonObject().entrySet()) if (!e.getKey().equals("oprStatus")) line.add(e.getKey(), e.getValue());
                continue;
            }
            if (up == null || !up.has("path")) continue;
            if (lines != null) {
                // one line an uploaded file (a save sent again adds none)
                JsonObject c = new JsonObject();
                c.addProperty("parent", parent);
                c.add("imgFullName", up.get("path"));
                if (!s.query(lines, c).isEmpty()) continue;
                JsonObject line = new JsonObject();
                line.addProperty("oid", s.newOid());
                line.addProperty("parent", parent);
                for (Map.Entry<String, JsonElement> e : a.getAsJsonObject().entrySet()) if (e.getValue().isJsonPrimitive()) line.add(e.getKey(), e.getValue());
                line.add("imgName", up.get("name"));
                line.add("imgFullName", up.get("path"));
                line.add("pathStr", up.get("path"));
                line.addProperty("imgExt", str(up, "name").contains(".") ? str(up, "name").substring(str(up, "name").lastIndexOf('.')) : "");
                s.list(lines).add(line);
                continue;
            }
            JsonObject at = new JsonObject(), info = new JsonObject();
            at.addProperty("oid", s.newOid());
            at.addProperty("parent", parent);
            at.add("fileName", up.get("name"));
            at.add("realName", up.get("name"));
            at.add("path", up.get("path"));
            at.addProperty("date", now());
            info.add("filePath", up.get("path"));
            at.add("addInfo", info);
            s.list("Attachment").add(at);
        }
        return true;
    }

    /** Upload keys "k1,k2" to stored file references "attachment/k1/a.jpg:a.jpg,..." (other values kept). */
    private String files(String keys) {
        if (keys == null) return null;
        List<String> out = new ArrayList<>();
        for (String k : keys.split(",")) {
            JsonObject up = s.uploads.get(k);
            out.add(up != null && up.has("path") ? str(up, "path") + ":" + str(up, "name") : k);
        }
        return String.join(",", out);
    }

    /** Detail reply: {valueObject (with its children by type, e.g. attachments), initData}. */
    private JsonObject detail(String type, JsonObject o) {
        JsonObject r = new JsonObject();
        r.add("valueObject", withChildren(o, 2));
        r.add("initData", form(type, o, true).get("initData"));
        return r;
    }

    /** The object with the stored objects whose parent is it, as lists named after their type (Attachment: attachments). */
    private JsonObject withChildren(JsonObject o, int depth) {
        JsonObject r = Store.detail(o);
        String type = s.typeOfObject(o);
        JsonObject flat = s.hints.getAsJsonObject("flat"), lists = s.hints.getAsJsonObject("lists");
        if (type != null && flat.has(type)) {
            JsonObject row = s.row(o);
            for (JsonElement f : flat.getAsJsonArray(type)) if (row.has(f.getAsString())) r.add(f.getAsString(), row.get(f.getAsString()));
        }
        if (type != null && lists.has(type)) related(r.getAsJsonObject("addInfo"), str(o, "oid"), lists.getAsJsonObject(type), true);
        if (depth == 0) return r;
        for (Map.Entry<String, List<JsonObject>> e : s.objects.entrySet()) {
            if (e.getKey().isEmpty()) continue;
            JsonArray a = new JsonArray();
            for (JsonObject k : e.getValue()) if (str(o, "oid").equals(str(k, "parent"))) a.add(withChildren(k, depth - 1));
            String name = Character.toLowerCase(e.getKey().charAt(0)) + e.getKey().substring(1);
            name = name.equals("attachment") ? "attachments" : name;
            if (a.size() > 0 && !r.has(name)) r.add(name, a);
        }
        return r;
    }

    /**
     * Adds to target, for each hint {from, by}, the rows of "from" whose "by" field is target's oid (as {dataList} if
     * paged), under the hint's name ("a.b": under b of target's a).
     */
    private void related(JsonObject target, String oid, JsonObject hints, boolean paged) {
        related(target, oid, hints, paged, null);
    }

    /** {@link #related(JsonObject, String, JsonObject, boolean)}, only rows holding the keyword (if given); the number of rows added. */
    private int related(JsonObject target, String oid, JsonObject hints, boolean paged, String keyword) {
        int n = 0;
        for (Map.Entry<String, JsonElement> e : hints.entrySet()) {
            JsonObject c = new JsonObject();
            c.addProperty(str(e.getValue().getAsJsonObject(), "by"), oid);
            if (keyword != null) c.addProperty("keyword", keyword);
            JsonArray rows = new JsonArray();
            for (JsonObject k : s.query(str(e.getValue().getAsJsonObject(), "from"), c)) rows.add(s.row(k));
            JsonObject page = new JsonObject(), into = target;
            page.add("dataList", rows);
            String key = e.getKey();
            if (key.contains(".")) {
                String head = key.substring(0, key.indexOf('.'));
                if (!into.has(head)) into.add(head, new JsonObject());
                into = into.getAsJsonObject(head);
                key = key.substring(head.length() + 1);
            }
            into.add(key, paged ? page : rows);
            n += rows.size();
        }
        return n;
    }

    /** Form metadata of a class: addInfo{initData[InitDataBean], lines[]} filled from the object. */
    private JsonObject form(String type, JsonObject o, boolean readOnly) {
        JsonObject def = s.forms.getAsJsonObject(type);
        JsonObject addInfo = new JsonObject();
        JsonArray init = new JsonArray(), lines = new JsonArray();
        if (def != null) {
            int i = 0;
            for (JsonElement f : def.getAsJsonArray("fields")) {
                JsonObject fd = f.getAsJsonObject();
                String path = str(fd, "path");
                // a path ref$$prop$$... (a picker's field) shows its reference
                JsonElement v = o == null ? null : o.get(path.split("\\$\\$")[0]);
                String value = v == null || v.isJsonNull() ? "" : v.isJsonObject() ? str(v.getAsJsonObject(), "oid") : v.isJsonPrimitive() ? v.getAsString() : v.toString();
                String shown = v != null && v.isJsonObject() && v.getAsJsonObject().has("name") ? str(v.getAsJsonObject(), "name") : value;
                JsonObject d = new JsonObject();
                d.addProperty("propertyPath", path);
                d.addProperty("label", str(fd, "label"));
                d.addProperty("muicomponentTypeCon", fd.has("ui") ? fd.get("ui").getAsInt() : 1);
                d.addProperty("readOnly", readOnly || fd.has("readOnly"));
                d.addProperty("value", shown);
                JsonObject mp = new JsonObject();
                mp.addProperty("code", path);
                mp.addProperty("name", str(fd, "label"));
                mp.addProperty("nullity", !fd.has("required"));
                JsonObject dt = new JsonObject();
                dt.addProperty("code", fd.has("enum") ? "Enumeration" : "String");
                if (fd.has("enum")) {
                    JsonArray lits = new JsonArray();
                    for (JsonElement en : fd.getAsJsonArray("enum")) {
                        JsonObject lit = new JsonObject();
                        lit.add("id", en.getAsJsonArray().get(0));
                        lit.add("name", en.getAsJsonArray().get(1));
                        lits.add(lit);
                        if (value.equals(en.getAsJsonArray().get(0).getAsString())) shown = en.getAsJsonArray().get(1).getAsString();
                    }
                    JsonObject et = new JsonObject();
                    et.add("menumerationLiteralList", lits);
                    dt.add("menumerationType", et);
                }
                mp.add("mdataType", dt);
                if (fd.has("scheme")) {
                    JsonObject rel = new JsonObject(), mc = new JsonObject();
                    mc.addProperty("code", s.typeOf(str(fd, "scheme")));
                    mc.addProperty("name", str(fd, "label"));
                    rel.add("mclass", mc);
                    mp.add("mrelation", rel);
                    JsonObject qs = new JsonObject();
                    qs.addProperty("code", str(fd, "scheme"));
                    qs.addProperty("name", str(fd, "label"));
                    d.add("mqueryScheme", qs);
                }
                d.add("mproperty", mp);
                JsonObject ai = new JsonObject();
                ai.addProperty("tab", fd.has("tab") ? str(fd, "tab") : "基本信息");
                ai.addProperty("index", i++);
                ai.addProperty("hidden", fd.has("hidden"));
                ai.addProperty("value", value);
                ai.addProperty("valueString", shown);
                if (fd.has("scheme")) ai.addProperty("schemeCode", str(fd, "scheme"));
                if (fd.has("type")) ai.addProperty("type", str(fd, "type"));
                d.add("addInfo", ai);
                init.add(d);
            }
            if (def.has("lines")) {
                for (JsonElement l : def.getAsJsonArray("lines")) {
                    JsonObject line = l.getAsJsonObject().deepCopy();
                    line.addProperty("parent", o == null ? "" : str(o, "oid"));
                    JsonObject c = new JsonObject();
                    c.addProperty("parent", o == null ? "-" : str(o, "oid"));
                    List<JsonObject> rows = s.query(str(line, "mClassCode"), c);
                    line.addProperty("totalCount", rows.size());
                    JsonArray sum = new JsonArray();
                    if (line.has("sumField")) {
                        JsonObject total = new JsonObject();
                        double t = 0;
                        for (JsonObject row : rows) t += num(row, str(line, "sumField"));
                        total.addProperty("label", "合计");
                        total.addProperty("value", round(t));
                        sum.add(total);
                    }
                    line.add("sum", sum);
                    lines.add(line);
                }
            }
        }
        addInfo.add("initData", init);
        addInfo.add("lines", lines);
        return addInfo;
    }

    /**
     * The fields (hints "mine", "addInfo.x": x of addInfo) that tell the user's own objects from others': oprTag 反馈 on
     * the user's own line, 督办 on another's; canBackFeed on a task the user is responsible for (others urge it).
     */
    private void mine(JsonObject into, JsonObject o, JsonObject user) {
        JsonObject mine = o == null || !s.hints.has("mine") ? null : s.hints.getAsJsonObject("mine").getAsJsonObject(s.typeOfObject(o));
        if (mine != null) for (Map.Entry<String, JsonElement> e : mine.entrySet()) {
            JsonArray m = e.getValue().getAsJsonArray();
            boolean own = String.valueOf(str(o, m.get(0).getAsString())).equals(str(user, "staff"));
            JsonObject to = e.getKey().startsWith("addInfo.") && into.has("addInfo") ? into.getAsJsonObject("addInfo") : into;
            to.add(e.getKey().replaceFirst("^addInfo\\.", ""), m.get(own ? 1 : 2));
        }
    }

    private int unread(String scheme, JsonObject conds) {
        int n = 0;
        for (JsonObject o : s.query(scheme, conds)) if (!o.has("readed") || !o.get("readed").getAsBoolean()) n++;
        return n;
    }

    /** getMsgCount: unread messages, lock messages (lockNumber), uncommented feedback or trace warnings. */
    private int msgCount(JsonObject c) {
        String code = c.has("code") ? str(c, "code") : "MessageCenter";
        JsonObject cond = new JsonObject();
        if ("true".equals(str(c, "lockNumber"))) {
            cond.addProperty("lock", "1");
            return unread("MessageCenter", cond);
        }
        if ("UnCommentCount".equals(code)) {
            cond.addProperty("status", "1");
            return reviews(cond).size();
        }
        if ("traceWarn".equals(code)) {
            cond.addProperty("traceWarn", "1");
            return s.query("SaleOpporunity", cond).size();
        }
        return unread(code, cond);
    }

    /**
     * Whether a sales opportunity is of a 销售提醒 kind, from its traces and today's date: newCustomer (no trace yet),
     * todayVisit (its last trace's next visit is today), overDueFollowUp (that day has passed), customerBirthday (its
     * customer's ID card number gives today's month and day); another kind is no filter.
     */
    private boolean reminds(JsonObject opp, String kind) {
        String today = now().substring(0, 10), last = null, next = null;
        for (JsonObject t : s.list("SaleOpporunityTrace")) {
            String date = String.valueOf(str(t, "traceDate"));
            if (str(opp, "oid").equals(str(t, "saleOpporunity")) && (last == null || date.compareTo(last) >= 0)) {
                last = date;
                next = str(t, "nextTraceDate");
            }
        }
        String id = str(opp, "customer.certificateId");
        switch (kind) {
            case "newCustomer": return last == null;
            case "todayVisit": return next != null && next.startsWith(today);
            case "overDueFollowUp": return next != null && !next.isEmpty() && next.compareTo(today) < 0;
            case "customerBirthday": return id != null && id.length() == 18 && id.substring(10, 14).equals(today.substring(5, 7) + today.substring(8));
            default: return true;
        }
    }

    /**
     * The stored answers of a questionnaire (QuestionnaireResult): getQuestionNaire marks each questionnaire the
     * opportunity has a result of as written (isWrite, resultParent: its latest result); initQuest gives each question
     * the answers of the result resultParent names (result: [{answerOid, answerText, questOid}]).
     */
    private JsonArray answered(String code, JsonObject c, JsonArray rows) {
        JsonObject result = s.find("QuestionnaireResult", str(c, "resultParent"));
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject(), by = new JsonObject();
            if (code.equals("getQuestionNaire")) {
                by.addProperty("questionnaire", str(row, "oid"));
                by.addProperty("answerSaleOpporunity", String.valueOf(str(c, "saleOpporunity")));
                List<JsonObject> l = s.query("QuestionnaireResult", by);
                row.addProperty("isWrite", !l.isEmpty());
                if (!l.isEmpty()) row.addProperty("resultParent", str(l.get(0), "oid"));
            } else if (result != null && result.has("questionnaireResultLine")) {
                JsonArray a = new JsonArray();
                for (JsonElement l : result.getAsJsonArray("questionnaireResultLine")) {
                    if (!str(row, "oid").equals(str(l.getAsJsonObject(), "question"))) continue;
                    JsonObject answer = new JsonObject();
                    answer.add("answerOid", l.getAsJsonObject().get("answer"));
                    answer.add("answerText", l.getAsJsonObject().get("answerText"));
                    answer.addProperty("questOid", str(row, "oid"));
                    a.add(answer);
                }
                row.add("result", a);
            }
        }
        return rows;
    }

    private JsonObject thumbComment(String scheme, String oid, JsonObject c, JsonObject user) {
        JsonObject o = s.find(oid);
        if (o == null) throw new Fail("NOT_FOUND", "对象不存在");
        JsonObject st = staff(user);
        if (c.has("content")) {
            JsonObject comment = new JsonObject();
            comment.addProperty("parent", oid);
            comment.addProperty("content", str(c, "content"));
            comment.add("staff", ref(str(st, "oid"), str(st, "name")));
            comment.add("personName", st.get("name"));
            comment.add("personPic", st.get("userPicture"));
            comment.addProperty("date", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(new Date()));
            save(s.typeOf(scheme) + "Comment", comment, user);
            o.addProperty("commentCount", num(o, "commentCount") + 1);
            return done(true, "评论成功");
        }
        JsonArray people = o.has("thumbPeople") ? o.getAsJsonArray("thumbPeople") : new JsonArray();
        JsonPrimitive me = new JsonPrimitive(str(st, "name"));
        boolean liked = people.remove(me);
        if (!liked) people.add(me);
        o.add("thumbPeople", people);
        o.addProperty("thumbsCount", people.size());
        o.addProperty("thumbs", !liked);
        return done(true, liked ? "取消点赞" : "点赞成功");
    }

    /**
     * 点评 (FeedBackComment) rows matching the conditions: one per feedback (ProjectPlanExecuteFeedBack) on a plan line, with its
     * line's name, project, department, people and end date, the feedback's remark, date and staff, and its review (the
     * FeedBackRemark on it): status 1 to review, 2 reviewed.
     */
    private List<JsonObject> reviews(JsonObject c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : s.list("ProjectPlanExecuteFeedBack")) {
            JsonObject line = s.find(str(f, "taskSingleOid")), remark = null, v = new JsonObject();
            if (line == null || !String.valueOf(s.typeOfObject(line)).endsWith("PlanLine")) continue;
            for (JsonObject r : s.list("FeedBackRemark")) if (str(f, "oid").equals(str(r, "feedBackOid"))) remark = r;
            JsonObject of = s.row(line);
            for (String k : new String[]{"name", "project", "responseDepart", "responsePeople", "expecteEndDate", "follow"}) if (of.has(k)) v.add(k, of.get(k));
            v.addProperty("oid", str(f, "oid"));
            v.addProperty("feedBackOid", str(f, "oid"));
            v.addProperty("planOid", str(f, "taskSingleOid"));
            v.addProperty("taskSingleOid", str(f, "taskSingleOid"));
            v.addProperty("finallyRemark", str(f, "remark"));
            v.addProperty("receiveDate", str(f, "voucherDate"));
            v.add("feedBackPeople", s.row(f).get("staff"));
            v.addProperty("readed", f.has("readed") && f.get("readed").getAsBoolean());
            v.addProperty("status", remark == null ? "1" : "2");
            if (remark != null) {
                v.addProperty("commentOid", str(remark, "oid"));
                v.addProperty("commentRemark", str(remark, "commentRemark"));
                v.addProperty("commentDate", str(remark, "createTime"));
            }
            if (Store.matches(v, c)) out.add(v);
        }
        return out;
    }

    /**
     * The old API's 催办 pages (findProjectPlanTaskList [page, size, {divisionStatus, company, nameOrDivisionPerson}]): the
     * plan tasks of the user's urges (divisionStatus 1 received, 2 sent, as hints "conds" read it), each with its latest
     * urge as addInfo.taskDivision; the keyword finds a task by its name or that urge's urger.
     */
    private JsonObject urgedTasks(JsonObject c, int page, int size) {
        JsonObject mine = new JsonObject();
        if (c.has("divisionStatus")) mine.add("divisionStatus", c.get("divisionStatus"));
        Map<String, JsonObject> latest = new LinkedHashMap<>();
        for (JsonObject u : s.query("TaskDivision", mine)) {
            JsonObject was = latest.get(str(u, "taskSingleOid"));
            if (was == null || String.valueOf(str(u, "divisionDate")).compareTo(String.valueOf(str(was, "divisionDate"))) > 0) latest.put(str(u, "taskSingleOid"), u);
        }
        List<JsonObject> tasks = new ArrayList<>();
        JsonObject company = new JsonObject();
        company.add("company", c.get("company"));
        String kw = str(c, "nameOrDivisionPerson");
        for (Map.Entry<String, JsonObject> e : latest.entrySet()) {
            JsonObject task = s.find("ProjectPlanTaskBook", e.getKey());
            if (task == null || !Store.matches(task, company)) continue;
            if (kw == null || String.valueOf(str(task, "name")).contains(kw) || String.valueOf(str(s.row(e.getValue()), "divisionPerson")).contains(kw)) tasks.add(task);
        }
        JsonObject r = s.page(tasks, page, size);
        for (JsonElement row : r.getAsJsonArray("dataList")) {
            JsonObject urge = s.row(latest.get(str(row.getAsJsonObject(), "oid"))), division = new JsonObject();
            for (String k : new String[]{"divisionDate", "divisionPerson", "remark"}) division.add(k, urge.get(k));
            row.getAsJsonObject().getAsJsonObject("addInfo").add("taskDivision", division);
        }
        return r;
    }

    /** Work logs of a month counted per day. */
    private JsonArray workLogCounts(JsonObject c) {
        String month = String.format("%s-%02d", str(c, "year"), (int) num(c, "month"));
        Map<String, Integer> days = new LinkedHashMap<>();
        for (JsonObject o : s.list("WorkLog")) {
            String t = str(o, "createTime");
            if (t != null && t.startsWith(month)) days.merge(t.substring(8, 10), 1, Integer::sum);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Integer> e : days.entrySet()) {
            JsonObject d = new JsonObject();
            d.add("year", c.get("year"));
            d.add("month", c.get("month"));
            d.addProperty("day", Integer.parseInt(e.getKey()));
            d.addProperty("count", e.getValue());
            d.addProperty("name", month + "-" + e.getKey());
            d.addProperty("color", "#3F88C5");
            d.addProperty("text", e.getValue() + "");
            d.addProperty("realText", e.getValue() + "篇日志");
            out.add(d);
        }
        return out;
    }

    /**
     * The attendance of a month (EmployeeSignInVoucherQuery {staff, year, month}): the staff, and in signInList an entry a
     * day (name: the date), marked from the staff's clock-ins of that day: 正常, 迟到 (the first after 09:00), 未打卡 (one
     * clock-in), 缺勤 (none on a past weekday), else no mark.
     */
    private void attendance(JsonObject r, JsonObject c) {
        JsonObject staff = s.find(str(c, "staff"));
        if (staff != null) r.add("staff", s.row(staff));
        JsonArray days = new JsonArray();
        java.time.LocalDate first = java.time.LocalDate.of((int) num(c, "year"), (int) num(c, "month"), 1);
        for (java.time.LocalDate d = first; d.getMonth() == first.getMonth(); d = d.plusDays(1)) {
            List<String> times = new ArrayList<>();
            for (JsonObject o : s.list("EmployeeSignIn")) {
                if (str(c, "staff").equals(str(o, "staff")) && str(o, "signInTime").startsWith(d.toString())) times.add(str(o, "signInTime").substring(11, 16));
            }
            java.util.Collections.sort(times);
            String mark = times.size() > 1 ? (times.get(0).compareTo("09:00") > 0 ? "迟到" : "正常") : times.size() == 1 ? "未打卡"
                    : d.isBefore(java.time.LocalDate.now()) && d.getDayOfWeek().getValue() < 6 ? "缺勤" : "";
            JsonObject e = new JsonObject();
            e.addProperty("name", d.toString());
            e.addProperty("year", String.valueOf(d.getYear()));
            e.addProperty("month", String.valueOf(d.getMonthValue()));
            e.addProperty("day", String.valueOf(d.getDayOfMonth()));
            e.addProperty("count", times.size());
            e.addProperty("color", mark.equals("正常") ? "#43A047" : mark.equals("迟到") ? "#E53935" : mark.equals("未打卡") ? "#FB8C00" : mark.isEmpty() ? "#00000000" : "#757575");
            e.addProperty("text", mark);
            e.addProperty("realText", times.isEmpty() ? mark : mark + " " + times.get(0) + "-" + times.get(times.size() - 1));
            days.add(e);
        }
        r.add("signInList", days);
    }

    /** qsInitData of a query scheme: for each property path it lists, the distinct values held by the stored objects. */
    private JsonObject options(String scheme) {
        JsonObject out = new JsonObject();
        JsonObject qs = s.forms.getAsJsonObject("queryOptions");
        if (!qs.has(scheme)) return out;
        for (JsonElement path : qs.getAsJsonArray(scheme)) {
            String f = path.getAsString();
            out.add(f, f.equals("company") ? companyTree() : distinct(s.list(scheme), f, true));
        }
        return out;
    }

    /** Companies with their projects and departments as {key,value} lists (project, responseDepart, orderDept). */
    private JsonArray companyTree() {
        JsonArray out = new JsonArray();
        for (JsonObject c : s.list("Company")) {
            JsonObject r = ref(str(c, "oid"), str(c, "name"));
            JsonObject cond = new JsonObject();
            cond.addProperty("company", str(c, "oid"));
            r.add("project", distinct(s.query("Project", cond), "oid", true));
            for (JsonElement e : r.getAsJsonArray("project")) {
                e.getAsJsonObject().add("value", s.find(str(e.getAsJsonObject(), "key")).get("name"));
                e.getAsJsonObject().add("comOid", r.get("oid"));
            }
            JsonArray depts = distinct(s.query("Department", cond), "oid", true);
            for (JsonElement e : depts) e.getAsJsonObject().add("value", s.find(str(e.getAsJsonObject(), "key")).get("name"));
            r.add("responseDepart", depts);
            r.add("orderDept", depts);
            out.add(r);
        }
        return out;
    }

    private static JsonArray distinct(List<JsonObject> rows, String path, boolean keyValue) {
        Map<String, String> seen = new LinkedHashMap<>();
        for (JsonObject o : rows) {
            JsonElement v = Store.get(o, path);
            if (v == null || v.isJsonNull()) continue;
            if (v.isJsonObject()) seen.put(str(v.getAsJsonObject(), "oid"), str(v.getAsJsonObject(), "name"));
            else seen.put(v.getAsString(), v.getAsString());
        }
        JsonArray a = new JsonArray();
        for (Map.Entry<String, String> e : seen.entrySet()) {
            JsonObject kv = new JsonObject();
            kv.addProperty(keyValue ? "key" : "oid", e.getKey());
            kv.addProperty(keyValue ? "value" : "name", e.getValue());
            a.add(kv);
        }
        return a;
    }

    /**
     * findQueryFilter: the filter groups of forms.json "filters", their items computed from the stored objects (a status
     * key shown by the name hints "names" give it).
     */
    private JsonArray filters(String name, JsonObject c) {
        JsonObject all = s.forms.getAsJsonObject("filters");
        String key = all.has(name) ? name : str(c, "classCode");
        JsonArray out = new JsonArray();
        if (key == null || !all.has(key)) return out;
        for (JsonElement g : all.getAsJsonArray(key)) {
            JsonObject f = g.getAsJsonObject().deepCopy();
            f.addProperty("filterType", "1");
            f.add("property", f.get("type"));
            f.add("items", distinct(s.list(str(f, "from")), str(f, "type"), false));
            f.add("datas", distinct(s.list(str(f, "from")), str(f, "type"), true));
            for (JsonElement e : f.getAsJsonArray("items")) {
                String shown = s.named(str(f, "from"), str(f, "type"), str(e.getAsJsonObject(), "oid"));
                if (shown != null) e.getAsJsonObject().addProperty("name", shown);
            }
            for (JsonElement e : f.getAsJsonArray("datas")) {
                String shown = s.named(str(f, "from"), str(f, "type"), str(e.getAsJsonObject(), "key"));
                if (shown != null) e.getAsJsonObject().addProperty("value", shown);
            }
            out.add(f);
        }
        return out;
    }

    /**
     * The price calculator: the discounted total (roomAmount x zk%), the down payment, and for the commercial loan
     * (sdze or dkze, sdnx years at sdlv%) and the provident-fund loan (gjjze, gjjnx years at gjjlv%) a repayment
     * plan by year and month, in equal instalments (jxfs 1) or equal principal (jxfs 2).
     */
    private static JsonObject price(JsonObject c) {
        double total = num(c, "roomAmount") * (c.has("zk") ? num(c, "zk") : 100) / 100;
        double sd = c.has("sdze") ? num(c, "sdze") : num(c, "dkze"), gjj = num(c, "gjjze");
        boolean equalPrincipal = "2".equals(str(c, "jxfs"));
        JsonObject r = new JsonObject();
        JsonArray base = new JsonArray();
        String[][] rows = {{"房屋总价", "" + round(total)}, {"优惠金额", "" + round(num(c, "roomAmount") - total)},
                {"首付金额", "" + round(total - sd - gjj)}, {"贷款总额", "" + round(sd + gjj)}};
        for (String[] kv : rows) {
            JsonObject e = new JsonObject();
            e.addProperty("key", kv[0]);
            e.addProperty("value", kv[1]);
            base.add(e);
        }
        r.add("baseInfo", base);
        r.add("sdInfos", loan(sd, (int) num(c, "sdnx") * 12, num(c, "sdlv"), equalPrincipal, "sdyjhk"));
        r.add("gjjInfos", loan(gjj, (int) num(c, "gjjnx") * 12, num(c, "gjjlv"), equalPrincipal, "gjjyjhk"));
        return r;
    }

    /** A loan's plan: first monthly payment (under firstKey), interestTotal, zhkje (total repaid), infos by year of months. */
    private static JsonObject loan(double amount, int months, double ratePercent, boolean equalPrincipal, String firstKey) {
        double m = ratePercent / 100 / 12, left = amount, interest = 0, first = 0;
        double pay = months <= 0 ? 0 : m == 0 ? amount / months : amount * m * Math.pow(1 + m, months) / (Math.pow(1 + m, months) - 1);
        JsonArray years = new JsonArray();
        JsonArray year = null;
        for (int i = 1; i <= months && amount > 0; i++) {
            double in = left * m, principal = equalPrincipal ? amount / months : pay - in;
            left -= principal;
            interest += in;
            if (i == 1) first = principal + in;
            if ((i - 1) % 12 == 0) {
                JsonObject y = new JsonObject();
                year = new JsonArray();
                y.add("infos", year);
                years.add(y);
            }
            JsonObject row = new JsonObject();
            row.addProperty("month", i);
            row.addProperty("chbj", round(principal));
            row.addProperty("chlx", round(in));
            row.addProperty("chbx", round(principal + in));
            row.addProperty("sybj", round(Math.max(left, 0)));
            year.add(row);
        }
        JsonObject r = new JsonObject();
        r.addProperty(firstKey, round(first));
        r.addProperty("interestTotal", round(interest));
        r.addProperty("zhkje", round(amount + interest));
        r.add("infos", years);
        return r;
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    // ---- mail workflow

    private JsonObject mail(String code, JsonArray p, String sid, JsonObject user) {
        JsonObject st = staff(user);
        if (code.equals("bizMailAuditReply")) {
            JsonObject c = obj(p, 0).deepCopy();
            c.addProperty("parent", str(c, "audit"));
            c.add("replyPesron", ref(str(st, "oid"), str(st, "name")));
            JsonObject to = s.find(str(c, "replyedPersonOid"));
            if (to != null) c.add("replyedPesron", ref(str(to, "oid"), str(to, "name")));
            c.addProperty("createTime", now());
            save("AuditReply", c, user);
            return ok(sid, done(true, "回复成功"));
        }
        JsonObject m = s.find(arg(p, 0));
        if (m == null) throw new Fail("NOT_FOUND", "邮件不存在");
        JsonObject biz = m.has("bizObject") ? s.find(str(m, "bizObject")) : null;
        JsonObject audit = new JsonObject();
        audit.addProperty("parent", str(m, "oid"));
        audit.add("staff", ref(str(st, "oid"), str(st, "name")));
        audit.addProperty("auditTime", now());
        String msg;
        switch (code) {
            case "bizMailRemove":
                // handled (auditStatus 1 待办, 2 已办理, 3 我发起)
                m.addProperty("auditStatus", "2");
                m.addProperty("statusStr", "已办理");
                msg = "已阅";
                break;
            case "bizMailAuditSubmit": {
                JsonObject c = obj(p, 1);
                for (Map.Entry<String, JsonElement> e : c.entrySet()) audit.add(e.getKey(), e.getValue());
                String result = str(c, "result");
                m.addProperty("auditStatus", "2");
                m.addProperty("statusStr", "已办理");
                m.addProperty("auditResult", result);
                if (biz != null) biz.addProperty("wfStatus", "1".equals(result) ? "3" : "4");
                msg = "1".equals(result) ? "审批通过" : "已驳回";
                break;
            }
            default: {
                JsonArray staffs = p.size() > 1 && p.get(1).isJsonArray() ? p.get(1).getAsJsonArray() : new JsonArray();
                if (staffs.size() == 0) throw new Fail("STAFF", "请选择人员");
                for (JsonElement so : staffs) {
                    JsonObject copy = m.deepCopy();
                    copy.addProperty("oid", s.newOid());
                    JsonObject receiver = s.find(so.getAsString());
                    copy.add("receiver", ref(so.getAsString(), receiver == null ? null : str(receiver, "name")));
                    copy.addProperty("auditStatus", "1");
                    copy.addProperty("mailType", code.equals("bizMailEncyclic") ? "2" : "1");
                    copy.addProperty("receiveTime", now());
                    copy.addProperty("readed", false);
                    s.list("WfBizMail").add(0, copy);
                }
                audit.addProperty("auditType", code.equals("bizMailPlusSign") ? "PlusSign" : "Encyclic");
                audit.add("participator", staffs);
                if (code.equals("bizMailPlusSign")) {
                    audit.addProperty("public", "true".equals(arg(p, 2)) ? 1 : 0);
                    audit.addProperty("remark", arg(p, 3));
                }
                msg = code.equals("bizMailPlusSign") ? "加签成功" : "转发成功";
            }
        }
        audit.addProperty("nodeName", str(m, "activityName"));
        audit.addProperty("name", str(st, "name"));
        audit.addProperty("handler", str(st, "name"));
        audit.addProperty("handled", "true");
        save("WfAudit", audit, user);
        JsonArray a = new JsonArray();
        a.add(msg);
        return ok(sid, a);
    }

    /**
     * findEncyclicInfo / findPlusSignInfo: the staff a mail was already forwarded to (or countersigned by), from its
     * Encyclic (PlusSign) audits, each marked handled; for a countersign also the last one's public flag and remark.
     */
    private JsonObject signers(String code, String mail) {
        String kind = code.equals("findEncyclicInfo") ? "Encyclic" : "PlusSign";
        JsonObject r = new JsonObject(), info = new JsonObject();
        JsonArray staffs = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (JsonObject a : s.list("WfAudit")) {
            if (!String.valueOf(mail).equals(str(a, "parent")) || !kind.equals(str(a, "auditType")) || !a.has("participator")) continue;
            for (JsonElement e : a.getAsJsonArray("participator")) {
                JsonObject st = s.find(e.isJsonObject() ? str(e.getAsJsonObject(), "oid") : e.getAsString());
                if (st == null || !seen.add(str(st, "oid"))) continue;
                JsonObject row = s.row(st);
                row.getAsJsonObject("addInfo").addProperty("handled", true);
                staffs.add(row);
            }
            info.add("public", a.get("public"));
            info.add("remark", a.get("remark"));
        }
        r.add("staffs", staffs);
        if (kind.equals("PlusSign")) r.add("plusSignInfo", info);
        return r;
    }

    // ---- computed codes from codes.json

    /**
     * A computed code, as codes.json gives it ("like": another entry whose keys are defaults). "from": the type;
     * "args": names of the positional parameters (an object parameter merges into the conditions, "rename"d, "-"
     * dropping a key; "$type" sets the type, through "typeMap"; "$page" and "$size" page; "-" is ignored); "conds":
     * fixed conditions; "switch"/"cases": overrides chosen by a condition's value (a "$type" case also renames); "under": overrides while a condition is below a bound; "need": fields a row must hold; "require": conditions of which one
     * must be given; "scale": row fields given in "scaleUnit" or "unit". "from" may name several types ("A,B"). "do": page | list (paged when "$page" is given) | one | count (plus "plus") | sum | counts | distinct | histogram |
     * phases (each row, with "state" and "date" from the first record of its "classCode" class matching the conditions) | multi ("parts", each a
     * spec run on the same parameters, taking the enclosing spec's keys as defaults but its switch, already applied; the
     * parts' figures then give "calc" and "ratio" fields). Lists may be grouped ("group"
     * field, output as "groupAs" [oid field, name field], summing "sum", counting "countIf", keeping "keep" fields (and "keepAs" {name: field}),
     * listing members as "members", "nameFormat"), sorted ("sortDesc", "rank"), kept with references as objects
     * ("raw"), given totals by period ("periods", see {@link #periods}); an object result may get fixed labels ("set"), lists of {key, value} row counts per type ("keyCounts"), a result be narrowed to one field ("pick"), wrapped
     * in an array ("array") or under "key".
     */
    JsonElement spec(JsonObject sp, JsonArray p) {
        if (sp.has("like")) {
            JsonObject base = s.codes.getAsJsonObject(str(sp, "like")).deepCopy();
            for (Map.Entry<String, JsonElement> e : sp.entrySet()) if (!e.getKey().equals("like")) base.add(e.getKey(), e.getValue());
            sp = base;
        }
        JsonObject conds = sp.has("conds") ? sp.getAsJsonObject("conds").deepCopy() : new JsonObject();
        String from = str(sp, "from");
        int page = 1, size = 10;
        boolean paged = false;
        JsonArray names = sp.has("args") ? sp.getAsJsonArray("args") : new JsonArray();
        for (int i = 0; i < p.size(); i++) {
            JsonElement v = p.get(i);
            String n = i < names.size() ? names.get(i).getAsString() : "-";
            if (v.isJsonObject()) {
                // a "$type" switch's case renames the conditions of its type
                JsonObject cs = "$type".equals(str(sp, "switch")) && from != null ? sp.getAsJsonObject("cases").getAsJsonObject(from) : null;
                JsonObject rn = cs != null && cs.has("rename") ? cs : sp;
                for (Map.Entry<String, JsonElement> e : v.getAsJsonObject().entrySet()) {
                    if (e.getKey().equals("page") && e.getValue().isJsonPrimitive()) page = intArg(e.getValue().getAsString());
                    else if (e.getKey().equals("pageSize") && e.getValue().isJsonPrimitive()) size = intArg(e.getValue().getAsString());
                    else if (!rename(rn, e.getKey()).equals("-")) conds.add(rename(rn, e.getKey()), e.getValue());
                }
            } else if (v.isJsonNull() || n.equals("-")) {
                continue;
            } else if (n.equals("$type")) from = v.getAsString();
            else if (n.equals("$page")) { page = intArg(v.getAsString()); paged = true; }
            else if (n.equals("$size")) size = intArg(v.getAsString());
            else conds.add(n, v);
        }
        if (sp.has("switch")) {
            String key = str(sp, "switch"), value = key.equals("$type") ? from : str(conds, key);
            conds.remove(key);
            JsonObject cases = sp.getAsJsonObject("cases");
            JsonObject c = value != null && cases.has(value) ? cases.getAsJsonObject(value) : cases.getAsJsonObject("default");
            if (c != null) {
                sp = sp.deepCopy();
                for (Map.Entry<String, JsonElement> e : c.entrySet()) sp.add(e.getKey(), e.getValue());
                if (c.has("from")) from = str(c, "from");
                if (c.has("conds")) for (Map.Entry<String, JsonElement> e : c.getAsJsonObject("conds").entrySet()) conds.add(e.getKey(), e.getValue());
            }
        }
        if (sp.has("typeMap") && sp.getAsJsonObject("typeMap").has(from)) from = str(sp.getAsJsonObject("typeMap"), from);
        if (sp.has("under")) {
            // {condition: [bound, overrides(, true: at the bound too)]}: overrides that hold while the condition is below the bound (a map zoomed out asks points)
            JsonObject under = sp.getAsJsonObject("under");
            sp = sp.deepCopy();
            for (Map.Entry<String, JsonElement> e : under.entrySet()) {
                JsonElement v = conds.remove(e.getKey());
                JsonArray b = e.getValue().getAsJsonArray();
                if (v != null && (v.getAsDouble() < b.get(0).getAsDouble() || b.size() > 2 && v.getAsDouble() == b.get(0).getAsDouble())) {
                    for (Map.Entry<String, JsonElement> o : e.getValue().getAsJsonArray().get(1).getAsJsonObject().entrySet()) sp.add(o.getKey(), o.getValue());
                }
            }
        }
        JsonObject periods = sp.has("periods") ? sp.getAsJsonObject("periods") : null, periodConds = new JsonObject();
        if (periods != null) for (JsonElement k : periods.getAsJsonArray("with")) if (conds.has(k.getAsString())) periodConds.add(k.getAsString(), conds.remove(k.getAsString()));
        boolean given = !sp.has("require");
        if (!given) for (JsonElement k : sp.getAsJsonArray("require")) given |= str(conds, k.getAsString()) != null && !str(conds, k.getAsString()).isEmpty();
        List<JsonObject> rows = new ArrayList<>();
        if (from != null && given) for (String t : from.split(",")) rows.addAll(s.query(t, conds));
        if (sp.has("need")) for (JsonElement f : sp.getAsJsonArray("need")) rows.removeIf(row -> Store.get(row, f.getAsString()) == null);
        String op = str(sp, "do");
        JsonElement r;
        switch (op == null ? "list" : op) {
            case "multi": {
                JsonObject o = new JsonObject();
                for (Map.Entry<String, JsonElement> e : sp.getAsJsonObject("parts").entrySet()) {
                    JsonObject part = sp.deepCopy();
                    for (String k : new String[]{"parts", "do", "key", "array", "pick", "switch"}) part.remove(k);
                    for (Map.Entry<String, JsonElement> f : e.getValue().getAsJsonObject().entrySet()) part.add(f.getKey(), f.getValue());
                    o.add(e.getKey(), spec(part, p));
                }
                // figures of the parts' figures ("calc", then "ratio": the rent dashboard's vacant area and its share)
                r = ratio(sp, scale(sp, o));
                break;
            }
            case "page": {
                r = s.page(group(sp, rows), page, size);
                for (JsonElement row : r.getAsJsonObject().getAsJsonArray("dataList")) scale(sp, row.getAsJsonObject());
                break;
            }
            case "count": r = new JsonPrimitive(rows.size() + (int) num(sp, "plus")); break;
            case "one": r = rows.isEmpty() ? new JsonObject() : out(sp, rows.get(0)); break;
            case "sum": r = scale(sp, sums(sp, rows, null)); break;
            case "counts": {
                JsonObject o = new JsonObject();
                for (Map.Entry<String, JsonElement> e : sp.getAsJsonObject("counts").entrySet()) o.addProperty(e.getKey(), countIf(rows, e.getValue().getAsJsonObject()));
                r = o;
                break;
            }
            case "distinct": {
                JsonObject o = new JsonObject();
                for (Map.Entry<String, JsonElement> e : sp.getAsJsonObject("fields").entrySet()) {
                    String f = e.getValue().getAsString();
                    if (f.startsWith("@")) {
                        JsonArray a = new JsonArray();
                        for (JsonObject row : s.query(f.substring(1), conds)) a.add(out(sp, row));
                        o.add(e.getKey(), a);
                    } else o.add(e.getKey(), distinct(rows, f, sp.has("keyValue")));
                }
                r = o;
                break;
            }
            case "histogram": {
                JsonArray a = new JsonArray();
                String[] colors = {"#E53935", "#FB8C00", "#43A047", "#1E88E5", "#8E24AA"};
                for (Map.Entry<String, JsonElement> e : sp.getAsJsonObject("fields").entrySet()) {
                    Map<String, Integer> counts = new LinkedHashMap<>();
                    for (JsonObject row : rows) {
                        JsonElement v = Store.get(row, e.getValue().getAsString());
                        if (v != null && !v.isJsonNull()) counts.merge(v.isJsonObject() ? Store.name(v) : v.getAsString(), 1, Integer::sum);
                    }
                    JsonArray items = new JsonArray();
                    int i = 0;
                    for (Map.Entry<String, Integer> c : counts.entrySet()) {
                        JsonObject item = new JsonObject();
                        item.addProperty("name", c.getKey());
                        item.addProperty("cnt", c.getValue());
                        item.addProperty("rate", Math.round(c.getValue() * 10000.0 / rows.size()) / 100.0);
                        item.addProperty("color", colors[i++ % colors.length]);
                        items.add(item);
                    }
                    JsonObject g = new JsonObject();
                    g.addProperty("name", e.getKey());
                    g.add("items", items);
                    a.add(g);
                }
                r = a;
                break;
            }
            case "phases": {
                // each phase (a row naming the class of its records) is reached once such a record matches the conditions
                JsonArray a = new JsonArray();
                for (JsonObject row : rows) {
                    List<JsonObject> done = s.query(str(row, "classCode"), conds);
                    JsonObject ph = out(sp, row);
                    ph.addProperty("state", !done.isEmpty());
                    if (!done.isEmpty()) ph.addProperty("date", str(done.get(0), "date"));
                    a.add(ph);
                }
                r = a;
                break;
            }
            default: {
                JsonArray a = new JsonArray();
                List<JsonObject> all = group(sp, rows);
                for (int i = paged ? (page - 1) * size : 0; i < all.size() && (!paged || i < page * size); i++) {
                    JsonObject x = sp.has("group") ? all.get(i) : out(sp, all.get(i));
                    if (periods != null) periods(periods, periodConds, all.get(i), x);
                    a.add(x);
                }
                r = a;
            }
        }
        if (sp.has("keyCounts")) for (Map.Entry<String, JsonElement> l : sp.getAsJsonObject("keyCounts").entrySet()) {
            JsonArray a = new JsonArray();
            for (Map.Entry<String, JsonElement> e : l.getValue().getAsJsonObject().entrySet()) {
                JsonObject kv = new JsonObject();
                kv.addProperty("key", e.getKey());
                kv.addProperty("value", String.valueOf(s.query(e.getValue().getAsString(), conds).size()));
                a.add(kv);
            }
            r.getAsJsonObject().add(l.getKey(), a);
        }
        if (sp.has("set") && r.isJsonObject()) for (Map.Entry<String, JsonElement> e : sp.getAsJsonObject("set").entrySet()) r.getAsJsonObject().add(e.getKey(), e.getValue());
        if (sp.has("pick")) r = r.isJsonObject() && r.getAsJsonObject().has(str(sp, "pick")) ? r.getAsJsonObject().get(str(sp, "pick")) : new JsonPrimitive("");
        if (sp.has("array")) {
            JsonArray a = new JsonArray();
            a.add(r);
            r = a;
        }
        if (sp.has("key")) {
            JsonObject w = new JsonObject();
            w.add(str(sp, "key"), r);
            r = w;
        }
        return r;
    }

    /**
     * A list row's totals by period ("periods" {from, by, sum, date, with, as}): the sum of the "sum" field over the
     * "from" objects whose "by" is the row and whose "date" falls in this year, month and week (named by "as"), under
     * the conditions "with" names.
     */
    private void periods(JsonObject per, JsonObject conds, JsonObject row, JsonObject into) {
        java.time.LocalDate today = java.time.LocalDate.now(), monday = today.with(java.time.DayOfWeek.MONDAY);
        java.time.LocalDate[] from = {today.withDayOfYear(1), today.withDayOfMonth(1), monday};
        java.time.LocalDate[] to = {today.withDayOfYear(today.lengthOfYear()), today.withDayOfMonth(today.lengthOfMonth()), monday.plusDays(6)};
        JsonObject c = conds.deepCopy();
        c.addProperty(str(per, "by"), str(row, "oid"));
        for (int i = 0; i < per.getAsJsonArray("as").size(); i++) {
            c.addProperty(str(per, "date") + "_GTE", from[i].toString());
            c.addProperty(str(per, "date") + "_LTE", to[i].toString());
            long t = 0;
            for (JsonObject o : s.query(str(per, "from"), c)) t += (long) num(o, str(per, "sum"));
            into.addProperty(per.getAsJsonArray("as").get(i).getAsString(), t);
        }
    }

    private JsonObject out(JsonObject sp, JsonObject row) {
        return scale(sp, sp.has("raw") ? Store.detail(row) : s.row(row));
    }

    /** The summary with its "ratio" fractions ({field: [part, whole]}, 0.5 for half). */
    private static JsonObject ratio(JsonObject sp, JsonObject r) {
        if (sp.has("ratio")) {
            for (Map.Entry<String, JsonElement> e : sp.getAsJsonObject("ratio").entrySet()) {
                // the part may be a difference of fields ("a-b"), the whole a sum of fields ("a+b")
                String[] part = e.getValue().getAsJsonArray().get(0).getAsString().split("-");
                double a = num(r, part[0]) - (part.length > 1 ? num(r, part[1]) : 0), b = 0;
                for (String f : e.getValue().getAsJsonArray().get(1).getAsString().split("\\+")) b += num(r, f);
                r.addProperty(e.getKey(), b == 0 ? 0 : Math.round(a * 10000 / b) / 10000.0);
            }
        }
        return r;
    }

    /**
     * The row with its "calc" fields ({field: ["/", "%", "+" or "-", a, b]}: a per b, to the cent, as a unit price; a as a percentage of b; a plus b; a minus b), from
     * the row's own a and b where it holds both, and its "scale" fields given in the spec's "scaleUnit", else its "unit"
     * (amounts in 万 for 10000).
     */
    private static JsonObject scale(JsonObject sp, JsonObject row) {
        if (sp.has("calc")) for (Map.Entry<String, JsonElement> e : sp.getAsJsonObject("calc").entrySet()) {
            JsonArray c = e.getValue().getAsJsonArray();
            if (!row.has(c.get(1).getAsString()) || !row.has(c.get(2).getAsString())) continue;
            double a = num(row, c.get(1).getAsString()), b = num(row, c.get(2).getAsString());
            String op = c.get(0).getAsString();
            double v = "-".equals(op) ? round(a - b) : a + b;
            if ("+".equals(op) || "-".equals(op)) row.addProperty(e.getKey(), v == Math.rint(v) ? (Number) (long) v : v);
            else if (b != 0) row.addProperty(e.getKey(), round(a / b * ("%".equals(op) ? 100 : 1)));
        }
        if (sp.has("scale")) for (JsonElement f : sp.getAsJsonArray("scale")) {
            if (row.has(f.getAsString())) row.addProperty(f.getAsString(), Math.round(num(row, f.getAsString()) * 100 / num(sp, sp.has("scaleUnit") ? "scaleUnit" : "unit")) / 100.0);
        }
        return row;
    }

    private static String rename(JsonObject sp, String key) {
        return sp.has("rename") && sp.getAsJsonObject("rename").has(key) ? str(sp.getAsJsonObject("rename"), key) : key;
    }

    private static int intArg(String v) {
        try {
            return (int) Double.parseDouble(v);
        } catch (RuntimeException e) {
            return 1;
        }
    }

    private static int countIf(List<JsonObject> rows, JsonObject c) {
        int n = 0;
        for (JsonObject row : rows) if (Store.matches(row, c)) n++;
        return n;
    }

    /**
     * Rows grouped by sp.group, one summary each (see {@link #sums}), sorted by sp.sortDesc, with "rates" ({field: of}:
     * each group's fraction of the groups' total of "of") and "shares" (the same as a percentage text); else the rows as they are.
     */
    private List<JsonObject> group(JsonObject sp, List<JsonObject> rows) {
        if (!sp.has("group")) return rows;
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        Map<String, JsonElement> keys = new LinkedHashMap<>();
        for (JsonObject o : rows) {
            // "a,b": a group for each combination of the fields' values, keyed (named) by the first
            String[] by = str(sp, "group").split(",");
            JsonElement k = Store.get(o, by[0]);
            String id = k == null || k.isJsonNull() ? "" : k.isJsonObject() ? str(k.getAsJsonObject(), "oid") : k.getAsString();
            for (int i = 1; i < by.length; i++) id += "\n" + str(o, by[i]);
            groups.computeIfAbsent(id, x -> new ArrayList<>()).add(o);
            keys.putIfAbsent(id, k);
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> g : groups.entrySet()) out.add(sums(sp, g.getValue(), keys.get(g.getKey())));
        if (sp.has("sortDesc")) {
            String f = str(sp, "sortDesc");
            out.sort((a, b) -> Double.compare(num(b, f), num(a, f)));
        }
        if (sp.has("rank")) for (int i = 0; i < out.size(); i++) out.get(i).addProperty(str(sp, "rank"), i + 1);
        for (String hint : new String[]{"rates", "shares"}) if (sp.has(hint)) for (Map.Entry<String, JsonElement> e : sp.getAsJsonObject(hint).entrySet()) {
            // each group's fraction of the groups' total (rates: 0.5 for half; shares: a percentage text, "25%")
            double total = 0;
            for (JsonObject o : out) total += num(o, e.getValue().getAsString());
            for (JsonObject o : out) {
                double part = num(o, e.getValue().getAsString());
                if (hint.equals("rates")) o.addProperty(e.getKey(), total == 0 ? 0 : Math.round(part * 10000 / total) / 10000.0);
                else o.addProperty(e.getKey(), java.math.BigDecimal.valueOf(total == 0 ? 0 : part * 100 / total)
                        .setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + "%");
            }
        }
        return out;
    }

    /**
     * One summary of rows: the "keep" fields of the first row, the group key, "sum" totals (divided by "unit"), count, "maxAs" maxima,
     * "countIf" counts, "ratio" fractions (0.5 for half), "members", "sub" (a grouping of these rows, under its "key"; or a list of such;
     * its "share" fields are percentages of this summary's totals), "as" copies of fields under other names, "set" fixed
     * values and "formats" texts made of its numbers ({field: [format, fields...]}).
     */
    private JsonObject sums(JsonObject sp, List<JsonObject> g, JsonElement key) {
        JsonObject r = new JsonObject();
        if ((sp.has("keep") || sp.has("keepAs")) && !g.isEmpty()) {
            JsonObject first = s.row(g.get(0));
            if (sp.has("keep")) for (JsonElement k : sp.getAsJsonArray("keep")) if (first.has(k.getAsString())) r.add(k.getAsString(), first.get(k.getAsString()));
            if (sp.has("keepAs")) for (Map.Entry<String, JsonElement> e : sp.getAsJsonObject("keepAs").entrySet()) if (first.has(e.getValue().getAsString())) r.add(e.getKey(), first.get(e.getValue().getAsString()));
        }
        if (key != null) {
            JsonArray as = sp.has("groupAs") ? sp.getAsJsonArray("groupAs") : null;
            String oid = key.isJsonObject() ? str(key.getAsJsonObject(), "oid") : key.isJsonNull() ? "" : key.getAsString();
            String name = key.isJsonObject() ? Store.name(key) : oid;
            r.addProperty(as == null ? "oid" : as.get(0).getAsString(), oid);
            r.addProperty(as == null ? "name" : as.get(1).getAsString(), sp.has("nameFormat") ? String.format(str(sp, "nameFormat"), name, g.size()) : name);
        }
        if (sp.has("sum")) {
            double unit = sp.has("unit") ? num(sp, "unit") : 1;
            for (JsonElement f : sp.getAsJsonArray("sum")) {
                double t = 0;
                for (JsonObject o : g) t += num(o, f.getAsString());
                r.addProperty(f.getAsString(), Math.round(t * 100 / unit) / 100.0);
            }
        }
        r.addProperty(sp.has("countAs") ? str(sp, "countAs") : "count", g.size());
        if (sp.has("maxAs")) {
            for (Map.Entry<String, JsonElement> e : sp.getAsJsonObject("maxAs").entrySet()) {
                double m = 0;
                for (JsonObject o : g) m = Math.max(m, num(o, e.getValue().getAsString()));
                r.addProperty(e.getKey(), (long) m);
            }
        }
        if (sp.has("countIf")) for (Map.Entry<String, JsonElement> e : sp.getAsJsonObject("countIf").entrySet()) r.addProperty(e.getKey(), countIf(g, e.getValue().getAsJsonObject()));
        ratio(sp, r);
        if (sp.has("members")) {
            JsonArray a = new JsonArray();
            for (JsonObject o : g) a.add(out(sp, o));
            r.add(str(sp, "members"), a);
        }
        if (sp.has("sub")) {
            JsonArray subs = new JsonArray();
            if (sp.get("sub").isJsonArray()) subs = sp.getAsJsonArray("sub"); else subs.add(sp.get("sub"));
            for (JsonElement sub : subs) {
                JsonArray a = new JsonArray();
                JsonObject share = sub.getAsJsonObject().getAsJsonObject("share");
                for (JsonObject o : group(sub.getAsJsonObject(), g)) {
                    // "share": percentages of this summary's totals
                    if (share != null) for (Map.Entry<String, JsonElement> e : share.entrySet()) {
                        double whole = num(r, e.getValue().getAsString());
                        o.addProperty(e.getKey(), whole == 0 ? 0 : Math.round(num(o, e.getValue().getAsString()) * 10000 / whole) / 100.0);
                    }
                    a.add(o);
                }
                r.add(str(sub.getAsJsonObject(), "key"), a);
            }
        }
        if (sp.has("as")) for (Map.Entry<String, JsonElement> e : sp.getAsJsonObject("as").entrySet()) if (r.has(e.getValue().getAsString())) r.add(e.getKey(), r.get(e.getValue().getAsString()));
        if (sp.has("set")) for (Map.Entry<String, JsonElement> e : sp.getAsJsonObject("set").entrySet()) r.add(e.getKey(), e.getValue());
        if (sp.has("formats")) for (Map.Entry<String, JsonElement> e : sp.getAsJsonObject("formats").entrySet()) {
            // [format, fields...]: the summary's numbers put into a text (a rank row's remark)
            JsonArray f = e.getValue().getAsJsonArray();
            Object[] values = new Object[f.size() - 1];
            for (int i = 1; i < f.size(); i++) values[i - 1] = num(r, f.get(i).getAsString());
            r.addProperty(e.getKey(), String.format(f.get(0).getAsString(), values));
        }
        return r;
    }
}
