package welsara;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TypedValues
{
    private final ValueKind type;
    private final List values;
    private boolean legacy;
    private static String[] strings;
    
    @Deprecated
    public TypedValues(final ValueKind type, final ByteChunk[] value) {
        this.legacy = false;
        this.type = type;
        this.values = new ArrayList(Collections.singletonList(new ArgumentValue(value)));
        this.legacy = (" ".length() != 0);
    }
    
    public static Class classFor(final ValueKind type, final boolean array) {
        Preconditions.checkArgument(type != null, (Object)TypedValues.strings[0]);
        switch (type.ordinal()) {
            case 0: {
                if (array) {
                    return ArgumentValue[].class;
                }
                return ArgumentValue.class;
            }
            default: {
                throw new UnsupportedOperationException(String.valueOf(new StringBuilder().append(TypedValues.strings[1]).append(type.name()).append(TypedValues.strings[2])));
            }
        }
    }
    
    public ValueKind getType() {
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
            return "  ".length() != 0;
        }
        if (!(value instanceof TypedValues)) {
            return 0 != 0;
        }
        final TypedValues typedValues = (TypedValues)value;
        if (this.isLegacy() != typedValues.isLegacy()) {
            return 0 != 0;
        }
        final ValueKind type = this.getType();
        final ValueKind type2 = typedValues.getType();
        Label_0081: {
            if (type == null) {
                if (type2 == null) {
                    break Label_0081;
                }
            }
            else if (type.equals(type2)) {
                break Label_0081;
            }
            return 0 != 0;
        }
        final List values = this.getValues();
        final List<ArgumentValue> values2 = (List<ArgumentValue>)typedValues.getValues();
        Label_0112: {
            if (values == null) {
                if (values2 == null) {
                    break Label_0112;
                }
            }
            else if (values.equals(values2)) {
                break Label_0112;
            }
            return 0 != 0;
        }
        return " ".length() != 0;
    }
    
    @Override
    public int hashCode() {
        final int prime = 59;
        int hashCode = 1 * prime + (this.isLegacy() ? 79 : 97);
        final ValueKind type = this.getType();
        hashCode = hashCode * prime + (type == null ? 43 : type.hashCode());
        final List values = this.getValues();
        return hashCode * prime + (values == null ? 43 : values.hashCode());
    }
    
    public TypedValues(final ValueKind type, final List values) {
        this.legacy = false;
        this.type = type;
        this.values = values;
    }
    
    private static void initStrings() {
        TypedValues.strings = new String[] { StringDecoderKT.decode("", -5435202),
                StringDecoderKT.decode("", -652328252),
                StringDecoderKT.decode("", -784930106),
                StringDecoderKT.decode("", 317641541),
                StringDecoderKT.decode("", -1520690405),
                StringDecoderKT.decode("", -8522872),
                StringDecoderKT.decode("", -1326192341) };
    }
    
    static {
        initStrings();
    }
}
