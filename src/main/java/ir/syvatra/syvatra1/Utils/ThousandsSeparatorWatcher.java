/*
 * A TextWatcher that regroups a numeric EditText after each edit, so 1234567 becomes 1,234,567.
 * afterTextChanged strips the commas, parses the digits as a long, formats them with US grouping
 * and writes the result back in ASCII digits.
 */
package ir.syvatra.syvatra1.Utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class ThousandsSeparatorWatcher implements TextWatcher {
    EditText editText;

    public ThousandsSeparatorWatcher(Context context, EditText edit) {
        editText = edit;

    }

    /**
     * Maps Persian digits to ASCII and the Arabic thousands separator to a comma, so the comma
     * stripping on the next edit still works.
     */
    private String toEnglishDigits(String number) {
        String[] symbols = new String[]{"۰", "۱", "۲", "۳", "۴", "۵", "۶", "۷", "۸", "۹", "٬"};
        return number.replace(symbols[0], "0").replace(symbols[1], "1").replace(symbols[2], "2").replace(symbols[3], "3")
                .replace(symbols[4], "4").replace(symbols[5], "5").replace(symbols[6], "6").replace(symbols[7], "7")
                .replace(symbols[8], "8").replace(symbols[9], "9").replace(symbols[10], ",");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Detaching the watcher stops setText from firing it again on its own change; it is
        // attached again after the try on both paths.
        editText.removeTextChangedListener(this);
        try {
            String originalString = editable.toString();
            Long longval;
            if (originalString.contains(",")) {
                originalString = originalString.replaceAll(",", "");
            }
            // An empty field, a lone minus sign, any non-digit or a value outside the long range
            // throws NumberFormatException, which is caught and leaves the text as typed.
            longval = Long.parseLong(originalString);
            DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
            formatter.applyPattern("#,###,###,###,###,###");
            String formattedString = formatter.format(longval);
            editText.setText(toEnglishDigits(formattedString));
            // Puts the cursor at the end, since replacing the text moves it.
            editText.setSelection(editText.getText().length());
        } catch (NumberFormatException ne) {

            ne.printStackTrace();
        }
        editText.addTextChangedListener(this);

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
