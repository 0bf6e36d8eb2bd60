/*
 * Converts a Gregorian date to the Jalali calendar through a day number. toJdn turns the date into
 * a day count; setJalaliFromJdn then recovers the Gregorian year, asks getLeapInfo on which March
 * day that Jalali year begins, and counts days from that point. The steps pass results through
 * instance fields rather than return values, so getLeapInfo must run before leapOffset and
 * leapPosition are read. Only the Jalali year, month and day are exposed.
 */
package ir.syvatra.syvatra1.Utils;

import android.annotation.SuppressLint;

public class PersianCalendar {

    private int day;
    private int month;
    private int year;
    private int jalaliDay;
    private int jalaliMonth;
    private int jalaliYear;
    private int gregorianYear;
    private int gregorianMonth;
    private int leapPosition;
    private int leapOffset;


    //region getter
    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }


    //endregion

    /**
     * Converts the given Gregorian date and keeps the Jalali result.
     */
    public void setDate(int ya, int mo, int da) {

        // The last argument 0 selects the corrected branch of toJdn, the same branch
        // setJalaliFromJdn uses for its March date, so both day numbers are on one scale.
        setJalaliFromJdn(toJdn(ya, mo, da, 0));

        year = jalaliYear;
        month = jalaliMonth;
        day = jalaliDay;
    }

    @Override
    @SuppressLint("DefaultLocale")
    public String toString() {

        return String.format("",
                getYear(),
                getMonth(),
                getDay());
    }

    //region private methods


    private void setGregorianFromJdn(int jdn, int j) {
        int r = jdn * 4 + 139361631;
        r = j == 0 ? r + (((((4 * jdn + 183187720) / 146097) * 3) / 4) * 4) - 3908 : r;
        int n = (r % 1461) / 4 * 5 + 308;

        gregorianMonth = n / 153 % 12 + 1;
        gregorianYear = r / 1461 - 100100 + (8 - gregorianMonth) / 6;
    }

    /**
     * pm is the day offset from the first day of the Jalali year. The first six months have 31
     * days each (186 days in all) and the rest are counted in 30-day months. For example, pm 40
     * gives month 2, day 10; pm 200 becomes 14 and gives month 7, day 15.
     */
    private void setJalaliFromJdn(int md) {
        setGregorianFromJdn(md, 0);
        jalaliYear = gregorianYear - 621;
        getLeapInfo(jalaliYear);
        int march = toJdn(gregorianYear, 3, leapOffset, 0);
        int pm = md - march;

        if (pm >= 0) {
            if (pm <= 185) {
                jalaliMonth = 1 + pm / 31;
                jalaliDay = (pm % 31) + 1;
                return;
            } else {
                pm -= 186;
            }
        } else {
            // A date before this year's start belongs to the previous Jalali year. Adding 179, or
            // 180 when leapPosition is 1, turns the negative offset into days since that year's
            // month 7: pm -1 gives month 12, day 29, or day 30 in the leap case.
            jalaliYear -= 1;
            pm += 179;
            if (leapPosition == 1)
                pm += 1;
        }

        jalaliMonth = 7 + pm / 30;
        jalaliDay = (pm % 30) + 1;

    }

    /**
     * Returns a day number. z is -1 for January and February and 0 otherwise, which counts those
     * two months as the end of the previous year. When s is 0, a further year-based correction is
     * subtracted.
     */
    private int toJdn(int yj, int mj, int dj, int s) {
        int z = (mj - 14) / 12;
        int r1 = (1461 * (yj + 4800 + z)) / 4 + (367 * (mj - 2 - 12 * z)) / 12 -
                (3 * ((yj + 4900 + z) / 100)) / 4 + dj - 32075;

        if (s == 0) {
            int ys = yj + 100100 + (mj - 8) / 6;
            return r1 - (ys / 100 * 3) / 4 + 752;
        } else {
            return r1;
        }
    }

    /**
     * Walks the breaks table until the first entry above the year, adding up a leap count.
     * leapOffset, the March day the year starts on, comes from the gap between that count and the
     * Gregorian one; leapPosition takes a value from 0 to 4. It also overwrites gregorianYear with
     * jalaliYear + 621. For a year at or above the last entry the loop finds no match, and both
     * outputs stay 0.
     */
    private void getLeapInfo(int jalaliYear) {
        leapOffset = 0;
        leapPosition = 0;
        int jp;
        int jump;
        int leap = -14;
        int n;

        int[] breaks;
        breaks = new int[]{-61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210, 1635, 2060, 2097, 2192, 2262, 2324, 2394, 2456, 3178};


        gregorianYear = jalaliYear + 621;

        jp = breaks[0];

        for (int i = 1; i <= 19; i++) {
            int leapYear = breaks[i];
            jump = leapYear - jp;
            if (jalaliYear < leapYear) {
                n = jalaliYear - jp;
                leap += (n / 33) * 8 + (((n % 33) + 3) / 4);

                if ((jump % 33) == 4 && jump - n == 4)
                    leap += 1;

                int leapG = gregorianYear / 4 - ((gregorianYear / 100 + 1) * 3) / 4 - 150;
                leapOffset = 20 + leap - leapG;
                if ((jump - n) < 6)
                    n = n - jump + (((jump + 4) / 33) * 33);
                int leapJ = ((((n + 1) % 33) - 1) % 4);
                if (leapJ == -1)
                    leapJ = 4;
                leapPosition = leapJ;
                break;

            } else {
                leap += (jump / 33) * 8 + ((jump % 33) / 4);
                jp = leapYear;
            }
        }

    }

    //endregion
}
