/*
 * Checks the installed print services and returns, as one string, whether printing should be
 * disabled and a message to show. print() first scans every installed service for a name
 * containing a fixed fragment. It then checks the job's default service, which can replace that
 * message, and it handles the case where no service exists. printComponent calls print() and
 * discards the string, keeping only the logging of exceptions. The Printable callback draws
 * nothing.
 */
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintService;
import javax.swing.JPanel;
import javax.swing.RepaintManager;

public class PrintUtilitiesC implements Printable {

    // Page Sizes
    protected static final int LETTER_WIDTH = 612, LETTER_HEIGHT = 792;

    public static void printComponent() {
        try {
            print();
        } catch (Exception ex) {
            Logger.getLogger(PrintUtilitiesC.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    public static String print() throws Exception {

        boolean disable = true;
        String msg = "";
        PrinterJob printJob = PrinterJob.getPrinterJob();
        boolean printServiceFlag = false;
        PrintService[] printServices = PrinterJob.lookupPrintServices();

        // Setting i to the length ends the loop after this pass. The flag stops the last message
        // being written once a match is found. Services scanned before a match set that message,
        // and the match then clears it: with [A, match], pass 0 sets the text and pass 1 empties
        // it.
        for (int i = 0; i < printServices.length; i++) {
            System.out.println("printJob.getPrintService().getName()" + printServices[i].getName());
            if (printServices[i].getName().contains("POS58V")) {
                disable = false;
                msg = "";
                i = printServices.length;
                printServiceFlag = true;
            }
            if (!printServiceFlag) {
                disable = false;
                msg = "\u0645\u0635\u0627\u0631\u0649 \u063a\u064a\u0631 \u0645\u0648\u062c\u0648\u062f\u0629\u060c \u064a\u062c\u0628 \u0639\u0644\u064a\u0643 \u062a\u0633\u0637\u064a\u0628 \u0637\u0627\u0628\u0639\u0629 \u0645\u0635\u0627\u0631\u0649 \u0644\u062a\u062a\u0645\u0643\u0646 \u0645\u0646 \u0627\u0644\u0637\u0628\u0627\u0639\u0629";
            }
         }

        // The default-service check replaces any message set by the loop. A matching service that
        // is installed but not the default still gets the second message. With no default service,
        // the result of the loop stands.
        if (printServices.length != 0) {
            if (printJob.getPrintService() != null) {
                if (printJob.getPrintService().getName().contains("POS58V")) {
                    System.out.println("Enter1");
                    disable = false;
                    msg = "";
                } else {
                    System.out.println("Enter12");
                    disable = false;
                    msg = "\u0627\u062e\u062a\u0631 \u0637\u0627\u0628\u0639\u0629 \u0645\u0635\u0627\u0631\u0649 POS58V\u060c \u0627\u0636\u063a\u0637 \u0647\u0646\u0627 \u0644\u0645\u0639\u0631\u0641\u0629 \u0643\u064a\u0641\u064a\u0629 \u062c\u0639\u0644 \u0637\u0627\u0628\u0639\u0629 \u0645\u0635\u0627\u0631\u0649 \u0637\u0627\u0628\u0639\u062a\u0643 \u0627\u0644\u0623\u0633\u0627\u0633\u064a\u0629 Default";
                }
            } else {
                System.out.println("Errorrrrr2");
            }
        } else {

            // Only this branch, with no services installed at all, sets disable to true.
            disable = true;
            msg = "\u064a\u062c\u0628 \u0639\u0644\u064a\u0643 \u062a\u0633\u0637\u064a\u0628 \u0637\u0627\u0628\u0639\u0629 \u0645\u0635\u0627\u0631\u0649 \u0644\u062a\u062a\u0645\u0643\u0646 \u0645\u0646 \u0627\u0644\u0637\u0628\u0627\u0639\u0629";
        }
        // The result is the boolean text, one space and the message, for example "false " when the
        // message is empty. Callers have to split it at the first space.
        return disable + " " + msg;
    }

    @Override
    public int print(Graphics g, PageFormat pageFormat, int pageIndex) {
        // Reports PAGE_EXISTS for every index without drawing anything.
        return (PAGE_EXISTS);
    }

    public static void disableDoubleBuffering(JPanel c) {
        RepaintManager currentManager = RepaintManager.currentManager(c);
        currentManager.setDoubleBufferingEnabled(false);
    }

    public static void enableDoubleBuffering(JPanel c) {
        RepaintManager currentManager = RepaintManager.currentManager(c);
        currentManager.setDoubleBufferingEnabled(true);
    }
}
