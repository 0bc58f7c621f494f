package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

// Backend stand-in: a game's package as a small APK: a zip holding a binary AndroidManifest.xml that names the
// package (so a package manager can read it) and a few KB of filler, so the download takes a moment.
final class PackageFile {
    /** One build time for every entry, so a package's bytes are the same on every request. */
    private static final long BUILT = 1704067200000L;

    private PackageFile() {
    }

    static byte[] apk(String packageName, int fillerBytes) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                ZipEntry manifest = new ZipEntry("AndroidManifest.xml");
                manifest.setTime(BUILT);
                zip.putNextEntry(manifest);
                zip.write(manifest(packageName));
                zip.closeEntry();
                ZipEntry filler = new ZipEntry("assets/data.bin");
                filler.setTime(BUILT);
                byte[] b = new byte[fillerBytes];
                for (int i = 0; i < b.length; i++) {
                    b[i] = (byte) (i * 31 + packageName.hashCode());
                }
                CRC32 crc = new CRC32();
                crc.update(b);
                filler.setMethod(ZipEntry.STORED);
                filler.setSize(b.length);
                filler.setCrc(crc.getValue());
                zip.putNextEntry(filler);
                zip.write(b);
                zip.closeEntry();
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Binary XML of {@code <manifest package="..."/>}: string pool, start and end element. */
    private static byte[] manifest(String packageName) {
        String[] strings = {"manifest", "package", packageName};
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        int[] offsets = new int[strings.length];
        for (int i = 0; i < strings.length; i++) {
            offsets[i] = data.size();
            String s = strings[i];
            le16(data, s.length());
            data.write(s.getBytes(StandardCharsets.UTF_16LE), 0, s.length() * 2);
            le16(data, 0);
        }
        while (data.size() % 4 != 0) data.write(0);
        int poolHeader = 28;
        int poolSize = poolHeader + 4 * strings.length + data.size();
        ByteBuffer pool = buf(poolSize);
        pool.putShort((short) 0x0001).putShort((short) poolHeader).putInt(poolSize)
                .putInt(strings.length).putInt(0).putInt(0).putInt(poolHeader + 4 * strings.length).putInt(0);
        for (int o : offsets) pool.putInt(o);
        pool.put(data.toByteArray());

        int startSize = 16 + 20 + 20;
        ByteBuffer start = buf(startSize);
        start.putShort((short) 0x0102).putShort((short) 16).putInt(startSize).putInt(1).putInt(-1)
                .putInt(-1).putInt(0).putShort((short) 20).putShort((short) 20).putShort((short) 1)
                .putShort((short) 0).putShort((short) 0).putShort((short) 0)
                .putInt(-1).putInt(1).putInt(2).putShort((short) 8).put((byte) 0).put((byte) 0x03).putInt(2);
        ByteBuffer end = buf(24);
        end.putShort((short) 0x0103).putShort((short) 16).putInt(24).putInt(1).putInt(-1).putInt(-1).putInt(0);

        int total = 8 + poolSize + startSize + 24;
        ByteBuffer all = buf(total);
        all.putShort((short) 0x0003).putShort((short) 8).putInt(total);
        all.put(pool.array()).put(start.array()).put(end.array());
        return all.array();
    }

    private static ByteBuffer buf(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static void le16(ByteArrayOutputStream out, int v) {
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
    }
}
