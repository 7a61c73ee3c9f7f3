import java.io.*;
import java.nio.ByteBuffer;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Build step run by maven-antrun-plugin in generate-sources (see BUILD-RECIPE facts):
 * unpacks the AARs copied to target/aar/{main,test} and puts their classes on the class paths,
 * makes their resources readable for Debian's aapt v1, runs aapt once (R classes for the app's
 * packages and the AARs' packages, and the resource table Robolectric loads), and stages
 * src/main/java less the files named in excluded-sources.txt into target/staged.
 * Arguments: build directory, app package.
 */
public class AndroidPrep {
    static Path base = Paths.get("").toAbsolutePath(), target;

    public static void main(String[] args) throws Exception {
        target = Paths.get(args[0]);
        String appPackage = args[1];
        Path exploded = target.resolve("aar/exploded");
        List<Path> resDirs = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        for (String scope : new String[] {"main", "test"}) {
            Path dir = target.resolve("aar/" + scope);
            if (!Files.isDirectory(dir)) continue;
            List<Path> aars;
            try (Stream<Path> s = Files.list(dir)) { aars = s.filter(p -> p.toString().endsWith(".aar")).sorted(AndroidPrep::androidxLast).collect(Collectors.toList()); }
            Path classes = target.resolve(scope.equals("main") ? "classes" : "test-classes");
            for (Path aar : aars) {
                Path out = exploded.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
                deleteTree(out);
                unzip(aar, out, null);
                if (Files.exists(out.resolve("classes.jar"))) unzip(out.resolve("classes.jar"), classes, AndroidPrep::keepClassEntry);
                Path libs = out.resolve("libs");
                if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) { for (Path j : s.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList())) unzip(j, classes, AndroidPrep::keepClassEntry); }
                if (scope.equals("main") && Files.isDirectory(out.resolve("res"))) resDirs.add(out.resolve("res"));
                Path rtxt = out.resolve("R.txt");
                if (scope.equals("main") && Files.exists(rtxt) && Files.size(rtxt) > 0) {
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(out.resolve("AndroidManifest.xml")));
                    if (m.find()) packages.add(m.group(1));
                }
            }
        }
        resDirs.sort(AndroidPrep::androidxFirst);
        normalize(resDirs);

        List<Path> allRes = new ArrayList<>();
        allRes.add(base.resolve("src/main/res"));
        allRes.addAll(resDirs);
        Path ids = exploded.resolve("generated-ids/res/values");
        Files.createDirectories(ids);
        Set<String> idNames = new TreeSet<>();
        for (Path r : allRes) if (Files.isDirectory(r)) try (Stream<Path> s = Files.walk(r)) {
            for (Path x : s.filter(p -> p.toString().endsWith(".xml") && !p.getParent().getFileName().toString().startsWith("values")).collect(Collectors.toList())) {
                Matcher m = Pattern.compile("\"@\\+?id/([A-Za-z0-9_.]+)\"").matcher(Files.readString(x));
                while (m.find()) idNames.add(m.group(1));
            }
        }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : idNames) sb.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.writeString(ids.resolve("aapt1_ids.xml"), sb.append("</resources>\n").toString());
        allRes.add(exploded.resolve("generated-ids/res"));

        Set<String> excluded = stage(base.resolve("src/main/java"), target.resolve("staged"));
        registerRoutes(target.resolve("classes"), target.resolve("staged"));
        // Every source file, left out or not: a file can only come in once its module's R exists.
        packages.addAll(appRPackages(base.resolve("src/main/java")));
        packages.addAll(appRPackages(base.resolve("stubs")));
        packages.remove(appPackage);
        packages.remove("android"); // android.R.id.x in the sources is the framework's R, never one made here
        // A package whose R stands in the sources keeps that R.
        packages.removeIf(p -> Files.exists(base.resolve("src/main/java/" + p.replace('.', '/') + "/R.java")));

        Path rOut = target.resolve("generated-sources/r");
        deleteTree(rOut);
        Files.createDirectories(rOut);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk"));
        for (Path r : allRes) if (Files.isDirectory(r)) { cmd.add("-S"); cmd.add(r.toString()); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        cmd.addAll(List.of("-J", rOut.toString(), "--custom-package", appPackage, "--extra-packages", String.join(":", packages),
                "-F", target.resolve("app-resources.ap_").toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) { System.err.println(String.join(" ", cmd)); System.exit(1); }
        System.out.println("AndroidPrep: " + resDirs.size() + " AAR res dirs, " + (packages.size() + 1) + " R packages, " + excluded.size() + " sources left out");
    }

    static boolean isAndroidx(Path p) { return p.getFileName().toString().startsWith("androidx."); }

    /** Unpacked in this order, androidx last, so that androidx copies of classes also in support 28 win. */
    static int androidxLast(Path a, Path b) {
        int c = Boolean.compare(isAndroidx(a), isAndroidx(b));
        return c != 0 ? c : a.compareTo(b);
    }

    /** -S order of AAR res dirs: androidx first (the first -S wins in aapt v1), support 28 last, so that
     *  material's newer attrs win over the support design copies of the same names. */
    static int androidxFirst(Path a, Path b) {
        int c = Integer.compare(resRank(a.getParent()), resRank(b.getParent()));
        return c != 0 ? c : a.compareTo(b);
    }

    static int resRank(Path p) {
        return isAndroidx(p) ? 0 : p.getFileName().toString().startsWith("com.android.support.") ? 2 : 1;
    }

    static boolean keepClassEntry(String name) {
        if (name.startsWith("META-INF/")) return name.endsWith(".kotlin_module");
        // A library class that a file of stubs/ replaces (same name) is left to that file.
        return !name.endsWith("/") && !Files.exists(base.resolve("stubs/" + name.replaceFirst("\\.class$", ".java")));
    }

    static void unzip(Path zip, Path out, java.util.function.Predicate<String> keep) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || (keep != null && !keep.test(e.getName()))) continue;
                Path to = out.resolve(e.getName()).normalize();
                if (!to.startsWith(out)) continue;
                Files.createDirectories(to.getParent());
                Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) { for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x); }
    }

    /** Copies the sources less excluded-sources.txt ("path  # reason" lines, paths under src/main/java). */
    static Set<String> stage(Path src, Path out) throws IOException {
        Set<String> excluded = new HashSet<>();
        Path list = base.resolve("excluded-sources.txt");
        if (Files.exists(list)) for (String line : Files.readAllLines(list)) {
            String path = line.replaceAll("#.*", "").trim();
            if (!path.isEmpty()) excluded.add(path.replaceFirst("^src/main/java/", ""));
        }
        deleteTree(out);
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String rel = src.relativize(f).toString();
                if (excluded.contains(rel)) continue;
                Path to = out.resolve(rel);
                Files.createDirectories(to.getParent());
                Files.copy(f, to);
            }
        }
        return excluded;
    }

    // ---- ARouter's route tables registered as its arouter-register plugin does ----

    /** Like the arouter-register plugin: LogisticsCenter.loadRouterMap() gets a register("...") call
     *  for each route root, provider and interceptor table (ARouter$$Root$$x, ...), those of the
     *  AARs and those of the sources, so that ARouter.init finds them without scanning dex files. */
    static void registerRoutes(Path classes, Path staged) throws IOException {
        String pkg = "com/alibaba/android/arouter/routes";
        Set<String> names = new TreeSet<>();
        for (Path dir : List.of(classes.resolve(pkg), staged.resolve(pkg))) if (Files.isDirectory(dir)) try (Stream<Path> s = Files.list(dir)) {
            s.map(p -> p.getFileName().toString().replaceAll("\\.(class|java|kt)$", ""))
                    .filter(n -> n.matches("ARouter\\$\\$(Root|Providers|Interceptors)\\$\\$\\w+"))
                    .forEach(n -> names.add(pkg.replace('/', '.') + "." + n));
        }
        for (Path dir : List.of(classes, classes.resolveSibling("test-classes"))) {
            Path center = dir.resolve("com/alibaba/android/arouter/core/LogisticsCenter.class");
            if (Files.exists(center)) Files.write(center, addRegisterCalls(Files.readAllBytes(center), names));
        }
    }

    /** Class-file edit: new constants appended to the pool; "ldc_w name; invokestatic register" per
     *  name inserted before the return of loadRouterMap (its code is straight-line, no stack map). */
    static byte[] addRegisterCalls(byte[] in, Collection<String> names) throws IOException {
        DataInputStream r = new DataInputStream(new ByteArrayInputStream(in));
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream w = new DataOutputStream(buf);
        w.writeInt(r.readInt());
        w.writeInt(r.readInt());
        int count = r.readUnsignedShort();
        Map<Integer, String> utf8 = new HashMap<>();
        ByteArrayOutputStream pool = new ByteArrayOutputStream();
        DataOutputStream p = new DataOutputStream(pool);
        for (int i = 1; i < count; i++) {
            int tag = r.readUnsignedByte();
            p.writeByte(tag);
            if (tag == 1) { String u = r.readUTF(); utf8.put(i, u); p.writeUTF(u); continue; }
            int size = tag == 5 || tag == 6 ? 8 : tag == 7 || tag == 8 || tag == 16 || tag == 19 || tag == 20 ? 2 : tag == 15 ? 3 : 4;
            p.write(r.readNBytes(size));
            if (tag == 5 || tag == 6) i++;
        }
        int access = r.readUnsignedShort(), thisClass = r.readUnsignedShort();
        int next = count;
        p.writeByte(1); p.writeUTF("register");
        p.writeByte(1); p.writeUTF("(Ljava/lang/String;)V");
        p.writeByte(12); p.writeShort(next); p.writeShort(next + 1);
        p.writeByte(10); p.writeShort(thisClass); p.writeShort(next + 2);
        int method = next + 3;
        next += 4;
        ByteArrayOutputStream calls = new ByteArrayOutputStream();
        DataOutputStream c = new DataOutputStream(calls);
        for (String name : names) {
            p.writeByte(1); p.writeUTF(name);
            p.writeByte(8); p.writeShort(next);
            c.writeByte(0x13); c.writeShort(next + 1);
            c.writeByte(0xb8); c.writeShort(method);
            next += 2;
        }
        w.writeShort(next);
        w.write(pool.toByteArray());
        w.writeShort(access);
        w.writeShort(thisClass);
        w.writeShort(r.readUnsignedShort());
        int interfaces = r.readUnsignedShort();
        w.writeShort(interfaces);
        w.write(r.readNBytes(2 * interfaces));
        for (int kind = 0; kind < 2; kind++) {
            int members = r.readUnsignedShort();
            w.writeShort(members);
            for (int m = 0; m < members; m++) {
                w.writeShort(r.readUnsignedShort());
                int nameIndex = r.readUnsignedShort();
                w.writeShort(nameIndex);
                w.writeShort(r.readUnsignedShort());
                int attrs = r.readUnsignedShort();
                w.writeShort(attrs);
                for (int a = 0; a < attrs; a++) {
                    int attrName = r.readUnsignedShort();
                    byte[] body = r.readNBytes(r.readInt());
                    if (kind == 1 && "loadRouterMap".equals(utf8.get(nameIndex)) && "Code".equals(utf8.get(attrName))) {
                        int length = ((body[4] & 0xff) << 24) | ((body[5] & 0xff) << 16) | ((body[6] & 0xff) << 8) | (body[7] & 0xff);
                        byte[] added = calls.toByteArray();
                        ByteBuffer code = ByteBuffer.allocate(body.length + added.length);
                        code.put(body, 0, 4).putInt(length + added.length).put(body, 8, length - 1).put(added).put(body, 7 + length, body.length - 7 - length);
                        body = code.array();
                    }
                    w.writeShort(attrName);
                    w.writeInt(body.length);
                    w.write(body);
                }
            }
        }
        w.write(r.readAllBytes());
        return buf.toByteArray();
    }

    /** Packages whose R the sources use: imported X.R, or a bare R.type.name in a file of that package. */
    static Set<String> appRPackages(Path root) throws IOException {
        Set<String> out = new TreeSet<>();
        if (!Files.isDirectory(root)) return out;
        Pattern imp = Pattern.compile("^import\\s+([a-zA-Z0-9_.]+)\\.R;?\\s*$", Pattern.MULTILINE);
        Pattern pkg = Pattern.compile("^package\\s+([a-zA-Z0-9_.]+)", Pattern.MULTILINE);
        Pattern bare = Pattern.compile("(?<![\\w.])R\\.(id|layout|string|drawable|color|dimen|style|styleable|array|mipmap|anim|raw|attr|xml|integer|bool|font|menu|plurals|animator|interpolator)\\.");
        Pattern full = Pattern.compile("\\b((?:[a-z][a-z0-9_]*\\.)+)R\\.(id|layout|string|drawable|color|dimen|style|styleable|array|mipmap|anim|raw|attr|xml|integer|bool|font|menu|plurals|animator|interpolator)\\.");
        try (Stream<Path> s = Files.walk(root)) {
            for (Path f : s.filter(p -> p.toString().endsWith(".java") || p.toString().endsWith(".kt")).collect(Collectors.toList())) {
                String text = Files.readString(f);
                Matcher m = imp.matcher(text);
                boolean imported = false;
                while (m.find()) { out.add(m.group(1)); imported = true; }
                Matcher fm = full.matcher(text);
                while (fm.find()) out.add(fm.group(1).substring(0, fm.group(1).length() - 1));
                Matcher pm = pkg.matcher(text);
                if (!imported && pm.find() && bare.matcher(text).find()) out.add(pm.group(1));
            }
        }
        return out;
    }

    // ---- AAR resources made readable for aapt v1 ----

    /** In -S order: the first definition of an attr stays, later ones become references; AAPT2 syntax rewritten. */
    static void normalize(List<Path> resDirs) throws Exception {
        Set<String> defined = new HashSet<>();
        var dbf = DocumentBuilderFactory.newInstance();
        var tf = TransformerFactory.newInstance();
        for (Path res : resDirs) {
            List<Path> values;
            try (Stream<Path> s = Files.walk(res)) { values = s.filter(p -> p.getParent().getFileName().toString().startsWith("values") && p.toString().endsWith(".xml")).sorted().collect(Collectors.toList()); }
            for (Path file : values) {
                Document doc = dbf.newDocumentBuilder().parse(file.toFile());
                Element root = doc.getDocumentElement();
                boolean changed = false;
                for (Element e : children(root)) {
                    if (e.getTagName().equals("id")) {
                        Element item = doc.createElement("item");
                        item.setAttribute("type", "id");
                        item.setAttribute("name", e.getAttribute("name"));
                        root.replaceChild(item, e);
                        changed = true;
                    } else if (e.getTagName().equals("attr")) {
                        String name = e.getAttribute("name");
                        // A bare top-level <attr name="x"/> after x's definition would define it again as "any".
                        if (!name.startsWith("android:") && (isDefinition(e) ? !defined.add(name) : defined.contains(name))) { root.removeChild(e); changed = true; }
                    } else if (e.getTagName().equals("declare-styleable")) {
                        Set<String> seen = new HashSet<>();
                        for (Element a : children(e)) {
                            if (!a.getTagName().equals("attr")) continue;
                            String name = a.getAttribute("name");
                            if (!seen.add(name)) { e.removeChild(a); changed = true; continue; }
                            if (isDefinition(a) && (name.startsWith("android:") || !defined.add(name))) {
                                Element ref = doc.createElement("attr");
                                ref.setAttribute("name", name);
                                e.replaceChild(ref, a);
                                changed = true;
                            }
                        }
                    }
                }
                if (changed) tf.newTransformer().transform(new DOMSource(doc), new StreamResult(file.toFile()));
            }
        }
    }

    static boolean isDefinition(Element attr) {
        return attr.hasAttribute("format") || !children(attr).isEmpty();
    }

    static List<Element> children(Element e) {
        List<Element> out = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) out.add((Element) n);
        return out;
    }
}
