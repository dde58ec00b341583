/*
 * Build step. Debian's aapt only builds a resource table whose first type is "attr", while the R classes give
 * "anim" the type id 1 and "attr" the type id 3. public.xml therefore pins anim and attr the other way round for
 * aapt, and this step swaps the two type ids back in the packed table and in every compiled XML file of the apk,
 * so that the packed resources carry the ids that R gives.
 *
 * usage: java build-tools/ResTypeSwap.java <apk> <typeId> <typeId>
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ResTypeSwap {
    /**
     * Only resource ids whose top byte equals this package id are rewritten by id(), and only the
     * package chunk with this id is patched; ids and packages of any other package pass through
     * unchanged.
     */
    private static final int APP_PACKAGE = 0x7f;

    /**
     * The two type ids to exchange, read with Integer.decode, so both "1" and "0x01" are accepted;
     * the order of the two does not matter.
     */
    private final int first;
    private final int second;

    ResTypeSwap(int first, int second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Rewrites the apk in place: every entry is read whole, patched if it is the resource table or
     * a binary XML file, and copied into a temp file in the apk's own directory, which then
     * replaces the apk.
     */
    public static void main(String[] args) throws IOException {
        Path apk = Path.of(args[0]);
        ResTypeSwap swap = new ResTypeSwap(Integer.decode(args[1]), Integer.decode(args[2]));
        Path out = Files.createTempFile(apk.getParent(), "swap", ".ap_");
        try (ZipFile in = new ZipFile(apk.toFile());
             ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(out))) {
            Enumeration<? extends ZipEntry> entries = in.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                byte[] data;
                try (InputStream stream = in.getInputStream(entry)) {
                    data = stream.readAllBytes();
                }
                if (entry.getName().equals("resources.arsc")) {
                    data = swap.table(data);
                } else if (entry.getName().endsWith(".xml") && data.length > 8 && shortAt(data, 0) == 0x0003) {
                    swap.xml(ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN));
                }
                // A fresh entry is made, so no size or CRC recorded for the old bytes is carried
                // over to the patched ones.
                ZipEntry copy = new ZipEntry(entry.getName());
                copy.setMethod(entry.getMethod());
                // ZipOutputStream needs size, compressed size and CRC before putNextEntry for a
                // STORED entry; for a deflated entry it works them out while writing.
                if (entry.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    copy.setSize(data.length);
                    copy.setCompressedSize(data.length);
                    copy.setCrc(crc.getValue());
                }
                zip.putNextEntry(copy);
                zip.write(data);
                zip.closeEntry();
            }
        }
        Files.move(out, apk, StandardCopyOption.REPLACE_EXISTING);
    }

    private static int shortAt(byte[] data, int at) {
        // Unsigned little-endian 16-bit read, e.g. bytes 03 00 give 3.
        return (data[at] & 0xff) | (data[at + 1] & 0xff) << 8;
    }

    private int type(int type) {
        // Exchanges the two ids and keeps every other one: with 1 and 3, 1 gives 3, 3 gives 1, and
        // 2 stays 2.
        return type == first ? second : type == second ? first : type;
    }

    private int id(int id) {
        if (id >>> 24 != APP_PACKAGE) {
            return id;
        }
        // Ids are laid out as 0xPPTTEEEE; the mask keeps package and entry and puts the swapped
        // type in bits 16 to 23, so 0x7f010005 becomes 0x7f030005 for a swap of 1 and 3.
        return (id & 0xff00ffff) | type((id >>> 16) & 0xff) << 16;
    }

    /** A Res_value at the buffer's position: references and attribute references get the swapped type. */
    private void value(ByteBuffer buf, int at) {
        // In the 8-byte value the data type is byte 3, after size and a reserved byte, and the
        // 32-bit data is at 4; only the plain and dynamic reference and attribute kinds hold an
        // id, so strings, integers and the like stay untouched.
        int dataType = buf.get(at + 3) & 0xff;
        if (dataType == 0x01 || dataType == 0x02 || dataType == 0x07 || dataType == 0x08) {
            buf.putInt(at + 4, id(buf.getInt(at + 4)));
        }
    }

    private void xml(ByteBuffer buf) {
        // Starts after the file header, whose length is its header-size field, then steps from
        // chunk to chunk by each one's size field.
        int at = buf.getShort(2) & 0xffff;
        while (at < buf.limit()) {
            int chunkType = buf.getShort(at) & 0xffff;
            int headerSize = buf.getShort(at + 2) & 0xffff;
            int size = buf.getInt(at + 4);
            // The resource map's body is an array of attribute ids, one per string-pool index,
            // each rewritten in place.
            if (chunkType == 0x0180) {
                for (int i = at + headerSize; i < at + size; i += 4) {
                    buf.putInt(i, id(buf.getInt(i)));
                }
            } else if (chunkType == 0x0102) {
                // The attribute extension follows the node header; its fields at 8, 10 and 12 give
                // where the attributes start, each one's size and their count, and each
                // attribute's typed value sits 12 bytes in, after namespace, name and raw-value
                // indexes.
                int ext = at + headerSize;
                int attrStart = buf.getShort(ext + 8) & 0xffff;
                int attrSize = buf.getShort(ext + 10) & 0xffff;
                int count = buf.getShort(ext + 12) & 0xffff;
                for (int i = 0; i < count; i++) {
                    value(buf, ext + attrStart + i * attrSize + 12);
                }
            } else if (chunkType == 0x0104) {
                // A CDATA node's typed value follows its 4-byte text index.
                value(buf, at + headerSize + 4);
            }
            at += size;
        }
    }

    /**
     * Copies the table header, then each top-level chunk: the app package goes through
     * writePackage, every other chunk, such as the global string pool, is copied unchanged.
     */
    private byte[] table(byte[] data) {
        ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
        int at = buf.getShort(2) & 0xffff;
        out.write(data, 0, at);
        while (at < data.length) {
            int size = buf.getInt(at + 4);
            // The package id is the first field after the 8-byte chunk header.
            if ((buf.getShort(at) & 0xffff) == 0x0200 && buf.getInt(at + 8) == APP_PACKAGE) {
                writePackage(buf, at, size, out);
            } else {
                out.write(data, at, size);
            }
            at += size;
        }
        return out.toByteArray();
    }

    /** Swaps the two types' names, ids and references, and puts the type chunks back in the order of their ids. */
    private void writePackage(ByteBuffer buf, int start, int size, ByteArrayOutputStream out) {
        int headerSize = buf.getShort(start + 2) & 0xffff;
        // The type-strings offset sits at 268, after the package id and its 128-character name,
        // and is counted from the package start; slot n-1 of the pool's offset array names type n,
        // so swapping the two slots swaps the two types' names.
        int typeStrings = start + buf.getInt(start + 268);
        int offsets = typeStrings + (buf.getShort(typeStrings + 2) & 0xffff);
        int firstName = buf.getInt(offsets + 4 * (first - 1));
        buf.putInt(offsets + 4 * (first - 1), buf.getInt(offsets + 4 * (second - 1)));
        buf.putInt(offsets + 4 * (second - 1), firstName);
        List<int[]> chunks = new ArrayList<>();
        int at = start + headerSize;
        int body = -1;
        while (at < start + size) {
            int chunkType = buf.getShort(at) & 0xffff;
            int chunkSize = buf.getInt(at + 4);
            if (chunkType == 0x0202 || chunkType == 0x0201) {
                if (body < 0) {
                    body = at;
                }
                // Type spec and type chunks both hold their type id in the byte at offset 8.
                int typeId = type(buf.get(at + 8) & 0xff);
                buf.put(at + 8, (byte) typeId);
                if (chunkType == 0x0201) {
                    entries(buf, at);
                }
                // Each record holds the new id, 0 for a spec or 1 for a type chunk, the original
                // index, and the chunk's offset and size.
                chunks.add(new int[] {typeId, chunkType == 0x0202 ? 0 : 1, chunks.size(), at, chunkSize});
            }
            at += chunkSize;
        }
        // Sorted by new id, then spec before its type chunks, then original order, so each type's
        // configurations keep their order.
        chunks.sort((a, b) -> a[0] != b[0] ? a[0] - b[0] : a[1] != b[1] ? a[1] - b[1] : a[2] - b[2]);
        byte[] data = buf.array();
        // Everything before the first spec or type chunk, such as the package header and its
        // string pools with the swapped name slots, is written first.
        out.write(data, start, body - start);
        for (int[] chunk : chunks) {
            out.write(data, chunk[3], chunk[4]);
        }
    }

    private void entries(ByteBuffer buf, int chunk) {
        int headerSize = buf.getShort(chunk + 2) & 0xffff;
        int flags = buf.get(chunk + 9) & 0xff;
        int count = buf.getInt(chunk + 12);
        // The entry data starts at the offset in the field at 16, and the entry offset table
        // follows the chunk header.
        int entriesStart = chunk + buf.getInt(chunk + 16);
        for (int i = 0; i < count; i++) {
            int offset;
            // With flag bit 1 the table holds pairs of a 16-bit index and a 16-bit offset counted
            // in units of 4; otherwise each slot is a 32-bit offset and -1 marks a missing entry.
            if ((flags & 0x01) != 0) {
                offset = (buf.getShort(chunk + headerSize + 4 * i + 2) & 0xffff) * 4;
            } else {
                offset = buf.getInt(chunk + headerSize + 4 * i);
                if (offset == -1) {
                    continue;
                }
            }
            int entry = entriesStart + offset;
            int entrySize = buf.getShort(entry) & 0xffff;
            int entryFlags = buf.getShort(entry + 2) & 0xffff;
            // A map entry holds a parent id at 8 and the map count at 12, then 12-byte maps of a
            // 4-byte name id and an 8-byte value, and the name, value and parent may all point to
            // a swapped type.
            if ((entryFlags & 0x0001) != 0) {
                buf.putInt(entry + 8, id(buf.getInt(entry + 8)));
                int maps = buf.getInt(entry + 12);
                for (int m = 0; m < maps; m++) {
                    int map = entry + entrySize + m * 12;
                    buf.putInt(map, id(buf.getInt(map)));
                    value(buf, map + 4);
                }
            } else {
                // A simple entry's value follows its header.
                value(buf, entry + entrySize);
            }
        }
    }
}
