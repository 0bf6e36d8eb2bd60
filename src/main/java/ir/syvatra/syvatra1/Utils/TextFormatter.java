/*
 * String helpers for shown numbers and dates. formatNumber and buildDateCode both pass their
 * result through cleanOutput; buildDateCode converts dates through PersianCalendar. cleanInput
 * normalizes typed text before it is checked or parsed, as Activity_Login does with the phone
 * field, and formatFileSize scales a byte count by powers of 1024.
 */
package ir.syvatra.syvatra1.Utils;

import java.text.DecimalFormat;

public class TextFormatter {
    public String formatNumber(String number) {
        DecimalFormat formatter = new DecimalFormat("");
        // Float.parseFloat throws NumberFormatException for non-numeric input, and the exception
        // reaches the caller.
        String formatted = formatter.format(Float.parseFloat("" + number));
        return cleanOutput("" + formatted);
    }

    /**
     * Expects 'yyyy-mm-dd hh:mm...' with one space: '2021-03-21 10:30:00' splits into date parts
     * 2021, 03, 21 and time parts 10, 30, 00, of which only hours and minutes are used. Input with
     * no space has no array[1] and throws. arg 0 returns the date with time, any other value the
     * date alone. The Jalali month (1 to 12) indexes monthNames at month - 1.
     */
    public String buildDateCode(String input, int arg) {
        String[] monthNames = new String[]{
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                ""
        };
        String[] array = input.split(" ");
        String[] date = array[0].split("-");
        PersianCalendar gc = new PersianCalendar();
        String[] time = array[1].split(":");
        gc.setDate(Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2]));
        String finalDate = gc.getDay() + "" + monthNames[gc.getMonth() - 1] + "" + gc.getYear() + "" + time[0] + "" + time[1];
        String ddate = gc.getDay() + "" + monthNames[gc.getMonth() - 1] + "" + gc.getYear();
        String finalDateC = cleanOutput(finalDate);
        String ddateC = cleanOutput(ddate);
        if (arg == 0)
            return finalDateC;
        return ddateC;
    }

    public String cleanInput(String text) {
        String[] targets = new String[]{"", "", "", "", "", "", "", "", "", "", "", ""};
        return text.replace(targets[0], "").replace(targets[1], "").replace(targets[2], "").replace(targets[3], "")
                .replace(targets[4], "").replace(targets[5], "").replace(targets[6], "").replace(targets[7], "")
                .replace(targets[8], "").replace(targets[9], "").replace(targets[10], "").replace(targets[11], "");
    }

    public String cleanOutput(String text) {
        String[] targets = new String[]{"", "", "", "", "", "", "", "", "", "", ""};
        return text.replace(targets[0], "").replace(targets[1], "").replace(targets[2], "").replace(targets[3], "")
                .replace(targets[4], "").replace(targets[5], "").replace(targets[6], "").replace(targets[7], "")
                .replace(targets[8], "").replace(targets[9], "").replace(targets[10], "");
    }

    public String formatFileSize(long size) {
        // Zero and negative sizes return early, which also keeps log10 away from non-positive
        // input.
        if (size <= 0) return "";
        final String[] units = new String[]{"", "", "", "", ""};
        // digitGroups is the whole number of 1024 steps: 2048 gives 1 and a value of 2, and
        // 1048576 gives 2. units has five entries, indices 0 to 4.
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }
}
