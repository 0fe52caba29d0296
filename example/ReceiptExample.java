import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Does the calling program's part: builds a receipt panel with one label a line, says whether the
 * POS58V printer is ready, then prints two receipts in a row, the second through the printer that
 * the first remembered. After the build: java -cp target/classes example/ReceiptExample.java LINE...
 */
public class ReceiptExample {

    public static void main(String[] lines) throws Exception {
        JPanel receipt = new JPanel(null);
        for (int i = 0; i < lines.length; i++) {
            JLabel line = new JLabel(lines[i]);
            // Tall rows: the library moves each line down by a fraction of its own y.
            line.setBounds(0, i * 60, 200, 60);
            receipt.add(line);
        }
        System.out.println("status: \"" + PrintUtilitiesC.print() + "\"");
        PrintUtilities.printComponent(receipt);
        PrintUtilities.printComponent(receipt);
    }
}
