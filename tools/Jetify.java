/*
 * Rewrites every .class file under the directory named by the first argument in place, so that
 * support library names become androidx names. main hands each file's bytes to rewrite, which
 * copies the header and constant pool entry by entry and passes only Utf8 constants through map. A
 * file with no changed name is left unwritten.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

/**
 * Points the class files under a directory from the old support library names at their androidx
 * names (what Android's Jetifier does), by rewriting the names in each constant pool. The
 * SmartRefreshLayout AARs are built against the support library; with no Gradle there is no
 * Jetifier to do this.
 */
public class Jetify {
  /**
   * Rows apply in order, each to the result of the one before, so the ViewPager row must come
   * before the android/support/v4/view/ prefix, or ViewPager would land under androidx/core/view/.
   */
  static final String[][] MAP = {
    {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
    {"android/support/v4/view/", "androidx/core/view/"},
    {"android/support/v4/content/", "androidx/core/content/"},
    {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
    {"android/support/v4/app/", "androidx/fragment/app/"},
    {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
    {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
  };

  public static void main(String[] args) throws IOException {
    try (Stream<Path> files = Files.walk(Paths.get(args[0]))) {
      for (Path p : files.filter(f -> f.toString().endsWith(".class")).collect(Collectors.toList())) {
        byte[] in = Files.readAllBytes(p);
        byte[] out = rewrite(in);
        if (out != null) Files.write(p, out);
      }
    }
  }

  static String map(String s) {
    String t = s;
    for (String[] m : MAP) {
      // The dotted form of each row is applied too, so names written with dots, such as
      // android.support.v4.view.X, also map.
      t = t.replace(m[0], m[1]).replace(m[0].replace('/', '.'), m[1].replace('/', '.'));
    }
    return t;
  }

  static byte[] rewrite(byte[] b) throws IOException {
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
    ByteArrayOutputStream bos = new ByteArrayOutputStream(b.length + 256);
    DataOutputStream out = new DataOutputStream(bos);
    // Magic number, then minor and major version, copied unchanged.
    out.writeInt(in.readInt());
    out.writeShort(in.readUnsignedShort());
    out.writeShort(in.readUnsignedShort());
    int count = in.readUnsignedShort();
    out.writeShort(count);
    boolean changed = false;
    // Pool entries are numbered 1 to count-1; tags 5 and 6 (long, double) take two slots, hence
    // the extra i++.
    for (int i = 1; i < count; i++) {
      int tag = in.readUnsignedByte();
      out.writeByte(tag);
      switch (tag) {
        case 1: {
          String s = in.readUTF();
          String t = map(s);
          changed |= !t.equals(s);
          out.writeUTF(t);
          break;
        }
        case 7: case 8: case 16: case 19: case 20: copy(in, out, 2); break;
        case 15: copy(in, out, 3); break;
        case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: copy(in, out, 4); break;
        case 5: case 6: copy(in, out, 8); i++; break;
        default: throw new IOException("constant pool tag " + tag);
      }
    }
    // Null tells main to keep the file; otherwise the rest follows unchanged, since it refers to
    // the pool only by index.
    if (!changed) return null;
    in.transferTo(out);
    return bos.toByteArray();
  }

  static void copy(DataInputStream in, DataOutputStream out, int n) throws IOException {
    byte[] buf = new byte[n];
    in.readFully(buf);
    out.write(buf);
  }
}
