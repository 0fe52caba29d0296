/*
 * Fakes the printing system for the tests. install swaps in a list of proxy printers and empties
 * the records, and the lookup methods hand those printers out. Each printer's job renders the
 * pages of the Pageable it is sent and records each page and the printer's name. All state is
 * static and shared, so tests call install to start from empty records.
 */
import java.awt.image.BufferedImage;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.AttributeSet;

/**
 * The tests' printers, found through the JDK's print-service lookup. Each renders the pages it is
 * sent into transparent images: {@link #pages} holds them in order, {@link #printed} the printer
 * of each.
 */
public class TestPrinters extends PrintServiceLookup {

    static final List<PrintService> installed = new ArrayList<>();
    static final List<String> printed = new ArrayList<>();
    static final List<BufferedImage> pages = new ArrayList<>();
    /**
     * When false, getDefaultPrintService returns null even if printers are installed.
     */
    static boolean withDefault;

    /** Replaces the installed printers with these, the first one the default if withDefault. */
    static void install(boolean withDefault, String... names) {
        TestPrinters.withDefault = withDefault;
        // Clearing printed and pages here means that a test sees only the jobs sent since its last
        // install.
        installed.clear();
        printed.clear();
        pages.clear();
        for (String name : names) {
            installed.add(printer(name));
        }
    }

    static PrintService printer(String name) {
        // A dynamic proxy stands in for a printer: it accepts every flavor, compares by identity,
        // hashes by name and answers any other method with null.
        return (PrintService) Proxy.newProxyInstance(PrintService.class.getClassLoader(),
                new Class<?>[] {PrintService.class}, (service, method, args) -> {
                    switch (method.getName()) {
                    case "getName": case "toString": return name;
                    case "isDocFlavorSupported": return true;
                    case "equals": return service == args[0];
                    case "hashCode": return name.hashCode();
                    case "createPrintJob": return job(name);
                    default: return null;
                    }
                });
    }

    static DocPrintJob job(String printerName) {
        return (DocPrintJob) Proxy.newProxyInstance(DocPrintJob.class.getClassLoader(),
                new Class<?>[] {DocPrintJob.class}, (job, method, args) -> {
                    if (method.getName().equals("print")) {
                        // The document's print data must be a Pageable; anything else fails this
                        // cast.
                        Pageable pageable = (Pageable) ((Doc) args[0]).getPrintData();
                        // The loop ends on NO_SUCH_PAGE or at the page count;
                        // Pageable.UNKNOWN_NUMBER_OF_PAGES is -1, which i never equals, so with
                        // that count only NO_SUCH_PAGE stops it.
                        for (int i = 0; i != pageable.getNumberOfPages(); i++) {
                            // 612 by 792 points is 8.5 by 11 inches at 72 points an inch.
                            BufferedImage page = new BufferedImage(612, 792, BufferedImage.TYPE_INT_ARGB);
                            if (pageable.getPrintable(i).print(page.createGraphics(), pageable.getPageFormat(i), i) == Printable.NO_SUCH_PAGE) {
                                break;
                            }
                            // Only pages that exist are recorded, with one printer name for each
                            // page.
                            printed.add(printerName);
                            pages.add(page);
                        }
                    }
                    return null;
                });
    }

    @Override
    public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
        // The flavor and the attributes are ignored, so every installed printer is offered.
        return getPrintServices();
    }

    @Override
    public PrintService[] getPrintServices() {
        return installed.toArray(new PrintService[0]);
    }

    @Override
    public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
        return new MultiDocPrintService[0];
    }

    @Override
    public PrintService getDefaultPrintService() {
        // get(0) needs at least one installed printer whenever withDefault is true.
        return withDefault ? installed.get(0) : null;
    }
}
