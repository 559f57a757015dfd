/*
 * main runs its steps in a fixed order: source copy, AAR unpacking with class extraction, aapt,
 * then the test configuration. Class files extracted on the previous run are listed in
 * target/aar-classes.txt and deleted first, so an AAR that was removed leaves no classes behind.
 * unzip's record argument decides how it treats an archive. Without a record, an AAR is unpacked
 * whole. With one, a class-path jar is unpacked with its manifest and signatures dropped, its
 * classes remapped and every written path recorded. The packages read from the main AARs'
 * manifests go to aapt, so an R class is generated for each library package as well.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * The Android half of the Maven build (run from antrun in generate-sources, with the JDK's source
 * launcher): copies the app's sources less the pom's exclusion list into one source root for kotlinc
 * and javac, unpacks the AARs Maven copied, rewrites old support-library names to AndroidX, runs
 * Debian's aapt for R and the resource apk, puts the AARs' classes on the class path (target/classes,
 * test AARs in target/test-classes) and writes Robolectric's test_config.properties.
 * Arguments: target directory, app package, comma-separated exclusion globs (relative to src/main/java).
 */
public class AndroidBuild {
    /**
     * This is passed to aapt with -I, as the platform resources that the app and library resources
     * refer to.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * A name takes the first prefix that matches it, so a class entry also covers its nested
     * classes: android/support/v4/widget/ViewDragHelper$Callback becomes
     * androidx/customview/widget/ViewDragHelper$Callback. Names not listed are left unchanged.
     */
    static final Map<String, String> SUPPORT_NAMES = new LinkedHashMap<>();

    static {
        SUPPORT_NAMES.put("android/support/v4/widget/ViewDragHelper", "androidx/customview/widget/ViewDragHelper");
        SUPPORT_NAMES.put("android/support/v4/widget/ScrollerCompat", "androidx/core/widget/ScrollerCompat");
        SUPPORT_NAMES.put("android/support/v4/view/", "androidx/core/view/");
        SUPPORT_NAMES.put("android/support/v4/content/", "androidx/core/content/");
        SUPPORT_NAMES.put("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView");
        SUPPORT_NAMES.put("android/support/annotation/", "androidx/annotation/");
    }

    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]).toAbsolutePath();
        String appPackage = args[1];
        List<PathMatcher> excludes = new ArrayList<>();
        for (String glob : args.length > 2 ? args[2].split(",") : new String[0]) {
            if (!glob.isBlank()) excludes.add(FileSystems.getDefault().getPathMatcher("glob:" + glob.trim()));
        }
        // The paths are relative to the working directory, so the build must run from the project
        // root.
        copySources(Paths.get("src/main/java"), target.resolve("generated-sources/app"), excludes);

        Path unpacked = target.resolve("aar");
        Path written = target.resolve("aar-classes.txt");
        if (Files.exists(written)) {
            // deleteIfExists tolerates entries that are already gone.
            for (String line : Files.readAllLines(written)) Files.deleteIfExists(Paths.get(line));
        }
        List<String> record = new ArrayList<>();
        List<Path> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        for (String kind : new String[]{"main", "test"}) {
            Path classes = target.resolve(kind.equals("main") ? "classes" : "test-classes");
            // list returns a sorted list, or an empty one for a missing directory, so when two
            // archives hold the same class file the later name in sort order is the one that
            // stays.
            for (Path aar : list(target.resolve("aars").resolve(kind))) {
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path dir = unpacked.resolve(name);
                // Clearing the directory first keeps files from an older unpack of the same AAR
                // from surviving.
                deleteTree(dir);
                unzip(Files.newInputStream(aar), dir, null);
                // Only the unpacked copy is rewritten.
                fixValues(dir.resolve("res"));
                // Test AARs contribute classes only, never resources.
                if (Files.isDirectory(dir.resolve("res")) && kind.equals("main")) resDirs.add(dir.resolve("res"));
                String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
                if (pkg != null && kind.equals("main") && !packages.contains(pkg)) packages.add(pkg);
                List<Path> jars = new ArrayList<>(list(dir.resolve("libs")));
                // classes.jar is extracted first, so a libs jar holding the same class overwrites
                // it. The exists check skips AARs that have no classes.jar.
                jars.add(0, dir.resolve("classes.jar"));
                for (Path jar : jars) {
                    if (Files.exists(jar) && jar.toString().endsWith(".jar")) {
                        unzip(Files.newInputStream(jar), classes, record);
                    }
                }
            }
        }
        // This is written only after every archive has been extracted. If a run fails before this
        // point, the old list stays in place for the next run.
        Files.write(written, record);

        Path rDir = target.resolve("generated-sources/r");
        deleteTree(rDir);
        Files.createDirectories(rDir);
        // When several -S directories are given, aapt v1 lets the leftmost match win, so the app's
        // own src/main/res overrides a library resource of the same name.
        List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
            "--no-crunch", "--min-sdk-version", "21", "--target-sdk-version", "29",
            "-M", "src/main/AndroidManifest.xml", "-I", FRAMEWORK, "-J", rDir.toString(),
            "-F", target.resolve("app-resources.ap_").toString(), "-S", "src/main/res"));
        for (Path res : resDirs) {
            aapt.add("-S");
            aapt.add(res.toString());
        }
        // The manifest's own package already gets its R through -J, so it is not listed again.
        packages.remove(appPackage);
        if (!packages.isEmpty()) {
            aapt.add("--extra-packages");
            // The list is colon-separated, for example "androidx.core:androidx.appcompat".
            aapt.add(String.join(":", packages));
        }
        Process process = new ProcessBuilder(aapt).inheritIO().start();
        // A failing aapt stops the run before the test configuration is written.
        if (process.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // Robolectric reads this resource from the test class path, which test-classes is part of.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config,
            "android_merged_manifest=" + Paths.get("src/main/AndroidManifest.xml").toAbsolutePath() + "\n"
                + "android_resource_apk=" + target.resolve("app-resources.ap_") + "\n"
                + "android_custom_package=" + appPackage + "\n");
    }

    static void copySources(Path from, Path to, List<PathMatcher> excludes) throws IOException {
        deleteTree(to);
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Path relative = from.relativize(file);
                if (excludes.stream().anyMatch(m -> m.matches(relative))) continue;
                Path copy = to.resolve(relative.toString());
                Files.createDirectories(copy.getParent());
                Files.copy(file, copy, StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
    }

    /** aapt v1 does not know `<id name="x"/>` in values files. */
    static void fixValues(Path res) throws IOException {
        // Only directories named values or values-* are scanned; a missing res directory gives an
        // empty list.
        for (Path values : list(res)) {
            if (!values.getFileName().toString().startsWith("values")) continue;
            for (Path xml : list(values)) {
                String text = Files.readString(xml);
                // A self-closing <id name="x"/> becomes <item type="id" name="x"/>. A file is
                // rewritten only if something changed.
                String fixed = text.replaceAll("<id name=", "<item type=\"id\" name=");
                if (!fixed.equals(text)) Files.writeString(xml, fixed);
            }
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // A regex rather than an XML parse: the first package attribute anywhere in the file wins.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    static void unzip(InputStream in, Path to, List<String> record) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                String n = entry.getName();
                // Directory entries are skipped because createDirectories makes each parent. For
                // class-path jars, manifests and signature files are also kept out of the classes
                // directory that all the jars share.
                if (entry.isDirectory() || record != null && (n.equals("META-INF/MANIFEST.MF")
                    || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA)"))) continue;
                Path out = to.resolve(entry.getName()).normalize();
                // An entry such as "../x" normalises to a path outside the target directory and is
                // skipped.
                if (!out.startsWith(to)) continue;
                Files.createDirectories(out.getParent());
                byte[] bytes = zip.readAllBytes();
                if (record != null && entry.getName().endsWith(".class")) bytes = remapSupport(bytes);
                Files.write(out, bytes);
                // These paths are absolute because target was made absolute, so the next run can
                // delete them from any directory.
                if (record != null) record.add(out.toString());
            }
        }
    }

    /** Old support-library names (slidinguppanel is built against them) become AndroidX ones. */
    static byte[] remapSupport(byte[] bytes) {
        // ISO-8859-1 maps each byte to one char, so an ASCII class name in the constant pool shows
        // up unchanged. A class with no support name is returned without being parsed.
        if (!new String(bytes, StandardCharsets.ISO_8859_1).contains("android/support/")) return bytes;
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (Map.Entry<String, String> e : SUPPORT_NAMES.entrySet()) {
                    if (name.startsWith(e.getKey())) return e.getValue() + name.substring(e.getKey().length());
                }
                return name;
            }
        };
        // With flags 0, frames and the stack and local sizes are copied over (with their names
        // remapped) rather than recomputed, which spares loading any of the classes they refer to.
        ClassWriter writer = new ClassWriter(0);
        new ClassReader(bytes).accept(new ClassRemapper(writer, remapper), 0);
        return writer.toByteArray();
    }

    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return new ArrayList<>();
        try (Stream<Path> s = Files.list(dir)) {
            // The copy is mutable, since main inserts classes.jar into the list it gets back.
            return new ArrayList<>(s.sorted().toList());
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts children before their parents, so each directory is already empty
            // when it is deleted.
            for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(p);
        }
    }
}
