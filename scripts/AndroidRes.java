// Android resource step for a Maven + Robolectric build without the Android SDK or Gradle.
// Run with the JDK's single-file launcher (no compile step):  java scripts/AndroidRes.java --basedir=. --target=target
//
// What it does, in order (everything it writes lives under target/):
//  1. reads target/aar-files/order.txt (dependency:list of type aar) and explodes each AAR under target/aars/<group>_<artifact>/
//  2. extracts classes.jar and libs/*.jar of every AAR into target/classes  (=> they are on the kotlinc/javac/surefire class path)
//  3. copies each AAR's res/ to target/aar-res/<id>/res, rewritten so that Debian's aapt 1 (framework API 29) accepts it:
//       - drops resource dirs qualified -vNN with NN > --max-res-api (29): they use API 30+ framework symbols
//       - <id name="x"/> -> <item type="id" name="x"/>           (aapt2-only short form)
//       - <macro> definitions removed and @macro/x references expanded in place (what aapt2 does)
//       - <dimen name="x">30%</dimen> -> <item type="dimen" format="fraction" ...>
//       - format="..." removed from <attr name="android:..."> inside declare-styleable (aapt 1 reads it as a redefinition)
//       - framework attributes unknown to the -I framework (android:lStar ...) dropped from declare-styleable, styles and XML files
//       - "@id/x" -> "@+id/x" in non-values XML (aapt 1 rejects forward references to ids defined later in the same file)
//  4. copies the app's res/ to target/app-res/res (same rewrites). Optional --public-from=R.java,...: writes
//     values/public-generated.xml pinning app resources to the given ids - except attr unless it is type 0x01 and any
//     other type given as 0x01: aapt 1 aborts with "First type is not attr!" otherwise. Not needed with swap-r (below).
//  5. merges assets (AARs', then the app's) into target/merged-assets
//  6. runs aapt package -> target/robolectric/resources.ap_ and target/robolectric/R.txt (final ids of the whole table)
//  7. writes R.java for every AAR package (names from that AAR's R.txt, ids from the table) under target/generated-sources/r;
//     aapt's own R.java for the app packages (--app-r-packages) goes to target/app-r-java, NOT compiled here:
//     --mode=swap-r (process-classes) compiles it over the classes of the given R.java files (fields not final => app
//     code reads the ids at run time, so it gets the ids of resources.ap_)
//  8. writes target/generated-test-resources/robolectric/com/android/tools/test_config.properties for Robolectric
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.nio.file.attribute.FileTime;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Turns the AARs on the dependency list and the project's res/ into one binary resource table that
 * JVM tests can load. It does this by running aapt as a child process and writing R sources and a
 * Robolectric config around that table. All state is static: main first fills opt, base and
 * target, and every helper resolves its paths against them. frameworkAttrs and macros must both be
 * filled before any filterRes call, because rewrite reads them. Each rewrite or drop is appended
 * to report. Signature files (.exploded, .stamp) let a rerun skip AARs that have not changed.
 */
public class AndroidRes {
    /**
     * Options keyed by the text between "--" and the first "="; when a key is repeated, the last
     * value wins.
     */
    static Map<String, String> opt = new HashMap<>();
    static Path base, target;
    /**
     * Highest -vNN qualifier that is kept; set only in generate mode.
     */
    static int maxApi;
    /**
     * Attribute names without the "android:" prefix; stays null until step 3 loads it, so rewrite
     * must not run before then.
     */
    static Set<String> frameworkAttrs;
    /**
     * Macro name to trimmed body, merged over all AARs; a later AAR that defines the same name
     * overwrites the earlier one.
     */
    static Map<String, String> macros = new HashMap<>();
    /**
     * One line per rewrite, drop or fallback; written to android-res-report.txt at the end even
     * when empty, so a stale report from an earlier run is replaced.
     */
    static List<String> report = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        for (String a : args) {
            // The value is everything after the first "=", so "--aapt-args=-v --x=y" keeps "-v
            // --x=y" whole.
            if (!a.startsWith("--") || !a.contains("=")) throw new IllegalArgumentException("bad arg " + a);
            opt.put(a.substring(2, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
        }
        base = Paths.get(opt.getOrDefault("basedir", ".")).toAbsolutePath().normalize();
        // A relative --target is resolved against the working directory, not against basedir.
        target = Paths.get(opt.getOrDefault("target", base.resolve("target").toString())).toAbsolutePath().normalize();
        // swap-r needs only base and target, so it returns before the framework and manifest
        // checks.
        if (opt.getOrDefault("mode", "generate").equals("swap-r")) { swapR(); return; }
        maxApi = Integer.parseInt(opt.getOrDefault("max-res-api", "29"));
        String aapt = opt.getOrDefault("aapt", "aapt");
        Path framework = Paths.get(opt.getOrDefault("framework", "/usr/share/android-framework-res/framework-res.apk"));
        Path manifest = base.resolve(opt.getOrDefault("manifest", "src/main/AndroidManifest.xml"));
        // getOrDefault evaluates its default first, so the manifest is read even when --package is
        // given; manifestPackage returns null for a missing file, and the check below reports that
        // case.
        String appPackage = opt.getOrDefault("package", manifestPackage(manifest));
        Path appResIn = base.resolve(opt.getOrDefault("res", "src/main/res"));
        Path appAssetsIn = base.resolve(opt.getOrDefault("assets", "src/main/assets"));
        Path classes = target.resolve("classes");
        // die prints the message and exits the JVM with status 1, so nothing after a failed check
        // runs.
        if (!Files.isRegularFile(framework)) die("missing " + framework + ": apt-get install -y aapt android-framework-res");
        if (!Files.isRegularFile(manifest)) die("missing manifest " + manifest);

        // 1. AARs in resolution order
        List<Path> aarFiles = listAars();
        List<Path> exploded = new ArrayList<>();
        // exploded keeps the order of listAars, which later decides which AAR wins for class
        // files, assets and R packages.
        for (Path aar : aarFiles) exploded.add(explode(aar));

        // 2. classes
        Files.createDirectories(classes);
        int jars = 0;
        for (Path dir : exploded) {
            // The stamp holds the AAR's .exploded signature; when the two match, this AAR's jars
            // are already in classes and are not extracted again.
            Path stamp = classes.resolve("META-INF/aar-classes/" + dir.getFileName() + ".stamp");
            String sig = Files.readString(dir.resolve(".exploded"));
            if (Files.isRegularFile(stamp) && Files.readString(stamp).equals(sig)) continue;
            List<Path> js = new ArrayList<>();
            if (Files.isRegularFile(dir.resolve("classes.jar"))) js.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs")))
                try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(js::add); }
            // jars counts only jars extracted in this run, so a fully cached rerun reports 0.
            for (Path j : js) { unzipClasses(j, classes); jars++; }
            Files.createDirectories(stamp.getParent());
            Files.writeString(stamp, sig);
        }

        // 3. filtered library resources
        frameworkAttrs = frameworkAttrs(aapt, framework);
        Path aarRes = target.resolve("aar-res");
        List<Path> libResDirs = new ArrayList<>();
        // Macros are collected from every AAR before any file is rewritten, so a reference can be
        // expanded even when the macro is defined in a different AAR.
        for (Path dir : exploded) collectMacros(dir.resolve("res"));
        for (Path dir : exploded) {
            Path res = dir.resolve("res");
            // An AAR whose res/ holds no regular files gets no output directory and no -S
            // argument.
            if (!Files.isDirectory(res) || isEmptyTree(res)) continue;
            Path out = aarRes.resolve(dir.getFileName()).resolve("res");
            // Cleared each run so files that the filter now drops do not linger from an earlier
            // run.
            deleteTree(out);
            filterRes(dir.getFileName().toString(), res, out, false);
            libResDirs.add(out);
        }

        // 4. app res (+ public ids from the given R.java files)
        Path appRes = target.resolve("app-res/res");
        deleteTree(appRes);
        // values/ is created even when the app has no res/, so the -S directory passed to aapt and
        // the public-generated.xml location always exist.
        Files.createDirectories(appRes.resolve("values"));
        if (Files.isDirectory(appResIn)) filterRes("app", appResIn, appRes, true);
        String publicFrom = opt.getOrDefault("public-from", "");
        if (!publicFrom.isBlank()) writePublicXml(publicFrom, appRes, appRes.resolve("values/public-generated.xml"));

        // 5. assets
        Path assets = target.resolve("merged-assets");
        deleteTree(assets);
        Files.createDirectories(assets);
        // Later copies overwrite earlier ones: an app asset replaces an AAR asset with the same
        // path, and among AARs the later one in order wins.
        for (Path dir : exploded) if (Files.isDirectory(dir.resolve("assets"))) copyTree(dir.resolve("assets"), assets);
        if (Files.isDirectory(appAssetsIn)) copyTree(appAssetsIn, assets);

        // 6. aapt
        Path out = target.resolve("robolectric");
        Files.createDirectories(out);
        // R of the app's own packages: aapt writes it (all symbols, ids of this table, fields not final); it is NOT
        // compiled from here: the given R.java files are compiled, and --mode=swap-r (process-classes) replaces their classes
        List<String> appRPackages = new ArrayList<>();
        appRPackages.add(appPackage);
        // The first entry goes to --custom-package; the other entries are trimmed, de-duplicated
        // and passed as colon-separated --extra-packages.
        for (String x : opt.getOrDefault("app-r-packages", "").split(",")) if (!x.isBlank() && !appRPackages.contains(x.trim())) appRPackages.add(x.trim());
        Path rjavaScratch = target.resolve("app-r-java");
        deleteTree(rjavaScratch);
        Files.createDirectories(rjavaScratch);
        // aapt gives precedence to the first -S directory, so app resources override library ones,
        // and --auto-add-overlay lets the later -S directories add resources the app lacks. -m
        // creates package directories under -J, and --non-constant-id makes the R fields
        // non-final.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", framework.toString(),
                "-F", out.resolve("resources.ap_").toString(), "-A", assets.toString(),
                "-m", "-J", rjavaScratch.toString(), "--non-constant-id", "--custom-package", appRPackages.get(0),
                "--output-text-symbols", out.toString(), "-S", appRes.toString()));
        if (appRPackages.size() > 1) { cmd.add("--extra-packages"); cmd.add(String.join(":", appRPackages.subList(1, appRPackages.size()))); }
        for (Path r : libResDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        String extra = opt.getOrDefault("aapt-args", "");
        // Split on whitespace only, so an argument that contains a space cannot be passed.
        if (!extra.isBlank()) cmd.addAll(Arrays.asList(extra.trim().split("\\s+")));
        // Saved so a failing aapt run can be repeated by hand with the exact same arguments.
        Files.writeString(target.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // The merged output is read to the end before waitFor, so aapt cannot block on a full
        // pipe.
        String aaptOut = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        Files.writeString(target.resolve("aapt-output.txt"), aaptOut);
        if (rc != 0) { System.err.println(aaptOut); die("aapt failed (rc=" + rc + "), command in " + target.resolve("aapt-command.txt")); }
        // Only the first 20 lines are echoed; the full text is in aapt-output.txt.
        if (!aaptOut.isBlank()) System.out.println("[android-res] aapt said:\n" + aaptOut.lines().limit(20).collect(Collectors.joining("\n")));

        // 7. R classes for the AAR packages
        Map<String, String[]> table = readRtxt(out.resolve("R.txt"));
        Path gen = target.resolve("generated-sources/r");
        // App packages are always skipped here, because their R comes from aapt's -J output
        // through swap-r.
        Set<String> skip = new HashSet<>(Arrays.asList(opt.getOrDefault("skip-r-packages", "").split(",")));
        skip.addAll(appRPackages);
        int nR = 0;
        Set<String> written = new HashSet<>();
        for (Path dir : exploded) {
            Path rtxt = dir.resolve("R.txt");
            Path man = dir.resolve("AndroidManifest.xml");
            // An AAR with no R.txt, an empty R.txt or no manifest gets no R class.
            if (!Files.isRegularFile(rtxt) || !Files.isRegularFile(man) || Files.size(rtxt) == 0) continue;
            String pkg = manifestPackage(man);
            // When two AARs share a package, written.add fails for the second one, so the first in
            // resolution order wins.
            if (pkg == null || skip.contains(pkg) || !written.add(pkg)) continue;
            writeR(pkg, rtxt, table, gen);
            nR++;
        }

        // 8. Robolectric's binary-resources config
        Path cfg = target.resolve("generated-test-resources/robolectric/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        String props = "android_merged_manifest=" + manifest + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_resource_apk=" + out.resolve("resources.ap_") + "\n"
                + "android_custom_package=" + appPackage + "\n";
        // Backslashes would be read as escapes in a properties file, so Windows paths are
        // rewritten with forward slashes.
        Files.writeString(cfg, props.replace("\\", "/"));

        System.out.println("[android-res] " + aarFiles.size() + " AARs, " + jars + " jars extracted to classes, "
                + libResDirs.size() + " res dirs, " + nR + " R classes, apk " + out.resolve("resources.ap_"));
        Files.write(target.resolve("android-res-report.txt"), report);
        if (!report.isEmpty()) System.out.println("[android-res] " + report.size() + " resource rewrites, see " + target.resolve("android-res-report.txt"));
    }

    // process-classes: compile aapt's R.java of the app packages over the classes compiled from the given R.java files.
    // The given fields are not final, so app code reads them at run time: it then gets the ids of the resources.ap_.
    static void swapR() throws IOException {
        Path src = target.resolve("app-r-java");
        List<String> files;
        // Sorted so javac gets the same argument order on every run.
        try (Stream<Path> s = Files.walk(src)) { files = s.filter(f -> f.getFileName().toString().equals("R.java")).map(Path::toString).sorted().collect(Collectors.toList()); }
        if (files.isEmpty()) die("no R.java under " + src + " (run the generate step first)");
        javax.tools.JavaCompiler jc = javax.tools.ToolProvider.getSystemJavaCompiler();
        // -d points at classes so the new class files overwrite those compiled from the given
        // R.java files; -implicit:none stops javac from writing classes for sources that are only
        // referenced.
        List<String> a = new ArrayList<>(List.of("-d", target.resolve("classes").toString(), "--release", "17", "-nowarn", "-implicit:none", "-encoding", "UTF-8"));
        a.addAll(files);
        // Null streams make javac use System.in, System.out and System.err; a non-zero return
        // means a compile error.
        int rc = jc.run(null, null, null, a.toArray(new String[0]));
        if (rc != 0) die("javac of " + files + " failed");
        System.out.println("[android-res] swapped in aapt's R for " + files.size() + " app package(s)");
    }

    static void die(String m) { System.err.println("[android-res] ERROR: " + m); System.exit(1); }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.isRegularFile(manifest)) return null;
        // A plain regex, not an XML parse: it returns the first package="..." anywhere in the
        // text, or null when there is none.
        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    static List<Path> listAars() throws IOException {
        Path dir = target.resolve("aar-files");
        Path order = dir.resolve("order.txt");
        List<Path> res = new ArrayList<>();
        if (Files.isRegularFile(order)) {
            // Example: "   com.x:lib:aar:1.2.0:compile" gives g=com.x, a=lib, v=1.2.0;
            // "com.x:lib:aar:cls:1.2.0:runtime" sets group 3 to cls and still gives v=1.2.0. The
            // classifier is not used in the file name, and lines that are not aar entries do not
            // match.
            Pattern p = Pattern.compile("^\\s*([^:\\s]+):([^:]+):aar:(?:([^:]+):)?([^:]+):([a-z]+)");
            for (String line : Files.readAllLines(order)) {
                Matcher m = p.matcher(line);
                if (!m.find()) continue;
                String g = m.group(1), a = m.group(2), v = m.group(4);
                // order.txt from dependency:list is G:A:type[:classifier]:V:scope
                Path f = dir.resolve(g.replace('.', '/')).resolve(a).resolve(v).resolve(a + "-" + v + ".aar");
                // A listed AAR without a copied file aborts the build instead of silently leaving
                // its classes and resources out.
                if (Files.isRegularFile(f)) res.add(f); else die("listed but not copied: " + f);
            }
        } else if (Files.isDirectory(dir)) {
            // Without order.txt, every .aar found is used, sorted by path, so the order is
            // alphabetical rather than resolution order.
            try (Stream<Path> s = Files.walk(dir)) { s.filter(f -> f.toString().endsWith(".aar")).sorted().forEach(res::add); }
        }
        return res;
    }

    static Path explode(Path aar) throws IOException {
        // target/aar-files/<g path>/<a>/<v>/<a>-<v>.aar  ->  target/aars/<g>_<a>
        Path rel = target.resolve("aar-files").relativize(aar);
        int n = rel.getNameCount();
        // Example: rel com/x/lib/1.2.0/lib-1.2.0.aar has n=5, so getName(2) is lib and
        // subpath(0,2) becomes com.x, giving aars/com.x_lib. The version is not part of the
        // directory name.
        String a = rel.getName(n - 3).toString();
        String g = rel.subpath(0, n - 3).toString().replace(File.separatorChar, '.');
        Path out = target.resolve("aars").resolve(g + "_" + a);
        Path stamp = out.resolve(".exploded");
        // The signature is the file name (which carries the version) plus the size, not a content
        // hash, so a rebuilt AAR with the same name and size is not extracted again.
        String sig = aar.getFileName() + " " + Files.size(aar);
        // A version change alters the signature, so the shared directory is deleted and extracted
        // again.
        if (Files.isRegularFile(stamp) && Files.readString(stamp).equals(sig)) return out;
        deleteTree(out);
        Files.createDirectories(out);
        try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(aar)))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                if (e.isDirectory() || e.getName().startsWith("jni/")) continue;
                Path f = out.resolve(e.getName()).normalize();
                // Entries whose normalized path leaves out, such as "../x", are skipped.
                if (!f.startsWith(out)) continue;
                Files.createDirectories(f.getParent());
                Files.copy(z, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // The stamp is written last, so an interrupted extraction leaves no stamp and is redone on
        // the next run.
        Files.writeString(stamp, sig);
        return out;
    }

    static void unzipClasses(Path jar, Path classes) throws IOException {
        try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                String n = e.getName();
                // These are per-jar metadata (manifest, module descriptor, multi-release variants,
                // signature files) that would clash when many jars are merged into one directory;
                // class files with the same name are simply overwritten by later jars.
                if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")
                        || n.startsWith("META-INF/versions/") || n.endsWith(".SF") || n.endsWith(".RSA") || n.endsWith(".DSA")) continue;
                Path f = classes.resolve(n).normalize();
                if (!f.startsWith(classes)) continue;
                Files.createDirectories(f.getParent());
                Files.copy(z, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static Set<String> frameworkAttrs(String aapt, Path framework) throws Exception {
        Path cache = target.resolve("framework-attrs.txt");
        // The cache lives in target and is never compared against the framework file, so only
        // removing it (or cleaning target) reloads the list.
        if (Files.isRegularFile(cache)) return new HashSet<>(Files.readAllLines(cache));
        Process p = new ProcessBuilder(aapt, "dump", "resources", framework.toString()).redirectErrorStream(true).start();
        Set<String> s = new TreeSet<>();
        // Matches dump lines of the form "spec resource 0x... android:attr/name" and captures the
        // name.
        Pattern pat = Pattern.compile("spec resource 0x[0-9a-f]+ android:attr/([A-Za-z0-9_]+)");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            // The whole output is read before waitFor, so the dump cannot block on a full pipe.
            for (String l; (l = r.readLine()) != null; ) { Matcher m = pat.matcher(l); if (m.find()) s.add(m.group(1)); }
        }
        // An empty set also counts as failure; otherwise rewrite would drop every android:
        // attribute.
        if (p.waitFor() != 0 || s.isEmpty()) die("aapt dump resources " + framework + " failed");
        Files.createDirectories(cache.getParent());
        Files.write(cache, s);
        return s;
    }

    /**
     * The leading \s* means removing a definition also removes the whitespace before it; the body
     * may not contain tags.
     */
    static final Pattern MACRO = Pattern.compile("\\s*<macro name=\"([^\"]+)\">([^<]*)</macro>");

    static void collectMacros(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        try (Stream<Path> s = Files.walk(res)) {
            // Only XML files whose parent directory starts with "values" are scanned.
            for (Path f : (Iterable<Path>) s.filter(x -> x.toString().endsWith(".xml") && x.getParent().getFileName().toString().startsWith("values"))::iterator) {
                Matcher m = MACRO.matcher(Files.readString(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
    }

    static int apiOf(String dirName) {
        // Examples: "values-v31" gives 31, "mipmap-anydpi-v26" gives 26, and "values-night" gives
        // 0, so an unqualified directory is always kept.
        Matcher m = Pattern.compile("-v(\\d+)(?:-|$)").matcher(dirName);
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    static void filterRes(String lib, Path in, Path out, boolean isApp) throws IOException {
        try (Stream<Path> s = Files.walk(in)) {
            for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                Path rel = in.relativize(f);
                if (rel.getNameCount() != 2) continue;               // res/<type-qualifiers>/<file>
                String dir = rel.getName(0).toString();
                // With maxApi 29, values-v30 is dropped and values-v29 is kept.
                if (apiOf(dir) > maxApi) { note(lib, "dropped (API > " + maxApi + ")", rel.toString()); continue; }
                Path o = out.resolve(rel);
                Files.createDirectories(o.getParent());
                // Non-XML files such as images are copied byte for byte.
                if (!f.toString().endsWith(".xml")) { Files.copy(f, o, StandardCopyOption.REPLACE_EXISTING); continue; }
                String t = Files.readString(f, StandardCharsets.UTF_8);
                // values* directories get the values rewrites; every other directory gets the
                // attribute and @id rewrites.
                String r = rewrite(lib, rel.toString(), dir.startsWith("values"), t);
                Files.writeString(o, r, StandardCharsets.UTF_8);
            }
        }
    }

    /**
     * Each report line has the form "lib: what: where".
     */
    static void note(String lib, String what, String where) { report.add(lib + ": " + what + ": " + where); }

    static String replaceAll(String t, Pattern p, java.util.function.Function<Matcher, String> f) {
        Matcher m = p.matcher(t);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(f.apply(m)));
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * Matches both the self-closing form and an empty element; an <id> tag with any other
     * attribute is not matched.
     */
    static final Pattern ID_TAG = Pattern.compile("<id name=\"([^\"]+)\"\\s*(?:/>|>\\s*</id>)");
    /**
     * Example: <dimen name="w">30%</dimen> becomes <item type="dimen" format="fraction"
     * name="w">30%</item>; "50%p" is also accepted.
     */
    static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen name=\"([^\"]+)\">\\s*(-?[0-9.]+%p?)\\s*</dimen>");
    /**
     * Accepts either attribute order; the replacement ends right after name, so the rest of the
     * tag ("/>" or ">") stays in place.
     */
    static final Pattern ANDROID_ATTR_FORMAT = Pattern.compile("<attr\\s+(?:format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"|name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\")");
    /**
     * Only self-closing entries are matched, and the leading \s* takes the indentation with a
     * dropped entry.
     */
    static final Pattern STYLEABLE_ANDROID_ATTR = Pattern.compile("\\s*<attr name=\"android:([A-Za-z0-9_]+)\"\\s*/>");
    /**
     * Only items with a plain text body; an item that contains child tags is left alone.
     */
    static final Pattern STYLE_ANDROID_ITEM = Pattern.compile("\\s*<item name=\"android:([A-Za-z0-9_]+)\"[^>]*>[^<]*</item>");
    /**
     * At least one whitespace character is required before "android:", so xmlns:android="..."
     * never matches.
     */
    static final Pattern XML_ANDROID_ATTR = Pattern.compile("\\s+android:([A-Za-z0-9_]+)\\s*=\\s*\"[^\"]*\"");
    /**
     * Matches a reference anywhere in the text, whether or not it is inside quotes.
     */
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    static final Pattern ID_REF = Pattern.compile("\"@id/");

    static String rewrite(String lib, String where, boolean values, String t) {
        String o = t;
        if (values) {
            // Runs anywhere in a values file, not only inside declare-styleable, and the same
            // holds for the other values rewrites below.
            t = replaceAll(t, ID_TAG, m -> "<item type=\"id\" name=\"" + m.group(1) + "\"/>");
            t = replaceAll(t, FRACTION_DIMEN, m -> "<item type=\"dimen\" format=\"fraction\" name=\"" + m.group(1) + "\">" + m.group(2) + "</item>");
            // Definitions are removed here; their references are expanded below from the global
            // macros map.
            t = replaceAll(t, MACRO, m -> "");
            // Example: <attr name="android:textColor" format="color"/> becomes <attr
            // name="android:textColor"/>.
            t = replaceAll(t, ANDROID_ATTR_FORMAT, m -> "<attr name=\"" + (m.group(1) != null ? m.group(1) : m.group(2)) + "\"");
            t = replaceAll(t, STYLEABLE_ANDROID_ATTR, m -> {
                if (frameworkAttrs.contains(m.group(1))) return m.group();
                note(lib, "dropped unknown framework attr android:" + m.group(1), where); return "";
            });
            t = replaceAll(t, STYLE_ANDROID_ITEM, m -> {
                if (frameworkAttrs.contains(m.group(1))) return m.group();
                note(lib, "dropped style item android:" + m.group(1), where); return "";
            });
        } else {
            t = replaceAll(t, XML_ANDROID_ATTR, m -> {
                if (frameworkAttrs.contains(m.group(1))) return m.group();
                note(lib, "dropped attribute android:" + m.group(1), where); return "";
            });
            // Every quoted "@id/ becomes "@+id/, including ids defined in other files; "@+id/"
            // creates the id if it does not exist.
            t = ID_REF.matcher(t).replaceAll("\"@+id/");
        }
        // Up to five passes, so a macro whose body is another macro reference also gets expanded.
        // An unknown macro stays in the text, so its loop runs all five passes and notes it in
        // each pass.
        for (int i = 0; i < 5 && t.contains("@macro/"); i++)
            t = replaceAll(t, MACRO_REF, m -> {
                String v = macros.get(m.group(1));
                if (v == null) { note(lib, "unknown macro " + m.group(1), where); return m.group(); }
                return v;
            });
        return t;
    }

    // R.java files (app R with fixed ids) -> <public type=".." name=".." id=".."/> so aapt assigns exactly those ids
    static void writePublicXml(String files, Path appRes, Path out) throws IOException {
        // R field names have '.' turned into '_' (Theme_App for style Theme.App): map them back to the names in res/
        Map<String, String> dotted = new HashMap<>();
        // Only names that contain a dot are collected; names with ":" (framework attributes) are
        // skipped, so Theme.App is recorded under the key Theme_App.
        Pattern nameAttr = Pattern.compile("name=\"([^\"]*\\.[^\"]*)\"");
        try (Stream<Path> s = Files.walk(appRes)) {
            for (Path f : (Iterable<Path>) s.filter(x -> x.toString().endsWith(".xml") && x.getParent().getFileName().toString().startsWith("values"))::iterator) {
                Matcher m = nameAttr.matcher(Files.readString(f));
                while (m.find()) if (!m.group(1).contains(":")) dotted.put(m.group(1).replace('.', '_'), m.group(1));
            }
        }
        // pin only what res/ defines (aapt 1 rejects a <public> for an undefined name): values entries and files
        Set<String> defined = new HashSet<>();
        // valueEntry lists the element kinds that define an entry; string-array and integer-array
        // are folded into array below.
        Pattern valueEntry = Pattern.compile("<(string|color|dimen|style|plurals|attr|array|string-array|integer-array|bool|integer|declare-styleable|item)\\b([^>]*)>");
        Pattern typeAttr = Pattern.compile("type=\"([a-z]+)\""), nameOnly = Pattern.compile("\\bname=\"([^\"]+)\"");
        try (Stream<Path> s = Files.walk(appRes)) {
            for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                // The type is the directory name up to the first "-", so layout-land gives layout.
                String dir = f.getParent().getFileName().toString(), type = dir.split("-")[0];
                if (!type.equals("values")) {
                    String n = f.getFileName().toString();
                    // The name ends at the first dot, so ic_a.9.png gives drawable/ic_a.
                    defined.add(type + "/" + n.substring(0, n.indexOf('.') < 0 ? n.length() : n.indexOf('.')));
                    continue;
                }
                Matcher m = valueEntry.matcher(Files.readString(f));
                while (m.find()) {
                    Matcher n = nameOnly.matcher(m.group(2)), t = typeAttr.matcher(m.group(2));
                    if (!n.find()) continue;
                    // An <item> counts only when it has a type attribute, so <item type="id"
                    // name="x"> gives id/x.
                    String kind = m.group(1).equals("item") ? (t.find() ? t.group(1) : null) : m.group(1).replace("string-array", "array").replace("integer-array", "array");
                    // Names are stored with "_" in place of "." so they compare directly with R
                    // field names.
                    if (kind != null) defined.add(kind + "/" + n.group(1).replace('.', '_'));
                }
            }
        }
        // Matches lower-case inner class headers such as "class string {"; text after the brace on
        // the same line is still searched for a field.
        Pattern cls = Pattern.compile("class\\s+([a-z_]+)\\s*\\{");
        Pattern fld = Pattern.compile("static\\s+(?:final\\s+)?int\\s+([A-Za-z0-9_]+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;");
        Map<String, String> seen = new TreeMap<>();
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String fn : files.split(",")) {
            Path f = base.resolve(fn.trim());
            String type = null;
            for (String line : Files.readAllLines(f)) {
                Matcher c = cls.matcher(line);
                if (c.find()) { type = c.group(1); line = line.substring(c.end()); }
                Matcher m = fld.matcher(line);
                // type stays set until the next class header, because closing braces are not
                // tracked; styleable fields are skipped.
                if (type == null || type.equals("styleable") || !m.find()) continue;
                long v = m.group(2).startsWith("0x") ? Long.parseLong(m.group(2).substring(2), 16) : Long.parseLong(m.group(2));
                // Bits 16 to 23 hold the type byte: 0x7f020003 >> 16 is 0x7f02, and & 0xff gives
                // 0x02.
                int typeByte = (int) ((v >> 16) & 0xff);
                // Both directions are required: an attr field must carry type byte 1, and a field
                // of any other type must not.
                if (type.equals("attr") != (typeByte == 1)) {  // aapt 1 aborts ("First type is not attr!") unless attr is type 0x01
                    note("public-from", "not pinned (aapt 1 needs attr as type 0x01)", type + "/" + m.group(1));
                    continue;
                }
                // Ids are pinned even when res/ does not define them, because the line below
                // defines them.
                if (!type.equals("id") && !defined.contains(type + "/" + m.group(1))) { note("public-from", "not pinned (not in res)", type + "/" + m.group(1)); continue; }
                String id = String.format("0x%08x", v);
                String key = type + "/" + m.group(1);
                String prev = seen.put(key, id);
                // seen covers all the given files: the same key with the same id is written once,
                // while a different id stops the build.
                if (prev != null) { if (!prev.equals(id)) die("conflicting ids for " + key + ": " + prev + " vs " + id); continue; }
                if (type.equals("id")) sb.append("  <item type=\"id\" name=\"").append(m.group(1)).append("\"/>\n"); // aapt 1: @+id in layouts does not count as defined for <public>
                // dotted maps Theme_App back to Theme.App; names without a dot are written
                // unchanged.
                sb.append("  <public type=\"").append(type).append("\" name=\"").append(dotted.getOrDefault(m.group(1), m.group(1))).append("\" id=\"").append(id).append("\"/>\n");
            }
        }
        sb.append("</resources>\n");
        Files.createDirectories(out.getParent());
        Files.writeString(out, sb.toString());
    }

    // R.txt line: "int attr actionBarSize 0x7f030000" / "int[] styleable ActionBar { 0x.., 0x.. }" / "int styleable ActionBar_background 0"
    static Map<String, String[]> readRtxt(Path f) throws IOException {
        Map<String, String[]> m = new LinkedHashMap<>();
        for (String l : Files.readAllLines(f)) {
            // The limit of 4 keeps an int[] value such as "{ 0x.., 0x.. }" whole in p[3].
            String[] p = l.trim().split("\\s+", 4);
            if (p.length < 4) continue;
            // A repeated key keeps its insertion position but takes the last value.
            m.put(p[1] + " " + p[2], new String[]{p[0], p[3]});
        }
        return m;
    }

    static void writeR(String pkg, Path libRtxt, Map<String, String[]> table, Path gen) throws IOException {
        // TreeMap sorts the inner classes by type name; the fields inside each class keep the
        // order of the AAR's R.txt.
        Map<String, List<String>> byType = new TreeMap<>();
        int missing = 0;
        for (String l : Files.readAllLines(libRtxt)) {
            String[] p = l.trim().split("\\s+", 4);
            // Only the type and name are needed here, because the value comes from the final
            // table.
            if (p.length < 3) continue;
            String key = p[1] + " " + p[2];
            String[] v = table.get(key);
            if (v == null && p[1].equals("styleable") && p[0].equals("int") && p[2].contains("_android_")) {
                // index of a dropped framework attr (ColorStateListItem_android_lStar): point it at the app-namespace
                // twin (ColorStateListItem_lStar) that libraries read as the fallback, never at an unrelated index 0
                String twin = p[2].replaceFirst("_android_", "_");
                String[] tv = table.get("styleable " + twin);
                if (tv != null) { v = tv; note(pkg, "styleable index " + p[2] + " -> " + twin, libRtxt.toString()); }
            }
            String decl;
            if (v == null) {   // resource dropped above (API > max, macro): keep the symbol so library classes link
                missing++;
                // Example: a missing "int[] styleable Foo" becomes an empty array, and a missing
                // "int drawable bar" becomes 0.
                decl = p[0].equals("int[]") ? "public static final int[] " + p[2] + " = {};" : "public static final int " + p[2] + " = 0;";
            } else if (v[0].equals("int[]")) {
                // v[1] is the "{ ... }" text from R.txt, which is already valid Java array
                // initializer syntax.
                decl = "public static final int[] " + p[2] + " = " + v[1] + ";";
            } else {
                decl = "public static final int " + p[2] + " = " + v[1] + ";";
            }
            byType.computeIfAbsent(p[1], k -> new ArrayList<>()).add(decl);
        }
        StringBuilder sb = new StringBuilder("// generated by scripts/AndroidRes.java from the AAR's R.txt and aapt's R.txt\npackage " + pkg + ";\n\npublic final class R {\n  private R() {}\n");
        for (Map.Entry<String, List<String>> e : byType.entrySet()) {
            sb.append("  public static final class ").append(e.getKey()).append(" {\n    private ").append(e.getKey()).append("() {}\n");
            for (String d : e.getValue()) sb.append("    ").append(d).append('\n');
            sb.append("  }\n");
        }
        sb.append("}\n");
        Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        String s = sb.toString();
        // The file is rewritten only when its content changes, so an identical result keeps its
        // modification time.
        if (!Files.isRegularFile(f) || !Files.readString(f).equals(s)) Files.writeString(f, s);
        if (missing > 0) note(pkg, missing + " R symbols not in the table (set to 0)", libRtxt.toString());
    }

    static boolean isEmptyTree(Path d) throws IOException {
        // Returns true when there are no regular files, even if subdirectories exist.
        try (Stream<Path> s = Files.walk(d)) { return s.noneMatch(Files::isRegularFile); }
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                // The relative path is passed as a string, so the source and destination paths are
                // joined by name only.
                Path o = to.resolve(from.relativize(f).toString());
                Files.createDirectories(o.getParent());
                Files.copy(f, o, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path d) throws IOException {
        if (!Files.exists(d)) return;
        try (Stream<Path> s = Files.walk(d)) {
            // Reverse order puts children before their parents (a/b/c, then a/b, then a), so each
            // directory is already empty when it is deleted.
            for (Path f : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(f);
        }
    }
}
