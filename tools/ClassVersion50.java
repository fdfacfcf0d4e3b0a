// Build step (run by the pom after the WeChat OpenSDK's classes are unpacked): that AAR's classes are
// class version 51 without stack map frames (made for Android, which does not read them), which the
// JVM's verifier refuses. Marked as version 50, they are verified by type inference instead.
// Usage: java tools/ClassVersion50.java <folder of classes>
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ClassVersion50 {
    public static void main(String[] args) throws IOException {
        List<Path> classes;
        try (Stream<Path> files = Files.walk(Paths.get(args[0]))) {
            classes = files.filter(f -> f.toString().endsWith(".class")).collect(Collectors.toList());
        }
        for (Path path : classes) {
            try (RandomAccessFile file = new RandomAccessFile(path.toFile(), "rw")) {
                file.seek(6);
                if (file.readUnsignedShort() == 51) {
                    file.seek(6);
                    file.writeShort(50);
                }
            }
        }
    }
}
