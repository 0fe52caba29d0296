/*
 * Prints one letter-sized page showing the child components of a Swing panel. The static
 * printComponent is the entry point. While the shared static printService is null it calls
 * print(), which prints straight to the job's default service if that service's name contains a
 * fixed fragment, and otherwise shows the print dialog. Either way the chosen service is stored in
 * printService, so later calls go through print(PrintService) and show no dialog. Both paths
 * register this object as the Printable, so the job calls print(Graphics, PageFormat, int) back to
 * paint the panel.
 */
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintService;
import javax.swing.JPanel;
import javax.swing.RepaintManager;

public class PrintUtilities implements Printable {

    // Conversion Constants
    protected static final double inchesPerMillimeter = 0.0394;
    protected static final int margin = 70;
    // Page Sizes
    protected static final int LEGAL_WIDTH = 612, LEGAL_HEIGHT = 1008,
            ENVELOPE_DL_WIDTH = 312, ENVELOPE_DL_HEIGHT = 624,
            A4_WIDTH = 595, A4_HEIGHT = 842,
            ENVELOPE_B5_WIDTH = 499, ENVELOPE_B5_HEIGHT = 709,
            ENVELOPE_MONARCH_WIDTH = 279, ENVELOPE_MONARCH_HEIGHT = 540, LETTER_WIDTH = 612, LETTER_HEIGHT = 792;
    private JPanel componentToBePrinted;
    /**
     * Shared by every instance and every call: it stays null until print() picks a service and is
     * never reset, so after the first successful selection no dialog appears again.
     */
    static PrintService printService;

    public static void printComponent(JPanel c) {
        try {
            if (printService == null) {

                new PrintUtilities(c).print();
            } else {
                new PrintUtilities(c).print(printService);
            }

        } catch (Exception ex) {
            // The exception is logged with no message and is not rethrown, so callers of
            // printComponent cannot tell whether anything printed.
            Logger.getLogger(PrintUtilities.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    public PrintUtilities(JPanel componentToBePrinted) {
        this.componentToBePrinted = componentToBePrinted;
    }

    public void print() throws Exception {

        PrinterJob printJob = PrinterJob.getPrinterJob();

        PrinterJob.lookupPrintServices();
        PageFormat pageFormat = new PageFormat();
        Paper paper = new Paper();
        paper.setSize(LETTER_WIDTH, LETTER_HEIGHT);
        // The imageable area starts at the paper corner and is 140 points (twice margin) smaller
        // in each direction: 612 - 140 = 472 wide and 792 - 140 = 652 high.
        paper.setImageableArea(0.0, 0.0, paper.getWidth() - 140, paper.getHeight() - 140);

        pageFormat.setPaper(paper);
        printJob.setPrintable(this, pageFormat);
        if (printJob.getPrintService() != null) {
            // A default service whose name contains the fragment prints at once, without a dialog.
            if (printJob.getPrintService().getName().contains("POS58V")) {
                printService = printJob.getPrintService();
                System.out.println("Selected printService:" + printService);
                printJob.print();
            } else {
                // printDialog returns false when the user cancels, which ends up in the exception
                // below.
                if (printJob.printDialog()) {

                    try {
                        // After the dialog, getPrintService returns the service the user chose,
                        // and that service is kept for later calls.
                        printService = printJob.getPrintService();
                        System.out.println("Selected printService:" + printService);
                        printJob.print();
                    } catch (PrinterException pe) {
                        throw (new Exception(pe));
                    }
                } else {
                    throw (new Exception("Errorrrrr1"));
                }
            }
        } else {
            throw (new Exception("Errorrrrr2"));
        }
    }

    /**
     * The parameter hides the static field. Services are matched by name equality, and if no
     * installed service has that name the loop ends without printing or throwing.
     */
    public void print(PrintService printService) throws Exception {
        PrinterJob printJob = PrinterJob.getPrinterJob();
        PrintService[] printServices = PrinterJob.lookupPrintServices();
        PageFormat pageFormat = new PageFormat();
        Paper paper = new Paper();
        paper.setSize(LETTER_WIDTH, LETTER_HEIGHT);
        paper.setImageableArea(0.0, 0.0, paper.getWidth() - 140, paper.getHeight() - 140);
        pageFormat.setPaper(paper);
        printJob.setPrintable(this, pageFormat);

        for (int i = 0; i < printServices.length; i++) {

            if (printServices[i].getName().equals(printService.getName())) {
                printJob.setPrintService(printService);
                System.out.println("Selected printService:" + printService);
                printJob.print();
                break;
            }
        }
    }

    @Override
    public int print(Graphics g, PageFormat pageFormat, int pageIndex) {

        // Only index 0 is a page, so the job stops after one page.
        if (pageIndex > 0) {
            return (NO_SUCH_PAGE);
        } else {
            Graphics2D g2d = (Graphics2D) g;
            // The printer job may move the imageable area off the paper's corner (the JDK takes an
            // origin of 0 as one inch), so drawing starts where that area does.
            g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
            // The RepaintManager is shared, so this switches buffering off for every component it
            // manages until enableDoubleBuffering below sets it back to true.
            disableDoubleBuffering(componentToBePrinted);
            // The panel is shrunk while its children are painted and gets its size back after.
            Dimension size = componentToBePrinted.getSize();
            componentToBePrinted.setSize(1, 1);
            // Each group of components is shifted by its own vertical divisor before painting
            for (int i = 0; i < 2; i++) {
                // The panel needs at least 14 children, because getComponent throws for a missing
                // index. Translations add up, so each child is drawn at the sum of every offset so
                // far, with integer division: a child at (150, 40) adds (10, 20).
                g2d.translate(componentToBePrinted.getComponent(i).getLocation().x / 15, componentToBePrinted.getComponent(i).getLocation().y / 2);
                componentToBePrinted.getComponent(i).paint(g2d);

            }
            for (int i = 2; i < 6; i++) {
                // For example, a child at (30, 80) adds (2, 10).
                g2d.translate(componentToBePrinted.getComponent(i).getLocation().x / 15, componentToBePrinted.getComponent(i).getLocation().y / 8);
                componentToBePrinted.getComponent(i).paint(g2d);
            }
            for (int i = 6; i < 8; i++) {
                g2d.translate(componentToBePrinted.getComponent(i).getLocation().x / 15, componentToBePrinted.getComponent(i).getLocation().y / 11);
                componentToBePrinted.getComponent(i).paint(g2d);
            }
            for (int i = 8; i < 14; i++) {
                g2d.translate(componentToBePrinted.getComponent(i).getLocation().x / 15, componentToBePrinted.getComponent(i).getLocation().y / 18);
                componentToBePrinted.getComponent(i).paint(g2d);
            }
            // This covers any children from index 14 on, and it paints nothing more if there are
            // exactly 14.
            for (int i = 14; i < componentToBePrinted.getComponentCount(); i++) {
                g2d.translate(componentToBePrinted.getComponent(i).getLocation().x / 15, componentToBePrinted.getComponent(i).getLocation().y / 23);
                componentToBePrinted.getComponent(i).paint(g2d);
            }

            // The size and buffering are restored only after every child has been painted.
            componentToBePrinted.setSize(size);
            enableDoubleBuffering(componentToBePrinted);
            return Printable.PAGE_EXISTS;
        }
    }

    /**
     * currentManager(c) returns the shared manager, so the switch affects more than c.
     */
    public static void disableDoubleBuffering(JPanel c) {
        RepaintManager currentManager = RepaintManager.currentManager(c);
        currentManager.setDoubleBufferingEnabled(false);
    }

    public static void enableDoubleBuffering(JPanel c) {
        RepaintManager currentManager = RepaintManager.currentManager(c);
        currentManager.setDoubleBufferingEnabled(true);
    }
}
