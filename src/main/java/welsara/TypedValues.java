/*
 * Pairs a BungeeCord hover event Action with a list of hover contents and a legacy flag. The
 * deprecated constructor takes a BaseComponent array, wraps it in a single Text inside a mutable
 * list and sets legacy; the list constructor stores the caller's list as given. classFor reports
 * which content class an action accepts, and equals and hashCode both use legacy, type and values,
 * so equal objects hash alike.
 */
package welsara;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.HoverEvent.Action;
import net.md_5.bungee.api.chat.hover.content.Text;

public final class TypedValues
{
    private final Action type;
    private final List values;
    private boolean legacy;
    private static String[] strings;
    
    @Deprecated
    public TypedValues(final Action type, final BaseComponent[] value) {
        this.legacy = false;
        this.type = type;
        // Copying the immutable singletonList into an ArrayList keeps the stored list mutable.
        this.values = new ArrayList(Collections.singletonList(new Text(value)));
        // This is the only assignment of true, so legacy marks exactly the objects built from a
        // component array.
        this.legacy = true;
    }
    
    public static Class classFor(final Action type, final boolean array) {
        Preconditions.checkArgument(type != null, (Object)TypedValues.strings[0]);
        // Relies on declaration order: only the Action at ordinal 0 is supported, giving Text, or
        // Text[] when array is true; a null type has already failed checkArgument with
        // IllegalArgumentException carrying strings[0].
        switch (type.ordinal()) {
            case 0: {
                if (array) {
                    return Text[].class;
                }
                return Text.class;
            }
            default: {
                // Every other action throws, with its name placed between strings[1] and
                // strings[2].
                throw new UnsupportedOperationException(String.valueOf(new StringBuilder().append(TypedValues.strings[1]).append(type.name()).append(TypedValues.strings[2])));
            }
        }
    }
    
    public Action getType() {
        return this.type;
    }
    
    public List getValues() {
        return this.values;
    }
    
    public boolean isLegacy() {
        return this.legacy;
    }
    
    @Override
    public String toString() {
        return String.valueOf(new StringBuilder().append(TypedValues.strings[3]).append(this.getType()).append(TypedValues.strings[4]).append(this.getValues()).append(TypedValues.strings[5]).append(this.isLegacy()).append(TypedValues.strings[6]));
    }
    
    @Override
    public boolean equals(final Object value) {
        if (value == this) {
            return true;
        }
        if (!(value instanceof TypedValues)) {
            return false;
        }
        final TypedValues typedValues = (TypedValues)value;
        if (this.isLegacy() != typedValues.isLegacy()) {
            return false;
        }
        final Action type = this.getType();
        final Action type2 = typedValues.getType();
        // A break means the two types match and control falls through to the values check; leaving
        // the if chain without a break reaches return false.
        Label_0081: {
            if (type == null) {
                if (type2 == null) {
                    break Label_0081;
                }
            }
            else if (type.equals(type2)) {
                break Label_0081;
            }
            return false;
        }
        final List values = this.getValues();
        final List<Text> values2 = (List<Text>)typedValues.getValues();
        Label_0112: {
            if (values == null) {
                if (values2 == null) {
                    break Label_0112;
                }
            }
            else if (values.equals(values2)) {
                break Label_0112;
            }
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        final int prime = 59;
        // Constants: prime 59, 79 or 97 for legacy, 43 for null. E.g. legacy true with null type
        // and null values: 1*59+79 = 138, 138*59+43 = 8185, 8185*59+43 = 482958.
        int hashCode = 1 * prime + (this.isLegacy() ? 79 : 97);
        final Action type = this.getType();
        hashCode = hashCode * prime + (type == null ? 43 : type.hashCode());
        final List values = this.getValues();
        return hashCode * prime + (values == null ? 43 : values.hashCode());
    }
    
    public TypedValues(final Action type, final List values) {
        this.legacy = false;
        this.type = type;
        // The caller's list is kept by reference, so later changes to it show in getValues, equals
        // and hashCode.
        this.values = values;
    }
    
    private static void initStrings() {
        TypedValues.strings = new String[] { StringDecoder.decode("", -5435202),
                StringDecoder.decode("", -652328252),
                StringDecoder.decode("", -784930106),
                StringDecoder.decode("", 317641541),
                StringDecoder.decode("", -1520690405),
                StringDecoder.decode("", -8522872),
                StringDecoder.decode("", -1326192341) };
    }
    
    static {
        initStrings();
    }
}
