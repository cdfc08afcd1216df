/*
 * Holds one immutable history record: a message, an actor, a target, a date and two optional data
 * parts. equals and hashCode use all six fields. toString places a label from a static string
 * table before each field and closes the text with ')'. Only the message, actor, target and
 * primary data have getters.
 */
package welsara;

import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class HistoryEntry {

    /**
     * Equality compares the message with its own equals method, so a String and a StringBuilder
     * holding the same text are not equal.
     */
    private final CharSequence message;

    private final String actor;

    private final String target;

    private final Date date;


    /**
     * Both data parts may be null. A null part adds 0 to the hash and is equal only to another
     * null.
     */
    private final EntryData primaryData;


    private final EntryData secondaryData;

    private static String[] strings;

    static {
        initStrings();
    }

    public HistoryEntry(@NotNull CharSequence message, @NotNull String actor, @NotNull String target, @NotNull Date date, @Nullable EntryData primaryData, @Nullable EntryData secondaryData) {
        this.message = message;
        this.actor = actor;
        this.target = target;
        this.date = date;
        this.primaryData = primaryData;
        this.secondaryData = secondaryData;
    }

    public final CharSequence getMessage() {
        return this.message;
    }

    public final String getActor() {
        return this.actor;
    }

    public final String getTarget() {
        return this.target;
    }


    public final EntryData getPrimaryData() {
        return this.primaryData;
    }

    public String toString() {
        return strings[0] + this.message + strings[1] + this.actor + strings[2] + this.target + strings[3] + this.date
                + strings[4] + this.primaryData + strings[5] + this.secondaryData + ')';
    }

    /**
     * The running hash is multiplied by 31 before each next field is added. For example, with
     * field hashes 1, 2, 3 and 4 and both data parts null, the result is
     * ((((1*31+2)*31+3)*31+4)*31+0)*31+0 = 30569410. Larger values wrap silently in int
     * arithmetic.
     */
    public int hashCode() {
        return ((((this.message.hashCode() * 31 + this.actor.hashCode()) * 31 + this.target.hashCode()) * 31
                + this.date.hashCode()) * 31 + (this.primaryData == null ? 0 : this.primaryData.hashCode())) * 31
                + (this.secondaryData == null ? 0 : this.secondaryData.hashCode());
    }

    /**
     * Fields are compared in declaration order, and the first mismatch returns false. Dates match
     * when Date.equals reports the same instant.
     */
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof HistoryEntry)) {
            return false;
        } else {
            HistoryEntry other = (HistoryEntry) o;
            if (!Intrinsics.areEqual(this.message, other.message)) {
                return false;
            } else if (!Intrinsics.areEqual(this.actor, other.actor)) {
                return false;
            } else if (!Intrinsics.areEqual(this.target, other.target)) {
                return false;
            } else if (!Intrinsics.areEqual(this.date, other.date)) {
                return false;
            } else if (!Intrinsics.areEqual(this.primaryData, other.primaryData)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.secondaryData, other.secondaryData);
            }
        }
    }

    private static void initStrings() {
        strings = new String[]{StringDecoder.decode("", 1146333248), StringDecoder.decode("", 2133551065), StringDecoder.decode("", 2145823012), StringDecoder.decode("", 868827616), StringDecoder.decode("", 1348900530), StringDecoder.decode("", 1447890884)};
    }
}
