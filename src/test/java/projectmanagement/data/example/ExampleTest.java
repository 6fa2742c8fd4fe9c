/*
 * Runs Example.main with System.out sent to a UTF-8 buffer and compares everything it printed with
 * the expected lines.
 */
package projectmanagement.data.example;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class ExampleTest {
    @Test
    void printsWhatTheJobsGaveBack() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // The stream flushes on each println and encodes UTF-8, the charset the buffer is read
        // back with.
        System.setOut(new PrintStream(buffer, true, "UTF-8"));
        try {
            Example.main(new String[0]);
        } finally {
            // Restored in finally, so a failing main does not leave later output captured.
            System.setOut(out);
        }
        // Line ends \r\n become \n, so the text compares the same on any platform.
        assertEquals("Pay rate 1000000: rate 42.5 from 2026-01-01, employee 1\n"
            + "  work sheet 2026-03-01 08:00:00-16:30:00 'day 1'\n"
            + "  work sheet 2026-03-02 08:00:00-16:30:00 'day 2'\n"
            + "Changed: finished 17:00:00, version 1; work sheets left: 1\n"
            + "Customer Bergland AG (Bern)\n"
            + "Customer Alpine Tools (Zurich)\n", buffer.toString("UTF-8").replace("\r\n", "\n"));
    }
}
