/*
 * A yuan amount kept as its decimal string, with helpers that give a display form and a double.
 */
package com.sina.sinaraider.usercredit;

import android.os.Parcel;
import android.os.Parcelable;

import com.sina.engine.base.db4o.ObjectUpdater;

import java.math.BigDecimal;

/**
 * An amount of money in yuan, kept as the decimal string it was given ("3.45"), that can be parcelled and
 * updated in place from another Money.
 */
public class Money implements Parcelable, ObjectUpdater<Money> {

    public static final Creator<Money> CREATOR = new MoneyCreator();
    /**
     * "0" until it is set, parcelled or updated; setValue accepts any string, including null or
     * text that is not a number.
     */
    private String value = "0";

    public Money() {
        super();
    }

    /**
     * Reads the one string that writeToParcel writes, so the two must stay in step.
     */
    public Money(Parcel in) {
        super();
        this.value = in.readString();
    }

    @Override
    public void objectUpdate(Money updatedObject) {
        // A null update is ignored and the current value is kept.
        if (updatedObject == null) {
            return;
        }
        this.setValue(updatedObject.getValue());
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The amount without trailing zeros, for display: "3.50" gives "3.5", "2.00" gives "2".
     */
    public String getShortValue() {
        try {
            // toPlainString avoids exponent form: "100" strips to 1E+2 but is shown as "100".
            BigDecimal decimal = new BigDecimal(value).stripTrailingZeros();
            // A zero is answered as "0" directly, because stripTrailingZeros can keep the scale of
            // a zero such as "0.00".
            return decimal.signum() == 0 ? "0" : decimal.toPlainString();
        } catch (Exception e) {
            // Text that is not a number comes back unchanged. A null value throws inside the try
            // and comes back as null.
            return value;
        }
    }

    /**
     * The amount as a number; 0 when the value is not a number.
     */
    public double getDouble() {
        try {
            // A null value also lands in the catch and gives 0.
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.value);
    }
}
