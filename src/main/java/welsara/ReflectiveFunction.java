/*
 * A callable reference to a function that keeps its arity and flags on top of the owner, name,
 * signature and receiver held by ReflectiveReference. Equality between two such references
 * compares all of these fields. Comparison with any other KFunction is delegated to the reflected
 * callable. Since createReflection returns the object itself, getReflected and toString work on
 * this same instance unless a subclass overrides it.
 */
package welsara;

import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KCallable;
import kotlin.reflect.KFunction;

public abstract class ReflectiveFunction extends ReflectiveReference implements FunctionBase, KFunction {
    private final int arity;
    private final int flags;

    public ReflectiveFunction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        // The lowest flag bit selects top-level ownership and the rest is stored shifted; e.g.
        // flags 5 (binary 101) gives isTopLevel true and stored flags 2.
        super(receiver, owner, name, signature, (flags & 1) == 1);
        this.arity = arity;
        this.flags = flags >> 1;
    }

    @Override
    protected KCallable createReflection() {
        return this;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (other instanceof ReflectiveFunction) {
            ReflectiveFunction that = (ReflectiveFunction) other;
            return this.getName().equals(that.getName()) && this.getSignature().equals(that.getSignature()) && this.flags == that.flags && this.arity == that.arity && Intrinsics.areEqual(this.getBoundReceiver(), that.getBoundReceiver()) && Intrinsics.areEqual(this.getOwner(), that.getOwner());
        } else if (other instanceof KFunction) {
            // Lets a different KFunction implementation decide equality against this reference's
            // reflected form.
            return other.equals(this.getReflected());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Only owner, name and signature feed the hash; since equals also compares these, equal
        // references still share a hash code.
        return ((this.getOwner() == null ? 0 : this.getOwner().hashCode() * 31) + this.getName().hashCode()) * 31 + this.getSignature().hashCode();
    }

    @Override
    public String toString() {
        KCallable reflection = this.getReflected();
        // The reflected form's own string is used only when it is a different object; otherwise a
        // fixed string or a name-wrapping format is chosen by comparing the name to strings[0].
        return reflection != this ? reflection.toString() : (strings[0].equals(this.getName()) ? strings[1] : strings[2] + this.getName() + strings[3]);
    }

    private static String[] strings;

    static {
        initStrings();
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", 1985989130), StringDecoder.decode("", -925436394), StringDecoder.decode("", -2092444377), StringDecoder.decode("", 556944196)};
    }
}
