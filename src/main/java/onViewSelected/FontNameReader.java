/*
 * Reads the whole stream into memory and closes it, then searches the font's table directory for
 * the "name" tag and keeps the best-ranked name among that table's records. Any read past the end
 * goes through u16 and throws IOException.
 */
package onViewSelected;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a font's full name (or, failing that, its family name) from the "name" table of a TrueType
 * or OpenType file. The name is "" when the file has none.
 */
public class FontNameReader {
    private final String name;

    private FontNameReader(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static FontNameReader read(InputStream in) throws IOException {
        byte[] data;
        try {
            data = readAll(in);
        } finally {
            in.close();
        }
        // numTables follows the 4-byte sfnt version; the 16-byte table records start at byte 12.
        int numTables = u16(data, 4);
        for (int t = 0; t < numTables; t++) {
            int rec = 12 + 16 * t;
            // A directory that claims more tables than the file holds ends the search with "".
            if (rec + 16 > data.length) {
                break;
            }
            if (new String(data, rec, 4, "ISO-8859-1").equals("name")) {
                // A record holds tag, checksum, offset and length; the table offset is the third
                // field, at rec + 8.
                return new FontNameReader(readNameTable(data, (int) u32(data, rec + 8)));
            }
        }
        return new FontNameReader("");
    }

    /** Name id 4 (full name) is preferred over id 1 (family); Unicode records over Macintosh ones. */
    private static String readNameTable(byte[] data, int table) throws IOException {
        int count = u16(data, table + 2);
        // The string storage offset is relative to the table start, and each record's offset below
        // is relative to that storage.
        int strings = table + u16(data, table + 4);
        String best = "";
        int bestRank = 0;
        for (int i = 0; i < count; i++) {
            int r = table + 6 + 12 * i;
            int platform = u16(data, r);
            int nameId = u16(data, r + 6);
            int length = u16(data, r + 8);
            int offset = strings + u16(data, r + 10);
            if ((nameId != 4 && nameId != 1) || offset + length > data.length) {
                continue;
            }
            // Platform 1 (Macintosh) is read as single-byte Latin-1; every other platform as
            // UTF-16BE.
            String value = platform == 1 ? new String(data, offset, length, "ISO-8859-1")
                    : new String(data, offset, length, "UTF-16BE");
            // Ranks: full name Unicode 4, Macintosh 3; family Unicode 2, Macintosh 1. Any full
            // name beats any family name, and a later record wins only with a strictly higher
            // rank.
            int rank = (nameId == 4 ? 2 : 0) + (platform == 1 ? 1 : 2);
            // Blank names are skipped, so a lower-ranked non-blank one can still win.
            if (rank > bestRank && !value.trim().isEmpty()) {
                best = value.trim();
                bestRank = rank;
            }
        }
        return best;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static int u16(byte[] data, int offset) throws IOException {
        if (offset + 2 > data.length) {
            throw new IOException("Not a font file");
        }
        // Big-endian, as all sfnt fields are.
        return ((data[offset] & 0xff) << 8) | (data[offset + 1] & 0xff);
    }

    private static long u32(byte[] data, int offset) throws IOException {
        return ((long) u16(data, offset) << 16) | u16(data, offset + 2);
    }
}
