/*
 * Checks PrintUtilities against the fake printers of TestPrinters. A default POS58V is printed on
 * and kept in the static printService, and a remembered printer is reused while it is installed.
 * Another default ends in a logged HeadlessException, and no printer ends in a logged error.
 * pageRules calls print directly to check page numbering, placement and double buffering.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.HeadlessException;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.RepaintManager;

import org.junit.Before;
import org.junit.Test;

public class PrintUtilitiesTest {

    // Held here, so that the logger and its filter outlive garbage collection.
    static final Logger log = Logger.getLogger(PrintUtilities.class.getName());
    static final List<LogRecord> logged = new ArrayList<>();

    static {
        // Every record that the PrintUtilities logger publishes is added to logged; add returns
        // true, so the filter also passes the record on to the handlers.
        log.setFilter(logged::add);
    }

    @Before
    public void forgetThePrinter() {
        // printService is static, so without this reset a printer remembered by one test would
        // decide which printer the next test uses.
        PrintUtilities.printService = null;
        logged.clear();
    }

    /**
     * A receipt of n black 4 x 4 children. Child i stands at x 15 and y 24 times its group's
     * divisor, so it is drawn one point right of and 24 points below the one before it.
     */
    static JPanel receipt(int n) {
        int[] divisors = {2, 2, 8, 8, 8, 8, 11, 11, 18, 18, 18, 18, 18, 18};
        JPanel panel = new JPanel(null);
        for (int i = 0; i < n; i++) {
            JPanel child = new JPanel();
            child.setBackground(Color.BLACK);
            // Children past the fourteenth all use divisor 23; child 6, for example, has divisor
            // 11 and so y 264.
            child.setBounds(15, 24 * (i < 14 ? divisors[i] : 23), 4, 4);
            panel.add(child);
        }
        return panel;
    }

    @Test
    public void printsOnADefaultPos58vAndRemembersIt() {
        TestPrinters.install(true, "POS58V", "Office");
        JPanel receipt = receipt(15);
        receipt.setSize(58, 400);
        PrintUtilities.printComponent(receipt);
        assertEquals(new Dimension(58, 400), receipt.getSize());
        assertEquals(Arrays.asList("POS58V"), TestPrinters.printed);
        assertEquals("POS58V", PrintUtilities.printService.getName());
        BufferedImage page = TestPrinters.pages.get(0);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 400; y++) {
                // Row y belongs to child y / 24 - 1, which is inked from x child + 1 to child + 4
                // in the first four rows of each 24-point band; y 50 gives child 1, inked at x 2
                // to 5.
                int child = y / 24 - 1;
                boolean ink = child >= 0 && child < 15 && x > child && x <= child + 4 && y % 24 < 4;
                assertEquals(x + "," + y, ink, page.getRGB(x, y) == Color.BLACK.getRGB());
            }
        }
    }

    @Test
    public void printsAgainOnTheRememberedPrinterWhileItIsInstalled() {
        TestPrinters.install(true, "POS58V");
        PrintUtilities.printComponent(receipt(14));
        // install clears printed, so only the second job counts here: Office is now the default,
        // yet POS58V still gets the receipt.
        TestPrinters.install(true, "Office", "POS58V");
        PrintUtilities.printComponent(receipt(14));
        assertEquals(Arrays.asList("POS58V"), TestPrinters.printed);

        // With POS58V gone and Office the default, nothing prints and nothing is logged.
        TestPrinters.install(true, "Office");
        PrintUtilities.printComponent(receipt(14));
        assertTrue(TestPrinters.printed.isEmpty());
        assertTrue(logged.isEmpty());
    }

    @Test
    public void anotherDefaultPrinterOpensTheDialog() {
        TestPrinters.install(true, "Office", "POS58V");
        PrintUtilities.printComponent(receipt(14));
        assertTrue(TestPrinters.printed.isEmpty());
        // The HeadlessException reaches the log rather than the caller, and no printer is
        // remembered.
        assertTrue(logged.get(0).getThrown() instanceof HeadlessException);
        assertNull(PrintUtilities.printService);
    }

    @Test
    public void noPrinterLogsAnError() {
        TestPrinters.install(false);
        PrintUtilities.printComponent(receipt(14));
        assertTrue(TestPrinters.printed.isEmpty());
        assertEquals("Errorrrrr2", logged.get(0).getThrown().getMessage());
    }

    @Test
    public void pageRules() {
        BufferedImage page = new BufferedImage(612, 792, BufferedImage.TYPE_INT_ARGB);
        Graphics g = page.createGraphics();
        JPanel receipt = receipt(14);
        // Only page index 0 exists; index 1 yields NO_SUCH_PAGE.
        assertEquals(Printable.NO_SUCH_PAGE, new PrintUtilities(receipt).print(g, new PageFormat(), 1));

        // A default PageFormat's imageable area starts an inch in, and so does the first child.
        RepaintManager.currentManager(receipt).setDoubleBufferingEnabled(false);
        assertEquals(Printable.PAGE_EXISTS, new PrintUtilities(receipt).print(g, new PageFormat(), 0));
        // Point 73, 96 lies on the first child: 72 points of margin plus its offset of 1 across
        // and 24 down.
        assertEquals(Color.BLACK.getRGB(), page.getRGB(72 + 1, 72 + 24));
        // Double buffering was switched off before the call and reads as enabled after it.
        assertTrue(RepaintManager.currentManager(receipt).isDoubleBufferingEnabled());

        try {
            // A receipt of 13 children is expected to make print throw
            // ArrayIndexOutOfBoundsException.
            new PrintUtilities(receipt(13)).print(g, new PageFormat(), 0);
            fail("13 children");
        } catch (ArrayIndexOutOfBoundsException expected) {
        }
    }
}
