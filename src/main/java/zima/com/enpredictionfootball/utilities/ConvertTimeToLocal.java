/*
 * Normalises day/month/year date strings, and converts day/month/year hour:minute strings read as
 * Tehran time into the default time zone. Any parse failure is swallowed, and the placeholder is
 * returned instead.
 */
package zima.com.enpredictionfootball.utilities;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ConvertTimeToLocal {

    public ConvertTimeToLocal() {
    }

    public String convertDate(String initialDate){
        // The caller gets this placeholder when parsing fails, such as on null or text not in
        // day/month/year order.
        String localDate = "00/00/0000 00:00";
        try{
            SimpleDateFormat tehranFormat = new SimpleDateFormat("dd/MM/yyyy");
            // A plain date has no time to convert, so it is read and written in the same zone.
            tehranFormat.setTimeZone(TimeZone.getTimeZone("Asia/Tehran"));
            Date date = tehranFormat.parse(initialDate);
            // Parsing is lenient by default, so an out-of-range day rolls into the next month, and
            // formatting pads single-digit fields to two digits.
            localDate = tehranFormat.format(date);
        }catch (Exception e){
        }
        return localDate;
    }
    public String convertDateTime(String initialDate){
        String localDate = "00/00/0000 00:00";
        try{
            SimpleDateFormat tehranFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", new Locale("en", "US"));
            tehranFormat.setTimeZone(TimeZone.getTimeZone("Asia/Tehran"));
            Date date = tehranFormat.parse(initialDate);
            SimpleDateFormat localFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", new Locale("en", "US"));
            localFormat.setTimeZone(TimeZone.getDefault());
            // Reading the text in the Tehran zone fixes the instant; printing it in the default
            // zone shifts the clock, so 12:00 in Tehran at UTC+3:30 prints as 08:30 in UTC.
            localDate = localFormat.format(date);
        }catch (Exception e){
        }
        return localDate;

    }
}
