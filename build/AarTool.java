/*
 * Prepares third-party Android libraries for an app built with the old aapt, then writes each
 * library's R class. The unpack pass first deletes stale directories. It then handles each archive
 * without a stamp in sorted order: extract it, byte-scan it for support-library references, jetify
 * it with one Processor made on first need, rewrite its resources, and write the stamp last. The r
 * pass maps type and name to the app's own R.txt line. It resolves every symbol of each library's
 * R.txt through that map and groups the fields by manifest package, so libraries sharing a package
 * share one R.java.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/** Build helper, run by maven-antrun-plugin as a single-file Java program (JDK 11+), two uses:
 *
 *  {@code unpack AAR_FILES AARS}: each AAR_FILES/NAME.aar is unpacked to AARS/NAME/ (a NAME.jar becomes AARS/NAME/classes.jar) (unpacked dirs of AARs no longer in
 *  AAR_FILES are deleted).
 *  A non-AndroidX AAR whose classes.jar still references android/support is then jetified in place (support -> androidx).
 *  Its values XML is made palatable to the old aapt (API 29): {@code <id name=x/>} becomes {@code <item type="id" name=x/>},
 *  an attr listed twice in one declare-styleable is listed once, a framework attr (android:x) in a declare-styleable
 *  loses its format, and "@id/x" in other XML becomes "@+id/x".
 *
 *  {@code r AARS R_TXT OUT}: for each unpacked AAR with a non-empty R.txt, writes OUT/its/package/R.java holding just the
 *  symbols of that R.txt, with the final ids that aapt gave them in R_TXT (the app's --output-text-symbols).
 *  (aapt's own --extra-packages would write the app's whole R, ~37,000 lines, once per library.) */
public class AarTool {
    public static void main(String[] args) throws Exception {
        if (args[0].equals("unpack")) unpack(Paths.get(args[1]), Paths.get(args[2]));
        else if (args[0].equals("r")) rClasses(Paths.get(args[1]), Paths.get(args[2]), Paths.get(args[3]));
        else throw new IllegalArgumentException(args[0]);
    }

    static void rClasses(Path root, Path appRTxt, Path out) throws Exception {
        Map<String, String> ids = new HashMap<>();               // "attr colorPrimary" -> "int attr colorPrimary 0x7f..."
        for (String line : Files.readAllLines(appRTxt)) {
            // The limit of 4 keeps the value whole, so "int[] styleable Foo { 0x7f010000,
            // 0x7f010001 }" splits into int[], styleable, Foo and the brace list; lines with fewer
            // than four fields are skipped.
            String[] f = line.split(" ", 4);
            if (f.length == 4) ids.put(f[1] + " " + f[2], line);
        }
        Map<String, TreeMap<String, TreeSet<String>>> byPackage = new TreeMap<>();   // package -> type -> field lines
        int missing = 0;
        List<Path> dirs;
        try (Stream<Path> s = Files.list(root)) { dirs = s.filter(Files::isDirectory).sorted().collect(Collectors.toList()); }
        for (Path dir : dirs) {
            Path rtxt = dir.resolve("R.txt");
            if (!Files.exists(rtxt) || Files.size(rtxt) == 0) continue;
            // The package is the package attribute of the library's AndroidManifest.xml; a library
            // with a non-empty R.txt but no manifest makes parse throw, which ends the whole run.
            String pkg = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(dir.resolve("AndroidManifest.xml").toFile()).getDocumentElement().getAttribute("package");
            TreeMap<String, TreeSet<String>> types = byPackage.computeIfAbsent(pkg, k -> new TreeMap<>());
            for (String line : Files.readAllLines(rtxt)) {
                String[] f = line.split(" ", 4);
                if (f.length < 3) continue;
                String app = ids.get(f[1] + " " + f[2]);
                if (app == null) {   // in the lib's R.txt, gone from the final set (e.g. an older dependency's resource)
                    missing++;
                    // The placeholder has the shape of an app R.txt line so it goes through the
                    // same steps below: an array gets an empty brace list, an int gets 0.
                    app = f[0].equals("int[]") ? "int[] " + f[1] + " " + f[2] + " {  }" : "int " + f[1] + " " + f[2] + " 0";
                }
                String[] a = app.split(" ", 4);
                // An array value loses its outer braces, is trimmed and rewrapped, so "{
                // 0x7f010000, 0x7f010001 }" comes out the same and the placeholder "{  }" stays "{
                // }".
                String value = a[0].equals("int[]") ? "{ " + a[3].replaceAll("^\\{|\\}$", "").trim() + " }" : a[3];
                // The TreeSet sorts the fields and drops a line repeated exactly by another
                // library of the same package; a space sorts before '[', so int fields precede
                // int[] fields within a type.
                types.computeIfAbsent(f[1], k -> new TreeSet<>())
                     .add("    public static final " + a[0] + " " + f[2] + " = " + value + ";");
            }
        }
        if (missing > 0) System.out.println(missing + " symbols of libraries' R.txt are not in the final resources: given id 0");
        for (Map.Entry<String, TreeMap<String, TreeSet<String>>> p : byPackage.entrySet()) {
            StringBuilder sb = new StringBuilder("/* generated from R.txt by build/AarTool.java */\npackage ")
                    .append(p.getKey()).append(";\n\npublic final class R {\n");
            for (Map.Entry<String, TreeSet<String>> t : p.getValue().entrySet()) {
                sb.append("  public static final class ").append(t.getKey()).append(" {\n");
                for (String field : t.getValue()) sb.append(field).append('\n');
                sb.append("  }\n");
            }
            sb.append("}\n");
            Path file = out.resolve(p.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(file.getParent());
            // An unchanged R.java is not rewritten and keeps its modification time.
            if (!Files.exists(file) || !Files.readString(file).contentEquals(sb)) Files.writeString(file, sb);
        }
    }

    static void unpack(Path from, Path root) throws Exception {
        Processor processor = null;
        List<Path> aars;
        try (Stream<Path> s = Files.list(from)) { aars = s.filter(p -> p.toString().matches(".*\\.(aar|jar)")).sorted().collect(Collectors.toList()); }
        Set<String> names = aars.stream().map(p -> p.getFileName().toString().replaceAll("\\.[aj]ar$", "")).collect(Collectors.toSet());
        if (Files.isDirectory(root)) try (Stream<Path> s = Files.list(root)) {      // versions no longer in the graph
            // The stream becomes an Iterable so the loop body can call deleteTree, whose checked
            // IOException a forEach lambda could not throw; any file or directory whose name
            // matches no archive is removed.
            for (Path old : (Iterable<Path>) s.filter(p -> !names.contains(p.getFileName().toString()))::iterator) deleteTree(old);
        }
        for (Path aar : aars) {
            Path dir = root.resolve(aar.getFileName().toString().replaceAll("\\.[aj]ar$", ""));
            Path stamp = dir.resolve(".unpacked");
            // The stamp is written only after every step below, so a run stopped midway leaves no
            // stamp and the partial directory is deleted and rebuilt next time.
            if (Files.exists(stamp)) continue;   // NAME carries the version: a release never changes
            if (Files.exists(dir)) deleteTree(dir);
            if (aar.toString().endsWith(".jar")) {   // a plain library jar: its classes alone
                Files.createDirectories(dir);
                Files.copy(aar, dir.resolve("classes.jar"));
            } else unzip(aar, dir);
            Path jar = dir.resolve("classes.jar");
            String name = dir.getFileName().toString();
            boolean androidx = name.startsWith("androidx.") || name.startsWith("com.google.android.material.");
            // The Processor is created inside the conditional on the first library that needs it
            // and reused for the rest of the loop; if nothing needs jetifying, none is built.
            if (!androidx && Files.exists(jar) && usesSupport(jar)) jetify(dir, processor == null ? processor = newProcessor() : processor);
            fixValuesForAapt1(dir.resolve("res"));
            Files.write(stamp, new byte[0]);
        }
    }

    static void deleteTree(Path p) throws IOException {
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse path order puts every child before its directory, so each directory is
            // already empty when deleted; for a plain file the walk yields only that file.
            for (Path q : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(q);
        }
    }

    static Processor newProcessor() {
        return Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
    }

    static void jetify(Path dir, Processor processor) throws Exception {
        {
            // The output temp file only reserves a unique name and is deleted at once, leaving the
            // path free for the processor to write.
            Path in = Files.createTempFile("jetify-in", ".aar"), out = Files.createTempFile("jetify-out", ".aar");
            Files.delete(out);
            // The directory is zipped back into one archive for the processor, and its output is
            // then extracted over the same directory, replacing changed files and leaving any
            // others in place.
            zip(dir, in);
            processor.transform2(Set.of(new FileMapping(in.toFile(), out.toFile())), true, false);
            unzip(out, dir);
            Files.delete(in); Files.delete(out);
            System.out.println("jetified " + dir.getFileName());
        }
    }

    static void fixValuesForAapt1(Path res) throws Exception {
        if (!Files.isDirectory(res)) return;
        List<Path> files;
        // Depth 2 reaches res, its qualifier folders and their files. Only a double-quoted "@id/
        // is matched, so android:layout_below="@id/title" becomes "@+id/title".
        try (Stream<Path> s = Files.walk(res, 2)) {   // forward @id/ references (aapt2 takes them, aapt 1 does not)
            for (Path p : (Iterable<Path>) s.filter(p -> p.toString().endsWith(".xml") && !p.getParent().getFileName().toString().startsWith("values"))::iterator) {
                String x = Files.readString(p);
                if (x.contains("\"@id/")) Files.writeString(p, x.replace("\"@id/", "\"@+id/"));
            }
        }
        try (Stream<Path> s = Files.walk(res, 2)) {
            files = s.filter(p -> p.getParent().getFileName().toString().startsWith("values") && p.toString().endsWith(".xml"))
                     .collect(Collectors.toList());
        }
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        for (Path f : files) {
            Document doc = dbf.newDocumentBuilder().parse(f.toFile());
            boolean changed = false;
            // The NodeList is live and a renamed element leaves it, so walking from the end keeps
            // the remaining indexes valid; an id nested below another element is left as it is.
            NodeList ids = doc.getElementsByTagName("id");
            for (int i = ids.getLength() - 1; i >= 0; i--) {
                Element e = (Element) ids.item(i);
                if (!e.getParentNode().equals(doc.getDocumentElement())) continue;
                Element item = (Element) doc.renameNode(e, null, "item");
                item.setAttribute("type", "id");
                changed = true;
            }
            NodeList styleables = doc.getElementsByTagName("declare-styleable");
            for (int i = 0; i < styleables.getLength(); i++) {
                Set<String> seen = new HashSet<>();
                NodeList kids = styleables.item(i).getChildNodes();
                // Walking backwards keeps indexes valid after a removal and means the last attr of
                // a name is the one kept. An earlier repeat is removed only if it has no child
                // nodes, whitespace included; a repeat with children falls through to the format
                // check like the first.
                for (int k = kids.getLength() - 1; k >= 0; k--) {
                    if (!(kids.item(k) instanceof Element) || !((Element) kids.item(k)).getTagName().equals("attr")) continue;
                    Element a = (Element) kids.item(k);
                    if (!seen.add(a.getAttribute("name")) && !a.hasChildNodes()) { a.getParentNode().removeChild(a); changed = true; }
                    else if (a.getAttribute("name").startsWith("android:") && a.hasAttribute("format")) { a.removeAttribute("format"); changed = true; }
                }
            }
            if (changed) TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(f.toFile()));
        }
    }

    static boolean usesSupport(Path jar) throws IOException {
        // Class files hold referenced class names as text in their constant pool, so a plain byte
        // search for the package prefix finds a reference without parsing.
        byte[] needle = "android/support/".getBytes();
        try (ZipInputStream z = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                if (!e.getName().endsWith(".class")) continue;
                // readAllBytes stops at the end of the current entry; the first match returns
                // true, and a jar with no matching class gives false.
                byte[] b = z.readAllBytes();
                outer: for (int i = 0; i + needle.length <= b.length; i++) {
                    for (int j = 0; j < needle.length; j++) if (b[i + j] != needle[j]) continue outer;
                    return true;
                }
            }
        }
        return false;
    }

    static void zip(Path dir, Path to) throws IOException {
        try (ZipOutputStream z = new ZipOutputStream(Files.newOutputStream(to)); Stream<Path> s = Files.walk(dir)) {
            for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                z.putNextEntry(new ZipEntry(dir.relativize(p).toString().replace('\\', '/')));
                Files.copy(p, z);
                z.closeEntry();
            }
        }
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream z = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                if (e.isDirectory()) continue;
                // Normalizing resolves "..", so an entry such as "../x" would land outside dir and
                // the check throws instead of writing it.
                Path p = dir.resolve(e.getName()).normalize();
                if (!p.startsWith(dir)) throw new IOException("bad entry " + e.getName());
                Files.createDirectories(p.getParent());
                // REPLACE_EXISTING lets the jetified archive overwrite files already unpacked;
                // copying from the ZipInputStream reads just the current entry.
                Files.copy(z, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
