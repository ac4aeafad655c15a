/*
 * Stream helpers. copyLarge moves characters through a 4 KB buffer until end of stream, copy
 * narrows that count to an int, and readToString decodes a byte stream with the platform default
 * charset into one String.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class IoUtils {
    public static final String LINE_SEPARATOR;

    static {
        // Printing an empty line into a buffer captures the platform line separator.
        StringWriter buf = new StringWriter(4);
        PrintWriter out = new PrintWriter(buf);
        out.println();
        LINE_SEPARATOR = buf.toString();
    }

    public static final char FILE_SEPARATOR = File.separatorChar;

    public static int copy(final Reader input, final Writer output)
            throws IOException {
        final long count = copyLarge(input, output);
        if (count > Integer.MAX_VALUE) {
            // -1 signals a count above Integer.MAX_VALUE, although all the characters have still
            // been written.
            return -1;
        }
        return (int) count;
    }

    public static String readToString(InputStream is) throws IOException {
        StringWriter writer = new StringWriter();
        IoUtils.copy(is, writer);
        return writer.toString();
    }

    public static void copy(InputStream input, Writer output)
            throws IOException {
        InputStreamReader in = new InputStreamReader(input);
        copy(in, output);
    }

    public static long copyLarge(final Reader input, final Writer output) throws IOException {
        final char[] buffer = new char[4 * 1024];
        long count = 0;
        int n = 0;
        // Reader.read blocks until input is available and returns -1 only at end of stream.
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }
}
