// Run by pom.xml (antrun, jetifier-processor on the class path) before aapt.
// For each AAR dependency: jetifies it (android.support.* -> androidx.*, as Gradle's enableJetifier does),
// unpacks it into target/aar/NAME/ and its classes.jar into target/classes, and writes
// target/aar/aapt.properties: aar.res (a -S for each non-empty res/) and aar.packages (the manifest
// package of each AAR with a non-empty R.txt, for aapt's --extra-packages).
// Arguments: the AAR files (path-separated), the build directory.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class PrepareAars {
    public static void main(String[] args) throws Exception {
        Path target = Path.of(args[1]);
        Processor jetifier = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, true, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        Files.createDirectories(target.resolve("aar"));
        StringBuilder res = new StringBuilder();
        StringBuilder packages = new StringBuilder();
        for (String aar : args[0].split(File.pathSeparator)) {
            String name = Path.of(aar).getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = target.resolve("aar").resolve(name);
            File jetified = target.resolve("aar").resolve(name + ".aar").toFile();
            jetifier.transform2(Set.of(new FileMapping(new File(aar), jetified)), true, false);
            unzip(jetified.toPath(), dir);
            if (Files.exists(dir.resolve("classes.jar"))) {
                unzip(dir.resolve("classes.jar"), target.resolve("classes"));
            }
            Path resDir = dir.resolve("res");
            if (Files.isDirectory(resDir) && resDir.toFile().list().length > 0) {
                res.append(" -S \"").append(resDir).append('"');
            }
            Path rTxt = dir.resolve("R.txt");
            if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                m.find();
                packages.append(packages.length() > 0 ? ":" : "").append(m.group(1));
            }
        }
        Files.writeString(target.resolve("aar/aapt.properties"), "aar.res=" + res + "\naar.packages=" + packages + "\n");
    }

    static void unzip(Path zip, Path dir) throws Exception {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName());
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
