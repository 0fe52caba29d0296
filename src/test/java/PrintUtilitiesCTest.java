/*
 * Checks the status string of PrintUtilitiesC.print against the default printer: exactly "false "
 * when POS58V is the default, and a longer string starting "false " for another default, or "true
 * " for no default.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PrintUtilitiesCTest {

    @Test
    public void readinessFollowsTheDefaultPrinter() throws Exception {
        TestPrinters.install(true, "POS58V", "Office");
        assertEquals("false ", PrintUtilitiesC.print());

        TestPrinters.install(true, "Office", "POS58V");
        String status = PrintUtilitiesC.print();
        assertTrue(status.startsWith("false ") && status.length() > "false ".length());

        TestPrinters.install(false);
        status = PrintUtilitiesC.print();
        assertTrue(status.startsWith("true ") && status.length() > "true ".length());
    }
}
