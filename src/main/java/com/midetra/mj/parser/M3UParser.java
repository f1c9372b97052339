/*
 * Reads an M3U playlist line by line as UTF-8 and reports to an M3UHandler. A header line calls
 * onReadEXTM3U; each #EXTINF line opens an entry, which is reported once a later non-empty, non-#
 * line gives its URL.
 */
package com.midetra.mj.parser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class M3UParser {

    public void parse(InputStream stream, M3UHandler handler) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
        M3UItem item = null;
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.startsWith("#EXTM3U")) {
                handler.onReadEXTM3U(new M3UHead());
            } else if (line.startsWith("#EXTINF:")) {
                // For example, #EXTINF:-1 a="x, y",A, B gives the title A, B.
                item = new M3UItem();
                // the title follows the first comma outside quotes
                item.title = line.replaceFirst("^(\"[^\"]*\"|[^\",])*,", "").trim();
            } else if (item != null && !line.isEmpty() && !line.startsWith("#")) {
                item.url = line;
                handler.onReadEXTINF(item);
                // After reset, a URL line with no #EXTINF before it, such as a second URL, is
                // skipped.
                item = null;
            }
        }
    }
}
