package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the notes (paper review) service behind the cloud stand-in: forms posted to
 * /api/pandaPro/getJsonResult.do, the "service" field naming the operation, replies
 * {"code": int, "message": text, "data": ...}. It keeps the user's review papers and
 * automatic-paper settings in memory.
 */
public class NoteService {
    public static final String PATH = "/api/pandaPro/getJsonResult.do";

    /**
     * Review papers by id, in creation order: {id, name, userPaperId, createTime, subjects,
     * subjectIds, paperType (auto or manual), state (3 corrected), rightTimes, wrongTimes, noneTimes}.
     */
    public final List<JsonObject> papers = new ArrayList<>();
    public boolean weChatRemind;
    public boolean memoryCurve;
    public String memoryCurveNumbers = "";
    /** Error reports received: {problemId, questionId, error, source}. */
    public final List<Map<String, String>> errorReports = new ArrayList<>();
    /** Source folders of the problems: {folderId, folderName, courseType, system, files: [...]}. */
    public final List<JsonObject> sourceFolders = new ArrayList<>();
    private int nextSourceId = 100;
    /** Computer sign-ins confirmed by scanning: "appid:rid". */
    public final List<String> pcSignIns = new ArrayList<>();
    /** Host-app tokens that signed in so far. */
    public final List<String> signedIn = new ArrayList<>();
    private int nextId = 1;

    NoteService() {
        addPaper("数学期中复习卷", "数学", "manual", 20);
        addPaper("语文单元复习卷", "语文", "auto", 3);
        addPaper("数学期末复习卷", "数学", "auto", 1);
        JsonObject book = addFolder("教辅资料", "math", true);
        addFile(book, "课本", true);
        addFile(book, "练习册", false);
        addFolder("考试", "math", false);
    }

    private JsonObject addFolder(String name, String courseType, boolean system) {
        JsonObject folder = new JsonObject();
        folder.addProperty("folderId", nextSourceId++);
        folder.addProperty("folderName", name);
        folder.addProperty("courseType", courseType);
        folder.addProperty("system", system);
        folder.add("files", new JsonArray());
        sourceFolders.add(folder);
        return folder;
    }

    private JsonObject addFile(JsonObject folder, String name, boolean system) {
        JsonObject file = new JsonObject();
        file.addProperty("fileId", nextSourceId++);
        file.addProperty("fileName", name);
        file.addProperty("folderId", folder.get("folderId").getAsInt());
        file.addProperty("system", system);
        folder.getAsJsonArray("files").add(file);
        return file;
    }

    private static final String[] SUBJECTS = {"数学", "语文"};

    /** Adds a review paper of a subject (数学 or 语文), made automatically or by hand so many days ago. */
    public synchronized JsonObject addPaper(String name, String subject, String paperType, int daysAgo) {
        JsonObject p = new JsonObject();
        p.addProperty("id", nextId);
        p.addProperty("name", name);
        p.addProperty("userPaperId", String.format("SJ%04d", nextId++));
        p.addProperty("createTime", java.time.LocalDate.now().minusDays(daysAgo).toString());
        JsonArray subjects = new JsonArray();
        subjects.add(subject);
        p.add("subjects", subjects);
        p.addProperty("subjectIds", String.valueOf(java.util.Arrays.asList(SUBJECTS).indexOf(subject) + 1));
        p.addProperty("paperType", paperType);
        p.addProperty("state", 1);
        p.addProperty("rightTimes", 0);
        p.addProperty("wrongTimes", 0);
        p.addProperty("noneTimes", 0);
        papers.add(p);
        return p;
    }

    /**
     * The papers matching the list filters: createTime (-1 all, a number of days, or "from,to"
     * dates), paperSubject (-1 all, or subject ids) and raiseWay (-1 all, auto, manual).
     */
    private List<JsonObject> screened(Map<String, String> f) {
        String time = f.getOrDefault("createTime", "-1");
        String subject = f.getOrDefault("paperSubject", "-1");
        String way = f.getOrDefault("raiseWay", "-1");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : papers) {
            java.time.LocalDate made = java.time.LocalDate.parse(p.get("createTime").getAsString());
            boolean timeOk = time.equals("-1") || time.isEmpty()
                    || (time.contains(",") ? !made.isBefore(java.time.LocalDate.parse(time.split(",")[0]))
                    && !made.isAfter(java.time.LocalDate.parse(time.split(",")[1]))
                    : !made.isBefore(java.time.LocalDate.now().minusDays(Long.parseLong(time))));
            boolean subjectOk = subject.equals("-1") || subject.isEmpty()
                    || java.util.Arrays.asList(subject.split(",")).contains(p.get("subjectIds").getAsString());
            boolean wayOk = way.equals("-1") || way.isEmpty() || p.get("paperType").getAsString().equals(way);
            if (timeOk && subjectOk && wayOk) {
                out.add(p);
            }
        }
        return out;
    }

    static Map<String, String> form(String body) {
        Map<String, String> out = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    private static JsonObject reply(int code, String message, JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("message", message);
        out.add("data", data == null ? JsonNull.INSTANCE : data);
        return out;
    }

    private static JsonObject ok(JsonElement data) {
        return reply(0, "", data);
    }

    private JsonObject paperPage(List<JsonObject> from, int start, int length) {
        JsonArray list = new JsonArray();
        for (int i = Math.max(start, 0); i < from.size() && list.size() < length; i++) {
            list.add(from.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("papers", list);
        return page;
    }

    private JsonObject paper(String id) {
        for (JsonObject p : papers) {
            if (p.get("id").getAsString().equals(id)) {
                return p;
            }
        }
        return null;
    }

    /** A filter of the problem pages: choices with ids "0", "1", ..., the first being "all". */
    private static JsonObject filter(String name, String label, String... choices) {
        JsonObject filter = new JsonObject();
        filter.addProperty("name", name);
        filter.addProperty("label", label);
        JsonArray options = new JsonArray();
        for (int i = 0; i < choices.length; i++) {
            JsonObject tag = new JsonObject();
            tag.addProperty("id", String.valueOf(i));
            tag.addProperty("name", choices[i]);
            tag.addProperty("allTag", i == 0);
            options.add(tag);
        }
        filter.add("options", options);
        return filter;
    }

    /** A filter of the paper list: choices as id, name pairs, the first ("-1") being "all" and checked. */
    private static JsonObject paperFilter(String name, String label, String... idName) {
        JsonObject filter = new JsonObject();
        filter.addProperty("name", name);
        filter.addProperty("label", label);
        JsonArray options = new JsonArray();
        for (int i = 0; i < idName.length; i += 2) {
            JsonObject tag = new JsonObject();
            tag.addProperty("id", idName[i]);
            tag.addProperty("name", idName[i + 1]);
            tag.addProperty("allTag", i == 0);
            tag.addProperty("checked", i == 0);
            options.add(tag);
        }
        filter.add("options", options);
        return filter;
    }

    /** Exam papers: {id, paperName, grade code, subject code, province code, buy}. */
    public final List<JsonObject> examPapers = new ArrayList<>();

    private static JsonArray options(String chosen, String... codeValue) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < codeValue.length; i += 2) {
            JsonObject o = new JsonObject();
            o.addProperty("code", codeValue[i]);
            o.addProperty("value", codeValue[i + 1]);
            o.addProperty("checked", codeValue[i].equals(chosen == null ? "" : chosen));
            out.add(o);
        }
        return out;
    }

    /** A page of exam papers matching the grade, subject and province codes ("" or none for all). */
    private JsonObject examPapers(Map<String, String> f) {
        if (examPapers.isEmpty()) {
            String[][] seed = {{"七年级数学期中真题", "7", "math", "bj", "true"}, {"七年级语文期中真题", "7", "chinese", "bj", "false"},
                    {"八年级数学期末真题", "8", "math", "sh", "false"}};
            for (int i = 0; i < seed.length; i++) {
                JsonObject p = new JsonObject();
                p.addProperty("id", i + 1);
                p.addProperty("paperName", seed[i][0]);
                p.addProperty("grade", seed[i][1]);
                p.addProperty("subject", seed[i][2]);
                p.addProperty("province", seed[i][3]);
                p.addProperty("buy", Boolean.parseBoolean(seed[i][4]));
                examPapers.add(p);
            }
        }
        String grade = f.getOrDefault("grade", "");
        String subject = f.getOrDefault("subject", "");
        String province = f.getOrDefault("province", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : examPapers) {
            if ((grade.isEmpty() || p.get("grade").getAsString().equals(grade))
                    && (subject.isEmpty() || p.get("subject").getAsString().equals(subject))
                    && (province.isEmpty() || p.get("province").getAsString().equals(province))) {
                found.add(p);
            }
        }
        int size = Integer.parseInt(f.getOrDefault("pageSize", "20"));
        int pageNo = Integer.parseInt(f.getOrDefault("pageNo", "1"));
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * size; i < found.size() && page.size() < size; i++) {
            page.add(found.get(i));
        }
        JsonObject out = new JsonObject();
        out.add("grades", options(grade, "", "全部", "7", "七年级", "8", "八年级"));
        out.add("supportSubject", options(subject, "", "全部", "math", "数学", "chinese", "语文"));
        out.add("provinces", options(province, "", "全部", "bj", "北京", "sh", "上海"));
        out.add("paperList", page);
        return out;
    }

    /** Error-prone albums: {journalId, name, coverImg, requireLevel, difficultLevel, buy, grade, subject, edition, section, group}. */
    public final List<JsonObject> journals = new ArrayList<>();
    /** Practice materials: {id, paperName, buy, priceType, type, grade, subject}. */
    public final List<JsonObject> materials = new ArrayList<>();

    private void seedJournals() {
        String[][] seed = {{"七年级数学易错题精选", "7", "math", "rj", "同步", "有理数", "3", "2", "true"},
                {"七年级数学计算专练", "7", "math", "rj", "同步", "有理数", "2", "1", "false"},
                {"七年级数学几何初步", "7", "math", "bs", "专题", "几何", "1", "3", "false"},
                {"七年级语文病句辨析", "7", "chinese", "rj", "同步", "语法", "2", "2", "false"},
                {"八年级数学函数易错题", "8", "math", "rj", "同步", "函数", "3", "3", "false"}};
        for (int i = 0; i < seed.length; i++) {
            JsonObject j = new JsonObject();
            j.addProperty("journalId", i + 1);
            j.addProperty("name", seed[i][0]);
            j.addProperty("coverImg", "");
            j.addProperty("grade", seed[i][1]);
            j.addProperty("subject", seed[i][2]);
            j.addProperty("edition", seed[i][3]);
            j.addProperty("section", seed[i][4]);
            j.addProperty("group", seed[i][5]);
            j.addProperty("requireLevel", Integer.parseInt(seed[i][6]));
            j.addProperty("difficultLevel", Integer.parseInt(seed[i][7]));
            j.addProperty("buy", Boolean.parseBoolean(seed[i][8]));
            journals.add(j);
        }
    }

    /** The albums of the grade, subject and edition (the user's own, 七年级 数学 人教版, where not sent), in sections of titled groups. */
    private JsonObject errorProne(Map<String, String> f) {
        if (journals.isEmpty()) {
            seedJournals();
        }
        String grade = f.getOrDefault("grade", "7");
        String subject = f.getOrDefault("subject", "math");
        String edition = f.getOrDefault("edition", "rj");
        Map<String, Map<String, JsonArray>> sections = new java.util.LinkedHashMap<>();
        for (JsonObject j : journals) {
            if (j.get("grade").getAsString().equals(grade) && j.get("subject").getAsString().equals(subject)
                    && j.get("edition").getAsString().equals(edition)) {
                sections.computeIfAbsent(j.get("section").getAsString(), k -> new java.util.LinkedHashMap<>())
                        .computeIfAbsent(j.get("group").getAsString(), k -> new JsonArray()).add(j);
            }
        }
        JsonArray journalGroups = new JsonArray();
        for (Map<String, JsonArray> groups : sections.values()) {
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
                JsonObject g = new JsonObject();
                g.addProperty("groupName", group.getKey());
                g.add("journalList", group.getValue());
                list.add(g);
            }
            JsonObject section = new JsonObject();
            section.add("journalGroups", list);
            journalGroups.add(section);
        }
        JsonObject out = new JsonObject();
        out.add("grades", options(grade, "7", "七年级", "8", "八年级"));
        out.add("supportSubject", options(subject, "math", "数学", "chinese", "语文"));
        out.add("editions", options(edition, "rj", "人教版", "bs", "北师大版"));
        out.add("journalGroups", journalGroups);
        return out;
    }

    /** The materials of a kind whose grade and subject are among the ids sent ("" or none for all). */
    private JsonObject materialList(Map<String, String> f) {
        if (materials.isEmpty()) {
            String[][] seed = {{"七年级数学同步练习", "7", "math", "true"}, {"七年级语文同步练习", "7", "chinese", "false"},
                    {"八年级数学同步练习", "8", "math", "false"}};
            for (int i = 0; i < seed.length; i++) {
                JsonObject m = new JsonObject();
                m.addProperty("id", i + 1);
                m.addProperty("paperName", seed[i][0]);
                m.addProperty("type", "practice");
                m.addProperty("grade", seed[i][1]);
                m.addProperty("subject", seed[i][2]);
                m.addProperty("buy", Boolean.parseBoolean(seed[i][3]));
                m.addProperty("priceType", 1);
                materials.add(m);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject m : materials) {
            if (m.get("type").getAsString().equals(f.getOrDefault("type", ""))
                    && chosen(f.get("grade"), m.get("grade").getAsString())
                    && chosen(f.get("subject"), m.get("subject").getAsString())) {
                list.add(m);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("gradeName", "全部年级");
        out.addProperty("courseName", "全部科目");
        out.add("materialList", list);
        return out;
    }

    private static boolean chosen(String ids, String value) {
        return ids == null || ids.isEmpty() || java.util.Arrays.asList(ids.split(",")).contains(value);
    }

    /** A material filter's layout data: level 1 the grades, 2 the subjects, "all" first (id ""). */
    private static JsonObject materialFilter(String level) {
        boolean grades = "1".equals(level);
        JsonObject layout = new JsonObject();
        layout.addProperty("name", grades ? "grade" : "subject");
        layout.addProperty("label", grades ? "年级" : "科目");
        JsonArray options = options("", grades ? new String[]{"", "全部", "7", "七年级", "8", "八年级"}
                : new String[]{"", "全部", "math", "数学", "chinese", "语文"});
        JsonArray tags = new JsonArray();
        for (JsonElement o : options) {
            JsonObject tag = new JsonObject();
            tag.addProperty("id", o.getAsJsonObject().get("code").getAsString());
            tag.addProperty("name", o.getAsJsonObject().get("value").getAsString());
            tag.addProperty("allTag", o.getAsJsonObject().get("code").getAsString().isEmpty());
            tag.addProperty("checked", o.getAsJsonObject().get("checked").getAsBoolean());
            tags.add(tag);
        }
        layout.add("options", tags);
        return layout;
    }

    synchronized JsonObject handle(String body) {
        Map<String, String> f = form(body);
        String service = f.getOrDefault("service", "");
        switch (service) {
            case "com.orange.note.panda.login": {
                String token = f.getOrDefault("tokenCode", "");
                if (token.isEmpty()) {
                    return reply(401, "登录失败，请重新登录", null);
                }
                JsonObject login = new JsonObject();
                login.addProperty("newReg", !signedIn.contains(token));
                login.addProperty("token", java.util.UUID.randomUUID().toString());
                signedIn.add(token);
                return ok(login);
            }
            case "com.orange.note.pc.authorize": {
                if (f.getOrDefault("appid", "").isEmpty() || f.getOrDefault("rid", "").isEmpty()) {
                    return reply(400, "二维码已失效，请刷新后重试", null);
                }
                pcSignIns.add(f.get("appid") + ":" + f.get("rid"));
                return ok(new JsonPrimitive(true));
            }
            case "com.orange.note.problem.rematch": {
                String matchId = f.getOrDefault("matchId", "");
                if (matchId.isEmpty()) {
                    return reply(400, "没有匹配的题目", null);
                }
                JsonObject rematch = new JsonObject();
                rematch.addProperty("questionText", "重新识别的题目 " + matchId);
                return ok(rematch);
            }
            case "com.orange.note.problem.report.error":
                if (f.getOrDefault("error", "").isEmpty()) {
                    return reply(400, "请选择错误情况", null);
                }
                errorReports.add(f);
                return ok(new JsonPrimitive("ok"));
            case "com.orange.note.query.paper.again.filter": {
                JsonArray filters = new JsonArray();
                filters.add(filter("masteryLevel", "掌握程度", "全部", "未掌握", "已掌握"));
                filters.add(filter("correctResult", "批改结果", "全部", "做错", "做对"));
                return ok(filters);
            }
            case "com.orange.note.query.source.tree": {
                JsonArray tree = new JsonArray();
                for (JsonObject folder : sourceFolders) {
                    if (folder.get("courseType").getAsString().equals(f.getOrDefault("courseType", ""))) {
                        tree.add(folder);
                    }
                }
                return ok(tree);
            }
            case "com.orange.note.add.source.folder": {
                String name = f.getOrDefault("folderName", "").trim();
                if (name.isEmpty()) {
                    return reply(400, "请输入文件夹名称", null);
                }
                return ok(addFolder(name, f.getOrDefault("courseType", ""), false));
            }
            case "com.orange.note.add.source.file": {
                for (JsonObject folder : sourceFolders) {
                    if (folder.get("folderId").getAsString().equals(f.getOrDefault("folderId", ""))) {
                        for (JsonElement file : folder.getAsJsonArray("files")) {
                            if (file.getAsJsonObject().get("fileName").getAsString().equals(f.get("fileName"))) {
                                return reply(400, "标签已存在", null);
                            }
                        }
                        return ok(addFile(folder, f.getOrDefault("fileName", ""), false));
                    }
                }
                return reply(404, "文件夹不存在", null);
            }
            case "com.orange.note.query.problem.list.filter": {
                JsonArray filters = new JsonArray();
                JsonObject course = filter("courseType", "科目", "全部", "数学", "语文");
                JsonObject time = filter("createTime", "导入时间", "全部", "近一周", "近一月", "自定义");
                for (JsonElement tag : course.getAsJsonArray("options")) {
                    tag.getAsJsonObject().addProperty("checked", tag.getAsJsonObject().get("id").getAsString().equals(f.getOrDefault("courseType", "0")));
                }
                filters.add(course);
                filters.add(time);
                return ok(filters);
            }
            case "com.orange.note.error.prone.paper":
                return ok(examPapers(f));
            case "com.orange.note.error.prone.journal":
                return ok(errorProne(f));
            case "com.orange.note.query.material.list":
                return ok(materialList(f));
            case "com.orange.note.query.material.filter":
                return ok(materialFilter(f.get("level")));
            case "com.orange.note.search.paper": {
                String key = f.getOrDefault("key", "");
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject p : papers) {
                    if (p.get("name").getAsString().contains(key)) {
                        found.add(p);
                    }
                }
                int size = Integer.parseInt(f.getOrDefault("pageSize", "20"));
                int pageNo = Integer.parseInt(f.getOrDefault("pageNo", "1"));
                return ok(paperPage(found, (pageNo - 1) * size, size));
            }
            case "com.orange.note.query.paper.screen.list": {
                JsonArray filters = new JsonArray();
                filters.add(paperFilter("createTime", "生成时间", "-1", "全部", "7", "近一周", "30", "近一月", "custom", "自定义"));
                filters.add(paperFilter("paperSubject", "科目", "-1", "全部", "1", SUBJECTS[0], "2", SUBJECTS[1]));
                filters.add(paperFilter("raiseWay", "组卷方式", "-1", "全部", "auto", "智能组卷", "manual", "手动组卷"));
                return ok(filters);
            }
            case "com.orange.note.screen.paper.simple.page":
                return ok(paperPage(screened(f), Integer.parseInt(f.getOrDefault("start", "0")), Integer.parseInt(f.getOrDefault("length", "20"))));
            case "com.orange.note.rename.paper": {
                JsonObject p = paper(f.getOrDefault("paperId", ""));
                String name = f.getOrDefault("name", "").trim();
                if (p == null) {
                    return reply(404, "试卷不存在", null);
                }
                if (name.isEmpty()) {
                    return reply(400, "试卷名称不能为空", null);
                }
                p.addProperty("name", name);
                return ok(new JsonPrimitive(true));
            }
            case "com.orange.note.batch.delete.papers":
                for (String id : f.getOrDefault("paperIds", "").split(",")) {
                    papers.remove(paper(id.trim()));
                }
                return ok(new JsonPrimitive(true));
            case "com.orange.note.query.paper.screenV2": {
                JsonObject screen = new JsonObject();
                JsonArray courses = new JsonArray();
                courses.add("数学");
                courses.add("语文");
                screen.add("courses", courses);
                return ok(screen);
            }
            case "com.orange.note.query.wechat.state":
                return ok(new JsonPrimitive(weChatRemind));
            case "com.orange.note.update.auto.paper.plan.remind":
                weChatRemind = Boolean.parseBoolean(f.get("weChatRemind"));
                return ok(new JsonPrimitive(true));
            case "com.orange.note.update.memory.curve":
                memoryCurve = Boolean.parseBoolean(f.get("memoryCurve"));
                memoryCurveNumbers = f.getOrDefault("memoryCurveNumbers", "");
                return ok(new JsonPrimitive(true));
            case "com.orange.note.query.auto.paper.plan.settingV2": {
                JsonObject setting = new JsonObject();
                setting.addProperty("weChatRemind", weChatRemind);
                setting.addProperty("memoryCurve", memoryCurve);
                return ok(setting);
            }
            default:
                return reply(404, "unknown service " + service, null);
        }
    }
}
